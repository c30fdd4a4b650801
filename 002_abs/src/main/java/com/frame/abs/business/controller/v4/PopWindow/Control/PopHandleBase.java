/*
 * Shared machinery for message-driven popup components. An open message resets the objKey and
 * monitorKey and reads them from a ControlMsgParam, then opens the page, then calls the subclass's
 * showContent. closePop closes the page and reports the monitor key through
 * monitorPopNoOpenMsgHandle, at most once per open. Helpers cover click matching, text and
 * display-mode setting, open-parameter lookup, objKey replies, and server requests whose results
 * come back under idCard.
 */
package com.frame.abs.business.controller.v4.PopWindow.Control;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.business.model.tool.DataSynchronizer;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UITextView;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;
import java.util.Map;

/**
 * 弹窗组件的共用部分：打开消息（openMsg）记下ControlMsgParam的objKey/reciveObjKey、打开弹窗页（popPage）再由showContent填内容；
 * 关闭弹窗后把监听KEY回给预请求链（monitorPopNoOpenMsgHandle）；点击判断、设文本/显示模式、取打开参数、带objKey回消息；
 * 以及不依赖模型的服务器请求（结果回给辨识卡idCard）。子类只留自己的常量、receiveMsg链和按钮动作
 */
public class PopHandleBase extends ComponentBase {
    /** 打开弹窗的消息 */
    protected final String openMsg;
    /** 弹窗页面 */
    protected final String popPage;
    /** 服务器请求的辨识卡（requestServer的结果回给它） */
    protected final String idCard;
    /** 打开消息带来的对象KEY（按钮回消息时带回，接收方按它认领） */
    protected String objKey = "";
    /** 打开消息带来的监听KEY（预请求链的监听组件）：弹窗关闭后回monitorPopNoOpenMsgHandle，链接着往下走 */
    protected String monitorKey = "";

    protected PopHandleBase(String openMsg, String popPage) {
        // Popups that make no server request get an empty idCard.
        this(openMsg, popPage, "");
    }

    protected PopHandleBase(String openMsg, String popPage, String idCard) {
        this.openMsg = openMsg;
        this.popPage = popPage;
        this.idCard = idCard;
    }

    /** 打开消息：记下对象KEY和监听KEY，打开弹窗，再填内容 */
    protected boolean openMsgHandle(String id, String msg, Object parameter) {
        if (!msg.equals(openMsg)) {
            return false;
        }
        // Keys are read first so that a previous open's keys never leak into this open's replies.
        readOpenKeys(parameter);
        openPop();
        showContent(parameter);
        return true;
    }

    /** 弹窗打开后填内容（打开消息的参数） */
    protected void showContent(Object parameter) {
    }

    /** 清掉上次的对象KEY和监听KEY，从打开消息的ControlMsgParam读入 */
    protected void readOpenKeys(Object parameter) {
        // Resetting first means an open message without a ControlMsgParam leaves both keys empty
        // instead of keeping the last open's values.
        objKey = "";
        monitorKey = "";
        if (parameter instanceof ControlMsgParam) {
            ControlMsgParam controlMsgParam = (ControlMsgParam) parameter;
            // Null keys become empty strings, so later isEmpty checks and sends never see null.
            objKey = controlMsgParam.getObjKey() == null ? "" : controlMsgParam.getObjKey();
            monitorKey = controlMsgParam.getReciveObjKey() == null ? "" : controlMsgParam.getReciveObjKey();
        }
    }

    /** 是否点击了这个按钮 */
    protected boolean isClick(String id, String msg, String buttonCode) {
        // A click matches only when the message is MSG_CLICK and the sender id equals the button's
        // node name.
        return msg.equals("MSG_CLICK") && id.equals(buttonCode);
    }

    /** 只关闭弹窗的按钮：点了就关闭弹窗 */
    protected boolean closeClick(String id, String msg, String buttonCode) {
        if (!isClick(id, msg, buttonCode)) {
            return false;
        }
        closePop();
        return true;
    }

    /** 关闭弹窗；打开时带了监听KEY的，通知预请求链这个弹窗已结束 */
    protected void closePop() {
        getUIManager().closePage(popPage);
        // An empty monitorKey means no monitor asked to be told, so nothing is sent.
        if (!monitorKey.isEmpty()) {
            Factoray.getInstance().getMsgObject().sendMessage("monitorPopNoOpenMsgHandle", monitorKey, "", "");
            // Cleared after sending so that a second close of the same open does not notify the
            // monitor twice.
            monitorKey = "";
        }
    }

    protected void openPop() {
        getUIManager().openPage(popPage);
    }

    protected UIManager getUIManager() {
        return (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
    }

    protected void setText(String uiCode, String content) {
        UIBaseView view = Factoray.getInstance().getUiObject().getControl(uiCode);
        // Controls that are missing or are not text views are skipped without error.
        if (view instanceof UITextView) {
            ((UITextView) view).setText(content);
        }
    }

    protected void setShowMode(String uiCode, int showMode) {
        UIBaseView view = Factoray.getInstance().getUiObject().getControl(uiCode);
        if (view != null) {
            view.setShowMode(showMode);
        }
    }

    /** 打开消息参数（ControlMsgParam的Map）里的值，没有时用默认值 */
    protected String getParamValue(Object parameter, String key, String defValue) {
        // Only a Map param is searched. Any other parameter type, a missing key, a null value or
        // an empty string all yield the default. For example, {"money": 5} gives "5", while
        // {"money": ""} gives the caller's default such as "0".
        if (parameter instanceof ControlMsgParam && ((ControlMsgParam) parameter).getParam() instanceof Map) {
            Object value = ((Map<?, ?>) ((ControlMsgParam) parameter).getParam()).get(key);
            if (value != null && !value.toString().isEmpty()) {
                return value.toString();
            }
        }
        return defValue;
    }

    /** 带对象KEY发消息（接收方按ControlMsgParam.objKey认领） */
    protected void sendWithObjKey(String msg, String id) {
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        // The receiver is addressed twice: by the sender id passed in, and by objKey inside a
        // fresh ControlMsgParam that carries an empty param map.
        controlMsgParam.setObjKey(objKey);
        controlMsgParam.setParam(new HashMap<String, Object>());
        Factoray.getInstance().getMsgObject().sendMessage(msg, id, "", controlMsgParam);
    }

    /** 不依赖模型的服务器请求，结果以DataSynchronizerDowload/DataSynchronizerUpload回给辨识卡（idCard） */
    protected void requestServer(String serverObjKey, String serverMsgKey, String synType, HashMap<String, String> param) {
        // Uses this component's idCard as the result receiver, so result handlers compare the
        // sender id with it.
        requestServer(serverObjKey, serverMsgKey, synType, idCard, param);
    }

    /** 同步结果的字段（结果消息参数里returnData的JSON），没有时为空串 */
    protected String getReturnValue(Object parameter, String key) {
        if (!(parameter instanceof Map)) {
            return "";
        }
        // returnData is turned into text and parsed as a JSON object. A null value becomes "null",
        // which fails to parse and, like any other parse error or a missing key, yields an empty
        // string.
        Object returnData = ((Map<?, ?>) parameter).get("returnData");
        try {
            return new org.json.JSONObject(String.valueOf(returnData)).optString(key, "");
        } catch (Exception e) {
            return "";
        }
    }

    protected String getErrCode(Object parameter) {
        // A non-Map parameter or a missing errCode gives an empty string.
        Object errCode = parameter instanceof Map ? ((Map<?, ?>) parameter).get("errCode") : null;
        return errCode == null ? "" : errCode.toString();
    }

    protected String getErrMsg(Object parameter) {
        Object errMsg = parameter instanceof Map ? ((Map<?, ?>) parameter).get("errMsg") : null;
        // Falls back to a network-error message when errMsg is missing or empty, so a toast always
        // has text.
        return errMsg == null || errMsg.toString().isEmpty() ? "网络异常，请重试" : errMsg.toString();
    }
}
