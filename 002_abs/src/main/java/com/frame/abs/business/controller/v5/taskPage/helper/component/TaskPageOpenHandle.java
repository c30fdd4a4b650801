/*
 * Opens the task page on its bottom-tab message, then broadcasts the top-tab initialisation
 * message.
 */
package com.frame.abs.business.controller.v5.taskPage.helper.component;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.business.view.v5.taskPage.TaskPageManage;
import com.frame.abs.frame.base.Factoray;

/**
 * 打开任务页：底部"任务"（"TaskV5MsgPageOpen"，发送者"TaskV5PageId"）打开"5.2任务页"，再通知顶部分类初始化。
 */
public class TaskPageOpenHandle extends ComponentBase {

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        if (id.equals("TaskV5PageId") && msg.equals("TaskV5MsgPageOpen")) {
            // Creates a new TaskPageManage for each open. The tab-init message is sent only after
            // openTaskPage returns, with its last two arguments empty.
            new TaskPageManage().openTaskPage();
            Factoray.getInstance().getMsgObject().sendMessage("TaskV5PageTopTabInitMsg", "TaskV5PageId", "", "");
            return true;
        }
        return false;
    }
}
