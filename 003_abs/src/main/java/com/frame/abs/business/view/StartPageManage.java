/*
 * Runs the launch screens: the start page, the privacy-agreement popup, and the splash
 * advertisement page with its countdown skip button. Page and control names are kept in fields
 * that init fills, and every method reaches the UI through the inherited uiFactoryObj, so init
 * must run before any display or countdown call. Opening the splash page starts the countdown,
 * adviceTimeEnd closes it, and setJumpDisplay fixes the button text.
 */
package com.frame.abs.business.view;

import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.CountDownProgressView;

import java.util.Map;

public class StartPageManage extends BusinessViewBase{
    /**
     * 项目启动页的id(用于展示初始化或初始化完成的界面)
     */
    private String startPageId;
    /**
     * 隐私协议界面
     */
    private String privacyPageId;
    /**
     * 闪屏广告帧显示界面
     */
    private String openScreenAdvicePageId;
    /**
     * 闪屏广告时长显示控件id
     */
    private String adviceTimeId;

    /**
     * The ids are assigned here, not in a constructor, so until init runs they are null and every
     * lookup below uses null.
     */
    @Override
    public void init(){
        startPageId = "启动页-顶层";
        privacyPageId="隐私协议弹窗页";
        openScreenAdvicePageId="闪屏页-顶层";
        adviceTimeId ="闪屏-倒计时跳过按钮";
    }

    /**
     * 显示启动页
     */
    public void dispalyStartPage(){
        UIManager pUIManager = (UIManager)uiFactoryObj.getBussiness(UIKeyDefine.UIManager);
        pUIManager.openPage(this.startPageId);
    }

    /**
     * 显示隐私协议界面
     */
    public void dispalyPrivacyPage(){
        UIManager pUIManager = (UIManager)uiFactoryObj.getBussiness(UIKeyDefine.UIManager);
        pUIManager.openPage(this.privacyPageId);
    }

    /**
     * 显示闪屏广告页
     * @param map 图片ID与图片路径
     */
    public void dispalyOpenScreenAdvicePage(Map<String,String> map){
        // Passes control to setListToAdvicePage, which opens the splash page and then starts the
        // countdown.
        setListToAdvicePage();
    }


    /**
     * 倒计时开始
     */
    public void adviceTimeStart(){
        // The countdown control is looked up by name on every call, so the start, end and text
        // methods all act on the same named control.
        CountDownProgressView countDownProgressView = (CountDownProgressView) uiFactoryObj.getControl(adviceTimeId,UIKeyDefine.CountDownProgressView);
        countDownProgressView.setTextType(0);
        countDownProgressView.setCountTime(5);
        countDownProgressView.setIsChangeText(true);
        // Text type, a count time of 5 and text changing are all set before start, so the run
        // begins with this configuration.
        countDownProgressView.start();
    }

    /**
     * 倒计时结束
     */
    public void adviceTimeEnd(){
        CountDownProgressView countDownProgressView = (CountDownProgressView) uiFactoryObj.getControl(adviceTimeId,UIKeyDefine.CountDownProgressView);
        countDownProgressView.close();
    }

    /**
     * 打开闪屏广告页并开始倒计时
     */
    private void setListToAdvicePage(){
        //打开广告页
        UIManager pUIManager = (UIManager)uiFactoryObj.getBussiness(UIKeyDefine.UIManager);
        pUIManager.openPage(this.openScreenAdvicePageId);
        // The countdown starts only after the splash page has been opened.
        adviceTimeStart();
    }

    /**
     * 将倒计时按钮文字固定为“跳过”
     */
    public void setJumpDisplay(){
        CountDownProgressView countDownProgressView = (CountDownProgressView) uiFactoryObj.getControl(adviceTimeId,UIKeyDefine.CountDownProgressView);
        // Turning off text changes stops the countdown from overwriting the fixed begin and end
        // text that is set next.
        countDownProgressView.setIsChangeText(false);
        countDownProgressView.setBeganText("跳过");
        countDownProgressView.setEndText("跳过");
    }

}
