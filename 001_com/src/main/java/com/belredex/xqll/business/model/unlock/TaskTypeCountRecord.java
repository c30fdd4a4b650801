/*
 * Holds how many tasks of each type the user has completed, for tracking unlock progress. The
 * string overload reads the single record stored under TaskTypeCountRecord and copies its four
 * counts into the fields.
 */
package com.belredex.xqll.business.model.unlock;

import com.belredex.xqll.business.model.BusinessModelBase;
import com.belredex.xqll.business.model.ModelJsonTool;
import org.json.JSONObject;

/**
 * 用户各类型已完成的任务数（解锁进度用），服务器数据{"TaskTypeCountRecord":[{auditNum,appprogramNum,gameNum,bronzeNum}]}
 */
public class TaskTypeCountRecord extends BusinessModelBase {
    public static final String objKey = "TaskTypeCountRecord";
    protected int auditNum = 0;
    protected int appprogramNum = 0;
    protected int gameNum = 0;
    protected int bronzeNum = 0;

    /**
     * 从服务器数据的一条记录读入各字段（字段名即JSON键）
     */
    public void jsonToObj(JSONObject obj) {
        // A null record returns early and leaves the fields as they are; the string overload has
        // already zeroed them by then.
        if (obj == null) {
            return;
        }
        auditNum = ModelJsonTool.getInt(obj, "auditNum");
        appprogramNum = ModelJsonTool.getInt(obj, "appprogramNum");
        gameNum = ModelJsonTool.getInt(obj, "gameNum");
        bronzeNum = ModelJsonTool.getInt(obj, "bronzeNum");
    }

    @Override
    public void jsonToObj(String json) {
        // Resetting first means a reply without this record leaves every count at zero instead of
        // the previous values. For example, after counts of 3, 1, 0 and 2, a reply lacking the
        // record gives 0, 0, 0 and 0.
        auditNum = appprogramNum = gameNum = bronzeNum = 0;
        jsonToObj(ModelJsonTool.getRecord(json, objKey));
    }

    public int getAuditNum() {
        return auditNum;
    }

    public void setAuditNum(int auditNum) {
        this.auditNum = auditNum;
    }

    public int getAppprogramNum() {
        return appprogramNum;
    }

    public void setAppprogramNum(int appprogramNum) {
        this.appprogramNum = appprogramNum;
    }

    public int getGameNum() {
        return gameNum;
    }

    public void setGameNum(int gameNum) {
        this.gameNum = gameNum;
    }

    public int getBronzeNum() {
        return bronzeNum;
    }

    public void setBronzeNum(int bronzeNum) {
        this.bronzeNum = bronzeNum;
    }

}
