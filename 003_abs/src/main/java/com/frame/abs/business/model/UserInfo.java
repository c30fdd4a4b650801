/*
 * Model for the user profile, requested through UserManage/getUserInfo. The constructor copies the
 * user id and phone number from PersonInfoRecord, so both have values before any download.
 * jsonToObject replaces those two only with non-empty values from the response, while nickName and
 * isRealName are replaced whenever the response data parses.
 */
package com.frame.abs.business.model;

import com.frame.abs.business.model.localFileModel.SoftInfo;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;
import com.frame.abs.frame.iteration.tools.SystemTool;

import org.json.JSONObject;

/**
 * 用户资料（模型键"用户id_UserInfo"，UserManage/getUserInfo）：实名状态、手机号等。
 * 启动的用户数据初始化时下载；没有下载到时取登录记录里的用户id和手机号。
 */
public class UserInfo extends BusinessModelBase {
    private String userId = "";
    private String phoneNumber = "";
    private String nickName = "";
    private boolean isRealName = false;

    public UserInfo() {
        this.serverRequestObjKey = "UserManage";
        this.serverRequestMsgKey = "getUserInfo";
        SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getTool("SoftInfo");
        // The request URL is the request domain from SoftInfo.
        this.requestUrl = softInfo.getRequestDoMain();
        PersonInfoRecord personInfoRecord = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
        userId = personInfoRecord.getUserId();
        phoneNumber = personInfoRecord.getPhoneNumber();
    }

    /** 应答：content.returnData为{userId, phoneNumber, nickName, isRealName} */
    @Override
    public void jsonToObject(String json) {
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        JSONObject content = jsonTool.jsonToObject(json);
        // returnData is read as a string and parsed a second time; when it does not parse, every
        // field keeps its current value.
        JSONObject data = jsonTool.jsonToObject(jsonTool.getString(content, "returnData"));
        if (data == null) {
            return;
        }
        String id = jsonTool.getString(data, "userId");
        // An empty id in the response keeps the id copied from the login record; the phone number
        // below follows the same rule.
        if (!SystemTool.isEmpty(id)) {
            userId = id;
        }
        String phone = jsonTool.getString(data, "phoneNumber");
        if (!SystemTool.isEmpty(phone)) {
            phoneNumber = phone;
        }
        // These two are set without an emptiness check, so a key missing from the data overwrites
        // the earlier value.
        nickName = jsonTool.getString(data, "nickName");
        isRealName = jsonTool.getBool(data, "isRealName");
    }

    public String getUserId() { return userId; }
    public String getPhoneNumber() { return phoneNumber; }
    public String getNickName() { return nickName; }
    public boolean isRealName() { return isRealName; }
    /**
     * Changes only the value held locally; no request is sent.
     */
    public void setRealName(boolean realName) { isRealName = realName; }
}
