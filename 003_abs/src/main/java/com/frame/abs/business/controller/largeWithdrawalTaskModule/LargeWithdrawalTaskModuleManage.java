/*
 * Drives the large withdrawal page: opening it, refreshing its data, applying, handling the apply
 * reply, and going back. Opening shows the page and fills it from local data, then starts a gold
 * summary download and a withdrawal record sync whose replies refresh it again. Applying checks
 * for a running large withdrawal, then for missing gold, then for a bound account. Only after that
 * does it ask WithdrawalConversionModelManage to start the application tagged ID_CARD. All figures
 * come from LargeWithdrawalTaskModuleManageTool, which is looked up fresh on each use.
 */
package com.frame.abs.business.controller.largeWithdrawalTaskModule;

import com.frame.abs.business.controller.BusinessControllerBase;
import com.frame.abs.business.controller.withdrawalConversionModel.WithdrawalConversionModelManage;
import com.frame.abs.business.controller.withdrawalRecordModel.WithdrawalRecordModelManage;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.model.tool.DataSynchronizer;
import com.frame.abs.business.tool.EventBind;
import com.frame.abs.business.tool.MessageToEvent;
import com.frame.abs.business.tool.WithdrawInfoDetectionTool;
import com.frame.abs.business.view.LargeWithdrawalTaskPageManage;
import com.frame.abs.business.view.PersonCenterWithdrawalPageManage;
import com.frame.abs.business.view.TipsManage;
import com.frame.abs.business.view.WithdrawalTipsPageManage;
import com.frame.abs.frame.base.Factoray;

import java.util.HashMap;
import java.util.Map;

/**
 * 大额提现任务模块（工厂键"largeWithdrawalTaskModuleManage"）：打开大额提现页（进度来自金币汇总与处理中的提现），
 * 达成后申请大额提现（isLargeCashWithdrawal="1"）
 */
public class LargeWithdrawalTaskModuleManage extends BusinessControllerBase {
    /**
     * Id used for both the withdrawal record sync and the application.
     */
    public static final String ID_CARD = "largeWithdrawalTaskModuleManage";
    /**
     * Separate id used for the gold summary download.
     */
    public static final String ID_CARD_GOLD = "largeWithdrawalTaskModuleManage_gold";

    @Override
    protected void receiveMsg(String id, String msg, Object parameter) {
        MessageToEvent messageToEvent = (MessageToEvent) Factoray.getInstance().getTool("MessageToEvent");
        EventBind eventBind = (EventBind) Factoray.getInstance().getTool("EventBind");
        String funKey = eventBind.getFunctionKey(messageToEvent.getEventKey(id, msg));
        // Function keys come from the event table, and unmatched keys are ignored.
        switch (funKey) {
            case "largeWithdrawalTaskModuleManage.openPage":
                // The page is opened before refreshPage, which does nothing unless the page is in.
                // This way data from the local models is shown before the sync replies arrive.
                getPageManage().openPage();
                refreshPage();
                syncData();
                break;
            case "largeWithdrawalTaskModuleManage.syncResult":
                // A sync reply only redraws the page from the current models.
                refreshPage();
                break;
            case "largeWithdrawalTaskModuleManage.apply":
                apply();
                break;
            case "largeWithdrawalTaskModuleManage.applyResult":
                applyResult((Map<String, String>) parameter);
                break;
            case "largeWithdrawalTaskModuleManage.back":
                getPageManage().returnLastPage();
                break;
            default:
                break;
        }
    }

    /** 金币汇总与提现记录（含处理中的）同步，回来后刷新页面 */
    protected void syncData() {
        DataSynchronizer dataSynchronizer = (DataSynchronizer) Factoray.getInstance().getTool("DataSynchronizer");
        dataSynchronizer.startSyn("UserGoldSummary", "download", ID_CARD_GOLD, new HashMap<String, String>());
        WithdrawalRecordModelManage recordModelManage = (WithdrawalRecordModelManage) Factoray.getInstance().getBussiness("withdrawalRecordModelManage");
        recordModelManage.startSync(ID_CARD);
    }

    /** 页面打开着时按当前数据刷新 */
    protected void refreshPage() {
        // Replies that arrive after the page is closed are ignored.
        if (!getPageManage().isPageIn()) {
            return;
        }
        LargeWithdrawalTaskModuleManageTool tool = getTool();
        getPageManage().setPageData(tool.getWithdrawalMoney(), tool.getProgressPercent(), tool.getLackGold(),
                tool.isCanApply(), tool.hasRunningLargeApply());
    }

    protected void apply() {
        LargeWithdrawalTaskModuleManageTool tool = getTool();
        WithdrawalTipsPageManage tipsPageManage = (WithdrawalTipsPageManage) Factoray.getInstance().getBussiness("WithdrawalTipsPageManage");
        // A running large withdrawal blocks a new one before gold is even checked.
        if (tool.hasRunningLargeApply()) {
            tipsPageManage.showTips("大额提现审核中", "您已有一笔大额提现正在处理，请耐心等待");
            return;
        }
        // For example, if 20000 gold is missing, the not-enough-gold tips show 20000 and the
        // method stops.
        if (tool.getLackGold() > 0) {
            tipsPageManage.showNotEnoughGoldTips(tool.getLackGold());
            return;
        }
        WithdrawInfoDetectionTool detectionTool = (WithdrawInfoDetectionTool) Factoray.getInstance().getTool("WithdrawInfoDetectionTool");
        // start must run before getCode is read.
        detectionTool.start();
        PersonCenterWithdrawalPageManage withdrawalPageManage = (PersonCenterWithdrawalPageManage) Factoray.getInstance().getBussiness("PersonCenterWithdrawalPageManage");
        // ALIPAY_NOT_BOUND opens the Alipay bind page, and every other non-OK code opens the
        // WeChat bind page.
        if (detectionTool.getCode() == WithdrawInfoDetectionTool.ALIPAY_NOT_BOUND) {
            withdrawalPageManage.displayAlipayBindWithdrawalAccount();
            return;
        } else if (detectionTool.getCode() != WithdrawInfoDetectionTool.OK) {
            withdrawalPageManage.displayWechatBindWithdrawalAccount();
            return;
        }
        PersonInfoRecord person = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
        WithdrawalConversionModelManage conversion = (WithdrawalConversionModelManage) Factoray.getInstance().getBussiness("WithdrawalConversionModelManage");
        // The amount is sent as a string of whole yuan, and the payment platform is derived from
        // the user's default account.
        conversion.startApply(String.valueOf(tool.getWithdrawalMoney()),
                WithdrawalConversionModelManage.paymentPlatformOf(person.getDefualtAccount()), true, ID_CARD);
    }

    protected void applyResult(Map<String, String> result) {
        WithdrawalTipsPageManage tipsPageManage = (WithdrawalTipsPageManage) Factoray.getInstance().getBussiness("WithdrawalTipsPageManage");
        String errCode = result.get("errCode");
        // 10000 means the application was accepted; data is synced again so the page can pick up
        // the new running withdrawal.
        if ("10000".equals(errCode)) {
            tipsPageManage.showApplySuccessTips(result.get("withdrawalMoney"));
            syncData();
        } else if ("10007".equals(errCode)) {
            tipsPageManage.showNotEnoughGoldTips(getTool().getLackGold());
        } else {
            // Any other code shows the server's errMsg as a two-second toast.
            TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
            tipsManage.setTipsInfo(result.get("errMsg"));
            tipsManage.setCountDown(2);
            tipsManage.showToastTipsPage();
            tipsManage.clearPopupInfo();
        }
    }

    protected LargeWithdrawalTaskModuleManageTool getTool() {
        return (LargeWithdrawalTaskModuleManageTool) Factoray.getInstance().getTool("LargeWithdrawalTaskModuleManageTool");
    }

    protected LargeWithdrawalTaskPageManage getPageManage() {
        return (LargeWithdrawalTaskPageManage) Factoray.getInstance().getBussiness("LargeWithdrawalTaskPageManage");
    }
}
