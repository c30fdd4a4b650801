/*
 * Opens the task strategy page when the strategy button on the detail page is clicked for an
 * app-program task. receiveMsg hands every message to the click handler. That handler re-fetches
 * the shared TaskFallPageOpenRecords tool, checks that a task of type "appprogram" is recorded,
 * then posts an open message carrying the task key.
 */
package com.belredex.xqll.business.controller.appprogram.cpa.fallPage.helper.component;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;

public class AppprogramCPAFallPageHandle extends ComponentBase {

    protected TaskFallPageOpenRecords taskFallPageOpenRecords = (TaskFallPageOpenRecords) Factoray
            .getInstance().getTool("TaskFallPageOpenRecords");

    @Override
    public boolean receiveMsg(String uiKey, String msgName, Object msgObj) {

        return clickMsgHandle(uiKey, msgName, msgObj);
    }

    protected boolean clickMsgHandle(String uiKey, String msgName, Object msgObj) {
        boolean result = false;
        if (uiKey.equals("51星球SDK详情页-任务攻略按钮")
                && msgName.equals("MSG_CLICK")) {
            result = true;
            // Fetched again at click time, so the handler reads the registry's current tool rather
            // than only the one captured at construction.
            this.taskFallPageOpenRecords = (TaskFallPageOpenRecords) Factoray
                    .getInstance().getTool("TaskFallPageOpenRecords");

            // With no recorded task the click is claimed but nothing is sent. A non-app-program
            // task returns false so the click stays unclaimed.
            if (null == taskFallPageOpenRecords.getTaskBase()) {
                return result;
            }

            if (!isAppprogramType()) {
                result = false;
                return result;
            }

            sendOpenStrategyPageMsg();
        }

        return result;
    }

    protected boolean isAppprogramType() {
        if (taskFallPageOpenRecords.getTaskBase().getObjTypeKey().equals("appprogram")) {
            return true;
        }
        return false;
    }

    protected void sendOpenStrategyPageMsg() {
        ControlMsgParam param = new ControlMsgParam();
        HashMap<String, String> hashMap = new HashMap<>();
        // The strategy page gets the task only through its objKey, stored under "taskObjKey".
        hashMap.put("taskObjKey", taskFallPageOpenRecords.getTaskBase().getObjKey());
        param.setParam(hashMap);
        Factoray.getInstance().getMsgObject().sendMessage("TaskStrategyPageOpenMsg", "TaskStrategyPageId", "", param);
    }

}
