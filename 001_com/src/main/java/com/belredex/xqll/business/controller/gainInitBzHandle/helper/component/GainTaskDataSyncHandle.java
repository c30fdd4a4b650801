/*
 * Turns the end of a data download sent under GainTaskVerifyRequestTool.ID_CARD into a
 * CallBackGainTaskGetCompleteMsg message with msg "1" on success or "0" on failure. Other senders
 * and message keys return false so that other components can handle them.
 */
package com.belredex.xqll.business.controller.gainInitBzHandle.helper.component;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.tool.gainTaskTool.GainTaskVerifyRequestTool;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;
import java.util.Map;

/**
 * 领取任务数据下载结束：成功时回调CallBackGainTaskGetCompleteMsg（msg为"1"），失败时msg为"0"
 */
public class GainTaskDataSyncHandle extends ComponentBase {

    @Override
    public boolean receiveMsg(String msgUid, String msgKey, Object obj) {
        if (!GainTaskVerifyRequestTool.ID_CARD.equals(msgUid)) {
            return false;
        }
        boolean isSuc;
        if (msgKey.equals("DataSynchronizerDowload")) {
            // A download counts as successful only when the result is a Map whose errCode is
            // "10000". Any other payload, including a non-map one, reports "0".
            isSuc = obj instanceof Map && "10000".equals(((Map<?, ?>) obj).get("errCode"));
        } else if (msgKey.equals("DataSynchronizerDowloadFail")) {
            isSuc = false;
        } else {
            return false;
        }
        ControlMsgParam param = new ControlMsgParam();
        HashMap<String, Object> map = new HashMap<>();
        map.put("msg", isSuc ? "1" : "0");
        param.setParam(map);
        Factoray.getInstance().getMsgObject().sendMessage("CallBackGainTaskGetCompleteMsg", "CallBackMsgId", "", param);
        return true;
    }
}
