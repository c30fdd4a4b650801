/*
 * Reads the vendor SDK key from the push info stored in the TaskTransferPageOpenRecords tool and
 * asks for that vendor's list to open. It shows a failure toast when no key is available.
 */
package com.frame.abs.business.controller.v5.taskPage.helper.component;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.business.tool.v4.taskguide.TaskTransferPageOpenRecords;
import com.frame.abs.frame.base.Factoray;

import org.json.JSONObject;

/**
 * 老版本入口的中转（"TaskTransferV5PageOpenMsg"，发送者"TaskTransferV5PageId"）：入口放进
 * TaskTransferPageOpenRecords的推送信息里"sdkKey"是厂商的任务墙工具KEY，交给SdkInitHandle打开（SdkOpenListMsg）。
 */
public class TaskTransferV5PageOpenHandle extends ComponentBase {

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        if (!(id.equals("TaskTransferV5PageId") && msg.equals("TaskTransferV5PageOpenMsg"))) return false;
        JSONObject pushInfo = ((TaskTransferPageOpenRecords) Factoray.getInstance().getTool("TaskTransferPageOpenRecords")).getPushInfoObj();
        // A null push object and a missing "sdkKey" both end up as "", because optString returns
        // an empty string for an absent key.
        String sdkKey = pushInfo == null ? "" : pushInfo.optString("sdkKey");
        if (sdkKey.isEmpty()) {
            toastTips("打开失败！请联系客服处理");
        } else {
            // The key travels as the message parameter; the sender and key arguments are empty.
            Factoray.getInstance().getMsgObject().sendMessage("SdkOpenListMsg", "", "", sdkKey);
        }
        return true;
    }
}
