/*
 * Model for the card waiting to be claimed on the home page, fetched from
 * CardManage/getWaitGetCardInfo. jsonToObj restores the defaults through initData, then reads the
 * type, added amount and name from the returnData text. An empty cardType means nothing is
 * waiting.
 */
package com.frame.abs.business.model.v8.cardinfo;

import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.business.model.localFileModel.SoftInfo;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;

import org.json.JSONObject;

/**
 * 首页：等待领取的卡牌（cardType为空表示没有；advance加价卡的addMoney为加价金额）
 * 服务器 CardManage/getWaitGetCardInfo，应答content.returnData（JSON文本）里是各字段
 */
public class HomePageIsWaitGetAdanceCard extends BusinessModelBase {
    public static final String objKey = "HomePageIsWaitGetAdanceCard";
    protected String cardType = "";
    /**
     * Kept as text; "0" stays whenever no response data was parsed.
     */
    protected String addMoney = "0";
    protected String cardName = "";

    public HomePageIsWaitGetAdanceCard() {
        this.serverRequestObjKey = "CardManage";
        this.serverRequestMsgKey = "getWaitGetCardInfo";
        SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getTool("SoftInfo");
        this.requestUrl = softInfo.getRequestDoMain();
    }

    @Override
    public void jsonToObj(String json) {
        // Resetting first stops values from an earlier card from lasting through an empty or
        // failed response.
        initData();
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        JSONObject content = jsonTool.jsonToObject(json);
        if (content == null) {
            return;
        }
        // The nested returnData is a JSON string, so it is parsed a second time; a null at either
        // step leaves the defaults.
        JSONObject data = jsonTool.jsonToObject(jsonTool.getString(content, "returnData"));
        if (data == null) {
            return;
        }
        cardType = jsonTool.getString(data, "cardType");
        addMoney = jsonTool.getString(data, "addMoney");
        cardName = jsonTool.getString(data, "cardName");
    }

    /** 恢复默认值 */
    public void initData() {
        cardType = "";
        addMoney = "0";
        cardName = "";
    }

    public String getCardType() {
        return cardType;
    }

    public String getAddMoney() {
        return addMoney;
    }

    public String getCardName() {
        return cardName;
    }
}
