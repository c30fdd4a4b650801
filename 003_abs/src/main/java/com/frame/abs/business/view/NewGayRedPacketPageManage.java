/*
 * Opens the newcomer red-packet page when its open message arrives, and shows the reward of the
 * newcomer task. Clicking the open button closes the page first and then sends TASK_START_DO_NOW
 * with the newcomer task id as the parameter. Clicking the close button only closes the page.
 */
package com.frame.abs.business.view;

import com.frame.abs.business.CommonMacroManage;
import com.frame.abs.business.LocalFileInfo;
import com.frame.abs.business.model.taskTemplate.TaskTemplateBase;
import com.frame.abs.business.model.taskTemplate.TaskTemplateManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UITextView;

/**
 * 新人红包页：收到"openMessageNewcomerRedPacketPageMsg"（任务奖励页的新人红包入口）时打开，显示新人任务的奖励；
 * 点"开"把新人任务（LocalFileInfo.NEW_PEOPLE_TASK_ID）交给任务引擎，点关闭按钮关页。
 */
public class NewGayRedPacketPageManage extends BusinessViewBase {
    public static final String pageId = "新人红包页";
    public static final String openButtonId = "新人红包页-开按钮";
    public static final String closeButtonId = "新人红包页-关闭按钮";
    public static final String amountTextId = "新人红包页-金额";

    @Override
    protected void receiveMsg(String id, String msg, Object parameter) {
        // The open message is matched on msg alone, whatever id comes with it; click messages must
        // also carry the matching button id.
        if (msg.equals("openMessageNewcomerRedPacketPageMsg")) {
            showPage();
        } else if (msg.equals("MSG_CLICK") && id.equals(openButtonId)) {
            closePage();
            // The sender string is this class's name and the second string is empty; the task id
            // travels as the message parameter.
            Factoray.getInstance().getMsgObject().sendMessage(CommonMacroManage.TASK_START_DO_NOW, "NewGayRedPacketPageManage", "", LocalFileInfo.NEW_PEOPLE_TASK_ID);
        } else if (msg.equals("MSG_CLICK") && id.equals(closeButtonId)) {
            closePage();
        }
    }

    public void showPage() {
        ((UIManager) uiFactoryObj.getBussiness(UIKeyDefine.UIManager)).openPage(pageId);
        TaskTemplateManage templateManage = (TaskTemplateManage) Factoray.getInstance().getTool("TaskTemplateManage");
        TaskTemplateBase task = templateManage.getObj(LocalFileInfo.NEW_PEOPLE_TASK_ID);
        UITextView amount = (UITextView) uiFactoryObj.getControl(amountTextId, UIKeyDefine.TextView);
        // If the text control or the newcomer task template is missing, nothing is written and the
        // page keeps its current text.
        if (amount != null && task != null) {
            String money = task.getWithdrawalAmount();
            // A non-empty withdrawal amount wins and is shown in yuan, otherwise the coin reward
            // is shown; e.g. amount "1" gives "1元", while null or "" with 100 coins gives "100金币".
            amount.setText(money == null || money.equals("") ? task.getRewardCoins() + "金币" : money + "元");
        }
    }

    public void closePage() {
        ((UIManager) uiFactoryObj.getBussiness(UIKeyDefine.UIManager)).closePage(pageId);
    }
}
