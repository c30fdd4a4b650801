/*
 * Loads the business-layer page descriptions synchronously through the factory tool LoadUIjson.
 * The result is reported to the callback as suc or fail.
 */
package com.frame.abs.business.controller.v8.startModule.bztool.uiConfig;

import com.belredex.xqll.ExecuteCallBack;
import com.frame.abs.business.tool.LoadUIjson;
import com.frame.abs.frame.base.Factoray;

/**
 * 启动时加载业务层页面描述（u），结果交给回调（在调用线程加载：之后的步骤要在同一线程开页面）
 */
public class UIConfigInitTool {
    private ExecuteCallBack executeCallBack;

    public void setExecuteCallBack(ExecuteCallBack executeCallBack) {
        this.executeCallBack = executeCallBack;
    }

    public void startExecute() {
        boolean isSuc;
        try {
            LoadUIjson loadUIjson = (LoadUIjson) Factoray.getInstance().getTool("LoadUIjson");
            isSuc = loadUIjson.loadJson();
        } catch (Exception e) {
            isSuc = false;
        }
        // Without a callback the load still runs; only the result is dropped.
        if (executeCallBack == null) {
            return;
        }
        if (isSuc) {
            executeCallBack.suc();
        } else {
            executeCallBack.fail();
        }
    }
}
