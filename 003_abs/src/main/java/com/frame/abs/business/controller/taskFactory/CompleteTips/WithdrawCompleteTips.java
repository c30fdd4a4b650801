/*
 * Completion-tip handler for withdrawal tasks. It fills the shared TipsManage popup with the
 * template's withdrawal amount, shows it with a single confirm button, clears the popup info and
 * requests a task-info refresh.
 */
package com.frame.abs.business.controller.taskFactory.CompleteTips;

import com.frame.abs.business.model.taskTemplate.TaskTemplateBase;
import com.frame.abs.business.view.TipsManage;
import com.frame.abs.frame.base.Factoray;

import java.util.HashMap;

/**
 * 提现类任务的完成提示（completeTipsType为"WithdrawCompleteTips"）：提示提现金额已申请。
 */
public class WithdrawCompleteTips extends TailTaskCompleteTipsBase {

    public WithdrawCompleteTips() {
        tipsType = "WithdrawCompleteTips";
    }

    @Override
    protected void tipsHandle(TaskTemplateBase template, HashMap<String, String> param) {
        String amount = template.getWithdrawalAmount();
        TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
        // Example: amount "5" gives text that starts "提现5元". A null or empty amount drops the
        // figure and its unit entirely.
        tipsManage.setTipsInfo("提现" + (amount == null || amount.equals("") ? "" : amount + "元") + "申请已提交，请留意到账通知");
        tipsManage.setSureText("知道了");
        tipsManage.showSureTipsPage();
        tipsManage.clearPopupInfo();
        noticeTaskInfoUpdate();
    }
}
