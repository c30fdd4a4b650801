/*
 * Converts between yuan amounts and gold at a fixed 10000 gold per yuan and submits one withdrawal
 * application at a time. startApply stores the reply target and amount, raises isApplying and
 * starts an upload of AllWithdrawalApplySummary tagged with ID_CARD. When the synchronizer
 * answers, receiveMsg turns the sender and message into a function key through MessageToEvent and
 * EventBind and passes either the server result or a "-1" network failure to sendResult.
 * sendResult clears isApplying and sends RESULT_MSG to the stored replyId, echoing the amount that
 * was applied for.
 */
package com.frame.abs.business.controller.withdrawalConversionModel;

import com.frame.abs.business.controller.BusinessControllerBase;
import com.frame.abs.business.model.tool.DataSynchronizer;
import com.frame.abs.business.tool.EventBind;
import com.frame.abs.business.tool.MessageToEvent;
import com.frame.abs.frame.base.Factoray;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

/**
 * 转提现接口请求模块：金币与金额的换算，以及提现申请的上传（模型AllWithdrawalApplySummary，TaskManage/withdrawalApply）。
 * 结果以"WithdrawalApplyResultMsg"发回申请者（startApply的replyId），参数{errCode, errMsg, withdrawalMoney}；
 * errCode 10000成功，10007金币不足，"-1"网络失败。
 */
public class WithdrawalConversionModelManage extends BusinessControllerBase {
    /** 多少金币兑1元 */
    public static final int GOLD_PER_YUAN = 10000;
    public static final String ID_CARD = "WithdrawalConversionModelManage";
    public static final String RESULT_MSG = "WithdrawalApplyResultMsg";

    /**
     * Holds the replyId of the application in flight; each accepted startApply replaces it.
     */
    protected String replyId = "";
    protected String applyMoney = "";
    protected boolean isApplying = false;

    /** 金额（元）-> 金币 */
    public static long moneyToGold(String money) {
        try {
            // For example "1.5" gives 1.5 × 10000 = 15000; longValue drops any fraction of a gold,
            // so "0.00005" gives 0. Null, blank or non-numeric text ends in the catch and returns
            // 0.
            return new BigDecimal(money.trim()).multiply(new BigDecimal(GOLD_PER_YUAN)).longValue();
        } catch (Exception e) {
            return 0;
        }
    }

    /** 金币 -> 可兑换金额（元，两位小数，舍去） */
    public static String goldToMoney(String gold) {
        try {
            // For example "12345" gives 1.2345, cut down to "1.23"; toPlainString keeps the result
            // out of exponent notation. Input that cannot be parsed returns "0.00".
            return new BigDecimal(gold.trim()).divide(new BigDecimal(GOLD_PER_YUAN), 2, RoundingMode.DOWN).toPlainString();
        } catch (Exception e) {
            return "0.00";
        }
    }

    /** 默认账户 -> 支付平台名（与重新申请时的写法一致） */
    public static String paymentPlatformOf(String account) {
        // Any other value, including null, returns an empty string.
        if (com.frame.abs.business.model.personInfo.PersonInfoRecord.DefultAccount.zfb.equals(account)) {
            return "云账户支付宝";
        } else if (com.frame.abs.business.model.personInfo.PersonInfoRecord.DefultAccount.weixin.equals(account)) {
            return "云账户微信";
        }
        return "";
    }

    /**
     * 申请提现
     * @param money 金额（元）
     * @param paymentPlatform 支付平台（云账户微信 / 云账户支付宝）
     * @param isLarge 是否大额提现
     * @param replyId 结果发给谁
     * @return 上一个申请还没回来时返回false，不再提交
     */
    public boolean startApply(String money, String paymentPlatform, boolean isLarge, String replyId) {
        // While an application is pending, a second call changes nothing, so the stored replyId
        // and amount still belong to the first request.
        if (isApplying) {
            return false;
        }
        isApplying = true;
        this.replyId = replyId;
        this.applyMoney = money;
        Map<String, String> param = new HashMap<>();
        param.put("withdrawalMoney", money);
        // The gold cost is derived from the amount, for example "0.3" gives "3000".
        param.put("spendGold", String.valueOf(moneyToGold(money)));
        param.put("paymentPlatform", paymentPlatform);
        param.put("isLargeCashWithdrawal", isLarge ? "1" : "0");
        DataSynchronizer dataSynchronizer = (DataSynchronizer) Factoray.getInstance().getTool("DataSynchronizer");
        dataSynchronizer.startSyn("AllWithdrawalApplySummary", "upload", ID_CARD, param);
        return true;
    }

    @Override
    protected void receiveMsg(String id, String msg, Object parameter) {
        MessageToEvent messageToEvent = (MessageToEvent) Factoray.getInstance().getTool("MessageToEvent");
        EventBind eventBind = (EventBind) Factoray.getInstance().getTool("EventBind");
        String funKey = eventBind.getFunctionKey(messageToEvent.getEventKey(id, msg));
        // The parameter is cast to a string map holding the server's errCode and errMsg.
        if (funKey.equals("WithdrawalConversionModelManage.applySyncResult")) {
            Map<String, String> result = (Map<String, String>) parameter;
            sendResult(result.get("errCode"), result.get("errMsg"));
        } else if (funKey.equals("WithdrawalConversionModelManage.applySyncFail")) {
            sendResult("-1", "网络异常，请稍后重试");
        }
    }

    protected void sendResult(String errCode, String errMsg) {
        // The flag is cleared before the message is sent, so a receiver can start a new
        // application while handling the result.
        isApplying = false;
        HashMap<String, String> map = new HashMap<>();
        map.put("errCode", errCode == null ? "" : errCode);
        map.put("errMsg", errMsg == null ? "" : errMsg);
        map.put("withdrawalMoney", applyMoney);
        Factoray.getInstance().getMsgObject().sendMessage(RESULT_MSG, replyId, "", map);
    }
}
