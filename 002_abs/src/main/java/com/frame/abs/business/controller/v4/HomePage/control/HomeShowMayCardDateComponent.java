/*
 * Updates the home card name each time card data sync completes, using the card name or, when that
 * is empty, the card type. It always returns false, so other components still receive the same
 * message.
 */
package com.frame.abs.business.controller.v4.HomePage.control;

import com.frame.abs.business.controller.v4.HomePage.view.HomePageManage;
import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.business.model.v8.cardPack.UserCardInfo;
import com.frame.abs.frame.base.Factoray;

/**
 * 首页“我的卡牌”：卡牌数据同步完成（V9CardPackSyncCompleteMsg）时显示当前使用中的卡牌。
 * 只是显示，不认领消息（返回false），同一消息的其他处理照常进行
 */
public class HomeShowMayCardDateComponent extends ComponentBase {
    protected HomePageManage homePageManage = new HomePageManage();

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        if (msg.equals("V9CardPackSyncCompleteMsg")) {
            UserCardInfo userCardInfo = (UserCardInfo) Factoray.getInstance().getModel(UserCardInfo.objKey);
            // If the type is empty as well, setCardName receives an empty string and shows the
            // no-card text.
            String name = userCardInfo.getCardName().isEmpty() ? userCardInfo.getCardType() : userCardInfo.getCardName();
            homePageManage.setCardName(name);
        }
        return false;
    }
}
