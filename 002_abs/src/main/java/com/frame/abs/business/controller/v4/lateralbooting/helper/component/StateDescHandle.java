/*
 * Opens the lateral guide page when a task-guide open message addressed to "taskGuide" arrives,
 * and closes it on the back button. The "state" value in the message parameter picks the
 * explanation text, and openMsgHandle reads it before the page opens. Messages meant for other
 * receivers are not claimed, so other components still get them.
 */
package com.frame.abs.business.controller.v4.lateralbooting.helper.component;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UITextView;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

import java.util.Map;

/**
 * 横向引导的状态说明：打开任务引导（GuideV4MsgPageOpen，ControlMsgParam.reciveObjKey为"taskGuide"，
 * 参数state见Flags）时打开横向引导页，按state显示引导说明；返回按钮关闭
 */
public class StateDescHandle extends ComponentBase {
    public static final String GUIDE_PAGE = "横向引导";
    public static final String STATE_DESC_TEXT = "横向引导-状态说明";
    public static final String BACK_BUTTON = "横向引导-返回按钮";

    /** 引导的来源状态 */
    public static class Flags {
        /** 普通：签到任务达标引导 */
        public static final String Normal = "normal";
        /** 福袋：账单页的福袋引导 */
        public static final String FortuneBag = "fortuneBag";
    }

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        boolean isHandle = openMsgHandle(id, msg, parameter);
        if (!isHandle) {
            isHandle = backClickHandle(id, msg, parameter);
        }
        return isHandle;
    }

    protected boolean openMsgHandle(String id, String msg, Object parameter) {
        // Both the message name and a ControlMsgParam parameter are required, and anything else is
        // passed on.
        if (!msg.equals("GuideV4MsgPageOpen") || !(parameter instanceof ControlMsgParam)) {
            return false;
        }
        ControlMsgParam controlMsgParam = (ControlMsgParam) parameter;
        // The same open message can serve other guides, so only the "taskGuide" receiver is
        // claimed here.
        if (!"taskGuide".equals(controlMsgParam.getReciveObjKey())) {
            return false;
        }
        // Normal is the default whenever the parameter is not a Map or has no "state" entry.
        String state = Flags.Normal;
        if (controlMsgParam.getParam() instanceof Map) {
            Object value = ((Map<?, ?>) controlMsgParam.getParam()).get("state");
            if (value != null) {
                // Any non-null value is turned into text with toString, so a non-string state
                // still works.
                state = value.toString();
            }
        }
        getUIManager().openPage(GUIDE_PAGE);
        // The page is opened before the node is looked up, and the text is set only if the node is
        // a text view.
        UIBaseView view = Factoray.getInstance().getUiObject().getControl(STATE_DESC_TEXT);
        if (view instanceof UITextView) {
            ((UITextView) view).setText(getStateDesc(state));
        }
        return true;
    }

    protected boolean backClickHandle(String id, String msg, Object parameter) {
        if (msg.equals("MSG_CLICK") && id.equals(BACK_BUTTON)) {
            // Closes this page directly by name, not by going back.
            getUIManager().closePage(GUIDE_PAGE);
            return true;
        }
        return false;
    }

    /** 各状态的引导说明 */
    protected String getStateDesc(String state) {
        // Only "fortuneBag" selects the bag wording, and every other state, including unknown
        // ones, gets the sign-in wording.
        if (Flags.FortuneBag.equals(state)) {
            return "完成下面的任务，即可领取福袋奖励";
        }
        return "完成下面的任务，签到即可达标领取奖励";
    }

    protected UIManager getUIManager() {
        return (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
    }
}
