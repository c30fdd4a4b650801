/*
 * Model for all of a user's withdrawal applications. The constructor sets the download pair
 * (TaskManage/getUserAllApplyDetails), the upload pair (TaskManage/withdrawalApply) and the
 * request URL. jsonToObject parses the JSON string inside returnData, passes each record's state
 * through isKeep, and sets applyNum to the number of records kept rather than taking the server's
 * count.
 */
package com.frame.abs.business.model.Withdrawal;

import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.business.model.localFileModel.SoftInfo;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 用户全部提现申请汇总。下载：TaskManage/getUserAllApplyDetails；
 * 上传（提现申请）：TaskManage/withdrawalApply，参数withdrawalMoney、spendGold、paymentPlatform、isLargeCashWithdrawal。
 * returnData：{applyNum, withdrawalMoneySum, applyList:[提现记录...]}
 */
public class AllWithdrawalApplySummary extends BusinessModelBase {
    protected String applyNum = "0";
    protected String withdrawalMoneySum = "0";
    protected ArrayList<WithdrawalExaminePayRecord> applyList = new ArrayList<>();

    public AllWithdrawalApplySummary() {
        this.serverRequestObjKey = "TaskManage";
        this.serverRequestMsgKey = "getUserAllApplyDetails";
        this.uploadServerRequestObjKey = "TaskManage";
        this.uploadServerRequestMsgKey = "withdrawalApply";
        SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getTool("SoftInfo");
        this.requestUrl = softInfo.getRequestDoMain();
    }

    @Override
    public void jsonToObject(String json) {
        // The list is cleared first, so a response that stops parsing early leaves an empty list,
        // while applyNum and withdrawalMoneySum keep their previous values.
        applyList.clear();
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        JSONObject jsonObject = jsonTool.jsonToObject(json);
        if (jsonObject == null) return;
        JSONObject data = jsonTool.jsonToObject(jsonTool.getString(jsonObject, "returnData"));
        if (data == null) return;
        withdrawalMoneySum = jsonTool.getString(data, "withdrawalMoneySum");
        JSONArray array = jsonTool.getArray(data, "applyList");
        // The loop is bounded by the array length, and entries that are not objects come back null
        // and are skipped.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null || !isKeep(jsonTool.getString(item, "state"))) continue;
            WithdrawalExaminePayRecord record = new WithdrawalExaminePayRecord();
            record.jsonObjectToObject(item);
            applyList.add(record);
        }
        // For example, five entries of which one is not an object and none is filtered give "4".
        applyNum = String.valueOf(applyList.size());
    }

    /** 是否收入本汇总（全部记录都收） */
    protected boolean isKeep(String state) {
        // Protected so a subclass can filter by state; here every record is kept.
        return true;
    }

    public String getApplyNum() { return applyNum; }
    public String getWithdrawalMoneySum() { return withdrawalMoneySum; }
    public ArrayList<WithdrawalExaminePayRecord> getApplyList() { return applyList; }

    /** 按提现对象KEY找记录，没有时返回null */
    public WithdrawalExaminePayRecord getApplyObj(String objKey) {
        for (WithdrawalExaminePayRecord record : applyList) {
            // The first record with a matching key is returned; a null objKey never matches, so
            // the result is null.
            if (objKey != null && objKey.equals(record.getObjKey())) return record;
        }
        return null;
    }
}
