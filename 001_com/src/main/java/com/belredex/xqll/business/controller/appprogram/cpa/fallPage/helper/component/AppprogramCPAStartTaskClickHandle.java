/*
 * Runs the start-task button flow for an app-program CPA task page, driven entirely by bus
 * messages that receiveMsg hands to a chain of handlers. A click passes a task-type check and a
 * floating-window check, then starts anomaly detection tagged with startTaskIdCard. On success
 * startTaskHelper runs its checks in turn: usage-access permission, timeout, the uninstall
 * requirement, and whether another task is already running. When all pass it starts card-pack
 * detection, whose completion sends the start-task upload. The upload result either records the
 * new in-progress task or shows an error or retry popup. Every step reads the current task and
 * phase key from the shared TaskFallPageOpenRecords tool.
 */
package com.belredex.xqll.business.controller.appprogram.cpa.fallPage.helper.component;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.appprogram.cpa.fallPage.bztool.AppCpaStatisticsTool;
import com.belredex.xqll.business.controller.listPage.bztool.appprogram.AppprogramCPATaskExecutionValidationTool;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AppprogramTaskInfo;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AwardType;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.TaskPhaseConfig;
import com.belredex.xqll.business.model.appprogram.rePlayManage.AppprogramRePlayManage;
import com.belredex.xqll.business.model.appprogram.rePlayManage.AppprogramTaskStage;
import com.belredex.xqll.business.model.appprogram.userProgressTask.UserProgressAppprogramTask;
import com.belredex.xqll.business.model.appprogram.userProgressTask.UserProgressAppprogramTaskManage;
import com.belredex.xqll.business.model.audit.userProgressTask.UserProgressAuditTask;
import com.belredex.xqll.business.model.audit.userProgressTask.UserProgressAuditTaskManage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.model.general.canNotPlayManage.CanNotPlayManage;
import com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage;
import com.belredex.xqll.business.tool.AppprogramTaskBaseObjKeyTransitionTool;
import com.belredex.xqll.business.tool.AuditTaskBaseObjKeyTransitionTool;
import com.belredex.xqll.business.tool.NeedUpdateTaskListTool;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.business.tool.TaskPlayInfo;
import com.belredex.xqll.business.tool.TaskPlayingVerificationTool;
import com.belredex.xqll.business.tool.errCodeTool.ErrCodeTool;
import com.belredex.xqll.business.tool.inspectTool.front.FrontInspectTool;
import com.belredex.xqll.business.view.TipsManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.FrameKeyDefine;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.frame.iteration.tools.SystemTool;
import com.belredex.xqll.frame.iteration.tools.softInfoTool.AppRunDetectionTool;
import com.belredex.xqll.frame.iteration.tools.softInfoTool.UninstallSoftTool;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;
import java.util.Objects;

/**
 * Each handler checks both the source ID and the message, so one component can sit on the shared
 * bus and react only to its own popups and its own tagged replies.
 */
public class AppprogramCPAStartTaskClickHandle extends ComponentBase {
    /**
     * Tag for this component's requests. It is sent as the object of the anomaly-detection start
     * and as the idCard of the card-pack and start-task requests, and replies are matched against
     * it.
     */
    protected String startTaskIdCard = "appprogramCPAStartTaskClickHandle";

    /**
     * Fetched once when the component is built and shared by all handlers. It supplies the task
     * being viewed and its current phase key.
     */
    protected TaskFallPageOpenRecords taskFallPageOpenRecords = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");
    /**
     * Supplies the media key, app key, user ID and device ID that go into the start request and
     * the in-progress record.
     */
    protected MediaInfoManage mediaInfoManage = (MediaInfoManage) Factoray.getInstance().getModel(MediaInfoManage.objKey);
    /**
     * Holds the user's in-progress app-program tasks. A successful start clears it and then adds
     * the new task.
     */
    protected UserProgressAppprogramTaskManage userProgressAppprogramTaskManage = (UserProgressAppprogramTaskManage) Factoray.getInstance().getModel("AppprogramUserProgressTaskManage");

    @Override
    public boolean receiveMsg(String s, String s1, Object o) {
        // The handlers are tried in order until one returns true. startTaskSucHandle returns false
        // even after it acts, so an upload reply also passes through the rest, none of which match
        // it, and receiveMsg then reports it unhandled.
        boolean t = startTaskClickMsgHandle(s, s1, o);
        if (!t) t = startTaskSucHandle(s, s1, o);
        if (!t) t = startTaskFailHandle(s, s1, o);
        if (!t) t = startTaskReTryHandle(s, s1, o);
        if (!t) t = uninstallClickHandle(s, s1, o);
        if (!t) t = cardNoDetectionMsgHandle(s, s1, o);
        if (!t) t = detectionSucMsgHandle(s, s1, o);
        return t;
    }

    protected boolean startTaskClickMsgHandle(String sourceID, String message, Object object) {
        if (sourceID.equals("51星球SDK详情页-底部按钮-开始任务按钮-有标记") && message.equals("MSG_CLICK")) {
            // Returning false reports the click unhandled when the page shows a task of another
            // type, or when the floating-window permission is missing.
            if (!isAppprogramType()) return false;
            if (!isFloatingWindowPermission()) return false;
            // The object is startTaskIdCard, so detectionSucMsgHandle can tell this request's
            // success reply from others.
            Factoray.getInstance().getMsgObject().sendMessage("AnomalyDetectionStartMsg", "", "", startTaskIdCard);
            return true;
        }

        return false;
    }

    protected boolean detectionSucMsgHandle(String sourceID, String message, Object object) {
        // Only the message and the tag object are compared here. The source ID of the detection
        // success reply is ignored.
        if (message.equals("AnomalyDetectionSucMsg") && object.equals(startTaskIdCard)) {
            startTaskHelper();
            return true;
        }
        return false;
    }

    protected boolean startTaskSucHandle(String sourceID, String message, Object object) {
        if (!sourceID.equals(startTaskIdCard)) return false;
        if (!message.equals("DataSynchronizerUpload")) return false;

        // The loading overlay shown by sendStartTaskMsg is closed before the result is read, so it
        // goes away even if parsing throws.
        loaddingClose();

        // Any failure below, such as a wrong object type or a missing errMsg, is swallowed, and no
        // further handling happens.
        try {
            HashMap<String, Object> resultMap = (HashMap<String, Object>) object;
            // Objects.equals tolerates a missing errCode. Only the exact string "10000" counts as
            // success; anything else, including null, takes the error path.
            if (Objects.equals(resultMap.get("errCode"), "10000")) startTaskNetWorkSucSyncHandle();
            else {
                ErrCodeTool errCodeTool = (ErrCodeTool) Factoray.getInstance().getTool("ErrCodeTool");
                errCodeTool.startHandle((String) resultMap.get("errCode"), (String) resultMap.get("errMsg"));
                // When the server says another user has already finished this task, the task is
                // also marked as not playable for this user.
                if (((String) resultMap.get("errMsg")).equals("当前任务已被其他用户完成！")) {
                    addNoCanPlayTaskList();
                }
            }
        } catch (Exception ignored) {
        }

        return false;
    }

    /**
     * Network failure of the start upload. The popup's confirm is caught by startTaskReTryHandle,
     * which resends the request.
     */
    protected boolean startTaskFailHandle(String sourceID, String message, Object object) {
        if (sourceID.equals(startTaskIdCard) && message.equals("DataSynchronizerUploadFail")) {
            loaddingClose();
            TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
            tipsManage.setTipsInfo("网络异常，请点击重试！");
            tipsManage.setSureText("重试");
            // startTaskReTryHandle matches a message from PopProcess made of this user data plus a
            // confirm suffix. Both strings must change together.
            tipsManage.setUserData("AppprogramCpaFallPageId_startTaskFailHandle_error");
            tipsManage.showSureTipsPage();
            tipsManage.clearPopupInfo();
            return true;
        }
        return false;
    }

    protected boolean cardNoDetectionMsgHandle(String sourceID, String message, Object object) {
        // Card-pack detection reports back with this component's tag as source, which is the last
        // gate before the start request.
        if (sourceID.equals(this.startTaskIdCard) && message.equals("CardPackDetectionCompleteMsg")) {
            sendStartTaskMsg();
            return true;
        }
        return false;
    }

    protected boolean uninstallClickHandle(String sourceID, String message, Object object) {
        if (sourceID.equals("PopUninstallPopId") && message.equals("PopUninstallPopClickMsg")) {
            if (!isAppprogramType()) return false;
            try {
                // The object must be a ControlMsgParam whose param is a HashMap. The packageName
                // is the one that sendOpenUnInstallPopMsg put there.
                HashMap<String, Object> param = (HashMap<String, Object>) ((ControlMsgParam) object).getParam();
                unstallPopClickHelper((String) param.get("packageName"));
            } catch (Exception e) {
                // A malformed parameter shows an error tip and reports the message unhandled.
                showErrTips("开始任务按钮点击处理类", "开始任务按钮点击处理类-我知道了点击消息处理-控件消息参数错误");
                return false;
            }

            return true;
        }

        return false;
    }

    protected boolean startTaskReTryHandle(String sourceID, String message, Object object) {
        if (sourceID.equals("PopProcess") && message.equals("AppprogramCpaFallPageId_startTaskFailHandle_error_确定消息")) {
            // A retry goes straight to the start request, without running anomaly or card-pack
            // detection again.
            sendStartTaskMsg();
            return true;
        }
        return false;
    }

    protected void unstallPopClickHelper(String packageName) {
        UninstallSoftTool uninstallSoftTool = (UninstallSoftTool) Factoray.getInstance().getTool(FrameKeyDefine.UninstallSoftTool);
        // Uninstalls the given package using the current activity from EnvironmentTool.
        uninstallSoftTool.uninstall(EnvironmentTool.getInstance().getActivity(), packageName);
    }

    protected void addNoCanPlayTaskList() {
        CanNotPlayManage canNotPlayManage = (CanNotPlayManage) Factoray.getInstance().getModel("CanNotPlayManage");
        // Stores the current page task's key as not playable for this user, then writes the list
        // to file.
        canNotPlayManage.addNowUserCanNotPlayTask(taskFallPageOpenRecords.getTaskBase().getObjKey());
        canNotPlayManage.writeFile();
    }

    protected void startTaskHelper() {
        // Assumes the page task is an AppprogramTaskInfo with at least one award type. Only the
        // first award type is used, and an empty list throws here before any check runs.
        AppprogramTaskInfo appprogramTaskInfo = (AppprogramTaskInfo) taskFallPageOpenRecords.getTaskBase();
        AwardType awardType = (AwardType) appprogramTaskInfo.getAwardTypeObjList().get(0);
        TaskPhaseConfig taskPhaseConfig = awardType.getTaskPhaseObj(getNowPhaseKey());

        //检测前置判断
        if (!isGivePermission()) return;

        if (isTimeOut(appprogramTaskInfo)) {
            taskTimeOutPop();
            return;
        }

        FrontInspectTool frontInspectTool = (FrontInspectTool) Factoray.getInstance().getTool("FrontInspectTool");
        // The uninstall popup is shown only when the front check says the app must be absent and
        // the task has no existing order. A task the user already ordered skips the uninstall
        // requirement.
        if (frontInspectTool.getFrontResultObj(appprogramTaskInfo).isUnload() && !isTaskHaveOrder(appprogramTaskInfo)) {
            sendOpenUnInstallPopMsg(appprogramTaskInfo);
        } else {

            // A running task is cancelled first, and this call does not go on to start the new
            // one. Task types other than appprogram and audit do nothing at all.
            TaskPlayInfo taskPlayInfo = isOtherTaskPlaying();
            if (taskPlayInfo != null) {
                if (taskPlayInfo.getObjectTypeKey().equals("appprogram")) {
                    // The cancel uses a different tag from startTaskIdCard, so none of this
                    // component's handlers match the cancel reply.
                    sendCancelTaskMsg(taskPlayInfo, "appprogramCPAResultTaskIdCard");
                } else if (taskPlayInfo.getObjectTypeKey().equals("audit")) {
                    sendCancelAuditTaskMsg(taskPlayInfo, "appprogramCPAResultTaskIdCard");
                }
            } else sendCardDetection(taskPhaseConfig);
        }
    }


    /**
     * Queues the current in-progress task for a refresh and sends the app-program cancel request.
     * If the progress list is empty, only the queueing step is skipped.
     */
    protected void sendCancelTaskMsg(TaskPlayInfo taskPlayInfo, String idCard) {
        loaddingShow("处理中...");
        //把正在执行的任务加入到更新队列中
        try {
            UserProgressAppprogramTask userPlayingTask = (UserProgressAppprogramTask) userProgressAppprogramTaskManage.getProgressTaskList().get(0);
            NeedUpdateTaskListTool needUpdateTaskListTool = (NeedUpdateTaskListTool) Factoray.getInstance().getTool("NeedUpdateTaskListTool");
            needUpdateTaskListTool.addUpdateTask(AppprogramTaskBaseObjKeyTransitionTool.userPlayingTaskObjToTaskBaseObjKey(userPlayingTask));
        } catch (Exception ignored) {
        }

        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap<String, Object> param = new HashMap<>();
        param.put("idCard", idCard);
        param.put("vendorKey", taskPlayInfo.getVendorKey());
        param.put("objectTypeKey", taskPlayInfo.getObjectTypeKey());
        param.put("taskKey", taskPlayInfo.getTaskKey());
        param.put("mediaKey", taskPlayInfo.getMediaKey());
        param.put("mediaProductID", taskPlayInfo.getMediaProductId());
        param.put("taskStageObjectKey", taskPlayInfo.getApplyTaskStageObjectKey());
        controlMsgParam.setParam(param);

        // The HttpApiStartUpload channel carries both start and cancel requests. The second
        // argument selects the app-program cancel sync.
        Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartUpload", "HttpApiAppprogramCancelTaskDataSync", "", controlMsgParam);

    }
    /**
     * Audit counterpart of sendCancelTaskMsg. It reads progress from the audit manager registered
     * as "UserProgressTaskManage" and sends the audit cancel sync.
     */
    protected void sendCancelAuditTaskMsg(TaskPlayInfo taskPlayInfo, String idCard) {
        loaddingShow("处理中...");
        //把正在执行的任务加入到更新队列中
        try {

            UserProgressAuditTaskManage userProgressAuditTaskManage = (UserProgressAuditTaskManage) Factoray.getInstance().getModel("UserProgressTaskManage");

            UserProgressAuditTask userPlayingTask = (UserProgressAuditTask) userProgressAuditTaskManage.getProgressTaskList().get(0);
            NeedUpdateTaskListTool needUpdateTaskListTool = (NeedUpdateTaskListTool) Factoray.getInstance().getTool("NeedUpdateTaskListTool");
            needUpdateTaskListTool.addUpdateTask(AuditTaskBaseObjKeyTransitionTool.userPlayingTaskObjToTaskBaseObjKey(userPlayingTask));
        } catch (Exception ignored) {
        }

        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap<String, Object> param = new HashMap<>();
        param.put("idCard", idCard);
        param.put("vendorKey", taskPlayInfo.getVendorKey());
        param.put("objectTypeKey", taskPlayInfo.getObjectTypeKey());
        param.put("taskKey", taskPlayInfo.getTaskKey());
        param.put("mediaKey", taskPlayInfo.getMediaKey());
        param.put("mediaProductID", taskPlayInfo.getMediaProductId());
        param.put("taskStageObjectKey", taskPlayInfo.getApplyTaskStageObjectKey());
        controlMsgParam.setParam(param);

        Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartUpload", "HttpApiCancelTaskDataSync", "", controlMsgParam);
    }

    /**
     * A null result means no other task is running, which lets the start go ahead.
     */
    protected TaskPlayInfo isOtherTaskPlaying() {
        TaskPlayingVerificationTool taskPlayingVerificationTool = (TaskPlayingVerificationTool) Factoray.getInstance().getTool("TaskPlayingVerificationTool");
        return taskPlayingVerificationTool.isOtherTaskPlaying();
    }

    /**
     * Scans the played records for the first one whose derived key equals the task's key. For
     * example, a match with two orders gives true, a match with none gives false, and no match
     * also gives false.
     */
    protected boolean isTaskHaveOrder(TaskBase taskBase) {
        AppprogramRePlayManage taskRecordManage = (AppprogramRePlayManage) Factoray.getInstance().getModel("AppprogramMyReplayData");
        for (int i = 0; i < taskRecordManage.getPlayedRecordsList().size(); i++) {
            AppprogramTaskStage taskStage = (AppprogramTaskStage) taskRecordManage.getPlayedRecordsList().get(i);
            if (taskBase.getObjKey().equals(AppprogramTaskBaseObjKeyTransitionTool.taskStageObjToTaskBaseObjKey(taskStage))) {
                return !taskStage.getOrderObjectList().isEmpty();
            }
        }
        return false;
    }


    /**
     * Returns true only when usage access is granted. Otherwise it tries to open the system
     * usage-access settings, and a toast is shown if that screen cannot be opened.
     */
    protected boolean isGivePermission() {
        //判断是否有查看应用使用情况的权限
        boolean st = hasUsageAccessPermission(EnvironmentTool.getInstance().getApplicationContext());
        if (!st) {
            try {
                EnvironmentTool.getInstance().getActivity().startActivity(new Intent("android.settings.USAGE_ACCESS_SETTINGS"));
            } catch (Exception e) {
                Toast.makeText(EnvironmentTool.getInstance().getActivity(), "无法开启允许查看使用情况的应用界面", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
            return false;
        }
        return true;
    }

    private boolean hasUsageAccessPermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // checkOpNoThrow returns a mode code instead of throwing. Only MODE_ALLOWED counts as
        // granted, so MODE_DEFAULT and MODE_IGNORED both send the user to settings.
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Opens the uninstall popup with the task's package name. Its click comes back to
     * uninstallClickHandle under the source ID PopUninstallPopId.
     */
    protected void sendOpenUnInstallPopMsg(TaskBase taskBase) {
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap<String, Object> param = new HashMap<>();
        param.put("des", "请先卸载您手机上的对应应用\n再开始任务");
        param.put("packageName", taskBase.getAppPackageName());
        // The popup is tagged with startTaskIdCard as its object key.
        controlMsgParam.setObjKey(startTaskIdCard);
        controlMsgParam.setParam(param);
        Factoray.getInstance().getMsgObject().sendMessage("PopUninstallPopOpenMsg", "PopUninstallPopId", "", controlMsgParam);
    }

    protected void taskTimeOutPop() {
        Factoray.getInstance().getMsgObject().sendMessage("PopTimeOutOpenMsg", "PopTimeOutId", "", "");
    }

    /**
     * True only when the task has not lost efficacy and its execution state is -1. A task that has
     * already lost efficacy is not treated as timed out here, and the flow continues past this
     * check.
     */
    protected boolean isTimeOut(AppprogramTaskInfo appprogramTaskInfo) {
        AppprogramCPATaskExecutionValidationTool appprogramCPATaskExecutionValidationTool = (AppprogramCPATaskExecutionValidationTool) Factoray.getInstance().getTool("AppprogramCPATaskExecutionValidationTool");
        return !appprogramCPATaskExecutionValidationTool.isTaskLoseEfficacy(appprogramTaskInfo) && appprogramCPATaskExecutionValidationTool.getTaskExecutionState(appprogramTaskInfo) == -1;
    }

    /**
     * Compares the page task's type key with "appprogram". A task of any other type makes the
     * click and uninstall handlers ignore their messages.
     */
    protected boolean isAppprogramType() {
        TaskBase taskBase = taskFallPageOpenRecords.getTaskBase();
        if (taskBase.getObjTypeKey().equals("appprogram")) return true;
        return false;
    }

    protected void sendCardDetection(TaskPhaseConfig taskPhaseConfig) {
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap<String, Object> param = new HashMap<>();
        // The reward amount comes from the current phase's getUserPhaseMoney, and idCard lets the
        // completion reply return to cardNoDetectionMsgHandle.
        param.put("money", taskPhaseConfig.getUserPhaseMoney());
        param.put("idCard", startTaskIdCard);
        controlMsgParam.setParam(param);
        Factoray.getInstance().getMsgObject().sendMessage("CardPackDetectionMsg", "", "", controlMsgParam);

    }

    protected void sendStartTaskMsg() {
        // An empty phase key aborts with a three-second toast. No loading overlay is shown, so
        // nothing needs closing.
        if (SystemTool.isEmpty(getNowPhaseKey())) {
            TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
            tipsManage.setTipsInfo("开始任务失败！");
            tipsManage.setCountDown(3);
            tipsManage.showToastTipsPage();
            return;
        }

        // The overlay stays up until startTaskSucHandle or startTaskFailHandle closes it.
        loaddingShow("申请中...");

        AppprogramTaskInfo taskBase = (AppprogramTaskInfo) taskFallPageOpenRecords.getTaskBase();
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap<String, Object> sendParam = new HashMap<>();
        sendParam.put("idCard", startTaskIdCard);
        sendParam.put("objectTypeKey", taskBase.getObjTypeKey());
        sendParam.put("mediaKey", this.mediaInfoManage.getMediaKey());
        sendParam.put("mediaProductID", this.mediaInfoManage.getAppKey());
        sendParam.put("taskKey", taskBase.getTaskKey());
        sendParam.put("vendorKey", taskBase.getVendorKey());
        sendParam.put("taskStageObjectKey", getNowPhaseKey());
        // stairTypeKey is taken from the first award type, the same one startTaskHelper uses.
        sendParam.put("stairTypeKey", ((AwardType) taskBase.getAwardTypeObjList().get(0)).getStairTypeKey());

        controlMsgParam.setParam(sendParam);
        Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartUpload", "HttpApiAppprogramStartTaskDataSync", "", controlMsgParam);

    }

    /**
     * The order matters. The list is cleared before the new record is added, so only one
     * app-program task is in progress. The page is then reinitialised, statistics are sent, and a
     * suspended window is opened for the task's key.
     */
    protected void startTaskNetWorkSucSyncHandle() {
        clearUserPlayingTaskList();
        UserProgressAppprogramTask userProgressAppprogramTask = creatNowTaskPlayingObj();
        userProgressAppprogramTaskManage.addObj(userProgressAppprogramTask);
        sendFallPageInitMsg();
        sendStartTaskStatisticsMsg();
        Factoray.getInstance().getMsgObject().sendMessage("OpenSuspendedWindowMsg", "", "", taskFallPageOpenRecords.getTaskBase().getObjKey());
    }

    protected UserProgressAppprogramTask creatNowTaskPlayingObj() {
        TaskBase taskBase = this.taskFallPageOpenRecords.getTaskBase();
        UserProgressAppprogramTask userProgressAppprogramTask = new UserProgressAppprogramTask();
        userProgressAppprogramTask.setVendorKey(taskBase.getVendorKey());
        userProgressAppprogramTask.setObjectTypeKey(taskBase.getObjTypeKey());
        userProgressAppprogramTask.setTaskKey(taskBase.getTaskKey());
        userProgressAppprogramTask.setMediaKey(mediaInfoManage.getMediaKey());
        userProgressAppprogramTask.setMediaProductId(mediaInfoManage.getAppKey());
        userProgressAppprogramTask.setMediaUserId(mediaInfoManage.getUserID());
        userProgressAppprogramTask.setDeviceId(mediaInfoManage.getDeviceID());
        // Apply time is stored in whole seconds as text. For example, 1,700,000,000,123 ms becomes
        // "1700000000".
        userProgressAppprogramTask.setApplyTaskTime(String.valueOf((int) (SystemTool.currentTimeMillis() / 1000L)));
        // The new record starts in state "1".
        userProgressAppprogramTask.setState("1");
        userProgressAppprogramTask.setApplyTaskStageObjectKey(getNowPhaseKey());
        // Captures how long the app has already run in the phase window, at the moment the task
        // starts.
        userProgressAppprogramTask.setTiYanTime(getAppNowTiYanTime((AppprogramTaskInfo) taskBase));
        return userProgressAppprogramTask;
    }

    /**
     * Returns the run time that AppRunDetectionTool reports for the task's package over the
     * current phase's window. A non-numeric appTiYanTime makes Long.parseLong throw.
     */
    protected long getAppNowTiYanTime(AppprogramTaskInfo appprogramTaskInfo) {
        AppRunDetectionTool appRunDetectionTool = (AppRunDetectionTool) Factoray.getInstance().getTool(FrameKeyDefine.AppRunDetectionTool);
        AwardType awardType = (AwardType) appprogramTaskInfo.getAwardTypeObjList().get(0);
        TaskPhaseConfig taskPhaseConfig = awardType.getTaskPhaseObj(getNowPhaseKey());
        // Usage is measured over the last appTiYanTime seconds up to now. For example, "600" gives
        // a 600,000 ms window. An empty value counts as 0.
        long appTimeLong = appRunDetectionTool.getAppDurationLong(EnvironmentTool.getInstance().getActivity(), appprogramTaskInfo.getAppPackageName(),
                SystemTool.currentTimeMillis() - (!SystemTool.isEmpty(taskPhaseConfig.getAppTiYanTime()) ? Long.parseLong(taskPhaseConfig.getAppTiYanTime()) : 0) * 1000L,
                SystemTool.currentTimeMillis());
        return appTimeLong;
    }

    protected void clearUserPlayingTaskList() {
        userProgressAppprogramTaskManage.clearList();
    }

    protected String getNowPhaseKey() {
        // Read fresh on each call, so every step uses whatever phase the records hold at that
        // moment.
        return taskFallPageOpenRecords.getAppprogramPhaseObjKey();
    }

    protected void sendFallPageInitMsg() {
        Factoray.getInstance().getMsgObject().sendMessage("AppprogramCpaFallPageInitStartMsg", "AppprogramCpaFallPageId", "", "");
    }

    protected boolean isFloatingWindowPermission() {
        return SystemTool.isFloatingWindowPermission();
    }

    /**
     * Posts a start-task statistics message carrying the task object, and sends statistic "2"
     * through AppCpaStatisticsTool.
     */
    protected void sendStartTaskStatisticsMsg() {
        AppprogramTaskInfo taskBase = (AppprogramTaskInfo) taskFallPageOpenRecords.getTaskBase();

        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap<String, Object> param = new HashMap<>();
        param.put("taskBase", taskBase);
        controlMsgParam.setParam(param);

        Factoray.getInstance().getMsgObject().sendMessage("StartTaskStatisticsMsg", "StartTaskStatisticsId", "", controlMsgParam);
        AppCpaStatisticsTool appCpaStatisticsTool = (AppCpaStatisticsTool) Factoray.getInstance().getTool("AppCpaStatisticsTool");
        appCpaStatisticsTool.sendStatistics("2");
    }
}
