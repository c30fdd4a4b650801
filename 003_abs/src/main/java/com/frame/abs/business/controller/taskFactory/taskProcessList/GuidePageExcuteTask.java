/*
 * Base for tasks that show one guide page and finish on one button. Showing the page tags the
 * button with the task id. A click on that button, carrying this task id, goes back a page and
 * requests completion. Subclasses only set the page and button ids, in their constructors, before
 * the page is shown.
 */
package com.frame.abs.business.controller.taskFactory.taskProcessList;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;

/**
 * 引导页类任务的共同部分：显示一张引导页，点其完成按钮（用户数据为任务id）即返回下面的页面并申请完成。
 */
public class GuidePageExcuteTask extends ExcuteTaskBase {
    protected String pageId = "";
    protected String completeButtonId = "";

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        // The user-data check keeps the click of a run for another task from completing this one.
        // The button is shared across runs, so its user data is what tells them apart.
        if (id.equals(completeButtonId) && msg.equals("MSG_CLICK") && parameter instanceof UIBaseView
                && taskId.equals(((UIBaseView) parameter).getUserData())) {
            // The page is closed before completion is requested, so the loading page for
            // completion shows over the page underneath.
            getUIManager().backPage();
            sendTaskCompleteRqeustHandleMsg();
            return true;
        }
        return super.receiveMsg(id, msg, parameter);
    }

    @Override
    protected void taskMainPageShow() {
        getUIManager().openPage(pageId);
        UIBaseView button = Factoray.getInstance().getUiObject().getControl(completeButtonId, UIKeyDefine.Button);
        // If the button is not found, its user data stays unset and no click can complete this
        // run.
        if (button != null) button.setUserData(taskId);
    }

    protected UIManager getUIManager() {
        return (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
    }
}
