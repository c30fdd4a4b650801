/*
 * Base for business components that a controller asks in turn about each message. By default a
 * component claims nothing, and subclasses override receiveMsg and the two init hooks. It also
 * bundles shared helpers: loading page, error dialogs and toasts through TipsManage, server
 * requests through the model-free synchronizer, and node-kind checks through bzViewManage.
 * showErrTipsV2 records the idCard and type of the last confirm dialog, and getErrTipsV2ClickMsg
 * later reads them to turn that dialog's button messages into action messages.
 */
package com.frame.abs.business.controller.v4.frame;

import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.model.tool.DataSynchronizer;
import com.frame.abs.business.model.tool.MFreeDataSynchronizer;
import com.frame.abs.business.view.PageTool;
import com.frame.abs.business.view.TipsManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ObjectBase;
import com.frame.abs.frame.iteration.tools.LogManagement;

import java.util.HashMap;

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
        // Node names are registered before page modes, so initModeCode can rely on names that
        // initControlCode has set.
        initControlCode();
        initModeCode();
    }

    /**
     * The default does nothing and returns true, for components without view codes.
     */
    protected boolean initControlCode() {
        return true;
    }

    protected boolean initModeCode() {
        return true;
    }

    /**
     * Default: claim nothing, so the controller moves on to the next component.
     */
    public boolean receiveMsg(String id, String msg, Object parameter) {
        return false;
    }

    /**
     * id是否为常量KEY在某页面上登记的节点名
     */
    protected boolean isInCodeKey(String id, String constKey) {
        // Always false for components that never set bzViewManage.
        return bzViewManage != null && bzViewManage.isInCodeKey(id, constKey);
    }

    /**
     * 显示加载中页面
     */
    protected void loaddingShow(String content) {
        PageTool pageTool = (PageTool) Factoray.getInstance().getBussiness("PageTool");
        // The text is set before the page is shown, so the loading page opens with the right
        // message.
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
        // Logging is skipped when the log tool is missing, but the dialog is still shown.
        if (log != null) {
            log.LogPrintln(getClass().getSimpleName(), "showErrTips", title, "3", content);
        }
        TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
        tipsManage.setTipsInfo(content);
        tipsManage.showSureTipsPage();
        // Pending popup info is cleared right after showing, as every tip helper here does, so the
        // next tip starts from nothing.
        tipsManage.clearPopupInfo();
    }

    /** showErrTipsV2最近一次弹出的确定弹窗的idCard和type */
    protected String errTipsV2IdCard = "";
    protected String errTipsV2Type = "";

    /**
     * 出错提示：type为"2"时是定时消失的提示，否则是确定弹窗（userData为idCard）：type为"3"时按钮是“立即修改”和“重试”，
     * 为"1"时是“重试”和“取消”；按钮经getErrTipsV2ClickMsg换成ImmediatelyModifyMsg/ImmediatelyRetryMsg
     */
    protected void showErrTipsV2(String idCard, String content, String type) {
        TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
        tipsManage.setTipsInfo(content);
        // Type "2" only shows a toast and leaves the recorded idCard and type from an earlier
        // dialog untouched.
        if ("2".equals(type)) {
            tipsManage.showToastTipsPage();
        } else {
            // Only one dialog is tracked at a time, and a newer confirm dialog replaces the record
            // of the older one.
            errTipsV2IdCard = idCard;
            errTipsV2Type = type;
            tipsManage.setUserData(idCard);
            tipsManage.setSureText("3".equals(type) ? "立即修改" : "重试");
            tipsManage.setCancelText("3".equals(type) ? "重试" : "取消");
            tipsManage.showSureTipsPage();
        }
        tipsManage.clearPopupInfo();
    }

    /**
     * showErrTipsV2确定弹窗的按钮（PopProcess发回的idCard+"_确定消息"/"_取消消息"）对应的消息，不是时为null
     */
    protected String getErrTipsV2ClickMsg(String id, String msg) {
        // Before any confirm dialog has been shown the recorded idCard is empty, so nothing
        // matches.
        if (!"PopProcess".equals(id) || errTipsV2IdCard.isEmpty()) {
            return null;
        }
        // With type "3", confirm gives ImmediatelyModifyMsg and cancel gives ImmediatelyRetryMsg.
        // With type "1" (or any other non-toast type), confirm gives ImmediatelyRetryMsg and
        // cancel gives null, meaning the dialog is just dismissed.
        if (msg.equals(errTipsV2IdCard + "_确定消息")) {
            return "3".equals(errTipsV2Type) ? "ImmediatelyModifyMsg" : "ImmediatelyRetryMsg";
        }
        if (msg.equals(errTipsV2IdCard + "_取消消息") && "3".equals(errTipsV2Type)) {
            return "ImmediatelyRetryMsg";
        }
        return null;
    }

    /**
     * 不依赖模型向服务器请求（参数里加上用户ID），结果以DataSynchronizerDowload/DataSynchronizerUpload回给idCard
     */
    protected void requestServer(String serverObjKey, String serverMsgKey, String synType, String idCard, HashMap<String, String> param) {
        PersonInfoRecord personInfoRecord = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
        // The caller's map is changed in place, and any "userId" already in it is overwritten with
        // the current user's id.
        param.put("userId", personInfoRecord.getUserId());
        DataSynchronizer dataSynchronizer = (DataSynchronizer) Factoray.getInstance().getTool("DataSynchronizer");
        MFreeDataSynchronizer freeSynchronizer = (MFreeDataSynchronizer) dataSynchronizer.getDataSyncObj("DataSyncModelFreeUse");
        // Results are routed back by idCard, so the caller's receiveMsg must match that same id.
        freeSynchronizer.startSyn(serverObjKey, serverMsgKey, synType, idCard, param);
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
