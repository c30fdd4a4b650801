package com.frame.abs.business.controller.v4.PopWindow.Control;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UITextView;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;
import java.util.Map;

/**
 * 更换提现账户弹窗：ChangeAccountPopOpenMsg打开（ControlMsgParam.objKey为打开者的辨识卡），
 * 去更换回ChangeAccountPopToBingdingMsg（带回objKey，打开者按它认领：提现详情重新提交订单），取消关闭
 */
public class ChangeAccountPopHandle extends ComponentBase {
    /** 打开弹窗的消息 */
    public static final String OPEN_MSG = "ChangeAccountPopOpenMsg";
    public static final String POP_PAGE = "更换账户弹窗";
    /** 控件节点名前缀 */
    protected static final String POP_PAGE_PREFIX = "更换账户弹窗-";
    public static final String TEXT_DES = POP_PAGE_PREFIX + "内容";
    public static final String BUTTON_CHANGE = POP_PAGE_PREFIX + "去更换按钮";
    public static final String BUTTON_CANCEL = POP_PAGE_PREFIX + "取消按钮";
    /** 打开消息带来的对象KEY（按钮回消息时带回，接收方按它认领） */
    protected String objKey = "";
    /** 打开消息带来的监听KEY（预请求链的监听组件）：弹窗关闭后回monitorPopNoOpenMsgHandle，链接着往下走 */
    protected String monitorKey = "";

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        boolean isHandle = openMsgHandle(id, msg, parameter);
        if (!isHandle) {
            isHandle = changeClickHandle(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = cancelClickHandle(id, msg, parameter);
        }
        return isHandle;
    }

    protected boolean openMsgHandle(String id, String msg, Object parameter) {
        if (!msg.equals(OPEN_MSG)) {
            return false;
        }
        objKey = "";
        monitorKey = "";
        if (parameter instanceof ControlMsgParam) {
            ControlMsgParam controlMsgParam = (ControlMsgParam) parameter;
            objKey = controlMsgParam.getObjKey() == null ? "" : controlMsgParam.getObjKey();
            monitorKey = controlMsgParam.getReciveObjKey() == null ? "" : controlMsgParam.getReciveObjKey();
        }
        openPop();
        setText(TEXT_DES, getParamValue(parameter, "des", "提现账户信息有误，请更换提现账户后重新提交"));
        return true;
    }

    /** 去更换：关闭弹窗，通知打开者去更换账户 */
    protected boolean changeClickHandle(String id, String msg, Object parameter) {
        if (!msg.equals("MSG_CLICK") || !id.equals(BUTTON_CHANGE)) {
            return false;
        }
        closePop();
        sendWithObjKey("ChangeAccountPopToBingdingMsg", "ChangeAccountPopHandle");
        return true;
    }

    /** 取消：关闭弹窗 */
    protected boolean cancelClickHandle(String id, String msg, Object parameter) {
        if (!msg.equals("MSG_CLICK") || !id.equals(BUTTON_CANCEL)) {
            return false;
        }
        closePop();
        return true;
    }

    /** 关闭弹窗；打开时带了监听KEY的，通知预请求链这个弹窗已结束 */
    protected void closePop() {
        getUIManager().closePage(POP_PAGE);
        if (!monitorKey.isEmpty()) {
            Factoray.getInstance().getMsgObject().sendMessage("monitorPopNoOpenMsgHandle", monitorKey, "", "");
            monitorKey = "";
        }
    }

    protected void openPop() {
        getUIManager().openPage(POP_PAGE);
    }

    protected UIManager getUIManager() {
        return (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
    }

    protected void setText(String uiCode, String content) {
        UIBaseView view = Factoray.getInstance().getUiObject().getControl(uiCode);
        if (view instanceof UITextView) {
            ((UITextView) view).setText(content);
        }
    }

    /** 打开消息参数（ControlMsgParam的Map）里的值，没有时用默认值 */
    protected String getParamValue(Object parameter, String key, String defValue) {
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
        controlMsgParam.setObjKey(objKey);
        controlMsgParam.setParam(new HashMap<String, Object>());
        Factoray.getInstance().getMsgObject().sendMessage(msg, id, "", controlMsgParam);
    }
}
