/*
 * Forwards every message it receives to one TaskPageBzManage.
 */
package com.frame.abs.business.controller.v5.taskPage;

import com.frame.abs.business.controller.BusinessControllerBase;

/**
 * 任务页的业务对象（工厂键"TaskPageController"）：事件绑定到它的消息交给v5控制器TaskPageBzManage。
 */
public class TaskPageController extends BusinessControllerBase {
    /**
     * Null until the first message arrives; after that the same manager, with its registered
     * components, handles every later message.
     */
    private TaskPageBzManage bzManage;

    @Override
    protected void receiveMsg(String msgUid, String msgKey, Object obj) {
        if (bzManage == null) {
            bzManage = new TaskPageBzManage();
        }
        bzManage.dealMsg(msgUid, msgKey, obj);
    }
}
