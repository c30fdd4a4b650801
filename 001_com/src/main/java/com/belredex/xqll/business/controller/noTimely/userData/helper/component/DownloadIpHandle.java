/*
 * Runs the IP step of the user-data round. On the start message it marks its flag waiting and asks
 * IpAddressManage for the address, tagging the request with ID_CARD. When the reply or failure
 * comes back on that tag, it marks the flag complete or failed. It then has
 * ModelDataSyncHandle.checkStateMachine evaluate the machine.
 */
package com.belredex.xqll.business.controller.noTimely.userData.helper.component;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.dataSync.helper.component.general.ModelDataSyncHandle;
import com.belredex.xqll.business.controller.noTimely.userData.helper.NoTimelyUserDataStateMachine;
import com.belredex.xqll.business.tool.ipAddressTool.IpAddressManage;
import com.belredex.xqll.frame.base.Factoray;

import java.util.Map;

/**
 * 非及时用户数据的ip一步：DownloadIpStartMsg时向服务器取公网ip（IpAddressManage），取到有效地址为完成
 */
public class DownloadIpHandle extends ComponentBase {
    public static final String START_MSG = "DownloadIpStartMsg";
    public static final String ID_CARD = "DownloadIpHandleIdCard";

    @Override
    public boolean receiveMsg(String msgUid, String msgKey, Object obj) {
        // The own-tag check keeps a reply from restarting the step. Returning false leaves the
        // start message unclaimed.
        if (START_MSG.equals(msgKey) && !ID_CARD.equals(msgUid)) {
            getStateMachine().setFlagWaitting(NoTimelyUserDataStateMachine.Flags.DownloadIpHandle);
            ((IpAddressManage) Factoray.getInstance().getTool("IpAddressManage")).startGet(ID_CARD);
            return false;
        }
        // Only replies carrying this handle's tag are handled from here on.
        if (!ID_CARD.equals(msgUid)) {
            return false;
        }
        boolean isSuc;
        if (msgKey.equals("DataSynchronizerDowload")) {
            // A payload that is not a map counts as failure.
            Map<?, ?> map = obj instanceof Map ? (Map<?, ?>) obj : null;
            // Short-circuiting means setIpAddress runs only after errCode is "10000", so a failed
            // reply stores no address. A missing returnData reaches it as the string "null".
            isSuc = map != null && "10000".equals(map.get("errCode"))
                    && ((IpAddressManage) Factoray.getInstance().getTool("IpAddressManage"))
                    .setIpAddress(String.valueOf(map.get("returnData")));
        } else if (msgKey.equals("DataSynchronizerDowloadFail")) {
            isSuc = false;
        } else {
            // Other keys on this tag are not handled, and the flag stays waiting.
            return false;
        }
        NoTimelyUserDataStateMachine stateMachine = getStateMachine();
        if (isSuc) {
            stateMachine.setFalgComplete(NoTimelyUserDataStateMachine.Flags.DownloadIpHandle);
        } else {
            stateMachine.setFlagFailed(NoTimelyUserDataStateMachine.Flags.DownloadIpHandle);
        }
        // Runs after the flag is settled, so the check sees this step's result.
        ModelDataSyncHandle.checkStateMachine(stateMachine);
        return true;
    }

    protected NoTimelyUserDataStateMachine getStateMachine() {
        // Looked up by objKey on each call and cast to the user-data machine.
        return (NoTimelyUserDataStateMachine) Factoray.getInstance().getTool(NoTimelyUserDataStateMachine.objKey);
    }
}
