/*
 * Checks whether the stored user is logged in and asks the server to verify the stored token. A
 * user counts as valid only when PersonInfoRecord holds a non-empty login token. When it doesn't,
 * checkLoginSendMsg and loginVaild both send weChatLoginMessage to LoginModule and return false.
 * startValid packs the token, user id and SDK media fields into a RequestAgreement for
 * UserManage/verifyToken and posts it as the "data" parameter. It reports the outcome through
 * messages from the HTTP callback.
 */
package com.frame.abs.business.tool;

import com.frame.abs.business.agreement.RequestAgreement;
import com.frame.abs.business.agreement.ReturnAgreement;
import com.frame.abs.business.model.InfoContent;
import com.frame.abs.business.model.localFileModel.AppBaseConfig;
import com.frame.abs.business.model.localFileModel.SoftInfo;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.SystemTool;
import com.frame.abs.frame.iteration.tools.http.HttpListener;
import com.frame.abs.frame.iteration.tools.http.Upload;

import java.util.HashMap;
import java.util.Map;

public class UserInfoCheck extends ToolsObjectBase {
    /**
     * readFile is called only in the constructor, and the token checks below read this object
     * without reloading it.
     */
    private PersonInfoRecord personInfoObj;

    public UserInfoCheck() {
        personInfoObj = (PersonInfoRecord)Factoray.getInstance().getModel("PersonInfoRecord");
        personInfoObj.readFile();
    }

    public boolean checkLoginSendMsg() {
        if(!checkIsValidUser()) {
            Factoray.getInstance().getMsgObject().sendMessage("weChatLoginMessage","LoginModule","","");
            return false;
        } else {
            return true;
        }
    }

    public Boolean checkIsValidUser() {
        return getTokenIsValid();
    }

    /**
     * Reports a new user every time, whatever data is stored.
     */
    public Boolean checkIsNewUser() {
        return true;
    }

    public boolean loginVaild() {
        if(!checkIsValidUser()) {
            Factoray.getInstance().getMsgObject().sendMessage("weChatLoginMessage", "LoginModule","","");
            return false;
        }
        else {
            return true;
        }
    }

    private String getPersonToken() {
        String token = this.personInfoObj.getLoginToken();

        return token;
    }

    /**
     * Validity here means only that a token is present locally, so any non-empty string passes.
     * The server-side check is startValid.
     */
    private Boolean getTokenIsValid() {
        String token = getPersonToken();

        if(SystemTool.isEmpty(token)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The request is asynchronous, so this returns before the server answers and the result
     * arrives only as a message.
     */
    public void startValid() {
        AppBaseConfig appBaseConfig = (AppBaseConfig)Factoray.getInstance().getModel("AppBaseConfig");

        String token = getPersonToken();
        String userId = this.personInfoObj.getUserId();

        Upload upload = (Upload)Factoray.getInstance().getTool(FrameKeyDefine.Upload);
        RequestAgreement agreement = (RequestAgreement)Factoray.getInstance().getTool("RequestAgreement");

        InfoContent infoContent = new InfoContent();
        infoContent.setValue("token", token);
        infoContent.setValue("userId", userId);
        infoContent.setValue("mediaKey", appBaseConfig.getSdkMediaKey());
        infoContent.setValue("mediaProductId", appBaseConfig.getSdkProductId());

        // These keys route the request to the verifyToken handler. objToJson runs after all fields
        // are set and before getAgreementJson reads the JSON.
        agreement.setServerObjKey("UserManage");
        agreement.setServerMsgKey("verifyToken");
        agreement.setInfoContentObj(infoContent);

        SoftInfo softInfo = (SoftInfo)Factoray.getInstance().getTool("SoftInfo");

        agreement.objToJson();
        String dataParam = agreement.getAgreementJson();

        String key = "data";
        Map<String,String> paramsMap = new HashMap<>();
        paramsMap.put(key, dataParam);

        // Only the byte-array onSuccess and onFailure act. The progress and string onSuccess
        // callbacks do nothing.
        HttpListener listener = new HttpListener() {
            @Override
            public void onProgress(String s, long progress, long max, Object handler) {
            }

            @Override
            public void onSuccess(String s, String str, Object handler) {

            }

            @Override
            public void onSuccess(String s, byte[] bytes, Object handler) {
                // The response is parsed into the ReturnAgreement tool. The raw bytes also go out
                // in the completion message, so receivers can parse them again.
                ReturnAgreement agreement = (ReturnAgreement)Factoray.getInstance().getTool("ReturnAgreement");
                agreement.jsonToObj(bytes);
                Factoray.getInstance().getMsgObject().sendMessage("用户token验证完成消息", "开始模块用户token验证", "", bytes);
            }

            @Override
            public void onFailure(String s, String strMsg, Object handler) {
                // On failure the failure message is sent with empty content instead of response
                // data.
                Factoray.getInstance().getMsgObject().sendMessage("用户token验证失败消息", "开始模块用户token验证", "", "");
            }
        };

        // The request goes to SoftInfo's request domain under the "UserInfoCheck" tag. The length
        // argument is the JSON string's character count.
        upload.beganAsynUpload(softInfo.getRequestDoMain(), "UserInfoCheck", paramsMap, dataParam.length(), listener, "");
    }

}
