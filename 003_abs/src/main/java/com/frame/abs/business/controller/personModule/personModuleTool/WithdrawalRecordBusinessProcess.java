/*
 * Handles withdrawal-record messages: opening starts a sync through WithdrawalRecordModelManage
 * tagged with ID_CARD, and the sync result either shows an error toast or displays the list from
 * WithdrawalRecordCashFlowData. A list item click carries ItemData whose data is a
 * WithdrawalRecordDataPage, which is handed to WithdrawalDetailsPageManage before the details page
 * is displayed.
 */
package com.frame.abs.business.controller.personModule.personModuleTool;

import com.frame.abs.business.controller.withdrawalRecordModel.WithdrawalRecordModelManage;
import com.frame.abs.business.tool.EventBind;
import com.frame.abs.business.tool.MessageToEvent;
import com.frame.abs.business.tool.WithdrawalRecordCashFlowData;
import com.frame.abs.business.view.TipsManage;
import com.frame.abs.business.view.WithdrawalDetailsPageManage;
import com.frame.abs.business.view.WithdrawalRecordPageManage;
import com.frame.abs.business.view.viewInfo.withdrawal.WithdrawalRecordDataPage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.control.util.ItemData;

import java.util.Map;

/**
 * 提现记录处理：同步并列出提现记录；点一条打开它的详情页（按状态显示），
 * 只有状态"5"（提现失败）显示重新提交、修改姓名按钮；详情页可复制订单号
 */
public class WithdrawalRecordBusinessProcess {
    public static final String ID_CARD = "WithdrawalRecordBusinessProcess";

    public void receiveMsg(String id, String msg, Object parameter) {
        MessageToEvent messageToEvent = (MessageToEvent) Factoray.getInstance().getTool("MessageToEvent");
        EventBind eventBind = (EventBind) Factoray.getInstance().getTool("EventBind");
        String funKey = eventBind.getFunctionKey(messageToEvent.getEventKey(id, msg));
        switch (funKey) {
            case "PersonModuleManage.openWithdrawalRecord":
                WithdrawalRecordModelManage modelManage = (WithdrawalRecordModelManage) Factoray.getInstance().getBussiness("withdrawalRecordModelManage");
                // The list page is not shown here; it appears only when the sync result comes back
                // as withdrawalRecordSync.
                modelManage.startSync(ID_CARD);
                break;
            case "PersonModuleManage.withdrawalRecordSync":
                recordSyncResult((Map<String, String>) parameter);
                break;
            case "PersonModuleManage.withdrawalRecordItemClick":
                // Both instanceof checks guard the casts, so a click with any other parameter,
                // including null, is ignored.
                if (parameter instanceof ItemData && ((ItemData) parameter).getData() instanceof WithdrawalRecordDataPage) {
                    openDetails((WithdrawalRecordDataPage) ((ItemData) parameter).getData());
                }
                break;
            case "PersonModuleManage.copyOrderNumber":
                getDetailsPageManage().getDetailsPageOrderNumber();
                break;
            case "PersonModuleManage.withdrawalRecordBack":
                getDetailsPageManage().returnLastPage();
                break;
            default:
                break;
        }
    }

    protected void recordSyncResult(Map<String, String> result) {
        // Any errCode other than "10000" shows errMsg as a toast with a countdown of 2 and leaves
        // the list page unopened.
        if (!"10000".equals(result.get("errCode"))) {
            TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
            tipsManage.setTipsInfo(result.get("errMsg"));
            tipsManage.setCountDown(2);
            tipsManage.showToastTipsPage();
            tipsManage.clearPopupInfo();
            return;
        }
        WithdrawalRecordCashFlowData cashFlowData = (WithdrawalRecordCashFlowData) Factoray.getInstance().getTool("WithdrawalRecordCashFlowData");
        WithdrawalRecordPageManage pageManage = (WithdrawalRecordPageManage) Factoray.getInstance().getBussiness("WithdrawalRecordPageManage");
        // The list is read from the WithdrawalRecordCashFlowData tool, not from the result map.
        pageManage.displayRecordPage(cashFlowData.getRecordDataList());
    }

    /** 打开一条记录的详情，状态"5"才显示失败层的按钮 */
    public void openDetails(WithdrawalRecordDataPage data) {
        WithdrawalDetailsPageManage detailsPageManage = getDetailsPageManage();
        // The record is set before the page is displayed; the buttons are set shown or hidden on
        // each open, so buttons shown for an earlier failed record are hidden again for any other
        // state.
        detailsPageManage.setWithdrawalRecordPageObj(data);
        detailsPageManage.displayDetailsPage();
        if ("5".equals(data.getState())) {
            detailsPageManage.showErrorButton();
        } else {
            detailsPageManage.hideErrorButton();
        }
    }

    protected WithdrawalDetailsPageManage getDetailsPageManage() {
        return (WithdrawalDetailsPageManage) Factoray.getInstance().getBussiness("WithdrawalDetailsPageManage");
    }
}
