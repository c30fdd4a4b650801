/*
 * Handles phone-number login in two steps. Sending a code needs the agreement checked, a valid
 * number and an idle cooldown, and it then shows the safety check popup. SendCaptchaByPhone,
 * called after that check, starts the cooldown, posts the sendCode request directly, and turns its
 * reply into a SendPhoneCaptchaResultProcess message. Logging in validates the inputs, starts a
 * PersonInfoRecord download tagged LOGIN_ID_CARD with the device details, and shows a loading
 * page. The reply closes that page and either enters the logged-in flow or hands the error to
 * ErrCodeTool.
 */
package com.frame.abs.business.controller.loginModule.loginModuleTool;

import com.frame.abs.business.agreement.RequestAgreement;
import com.frame.abs.business.agreement.ReturnAgreement;
import com.frame.abs.business.model.InfoContent;
import com.frame.abs.business.model.localFileModel.SoftInfo;
import com.frame.abs.business.model.tool.DataSynchronizer;
import com.frame.abs.business.tool.EventBind;
import com.frame.abs.business.tool.MessageToEvent;
import com.frame.abs.business.tool.PhoneInfo;
import com.frame.abs.business.tool.errCodeTool.ErrCodeTool;
import com.frame.abs.business.view.LoginPageManage;
import com.frame.abs.business.view.TipsManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.SystemTool;
import com.frame.abs.frame.iteration.tools.http.HttpListener;
import com.frame.abs.frame.iteration.tools.http.Upload;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 手机号验证码登录：发送验证码（经安全校验后SendCaptchaByPhone，UserManage/sendCode），
 * 再以手机号和验证码登录（PersonInfoRecord下载，UserManage/login），应答来自phone_LoginModule。
 */
public class PhoneCaptchaLoginProcess extends LoginBusinessProcess {
    /** 发送验证码应答的消息发送者 */
    public static final String SEND_CODE_ID = "登录模块_发送验证码";
    /** 登录应答的数据同步标识 */
    public static final String LOGIN_ID_CARD = "phone_LoginModule";
    /** 两次发送验证码的间隔，秒 */
    public static final int SEND_INTERVAL = 60;

    /**
     * 验证码发送状态：sendState为true时可以发送；发送后到间隔结束前为false
     */
    public static class CheckCodeStateMachine {
        private boolean sendState = true;
        /**
         * Time of the last send, in milliseconds from SystemTool.currentTimeMillis; it is read
         * only while sendState is false.
         */
        private long lastSendTime = 0;

        public boolean getSendState() {
            // The cooldown ends lazily, when the state is read. For example, after a send at
            // 1000000 ms, a read at 1059999 still gives false and a read at 1060000 gives true.
            if (!sendState && SystemTool.currentTimeMillis() - lastSendTime >= SEND_INTERVAL * 1000L) {
                sendState = true;
            }
            return sendState;
        }

        /**
         * Starts the cooldown from the current time.
         */
        public void setSended() {
            sendState = false;
            lastSendTime = SystemTool.currentTimeMillis();
        }

        /**
         * Allows an immediate resend. lastSendTime is left as it was, which does not matter while
         * sendState is true.
         */
        public void reset() {
            sendState = true;
        }
    }

    /**
     * One instance per process object, shared by sendCaptchaClick, SendCaptchaByPhone and
     * sendCaptchaResult.
     */
    private final CheckCodeStateMachine checkCodeStateMachineObj = new CheckCodeStateMachine();

    public CheckCodeStateMachine getCheckCodeStateMachineObj() {
        return checkCodeStateMachineObj;
    }

    public void receiveMsg(String id, String msg, Object parameter) {
        MessageToEvent msgToEvent = (MessageToEvent) Factoray.getInstance().getTool("MessageToEvent");
        String eventKey = msgToEvent.getEventKey(id, msg);
        EventBind eventBind = (EventBind) Factoray.getInstance().getTool("EventBind");
        String funKey = eventBind.getFunctionKey(eventKey);
        // Function keys come from the event table, and unknown keys are ignored.
        switch (funKey) {
            case "LoginModule.phoneSelectPrivacyBoxProcess":
                getLoginPageManage().phoneSetUserAgreeCheck();
                break;
            case "LoginModule.phoneSendCaptchaClick":
                sendCaptchaClick();
                break;
            case "LoginModule.phoneSendCaptchaResult":
                sendCaptchaResult(parameter);
                break;
            case "LoginModule.phoneLoginClick":
                phoneLoginClick();
                break;
            case "LoginModule.phoneLoginProcess":
                phoneLoginProcess(parameter);
                break;
            case "LoginModule.phoneLoginProcessFail":
                // A failed login sync also closes the loading page before the toast.
                loginModuleCloseLoadingPage();
                showToast("网络异常，请稍后重试");
                break;
            case "LoginModule.phoneLoginReturnLastPage":
                getLoginPageManage().phoneLoginReturnLastPage();
                break;
            default:
                break;
        }
    }

    private LoginPageManage getLoginPageManage() {
        return (LoginPageManage) Factoray.getInstance().getBussiness("LoginPageManage");
    }

    /** 手机号格式：1开头的11位数字 */
    public static boolean isPhoneNumber(String phone) {
        // Null fails. The whole string must be 1 followed by exactly ten digits, so spaces, a plus
        // sign or a country code make it fail.
        return phone != null && Pattern.matches("^1\\d{10}$", phone);
    }

    /** 点发送验证码：校验协议勾选和手机号，再做安全校验 */
    private void sendCaptchaClick() {
        LoginPageManage loginPageManage = getLoginPageManage();
        if (!loginPageManage.phoneGetUserAgreeCheck()) {
            showToast("需要同意用户及隐私协议");
            return;
        }
        if (!isPhoneNumber(loginPageManage.getPhoneNumber())) {
            showToast("请输入正确的手机号");
            return;
        }
        // Only the cooldown is checked here, and it starts in SendCaptchaByPhone, so clicks made
        // before the safety check finishes still pass.
        if (!checkCodeStateMachineObj.getSendState()) {
            showToast("验证码已发送，请稍后再试");
            return;
        }
        // Sending waits for the safety check popup, which is tagged with the user data 手机登录.
        safeCheckPopPageManage.displaySafeCheckPopPage();
        safeCheckPopPageManage.setUserDataToPage("手机登录");
    }

    /**
     * 给手机号发送验证码（安全校验通过后调用）
     */
    public void SendCaptchaByPhone(String phoneNumber) {
        // The number is validated again here; an invalid one shows a toast and starts no cooldown.
        if (!isPhoneNumber(phoneNumber)) {
            showToast("请输入正确的手机号");
            return;
        }
        // The cooldown starts before the request is sent, and sendCaptchaResult undoes it if
        // sending fails.
        checkCodeStateMachineObj.setSended();
        // The page's check state is set to false here and set back to true only when sending
        // fails.
        getLoginPageManage().setCheckState(false);

        RequestAgreement agreement = (RequestAgreement) Factoray.getInstance().getTool("RequestAgreement");
        InfoContent infoContent = new InfoContent();
        infoContent.setValue("phoneNumber", phoneNumber);
        agreement.setServerObjKey("UserManage");
        agreement.setServerMsgKey("sendCode");
        agreement.setInfoContentObj(infoContent);
        // objToJson must run before getAgreementJson reads the built request.
        agreement.objToJson();
        String dataParam = agreement.getAgreementJson();
        Map<String, String> paramsMap = new HashMap<>();
        // The agreement JSON is sent as the single form field data.
        paramsMap.put("data", dataParam);

        HttpListener listener = new HttpListener() {
            @Override
            public void onProgress(String s, long progress, long max, Object handler) {
            }

            @Override
            public void onSuccess(String s, String str, Object handler) {
            }

            // Only this byte-array success callback posts a result; the string success and
            // progress callbacks do nothing.
            @Override
            public void onSuccess(String s, byte[] bytes, Object handler) {
                ReturnAgreement returnAgreement = new ReturnAgreement();
                returnAgreement.jsonToObj(bytes);
                Map<String, String> result = new HashMap<>();
                result.put("errCode", returnAgreement.getErrorCode());
                result.put("errMsg", returnAgreement.getErrorMsg());
                Factoray.getInstance().getMsgObject().sendMessage("SendPhoneCaptchaResultProcess", SEND_CODE_ID, "", result);
            }

            @Override
            public void onFailure(String s, String strMsg, Object handler) {
                Map<String, String> result = new HashMap<>();
                // An empty errCode makes sendCaptchaResult treat a network failure as a failed
                // send.
                result.put("errCode", "");
                result.put("errMsg", "网络异常，请稍后重试");
                Factoray.getInstance().getMsgObject().sendMessage("SendPhoneCaptchaResultProcess", SEND_CODE_ID, "", result);
            }
        };
        SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getTool("SoftInfo");
        Upload upload = (Upload) Factoray.getInstance().getTool(FrameKeyDefine.Upload);
        // The upload gets the configured request domain, the name SendCaptchaByPhone, the form
        // fields and the JSON length.
        upload.beganAsynUpload(softInfo.getRequestDoMain(), "SendCaptchaByPhone", paramsMap, dataParam.length(), listener, "");
    }

    /** 发送验证码的应答 */
    @SuppressWarnings("unchecked")
    private void sendCaptchaResult(Object parameter) {
        // A parameter that is not a Map becomes an empty map, so it takes the failure path.
        Map<String, String> result = parameter instanceof Map ? (Map<String, String>) parameter : new HashMap<String, String>();
        // Only errCode 10000 counts as sent, and the cooldown keeps running.
        if ("10000".equals(result.get("errCode"))) {
            showToast("验证码已发送");
            return;
        }
        // 发送失败可以马上重发
        checkCodeStateMachineObj.reset();
        getLoginPageManage().setCheckState(true);
        ErrCodeTool errCodeTool = (ErrCodeTool) Factoray.getInstance().getTool("ErrCodeTool");
        errCodeTool.startHandle(result.get("errCode"), result.get("errMsg"));
    }

    /** 点登录：校验后以手机号和验证码登录 */
    private void phoneLoginClick() {
        LoginPageManage loginPageManage = getLoginPageManage();
        if (!loginPageManage.phoneGetUserAgreeCheck()) {
            showToast("需要同意用户及隐私协议");
            return;
        }
        String phoneNumber = loginPageManage.getPhoneNumber();
        String code = loginPageManage.getCheckCode();
        if (!isPhoneNumber(phoneNumber)) {
            showToast("请输入正确的手机号");
            return;
        }
        // The code is checked here only for emptiness.
        if (SystemTool.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        PhoneInfo phoneInfo = (PhoneInfo) Factoray.getInstance().getTool("PhoneInfo");
        Map<String, String> userDataMap = new HashMap<>();
        userDataMap.put("phoneNumber", phoneNumber);
        userDataMap.put("code", code);
        // Device details from PhoneInfo are sent with the login request.
        userDataMap.put("equipmentNumber", phoneInfo.getEquipmentNumber());
        userDataMap.put("isVirtualMachine", phoneInfo.getIsVirtualMachine());
        userDataMap.put("model", phoneInfo.getModel());
        DataSynchronizer dataSynchronizer = (DataSynchronizer) Factoray.getInstance().getTool("DataSynchronizer");
        dataSynchronizer.startSyn("PersonInfoRecord", "download", LOGIN_ID_CARD, userDataMap);
        // The loading page is shown after the sync starts. It is closed in phoneLoginProcess or
        // when the fail event arrives.
        dispalyLoadingPage();
    }

    /** 登录应答：成功后进入已登录处理，失败提示服务器的错误 */
    @SuppressWarnings("unchecked")
    private void phoneLoginProcess(Object parameter) {
        // Closed first, so it goes away on success and failure alike.
        loginModuleCloseLoadingPage();
        Map<String, String> dataMap = parameter instanceof Map ? (Map<String, String>) parameter : new HashMap<String, String>();
        if ("10000".equals(dataMap.get("errCode"))) {
            loggedInProcess("手机号登录");
        } else {
            ErrCodeTool errCodeTool = (ErrCodeTool) Factoray.getInstance().getTool("ErrCodeTool");
            errCodeTool.startHandle(dataMap.get("errCode"), dataMap.get("errMsg"));
        }
    }

    /**
     * Shows a toast without setting a countdown, then calls clearPopupInfo.
     */
    private void showToast(String tips) {
        TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
        tipsManage.setTipsInfo(tips);
        tipsManage.showToastTipsPage();
        tipsManage.clearPopupInfo();
    }
}
