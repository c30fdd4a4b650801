/*
 * Fills a registered model from server JSON. Both the download and the upload conversion go
 * through fill, which looks up the model by key and hands it the JSON.
 */
package com.belredex.xqll.business.model.tool;

import com.belredex.xqll.business.model.BusinessModelBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;

/**
 * 网络层回调类型转换：按对象KEY取模型，把服务器返回的内容（JSON）交给模型的jsonToObj
 */
public class TypeConversion extends ToolsObjectBase {

    /**
     * 下载的数据填入模型
     */
    public void startDownloadConversion(String objKey, String json) {
        fill(objKey, json);
    }

    /**
     * 上传后服务器返回的数据填入模型
     */
    public void startUploadConversion(String objKey, String json) {
        fill(objKey, json);
    }

    protected void fill(String objKey, String json) {
        // A null key, null JSON or empty JSON leaves every model untouched. So does a key with no
        // registered model.
        if (objKey == null || json == null || json.isEmpty()) {
            return;
        }
        BusinessModelBase model = Factoray.getInstance().getModel(objKey);
        if (model != null) {
            model.jsonToObj(json);
        }
    }
}
