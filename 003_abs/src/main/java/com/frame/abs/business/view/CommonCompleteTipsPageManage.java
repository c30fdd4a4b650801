/*
 * Shows the task-complete popup with the task name and the gold earned, and closes it when either
 * its confirm button or its close button is clicked.
 */
package com.frame.abs.business.view;

import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UITextView;

/**
 * 任务完成提示视图：弹窗"任务完成提示弹窗"显示完成的任务与所得金币，确定或关闭按钮关掉它。
 */
public class CommonCompleteTipsPageManage extends BusinessViewBase {
    public static final String pageId = "任务完成提示弹窗";
    public static final String taskNameId = "任务完成提示弹窗-任务名称";
    public static final String goldId = "任务完成提示弹窗-金币数";
    public static final String sureButtonId = "任务完成提示弹窗-确定按钮";
    public static final String closeButtonId = "任务完成提示弹窗-关闭按钮";

    @Override
    protected void receiveMsg(String id, String msg, Object parameter) {
        // Only click messages from these two buttons close the popup; every other message or id is
        // ignored.
        if (msg.equals("MSG_CLICK") && (id.equals(sureButtonId) || id.equals(closeButtonId))) {
            closeCompleteTips();
        }
    }

    /** 显示完成提示 */
    public void showCompleteTips(String taskName, String goldNumber) {
        ((UIManager) uiFactoryObj.getBussiness(UIKeyDefine.UIManager)).openPage(pageId);
        UITextView name = (UITextView) uiFactoryObj.getControl(taskNameId, UIKeyDefine.TextView);
        // A null task name is shown as empty text.
        if (name != null) name.setText(taskName == null ? "" : taskName);
        UITextView gold = (UITextView) uiFactoryObj.getControl(goldId, UIKeyDefine.TextView);
        // The gold value always gets a plus sign, and null or empty falls back to 0, so "25" shows
        // as "+25" and "" shows as "+0".
        if (gold != null) gold.setText("+" + (goldNumber == null || goldNumber.equals("") ? "0" : goldNumber));
    }

    /** 弹窗在最上面时返回上一页：下面已被移开的页面（如任务结束时关掉的中间页下的任务中心页）再显示出来 */
    public void closeCompleteTips() {
        ((UIManager) uiFactoryObj.getBussiness(UIKeyDefine.UIManager)).closeOrBackPage(pageId);
    }
}
