/*
 * Turns three error-handling UI events into actions: logging in again, going back to the task
 * center, or quitting the app. Each message gets its event key, and that key is passed to all
 * three handlers. Each handler compares the function key bound to the event with its own constant
 * and acts only on a match. The constants differ, so any message triggers at most one handler.
 */
package com.frame.abs.business.controller.errCodeBussiness;

import com.frame.abs.business.controller.BusinessControllerBase;
import com.frame.abs.business.tool.EventBind;
import com.frame.abs.business.tool.MessageToEvent;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.SystemTool;

/**
 * 错误代码业务处理
 */
public class ErrCodeBusinessHandle extends BusinessControllerBase {

    /**
     * All three handlers are always called. Each one decides for itself whether the event concerns
     * it, so the order of the calls does not change the outcome.
     */
    @Override
    protected void receiveMsg(String winID, String controlID, Object paramObj) {
        MessageToEvent msgToevent = (MessageToEvent) Factoray.getInstance().getTool("MessageToEvent");
        String eventKey = msgToevent.getEventKey(winID, controlID);
        //重新登录
        reLogin(eventKey, paramObj);
        //返回任务中心
        backToTaskCenter(eventKey, paramObj);
        //退出app
        quitApp(eventKey, paramObj);
    }

    /**
     * 重新登录
     */
    private void reLogin(String eventKey, Object paramObj) {
        String funkey = "ErrCodeBusinessHandle.reLogin";

        EventBind eventBind = (EventBind) Factoray.getInstance().getTool("EventBind");
        if (funkey.equals(eventBind.getFunctionKey(eventKey))) {
            // Logging in again is done by sending a click message as if the settings exit button
            // were pressed, so whatever handles that button performs the logout.
            Factoray.getInstance().getMsgObject().sendMessage("MSG_CLICK", "设置-退出按钮", "", "");
        }
    }

    /**
     * 返回任务中心
     */
    private void backToTaskCenter(String eventKey, Object paramObj) {
        String funkey = "ErrCodeBusinessHandle.backToTaskCenter";

        EventBind eventBind = (EventBind) Factoray.getInstance().getTool("EventBind");
        if (funkey.equals(eventBind.getFunctionKey(eventKey))) {
            // Reuses the click message of the personal center's earn-coins button to move back to
            // the task center.
            Factoray.getInstance().getMsgObject().sendMessage("MSG_CLICK", "个人中心-去赚金币按钮", "", "");
        }
    }

    /**
     * 退出app
     */
    private void quitApp(String eventKey, Object paramObj) {
        String funkey = "ErrCodeBusinessHandle.quitApp";

        EventBind eventBind = (EventBind) Factoray.getInstance().getTool("EventBind");
        if (funkey.equals(eventBind.getFunctionKey(eventKey))) {
            // Ends the app at once through SystemTool; nothing runs after this in this handler.
            SystemTool.exit();
        }
    }

}
