/*
 * Opens the task award page when sender "newTaskAwardPageId" sends "taskAwardPageOpenMsg". It
 * pulls the records out of the message, passes their non-empty order keys to the
 * RewardToolsCollected tool, then opens the page and fills its title and red-envelope area from
 * the same records. When the page named "任务奖励页" reports PAGE_CLOSE, it starts the close
 * pre-request chain instead.
 */
package com.frame.abs.business.controller.v6.taskAwardPage.helper.component;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.business.controller.v6.taskAwardPage.bztool.RewardToolsCollected;
import com.frame.abs.business.model.v6.taskAwardPage.CompleteLandingPageExecutionRecord;
import com.frame.abs.business.view.v7.TaskLandingPageManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 打开任务奖励页（"taskAwardPageOpenMsg"，发送者"newTaskAwardPageId"）：参数为控件通知对象，其参数表的
 * "recordList"是待领红包（CompleteLandingPageExecutionRecord），据此显示标题与红包列表，订单键交给领奖工具；
 * 任务奖励页关闭（PAGE_CLOSE）时开始任务奖励页关闭的预请求链（TaskAwardCloseRequsetStartMsg）。
 */
public class TaskAwardPageOpenHandle extends ComponentBase {

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        // The close case is checked first and returns false, so this component does not report the
        // close as handled.
        if (id.equals("任务奖励页") && msg.equals("PAGE_CLOSE")) {
            Factoray.getInstance().getMsgObject().sendMessage("TaskAwardCloseRequsetStartMsg", "", "", "");
            return false;
        }
        if (!(id.equals("newTaskAwardPageId") && msg.equals("taskAwardPageOpenMsg"))) return false;
        ArrayList<CompleteLandingPageExecutionRecord> records = new ArrayList<>();
        // Each layer of the parameter is type-checked. A missing or malformed "recordList" leaves
        // the list empty instead of throwing, and items of other types are skipped.
        if (parameter instanceof ControlMsgParam && ((ControlMsgParam) parameter).getParam() instanceof HashMap) {
            Object list = ((HashMap<?, ?>) ((ControlMsgParam) parameter).getParam()).get("recordList");
            if (list instanceof ArrayList) {
                for (Object o : (ArrayList<?>) list) {
                    if (o instanceof CompleteLandingPageExecutionRecord) records.add((CompleteLandingPageExecutionRecord) o);
                }
            }
        }
        ArrayList<String> orderKeys = new ArrayList<>();
        for (CompleteLandingPageExecutionRecord record : records) {
            // Records with an empty order key are left out. Two records with the same key are both
            // kept.
            if (!record.getOrderKey().equals("")) orderKeys.add(record.getOrderKey());
        }
        RewardToolsCollected rewardTools = (RewardToolsCollected) Factoray.getInstance().getTool("RewardToolsCollected");
        rewardTools.iniOrderKeyList(orderKeys);
        // Sets the reward status to "0" after the key list is replaced and before the page opens.
        rewardTools.setTaskGetRewardStatus("0");
        TaskLandingPageManage page = new TaskLandingPageManage();
        // The page is opened before the title and envelope area are filled.
        page.openPage();
        page.setTitleDes(records);
        page.setRedEnvelopeDisplayArea(records);
        return true;
    }
}
