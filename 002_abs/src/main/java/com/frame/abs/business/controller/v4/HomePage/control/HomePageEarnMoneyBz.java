/*
 * Sends the same task page open message for a click on either home recommendation image, so both
 * lead to one page.
 */
package com.frame.abs.business.controller.v4.HomePage.control;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.frame.base.Factoray;

/**
 * 首页赚钱入口（应用赚推荐、游戏任务推荐）：点击打开5.2任务页（TaskV5MsgPageOpen）
 */
public class HomePageEarnMoneyBz extends ComponentBase {
    /**
     * Both ids are compared with the click id, so they must match the layout node names exactly.
     */
    public static final String APP_EARN = "4.0首页内容层-应用赚推荐-推荐应用层-游戏列表图";
    public static final String GAME_RECOMMEND = "4.0首页内容层-游戏任务推荐-游戏列表图";

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        if (msg.equals("MSG_CLICK") && (id.equals(APP_EARN) || id.equals(GAME_RECOMMEND))) {
            Factoray.getInstance().getMsgObject().sendMessage("TaskV5MsgPageOpen", "TaskV5PageId", "", "");
            return true;
        }
        return false;
    }
}
