/*
 * Decides which home-page card prompt to show when V9CardPackPopDetectionMsg arrives. It reads
 * card models from the factory and picks exactly one of three outcomes in priority order. A card
 * waiting to be claimed opens the claim popup. Otherwise, if the user holds no card and one is
 * available, the use prompt is sent. Otherwise a no-card tip is sent. Every decision reads the
 * current model contents, so the result depends on those models being filled before the message
 * arrives.
 */
package com.frame.abs.business.controller.v9.cardPack.helper.component.homePage;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.business.model.v8.cardPack.UserCardInfo;
import com.frame.abs.business.model.v8.cardinfo.HomePageGetCanCardInfo;
import com.frame.abs.business.model.v8.cardinfo.HomePageIsWaitGetAdanceCard;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.SystemTool;
import com.belredex.xqll.business.model.general.cardInfo.CardInfo;

/**
 * 首页卡牌弹框事件侦听器
 */
public class V9CardPackPopDetectionHandle extends ComponentBase {
    public static final String idCard = "V9CardPackPopDetectionHandleIdCard";

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        boolean isHandle = false;
        if (!isHandle) {
            isHandle = startDetectionMsgHandle(id, msg, parameter);
        }
        return isHandle;
    }

    /**
     * 卡牌弹框检测
     *
     * @param id        任意
     * @param msg        V9CardPackPopDetectionMsg
     * @param parameter 任意
     * @return 是否执行
     */
    protected boolean startDetectionMsgHandle(String id, String msg, Object parameter) {
        boolean isHandle = false;
        if (msg.equals("V9CardPackPopDetectionMsg")) {
            // getNowStatus is read twice, once for the check and again here to get the non-null
            // waiting card that goes into the popup.
            if (isCanGetCard()) {
                HomePageIsWaitGetAdanceCard isWaitGetAdanceCard = getNowStatus();
                sendOpenCardPop(isWaitGetAdanceCard);
            } else if (isCanUseCard()) {
                sendPopupMessage();
            } else {
                sendNoCardMsgTipMsg();
            }
            // Any matching message is reported as handled, whichever branch runs.
            isHandle = true;
        }
        return isHandle;
    }

    /**
     * 判断是否可领取卡牌
     *
     * @return true--可领取
     */
    protected boolean isCanGetCard() {
        return getNowStatus() != null;
    }

    /**
     * 判断是否可使用卡牌
     *
     * @return true--可使用
     */
    protected boolean isCanUseCard() {
        boolean z = false;
        // The use prompt applies only when neither card source shows a held card and the
        // available-card model has a non-empty card type.
        if (!getNowCard()) {
            HomePageGetCanCardInfo getCanCardInfo = (HomePageGetCanCardInfo) Factoray.getInstance().getModel(HomePageGetCanCardInfo.objKey);
            String cardType = getCanCardInfo.getCardType();
            if (!SystemTool.isEmpty(cardType)) {
                z = true;
            }
        }
        return z;
    }

    /**
     * 判断当前是否已有卡牌
     *
     * @return true --- 已有卡牌
     */
    protected boolean getNowCard() {
        /* V9当前卡牌状态*/
        UserCardInfo userCardInfo = (UserCardInfo) Factoray.getInstance().getModel(UserCardInfo.objKey);
        String cardType = userCardInfo.getCardType();

        /* 框架--- 用户卡牌信息*/
        CardInfo cardInfo = (CardInfo) com.belredex.xqll.frame.base.Factoray.getInstance().getModel("CardInfo");

        // True if the framework CardInfo has a non-zero numeric type or the V9 UserCardInfo has a
        // non-empty type string. Example: numeric type 0 and an empty string mean no current card.
        return cardInfo.getCardType() != 0 || !SystemTool.isEmpty(cardType);
    }

    /**
     * 获取当前待领取的卡牌
     *
     * @return 待领取的卡牌，没有时返回null
     */
    protected HomePageIsWaitGetAdanceCard getNowStatus() {
        HomePageIsWaitGetAdanceCard isWaitGetAdanceCard = (HomePageIsWaitGetAdanceCard) Factoray.getInstance().getModel(HomePageIsWaitGetAdanceCard.objKey);
        String cardType = isWaitGetAdanceCard.getCardType();
        // An empty card type is treated as no waiting card, so callers test for null rather than
        // checking the type themselves.
        if (SystemTool.isEmpty(cardType)) {
            isWaitGetAdanceCard = null;
        }
        return isWaitGetAdanceCard;
    }

    /**
     * 发送领取卡牌事件
     */
    protected void sendOpenCardPop(HomePageIsWaitGetAdanceCard isWaitGetAdanceCard) {
        Factoray.getInstance().getMsgObject().sendMessage("V9HomeCardGetMsg", "", "", isWaitGetAdanceCard);
    }

    /**
     * 弹出卡牌使用提示弹框
     */
    public void sendPopupMessage() {
        Factoray.getInstance().getMsgObject().sendMessage("V9HomePageUseCardHandle", "", "", "");
    }

    /**
     * 获取卡牌描述
     *
     * @param isWaitGetAdanceCard 需要获取描述的卡牌类型
     * @return 描述内容
     */
    protected String getCardDes(HomePageIsWaitGetAdanceCard isWaitGetAdanceCard) {
        String s ;
        // The card type must be non-null, since a switch on a null String throws
        // NullPointerException.
        switch (isWaitGetAdanceCard.getCardType()){
            case "balanceWithdrawalCard":
                s = "使用后可优先提现余额到微信";
            break;
            case   "advance":
                s ="使用后任务可加价"+isWaitGetAdanceCard.getAddMoney()+"元微信秒到账";
                break;
            // Any type not listed gives an empty description.
            default:
                s = "";
                break;
        }
        return s;
    }

    /**
     * 发送无卡牌提示信息
     */
    protected void sendNoCardMsgTipMsg() {
        Factoray.getInstance().getMsgObject().sendMessage("NoCardTipsMsg", "", "", "");
    }
}
