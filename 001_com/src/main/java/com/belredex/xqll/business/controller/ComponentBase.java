/*
 * Base for the components a controller holds. The key is set to the simple class name, init
 * registers controls through two hooks, and helper methods open tip pages, toasts and the loading
 * overlay through Factoray lookups. isInCodeKey matches a message sender against a control code
 * kept in bzViewManage.
 */
package com.belredex.xqll.business.controller;

import com.belredex.xqll.business.view.BusinessViewBase;
import com.belredex.xqll.business.view.TipsManage;
import com.belredex.xqll.frame.base.BussinessObjectBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.iteration.UIKeyDefine;
import com.belredex.xqll.ui.iteration.bussiness.UIManager;
import com.belredex.xqll.ui.iteration.control.UIBaseView;
import com.belredex.xqll.ui.iteration.control.UITextView;

/**
 * 业务组件基类：由BusinessControlFactoryBase持有，receiveMsg处理了消息返回true。
 * bzViewManage是组件的视图管理对象，init时由initControlCode、initModeCode登记界面控件
 */
public class ComponentBase extends BussinessObjectBase {
    /**
     * 加载提示页及其文本
     */
    public static final String LOADING_PAGE = "loding页";
    public static final String LOADING_TEXT = "loding页-文本";

    protected BusinessViewBase bzViewManage;

    public ComponentBase() {
        // The key is the runtime subclass's simple name, so two instances of the same class share
        // one key.
        setKey(getClass().getSimpleName());
    }

    /**
     * 登记视图用到的控件；子类在构造时设置bzViewManage后调用
     */
    protected void init() {
        // Control codes are registered before mode codes; both hooks return true by default, and
        // init ignores the results.
        initControlCode();
        initModeCode();
    }

    protected boolean initControlCode() {
        return true;
    }

    protected boolean initModeCode() {
        return true;
    }

    /**
     * 提示错误：确定提示页显示说明
     *
     * @param title   出错的位置（类名）
     * @param content 说明
     */
    protected void showErrTips(String title, String content) {
        TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
        // Text and button label are set before showSureTipsPage, and clearPopupInfo runs right
        // after the page is shown.
        tipsManage.setTipsInfo(content);
        tipsManage.setSureText("确定");
        tipsManage.showSureTipsPage();
        tipsManage.clearPopupInfo();
    }

    /**
     * 短暂提示
     */
    protected void showToast(String tips) {
        TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
        tipsManage.setTipsInfo(tips);
        // The countdown of 2 is set before the toast page is shown.
        tipsManage.setCountDown(2);
        tipsManage.showToastTipsPage();
    }

    /**
     * 打开加载提示页（浮层）
     */
    protected void loaddingShow(String text) {
        UIManager uiManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        // The page is opened before its text control is fetched; if that control is not a
        // UITextView, the text is left unset.
        uiManager.openPage(LOADING_PAGE);
        UIBaseView view = Factoray.getInstance().getUiObject().getControl(LOADING_TEXT);
        if (view instanceof UITextView) {
            ((UITextView) view).setText(text);
        }
    }

    /**
     * 关闭加载提示页
     */
    protected void loaddingClose() {
        UIManager uiManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        uiManager.closePage(LOADING_PAGE);
    }

    /**
     * 消息发送者是否为视图登记的该控件
     */
    protected boolean isInCodeKey(String id, String key) {
        // False when no view manager is set or id is null; otherwise compares id with the code
        // registered under key.
        return bzViewManage != null && id != null && id.equals(bzViewManage.getControlCode(key));
    }
}
