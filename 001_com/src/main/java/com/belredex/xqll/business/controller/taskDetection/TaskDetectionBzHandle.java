/*
 * Routes server-detection replies, recognised by the marker in the sender ID, to the detection
 * factory tool; all other messages are declined.
 */
package com.belredex.xqll.business.controller.taskDetection;

import com.belredex.xqll.business.controller.taskDetection.bztool.TaskDetectionFactory;
import com.belredex.xqll.frame.base.BussinessObjectBase;
import com.belredex.xqll.frame.base.Factoray;

/**
 * 把任务检测请求的回复（idCard为"<任务objKey>_ServerDetectionBase_N"）转给检测工厂
 */
public class TaskDetectionBzHandle extends BussinessObjectBase {
    @Override
    public boolean receiveMsg(String msgUid, String msgKey, Object obj) {
        if (msgUid == null || !msgUid.contains("_ServerDetectionBase_")) {
            return false;
        }
        TaskDetectionFactory factory = (TaskDetectionFactory) Factoray.getInstance().getTool("TaskDetectionTool");
        // A missing factory tool reports the message as unhandled instead of throwing.
        return factory != null && factory.receiveMsg(msgUid, msgKey, obj);
    }
}
