/*
 * Server-backed model of the sign-in bonus boost period: its start and end dates and the extra
 * money for each day. The constructor targets SignInFactoryController/getSignInGroupBonus on the
 * SoftInfo domain, and jsonToObj rebuilds all state from each reply.
 */
package com.frame.abs.business.model.v7.signInData;

import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.business.model.localFileModel.SoftInfo;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到红包放大：放大期（startDate～endDate，与签到组的起止日期相同时生效）内每天的额外奖励。
 * 服务器SignInFactoryController/getSignInGroupBonus，returnData为{startDate, endDate, signExtraMoneyObjList:[{days, extraMoney}]}
 */
public class SignInGroupBonusMange extends BusinessModelBase {
    /** 模型KEY */
    public static final String idCard = "SignInGroupBonusMange";
    protected String startDate = "";
    protected String endDate = "";
    protected List<SignInGroupBonus> signExtraMoneyObjList = new ArrayList<>();

    public SignInGroupBonusMange() {
        this.serverRequestObjKey = "SignInFactoryController";
        this.serverRequestMsgKey = "getSignInGroupBonus";
        SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getTool("SoftInfo");
        this.requestUrl = softInfo.getRequestDoMain();
    }

    @Override
    public void jsonToObj(String json) {
        // Everything is reset first, so a reply without returnData leaves empty dates and an empty
        // list rather than the previous period.
        startDate = "";
        endDate = "";
        signExtraMoneyObjList.clear();
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        JSONObject content = jsonTool.jsonToObject(json);
        // returnData is itself a JSON string and is parsed a second time.
        JSONObject data = jsonTool.jsonToObject(jsonTool.getString(content, "returnData"));
        if (data == null) {
            return;
        }
        startDate = jsonTool.getString(data, "startDate");
        endDate = jsonTool.getString(data, "endDate");
        JSONArray list = jsonTool.getArray(data, "signExtraMoneyObjList");
        if (list == null) {
            // A missing list keeps the dates read above, with no bonuses.
            return;
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = jsonTool.getObj(list, i);
            // Entries keep the server's order; days and extraMoney are stored as the strings
            // received.
            signExtraMoneyObjList.add(new SignInGroupBonus(jsonTool.getString(item, "days"), jsonTool.getString(item, "extraMoney")));
        }
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    /**
     * Returns the live list, which the next jsonToObj clears and refills.
     */
    public List<SignInGroupBonus> getSignExtraMoneyObjList() {
        return signExtraMoneyObjList;
    }
}
