/*
 * Popup offering a card to claim. On open it takes the card from the open parameter, or from the
 * HomePageIsWaitGetAdanceCard model when the parameter is not that type, and keeps the card's type
 * in cardType. The claim button shows a loading message and sends a CardManage/receiveCard upload
 * request under ID_CARD. receiveResultMsgHandle later matches the reply by that id: it closes the
 * popup on success and leaves it open on failure. Closing the popup or a successful claim sends
 * NoCardTipsMsg.
 */
package com.frame.abs.business.controller.v4.PopWindow.Control;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.business.model.v8.cardinfo.HomePageIsWaitGetAdanceCard;

import java.util.HashMap;

/**
 * 首页“有卡待领取”弹窗：V9HomeCardGetMsg打开（参数为HomePageIsWaitGetAdanceCard），显示卡牌和用途；
 * 领取向服务器领卡（CardManage/receiveCard），成功后提示并回NoCardTipsMsg（首页预请求链继续）；关闭也回NoCardTipsMsg
 */
public class CardProgressPopHandle extends PopHandleBase {
    /** 打开弹窗的消息 */
    public static final String OPEN_MSG = "V9HomeCardGetMsg";
    public static final String POP_PAGE = "卡牌领取弹窗";
    /** 控件节点名前缀 */
    protected static final String POP_PAGE_PREFIX = "卡牌领取弹窗-";
    public static final String TEXT_CARD_NAME = POP_PAGE_PREFIX + "卡牌名称";
    public static final String TEXT_DES = POP_PAGE_PREFIX + "描述";
    public static final String BUTTON_GET = POP_PAGE_PREFIX + "领取按钮";
    public static final String BUTTON_CLOSE = POP_PAGE_PREFIX + "关闭按钮";
    /** 请求的辨识卡 */
    public static final String ID_CARD = "CardProgressPopHandle";
    /** 待领取的卡牌类型 */
    protected String cardType = "";

    public CardProgressPopHandle() {
        // Passing ID_CARD makes requestServer report results to this id, which
        // receiveResultMsgHandle checks.
        super(OPEN_MSG, POP_PAGE, ID_CARD);
    }

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        boolean isHandle = openMsgHandle(id, msg, parameter);
        if (!isHandle) {
            isHandle = getClickHandle(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = closeClickHandle(id, msg, parameter);
        }
        if (!isHandle) {
            // Result handling comes last and matches on the sender id first, then on the upload
            // message names.
            isHandle = receiveResultMsgHandle(id, msg, parameter);
        }
        return isHandle;
    }

    @Override
    protected void showContent(Object parameter) {
        HomePageIsWaitGetAdanceCard waitCard = parameter instanceof HomePageIsWaitGetAdanceCard ? (HomePageIsWaitGetAdanceCard) parameter
                : (HomePageIsWaitGetAdanceCard) Factoray.getInstance().getModel(HomePageIsWaitGetAdanceCard.objKey);
        cardType = waitCard.getCardType();
        setText(TEXT_CARD_NAME, waitCard.getCardName().isEmpty() ? cardType : waitCard.getCardName());
        setText(TEXT_DES, getCardDes(waitCard));
    }

    /** 领取：向服务器领卡 */
    protected boolean getClickHandle(String id, String msg, Object parameter) {
        if (!isClick(id, msg, BUTTON_GET)) {
            return false;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("cardType", cardType);
        // The loading message stays until one of the result branches calls loaddingClose.
        loaddingShow("领取中...");
        requestServer("CardManage", "receiveCard", "upload", param);
        return true;
    }

    /** 关闭：关闭弹窗，首页预请求链继续 */
    protected boolean closeClickHandle(String id, String msg, Object parameter) {
        if (!isClick(id, msg, BUTTON_CLOSE)) {
            return false;
        }
        closePop();
        Factoray.getInstance().getMsgObject().sendMessage("NoCardTipsMsg", "", "", "");
        return true;
    }

    /** 卡牌用途说明 */
    protected String getCardDes(HomePageIsWaitGetAdanceCard waitCard) {
        // Only the two known card types get a description; any other type shows an empty string.
        if ("balanceWithdrawalCard".equals(waitCard.getCardType())) {
            return "使用后可优先提现余额到微信";
        }
        if ("advance".equals(waitCard.getCardType())) {
            // For example, an addMoney of 0.5 gives "使用后任务可加价0.5元微信秒到账".
            return "使用后任务可加价" + waitCard.getAddMoney() + "元微信秒到账";
        }
        return "";
    }

    /** 领卡的结果 */
    protected boolean receiveResultMsgHandle(String id, String msg, Object parameter) {
        if (!id.equals(ID_CARD)) {
            return false;
        }
        if (msg.equals("DataSynchronizerUpload")) {
            loaddingClose();
            // Only errCode "10000" takes the success path. Any other code, including a missing
            // one, keeps the popup open and shows the server's errMsg or the fallback text from
            // getErrMsg.
            if ("10000".equals(getErrCode(parameter))) {
                closePop();
                toastTips("领取成功，已放入卡包");
                Factoray.getInstance().getMsgObject().sendMessage("NoCardTipsMsg", "", "", "");
            } else {
                toastTips(getErrMsg(parameter));
            }
            return true;
        }
        // A failed upload only hides loading and shows a toast, leaving the popup open for another
        // try.
        if (msg.equals("DataSynchronizerUploadFail")) {
            loaddingClose();
            toastTips("网络异常，请重试");
            return true;
        }
        return false;
    }
}
