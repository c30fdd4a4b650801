/*
 * Opens and closes the page named by taskPageUiCode, fetching the UIManager from the Factoray UI
 * object on each call. Opening calls closeAll before openPage, so the task page is the only page
 * opened afterwards; closing removes just that page.
 */
package com.frame.abs.business.view.v5.taskPage;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;

/**
 * 任务页管理类
 *
 */
public class TaskPageManage extends ToolsObjectBase {
    // 对象key值
    public static final String objKey = "TaskPageManage";
    /**
     * Both methods use this one code, so a change here moves the open and the close together.
     */
    protected String taskPageUiCode = "5.2任务页"; // 任务页的uiCode
    /**
     * 打开任务页
     * 打开的时候，先关闭所有页面
     */
    public void openTaskPage()
    {
        UIManager uiManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        uiManager.closeAll();
        uiManager.openPage(taskPageUiCode);
        return;
    }

    /**
     * 关闭任务页
     */
    public void closeTaskPage()
    {
        UIManager uiManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        uiManager.closePage(taskPageUiCode);
        return;
    }
}
