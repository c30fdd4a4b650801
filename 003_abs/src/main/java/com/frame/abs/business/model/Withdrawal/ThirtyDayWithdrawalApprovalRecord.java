/*
 * Holds the successful withdrawals of the last thirty days fetched from the server: a count, a
 * money sum and the full records. jsonToObject unwraps the returnData string and hands each list
 * item to a fresh WithdrawalExaminePayRecord to parse itself. The getters expose the results after
 * a parse.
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
 * 近三十天提现审批成功的记录。下载：TaskManage/thirtyDayWithdrawalSuccessQuery。
 * returnData：{successNum, successMoneySum, recordList:[提现记录...]}
 */
public class ThirtyDayWithdrawalApprovalRecord extends BusinessModelBase {
    /**
     * The count and the sum stay strings; they default to "0" until a response sets them.
     */
    protected String successNum = "0";
    protected String successMoneySum = "0";
    protected ArrayList<WithdrawalExaminePayRecord> recordList = new ArrayList<>();

    public ThirtyDayWithdrawalApprovalRecord() {
        this.serverRequestObjKey = "TaskManage";
        this.serverRequestMsgKey = "thirtyDayWithdrawalSuccessQuery";
        SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getTool("SoftInfo");
        this.requestUrl = softInfo.getRequestDoMain();
    }

    @Override
    public void jsonToObject(String json) {
        // The list is cleared before parsing, so a failed response leaves no records but keeps the
        // old count and sum.
        recordList.clear();
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        JSONObject jsonObject = jsonTool.jsonToObject(json);
        if (jsonObject == null) return;
        // returnData is an encoded JSON string inside the response and needs this second parse.
        JSONObject data = jsonTool.jsonToObject(jsonTool.getString(jsonObject, "returnData"));
        if (data == null) return;
        successNum = jsonTool.getString(data, "successNum");
        successMoneySum = jsonTool.getString(data, "successMoneySum");
        JSONArray array = jsonTool.getArray(data, "recordList");
        // A missing array skips the loop. Non-object entries are dropped without error.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) continue;
            WithdrawalExaminePayRecord record = new WithdrawalExaminePayRecord();
            // Each entry gets its own new instance, so no record is shared between list positions.
            record.jsonObjectToObject(item);
            recordList.add(record);
        }
    }

    public String getSuccessNum() { return successNum; }
    public String getSuccessMoneySum() { return successMoneySum; }
    /**
     * Returns the live list, which the next parse clears.
     */
    public ArrayList<WithdrawalExaminePayRecord> getRecordList() { return recordList; }
}
