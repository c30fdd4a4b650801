/*
 * Holds one unlock rule read from a server record: a required task count, a task type and a
 * description. jsonToObj overwrites all three fields from the record but ignores null. initData
 * resets them to zero and empty strings, so calling it before a new read stops old values from
 * surviving a null record.
 */
package com.belredex.xqll.business.model.unlock;

import com.belredex.xqll.business.model.ModelJsonTool;
import org.json.JSONObject;

/**
 * 解锁条件：完成unlockNum个unlockType类型的任务后解锁（unlockDes为说明）。应用列表、审核任务列表、
 * 铜牌任务、游戏列表各用一个子类（AppListUnlockInfo、AuditListUnlockInfo、BronzeUnlockInfo、GameListUnlockInfo）
 */
public class UnlockInfoBase {
    protected int unlockNum = 0;
    protected String unlockType = "";
    protected String unlockDes = "";

    /**
     * 从服务器数据的一条记录读入各字段（字段名即JSON键）
     */
    public void jsonToObj(JSONObject obj) {
        // Null keeps the current values; call initData first when they must be cleared.
        if (obj == null) {
            return;
        }
        unlockNum = ModelJsonTool.getInt(obj, "unlockNum");
        unlockType = ModelJsonTool.getString(obj, "unlockType");
        unlockDes = ModelJsonTool.getString(obj, "unlockDes");
    }

    /** 恢复默认值（重新读配置前调用） */
    public void initData() {
        unlockNum = 0;
        unlockType = "";
        unlockDes = "";
    }

    public int getUnlockNum() {
        return unlockNum;
    }

    public void setUnlockNum(int unlockNum) {
        this.unlockNum = unlockNum;
    }

    public String getUnlockType() {
        return unlockType;
    }

    public void setUnlockType(String unlockType) {
        this.unlockType = unlockType;
    }

    public String getUnlockDes() {
        return unlockDes;
    }

    public void setUnlockDes(String unlockDes) {
        this.unlockDes = unlockDes;
    }

}
