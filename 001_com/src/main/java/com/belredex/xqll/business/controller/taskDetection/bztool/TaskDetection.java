/*
 * Wires one task's detection. register() supplies the local finished check and picks the server
 * check by billing type. The server check gets a callback that stores the result and error, then
 * sends the completion message.
 */
package com.belredex.xqll.business.controller.taskDetection.bztool;

import com.belredex.xqll.business.controller.taskDetection.bztool.cpa.CpaServerDetection;
import com.belredex.xqll.business.controller.taskDetection.bztool.cpl.CplServerDetection;
import com.belredex.xqll.business.controller.taskDetection.bztool.local.TaskFinishLocalDetection;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;

/**
 * 一个任务的检测：本地检测后按计费类型做CPA（"0"）或CPL服务器检测，完成后发TaskDetectionCompleteMsg
 */
public class TaskDetection extends TaskDetectionBase {
    public TaskDetection(TaskBase taskBase) {
        super(taskBase);
    }

    @Override
    protected void register() {
        localDetectionObj = new TaskFinishLocalDetection(taskBase);
        DetectionCallBack callBack = new DetectionCallBack() {
            @Override
            public void complete(int theResult, String theError) {
                result = theResult;
                // A null error is normalised to empty, in line with the empty-means-passed rule of
                // the server checks.
                error = theError == null ? "" : theError;
                detectionCompleteHandle();
            }
        };
        // Only the exact string "0" selects CPA; null or any other value goes to CPL.
        if ("0".equals(taskBase.getBillingType())) {
            serverDetectionObj = new CpaServerDetection(taskBase, callBack);
        } else {
            serverDetectionObj = new CplServerDetection(taskBase, callBack);
        }
    }

    @Override
    public void detectionCompleteHandle() {
        sendCompleteMsg();
    }
}
