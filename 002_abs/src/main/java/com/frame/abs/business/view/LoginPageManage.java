/*
 * Drives the login screens. init stores the four page ids that the display methods pass to
 * UIManager, so init must run before any of them, otherwise the ids are null. The WeChat and phone
 * login pages each have a privacy checkbox. It is cleared whenever its page is displayed, and it
 * is toggled by reading its current selection and setting the opposite. All controls are looked up
 * by fixed names through uiFactoryObj on each call.
 */
package com.frame.abs.business.view;

import com.frame.abs.business.controller.loginModule.LoginModuleManage;
import com.frame.abs.business.model.localFileModel.SoftInfo;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.CountDownProgressView;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UIButtonView;
import com.frame.abs.ui.iteration.control.UITextView;

public class LoginPageManage extends BusinessViewBase {
    private String weChatLoginPageId;
    private String phoneLoginPageId;
    private String userAgreePageId;
    private String privacyPageId;

    @Override
    public void init() {
        weChatLoginPageId = "微信登录页";
        phoneLoginPageId = "手机号登录页";
        userAgreePageId = "用户协议页";
        privacyPageId = "通用隐私协议页";
    }

    /**
     * 显示默认登录页
     */
    public void displayWeChatLoginPage(){
        UIManager pUIManager = (UIManager) uiFactoryObj.getBussiness(UIKeyDefine.UIManager);
        // This page is opened with openPageNotRemove, while the phone, agreement and privacy pages
        // use openPage. phoneLoginReturnLastPage comes back here with the same call.
        pUIManager.openPageNotRemove(weChatLoginPageId);

        UIButtonView uiButtonView = (UIButtonView) uiFactoryObj.getControl("微信登录-隐私复选框", UIKeyDefine.Button);
        // The checkbox is reset to unchecked every time the page is shown, so agreement has to be
        // given again.
        uiButtonView.setSelect(false);

        SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getTool("SoftInfo");
        // For any non-zero channel type, the guest-login control gets show mode 3. The null check
        // skips this when the control is not found.
        if(softInfo.getChannelType()!=0){
            UIBaseView uiBaseView = Factoray.getInstance().getUiObject().getControl("微信登录-游客登录");
            if(uiBaseView!=null){
                uiBaseView.setShowMode(3);
            }
        }
    }

    /**
     * 显示手机号登录页
     */
    public void displayPhoneLoginPage(){
        UIManager pUIManager = (UIManager) uiFactoryObj.getBussiness(UIKeyDefine.UIManager);
        pUIManager.openPage(phoneLoginPageId);

        LoginModuleManage loginModuleManage = (LoginModuleManage) Factoray.getInstance().getBussiness("LoginModule");

        // When the captcha state machine reports its send state as false, the send-code button is
        // disabled. When it is true, the button's current clickable state is left as it is.
        if(!loginModuleManage.getPhoneCaptchaLoginProcessObj().getCheckCodeStateMachineObj().getSendState()){
            setCheckState(false);
        }

        UIButtonView uiButtonView = (UIButtonView) uiFactoryObj.getControl("手机号登录-隐私复选框", UIKeyDefine.Button);
        uiButtonView.setSelect(false);
    }

    /**
     * 获取手机号码
     */
    public String getPhoneNumber(){
        UITextView uiTextView = (UITextView) uiFactoryObj.getControl("手机号登录-手机号输入框", UIKeyDefine.TextView);
        return uiTextView.getText();
    }

    /**
     * 获取输入的验证码
     */
    public String getCheckCode(){
        UITextView uiTextView = (UITextView) uiFactoryObj.getControl("手机号登录-验证码输入框", UIKeyDefine.TextView);
        return uiTextView.getText();
    }

    /**
     * Enables or disables the send-code countdown control for the phone login page.
     */
    public void setCheckState(Boolean state){
        CountDownProgressView uiButtonView = (CountDownProgressView) uiFactoryObj.getControl("手机号登录-发送验证码", UIKeyDefine.CountDownProgressView);
        uiButtonView.setIsCanClick(state);
    }
    /**
     * 开启用户协议页面
     */
    public void displayUserAgreePage(){
        UIManager pUIManager = (UIManager) uiFactoryObj.getBussiness(UIKeyDefine.UIManager);
        pUIManager.openPage(userAgreePageId);
    }

    /**
     * 打开隐私协议
     */
    public void displayPrivacyAgreePage(){
        UIManager pUIManager = (UIManager) uiFactoryObj.getBussiness(UIKeyDefine.UIManager);
        pUIManager.openPage(privacyPageId);
    }

    /**
     * Reads the current WeChat checkbox selection through getUserAgreeCheck and sets the opposite,
     * so a checked box becomes unchecked and the reverse.
     */
    public void setUserAgreeCheck(){
        UIButtonView uiButtonView = (UIButtonView) uiFactoryObj.getControl("微信登录-隐私复选框", UIKeyDefine.Button);

        Boolean state = getUserAgreeCheck();
        uiButtonView.setSelect(!state);
    }

    /**
     * Same toggle as setUserAgreeCheck, but for the phone page's checkbox.
     */
    public void phoneSetUserAgreeCheck(){
        UIButtonView uiButtonView = (UIButtonView) uiFactoryObj.getControl("手机号登录-隐私复选框", UIKeyDefine.Button);

        Boolean state = phoneGetUserAgreeCheck();
        uiButtonView.setSelect(!state);
    }

    public Boolean phoneGetUserAgreeCheck(){
        UIButtonView uiButtonView = (UIButtonView) uiFactoryObj.getControl("手机号登录-隐私复选框", UIKeyDefine.Button);

        return uiButtonView.isSelect();
    }

    public Boolean getUserAgreeCheck(){
        UIButtonView uiButtonView = (UIButtonView) uiFactoryObj.getControl("微信登录-隐私复选框", UIKeyDefine.Button);

        return uiButtonView.isSelect();
    }

    /**
     * Goes back through UIManager's page history, unlike phoneLoginReturnLastPage, which reopens
     * the WeChat page explicitly.
     */
    public void wechatLoginReturnLastPage(){
        UIManager uiManager = (UIManager) uiFactoryObj.getBussiness(UIKeyDefine.UIManager);
        uiManager.backPage();
    }

    public void phoneLoginReturnLastPage(){
        UIManager uiManager = (UIManager) uiFactoryObj.getBussiness(UIKeyDefine.UIManager);
        uiManager.openPageNotRemove(weChatLoginPageId);
    }
}
