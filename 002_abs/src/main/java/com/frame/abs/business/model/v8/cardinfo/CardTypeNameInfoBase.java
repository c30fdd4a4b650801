/*
 * Shared model for CardManage replies that carry a card type and name. Each subclass passes its
 * own message key to the protected constructor, which also sets the request URL from SoftInfo.
 * jsonToObj resets and then fills the two fields, and an empty cardType means no card.
 */
package com.frame.abs.business.model.v8.cardinfo;

import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.business.model.localFileModel.SoftInfo;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;

import org.json.JSONObject;

/**
 * 一张卡牌的类型和名称（cardType为空表示没有卡）：服务器 CardManage/子类给的请求消息，应答content.returnData（JSON文本）里是各字段。
 * 用户正在使用的卡（cardPack.UserCardInfo）和首页可用的卡（HomePageGetCanCardInfo）都是它
 */
public class CardTypeNameInfoBase extends BusinessModelBase {
    protected String cardType = "";
    protected String cardName = "";

    protected CardTypeNameInfoBase(String serverRequestMsgKey) {
        this.serverRequestObjKey = "CardManage";
        this.serverRequestMsgKey = serverRequestMsgKey;
        SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getTool("SoftInfo");
        this.requestUrl = softInfo.getRequestDoMain();
    }

    @Override
    public void jsonToObj(String json) {
        // Resetting first makes a missing or unparsable response, or one without returnData, read
        // as no card.
        initData();
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        JSONObject content = jsonTool.jsonToObject(json);
        if (content == null) {
            return;
        }
        // returnData arrives as JSON text, so it is fetched as a string and parsed again.
        JSONObject data = jsonTool.jsonToObject(jsonTool.getString(content, "returnData"));
        if (data == null) {
            return;
        }
        cardType = jsonTool.getString(data, "cardType");
        cardName = jsonTool.getString(data, "cardName");
    }

    /** 恢复默认值 */
    public void initData() {
        cardType = "";
        cardName = "";
    }

    public String getCardType() {
        return cardType;
    }

    public String getCardName() {
        return cardName;
    }
}
