/*
 * Opens and closes the safety-check popup and writes the login type onto its two buttons.
 * receiveMsg resolves each message to an event key through MessageToEvent. It closes the popup
 * only when EventBind maps that event to SafeCheckPopPageManage.closeProcess.
 */
package com.frame.abs.business.view;

import com.frame.abs.business.tool.EventBind;
import com.frame.abs.business.tool.MessageToEvent;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;

/**
 * 安全校验弹窗（登录前的人机校验）。
 * 校验按钮的点击带着按钮控件（用户数据为"微信登录"或"手机登录"）绑定到
 * LoginModule.phoneSafeCheckPassHandle；关闭按钮绑定到本对象的closeProcess。
 */
public class SafeCheckPopPageManage extends BusinessViewBase {
    public static final String PAGE_ID = "安全校验弹窗";
    public static final String VERIFY_BUTTON = "安全校验弹窗-校验按钮";
    public static final String CLOSE_BUTTON = "安全校验弹窗-关闭按钮";

    @Override
    protected void receiveMsg(String msgUid, String msgKey, Object obj) {
        MessageToEvent msgToEvent = (MessageToEvent) Factoray.getInstance().getTool("MessageToEvent");
        String eventKey = msgToEvent.getEventKey(msgUid, msgKey);
        EventBind eventBind = (EventBind) Factoray.getInstance().getTool("EventBind");
        // The literal is on the left, so an event with no bound function just fails the match.
        if ("SafeCheckPopPageManage.closeProcess".equals(eventBind.getFunctionKey(eventKey))) {
            closeSafeCheckPopPage();
        }
    }

    /** 显示安全校验弹窗 */
    public void displaySafeCheckPopPage() {
        UIManager uiManager = (UIManager) uiFactoryObj.getBussiness(UIKeyDefine.UIManager);
        uiManager.openPage(PAGE_ID);
    }

    /** 关闭安全校验弹窗 */
    public void closeSafeCheckPopPage() {
        UIManager uiManager = (UIManager) uiFactoryObj.getBussiness(UIKeyDefine.UIManager);
        uiManager.closePage(PAGE_ID);
    }

    /**
     * 把登录方式写到校验按钮和关闭按钮的用户数据上，校验结果处理按它决定登录方式
     */
    public void setUserDataToPage(String userData) {
        // Untyped lookups: both buttons get the same user data, and a missing one is skipped while
        // the other is still set.
        UIBaseView verifyButton = uiFactoryObj.getControl(VERIFY_BUTTON);
        if (verifyButton != null) {
            verifyButton.setUserData(userData);
        }
        UIBaseView closeButton = uiFactoryObj.getControl(CLOSE_BUTTON);
        if (closeButton != null) {
            closeButton.setUserData(userData);
        }
    }
}
