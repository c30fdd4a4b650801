/*
 * Asks the user to confirm using the card held in the HomePageGetCanCardInfo model, sends the use
 * request, and handles its result. receiveMsg tries open, confirm click, cancel click and server
 * result in turn, and stops at the first that claims the message. The confirm click shows a
 * loading page that only the result handler closes. Success and cancel both send NoCardTipsMsg,
 * but a rejected or failed request leaves the popup open for another try.
 */
package com.frame.abs.business.controller.v4.PopWindow.Control;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.business.model.v8.cardinfo.HomePageGetCanCardInfo;

import java.util.HashMap;

/**
 * 使用卡牌的二次确认弹窗：UseCardTwoConfirmPopOpenMsg打开；确定向服务器使用可用卡牌（CardManage/useCard），
 * 成功提示并回NoCardTipsMsg（首页预请求链继续），失败提示服务器的说明；取消关闭并回NoCardTipsMsg
 */
public class UseCardTwoConfirmPopHandle extends PopHandleBase {
    /** 打开弹窗的消息 */
    public static final String OPEN_MSG = "UseCardTwoConfirmPopOpenMsg";
    public static final String POP_PAGE = "卡牌使用确认弹窗";
    /** 控件节点名前缀 */
    protected static final String POP_PAGE_PREFIX = "卡牌使用确认弹窗-";
    public static final String TEXT_DES = POP_PAGE_PREFIX + "内容";
    public static final String BUTTON_SURE = POP_PAGE_PREFIX + "确定按钮";
    public static final String BUTTON_CANCEL = POP_PAGE_PREFIX + "取消按钮";
    /** 请求的辨识卡 */
    public static final String ID_CARD = "UseCardTwoConfirmPopHandle";

    public UseCardTwoConfirmPopHandle() {
        super(OPEN_MSG, POP_PAGE, ID_CARD);
    }

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        boolean isHandle = openMsgHandle(id, msg, parameter);
        if (!isHandle) {
            isHandle = sureClickHandle(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = cancelClickHandle(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = useResultMsgHandle(id, msg, parameter);
        }
        return isHandle;
    }

    @Override
    protected void showContent(Object parameter) {
        HomePageGetCanCardInfo canCardInfo = (HomePageGetCanCardInfo) Factoray.getInstance().getModel(HomePageGetCanCardInfo.objKey);
        // An empty card name falls back to the card type, so the prompt never reads "确定使用吗？".
        String name = canCardInfo.getCardName().isEmpty() ? canCardInfo.getCardType() : canCardInfo.getCardName();
        setText(TEXT_DES, "确定使用" + name + "吗？");
    }

    /** 确定：向服务器使用卡牌 */
    protected boolean sureClickHandle(String id, String msg, Object parameter) {
        if (!isClick(id, msg, BUTTON_SURE)) {
            return false;
        }
        HomePageGetCanCardInfo canCardInfo = (HomePageGetCanCardInfo) Factoray.getInstance().getModel(HomePageGetCanCardInfo.objKey);
        HashMap<String, String> param = new HashMap<>();
        param.put("cardType", canCardInfo.getCardType());
        // The loading page stays up until either DataSynchronizerUpload or
        // DataSynchronizerUploadFail arrives for ID_CARD.
        loaddingShow("使用中...");
        requestServer("CardManage", "useCard", "upload", param);
        return true;
    }

    /** 取消：关闭弹窗，首页预请求链继续 */
    protected boolean cancelClickHandle(String id, String msg, Object parameter) {
        if (!isClick(id, msg, BUTTON_CANCEL)) {
            return false;
        }
        closePop();
        // Cancelling still lets the home-page chain continue, just as a successful use does.
        Factoray.getInstance().getMsgObject().sendMessage("NoCardTipsMsg", "", "", "");
        return true;
    }

    /** 使用卡牌的结果 */
    protected boolean useResultMsgHandle(String id, String msg, Object parameter) {
        // Results addressed to any other id are left for other handlers.
        if (!id.equals(ID_CARD)) {
            return false;
        }
        if (msg.equals("DataSynchronizerUpload")) {
            loaddingClose();
            // Only "10000" counts as success. Any other code shows the server's error message and
            // keeps the popup open, so the user can confirm again or cancel.
            if ("10000".equals(getErrCode(parameter))) {
                closePop();
                toastTips("卡牌使用成功");
                Factoray.getInstance().getMsgObject().sendMessage("NoCardTipsMsg", "", "", "");
            } else {
                toastTips(getErrMsg(parameter));
            }
            return true;
        }
        // A transport failure shows a generic network tip and does not send NoCardTipsMsg, so the
        // chain waits for the user's next choice.
        if (msg.equals("DataSynchronizerUploadFail")) {
            loaddingClose();
            toastTips("网络异常，请重试");
            return true;
        }
        return false;
    }
}
