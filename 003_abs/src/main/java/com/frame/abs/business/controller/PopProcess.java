/*
 * Routes popup button events. Each incoming message becomes an event key, and three handlers each
 * compare that key's bound function key with their own name. The "sure" path first tries handlers
 * for specific popups: a start-module popup whose user data is a String, then a withdrawal popup
 * whose user data is a Map. If neither claims the event, it sends the generic "<userData>_确定消息".
 * The "cancel" path works the same way with only the start-module check before the generic
 * "<userData>_取消消息". The parameter is always cast to `PopWarnView`.
 */
package com.frame.abs.business.controller;

import com.frame.abs.business.tool.EventBind;
import com.frame.abs.business.tool.MessageToEvent;
import com.frame.abs.frame.base.BussinessObjectBase;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.control.PopWarnView;

import java.util.Map;
import java.util.Objects;

public class PopProcess extends BussinessObjectBase {

    @Override
    protected void receiveMsg(String sender, String msg, Object parameter) {

        MessageToEvent msgToevent = (MessageToEvent) Factoray.getInstance()
                .getTool("MessageToEvent");
        String eventKey = msgToevent.getEventKey(sender, msg);

        // All three checks run for every message; only the one whose function key matches acts.
        sureProcess(eventKey, parameter);

        cancelProcess(eventKey, parameter);

        countdownEndProcess(eventKey,parameter);
    }

    private void sureProcess(String eventKey, Object parameter) {

        String funkey = "PopProcess.sureProcess";

        EventBind eventBind = (EventBind) Factoray.getInstance().getTool(
                "EventBind");
        if (funkey.equals(eventBind.getFunctionKey(eventKey))) {

            startMouduleSureMsg(parameter);

        }
    }

    private void cancelProcess(String eventKey, Object parameter) {

        String funkey = "PopProcess.cancelProcess";

        EventBind eventBind = (EventBind) Factoray.getInstance().getTool(
                "EventBind");
        if (funkey.equals(eventBind.getFunctionKey(eventKey))) {

            startMouduleCancelMsg(parameter);

        }
    }

    private void countdownEndProcess(String eventKey, Object parameter) {
        String funkey = "PopProcess.countdownEndProcess";

        EventBind eventBind = (EventBind) Factoray.getInstance().getTool(
                "EventBind");
        if (funkey.equals(eventBind.getFunctionKey(eventKey))) {
        }
    }

    /**
     * Generic dispatch happens only when no specific handler claimed the popup, so a popup never
     * gets both messages.
     */
    private void startMouduleSureMsg(Object parameter) {
        if (!popSureIndependentConfigProcess(parameter)) {

            popSureGeneralConfigProcess(parameter);
        }
    }

    private void startMouduleCancelMsg(Object parameter) {

        if (!popCancelIndependentConfigProcess(parameter)) {
            popCancelGeneralConfigProcess(parameter);
        }
    }

    private Boolean popSureIndependentConfigProcess(Object parameter) {

        boolean reData = false;
        // Order matters. For a withdrawal popup whose user data is a Map, the String cast in the
        // start-module check throws. That exception is caught there and returns false, which lets
        // the withdrawal check run next.
        if (startModuleSureProcess(parameter)) {
            reData = true;

        }else if (withdrawalModuleSureProcess(parameter)){
            reData = true;
        }
        return reData;

    }

    /**
     * User data "X" produces the message "X_确定消息", with the popup itself as the parameter.
     */
    private void popSureGeneralConfigProcess(Object parameter) {// 弹窗确定通用消息派发
        PopWarnView pop = (PopWarnView) parameter;
        String data = (String) pop.getUserData();
        Factoray.getInstance().getMsgObject()
                .sendMessage(data + "_确定消息", "PopProcess", "", parameter);
    }

    private Boolean popCancelIndependentConfigProcess(Object parameter) {
        boolean reData = false;
        if (startModuleCancelProcess(parameter)) {
            reData = true;
        }
        return reData;
    }

    private void popCancelGeneralConfigProcess(Object parameter) { // 弹窗取消通用消息派发

        PopWarnView pop = (PopWarnView) parameter;
        String data = (String) pop.getUserData();
        Factoray.getInstance().getMsgObject()
                .sendMessage(data + "_取消消息", "PopProcess", "", parameter);

    }

    private Boolean startModuleSureProcess(Object parameter) {
        boolean reData = false;
        PopWarnView pop = (PopWarnView) parameter;
        try {

            // User data must equal "启动模块弹窗" exactly. A non-String value lands in the catch and
            // yields false.
            if (((String) pop.getUserData()).equals("启动模块弹窗")) {
                reData = true;
                Factoray.getInstance().getMsgObject()
                        .sendMessage("启动模块确定消息", "PopProcess", "", parameter);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return reData;
    }

    private Boolean startModuleCancelProcess(Object parameter) {
        boolean reData = false;
        PopWarnView pop = (PopWarnView) parameter;
        if ((((String) pop.getUserData()).equals("启动模块弹窗"))) {
            reData = true;
            Factoray.getInstance().getMsgObject()
                    .sendMessage("启动模块取消消息", "PopProcess", "", parameter);
        }

        return reData;
    }

    /**
     * Claims the popup only when its user data is a Map whose "idCard" value equals "提现请求". Unlike
     * the other handlers, it sends the Map rather than the popup. `Objects.equals` keeps a missing
     * key from throwing.
     */
    private Boolean withdrawalModuleSureProcess(Object parameter) {
        boolean reData = false;
        PopWarnView pop = (PopWarnView) parameter;
        try {

            Map data = (Map) pop.getUserData();
            if ((Objects.equals(data.get("idCard"), "提现请求"))) {
                reData = true;
                Factoray.getInstance().getMsgObject()
                        .sendMessage("提现请求重新请求消息", "PopProcess", "", data);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return reData;
    }
}
