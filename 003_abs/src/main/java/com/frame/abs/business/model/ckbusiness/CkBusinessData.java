/*
 * Holds one reward record of the callback business. It is filled field by field from one
 * already-parsed JSON item by the list models that build it, and is then read through plain
 * getters.
 */
package com.frame.abs.business.model.ckbusiness;

import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;

import org.json.JSONObject;

/**
 * 回调业务的一条金币奖励记录（试玩、应用赚、语音红包等完成一次所得），
 * 由CkBusinessDataDayRecords/CkBusinessExchangeDataManage解析列表时逐条填入，键为 objKey_CkBusinessData。
 */
public class CkBusinessData extends BusinessModelBase {
    /**
     * This is the raw objKey of the item; the list parser appends _CkBusinessData to it to get the
     * model key.
     */
    protected String dataObjKey = "";
    protected String userId = "";
    protected String callbackTaskId = "";
    protected String callbackBzType = "";
    /** 奖励说明（游戏名、应用名等） */
    protected String bzDesc = "";
    /**
     * Amounts stay strings with "0" defaults until a parse overwrites them.
     */
    protected String goldNumber = "0";
    protected String earnMoney = "0";
    protected String completeTime = "";
    /** 0未提现 1提现中 2已提现 */
    protected String state = "0";

    /**
     * Takes an already-parsed item rather than a response string. Every field is overwritten with
     * what JsonTool.getString yields, even when a key is absent, so the defaults do not survive a
     * parse.
     */
    public void jsonToObject(JSONObject jsonObject) {
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        dataObjKey = jsonTool.getString(jsonObject, "objKey");
        userId = jsonTool.getString(jsonObject, "userId");
        callbackTaskId = jsonTool.getString(jsonObject, "callbackTaskId");
        callbackBzType = jsonTool.getString(jsonObject, "callbackBzType");
        bzDesc = jsonTool.getString(jsonObject, "bzDesc");
        goldNumber = jsonTool.getString(jsonObject, "goldNumber");
        earnMoney = jsonTool.getString(jsonObject, "earnMoney");
        completeTime = jsonTool.getString(jsonObject, "completeTime");
        state = jsonTool.getString(jsonObject, "state");
    }

    public String getDataObjKey() { return dataObjKey; }
    public String getUserId() { return userId; }
    public String getCallbackTaskId() { return callbackTaskId; }
    public String getCallbackBzType() { return callbackBzType; }
    public String getBzDesc() { return bzDesc; }
    public String getGoldNumber() { return goldNumber; }
    public String getEarnMoney() { return earnMoney; }
    public String getCompleteTime() { return completeTime; }
    public String getState() { return state; }
}
