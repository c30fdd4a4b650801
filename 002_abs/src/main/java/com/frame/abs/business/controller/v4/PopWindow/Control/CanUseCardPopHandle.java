/*
 * Popup offering a usable card. Its name comes from the HomePageGetCanCardInfo model, not from the
 * open parameter. The use button closes the popup and opens the use-confirmation popup through
 * UseCardTwoConfirmPopOpenMsg. Closing sends NoCardTipsMsg so the home-page flow continues. Both
 * buttons go through closePop, so a monitor key from the open message is reported before either
 * follow-up message.
 */
package com.frame.abs.business.controller.v4.PopWindow.Control;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.business.model.v8.cardinfo.HomePageGetCanCardInfo;

/**
 * 首页“有卡可用”弹窗：V9HomePageUseCardHandle打开，显示可用卡牌（HomePageGetCanCardInfo）；
 * 去使用打开二次确认弹窗（UseCardTwoConfirmPopOpenMsg），关闭回NoCardTipsMsg让首页预请求链继续
 */
public class CanUseCardPopHandle extends PopHandleBase {
    /** 打开弹窗的消息 */
    public static final String OPEN_MSG = "V9HomePageUseCardHandle";
    public static final String POP_PAGE = "卡牌使用提示弹窗";
    /** 控件节点名前缀 */
    protected static final String POP_PAGE_PREFIX = "卡牌使用提示弹窗-";
    public static final String TEXT_CARD_NAME = POP_PAGE_PREFIX + "卡牌名称";
    public static final String BUTTON_USE = POP_PAGE_PREFIX + "去使用按钮";
    public static final String BUTTON_CLOSE = POP_PAGE_PREFIX + "关闭按钮";

    public CanUseCardPopHandle() {
        super(OPEN_MSG, POP_PAGE);
    }

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        boolean isHandle = openMsgHandle(id, msg, parameter);
        if (!isHandle) {
            isHandle = useClickHandle(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = closeClickHandle(id, msg, parameter);
        }
        return isHandle;
    }

    @Override
    protected void showContent(Object parameter) {
        HomePageGetCanCardInfo canCardInfo = (HomePageGetCanCardInfo) Factoray.getInstance().getModel(HomePageGetCanCardInfo.objKey);
        // Falls back to the card type when the name is empty; for example, name "" and type
        // "advance" shows "advance".
        setText(TEXT_CARD_NAME, canCardInfo.getCardName().isEmpty() ? canCardInfo.getCardType() : canCardInfo.getCardName());
    }

    /** 去使用：关闭弹窗，打开二次确认 */
    protected boolean useClickHandle(String id, String msg, Object parameter) {
        if (!isClick(id, msg, BUTTON_USE)) {
            return false;
        }
        closePop();
        Factoray.getInstance().getMsgObject().sendMessage("UseCardTwoConfirmPopOpenMsg", "", "", "");
        return true;
    }

    /** 关闭：关闭弹窗，首页预请求链继续 */
    protected boolean closeClickHandle(String id, String msg, Object parameter) {
        if (!isClick(id, msg, BUTTON_CLOSE)) {
            return false;
        }
        closePop();
        // Only the close path sends NoCardTipsMsg; the use path hands off to the confirmation
        // popup instead.
        Factoray.getInstance().getMsgObject().sendMessage("NoCardTipsMsg", "", "", "");
        return true;
    }
}
