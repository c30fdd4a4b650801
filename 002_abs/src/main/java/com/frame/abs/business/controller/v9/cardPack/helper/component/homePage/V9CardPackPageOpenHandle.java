/*
 * Forwards the open-card-pack message unchanged to the task SDK's own message object, so the SDK's
 * card pack component opens the page.
 */
package com.frame.abs.business.controller.v9.cardPack.helper.component.homePage;

import com.frame.abs.business.controller.v4.frame.ComponentBase;

/**
 * 打开卡包页（OPEN_CARD_PACK_PAGE_MSG，发送者cardPackId：首页发现tab、新卡提示去查看、新提现卡去查看）：
 * 卡包页在任务SDK里，消息原样交给SDK的消息总线，由SDK的卡包组件在BelreDexActivity里打开
 */
public class V9CardPackPageOpenHandle extends ComponentBase {

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        // Both the message and the sender must match; anything else returns false and is left to
        // other components.
        if (!(msg.equals("OPEN_CARD_PACK_PAGE_MSG") && id.equals("cardPackId"))) {
            return false;
        }
        com.belredex.xqll.frame.base.Factoray.getInstance().getMsgObject().sendMessage(msg, id, "", parameter);
        return true;
    }
}
