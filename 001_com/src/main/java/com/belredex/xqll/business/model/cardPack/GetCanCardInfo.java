/*
 * Reads the claimable card record under "getCanCardInfo". jsonToObj(String) clears every field and
 * then passes the looked-up record to jsonToObj(JSONObject), which copies the card key, name, type
 * and claim flag.
 */
package com.belredex.xqll.business.model.cardPack;

import com.belredex.xqll.business.model.BusinessModelBase;
import com.belredex.xqll.business.model.ModelJsonTool;
import org.json.JSONObject;

/**
 * 可领取的卡
 */
public class GetCanCardInfo extends BusinessModelBase {
    public static final String objKey = "getCanCardInfo";
    protected String cardObjKey = "";
    protected String cardName = "";
    protected String cardType = "";
    protected boolean canGet = false;

    /**
     * 从服务器数据的一条记录读入各字段（字段名即JSON键）
     */
    public void jsonToObj(JSONObject obj) {
        if (obj == null) {
            return;
        }
        cardObjKey = ModelJsonTool.getString(obj, "cardObjKey");
        cardName = ModelJsonTool.getString(obj, "cardName");
        cardType = ModelJsonTool.getString(obj, "cardType");
        // The JSON key is "isCanGet" while the field is canGet.
        canGet = ModelJsonTool.getBoolean(obj, "isCanGet");
    }

    @Override
    public void jsonToObj(String json) {
        // Reset first, so if the lookup gives null the object overload returns early and leaves
        // empty values, not the previous card.
        cardObjKey = cardName = cardType = "";
        canGet = false;
        jsonToObj(ModelJsonTool.getRecord(json, objKey));
    }

    public String getCardObjKey() {
        return cardObjKey;
    }

    public void setCardObjKey(String cardObjKey) {
        this.cardObjKey = cardObjKey;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public boolean isCanGet() {
        return canGet;
    }

    public void setCanGet(boolean canGet) {
        this.canGet = canGet;
    }

}
