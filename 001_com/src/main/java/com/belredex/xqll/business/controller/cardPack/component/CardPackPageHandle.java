/*
 * Drives the card pack through messages to receiveMsg: the page, the reminder pop-up, the
 * get-card-complete tip and the per-request card sync. Downloads and uploads go through the
 * DataSynchronizer tool, each tagged with a sync id (PAGE_CARD_SYNC, CAN_CARD_SYNC, GET_CARD_SYNC,
 * or SdkCardSync_ plus an idCard). Their result messages come back with that id as objKey, which
 * is how receiveMsg tells them apart. Detection state lives in detectionIdCard:
 * CardPackDetectionMsg sets it, and detectionComplete clears it and reports it once, whichever way
 * the pop-up flow ends. pickCardName carries the card name from the pick click to the upload
 * result.
 */
package com.belredex.xqll.business.controller.cardPack.component;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.agreement.ReturnAgreement;
import com.belredex.xqll.business.controller.agreement.ReturnAgreementManage;
import com.belredex.xqll.business.controller.dataSync.helper.component.general.ModelDataSyncHandle;
import com.belredex.xqll.business.controller.listPage.bztool.TaskOpenHelperTool;
import com.belredex.xqll.business.model.ModelJsonTool;
import com.belredex.xqll.business.model.cardPack.GetCanCardInfo;
import com.belredex.xqll.business.model.cardPack.UserCardInfo;
import com.belredex.xqll.business.model.tool.DataSynchronizer;
import com.belredex.xqll.business.view.GetCardCompleteTipPopManage;
import com.belredex.xqll.business.view.cardPack.CardBagRemindPopPageManage;
import com.belredex.xqll.business.view.cardPack.CardPackPageManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.SystemTool;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 卡包：
 * openCardPackPageMsg / OPEN_CARD_PACK_PAGE_MSG（发送者cardPackId）打开卡包页（没有SDK页面在前台时启动BelreDexActivity），
 * 列出上次下载的用户的卡，下载（userCardInfo）后再列出，返回时关闭（是BelreDexActivity最后的页面时一并结束它）；
 * cardBagReminderPopOpenMsg打开卡包提醒弹窗：有可领的卡（getCanCardInfo）时显示立即领取，否则显示用户的卡和立即使用，
 * 点击分别发cardBagReminderPopPickNowMsg、cardBagReminderPopUseNowMsg，关闭发cardBagReminderPopClosedMessage；
 * 立即领取向服务器领卡（getCanCardInfo上传），领到后发OpenGetCardCompletePopMsg；
 * OpenGetCardCompletePopMsg（参数为卡名，空时用可领卡的卡名）打开领卡完成提示，点确定关闭并发GetCardPopCloseMsg；
 * CardPackDetectionMsg（开始、完成任务前，参数{money, idCard}）先向服务器取可领的卡（getCanCardInfo）：有可领的卡时
 * 发cardBagReminderPopOpenMsg，弹窗关掉（领卡时领卡完成提示关掉或领卡失败）后、没有可领的卡时以idCard发CardPackDetectionCompleteMsg；
 * CardInfoSyncMsg（发送者SdkCardId，参数{idCard}，详情页打开时）下载用户的卡（userCardInfo），完成后以idCard发
 * SdkCardSyncCompleteMsg（参数{result}：0成功，1失败）
 */
public class CardPackPageHandle extends ComponentBase {
    public static final String CARD_PACK_ID = "cardPackId";
    public static final String REMIND_POP_ID = "cardBagReminderPopId";

    /**
     * Manager for the card pack page; its page UI code is both the page opened here and the objKey
     * that PAGE_OPEN must carry.
     */
    protected CardPackPageManage cardPackPage = new CardPackPageManage();
    /**
     * Prefix of per-request sync ids: idCard A gives sync id SdkCardSync_A, which is also the key
     * into cardSyncs.
     */
    public static final String CARD_SYNC = "SdkCardSync_";
    public static final String CAN_CARD_SYNC = "SdkCanCardSync";
    /**
     * Sync id of the pick upload; its result decides between the complete tip and the failure
     * toast.
     */
    public static final String GET_CARD_SYNC = "SdkGetCardSync";
    public static final String PAGE_CARD_SYNC = "SdkCardPackPageSync";
    /** 进行中的卡信息下载：下载的idCard → 请求方的idCard */
    protected final java.util.HashMap<String, String> cardSyncs = new java.util.HashMap<>();
    /** 等卡包提醒弹窗关掉的检测的idCard */
    protected String detectionIdCard = "";
    /** 正在领的卡的卡名 */
    protected String pickCardName = "";

    @Override
    public boolean receiveMsg(String objKey, String msg, Object param) {
        if ((msg.equals("openCardPackPageMsg") || msg.equals("OPEN_CARD_PACK_PAGE_MSG")) && CARD_PACK_ID.equals(objKey)) {
            // 没有SDK的页面在前台时启动BelreDexActivity打开卡包页，页面打开（PAGE_OPEN）时下载并列出卡
            ((TaskOpenHelperTool) Factoray.getInstance().getTool("TaskOpenHelperTool")).openPage(cardPackPage.getPageUiCode());
            return true;
        }
        // This branch does not return, so PAGE_OPEN goes on through the later checks; none of them
        // match it, and the call ends with false.
        if (msg.equals("PAGE_OPEN") && cardPackPage.getPageUiCode().equals(objKey)) {
            // Shows the cards from the previous page download first, then refreshes them when the
            // new download reports back.
            cardPackPage.setCardList(getUserCards());
            getSync().startSyn(UserCardInfo.objKey, DataSynchronizer.DOWNLOAD, PAGE_CARD_SYNC, ModelDataSyncHandle.getParam());
        }
        // startsWith matches both DataSynchronizerDowload and DataSynchronizerDowloadFail, so the
        // list is rebuilt after a failed download too.
        if (PAGE_CARD_SYNC.equals(objKey) && msg.startsWith("DataSynchronizerDowload")) {
            cardPackPage.setCardList(getUserCards());
            return true;
        }
        if (msg.equals("CardInfoSyncMsg") && "SdkCardId".equals(objKey)) {
            Object map = param instanceof ControlMsgParam ? ((ControlMsgParam) param).getParam() : null;
            // A map without idCard yields the text "null" through String.valueOf, and a non-map
            // parameter gives an empty idCard; either way a sync id is still formed and a download
            // started.
            String idCard = map instanceof java.util.Map ? String.valueOf(((java.util.Map<?, ?>) map).get("idCard")) : "";
            // Remembers which idCard asked, so the completion below can be addressed back to it. A
            // second request for the same idCard overwrites the entry.
            cardSyncs.put(CARD_SYNC + idCard, idCard);
            getSync().startSyn(UserCardInfo.objKey, DataSynchronizer.DOWNLOAD, CARD_SYNC + idCard, ModelDataSyncHandle.getParam());
            return true;
        }
        // Only the two exact message names are handled here. remove both addresses the reply and
        // stops tracking, so each tracked request gets one completion.
        if (cardSyncs.containsKey(objKey) && (msg.equals("DataSynchronizerDowload") || msg.equals("DataSynchronizerDowloadFail"))) {
            java.util.HashMap<String, String> result = new java.util.HashMap<>();
            boolean suc = isSyncSuc(msg, param);
            // Example: DataSynchronizerDowload with errCode "10000" gives result 0, while
            // DataSynchronizerDowloadFail always gives 1.
            result.put("result", suc ? "0" : "1");
            Factoray.getInstance().getMsgObject().sendMessage("SdkCardSyncCompleteMsg", cardSyncs.remove(objKey), "", result);
            return true;
        }
        if (msg.equals("CardPackDetectionMsg")) {
            Object map = param instanceof ControlMsgParam ? ((ControlMsgParam) param).getParam() : null;
            // Only one detection is tracked at a time: a new CardPackDetectionMsg replaces an
            // idCard still pending.
            detectionIdCard = map instanceof java.util.Map ? String.valueOf(((java.util.Map<?, ?>) map).get("idCard")) : "";
            getSync().startSyn(GetCanCardInfo.objKey, DataSynchronizer.DOWNLOAD, CAN_CARD_SYNC, ModelDataSyncHandle.getParam());
            return true;
        }
        if (CAN_CARD_SYNC.equals(objKey) && msg.startsWith("DataSynchronizerDowload")) {
            // The pop-up opens only when the download succeeded and the model says a card can be
            // taken. A failed download, or nothing to take, ends detection at once.
            if (isSyncSuc(msg, param) && getCanCardInfo().isCanGet()) {
                // Sent as a message; the cardBagReminderPopOpenMsg branch below is what opens the
                // pop-up for it.
                Factoray.getInstance().getMsgObject().sendMessage("cardBagReminderPopOpenMsg", REMIND_POP_ID, "", "");
            } else {
                detectionComplete();
            }
            return true;
        }
        // startsWith also takes DataSynchronizerUploadFail, which isSyncSuc rejects, so that case
        // shows the failure toast and ends detection.
        if (GET_CARD_SYNC.equals(objKey) && msg.startsWith("DataSynchronizerUpload")) {
            if (isSyncSuc(msg, param)) {
                // On success, detection is not completed here. It stays pending until the tip's
                // confirm click, which goes through send and so detectionComplete.
                Factoray.getInstance().getMsgObject().sendMessage("OpenGetCardCompletePopMsg", REMIND_POP_ID, "", pickCardName);
            } else {
                showToast("领卡失败，请稍后再试");
                detectionComplete();
            }
            return true;
        }
        if (msg.equals("cardBagReminderPopOpenMsg")) {
            openRemindPop();
            return true;
        }
        if (msg.equals("OpenGetCardCompletePopMsg")) {
            // A blank name falls back to the claimable card's name in the GetCanCardInfo model.
            String name = paramText(param);
            if (SystemTool.isEmpty(name)) {
                name = getCanCardInfo().getCardName();
            }
            GetCardCompleteTipPopManage pop = (GetCardCompleteTipPopManage) Factoray.getInstance().getTool("GetCardCompleteTipPopManage");
            pop.openPage();
            pop.setCardName(name);
            return true;
        }
        // Clicks are routed by the clicked control's key; keys not in the switch give false.
        if (msg.equals("MSG_CLICK")) {
            return clickHandle(objKey);
        }
        return false;
    }

    protected void openRemindPop() {
        CardBagRemindPopPageManage pop = getRemindPop();
        GetCanCardInfo canCard = getCanCardInfo();
        UserCardInfo userCard = getUserCardInfo();
        pop.openPage();
        // A claimable card shows its name with no amount and button state true. Otherwise the
        // user's current card shows with its amount, e.g. addMoney 5 shows "5元", and button state
        // false.
        if (canCard.isCanGet()) {
            pop.setCardName(canCard.getCardName());
            pop.setAddMoney("");
            pop.setButtonState(true);
        } else {
            pop.setCardName(userCard.getCardName());
            pop.setAddMoney(userCard.getAddMoney() + "元");
            pop.setButtonState(false);
        }
    }

    protected boolean clickHandle(String objKey) {
        switch (objKey) {
            // Closes the pop-up, announces the pick, then uploads with cardObjKey added to the
            // common parameters. Detection stays pending until the upload result arrives.
            case "卡包提醒弹窗-立即领取按钮":
                getRemindPop().closePage();
                Factoray.getInstance().getMsgObject().sendMessage("cardBagReminderPopPickNowMsg", REMIND_POP_ID, "", "");
                // Saved now because the upload-result branch sends it as the tip's card name.
                pickCardName = getCanCardInfo().getCardName();
                HashMap<String, String> pickParam = ModelDataSyncHandle.getParam();
                pickParam.put("cardObjKey", getCanCardInfo().getCardObjKey());
                getSync().startSyn(GetCanCardInfo.objKey, DataSynchronizer.UPLOAD, GET_CARD_SYNC, pickParam);
                return true;
            // Use-now and close both end detection through send, after sending their own message.
            case "卡包提醒弹窗-立即使用按钮":
                getRemindPop().closePage();
                send("cardBagReminderPopUseNowMsg");
                return true;
            case "卡包提醒弹窗-关闭按钮":
                getRemindPop().closePage();
                send("cardBagReminderPopClosedMessage");
                return true;
            case "领卡完成提示弹窗-确定按钮":
                ((GetCardCompleteTipPopManage) Factoray.getInstance().getTool("GetCardCompleteTipPopManage")).closePage();
                // Confirming the tip is where a successful pick finally ends detection.
                send("GetCardPopCloseMsg");
                return true;
            case "卡包页-返回按钮":
                cardPackPage.closePageInSdk();
                return true;
            default:
                return false;
        }
    }

    /**
     * 用户的卡：卡包页下载的userCardInfo的每条记录为一项
     */
    protected JSONArray getUserCards() {
        JSONArray cards = new JSONArray();
        // Reads the stored reply of the PAGE_CARD_SYNC download rather than the UserCardInfo
        // model, so only page downloads feed this list; no reply gives an empty array.
        ReturnAgreement reply = ((ReturnAgreementManage) Factoray.getInstance().getTool("ReturnAgreementManage")).getReturnAgreement(PAGE_CARD_SYNC);
        JSONArray records = reply == null ? null : ModelJsonTool.getRecords(reply.getContent(), UserCardInfo.objKey);
        // Each record is loaded into a fresh UserCardInfo only to read its fields; a null record
        // list skips the loop through the condition.
        for (int i = 0; records != null && i < records.length(); i++) {
            UserCardInfo userCard = new UserCardInfo();
            userCard.jsonToObj(records.optJSONObject(i));
            try {
                // Example entry: addMoney 5 is shown as "+5元", next to the card's objKey, name and
                // endTime.
                cards.put(new JSONObject().put("objKey", userCard.getCardObjKey()).put("name", userCard.getCardName())
                        .put("addMoney", "+" + userCard.getAddMoney() + "元").put("endTime", userCard.getEndTime()));
            } catch (Exception e) {
                // 不会发生
            }
        }
        return cards;
    }

    /**
     * Used by the use-now, close and tip-confirm clicks, so sending the outcome and completing
     * detection always happen together there.
     */
    protected void send(String msg) {
        Factoray.getInstance().getMsgObject().sendMessage(msg, REMIND_POP_ID, "", "");
        detectionComplete();
    }

    /**
     * Clears the pending idCard before sending, so a second call sends nothing; with no pending
     * idCard nothing is sent either.
     */
    protected void detectionComplete() {
        String idCard = detectionIdCard;
        detectionIdCard = "";
        if (!SystemTool.isEmpty(idCard)) {
            Factoray.getInstance().getMsgObject().sendMessage("CardPackDetectionCompleteMsg", idCard, "", "");
        }
    }

    protected CardBagRemindPopPageManage getRemindPop() {
        return (CardBagRemindPopPageManage) Factoray.getInstance().getTool("cardBagRemindPopPageManage");
    }

    /**
     * 同步结果（DataSynchronizer的消息）是否成功：errCode为10000
     */
    protected static boolean isSyncSuc(String msg, Object param) {
        // Fail messages never count as success. The reply must be a map whose errCode is the
        // string "10000", so an Integer 10000 would fail.
        return (msg.equals("DataSynchronizerDowload") || msg.equals("DataSynchronizerUpload")) && param instanceof java.util.Map
                && "10000".equals(((java.util.Map<?, ?>) param).get("errCode"));
    }

    protected DataSynchronizer getSync() {
        return (DataSynchronizer) Factoray.getInstance().getTool("DataSynchronizer");
    }

    protected GetCanCardInfo getCanCardInfo() {
        return (GetCanCardInfo) Factoray.getInstance().getModel(GetCanCardInfo.objKey);
    }

    protected UserCardInfo getUserCardInfo() {
        return (UserCardInfo) Factoray.getInstance().getModel(UserCardInfo.objKey);
    }

    /**
     * Unwraps a ControlMsgParam and returns the inner value's text; a null value gives an empty
     * string.
     */
    protected static String paramText(Object param) {
        if (param instanceof ControlMsgParam) {
            param = ((ControlMsgParam) param).getParam();
        }
        return param == null ? "" : param.toString();
    }
}
