/*
 * Holds one name/value pair of a user info list; TaskAwardProgressManage fills one per
 * "userInfoList" entry.
 */
package com.belredex.xqll.business.model.appprogram.taskAwardProgressManage;

import com.belredex.xqll.business.model.BusinessModelBase;
import com.belredex.xqll.business.model.ModelJsonTool;
import org.json.JSONObject;

/**
 * CPL用户信息的一项：名称和值
 */
public class UserInfoObj extends BusinessModelBase {
    protected String name = "";
    protected String val = "";

    /**
     * 从服务器数据的一条记录读入各字段（字段名即JSON键）
     */
    public void jsonToObj(JSONObject obj) {
        // A null record leaves both fields as they are, which on a fresh object means empty
        // strings.
        if (obj == null) {
            return;
        }
        name = ModelJsonTool.getString(obj, "name");
        val = ModelJsonTool.getString(obj, "val");
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

}
