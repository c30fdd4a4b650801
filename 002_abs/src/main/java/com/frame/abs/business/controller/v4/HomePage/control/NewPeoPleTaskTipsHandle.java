/*
 * Shows the new-user task reward pop-up: NewPeopleTaskTipsMsg opens it and writes the money value
 * from the message parameter, and the confirm button closes it. The two handlers match different
 * messages, so at most one acts on each message.
 */
package com.frame.abs.business.controller.v4.HomePage.control;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UITextView;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

import java.util.Map;

/**
 * 新人任务奖励提示：NewPeopleTaskTipsMsg（参数money）打开奖励提示弹窗，显示获得的金额，我知道了关闭
 */
public class NewPeoPleTaskTipsHandle extends ComponentBase {
    public static final String POP_PAGE = "新人任务奖励提示弹窗";
    public static final String MONEY_TEXT = "新人任务奖励提示弹窗-金额";
    public static final String KNOW_BUTTON = "新人任务奖励提示弹窗-我知道了按钮";

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        boolean isHandle = openMsgHandle(id, msg, parameter);
        if (!isHandle) {
            isHandle = knowClickHandle(id, msg, parameter);
        }
        return isHandle;
    }

    protected boolean openMsgHandle(String id, String msg, Object parameter) {
        if (!msg.equals("NewPeopleTaskTipsMsg")) {
            return false;
        }
        // The amount stays 0 when the parameter is not a ControlMsgParam holding a map or when the
        // map has no money entry; money 1.5 gives "恭喜获得1.5元".
        String money = "0";
        if (parameter instanceof ControlMsgParam && ((ControlMsgParam) parameter).getParam() instanceof Map) {
            Object value = ((Map<?, ?>) ((ControlMsgParam) parameter).getParam()).get("money");
            if (value != null) {
                money = value.toString();
            }
        }
        // The pop-up opens first; if the money control is missing or is not a text view, the
        // pop-up shows without the amount.
        getUIManager().openPage(POP_PAGE);
        UIBaseView view = Factoray.getInstance().getUiObject().getControl(MONEY_TEXT);
        if (view instanceof UITextView) {
            ((UITextView) view).setText("恭喜获得" + money + "元");
        }
        return true;
    }

    protected boolean knowClickHandle(String id, String msg, Object parameter) {
        if (msg.equals("MSG_CLICK") && id.equals(KNOW_BUTTON)) {
            getUIManager().closePage(POP_PAGE);
            return true;
        }
        return false;
    }

    /**
     * The UI manager is looked up on every call rather than kept in a field.
     */
    protected UIManager getUIManager() {
        return (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
    }
}
