package com.frame.abs.business.controller.v4.frame;

import com.frame.abs.business.view.PageTool;
import com.frame.abs.business.view.TipsManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ObjectBase;
import com.frame.abs.frame.iteration.tools.LogManagement;

/**
 * 业务组件：由BusinessControlFactoryBase登记，依次收到控制器的消息，处理了返回true
 */
public class ComponentBase extends ObjectBase {
    /** 组件的界面管理，子类在构造时赋值并在init中登记节点名 */
    protected BzViewManageBase bzViewManage = null;

    /**
     * 子类构造时调用：登记节点名（initControlCode），再登记页面模式（initModeCode）
     */
    protected void init() {
        initControlCode();
        initModeCode();
    }

    protected boolean initControlCode() {
        return true;
    }

    protected boolean initModeCode() {
        return true;
    }

    public boolean receiveMsg(String id, String msg, Object parameter) {
        return false;
    }

    /**
     * id是否为常量KEY在某页面上登记的节点名
     */
    protected boolean isInCodeKey(String id, String constKey) {
        return bzViewManage != null && bzViewManage.isInCodeKey(id, constKey);
    }

    /**
     * 显示加载中页面
     */
    protected void loaddingShow(String content) {
        PageTool pageTool = (PageTool) Factoray.getInstance().getBussiness("PageTool");
        pageTool.setLoaddingTipContent(content);
        pageTool.showLoaddingPage();
    }

    protected void loaddingClose() {
        PageTool pageTool = (PageTool) Factoray.getInstance().getBussiness("PageTool");
        pageTool.closeLoaddingPage();
    }

    /**
     * 出错提示：记日志并弹出提示
     */
    protected void showErrTips(String title, String content) {
        LogManagement log = (LogManagement) Factoray.getInstance().getTool("LogManagement");
        if (log != null) {
            log.LogPrintln(getClass().getSimpleName(), "showErrTips", title, "3", content);
        }
        TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
        tipsManage.setTipsInfo(content);
        tipsManage.showSureTipsPage();
        tipsManage.clearPopupInfo();
    }

    /**
     * 出错提示：type为"2"时是定时消失的提示，否则是确定弹窗（userData为idCard，确定后回来idCard+"_确定消息"）
     */
    protected void showErrTipsV2(String idCard, String content, String type) {
        TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
        tipsManage.setTipsInfo(content);
        if ("2".equals(type)) {
            tipsManage.showToastTipsPage();
        } else {
            tipsManage.setUserData(idCard);
            tipsManage.showSureTipsPage();
        }
        tipsManage.clearPopupInfo();
    }

    /**
     * 定时消失的提示
     */
    protected void toastTips(String content) {
        TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
        tipsManage.setTipsInfo(content);
        tipsManage.showToastTipsPage();
        tipsManage.clearPopupInfo();
    }
}
