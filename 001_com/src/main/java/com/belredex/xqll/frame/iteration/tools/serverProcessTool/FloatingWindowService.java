/*
 * Runs the overlay window in its own process and reports back to the main process. onCreate sets
 * the application context and puts the message bridge into service mode. Each start intent either
 * closes the window and stops the service, or tries an open. An open loads the UI description and
 * the opening info, shows the page and sends a success or failure message. The state machine
 * gathers the load results, and ServerProcessStateInfo holds the open task until closeWindow
 * clears it.
 */
package com.belredex.xqll.frame.iteration.tools.serverProcessTool;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.belredex.xqll.MsgBridgingTool;
import com.belredex.xqll.business.controller.serviceMsgManage.helper.model.ServerProcessStateInfo;
import com.belredex.xqll.business.controller.serviceProcess.floatWindwManage.helper.model.OpenFloatWindowBasisInfo;
import com.belredex.xqll.business.controller.suspendedWindowFactory.subProcess.component.SuspendedWindowInitStateMachine;
import com.belredex.xqll.business.tool.suspendedWindowFactory.SyncSuspendedWindowDataTool;
import com.belredex.xqll.business.tool.suspendedWindowFactory.infoPage.SuspendedWindowPageTool;
import com.belredex.xqll.business.view.suspendedWindowFactory.page.SuspendedWindowPageView;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.frame.iteration.tools.SystemTool;
import com.belredex.xqll.ui.base.FactoryUI;
import com.belredex.xqll.ui.iteration.UIKeyDefine;
import com.belredex.xqll.ui.iteration.bussiness.UIConfigManager;

/**
 * 悬浮窗服务，运行在自己的进程（清单里android:process为CommonMacroManage.PARAM_VAL_SERVER_NAME）。
 * 主进程以SyncSuspendedWindowDataTool发来的Intent打开（action open，带打开信息JSON）或关闭（action close）悬浮窗；
 * 结果经MsgBridgingTool送回主进程：SuspendedWindowInitSucMsg / SuspendedWindowInitFailMsg / CloseSuspendedWindowMsg
 */
public class FloatingWindowService extends Service {
    /**
     * Sent as the identifier with each message this service sends to the main process.
     */
    public static final String ID_CARD = "SuspendedWindowInitId";
    public static final String UI_FILE_NAME = "v19";

    @Override
    public void onCreate() {
        super.onCreate();
        // A separate process starts with its own static state, so the application context must be
        // set here before any tool reads EnvironmentTool.
        EnvironmentTool.getInstance().setApplicationContext(getApplicationContext());
        MsgBridgingTool bridgingTool = getBridgingTool();
        bridgingTool.setServiceProcess(true);
        // The receiver is registered with the application context; onDestroy unregisters it.
        bridgingTool.registerServiceReceiver(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is ignored. Every path returns START_NOT_STICKY, so the system does not
        // recreate the service after killing it.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        // Any action other than close, including none at all, is handled as an open request.
        if (SyncSuspendedWindowDataTool.ACTION_CLOSE.equals(intent.getStringExtra(SyncSuspendedWindowDataTool.EXTRA_ACTION))) {
            closeWindow();
            // stopSelf ends the service, and onDestroy then calls closeWindow once more.
            stopSelf();
            return START_NOT_STICKY;
        }
        openWindow(intent.getStringExtra(SyncSuspendedWindowDataTool.EXTRA_BASIS_INFO));
        return START_NOT_STICKY;
    }

    /**
     * 按打开信息显示悬浮窗；界面描述或打开信息缺失、没有悬浮窗权限时报告失败
     */
    protected void openWindow(String basisJson) {
        SuspendedWindowInitStateMachine stateMachine = (SuspendedWindowInitStateMachine) Factoray.getInstance().getTool("SuspendedWindowInitStateMachine");
        // Reset before each attempt. The two setResult calls below record the UI description load
        // and the opening info check, and getState later combines them.
        stateMachine.initAllStatus();
        stateMachine.setResult(SuspendedWindowInitStateMachine.FLAG_UI_CONFIG_LOAD, loadUiConfig());
        OpenFloatWindowBasisInfo basisInfo = (OpenFloatWindowBasisInfo) Factoray.getInstance().getModel("OpenFloatWindowBasisInfo");
        // A null JSON is parsed as an empty string. The info counts as loaded only when it yields
        // a non-empty task object key.
        basisInfo.jsonToObj(basisJson == null ? "" : basisJson);
        boolean isBasisOk = !SystemTool.isEmpty(basisInfo.getTaskObjKey());
        stateMachine.setResult(SuspendedWindowInitStateMachine.FLAG_BASIS_INFO_LOAD, isBasisOk);
        ServerProcessStateInfo stateInfo = (ServerProcessStateInfo) Factoray.getInstance().getModel("ServerProcessStateInfo");
        SuspendedWindowPageView pageView = (SuspendedWindowPageView) Factoray.getInstance().getTool("SuspendedWindowPageView");
        // Because of short-circuit order, the page is opened only after the state check passes and
        // overlay permission is held.
        boolean isOpen = stateMachine.getState() && SystemTool.isFloatingWindowPermission() && pageView.open(this);
        if (isOpen) {
            SuspendedWindowPageTool pageTool = (SuspendedWindowPageTool) Factoray.getInstance().getTool("SuspendedWindowPageTool");
            // State is written only after a successful open; a failed open leaves whatever it held
            // before.
            stateInfo.setNowPage(pageTool.showInfo(basisInfo));
            stateInfo.setTaskObjKey(basisInfo.getTaskObjKey());
            stateInfo.setTaskType(basisInfo.getTaskType());
            stateInfo.setInit(true);
        }
        // Code 0 means success and 1 means failure. The task object key is sent along and may be
        // empty when the info failed to load.
        getBridgingTool().sendMainMsg(isOpen ? "SuspendedWindowInitSucMsg" : "SuspendedWindowInitFailMsg",
                ID_CARD, isOpen ? 0 : 1, basisInfo.getTaskObjKey());
    }

    protected void closeWindow() {
        SuspendedWindowPageView pageView = (SuspendedWindowPageView) Factoray.getInstance().getTool("SuspendedWindowPageView");
        // Read before close so that the close message goes out only when a window was showing.
        boolean wasOpen = pageView.isOpen();
        pageView.close();
        ServerProcessStateInfo stateInfo = (ServerProcessStateInfo) Factoray.getInstance().getModel("ServerProcessStateInfo");
        // The key is read before clear so the close message can still name the task.
        String taskObjKey = stateInfo.getTaskObjKey();
        stateInfo.clear();
        if (wasOpen) {
            getBridgingTool().sendMainMsg("CloseSuspendedWindowMsg", ID_CARD, 0, taskObjKey);
        }
    }

    /**
     * 服务进程自己读入界面描述（主进程已复制到正式目录的v19）；已读入时不再读
     */
    protected boolean loadUiConfig() {
        // If the page template is already loaded, the description file is not read again.
        if (FactoryUI.getInstance().getUIControlConfig(SuspendedWindowPageView.PAGE_UI_CODE) != null) {
            return true;
        }
        UIConfigManager config = FactoryUI.getInstance().getUIConfig(UIKeyDefine.UIBaseConfig);
        config.setFilePath(EnvironmentTool.getInstance().getOfficialDir() + "/" + UI_FILE_NAME);
        // Success also requires the page template to exist after init, so a file that lacks it
        // counts as a failed load.
        return config.init() && FactoryUI.getInstance().getUIControlConfig(SuspendedWindowPageView.PAGE_UI_CODE) != null;
    }

    @Override
    public void onDestroy() {
        // Closing here covers a stop that came without a close intent. The bridge is then
        // unregistered and taken out of service mode, undoing the setup from onCreate.
        closeWindow();
        MsgBridgingTool bridgingTool = getBridgingTool();
        bridgingTool.unregister(getApplicationContext());
        bridgingTool.setServiceProcess(false);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is start-only, and binding returns no binder.
        return null;
    }

    protected MsgBridgingTool getBridgingTool() {
        return (MsgBridgingTool) Factoray.getInstance().getTool("MsgBridgingTool");
    }
}
