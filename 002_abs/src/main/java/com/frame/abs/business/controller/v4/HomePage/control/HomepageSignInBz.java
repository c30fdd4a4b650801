/*
 * Opens the sign-in page either for a plain click on the sign-in layer or for an item click in its
 * list. The two events use different message names, so each is checked as its own id and msg pair.
 */
package com.frame.abs.business.controller.v4.HomePage.control;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.frame.base.Factoray;

/**
 * 首页签到层：点签到层或签到列表的一项，打开7.0签到页（V7SignInMsgPageOpen）
 */
public class HomepageSignInBz extends ComponentBase {
    public static final String SIGN_IN_LAYER = "4.0首页内容层-签到层";
    public static final String SIGN_IN_LIST = "4.0首页内容层-签到层-签到列表";

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        boolean isClick = msg.equals("MSG_CLICK") && id.equals(SIGN_IN_LAYER);
        boolean isListClick = msg.equals("LIST_CLICK_ITEM") && id.equals(SIGN_IN_LIST);
        if (isClick || isListClick) {
            Factoray.getInstance().getMsgObject().sendMessage("V7SignInMsgPageOpen", "V7SignInV4PageId", "", "");
            return true;
        }
        return false;
    }
}
