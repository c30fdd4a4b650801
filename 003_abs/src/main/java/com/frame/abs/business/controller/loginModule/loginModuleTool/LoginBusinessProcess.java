/*
 * Drives the login flow's page changes, data syncs and analytics through components fetched by
 * name from the Factoray registry. It shows the WeChat or phone login page and the loading
 * overlay, and asks UserInfoCheck whether the stored user is valid. loggedInProcess stores the
 * login way and, for a valid user, starts a ServerInfo download sync. dateUpdateSuccessProcess
 * saves the person record, restarts user info sync, creates one statistics identifier and sends
 * login events that all read that identifier. New users also trigger an asynchronous registration
 * post-back upload.
 */
package com.frame.abs.business.controller.loginModule.loginModuleTool;

import com.frame.abs.business.agreement.RequestAgreement;
import com.frame.abs.business.controller.loginModule.LoginModuleManage;
import com.frame.abs.business.controller.userInfoSynModule.userInfoSynModuleTool.UserInfoInit;
import com.frame.abs.business.model.InfoContent;
import com.frame.abs.business.model.localFileModel.AppModifyFile;
import com.frame.abs.business.model.localFileModel.SoftInfo;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.model.tool.DataSynchronizer;
import com.frame.abs.business.tool.UserInfoCheck;
import com.frame.abs.business.tool.UserTaskDataManage;
import com.frame.abs.business.tool.statisticUniqueIIdentifyTool.StatisticUniqueIIdentifyManage;
import com.frame.abs.business.tool.statisticsTool.StatisticalSendTool;
import com.frame.abs.business.view.LoginPageManage;
import com.frame.abs.business.view.PageTool;
import com.frame.abs.business.view.SafeCheckPopPageManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.SystemTool;
import com.frame.abs.frame.iteration.tools.http.HttpListener;
import com.frame.abs.frame.iteration.tools.http.UploadQueue;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class LoginBusinessProcess {
    /**
     * Resolved once, when each instance is constructed, from the registry's business entries
     * rather than on each call.
     */
    protected SafeCheckPopPageManage safeCheckPopPageManage = (SafeCheckPopPageManage)Factoray.getInstance().getBussiness("SafeCheckPopPageManage");

    protected void synUserTaskData(){
        // Starting the sync is left entirely to the registered UserTaskDataManage tool.
        UserTaskDataManage userTaskDataManage = (UserTaskDataManage)Factoray.getInstance().getTool("UserTaskDataManage");
        userTaskDataManage.startSynData();
    }

    protected void sendCompleteMsg(){
        // Posts "startPageComplete" to "StartModule" through the framework message object, with
        // both payload strings empty.
        Factoray.getInstance().getMsgObject().sendMessage("startPageComplete", "StartModule", "", "");
    }

    protected void displayWeChatLoginPage(){
        LoginPageManage loginPageManage = (LoginPageManage) Factoray.getInstance().getBussiness("LoginPageManage");
        loginPageManage.displayWeChatLoginPage();
    }

    protected void displayPhoneLoginPage(){
        LoginPageManage loginPageManage = (LoginPageManage) Factoray.getInstance().getBussiness("LoginPageManage");
        loginPageManage.displayPhoneLoginPage();
    }

    protected Boolean isValidLoginUser(){
        UserInfoCheck userInfoCheck = (UserInfoCheck)Factoray.getInstance().getTool("UserInfoCheck");
        // The result is the tool's Boolean returned as is, so callers see exactly what
        // checkIsValidUser reports.
        return userInfoCheck.checkIsValidUser();
    }

    protected void notLoginProcess(){
        //没有登录进入登录模块
        if(isValidLoginUser() == false){
            LoginPageManage loginPageManage = (LoginPageManage)Factoray.getInstance().getBussiness("LoginPageManage");
            // A valid user gets no page change here, and an invalid one always gets the WeChat
            // page, never the phone page.
            loginPageManage.displayWeChatLoginPage();
        }
    }

    /**
     * loginWay is matched against the exact labels "微信登录" and "手机号登录"; any other value sends
     * neither login-way event, and it must be non-null because equals is called on it.
     */
    public void dateUpdateSuccessProcess(String loginWay){
        PersonInfoRecord personInfoRecord = (PersonInfoRecord)Factoray.getInstance().getModel("PersonInfoRecord");
        // The record is written to its file before the user info sync below starts.
        personInfoRecord.writeFile();

        UserInfoInit userInfoInit = (UserInfoInit)Factoray.getInstance().getTool("UserInfoInit");
        // State is reset first, then the source is tagged "登录模块", then the sync is started.
        userInfoInit.initAllState();
        userInfoInit.setInitSource("登录模块");
        userInfoInit.startSyn();

        ((StatisticUniqueIIdentifyManage)Factoray.getInstance().getTool("StatisticUniqueIIdentifyManage")).createUniqueIIdentify("LoginSuccessStatisticUnique");
        // Only the string "1" counts as a new user; any other value, such as "0", takes the
        // old-user branch.
        if(personInfoRecord.getIsNewUser().equals("1")){
            buryPointNewUser();
            kuaiShouAppRegisterRequest();
        }else{
            buryPointOldUserActivity();
        }

        if(loginWay.equals("微信登录")){
            buryPointWechatLogin();
        }
        if(loginWay.equals("手机号登录")){
            buryPointPhoneLogin();
        }
    }

    protected void loggedInProcess(String loginWay){
        LoginModuleManage loginModuleManage = (LoginModuleManage)Factoray.getInstance().getBussiness("LoginModule");
        // The login way is stored on the LoginModule before the validity check, so it is kept even
        // when no sync starts.
        loginModuleManage.setLoginWay(loginWay);

        if(isValidLoginUser()){
            DataSynchronizer dataSynchronizer = (DataSynchronizer)Factoray.getInstance().getTool("DataSynchronizer");
            // Downloads "ServerInfo" with the tag "登录模块_日期更新" and an empty parameter map.
            dataSynchronizer.startSyn("ServerInfo", "download", "登录模块_日期更新", new HashMap<String,String>());
        }
    }

    protected void loginModuleCloseLoadingPage(){
        PageTool PageTool1 = (PageTool)Factoray.getInstance().getBussiness("PageTool");
        PageTool1.closeLoaddingPage();
    }

    protected void dispalyLoadingPage(){
        PageTool pageTool = (PageTool) Factoray.getInstance().getBussiness("PageTool");
        // The tip text is set before the overlay is shown, so it appears with "登录处理中...".
        pageTool.setLoaddingTipContent("登录处理中...");
        pageTool.showLoaddingPage();
    }

    /**
     * 埋点:新用户
     */
    private void buryPointNewUser(){
        StatisticUniqueIIdentifyManage statisticUniqueIIdentifyManage = (StatisticUniqueIIdentifyManage)Factoray.getInstance().getTool("StatisticUniqueIIdentifyManage");
        StatisticalSendTool statisticalSendTool = (StatisticalSendTool)Factoray.getInstance().getTool("StatisticalSendTool");
        statisticalSendTool.setObjectTimestamp(statisticUniqueIIdentifyManage.getUniqueIIdentify("LoginSuccessStatisticUnique"));
        statisticalSendTool.setBehaviorType("appLogin");
        // The four buryPoint methods differ only in this event key; each stamps the shared login
        // identifier and the "appLogin" behavior type before sending.
        statisticalSendTool.sendStatisticsMessage("0","0","m_action_single_app_applogin_new","0","0");
    }

    /**
     * 埋点:老用户打开APP
     */
    private void buryPointOldUserActivity(){
        StatisticUniqueIIdentifyManage statisticUniqueIIdentifyManage = (StatisticUniqueIIdentifyManage)Factoray.getInstance().getTool("StatisticUniqueIIdentifyManage");
        StatisticalSendTool statisticalSendTool = (StatisticalSendTool)Factoray.getInstance().getTool("StatisticalSendTool");
        statisticalSendTool.setObjectTimestamp(statisticUniqueIIdentifyManage.getUniqueIIdentify("LoginSuccessStatisticUnique"));
        statisticalSendTool.setBehaviorType("appLogin");
        // Sent for every login whose isNewUser flag is not "1".
        statisticalSendTool.sendStatisticsMessage("0","0","m_active_single_app_appstart_user","0","0");
    }

    /**
     * 埋点:微信登录
     */
    private void buryPointWechatLogin(){
        StatisticUniqueIIdentifyManage statisticUniqueIIdentifyManage = (StatisticUniqueIIdentifyManage)Factoray.getInstance().getTool("StatisticUniqueIIdentifyManage");
        StatisticalSendTool statisticalSendTool = (StatisticalSendTool)Factoray.getInstance().getTool("StatisticalSendTool");
        statisticalSendTool.setObjectTimestamp(statisticUniqueIIdentifyManage.getUniqueIIdentify("LoginSuccessStatisticUnique"));
        statisticalSendTool.setBehaviorType("appLogin");
        statisticalSendTool.sendStatisticsMessage("0","0","m_action_single_app_applogin_wx","0","0");
    }

    /**
     * 埋点:电话登录
     */
    private void buryPointPhoneLogin(){
        StatisticUniqueIIdentifyManage statisticUniqueIIdentifyManage = (StatisticUniqueIIdentifyManage)Factoray.getInstance().getTool("StatisticUniqueIIdentifyManage");
        StatisticalSendTool statisticalSendTool = (StatisticalSendTool)Factoray.getInstance().getTool("StatisticalSendTool");
        statisticalSendTool.setObjectTimestamp(statisticUniqueIIdentifyManage.getUniqueIIdentify("LoginSuccessStatisticUnique"));
        statisticalSendTool.setBehaviorType("appLogin");
        statisticalSendTool.sendStatisticsMessage("0","0","m_action_single_app_applogin_phone","0","0");
    }

    /**
     * 快手注册回传:上报渠道、软件ID和设备号
     */
    public void kuaiShouAppRegisterRequest(){
        // Channel and IMEI come from AppModifyFile and soft ID and request domain from SoftInfo,
        // all looked up as registry tools.
        UploadQueue upload = (UploadQueue) Factoray.getInstance().getTool(FrameKeyDefine.UploadQueueUtil);
        SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getTool("SoftInfo");
        AppModifyFile appModifyFile = (AppModifyFile)Factoray.getInstance().getTool("AppModifyFile");
        String objkey = "PostBackToolManager";
        String msgkey = "KuaiShouRegisterPostBack";

        RequestAgreement agreement = (RequestAgreement) Factoray.getInstance().getTool("RequestAgreement");
        InfoContent infoContent = new InfoContent();
        infoContent.setValue("channel", appModifyFile.getChannel());
        infoContent.setValue("softId", softInfo.getSoftId());
        String device_id = SystemTool.getImei();
        // When SystemTool reports the device IMEI empty, the ID stored in AppModifyFile is used
        // instead.
        if (SystemTool.isEmpty(device_id)) {
            device_id = appModifyFile.getIMEid();
        }
        infoContent.setValue("imei", device_id);
        // The server routes the request by these two keys: message "KuaiShouRegisterPostBack" on
        // object "PostBackToolManager".
        agreement.setServerMsgKey(msgkey);
        agreement.setServerObjKey(objkey);
        agreement.setInfoContentObj(infoContent);
        // Serialises the agreement, including the channel, softId and imei content, into the JSON
        // that getAgreementJson returns next.
        agreement.objToJson();
        String json = agreement.getAgreementJson();

        Map<String, String> map = new HashMap<String, String>();
        // The whole request travels as one "data" field, so map.size() passed to the upload is 1.
        map.put("data", json);
        // Every callback is empty, so neither success nor failure of the upload changes any state
        // here.
        HttpListener httpListener = new HttpListener() {
            @Override
            public void onProgress(String id, long progress, long total, Object param) {

            }

            @Override
            public void onSuccess(String id, String result, Object param) {//SUCCESS OF UPLOAD
            }

            @Override
            public void onSuccess(String id, byte[] result, Object param) {

            }

            @Override
            public void onFailure(String id, String msg, Object param) {//FAIL OF UPLOAD

            }
        };
        try {
            // The task ID gets the current time in milliseconds appended, so each call gets a
            // distinct ID; an IOException while starting the upload is only printed and the method
            // returns normally.
            upload.startAsynchronousUpload(softInfo.getRequestDoMain(), "kuaiShouAppRegisterRequest_" + System.currentTimeMillis(), map, map.size(), httpListener, "");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
