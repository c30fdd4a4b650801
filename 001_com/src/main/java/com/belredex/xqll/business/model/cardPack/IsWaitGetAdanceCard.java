/*
 * Reads the "isWaitGet" flag from the "isWaitGetAdanceCard" record into waitGet.
 */
package com.belredex.xqll.business.model.cardPack;

import com.belredex.xqll.business.model.BusinessModelBase;
import com.belredex.xqll.business.model.ModelJsonTool;
import org.json.JSONObject;

/**
 * 是否有待领取的进阶卡
 */
public class IsWaitGetAdanceCard extends BusinessModelBase {
    public static final String objKey = "isWaitGetAdanceCard";
    protected boolean waitGet = false;

    /**
     * 从服务器数据的一条记录读入各字段（字段名即JSON键）
     */
    public void jsonToObj(JSONObject obj) {
        if (obj == null) {
            return;
        }
        waitGet = ModelJsonTool.getBoolean(obj, "isWaitGet");
    }

    @Override
    public void jsonToObj(String json) {
        // Reset to false first, so a missing record reads as nothing waiting rather than the last
        // value.
        waitGet = false;
        jsonToObj(ModelJsonTool.getRecord(json, objKey));
    }

    public boolean isWaitGet() {
        return waitGet;
    }

    public void setWaitGet(boolean waitGet) {
        this.waitGet = waitGet;
    }

}
