/*
 * Turns a challenge-reward withdrawal request from a control into a free-use upload through the
 * DataSynchronizer tool.
 */
package com.frame.abs.business.controller.v6.dataSync.helper.component;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.business.model.tool.DataSynchronizer;
import com.frame.abs.business.model.tool.MFreeDataSynchronizer;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;
import java.util.Map;

/*
挑战奖励提现数据同步控件处理器：HttpApiStartUpload（发送者ChallengeApplyWithdrawMsg），
参数{idCard, date, num, paymentPlatform}；上传ChallengeGameManage/challengeApplyWithdraw，结果以
DataSynchronizerUpload / DataSynchronizerUploadFail发回idCard
*/
public class ChallengeApplyWithdrawSyncHandle extends ComponentBase {

    @Override
    public boolean receiveMsg(String msgId, String msg, Object param) {
        if (!msgId.equals("ChallengeApplyWithdrawMsg") || !msg.equals("HttpApiStartUpload")) {
            return false;
        }
        // Copying the map lets idCard be removed without changing the caller's parameter map. The
        // remaining keys, including any null values, are uploaded as they are.
        HashMap<String, String> uploadMap = new HashMap<>((Map<String, String>) ((ControlMsgParam) param).getParam());
        // idCard names the sender of the result message. When the key is absent, remove returns
        // null, and null is passed on.
        String idCard = uploadMap.remove("idCard");
        DataSynchronizer dataSynchronizer = (DataSynchronizer) Factoray.getInstance().getTool("DataSynchronizer");
        MFreeDataSynchronizer freeDataSynchronizer = (MFreeDataSynchronizer) dataSynchronizer.getDataSyncObj("DataSyncModelFreeUse");
        freeDataSynchronizer.startSyn("ChallengeGameManage", "challengeApplyWithdraw", "upload", idCard, uploadMap);
        return true;
    }
}
