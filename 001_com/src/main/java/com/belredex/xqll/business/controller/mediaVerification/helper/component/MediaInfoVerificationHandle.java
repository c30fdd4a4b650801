/*
 * Verifies the host app's media credentials with the server. The start message makes start() send
 * the media fields as an upload through the model-free synchronizer, tagged with ID_CARD. The
 * reply arrives as a message to that tag. receiveMsg turns errCode "10000" into
 * MediaInfoVerificationSucMsg, and anything else, including a failed request, into the INIT_FAIL
 * callback through fail().
 */
package com.belredex.xqll.business.controller.mediaVerification.helper.component;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.callBack.bztool.CallBackManage;
import com.belredex.xqll.business.controller.dataSync.helper.component.general.ModelDataSyncHandle;
import com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage;
import com.belredex.xqll.business.model.tool.DataSynchronizer;
import com.belredex.xqll.business.model.tool.MFreeDataSynchronizer;
import com.belredex.xqll.frame.base.Factoray;

import java.util.HashMap;
import java.util.Map;

/**
 * 媒体信息合法性验证（install()：MediaInfoVerificationStart/MediaInfoVerificationId）：
 * 媒体key、产品id、密钥交服务器验证（AndroidSDKController/mediaInfoVerification）；通过时发
 * MediaInfoVerificationSucMsg（BelreDexSDK接着注册类型、复制资源），不通过或网络失败时回调10002
 */
public class MediaInfoVerificationHandle extends ComponentBase {
    public static final String MSG_ID = "MediaInfoVerificationId";
    public static final String START_MSG = "MediaInfoVerificationStart";
    public static final String ID_CARD = "MediaInfoVerificationHandleIdCard";

    @Override
    public boolean receiveMsg(String msgUid, String msgKey, Object obj) {
        if (MSG_ID.equals(msgUid) && START_MSG.equals(msgKey)) {
            start();
            return true;
        }
        // Replies are matched by ID_CARD, the tag passed to startSyn, so replies to other requests
        // are not taken.
        if (!ID_CARD.equals(msgUid)) {
            return false;
        }
        if (msgKey.equals("DataSynchronizerUpload")) {
            // A payload that is not a map is treated as an empty one, so it fails with the default
            // message.
            Map<?, ?> map = obj instanceof Map ? (Map<?, ?>) obj : new HashMap<>();
            // Success needs the string "10000". Because equals is called on the String, an Integer
            // 10000 in the map would count as failure.
            if ("10000".equals(map.get("errCode"))) {
                Factoray.getInstance().getMsgObject().sendMessage("MediaInfoVerificationSucMsg", MSG_ID, "", "");
            } else {
                Object errMsg = map.get("errMsg");
                // The server's errMsg is preferred. A missing or empty one falls back to the
                // default text.
                fail(errMsg == null || String.valueOf(errMsg).isEmpty() ? "媒体验证失败" : String.valueOf(errMsg));
            }
            return true;
        }
        if (msgKey.equals("DataSynchronizerUploadFail")) {
            fail("媒体验证失败：网络异常");
            return true;
        }
        return false;
    }

    protected void start() {
        MediaInfoManage mediaInfo = (MediaInfoManage) Factoray.getInstance().getModel(MediaInfoManage.objKey);
        // Starts from ModelDataSyncHandle's base request parameters and adds the media fields. A
        // base key of the same name is overwritten.
        HashMap<String, String> param = ModelDataSyncHandle.getParam();
        param.put("secret", mediaInfo.getSecret());
        param.put("mediaAppId", mediaInfo.getMediaAppId());
        param.put("mediaVersionId", mediaInfo.getMediaVersionId());
        param.put("mediaChannelId", mediaInfo.getMediaChannelId());
        param.put("packageName", mediaInfo.getPackageName());
        DataSynchronizer dataSynchronizer = (DataSynchronizer) Factoray.getInstance().getTool("DataSynchronizer");
        // The MODEL_FREE synchronizer is the one whose startSyn takes controller, action,
        // direction, reply tag and parameters.
        MFreeDataSynchronizer synchronizer = (MFreeDataSynchronizer) dataSynchronizer.getDataSyncObj(DataSynchronizer.MODEL_FREE);
        synchronizer.startSyn("AndroidSDKController", "mediaInfoVerification", DataSynchronizer.UPLOAD, ID_CARD, param);
    }

    protected void fail(String errMsg) {
        CallBackManage callBackManage = (CallBackManage) Factoray.getInstance().getTool("CallBackManage");
        // Every failure path ends here, with INIT_FAIL and the message to show.
        callBackManage.sendCallBackMsg(CallBackManage.INIT_FAIL, errMsg);
    }
}
