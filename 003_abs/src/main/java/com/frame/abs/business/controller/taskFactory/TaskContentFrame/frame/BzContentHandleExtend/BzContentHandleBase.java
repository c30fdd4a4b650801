/*
 * Base for objects that run one business content entry for one task. Each handler holds a task id
 * and its content config, and starts work only when it gets the start notice whose parameter
 * equals that id. Subclasses put their work in startBzHandle and call sendBzEndMsg when done. The
 * loading helpers show and close the shared loading page through PageTool.
 */
package com.frame.abs.business.controller.taskFactory.TaskContentFrame.frame.BzContentHandleExtend;

import com.frame.abs.business.CommonMacroManage;
import com.frame.abs.business.controller.taskFactory.TaskContentFrame.config.TaskBusinessContent;
import com.frame.abs.business.view.PageTool;
import com.frame.abs.frame.base.Factoray;

/**
 * 任务业务内容处理基类：一项业务内容配置（taskBusinessContentObj）对应一个处理对象。
 * 收到"noticeBzContentStart"（参数为其任务id）时开始业务（startBzHandle，子类实现）；
 * 业务结束时发"noticeBzconentEnd"。
 */
public class BzContentHandleBase {
    /**
     * Set by TaskRouterManagement before any message arrives. Until then the handler matches only
     * an empty-string parameter.
     */
    protected String taskId = "";
    protected TaskBusinessContent taskBusinessContentObj = null;

    public boolean receiveMsg(String id, String msg, Object parameter) {
        // The message id is not checked; only the notice name and a parameter equal to this task
        // id matter. The router passes the task id string directly.
        if (msg.equals(CommonMacroManage.NOTICE_BZ_CONTENT_START) && taskId.equals(parameter)) {
            startBzHandle();
            return true;
        }
        return false;
    }

    /** 开始业务，子类实现 */
    protected void startBzHandle() {
    }

    /** 业务结束通知 */
    protected void sendBzEndMsg() {
        // The task id goes out as the parameter, so listeners can tell which task's business
        // ended.
        Factoray.getInstance().getMsgObject().sendMessage(CommonMacroManage.NOTICE_BZCONENT_END, "BzContentHandle", "", taskId);
    }

    /**
     * The tip text is set before the page is shown, so the new text appears when the page opens.
     */
    protected void loaddingShow(String tips) {
        PageTool pageTool = (PageTool) Factoray.getInstance().getBussiness("PageTool");
        pageTool.setLoaddingTipContent(tips);
        pageTool.showLoaddingPage();
    }

    protected void loaddingClose() {
        PageTool pageTool = (PageTool) Factoray.getInstance().getBussiness("PageTool");
        pageTool.closeLoaddingPage();
    }

    public void setTaskId(String taskId) { this.taskId = taskId; }
    public String getTaskId() { return taskId; }
    public void setTaskBusinessContentObj(TaskBusinessContent taskBusinessContentObj) { this.taskBusinessContentObj = taskBusinessContentObj; }
    public TaskBusinessContent getTaskBusinessContentObj() { return taskBusinessContentObj; }
}
