/*
 * Resubmits a withdrawal order. It picks two fields from the control's parameter map and starts a
 * free-use upload of TaskManage/withdrawalOrderReapply, with idCard as the result receiver.
 */
package com.frame.abs.business.controller.v6.dataSync.helper.component;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.business.model.tool.DataSynchronizer;
import com.frame.abs.business.model.tool.MFreeDataSynchronizer;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;

/*
提现订单重新提交数据同步控件处理器：HttpApiStartUpload（发送者HttpApiControlWithdrawOrderReapply），
参数{idCard, withdrawalKey, paymentPlatform}；上传TaskManage/withdrawalOrderReapply，结果以
DataSynchronizerUpload / DataSynchronizerUploadFail发回idCard
*/
public class WithdrawOrderReapplySyncHandle extends ComponentBase {

    @Override
    public boolean receiveMsg(String msgId, String msg, Object param) {
        // Unlike the sibling handlers, this one returns true only when the upload was started. A
        // non-matching message or a failed parameter read returns false.
        boolean isHandle = false;
        if (msgId.equals("HttpApiControlWithdrawOrderReapply") && msg.equals("HttpApiStartUpload")) {
            try {
                // The parameter map must be a HashMap. Any other Map type fails this cast, which
                // goes to the error tip and makes the method return false.
                HashMap<String, String> paramMap = (HashMap<String, String>) ((ControlMsgParam) param).getParam();
                HashMap<String, String> uploadMap = new HashMap<>();
                // Only withdrawalKey and paymentPlatform are forwarded, and a missing one is put
                // in as null. Every other key, idCard included, stays out of the upload.
                uploadMap.put("withdrawalKey", paramMap.get("withdrawalKey"));
                uploadMap.put("paymentPlatform", paramMap.get("paymentPlatform"));
                DataSynchronizer dataSynchronizer = (DataSynchronizer) Factoray.getInstance().getTool("DataSynchronizer");
                MFreeDataSynchronizer freeDataSynchronizer = (MFreeDataSynchronizer) dataSynchronizer.getDataSyncObj("DataSyncModelFreeUse");
                // idCard is read straight from the original map, so it is null when absent.
                freeDataSynchronizer.startSyn("TaskManage", "withdrawalOrderReapply", "upload", paramMap.get("idCard"), uploadMap);
                isHandle = true;
            } catch (Exception e) {
                showErrTips("WithdrawOrderReapplySyncHandle", "WithdrawOrderReapplySyncHandle-消息参数错误");
            }
        }
        return isHandle;
    }
}
