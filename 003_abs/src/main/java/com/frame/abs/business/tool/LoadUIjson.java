/*
 * Loads the business-layer page description file from the official directory into the UIBaseConfig
 * manager. startDownLoad runs loadJson on a new thread and reports the outcome by message, while
 * loadJson can also be called directly for a synchronous result.
 */
package com.frame.abs.business.tool;

import com.frame.abs.business.LocalFileInfo;
import com.frame.abs.business.MessageKey;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.ui.base.FactoryUI;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIConfigManager;

/**
 * 加载业务层的页面描述（官方目录下的u），结果以loadBaseUIjson或loadBaseUIjsonFail（发送者LoadUIjson）通知
 */
public class LoadUIjson extends ToolsObjectBase {

    /**
     * 在子线程中加载，完成后发消息
     */
    public void startDownLoad() {
        // Each call starts a new thread. The message is sent from that thread once loading ends,
        // not from the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendMessage(loadJson());
            }
        }).start();
    }

    /**
     * 在当前线程加载，返回是否成功
     */
    public boolean loadJson() {
        // The file path must be set before init runs, and init's return value is the success flag.
        UIConfigManager uiConfigManager = FactoryUI.getInstance().getUIConfig(UIKeyDefine.UIBaseConfig);
        uiConfigManager.setFilePath(EnvironmentTool.getInstance().getOfficialDir() + "/" + LocalFileInfo.UI_DESC_FILE_NAME);
        return uiConfigManager.init();
    }

    private void sendMessage(boolean flag) {
        // Both messages use sender id "LoadUIjson" with empty payloads, so listeners match on the
        // message name alone.
        String msg = flag ? MessageKey.LOAD_BASE_UI_JSON : MessageKey.LOAD_BASE_UI_JSON_FAIL;
        Factoray.getInstance().getMsgObject().sendMessage(msg, "LoadUIjson", "", "");
    }
}
