/*
 * Handles the asset-copy start message: copies SDK assets when the copy tool allows it, points the
 * base UI config at the "v19" folder under the official directory and loads it, then sends the
 * init-success callback. Any other id or message is ignored and returns false.
 */
package com.belredex.xqll.business.controller.startModule.config.helper.component.uiConfig;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.AssetsCopyTool;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.ui.base.FactoryUI;
import com.belredex.xqll.ui.iteration.UIKeyDefine;
import com.belredex.xqll.ui.iteration.bussiness.UIConfigManager;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;

/**
 * install()的媒体验证通过后（StartModultAssetsCopyStartMsg/StartModuleId）：复制SDK资源、读界面配置，
 * 然后回调初始化成功（CallBackInitSucMsg）
 */
public class AssetsCopyInstallHandle extends ComponentBase {
    public static final String START_ID = "StartModuleId";
    public static final String START_MSG = "StartModultAssetsCopyStartMsg";

    @Override
    public boolean receiveMsg(String msgUid, String msgKey, Object obj) {
        if (!START_ID.equals(msgUid) || !START_MSG.equals(msgKey)) {
            return false;
        }
        AssetsCopyTool assetsCopyTool = (AssetsCopyTool) Factoray.getInstance().getTool("AssetsCopyTool");
        // When assets cannot be updated the copy is skipped, and the UI config is still read from
        // what the directory already holds.
        if (assetsCopyTool.isCanUpdateAssets()) {
            assetsCopyTool.copyAssets();
        }
        UIConfigManager uiConfigManager = FactoryUI.getInstance().getUIConfig(UIKeyDefine.UIBaseConfig);
        uiConfigManager.setFilePath(EnvironmentTool.getInstance().getOfficialDir() + "/v19");
        // The path has to be set before init so the config is read from that folder.
        uiConfigManager.init();
        ControlMsgParam param = new ControlMsgParam();
        HashMap<String, Object> map = new HashMap<>();
        // The callback parameter carries a map whose only entry is an empty "msg".
        map.put("msg", "");
        param.setParam(map);
        Factoray.getInstance().getMsgObject().sendMessage("CallBackInitSucMsg", "CallBackMsgId", "", param);
        return true;
    }
}
