/*
 * Keeps the withdrawal page selection in moneyIndex and platform, resets both each time the page
 * opens, and refreshes gold with a UserGoldSummary download sync tagged with ID_CARD whose result
 * returns as withdrawalGoldSync. An apply is handed to WithdrawalConversionModelManage.startApply
 * and reports back as withdrawalApplyResult. Success shows a tip and syncs gold; code 10007 stores
 * the refused amount in refusedMoney and syncs gold so the shortfall tip uses fresh gold; other
 * codes show a two-second toast. refusedMoney is cleared on every gold-sync result, successful or
 * not.
 */
package com.frame.abs.business.controller.personModule.personModuleTool;

import com.frame.abs.business.controller.withdrawalConversionModel.WithdrawalConversionModelManage;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.model.personInfo.UserGoldSummary;
import com.frame.abs.business.model.tool.DataSynchronizer;
import com.frame.abs.business.tool.EventBind;
import com.frame.abs.business.tool.MessageToEvent;
import com.frame.abs.business.view.PageTool;
import com.frame.abs.business.view.PersonCenterWithdrawalPageManage;
import com.frame.abs.business.view.TipsManage;
import com.frame.abs.business.view.WithdrawalTipsPageManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.SystemTool;

import java.util.HashMap;
import java.util.Map;

/**
 * 提现首页处理：选金额与提现平台，申请提现。
 * 申请前依次检查：所选平台的账户已绑定（否则打开绑定页）、金币够（否则金币不足弹窗）；
 * 然后交WithdrawalConversionModelManage上传，结果回来后提示并刷新金币。
 */
public class WithdrawalHomeBusinessProcess {
    public static final String ID_CARD = "WithdrawalHomeBusinessProcess";

    /** 选中的金额序号（PersonCenterWithdrawalPageManage.MONEY_OPTIONS） */
    protected int moneyIndex = 0;
    /** 选中的平台（PersonInfoRecord.DefultAccount） */
    protected String platform = PersonInfoRecord.DefultAccount.weixin;
    /** 服务器以金币不足（10007）拒绝的金额：刷新金币后按最新金币提示还差多少 */
    protected String refusedMoney = null;

    public void receiveMsg(String id, String msg, Object parameter) {
        MessageToEvent messageToEvent = (MessageToEvent) Factoray.getInstance().getTool("MessageToEvent");
        EventBind eventBind = (EventBind) Factoray.getInstance().getTool("EventBind");
        String funKey = eventBind.getFunctionKey(messageToEvent.getEventKey(id, msg));
        switch (funKey) {
            case "PersonModuleManage.openWithdrawal":
                openWithdrawal();
                break;
            case "PersonModuleManage.withdrawalGoldSync":
                // On success the page's gold and money are refreshed from the model before any
                // shortfall is computed.
                if ("10000".equals(((Map<String, String>) parameter).get("errCode"))) {
                    getPageManage().setGoldInfo(getGold(), WithdrawalConversionModelManage.goldToMoney(getGold()));
                    if (refusedMoney != null) {
                        // The shortfall is the gold for the refused amount minus current gold,
                        // floored at 0; e.g. if moneyToGold gives 3000 and gold is "1200", the tip
                        // shows 1800.
                        getTipsPageManage().showNotEnoughGoldTips(Math.max(0, WithdrawalConversionModelManage.moneyToGold(refusedMoney) - toLong(getGold())));
                    }
                }
                // Cleared even when the sync fails, so a refused amount is reported at most once
                // and does not carry into a later sync.
                refusedMoney = null;
                break;
            case "PersonModuleManage.selectWithdrawalMoney":
                selectMoney(id);
                break;
            case "PersonModuleManage.selectWithdrawalWechat":
                platform = PersonInfoRecord.DefultAccount.weixin;
                getPageManage().selectPlatform(platform);
                break;
            case "PersonModuleManage.selectWithdrawalAlipay":
                platform = PersonInfoRecord.DefultAccount.zfb;
                getPageManage().selectPlatform(platform);
                break;
            case "PersonModuleManage.applyWithdrawal":
                applyWithdrawal();
                break;
            case "PersonModuleManage.withdrawalApplyResult":
                applyResult((Map<String, String>) parameter);
                break;
            case "PersonModuleManage.withdrawalTipsSure":
                getTipsPageManage().closeTips();
                break;
            case "PersonModuleManage.withdrawalBack":
                getPageManage().returnLastPage();
                break;
            default:
                break;
        }
    }

    protected void openWithdrawal() {
        PersonInfoRecord person = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
        // Only an explicit zfb default selects Alipay; any other or missing default falls back to
        // WeChat.
        platform = PersonInfoRecord.DefultAccount.zfb.equals(person.getDefualtAccount())
                ? PersonInfoRecord.DefultAccount.zfb : PersonInfoRecord.DefultAccount.weixin;
        // The first amount is selected on each open, and both selections are pushed to the page
        // after it is displayed.
        moneyIndex = 0;
        PersonCenterWithdrawalPageManage pageManage = getPageManage();
        pageManage.displayWithdrawalPage(getGold(), WithdrawalConversionModelManage.goldToMoney(getGold()));
        pageManage.selectMoney(moneyIndex);
        pageManage.selectPlatform(platform);
        // Gold is shown from local data first and updated when the sync result arrives.
        syncGold();
    }

    protected void syncGold() {
        DataSynchronizer dataSynchronizer = (DataSynchronizer) Factoray.getInstance().getTool("DataSynchronizer");
        dataSynchronizer.startSyn("UserGoldSummary", "download", ID_CARD, new HashMap<String, String>());
    }

    /** 金额选项的序号取自按钮名末尾的数字（1起） */
    protected void selectMoney(String id) {
        try {
            // The index is the text after the MONEY_OPTION prefix minus one; e.g. the prefix
            // followed by "2" gives index 1.
            int index = Integer.parseInt(id.substring(PersonCenterWithdrawalPageManage.MONEY_OPTION.length())) - 1;
            // Out-of-range numbers are ignored, and a non-numeric suffix or an id shorter than the
            // prefix throws into the empty catch, so a bad id leaves the current selection
            // unchanged.
            if (index >= 0 && index < PersonCenterWithdrawalPageManage.MONEY_OPTIONS.length) {
                moneyIndex = index;
                getPageManage().selectMoney(moneyIndex);
            }
        } catch (Exception e) {
        }
    }

    protected void applyWithdrawal() {
        PersonInfoRecord person = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
        PersonCenterWithdrawalPageManage pageManage = getPageManage();
        // Binding is checked only for the selected platform; both account and real name must be
        // non-empty, otherwise the matching bind page opens and nothing is applied.
        if (PersonInfoRecord.DefultAccount.zfb.equals(platform)) {
            if (SystemTool.isEmpty(person.getAlipayAccount()) || SystemTool.isEmpty(person.getAlipayRealName())) {
                pageManage.displayAlipayBindWithdrawalAccount();
                return;
            }
        } else if (SystemTool.isEmpty(person.getWeChatAccount()) || SystemTool.isEmpty(person.getWeChatRealName())) {
            pageManage.displayWechatBindWithdrawalAccount();
            return;
        }
        String money = PersonCenterWithdrawalPageManage.MONEY_OPTIONS[moneyIndex];
        // Gold needed minus gold held; a positive result means the local balance is short, e.g.
        // 3000 needed and "2500" held gives 500. Unparsable gold counts as 0 through toLong.
        long lackGold = WithdrawalConversionModelManage.moneyToGold(money) - toLong(getGold());
        if (lackGold > 0) {
            getTipsPageManage().showNotEnoughGoldTips(lackGold);
            return;
        }
        WithdrawalConversionModelManage conversion = (WithdrawalConversionModelManage) Factoray.getInstance().getBussiness("WithdrawalConversionModelManage");
        // The loading overlay is shown only when startApply returns true; applyResult closes it
        // when the result message arrives.
        if (conversion.startApply(money, WithdrawalConversionModelManage.paymentPlatformOf(platform), false, ID_CARD)) {
            PageTool pageTool = (PageTool) Factoray.getInstance().getBussiness("PageTool");
            pageTool.setLoaddingTipContent("提现申请中...");
            pageTool.showLoaddingPage();
        }
    }

    protected void applyResult(Map<String, String> result) {
        PageTool pageTool = (PageTool) Factoray.getInstance().getBussiness("PageTool");
        // Closed first for every outcome, so the overlay does not stay up after an error.
        pageTool.closeLoaddingPage();
        String errCode = result.get("errCode");
        if ("10000".equals(errCode)) {
            getTipsPageManage().showApplySuccessTips(result.get("withdrawalMoney"));
            syncGold();
        } else if ("10007".equals(errCode)) {
            // Nothing is shown yet for 10007; the shortfall tip waits for the gold sync so it is
            // computed from the latest balance.
            refusedMoney = result.get("withdrawalMoney");
            syncGold();
        } else {
            TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
            // A generic failure text is used when errMsg is empty; the toast is given a countdown
            // of 2, and the popup info is cleared after it is shown.
            tipsManage.setTipsInfo(SystemTool.isEmpty(result.get("errMsg")) ? "提现失败，请稍后重试" : result.get("errMsg"));
            tipsManage.setCountDown(2);
            tipsManage.showToastTipsPage();
            tipsManage.clearPopupInfo();
        }
    }

    protected String getGold() {
        UserGoldSummary summary = (UserGoldSummary) Factoray.getInstance().getModel("UserGoldSummary");
        return SystemTool.isEmpty(summary.getUserLastGold()) ? "0" : summary.getUserLastGold();
    }

    private static long toLong(String value) {
        try {
            // Trims before parsing; null, empty or non-numeric text, or a number beyond long
            // range, yields 0.
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    protected PersonCenterWithdrawalPageManage getPageManage() {
        return (PersonCenterWithdrawalPageManage) Factoray.getInstance().getBussiness("PersonCenterWithdrawalPageManage");
    }

    protected WithdrawalTipsPageManage getTipsPageManage() {
        return (WithdrawalTipsPageManage) Factoray.getInstance().getBussiness("WithdrawalTipsPageManage");
    }
}
