/*
 * Turns a click on either the poke button animation or the poke text on the home page into
 * NewPeopleTaskPopOpenMsg, which NewPeopleTaskHandle answers by requesting the new-user task and
 * then opening its pop-up.
 */
package com.frame.abs.business.controller.v4.HomePage.control;

import com.frame.abs.business.controller.v4.HomePage.view.HomePageManage;
import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.frame.base.Factoray;

/**
 * 首页“戳一下”入口：点击打开新人任务弹窗（NewPeopleTaskPopOpenMsg）
 */
public class HomePageCyxBz extends ComponentBase {

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        if (msg.equals("MSG_CLICK") && (id.equals(HomePageManage.CYX_BUTTON) || id.equals(HomePageManage.CYX_TEXT))) {
            Factoray.getInstance().getMsgObject().sendMessage("NewPeopleTaskPopOpenMsg", "", "", "");
            return true;
        }
        return false;
    }
}
