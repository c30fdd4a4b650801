/*
 * One app entry holding a name and a package name, both "" by default; jsonToObj copies them from
 * a record.
 */
package com.belredex.xqll.business.model.appInfo;

import com.belredex.xqll.business.model.ModelJsonTool;
import org.json.JSONObject;

/**
 * 一个应用：名称和包名（Gson转成上报的{softwareName, packageName}）
 */
public class AppInfo {
    protected String softwareName = "";
    protected String packageName = "";

    /**
     * 从服务器数据的一条记录读入各字段（字段名即JSON键）
     */
    public void jsonToObj(JSONObject obj) {
        // A null record keeps the current values, and a record missing a key sets that field to ""
        // rather than null.
        if (obj == null) {
            return;
        }
        softwareName = ModelJsonTool.getString(obj, "softwareName");
        packageName = ModelJsonTool.getString(obj, "packageName");
    }

    public String getSoftwareName() {
        return softwareName;
    }

    public void setSoftwareName(String softwareName) {
        this.softwareName = softwareName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

}
