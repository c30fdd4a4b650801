/*
 * Reacts to PopwinOpenGoSign by closing the sign-in guide pop-up and then sending the same sign-in
 * page open message that HomepageSignInBz sends, so both routes reach one page.
 */
package com.frame.abs.business.controller.v4.HomePage.control;

import com.frame.abs.business.controller.v4.PopWindow.View.EnterSignPopWinManage;
import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.frame.base.Factoray;

/**
 * 签到引导：签到引导弹窗点了引导图（PopwinOpenGoSign）后关掉引导弹窗，打开7.0签到页
 */
public class SignInTaskGuideHandle extends ComponentBase {
    protected EnterSignPopWinManage signPopWinManage = new EnterSignPopWinManage();

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        if (msg.equals("PopwinOpenGoSign")) {
            signPopWinManage.closeWin();
            Factoray.getInstance().getMsgObject().sendMessage("V7SignInMsgPageOpen", "V7SignInV4PageId", "", "");
            return true;
        }
        return false;
    }
}
