/*
 * Turns a summary model, looked up in the factory by modelKey, into page display objects.
 * getRecordDataList walks the model's apply list, filters it through the isKeep hook and converts
 * each kept record with toDataPage. getRecordData searches a freshly built list. Subclasses change
 * only modelKey or isKeep, so every tab shares one conversion.
 */
package com.frame.abs.business.tool;

import com.frame.abs.business.model.Withdrawal.AllWithdrawalApplySummary;
import com.frame.abs.business.model.Withdrawal.WithdrawalExaminePayRecord;
import com.frame.abs.business.view.viewInfo.withdrawal.WithdrawalRecordDataPage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;

import java.util.ArrayList;

/**
 * 提现记录->金币流水->全部：把提现申请汇总模型中的记录换成提现记录页要显示的数据对象。
 * 子类换模型（modelKey）或筛选（isKeep）。
 */
public class WithdrawalRecordCashFlowData extends ToolsObjectBase {
    /** 记录来源的模型KEY */
    protected String modelKey = "AllWithdrawalApplySummary";

    /** 当前模型中的记录，按服务器给的顺序 */
    public ArrayList<WithdrawalRecordDataPage> getRecordDataList() {
        // A new list and new display objects are built on every call, so the result follows the
        // model's current contents.
        ArrayList<WithdrawalRecordDataPage> list = new ArrayList<>();
        AllWithdrawalApplySummary summary = (AllWithdrawalApplySummary) Factoray.getInstance().getModel(modelKey);
        for (WithdrawalExaminePayRecord record : summary.getApplyList()) {
            if (isKeep(record)) {
                list.add(toDataPage(record));
            }
        }
        return list;
    }

    /** 按提现对象KEY取一条，没有时返回null */
    public WithdrawalRecordDataPage getRecordData(String objKey) {
        for (WithdrawalRecordDataPage data : getRecordDataList()) {
            // The whole list is rebuilt for each lookup. A record dropped by isKeep is never
            // found, and on duplicate keys the first match in server order wins.
            if (data.getObjKey().equals(objKey)) return data;
        }
        return null;
    }

    /**
     * The default keeps every record, and subclasses override this to filter.
     */
    protected boolean isKeep(WithdrawalExaminePayRecord record) {
        return true;
    }

    /** 一条提现记录 -> 显示数据（标题"提现X元"，图标按支付平台） */
    public static WithdrawalRecordDataPage toDataPage(WithdrawalExaminePayRecord record) {
        WithdrawalRecordDataPage data = new WithdrawalRecordDataPage();
        data.setObjKey(nvl(record.getObjKey()));
        data.setOrderNumber(nvl(record.getOrderNumber()));
        data.setTaskCompletionTime(nvl(record.getTaskCompletionTime()));
        data.setTaskName(nvl(record.getTaskName()));
        data.setTaskId(nvl(record.getTaskId()));
        data.setTaskKey(nvl(record.getTaskKey()));
        data.setWithdrawalMoney(nvl(record.getWithdrawalMoney()));
        data.setSpendGold(nvl(record.getSpendGold()));
        data.setWithdrawalApplyTime(nvl(record.getWithdrawalApplyTime()));
        data.setPaymentPlatform(nvl(record.getPaymentPlatform()));
        data.setExamineTime(nvl(record.getExamineTime()));
        data.setExamineState(nvl(record.getExamineState()));
        data.setPaymentTime(nvl(record.getPaymentTime()));
        data.setSerialNumber(nvl(record.getSerialNumber()));
        data.setExamineRemarks(nvl(record.getExamineRemarks()));
        data.setState(nvl(record.getState()));
        // Every field goes through nvl, so a null from the record becomes an empty string. A null
        // amount gives the title 提现元.
        data.setShowTitle("提现" + nvl(record.getWithdrawalMoney()) + "元");
        // The icon is chosen by a substring test on the platform text. Any value containing 支付宝
        // takes the first image, and anything else, empty included, takes the second.
        data.setShowIcon(nvl(record.getPaymentPlatform()).contains("支付宝") ? "img_txjl_zfbtx.png" : "img_txjl_wxtx.png");
        return data;
    }

    private static String nvl(String value) {
        return value == null ? "" : value;
    }
}
