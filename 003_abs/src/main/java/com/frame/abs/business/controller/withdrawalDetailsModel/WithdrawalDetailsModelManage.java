/*
 * Fills the two tabs of the bill details page. receiveMsg resolves each message to a function key,
 * and each tab's init key starts a download tagged with its own id card (ID_CARD_EARN or
 * ID_CARD_TX). When the result comes back, syncResultHandle uses that id to decide which tab to
 * fill. The earn tab is drawn here from SevenDayGoldSaveRecord, while the record tab's list is
 * built by WithdrawalRecordCashFlowData and handed to WithdrawalRecordPageManage. Failed downloads
 * and any code other than "10000" only show a toast, and clicks on a record forward that item's
 * data so its detail page can open.
 */
package com.frame.abs.business.controller.withdrawalDetailsModel;

import com.frame.abs.business.controller.BusinessControllerBase;
import com.frame.abs.business.model.Withdrawal.SevenDayGoldSaveRecord;
import com.frame.abs.business.model.tool.DataSynchronizer;
import com.frame.abs.business.tool.EventBind;
import com.frame.abs.business.tool.MessageToEvent;
import com.frame.abs.business.tool.WithdrawalRecordCashFlowData;
import com.frame.abs.business.view.TipsManage;
import com.frame.abs.business.view.WithdrawalRecordPageManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UIListView;
import com.frame.abs.ui.iteration.control.UITextView;
import com.frame.abs.ui.iteration.control.util.ItemData;

import java.util.HashMap;
import java.util.Map;

/**
 * 提现明细模块（工厂键"withdrawalDetailsModelManage"）：账单明细页两个tab的数据。
 * 赚钱明细（MyPageEarnDetaolInit）：近七天每天的金币（SevenDayGoldSaveRecord）；
 * 提现记录（MyPageWithdrawDetaolInit）：全部提现申请（AllWithdrawalApplySummary），
 * 点一条记录发"MyPageWithdrawDetaolOpen"（发送者V4MyPageEarnDetailId，参数为该条WithdrawalRecordDataPage）打开详情。
 */
public class WithdrawalDetailsModelManage extends BusinessControllerBase {
    public static final String ID_CARD_EARN = "withdrawalDetailsModelManage_earn";
    public static final String ID_CARD_TX = "withdrawalDetailsModelManage_tx";
    public static final String EARN_LIST = "赚钱明细页-收益列表";
    public static final String EARN_ITEM_MODE = "收益明细模板";
    public static final String EARN_SUM_TEXT = "赚钱明细页-七日金币";
    public static final String TX_LIST = "账单明细页-提现记录列表";
    public static final String EMPTY_LAYER = "账单明细页-空白层";

    @Override
    protected void receiveMsg(String id, String msg, Object parameter) {
        MessageToEvent messageToEvent = (MessageToEvent) Factoray.getInstance().getTool("MessageToEvent");
        EventBind eventBind = (EventBind) Factoray.getInstance().getTool("EventBind");
        String funKey = eventBind.getFunctionKey(messageToEvent.getEventKey(id, msg));
        // Function keys not listed fall through to default and are ignored.
        switch (funKey) {
            case "withdrawalDetailsModelManage.earnDetailInit":
                download("SevenDayGoldSaveRecord", ID_CARD_EARN);
                break;
            case "withdrawalDetailsModelManage.withdrawDetailInit":
                download("AllWithdrawalApplySummary", ID_CARD_TX);
                break;
            case "withdrawalDetailsModelManage.detailSyncResult":
                // Here id is the id card the download was tagged with, which tells the two tabs
                // apart.
                syncResultHandle(id, (Map<String, String>) parameter);
                break;
            case "withdrawalDetailsModelManage.detailSyncFail":
                toast("网络异常，请稍后重试");
                break;
            case "withdrawalDetailsModelManage.recordItemClick":
                recordItemClick(parameter);
                break;
            default:
                break;
        }
    }

    protected void download(String modelKey, String idCard) {
        DataSynchronizer dataSynchronizer = (DataSynchronizer) Factoray.getInstance().getTool("DataSynchronizer");
        dataSynchronizer.startSyn(modelKey, "download", idCard, new HashMap<String, String>());
    }

    protected void syncResultHandle(String id, Map<String, String> result) {
        // Any code other than "10000", including a missing one, shows the server's errMsg and
        // leaves both tabs as they were.
        if (!"10000".equals(result.get("errCode"))) {
            toast(result.get("errMsg"));
            return;
        }
        if (ID_CARD_EARN.equals(id)) {
            showEarnDetail();
        } else if (ID_CARD_TX.equals(id)) {
            // The record list comes from the cash-flow tool rather than being read from the model
            // here.
            WithdrawalRecordCashFlowData cashFlowData = (WithdrawalRecordCashFlowData) Factoray.getInstance().getTool("WithdrawalRecordCashFlowData");
            WithdrawalRecordPageManage recordPageManage = (WithdrawalRecordPageManage) Factoray.getInstance().getBussiness("WithdrawalRecordPageManage");
            recordPageManage.setRecordList(TX_LIST, EMPTY_LAYER, cashFlowData.getRecordDataList());
        }
    }

    /** 赚钱明细：七日合计与每天一行 */
    protected void showEarnDetail() {
        SevenDayGoldSaveRecord record = (SevenDayGoldSaveRecord) Factoray.getInstance().getModel("SevenDayGoldSaveRecord");
        // The seven-day total is shown exactly as the model's text, without formatting.
        setText(EARN_SUM_TEXT, record.getGoldSum());
        UIListView listView = (UIListView) Factoray.getInstance().getUiObject().getControl(EARN_LIST, UIKeyDefine.ListView);
        if (listView != null) {
            // Old rows are removed before rows are added again, so reopening the tab does not
            // duplicate days; updateList after the loop refreshes the list once.
            listView.removeAll();
            for (SevenDayGoldSaveRecord.DayGold dayGold : record.getDayList()) {
                // Each row is keyed by its date, and the item's mode key is appended to the
                // template name to reach that row's own date and gold controls.
                ItemData item = listView.addItem(dayGold.getDate(), EARN_ITEM_MODE, dayGold);
                setText(EARN_ITEM_MODE + "-日期_" + item.getModeObjKey(), dayGold.getDate());
                // Gold is prefixed with a plus sign, so 50 shows as "+50".
                setText(EARN_ITEM_MODE + "-金币_" + item.getModeObjKey(), "+" + dayGold.getGoldNumber());
            }
            listView.updateList();
        }
        UIBaseView empty = Factoray.getInstance().getUiObject().getControl(EMPTY_LAYER);
        if (empty != null) {
            // The empty layer gets mode 1 when there are no days and mode 3 otherwise; this runs
            // even when the list control is missing.
            empty.setShowMode(record.getDayList().isEmpty() ? 1 : 3);
        }
    }

    protected void recordItemClick(Object parameter) {
        // Only ItemData parameters are forwarded; anything else is ignored.
        if (parameter instanceof ItemData) {
            Object data = ((ItemData) parameter).getData();
            Factoray.getInstance().getMsgObject().sendMessage("MyPageWithdrawDetaolOpen", "V4MyPageEarnDetailId", "", data);
        }
    }

    protected void setText(String code, String text) {
        UIBaseView view = Factoray.getInstance().getUiObject().getControl(code);
        // Missing controls and controls that are not text views are skipped, and null text is
        // shown as an empty string.
        if (view instanceof UITextView) {
            ((UITextView) view).setText(text == null ? "" : text);
        }
    }

    protected void toast(String text) {
        // Shows a toast through the shared TipsManage: set the text, set the countdown to 2, show
        // it, then clear the popup info.
        TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
        tipsManage.setTipsInfo(text);
        tipsManage.setCountDown(2);
        tipsManage.showToastTipsPage();
        tipsManage.clearPopupInfo();
    }
}
