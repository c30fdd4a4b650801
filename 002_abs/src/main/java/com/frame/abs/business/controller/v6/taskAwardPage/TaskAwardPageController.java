/*
 * Hands every message to a single TaskAwardPageBzManage, built lazily on the first message and
 * kept for all later ones.
 */
package com.frame.abs.business.controller.v6.taskAwardPage;

import com.frame.abs.business.controller.BusinessControllerBase;

/**
 * 任务奖励页的业务对象（工厂键"TaskAwardPageController"）：事件绑定到它的消息交给v6控制器TaskAwardPageBzManage。
 */
public class TaskAwardPageController extends BusinessControllerBase {
    private TaskAwardPageBzManage bzManage;

    @Override
    protected void receiveMsg(String msgUid, String msgKey, Object obj) {
        // Null only before the first message arrives.
        if (bzManage == null) {
            bzManage = new TaskAwardPageBzManage();
        }
        bzManage.dealMsg(msgUid, msgKey, obj);
    }
}
