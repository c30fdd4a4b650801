/*
 * Reads the package download address from the "GetDownloadUrl" record. The string overload empties
 * it first, so a missing record yields "" rather than the previous URL.
 */
package com.belredex.xqll.business.model.game;

import com.belredex.xqll.business.model.BusinessModelBase;
import com.belredex.xqll.business.model.ModelJsonTool;
import org.json.JSONObject;

/**
 * 任务安装包的下载地址（服务器返回）
 */
public class GameGetDownloadUrl extends BusinessModelBase {
    public static final String objKey = "GetDownloadUrl";
    protected String downloadUrl = "";

    /**
     * 从服务器数据的一条记录读入各字段（字段名即JSON键）
     */
    public void jsonToObj(JSONObject obj) {
        if (obj == null) {
            return;
        }
        downloadUrl = ModelJsonTool.getString(obj, "downloadUrl");
    }

    @Override
    public void jsonToObj(String json) {
        downloadUrl = "";
        jsonToObj(ModelJsonTool.getRecord(json, objKey));
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

}
