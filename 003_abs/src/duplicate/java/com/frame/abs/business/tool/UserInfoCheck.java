/*
 * Decides whether the stored user counts as logged in by checking only that the locally saved
 * login token is non-empty. When the token is empty it asks the login module, by message, to start
 * the WeChat login. startValid separately sends the token and user id to the server's
 * UserManage/verifyToken handler and reports the answer through messages, so callers learn that
 * result only asynchronously. The user record is read from file once, in the constructor, and
 * every later check uses that loaded state.
 */
package com.frame.abs.business.tool;

import com.frame.abs.business.agreement.RequestAgreement;
import com.frame.abs.business.agreement.ReturnAgreement;
import com.frame.abs.business.model.InfoContent;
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

/**
 * 用户信息校验工具
 */
public class UserInfoCheck extends ToolsObjectBase {

    private PersonInfoRecord personInfoObj;

    public UserInfoCheck(){
        // The record must be read here before any token or user id is requested, since every
        // getter below relies on it being loaded.
        personInfoObj = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
        personInfoObj.readFile();
    }

    /**
     * 检查是否是合法用户：
     *      检查本地token是否为空
     * @return
     */
    public Boolean checkIsValidUser(){
        return getTokenIsValid();
    }

    /**
     * 检查是否是新用户
     * @return
     */
    public Boolean checkIsNewUser(){
        // Returns true unconditionally, so every caller treats the user as new.
        return true;
    }

    public boolean loginVaild(){
        boolean isLogin = true;
        // With an empty token, false is returned and the login message is sent; a token such as
        // "abc" returns true and sends nothing.
        if(checkIsValidUser() == false){
            // 1.用户登陆
            Factoray.getInstance().getMsgObject().sendMessage("weChatLoginMessage","LoginModule","","");
            isLogin = false;
        }
        return isLogin;
    }


    // ------------------  用户token检查相关  -------------------------------------------------------
    private String getPersonToken(){
        return personInfoObj.getLoginToken();
    }

    private Boolean getTokenIsValid(){
        String token = getPersonToken();
        // Only emptiness is tested here; whether the server accepts the token is decided by
        // startValid.
        if(SystemTool.isEmpty(token)){
            return false;
        }else{
            return true;
        }

    }

    public void startValid(){
        String token = getPersonToken();
        String userId = personInfoObj.getUserId();
        Upload upload = (Upload) Factoray.getInstance().getTool(FrameKeyDefine.Upload);

        // 1. 准备通信消息model（请求到服务器）
        RequestAgreement agreement = (RequestAgreement) Factoray.getInstance().getTool("RequestAgreement");
        InfoContent infoContent = new InfoContent();
        infoContent.setValue("token",token);
        infoContent.setValue("userId",userId);
        agreement.setServerObjKey("UserManage");
        agreement.setServerMsgKey("verifyToken");
        agreement.setInfoContentObj(infoContent);

        // 4. 参数format:软件版本数据
        SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getTool("SoftInfo");
        // 5. 执行发送
        agreement.objToJson();
        String dataParam = agreement.getAgreementJson();
        String dataKey = "data";
        // The whole agreement JSON travels as the single form field "data", and its character
        // count is passed as the upload length.
        Map<String, String> dataValue = new HashMap<String, String>();
        dataValue.put(dataKey, dataParam);

        HttpListener httpListenerCl = new HttpListener() {
            @Override
            public void onProgress(String url, long current, long total, Object userTag) {
            }
            public void onSuccess(String url, byte[] contentByte, Object userTag) {
                ReturnAgreement returnAgreement = (ReturnAgreement)Factoray.getInstance().getTool("ReturnAgreement");
                returnAgreement.jsonToObj(contentByte);

                // The raw response bytes, not the parsed agreement, go out with the completion
                // message.
                Factoray.getInstance().getMsgObject().sendMessage("用户token验证完成消息","开始模块用户token验证","",contentByte);
            }

            @Override
            public void onSuccess(String url, String contentJson, Object userTag) {

            }

            // On failure the failure message is sent, with empty content, so listeners
            // waiting for an answer learn of it.
            @Override
            public void onFailure(String url, String content, Object userTag) {
                Factoray.getInstance().getMsgObject().sendMessage("用户token验证失败消息","开始模块用户token验证","","");
            }
        };

        // The request is asynchronous, and its URL comes from SoftInfo's request domain.
        upload.beganAsynUpload(softInfo.getRequestDoMain(), "UserInfoCheck", dataValue, dataParam.length(), httpListenerCl, "");
    }

}
