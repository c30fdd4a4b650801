/*
 * Server-backed model of a user's invite count and total earnings for one period. The constructor
 * points the base model at FissionManage/getUserFissionInfo on the request domain from SoftInfo,
 * and jsonToObj reads the reply into the two fields.
 */
package com.frame.abs.business.model.v6.invitePage;

import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.business.model.localFileModel.SoftInfo;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;

import org.json.JSONObject;

/**
 * 用户一期裂变（邀请）的收益（模型键“用户ID_期号_UserFissionInfo”）：邀请人数和累计收益（元）。
 * 服务器FissionManage/getUserFissionInfo，returnData为同名字段
 */
public class UserFissionInfo extends BusinessModelBase {
    public static final String objKey = "UserFissionInfo";
    protected String inviteNum = "0";
    /**
     * Empty until a reply is read, unlike inviteNum, which starts at "0".
     */
    protected String totalEarnings = "";

    public UserFissionInfo() {
        this.serverRequestObjKey = "FissionManage";
        this.serverRequestMsgKey = "getUserFissionInfo";
        SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getTool("SoftInfo");
        this.requestUrl = softInfo.getRequestDoMain();
    }

    @Override
    public void jsonToObj(String json) {
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        JSONObject content = jsonTool.jsonToObject(json);
        // returnData arrives as a string holding JSON, so it is parsed a second time; if that
        // yields nothing, both fields keep their previous values.
        JSONObject data = jsonTool.jsonToObject(jsonTool.getString(content, "returnData"));
        if (data == null) {
            return;
        }
        inviteNum = jsonTool.getString(data, "inviteNum");
        totalEarnings = jsonTool.getString(data, "totalEarnings");
    }

    public String getInviteNum() {
        return inviteNum;
    }

    public String getTotalEarnings() {
        return totalEarnings;
    }

    /**
     * Lets callers overwrite the earnings locally without a server round trip.
     */
    public void setTotalEarnings(String totalEarnings) {
        this.totalEarnings = totalEarnings;
    }
}
