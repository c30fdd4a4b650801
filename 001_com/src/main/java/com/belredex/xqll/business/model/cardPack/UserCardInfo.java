/*
 * Reads the user's card record under "userCardInfo". The string overload resets all six fields to
 * empty and then fills them through the JSONObject overload. All values stay as server strings:
 * addMoney and endTime are not parsed here.
 */
package com.belredex.xqll.business.model.cardPack;

import com.belredex.xqll.business.model.BusinessModelBase;
import com.belredex.xqll.business.model.ModelJsonTool;
import org.json.JSONObject;

/**
 * 用户的卡包信息：使用范围、使用标记
 */
public class UserCardInfo extends BusinessModelBase {
    public static final String objKey = "userCardInfo";
    protected String cardObjKey = "";
    protected String useRange = "";  // 如"goldMedalTask,personalTask"
    protected String useFlag = "";
    protected String cardName = "";
    protected String addMoney = "";
    protected String endTime = "";

    /**
     * 从服务器数据的一条记录读入各字段（字段名即JSON键）
     */
    public void jsonToObj(JSONObject obj) {
        if (obj == null) {
            return;
        }
        cardObjKey = ModelJsonTool.getString(obj, "cardObjKey");
        // Stored whole; "goldMedalTask,personalTask" stays one string, and any split on ',' is
        // left to callers.
        useRange = ModelJsonTool.getString(obj, "useRange");
        useFlag = ModelJsonTool.getString(obj, "useFlag");
        cardName = ModelJsonTool.getString(obj, "cardName");
        addMoney = ModelJsonTool.getString(obj, "addMoney");
        endTime = ModelJsonTool.getString(obj, "endTime");
    }

    @Override
    public void jsonToObj(String json) {
        // The chained assignment empties all six fields at once; without it a missing record would
        // keep the previous card's values.
        cardObjKey = useRange = useFlag = cardName = addMoney = endTime = "";
        jsonToObj(ModelJsonTool.getRecord(json, objKey));
    }

    public String getCardObjKey() {
        return cardObjKey;
    }

    public void setCardObjKey(String cardObjKey) {
        this.cardObjKey = cardObjKey;
    }

    public String getUseRange() {
        return useRange;
    }

    public void setUseRange(String useRange) {
        this.useRange = useRange;
    }

    public String getUseFlag() {
        return useFlag;
    }

    public void setUseFlag(String useFlag) {
        this.useFlag = useFlag;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getAddMoney() {
        return addMoney;
    }

    public void setAddMoney(String addMoney) {
        this.addMoney = addMoney;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

}
