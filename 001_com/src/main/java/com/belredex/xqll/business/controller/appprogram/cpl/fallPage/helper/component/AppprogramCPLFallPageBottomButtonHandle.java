/*
 * Drives the bottom button of an app-install task's detail page by reacting to bus messages: each
 * message passes through a chain of handlers until one claims it. A start click runs a detection
 * step, then either an uninstall prompt or a start-task request; a successful start triggers a
 * download URL request, then an APK download with progress, then an install or app launch. Shared
 * state is the current task from taskFallPageOpenRecords and per-task download progress in
 * downloadAppProgressRecords. Replies are paired with requests through the three id-card keys,
 * which each request carries so its reply reaches the right handler.
 */
package com.belredex.xqll.business.controller.appprogram.cpl.fallPage.helper.component;

import android.os.Handler;
import android.os.Looper;

import com.belredex.xqll.business.controller.BzSystemTool;
import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.appprogram.cpa.fallPage.bztool.AppTaskInstallCompleteTool;
import com.belredex.xqll.business.controller.appprogram.cpl.fallPage.bztool.AppCplStatisticsTool;
import com.belredex.xqll.business.controller.audit.fallPage.bztool.DownloadAppProgressRecords;
import com.belredex.xqll.business.controller.taskDetection.bztool.TaskDetectionBase;
import com.belredex.xqll.business.controller.taskDetection.bztool.TaskDetectionFactory;
import com.belredex.xqll.business.model.DeviceInfo;
import com.belredex.xqll.business.model.appprogram.AppGetDownloadUrl;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AppprogramTaskInfo;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AwardType;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.TaskPhaseConfig;
import com.belredex.xqll.business.model.appprogram.taskAwardProgressManage.TaskAwardProgressManage;
import com.belredex.xqll.business.model.audit.rePlayManage.AuditRePlayManage;
import com.belredex.xqll.business.model.audit.rePlayManage.AuditTaskStage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.model.general.canNotPlayManage.CanNotPlayManage;
import com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage;
import com.belredex.xqll.business.tool.AuditTaskBaseObjKeyTransitionTool;
import com.belredex.xqll.business.tool.TaskDownloadTool;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.business.tool.errCodeTool.ErrCodeTool;
import com.belredex.xqll.business.tool.inspectTool.front.FrontInspectTool;
import com.belredex.xqll.business.view.TipsManage;
import com.belredex.xqll.business.view.cplFallPage.CPLFallPageBottomButtonManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.FrameKeyDefine;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.frame.iteration.tools.SystemTool;
import com.belredex.xqll.frame.iteration.tools.softInfoTool.UninstallSoftTool;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.io.File;
import java.util.HashMap;
import java.util.Objects;

/**
 * Subclass of ComponentBase whose receiveMsg is overridden below; loaddingShow, loaddingClose and
 * showErrTips are not declared here and so come from that base.
 */
public class AppprogramCPLFallPageBottomButtonHandle extends ComponentBase {
    /**
     * Key carried by the start-task request, the card pack detection and the anomaly detection
     * messages; startTaskSucHandle, startTaskFailHandle and cardNoDetectionMsgHandle match it as
     * target, and detectionSucMsgHandle matches it as the payload.
     */
    protected String startTaskIdCard = "AppprogramCPLTaskStartHandleIDCard";
    /**
     * Sent as "idCard" in the download URL request; downloadGetSucMsgHandle and
     * downloadGetFailMsgHandle only accept replies whose target equals this key.
     */
    protected String downloadUrlIdCard = "AppprogramCPLFallPageBottomButtonHandleIdCard";
    /**
     * Set as objKey of the install tips pop, so InstallPopClickMsgHandle acts only on clicks from
     * pops this class opened.
     */
    protected String installGuideIdCard = "AppprogramCPLFallPageBottomButtonHandleInstallGuideIdCard";

    /**
     * Tools are looked up once, when the object is built; only taskFallPageOpenRecords is looked
     * up again on page open.
     */
    protected DownloadAppProgressRecords downloadAppProgressRecords = (DownloadAppProgressRecords) Factoray.getInstance().getTool("DownloadAppProgressRecords");
    protected AppTaskInstallCompleteTool appTaskInstallCompleteTool = (AppTaskInstallCompleteTool) Factoray.getInstance().getTool("AppTaskInstallCompleteTool");
    protected TaskFallPageOpenRecords taskFallPageOpenRecords = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");
    protected CPLFallPageBottomButtonManage pageManage = (CPLFallPageBottomButtonManage) Factoray.getInstance().getTool("CplFallPageBottomButtonManage");
    protected TaskDetectionFactory taskDetectionFactory = (TaskDetectionFactory) Factoray.getInstance().getTool("TaskDetectionTool");

    @Override
    public boolean receiveMsg(String targetObjKey, String msgName, Object msgObj) {
        // The first handler returning true ends the chain; when none claims the message, false is
        // returned. A handler that matches but fails its type or permission check also returns
        // false, so later handlers still get the message.
        boolean res;
        res = pageOpenMsgHandle(targetObjKey, msgName, msgObj);
        if (!res) {
            res = buttonInitMsgHandle(targetObjKey, msgName, msgObj);
        }
        if (!res) {
            res = goOnClickMsgHandle(targetObjKey, msgName, msgObj);

        }
        if (!res) {
            res = InstallPopClickMsgHandle(targetObjKey, msgName, msgObj);
        }
        if (!res) {
            res = startTaskSucHandle(targetObjKey, msgName, msgObj);
        }
        if (!res) {
            res = startTaskFailHandle(targetObjKey, msgName, msgObj);
        }
        if (!res) {
            res = startTaskReTryHandle(targetObjKey, msgName, msgObj);
        }
        if (!res) {
            res = startClickHandle(targetObjKey, msgName, msgObj);
        }
        if (!res) {
            res = uninstallClickHandle(targetObjKey, msgName, msgObj);
        }
        if (!res) {
            res = downloadGetSucMsgHandle(targetObjKey, msgName, msgObj);
        }
        if (!res) {
            res = downloadGetFailMsgHandle(targetObjKey, msgName, msgObj);
        }
        if (!res) {
            res = downloadGetFailRetryMsgHandle(targetObjKey, msgName, msgObj);
        }
        if (!res) {
            res = cardNoDetectionMsgHandle(targetObjKey, msgName, msgObj);
        }
        if (!res) {
            res = detectionSucMsgHandle(targetObjKey, msgName, msgObj);
        }
        return res;
    }

    /**
     * Reply to the request sent by sendStartTaskMsg. Only errCode "10000" moves on to the download
     * steps; any other code goes to ErrCodeTool with the server's code and message.
     */
    protected boolean startTaskSucHandle(String targetObjKey, String msgName, Object msgObj) {
        boolean res = false;
        if (targetObjKey.equals(startTaskIdCard) && msgName.equals("DataSynchronizerUpload")) {
            res = true;
            // Closed first so the loading view goes away on every branch, including when the cast
            // below throws.
            loaddingClose();
            // A payload that is not a HashMap, or a non-String errCode, is caught here and the
            // message still counts as handled.
            try {
                HashMap param = (HashMap) msgObj;
                if (Objects.equals(param.get("errCode"), "10000")) {
                    startTaskNetWorkSucSyncHandle();
                } else {
                    ErrCodeTool errCodeTool = (ErrCodeTool) Factoray.getInstance().getTool("ErrCodeTool");
                    errCodeTool.startHandle((String) param.get("errCode"), (String) param.get("errMsg"));

                }
            } catch (Exception e) {

            }
        }
        return res;
    }

    /**
     * Reply to sendGetDownloadUrlMsg. On success the URL is read from a model stored per task: for
     * objKey "t1" the key is "t1_AppGetDownloadUrl". The file is written to the official directory
     * joined with the task's local path.
     */
    protected boolean downloadGetSucMsgHandle(String targetObjKey, String msgName, Object msgObj) {
        boolean res = false;
        if (targetObjKey.equals(downloadUrlIdCard) && msgName.equals("DataSynchronizerDowload")) {
            res = true;
            loaddingClose();
            HashMap param = (HashMap) msgObj;
            if (Objects.equals(param.get("errCode"), "10000")) {
                AppprogramTaskInfo taskInfo = (AppprogramTaskInfo) taskFallPageOpenRecords.getTaskBase();
                AppGetDownloadUrl downloadUrl = (AppGetDownloadUrl) Factoray.getInstance().getModel(taskInfo.getObjKey() + "_" + "AppGetDownloadUrl");
                // An empty URL is reported with error tips and no download starts, so the page
                // keeps its current buttons.
                if (!(SystemTool.isEmpty(downloadUrl.getDownloadUrl()))) {
                    downloadApk(downloadUrl.getDownloadUrl(), EnvironmentTool.getInstance().getOfficialDir() + "/" + taskInfo.getDownloadLocalUrl());
                } else {
                    showErrTips("应用CPL落地页底部按钮处理类", "找不到下载地址！");
                }
            } else {
                // Failed server codes go to ErrCodeTool, as in startTaskSucHandle.
                ErrCodeTool errCodeTool = (ErrCodeTool) Factoray.getInstance().getTool("ErrCodeTool");
                errCodeTool.startHandle((String) param.get("errCode"), (String) param.get("errMsg"));
            }
        }
        return res;
    }

    /**
     * Network failure of the download URL request. The user data set here names the popup, and
     * PopProcess later sends "<userData>_确定消息" when the retry button is pressed, which
     * downloadGetFailRetryMsgHandle matches.
     */
    protected boolean downloadGetFailMsgHandle(String targetObjKey, String msgName, Object msgObj) {
        boolean res = false;
        if (targetObjKey.equals(downloadUrlIdCard) && msgName.equals("DataSynchronizerDowloadFail")) {
            res = true;
            loaddingClose();
            TipsManage tasip = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
            tasip.setTipsInfo("网络异常，请点击重试！");
            tasip.setSureText("重试");
            tasip.setUserData("AppprogramCplPageId_downloadGetFailMsgHandle_error");
            tasip.showSureTipsPage();
            tasip.clearPopupInfo();
        }
        return res;
    }

    /**
     * Reply from card pack detection, reached from both the start and the continue click. If the
     * app is installed, or a local APK exists and is not damaged, it goes on like a continue
     * click; otherwise it runs anomaly detection, whose success leads to startTaskHelper.
     */
    protected boolean cardNoDetectionMsgHandle(String targetObjKey, String msgName, Object msgObj) {
        boolean res = false;
        if (targetObjKey.equals(startTaskIdCard) && msgName.equals("CardPackDetectionCompleteMsg")) {
            res = true;
            TaskBase taskBase = (TaskBase) taskFallPageOpenRecords.getTaskBase();
            if (SystemTool.isInstall(taskBase.getAppPackageName())) {
                goOnClickHelper();
            } else {
                AppprogramTaskInfo taskInfo = (AppprogramTaskInfo) taskBase;
                if (BzSystemTool.checkFileIsExists(taskInfo.getDownloadLocalUrl()) && !SystemTool.isApkDamage(taskInfo.getDownloadLocalUrl())) {
                    goOnClickHelper();
                } else {
                    // The payload is startTaskIdCard because detectionSucMsgHandle compares msgObj
                    // with that key.
                    Factoray.getInstance().getMsgObject().sendMessage("AnomalyDetectionStartMsg", "", "", startTaskIdCard);
                }
            }
        }
        return res;
    }

    /**
     * Matches the retry message built from the user data in downloadGetFailMsgHandle,
     * "AppprogramCplPageId_downloadGetFailMsgHandle_error_确定消息", and sends the URL request again.
     */
    protected boolean downloadGetFailRetryMsgHandle(String targetObjKey, String msgName, Object msgObj) {
        boolean res = false;
        if (targetObjKey.equals("PopProcess") && msgName.equals("AppprogramCplPageId_downloadGetFailMsgHandle_error" + "_" + "确定消息")) {
            res = true;
            sendGetDownloadUrlMsg();
        }
        return res;
    }

    /**
     * Network failure of the start-task request; shows a retry popup whose user data
     * startTaskReTryHandle matches.
     */
    protected boolean startTaskFailHandle(String targetObjKey, String msgName, Object msgObj) {
        boolean res = false;
        if (targetObjKey.equals(startTaskIdCard) && msgName.equals("DataSynchronizerUploadFail")) {
            res = true;
            TipsManage tasip = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
            tasip.setTipsInfo("网络异常，请点击重试！");
            tasip.setSureText("重试");
            tasip.setUserData("AppprogramCplPageId_startTaskFailHandle_error");
            tasip.showSureTipsPage();
            tasip.clearPopupInfo();
        }
        return res;
    }

    /**
     * Retry of the start-task request after the user presses the popup's button.
     */
    protected boolean startTaskReTryHandle(String targetObjKey, String msgName, Object msgObj) {
        boolean res = false;
        if (targetObjKey.equals("PopProcess") && msgName.equals("AppprogramCplPageId_startTaskFailHandle_error" + "_" + "确定消息")) {
            res = true;
            sendStartTaskMsg();
        }
        return res;
    }

    /**
     * Start button click. After the type and floating-window checks it scans award types for a
     * phase config under the current phase key. The first match decides: flag "铜牌" skips card
     * detection and starts anomaly detection directly, and any other flag sends card detection
     * with that phase's money.
     */
    protected boolean startClickHandle(String targetObjKey, String msgName, Object msgObj) {
        boolean res = false;
        if (targetObjKey.equals("51星球CPL详情页-底部按钮-开始任务按钮-有标记") && msgName.equals("MSG_CLICK")) {
            res = true;
            if (isAppprogramType() == false) {
                return false;
            }
            if (isFloatingWindowPermission() == false) {
                return false;
            }
            AppprogramTaskInfo appprogramTaskInfo = (AppprogramTaskInfo) taskFallPageOpenRecords.getTaskBase();
            // Example: with award types [A, B] where only B has a config for the phase key, A is
            // skipped and B's flag decides. Later award types are never read after a match.
            for (int i = 0; i < appprogramTaskInfo.getAwardTypeObjList().size(); i++) {
                AwardType itemAwardType = (AwardType) appprogramTaskInfo.getAwardTypeObjList().get(i);
                TaskPhaseConfig tropress = itemAwardType.getTaskPhaseObj(taskFallPageOpenRecords.getAppprogramPhaseObjKey());
                if (tropress != null) {
                    if (tropress.getPhaseFlags().equals("铜牌")) {
                        Factoray.getInstance().getMsgObject().sendMessage("AnomalyDetectionStartMsg", "", "", startTaskIdCard);
                    } else {
                        sendCardDetection(tropress);
                    }
                    return true;
                }
            }
            // With no matching phase config in any award type, anomaly detection starts directly,
            // as for "铜牌".
            Factoray.getInstance().getMsgObject().sendMessage("AnomalyDetectionStartMsg", "", "", startTaskIdCard);


        }
        return res;
    }

    /**
     * Matched by message name and payload only, not by target, so any anomaly detection success
     * carrying startTaskIdCard as payload starts the task.
     */
    protected boolean detectionSucMsgHandle(String targetObjKey, String msgName, Object msgObj) {
        boolean res = false;
        if (msgName.equals("AnomalyDetectionSucMsg") && msgObj.equals(startTaskIdCard)) {
            res = true;
            startTaskHelper();
        }
        return res;
    }

    /**
     * Click from the uninstall pop opened by sendOpenUnInstallPopMsg. The package name comes back
     * in the click parameters. If the parameters cannot be cast, error tips are shown and false is
     * returned, so the chain continues.
     */
    protected boolean uninstallClickHandle(String targetObjKey, String msgName, Object msgObj) {
        boolean res = false;
        if (targetObjKey.equals("PopUninstallPopId") && msgName.equals("PopUninstallPopClickMsg")) {
            if (isAppprogramType() == false) {
                return false;
            }
            try {
                ControlMsgParam param = (ControlMsgParam) msgObj;
                HashMap msgParam = (HashMap) param.getParam();
                String packageName = (String) msgParam.get("packageName");
                unstallPopClickHelper(packageName);
                res = true;
            } catch (Exception e) {
                showErrTips("开始任务按钮点击处理类", "开始任务按钮点击处理类-我知道了点击消息处理-控件消息参数错误");
            }
        }
        return res;
    }

    /**
     * Page opened. The record tool is fetched again to pick up the current instance. A page with
     * no task is claimed without touching the buttons; a task of another type returns false.
     */
    protected boolean pageOpenMsgHandle(String targetObjKey, String msgName, Object msgObj) {
        boolean res = false;
        if (targetObjKey.equals("51星球CPL详情页") && msgName.equals("PAGE_OPEN")) {
            res = true;
            taskFallPageOpenRecords = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");
            if (taskFallPageOpenRecords.getTaskBase() == null) {
                return true;
            }
            if (isAppprogramType() == false) {
                return false;
            }
            // Only hides the buttons; the visible one is chosen later when buttonInitMsgHandle
            // receives its message.
            openPageHelper();
        }
        return res;
    }

    /**
     * Sets the button state for the current task through buttonInitHelper.
     */
    protected boolean buttonInitMsgHandle(String targetObjKey, String msgName, Object msgObj) {
        boolean res = false;
        if (targetObjKey.equals("AppprogramCplPageId") && msgName.equals("AppprogramCplButtonInitMsg")) {
            res = true;
            buttonInitHelper();
        }
        return res;
    }

    /**
     * Continue button click, using the same award-type scan as startClickHandle. With flag "铜牌",
     * or no matching config, it goes straight to goOnClickHelper; other flags send card detection,
     * whose reply reaches goOnClickHelper via cardNoDetectionMsgHandle when the app or a valid APK
     * is present.
     */
    protected boolean goOnClickMsgHandle(String targetObjKey, String msgName, Object msgObj) {
        boolean res = false;
        if (targetObjKey.equals("51星球CPL详情页-底部按钮-继续任务按钮") && msgName.equals("MSG_CLICK")) {
            res = true;
            if (isAppprogramType() == false) {
                return false;
            }
            if (isFloatingWindowPermission() == false) {
                return false;
            }
            AppprogramTaskInfo appprogramTaskInfo = (AppprogramTaskInfo) taskFallPageOpenRecords.getTaskBase();
            for (int i = 0; i < appprogramTaskInfo.getAwardTypeObjList().size(); i++) {
                AwardType itemAwardType = (AwardType) appprogramTaskInfo.getAwardTypeObjList().get(i);
                TaskPhaseConfig tropress = itemAwardType.getTaskPhaseObj(taskFallPageOpenRecords.getAppprogramPhaseObjKey());
                if (tropress != null) {
                    if (tropress.getPhaseFlags().equals("铜牌")) {
                        goOnClickHelper();
                    } else {
                        sendCardDetection(tropress);
                    }
                    return true;
                }
            }
            goOnClickHelper();
        }
        return res;
    }

    /**
     * Click in the install tips pop. The message is claimed only when its objKey is
     * installGuideIdCard, and installApp receives the installUrl sent back in its parameters.
     */
    protected boolean InstallPopClickMsgHandle(String targetObjKey, String msgName, Object msgObj) {
        boolean res = false;
        if (targetObjKey.equals("PopInstallTipsId") && msgName.equals("PopInstallTipsClickMsg")) {
            ControlMsgParam param = (ControlMsgParam) msgObj;
            if (param.getObjKey().equals(installGuideIdCard)) {
                res = true;
                HashMap po = (HashMap) param.getParam();
                String installUrl = (String) po.get("installUrl");
                installApp(installUrl);
            }
        }
        return res;
    }

    /**
     * Chooses the one visible control. A recorded download (progress not -1) wins; otherwise the
     * detection result is used only when one exists and has finished. Result 1 shows its error.
     * Otherwise, award progress code "1" leads to continue (installed), install (valid local APK)
     * or start; any other code shows the model's message. While detection is null or still
     * running, every button stays hidden.
     */
    protected void buttonInitHelper() {
        AppprogramTaskInfo taskInfo = (AppprogramTaskInfo) taskFallPageOpenRecords.getTaskBase();
        pageManage.setAllHide();
        // Example: recorded progress 42 shows the download bar at 42; -1 falls through to the
        // detection checks.
        if (downloadAppProgressRecords.getDownloadProgress(taskInfo.getObjKey()) != -1) {
            pageManage.setDownloadShow();
            pageManage.setProgress(downloadAppProgressRecords.getDownloadProgress(taskInfo.getObjKey()));
        } else {
            TaskDetectionBase taskDetectionBase = taskDetectionFactory.getResult(taskFallPageOpenRecords.getTaskBase());
            if (taskDetectionBase != null && !taskDetectionBase.isRun()) {
                int result = taskDetectionBase.getResult();
                String errMsg = taskDetectionBase.getError();
                if (result == 1) {
                    pageManage.setNoPlayDes(errMsg);
                } else {
                    // Per-task model key, for objKey "t1" this is "t1_TaskAwardProgressManage".
                    TaskAwardProgressManage tapm = (TaskAwardProgressManage) Factoray.getInstance().getModel(taskInfo.getObjKey() + "_" + "TaskAwardProgressManage");
                    if (tapm.getCode().equals("1")) {
                        if (SystemTool.isInstall(taskInfo.getAppPackageName())) {
                            pageManage.setGoOnButtonShow("继续任务");
                        } else {
                            if (BzSystemTool.checkFileIsExists(taskInfo.getDownloadLocalUrl()) && !SystemTool.isApkDamage(taskInfo.getDownloadLocalUrl())) {
                                pageManage.setGoOnButtonShow("安装");
                            } else {
                                pageManage.setStartButtonShow();
                            }
                        }
                    } else {
                        String notPlayError = tapm.getMsg();
                        pageManage.setNoPlayDes(notPlayError);
                    }
                }
            }
        }
    }

    /**
     * Sends the phase's user money with idCard set to startTaskIdCard, the key
     * cardNoDetectionMsgHandle expects as target of the completion message.
     */
    protected void sendCardDetection(TaskPhaseConfig tpc) {
        ControlMsgParam param = new ControlMsgParam();
        HashMap p = new HashMap();
        p.put("money", tpc.getUserPhaseMoney());
        p.put("idCard", startTaskIdCard);
        param.setParam(p);
        Factoray.getInstance().getMsgObject().sendMessage("CardPackDetectionMsg", "", "", param);
    }

    protected void addNoCanPlayTaskList() {
        // Adds the current task's objKey to the can't-play list and writes the list to its file.
        CanNotPlayManage canNotPlayManage = (CanNotPlayManage) Factoray.getInstance().getModel("CanNotPlayManage");
        canNotPlayManage.addNowUserCanNotPlayTask(taskFallPageOpenRecords.getTaskBase().getObjKey());
        canNotPlayManage.writeFile();
    }

    /**
     * 继续任务按钮，点击处理辅助
     */
    protected void goOnClickHelper() {
        // If the app is installed, sends open statistics and launches it. Otherwise a damaged
        // local APK is reported and deleted, and the start button is shown again; a missing APK is
        // reported the same way without deleting anything; a valid APK goes to installHelper.
        AppprogramTaskInfo taskInfo = (AppprogramTaskInfo) taskFallPageOpenRecords.getTaskBase();
        if (SystemTool.isInstall(taskInfo.getAppPackageName())) {
            sendOpenAppStatisticsMsg();
            ((AppCplStatisticsTool) Factoray.getInstance().getTool("AppCplStatisticsTool")).sendStatistics("7");
            SystemTool.openApp(taskInfo.getAppPackageName());
        } else {
            if (BzSystemTool.checkFileIsExists(taskInfo.getDownloadLocalUrl())) {
                if (SystemTool.isApkDamage(taskInfo.getDownloadLocalUrl())) {
                    TipsManage tasip = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
                    tasip.setTipsInfo("下载失败，请重新下载！");
                    tasip.setCountDown(3);
                    tasip.showToastTipsPage();
                    pageManage.setStartButtonShow();
                    // Deleting the damaged file means buttonInitHelper and later clicks no longer
                    // find it and offer the start button, so the next start downloads a new copy.
                    File f = new File(taskInfo.getDownloadLocalUrl());
                    if (f.exists()) {
                        f.delete();
                    }
                } else {
                    installHelper(taskInfo.getDownloadLocalUrl());
                }
            } else {
                TipsManage tasip = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
                tasip.setTipsInfo("下载失败，请重新下载！");
                tasip.setCountDown(3);
                tasip.showToastTipsPage();
                pageManage.setStartButtonShow();
            }
        }
    }

    /**
     * 开始任务点击，点击弹出框卸载按钮处理辅助
     *
     * @param packageName
     */
    protected void unstallPopClickHelper(String packageName) {
        // Starts the system uninstall for the package from the current activity.
        UninstallSoftTool uninstallSoftTool = (UninstallSoftTool) Factoray.getInstance().getTool(FrameKeyDefine.UninstallSoftTool);
        uninstallSoftTool.uninstall(EnvironmentTool.getInstance().getActivity(), packageName);
    }

    /**
     * Runs after anomaly detection succeeds. When the front inspection marks the task as needing
     * an uninstall and no order is recorded for it, the uninstall prompt is shown instead of
     * starting; a recorded order lets the task start without the uninstall step.
     */
    protected void startTaskHelper() {
        TaskBase taskInfo = taskFallPageOpenRecords.getTaskBase();
        FrontInspectTool frontInspectTool = (FrontInspectTool) Factoray.getInstance().getTool("FrontInspectTool");
        if (frontInspectTool.getFrontResultObj(taskInfo).isUnload() && isTaskHaveOrder(taskInfo) == false) {
            sendOpenUnInstallPopMsg(taskInfo);
        } else {
            sendStartTaskMsg();
        }
    }

    /**
     * The package name put here comes back in the click message that uninstallClickHandle reads.
     */
    protected void sendOpenUnInstallPopMsg(TaskBase taskBase) {
        ControlMsgParam param = new ControlMsgParam();
        HashMap p = new HashMap();
        p.put("des", "请先卸载您手机上的对应应用\n再开始任务");
        p.put("packageName", taskBase.getAppPackageName());
        param.setObjKey(startTaskIdCard);
        param.setParam(p);
        Factoray.getInstance().getMsgObject().sendMessage("PopUninstallPopOpenMsg", "PopUninstallPopId", "", param);
    }

    /**
     * 判断签收单是否返回, true：是  false：否
     *
     * @param taskBase
     * @return
     */
    protected boolean isTaskHaveOrder(TaskBase taskBase) {
        // Maps each played record to a task objKey and stops at the first match, returning whether
        // its order list is non-empty. Example: if the first record mapping to "t1" has no orders,
        // the result is false even if a later record for "t1" has orders. With no match the result
        // is false.
        AuditRePlayManage playerManage = (AuditRePlayManage) Factoray.getInstance().getModel("MyReplayData");
        for (int i = 0; i < playerManage.getPlayedRecordsList().size(); i++) {
            AuditTaskStage item = (AuditTaskStage) playerManage.getPlayedRecordsList().get(i);
            String itemTaskBaseObjKey = AuditTaskBaseObjKeyTransitionTool.taskStageObjToTaskBaseObjKey(item);
            if (taskBase.getObjKey().equals(itemTaskBaseObjKey)) {
                return !item.getOrderObjectList().isEmpty();
            }
        }
        return false;
    }

    /**
     * Order after a successful start: start statistics, download statistics, the URL request
     * (which shows loading), then the suspended window for this task's objKey.
     */
    protected void startTaskNetWorkSucSyncHandle() {
        sendStartTaskStatisticsMsg();
        sendStartDownloadStatisticsMsg();
        sendGetDownloadUrlMsg();
        Factoray.getInstance().getMsgObject().sendMessage("OpenSuspendedWindowMsg", "", "", taskFallPageOpenRecords.getTaskBase().getObjKey());
    }

    protected void sendStartDownloadStatisticsMsg() {
        // The task is cast to AppprogramTaskInfo, so this only works for app task records.
        AppprogramTaskInfo taskInfo = (AppprogramTaskInfo) taskFallPageOpenRecords.getTaskBase();
        ControlMsgParam param = new ControlMsgParam();
        HashMap p = new HashMap();
        p.put("taskBase", taskInfo);
        param.setParam(p);
        Factoray.getInstance().getMsgObject().sendMessage("StartDownloadStatisticsMsg", "StartDownloadStatisticsId", "", param);
    }

    protected void sendGetDownloadUrlMsg() {
        // The loading view shown here is closed by whichever reply handler claims the request's
        // result, success or failure.
        loaddingShow("加载中...");
        TaskBase baseTaskInfo = (TaskBase) taskFallPageOpenRecords.getTaskBase();

        MediaInfoManage mediaInfoManage = (MediaInfoManage) Factoray.getInstance().getModel(MediaInfoManage.objKey);
        DeviceInfo deviceInfo = (DeviceInfo) Factoray.getInstance().getModel("DeviceInfo");

        ControlMsgParam param = new ControlMsgParam();
        HashMap p = new HashMap();
        p.put("objectTypeKey", baseTaskInfo.getObjTypeKey());
        p.put("vendorKey", baseTaskInfo.getVendorKey());
        p.put("taskKey", baseTaskInfo.getTaskKey());
        p.put("mediaKey", mediaInfoManage.getMediaKey());
        p.put("mediaProductId", mediaInfoManage.getAppKey());
        p.put("androidosv", deviceInfo.getAndroidCode());
        // Targets the reply at downloadUrlIdCard, the key both download reply handlers match.
        p.put("idCard", downloadUrlIdCard);
        p.put("taskObjKey", baseTaskInfo.getObjKey());
        param.setParam(p);
        // The target and params describe the task, media and Android version for the download URL
        // lookup.
        Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartDownload", "HttpApiAppprogramTaskDownloadGetDataSync", "", param);
    }

    protected void sendDownloadSucStatisticsMsg() {
        ControlMsgParam param = new ControlMsgParam();
        HashMap p = new HashMap();
        // Carries the current task object for the download success statistics.
        p.put("taskBase", taskFallPageOpenRecords.getTaskBase());
        param.setParam(p);
        Factoray.getInstance().getMsgObject().sendMessage("DownloadSucStatisticsMsg", "DownloadSucStatisticsId", "", param);
    }

    /**
     * Start-task request; its reply or failure comes back with target startTaskIdCard, set as
     * idCard below.
     */
    protected void sendStartTaskMsg() {
        MediaInfoManage mediaInfoManage = (MediaInfoManage) Factoray.getInstance().getModel(MediaInfoManage.objKey);
        TaskBase baseTaskInfo = (TaskBase) taskFallPageOpenRecords.getTaskBase();

        ControlMsgParam param = new ControlMsgParam();
        HashMap p = new HashMap();
        p.put("idCard", startTaskIdCard);
        p.put("objectTypeKey", baseTaskInfo.getObjTypeKey());
        p.put("mediaKey", mediaInfoManage.getMediaKey());
        p.put("mediaProductID", mediaInfoManage.getAppKey());
        p.put("taskKey", baseTaskInfo.getTaskKey());
        p.put("vendorKey", baseTaskInfo.getVendorKey());
        p.put("taskStageObjectKey", "taskStageObjectKey");
        p.put("stairTypeKey", "stairTypeKey");
        param.setParam(p);
        Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartUpload", "HttpApiAppprogramStartTaskDataSync", "", param);
    }

    /**
     * True only when the current task's object type key equals "appprogram"; handlers use it to
     * leave other task types to later handlers.
     */
    protected boolean isAppprogramType() {
        if (taskFallPageOpenRecords.getTaskBase().getObjTypeKey().equals("appprogram")) {
            return true;
        } else {
            return false;
        }
    }

    protected void openPageHelper() {
        // Page open shows nothing until the button init message arrives.
        hideAllButton();
    }

    protected void hideAllButton() {
        pageManage.setAllHide();
    }

    /**
     * 下载
     *
     * @param downloadUrl
     */
    protected void downloadApk(String downloadUrl, String localUrl) {
        ((AppCplStatisticsTool) Factoray.getInstance().getTool("AppCplStatisticsTool")).sendStatistics("3");
        // Resets the page to a download bar at 0 and records progress 0, so buttonInitHelper shows
        // the download bar if the page is rebuilt mid-download.
        pageManage.setAllHide();
        pageManage.setDownloadShow();
        pageManage.setProgress(0);
        TaskBase taskInfo = (TaskBase) taskFallPageOpenRecords.getTaskBase();
        downloadAppProgressRecords.setDownloadProgress(taskInfo.getObjKey(), 0);
        TaskDownloadTool taskDownloadTool = (TaskDownloadTool) Factoray.getInstance().getTool("TaskDownloadTool");
        // Callbacks may arrive off the main thread, so each posts its work to the main looper.
        // Each compares the callback's key with the task shown now, so a download for another task
        // only updates the records and not the page.
        taskDownloadTool.downloadTask(taskInfo.getObjKey(), downloadUrl, localUrl, true, taskInfo.getTaskName(), taskInfo.getTaskName() + "下载中...", new TaskDownloadTool.DownResultListener() {
            @Override
            public void onSuccess(final String taskObjKey) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The progress record is cleared before the page check, so it is cleared
                        // even after the page has moved to another task or has none.
                        downloadAppProgressRecords.clearDownloadObjKey(taskObjKey);
                        TaskBase taskInfo = (TaskBase) taskFallPageOpenRecords.getTaskBase();
                        if (taskInfo == null) {
                            return;
                        }
                        if (taskInfo.getObjKey().equals(taskObjKey)) {
                            ((AppCplStatisticsTool) Factoray.getInstance().getTool("AppCplStatisticsTool")).sendStatistics(taskInfo, "4");
                            sendDownloadSucStatisticsMsg();
                            pageManage.setGoOnButtonShow("安装");
                        }
                    }
                });
            }

            @Override
            public void onProgress(final String taskObjKey, final int progress) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Progress is stored for any task, so reopening that task's page restores
                        // the bar at this value.
                        downloadAppProgressRecords.setDownloadProgress(taskObjKey, progress);
                        TaskBase taskInfo = (TaskBase) taskFallPageOpenRecords.getTaskBase();
                        if (taskInfo == null) {
                            return;
                        }
                        if (taskInfo.getObjKey().equals(taskObjKey)) {
                            pageManage.setProgress(progress);
                        }
                    }
                });
            }

            @Override
            public void onFail(final String taskObjKey) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The partial file at the full local path is deleted, and the record is
                        // cleared so buttonInitHelper stops showing the download bar.
                        downloadAppProgressRecords.clearDownloadObjKey(taskObjKey);
                        File f = new File(localUrl);
                        if (f.exists()) {
                            f.delete();
                        }
                        TaskBase taskInfo = (TaskBase) taskFallPageOpenRecords.getTaskBase();
                        if (taskInfo == null) {
                            return;
                        }
                        if (taskInfo.getObjKey().equals(taskObjKey)) {
                            // For the task on screen, the start button returns so the user can
                            // download again.
                            pageManage.setStartButtonShow();
                        }
                    }
                });

            }
        });
    }

    protected boolean isFloatingWindowPermission() {
        // Returns the system check, which start and continue clicks need before acting.
        return SystemTool.isFloatingWindowPermission();
    }

    /**
     * Sends start statistics both as a bus message and through AppCplStatisticsTool with code "2".
     */
    protected void sendStartTaskStatisticsMsg() {
        AppprogramTaskInfo taskInfo = (AppprogramTaskInfo) taskFallPageOpenRecords.getTaskBase();
        ControlMsgParam param = new ControlMsgParam();
        HashMap p = new HashMap();
        p.put("taskBase", taskInfo);
        param.setParam(p);
        Factoray.getInstance().getMsgObject().sendMessage("StartTaskStatisticsMsg", "StartTaskStatisticsId", "", param);

        ((AppCplStatisticsTool) Factoray.getInstance().getTool("AppCplStatisticsTool")).sendStatistics("2");
    }

    /**
     * Sends the current task for open-app statistics, just before goOnClickHelper launches the
     * app.
     */
    protected void sendOpenAppStatisticsMsg() {
        ControlMsgParam param = new ControlMsgParam();
        HashMap p = new HashMap();
        p.put("taskBase", taskFallPageOpenRecords.getTaskBase());
        param.setParam(p);
        Factoray.getInstance().getMsgObject().sendMessage("OpenAppStatisticsMsg", "OpenAppStatisticsId", "", param);
    }

    /**
     * The install tips flag comes from the first phase config of the first award type, so both
     * lists must be non-empty or get(0) throws. A damaged APK shows a toast and the start button
     * and installs nothing; otherwise, flag "0" opens the install tips pop first, and any other
     * value installs directly.
     */
    protected void installHelper(String installUrl) {
        AppprogramTaskInfo ati = (AppprogramTaskInfo) taskFallPageOpenRecords.getTaskBase();
        AwardType at = (AwardType) ati.getAwardTypeObjList().get(0);
        TaskPhaseConfig tropress = (TaskPhaseConfig) at.getTaskPhaseObjList().get(0);
        if (SystemTool.isApkDamage(installUrl)) {
            TipsManage tips = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
            tips.setTipsInfo("下载地址有误，请联系客服！");
            tips.showToastTipsPage();
            tips.clearPopupInfo();
            pageManage.setStartButtonShow();
            return;
        }
        // Started before either install path, so it is running when the installer is launched from
        // here or from the pop click.
        appTaskInstallCompleteTool.start();
        if (tropress.getInstallTips().equals("0")) {
            sendOpenInstallPop(installUrl);
        } else {
            installApp(installUrl);
        }
    }

    /**
     * The pop carries the install path and installGuideIdCard, so its click returns to
     * InstallPopClickMsgHandle with the same path.
     */
    protected void sendOpenInstallPop(String installUrl) {
        ControlMsgParam param = new ControlMsgParam();
        HashMap p = new HashMap();
        p.put("installUrl", installUrl);
        p.put("des", "请不要选择商店安装，避免无法完成任务");
        param.setParam(p);
        param.setObjKey(installGuideIdCard);

        Factoray.getInstance().getMsgObject().sendMessage("PopInstallTipsOpenMsg", "PopInstallTipsId", "", param);
    }

    protected void installApp(String installUrl) {
        // The task is registered with the install-complete tool before the installer starts, then
        // statistics code "5" is sent.
        appTaskInstallCompleteTool.addTasak(taskFallPageOpenRecords.getTaskBase());
        ((AppCplStatisticsTool) Factoray.getInstance().getTool("AppCplStatisticsTool")).sendStatistics("5");
        SystemTool.startInstall(installUrl);
    }

}
