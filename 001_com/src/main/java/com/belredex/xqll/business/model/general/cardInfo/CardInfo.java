/*
 * Holds the user's current card type, added money and card key from the record under "CardInfo".
 * The string form of jsonToObj resets to the no-card defaults before reading, so a response
 * without the record clears the previous card.
 */
package com.belredex.xqll.business.model.general.cardInfo;

import com.belredex.xqll.business.model.BusinessModelBase;
import com.belredex.xqll.business.model.ModelJsonTool;
import org.json.JSONObject;

/**
 * 当前使用的卡：卡类型（0无卡）和加的钱
 */
public class CardInfo extends BusinessModelBase {
    public static final String objKey = "CardInfo";
    protected int cardType = 0;
    protected float addMoney = 0;
    protected String cardObjKey = "";

    /**
     * 从服务器数据的一条记录读入各字段（字段名即JSON键）
     */
    public void jsonToObj(JSONObject obj) {
        if (obj == null) {
            return;
        }
        // Each value comes from the record key of the same name through ModelJsonTool.
        cardType = ModelJsonTool.getInt(obj, "cardType");
        addMoney = ModelJsonTool.getFloat(obj, "addMoney");
        cardObjKey = ModelJsonTool.getString(obj, "cardObjKey");
    }

    @Override
    public void jsonToObj(String json) {
        // Reset first; if the record lookup yields null, the object overload returns at once and
        // these defaults remain.
        cardType = 0;
        addMoney = 0;
        cardObjKey = "";
        jsonToObj(ModelJsonTool.getRecord(json, objKey));
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public float getAddMoney() {
        return addMoney;
    }

    public void setAddMoney(float addMoney) {
        this.addMoney = addMoney;
    }

    public String getCardObjKey() {
        return cardObjKey;
    }

    public void setCardObjKey(String cardObjKey) {
        this.cardObjKey = cardObjKey;
    }

}
