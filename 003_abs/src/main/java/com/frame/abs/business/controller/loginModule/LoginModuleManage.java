/*
 * Routes login-related messages for the app. Each message goes first to the WeChat and
 * phone-captcha login processes unchanged. Then its event key is compared with six bound function
 * keys, covering finished user initialisation, passed and failed safety checks, and the success,
 * failure and retry of the date update. The loginWay field links an earlier step to the
 * date-update success handler. It must be set through setLoginWay before that success event
 * arrives; the handler passes it on and then resets it to an empty string. Statistics for the
 * safety check are sent with a timestamp taken from the start identifier.
 */
package com.frame.abs.business.controller.loginModule;

import com.frame.abs.business.agreement.ReturnAgreement;
import com.frame.abs.business.controller.BusinessControllerBase;
import com.frame.abs.business.controller.loginModule.loginModuleTool.PhoneCaptchaLoginProcess;
import com.frame.abs.business.controller.loginModule.loginModuleTool.WeChatLoginProcess;
import com.frame.abs.business.model.tool.DataSynchronizer;
import com.frame.abs.business.tool.EventBind;
import com.frame.abs.business.tool.MessageToEvent;
import com.frame.abs.business.tool.errCodeTool.ErrCodeTool;
import com.frame.abs.business.tool.statisticUniqueIIdentifyTool.StatisticUniqueIIdentifyManage;
import com.frame.abs.business.tool.statisticsTool.StatisticalSendTool;
import com.frame.abs.business.view.LoginPageManage;
import com.frame.abs.business.view.PageTool;
import com.frame.abs.business.view.SafeCheckPopPageManage;
import com.frame.abs.business.view.TipsManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.weixin.WeiXinApi;
import com.frame.abs.ui.iteration.control.UIBaseView;

import java.util.HashMap;
import java.util.Objects;

public class LoginModuleManage extends BusinessControllerBase {
    /**
     *登陆方式，用于日期更新完成后判断
     */
    private String loginWay;
    /**
     * 微信登陆
     */
    private WeChatLoginProcess weChatLoginProcessObj = new WeChatLoginProcess();
    /**
     * 手机号验证码登录过程类
     */
    private PhoneCaptchaLoginProcess phoneCaptchaLoginProcessObj =
            new PhoneCaptchaLoginProcess();


    /**
     * The two login processes receive every message before the event-key checks run, so they can
     * react to the same message as the handlers below.
     */
    @Override
    protected void receiveMsg(String winID, String controlID, Object paramObj) {
        // 微信登陆
        weChatLoginProcessObj.receiveMsg(winID, controlID, paramObj);
        // 手机号验证码登陆
        phoneCaptchaLoginProcessObj.receiveMsg(winID, controlID, paramObj);
        MessageToEvent msgToevent = (MessageToEvent) Factoray.getInstance().getTool("MessageToEvent");
        String eventKey = msgToevent.getEventKey(winID, controlID);
        //用户信息初始化完成处理
        loginModuleUserInitComplete(eventKey, paramObj);
        //安全校验通过后，自动点击登陆
        phoneSafeCheckPassHandle(eventKey, paramObj);
        //安全校验失败后的处理
        phoneSafeCheckPassHandleFail(eventKey, paramObj);
        //验证通过后日期更新成功
        loginModuleDateUpdateSuccess(eventKey, paramObj);
        //日期更新失败
        loginModuleDateUpdateFailed(eventKey, paramObj);
        //日期更新重试
        loginModuleDateUpdateRetry(eventKey, paramObj);
    }

    /**
     * 用户信息初始化完成后处理
     */
    private void loginModuleUserInitComplete(String eventKey, Object paramObj) {
        String funkey = "LoginModule.loginModuleUserInitComplete";

        EventBind eventBind = (EventBind) Factoray.getInstance().getTool("EventBind");
        if (funkey.equals(eventBind.getFunctionKey(eventKey))) {
            // 关闭启动页
            loginModuleCloseLoadingPage();
            Factoray.getInstance().getMsgObject().sendMessage("startPageComplete", "StartModule", "", "");
        }
    }

    /**
     * 关闭启动页
     */
    protected void loginModuleCloseLoadingPage() {
        // Protected rather than private, so a subclass can change how the loading page is closed.
        PageTool pageTool = (PageTool) Factoray.getInstance().getBussiness("PageTool");
        pageTool.closeLoaddingPage();
    }

    /**
     * 安全校验通过后，自动点击登陆
     */
    private void phoneSafeCheckPassHandle(String eventKey, Object paramObj) {
        String funkey = "LoginModule.phoneSafeCheckPassHandle";

        EventBind eventBind = (EventBind) Factoray.getInstance().getTool("EventBind");
        if (funkey.equals(eventBind.getFunctionKey(eventKey))) {
            // paramObj must be a UIBaseView whose user data is a String naming the login way. A
            // null user data makes the equals check below throw.
            UIBaseView demoUIBaseView = (UIBaseView) paramObj;
            String userMsg = (String) demoUIBaseView.getUserData();
            //关闭安全校验弹窗
            SafeCheckPopPageManage safeCheckPopPageManage = (SafeCheckPopPageManage) Factoray.getInstance().getBussiness("SafeCheckPopPageManage");
            safeCheckPopPageManage.closeSafeCheckPopPage();
            //创建风险验证结果统计标识
            StatisticUniqueIIdentifyManage statisticUniqueIIdentifyManage = (StatisticUniqueIIdentifyManage) Factoray.getInstance().getTool("StatisticUniqueIIdentifyManage");
            // The new identifier is created before either branch, so it is created even when the
            // user data names neither login way and nothing else happens.
            statisticUniqueIIdentifyManage.createUniqueIIdentify("LoginRobotResultStatisticUnique");
            //手机登陆
            if(userMsg.equals("手机登录")){
                /**
                 * 验证通过后，获取验证码
                 */
                LoginPageManage loginPageManage = (LoginPageManage) Factoray.getInstance().getBussiness("LoginPageManage");
                String phoneNumber=loginPageManage.getPhoneNumber();
                // The phone number is read from the login page at this moment, then a captcha is
                // sent to it.
                phoneCaptchaLoginProcessObj.SendCaptchaByPhone(phoneNumber);

                //风险验证通过统计
                StatisticalSendTool statisticalSendTool =(StatisticalSendTool)Factoray.getInstance().getTool("StatisticalSendTool");
                // The timestamp comes from the start identifier, not from the identifier created
                // just above.
                statisticalSendTool.setObjectTimestamp(statisticUniqueIIdentifyManage.getUniqueIIdentify("StartStatisticUnique"));
                statisticalSendTool.setBehaviorType("appVerifiloginRe");
                // The first argument differs between the phone branch and the WeChat branch; the
                // other arguments are the same in both.
                statisticalSendTool.sendStatisticsMessage("981","task_verifi","m_action_single_app_verifi_login_suc","0","0");
            }

            //微信登陆
            else if(userMsg.equals("微信登录")){
                WeiXinApi weiXinApi = (WeiXinApi) Factoray.getInstance().getTool(FrameKeyDefine.WeiXinApi);
                // Asks the WeChat API for a login code with the same login-way text as the tag.
                weiXinApi.getWeixinCode(null,"微信登录");

                //风险验证通过统计
                StatisticalSendTool statisticalSendTool =(StatisticalSendTool)Factoray.getInstance().getTool("StatisticalSendTool");
                statisticalSendTool.setObjectTimestamp(statisticUniqueIIdentifyManage.getUniqueIIdentify("StartStatisticUnique"));
                statisticalSendTool.setBehaviorType("appVerifiloginRe");
                statisticalSendTool.sendStatisticsMessage("980","task_verifi","m_action_single_app_verifi_login_suc","0","0");
            }
        }
    }

    /**
     * 安全校验失败后的处理
     */
    private void phoneSafeCheckPassHandleFail(String eventKey, Object paramObj) {
        String funkey = "LoginModule.phoneSafeCheckPassHandleFail";

        EventBind eventBind = (EventBind) Factoray.getInstance().getTool("EventBind");
        if (funkey.equals(eventBind.getFunctionKey(eventKey))) {
            UIBaseView demoUIBaseView = (UIBaseView) paramObj;
            String userMsg = (String) demoUIBaseView.getUserData();
            //风险验证失败统计
            StatisticUniqueIIdentifyManage statisticUniqueIIdentifyManage = (StatisticUniqueIIdentifyManage) Factoray.getInstance().getTool("StatisticUniqueIIdentifyManage");
            // A new identifier is created here as well, matching the success path, before the
            // branch on the login way.
            statisticUniqueIIdentifyManage.createUniqueIIdentify("LoginRobotResultStatisticUnique");
            //手机登录风险验证失败统计
            if(userMsg.equals("手机登录")){
                StatisticalSendTool statisticalSendTool =(StatisticalSendTool)Factoray.getInstance().getTool("StatisticalSendTool");
                statisticalSendTool.setObjectTimestamp(statisticUniqueIIdentifyManage.getUniqueIIdentify("StartStatisticUnique"));
                statisticalSendTool.setBehaviorType("appVerifiloginRe");
                statisticalSendTool.sendStatisticsMessage("981","task_verifi","m_action_single_app_verifi_login_fail","0","0");
            }
            //微信登录风险验证失败统计
            else if(userMsg.equals("微信登录")){
                StatisticalSendTool statisticalSendTool =(StatisticalSendTool)Factoray.getInstance().getTool("StatisticalSendTool");
                statisticalSendTool.setObjectTimestamp(statisticUniqueIIdentifyManage.getUniqueIIdentify("StartStatisticUnique"));
                statisticalSendTool.setBehaviorType("appVerifiloginRe");
                statisticalSendTool.sendStatisticsMessage("980","task_verifi","m_action_single_app_verifi_login_fail","0","0");
            }
        }
    }

    /**
     * 验证通过后日期更新成功，登陆流程进入日期更新成功后处理
     */
    private void loginModuleDateUpdateSuccess(String eventKey, Object paramObj) {
        String funkey = "LoginModule.loginModuleDateUpdateSuccess";

        EventBind eventBind = (EventBind) Factoray.getInstance().getTool("EventBind");
        if (funkey.equals(eventBind.getFunctionKey(eventKey))) {
            // paramObj must be a HashMap. Objects.equals makes a missing errCode count as a
            // failure instead of throwing; only the exact string "10000" counts as success.
            if(Objects.equals(((HashMap)paramObj).get("errCode"), "10000")){
                String platform=loginWay;
                //登陆完成后处理
                phoneCaptchaLoginProcessObj.dateUpdateSuccessProcess(platform);
                // Reset after use, so a later success event with no new setLoginWay call passes an
                // empty string rather than the old value.
                loginWay="";
            }else{
                // On failure the error code and message come from the shared ReturnAgreement tool,
                // not from the errCode value in paramObj.
                ReturnAgreement returnAgreement =(ReturnAgreement)Factoray.getInstance().getTool("ReturnAgreement");
                ErrCodeTool errCodeTool =(ErrCodeTool)Factoray.getInstance().getTool("ErrCodeTool");
                errCodeTool.startHandle(returnAgreement.getErrorCode(),returnAgreement.getErrorMsg());
            }
        }
    }

    /**
     * 日期更新失败，提示网络重试
     */
    private boolean loginModuleDateUpdateFailed(String eventKey, Object paramObj) {
        // Returns whether the event matched; receiveMsg ignores the result.
        String funkey = "LoginModule.loginModuleDateUpdateFailed";

        EventBind eventBind = (EventBind) Factoray.getInstance().getTool("EventBind");
        if (funkey.equals(eventBind.getFunctionKey(eventKey))) {
            String userMsg="登录模块_日期更新_网络重试";
            String tips = "网络异常，请点击重试！";
            TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
            tipsManage.setTipsInfo(tips);
            tipsManage.setSureText("重试");
            // The user data string travels with the popup, so the retry button's click can be told
            // apart from other tip popups.
            tipsManage.setUserData(userMsg);
            tipsManage.showSureTipsPage();
            // Called after showSureTipsPage, so the popup is shown with its settings first and the
            // stored settings are then cleared for the next popup.
            tipsManage.clearPopupInfo();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 日期更新重试，调用日期更新
     */
    private boolean loginModuleDateUpdateRetry(String eventKey, Object paramObj) {
        String funkey = "LoginModule.loginModuleDateUpdateRetry";

        EventBind eventBind = (EventBind) Factoray.getInstance().getTool("EventBind");
        if (funkey.equals(eventBind.getFunctionKey(eventKey))) {
            DataSynchronizer dataSynchronizer =(DataSynchronizer)Factoray.getInstance().getTool("DataSynchronizer");
            // Starts a fresh download of ServerInfo with the date-update tag and an empty
            // parameter map.
            dataSynchronizer.startSyn("ServerInfo","download","登录模块_日期更新",new HashMap<>());
            return true;
        } else {
            return false;
        }
    }

    public PhoneCaptchaLoginProcess getPhoneCaptchaLoginProcessObj() {
        return phoneCaptchaLoginProcessObj;
    }

    public void setPhoneCaptchaLoginProcessObj(PhoneCaptchaLoginProcess phoneCaptchaLoginProcessObj) {
        this.phoneCaptchaLoginProcessObj = phoneCaptchaLoginProcessObj;
    }

    public WeChatLoginProcess getWeChatLoginProcessObj() {
        return weChatLoginProcessObj;
    }

    public void setWeChatLoginProcessObj(WeChatLoginProcess weChatLoginProcessObj) {
        this.weChatLoginProcessObj = weChatLoginProcessObj;
    }

    /**
     * The value the date-update success handler reads; empty after that handler has run.
     */
    public String getLoginWay() {
        return loginWay;
    }

    public void setLoginWay(String loginWay) {
        this.loginWay = loginWay;
    }
}
