/*
 * Drives the my-account page and the gold conversion entry from routed messages. Opening the
 * account page first shows it with local gold and reward data, then starts a download sync of
 * UserGoldFlow tagged with ID_CARD. That sync's result comes back as the moneyBagSync key, and on
 * success it only refreshes the data of a page that is still shown. Gold comes from the
 * UserGoldSummary model, money is derived from it by WithdrawalConversionModelManage.goldToMoney,
 * and the reward sum and list come from GoldFlowDataReward.
 */
package com.frame.abs.business.controller.personModule.personModuleTool;

import com.frame.abs.business.controller.personModule.personModuleTool.moneyBagTool.GoldFlowDataReward;
import com.frame.abs.business.controller.withdrawalConversionModel.WithdrawalConversionModelManage;
import com.frame.abs.business.model.personInfo.UserGoldSummary;
import com.frame.abs.business.model.tool.DataSynchronizer;
import com.frame.abs.business.tool.EventBind;
import com.frame.abs.business.tool.MessageToEvent;
import com.frame.abs.business.view.WithdrawalConversionPageManage;
import com.frame.abs.business.view.myaccountview.MyAccountViewManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.SystemTool;

import java.util.HashMap;
import java.util.Map;

/**
 * 金钱包处理：我的账户页（余额与奖励流水，流水从服务器同步UserGoldFlow）、金币兑换页
 */
public class MoneyBagBusinessProcess {
    /**
     * Identifies this class as the requester in the UserGoldFlow sync started when the account
     * page opens.
     */
    public static final String ID_CARD = "MoneyBagBusinessProcess";

    public void receiveMsg(String id, String msg, Object parameter) {
        MessageToEvent messageToEvent = (MessageToEvent) Factoray.getInstance().getTool("MessageToEvent");
        EventBind eventBind = (EventBind) Factoray.getInstance().getTool("EventBind");
        String funKey = eventBind.getFunctionKey(messageToEvent.getEventKey(id, msg));
        switch (funKey) {
            case "PersonModuleManage.openMoneyBag":
                showAccountPage(true);
                DataSynchronizer dataSynchronizer = (DataSynchronizer) Factoray.getInstance().getTool("DataSynchronizer");
                // The page is displayed before this call, so it first shows whatever flow data is
                // already local; the sync gets an empty parameter map.
                dataSynchronizer.startSyn("UserGoldFlow", "download", ID_CARD, new HashMap<String, String>());
                break;
            case "PersonModuleManage.moneyBagSync":
                // Only errCode "10000" counts as success, and the refresh is skipped once the
                // account page is no longer in, so a late result does not reopen it.
                if ("10000".equals(((Map<String, String>) parameter).get("errCode")) && getViewManage().isPageIn()) {
                    showAccountPage(false);
                }
                break;
            case "PersonModuleManage.openConversion":
                WithdrawalConversionPageManage conversionPageManage = (WithdrawalConversionPageManage) Factoray.getInstance().getBussiness("WithdrawalConversionPageManage");
                // Shows the conversion page with the current gold, the money value computed from
                // that gold, and the GOLD_PER_YUAN rate constant.
                conversionPageManage.displayConversionPage(getGold(), WithdrawalConversionModelManage.goldToMoney(getGold()), WithdrawalConversionModelManage.GOLD_PER_YUAN);
                break;
            case "PersonModuleManage.moneyBagBack":
                getViewManage().returnLastPage();
                break;
            default:
                break;
        }
    }

    /** isOpen为true时打开页面，否则只刷新已打开的页面 */
    protected void showAccountPage(boolean isOpen) {
        GoldFlowDataReward reward = (GoldFlowDataReward) Factoray.getInstance().getTool("GoldFlowDataReward");
        String money = WithdrawalConversionModelManage.goldToMoney(getGold());
        if (isOpen) {
            // displayAccountPage opens the page while setAccountData updates the one already
            // shown; both receive the same four values.
            getViewManage().displayAccountPage(getGold(), money, reward.getRewardGoldSum(), reward.getRewardList());
        } else {
            getViewManage().setAccountData(getGold(), money, reward.getRewardGoldSum(), reward.getRewardList());
        }
    }

    protected String getGold() {
        UserGoldSummary summary = (UserGoldSummary) Factoray.getInstance().getModel("UserGoldSummary");
        // A gold value that SystemTool.isEmpty reports as empty is replaced by "0", so goldToMoney
        // and the pages get a number string.
        return SystemTool.isEmpty(summary.getUserLastGold()) ? "0" : summary.getUserLastGold();
    }

    protected MyAccountViewManage getViewManage() {
        return (MyAccountViewManage) Factoray.getInstance().getBussiness("MyAccountViewManage");
    }
}
