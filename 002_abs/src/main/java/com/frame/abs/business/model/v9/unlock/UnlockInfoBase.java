/*
 * Holds one section of the unlock configuration: the required count, the type and the description.
 * The owner passes the section's JSON object to jsonToObj and can call initData first to clear old
 * values. The app, audit, bronze and game sections are subclasses with no code of their own.
 */
package com.frame.abs.business.model.v9.unlock;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;

import org.json.JSONObject;

/**
 * 一类任务的解锁条件：完成unlockNum个任务后解锁（UnlockConfig的一节）；应用/审核/铜牌/游戏四节各是它的子类
 */
public class UnlockInfoBase {
    protected int unlockNum = 0;
    protected String unlockType = "";
    protected String unlockDes = "";

    /**
     * 从配置的一条记录读入各字段（字段名即JSON键），记录为空时不变
     */
    public void jsonToObj(JSONObject obj) {
        if (obj == null) {
            return;
        }
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        // All three fields are overwritten together from the same object.
        unlockNum = jsonTool.getInt(obj, "unlockNum");
        unlockType = jsonTool.getString(obj, "unlockType");
        unlockDes = jsonTool.getString(obj, "unlockDes");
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

    public String getUnlockType() {
        return unlockType;
    }

    public String getUnlockDes() {
        return unlockDes;
    }
}
