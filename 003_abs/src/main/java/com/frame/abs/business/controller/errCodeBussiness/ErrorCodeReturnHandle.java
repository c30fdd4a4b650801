/*
 * A task-engine hook that claims no message: receiveMsg returns false whatever it is given.
 */
package com.frame.abs.business.controller.errCodeBussiness;

/**
 * 任务引擎的错误码处理（TaskBusinessFactory在执行、路由之后交给它）。ErrCodeTool弹窗的确定消息由事件表
 * 绑定到ErrCodeBusinessHandle，不经过任务引擎，这里没有要认领的消息。
 */
public class ErrorCodeReturnHandle {

    public boolean receiveMsg(String id, String msg, Object parameter) {
        return false;
    }
}
