/*
 * Drives the start-task button of a game CPA task page through a chain of message exchanges.
 * receiveMsg offers each incoming message to the handlers in turn until one claims it. A click
 * requests anomaly detection. When detection succeeds, startTaskHelper checks usage-access
 * permission, timeout, a required uninstall and any task already in progress, then requests a card
 * pack check whose completion sends the start request. A successful server reply replaces the
 * in-progress list with the new task and sends page init, statistics and floating window messages,
 * while a failed one offers a retry that resends the request. Replies are matched by
 * startTaskIdCard, and every handler reads the current task and phase from the shared
 * TaskFallPageOpenRecords.
 */
package com.belredex.xqll.business.controller.game.cpa.fallPage.component;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.game.cpa.fallPage.bztool.GameCpaStatisticsTool;
import com.belredex.xqll.business.controller.listPage.bztool.game.GameCPATaskExecutionValidationTool;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AwardType;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.TaskPhaseConfig;
import com.belredex.xqll.business.model.game.gameTaskManage.GameTaskInfo;
import com.belredex.xqll.business.model.game.rePlayManage.GameRePlayManage;
import com.belredex.xqll.business.model.game.userProgressTask.UserProgressGameTask;
import com.belredex.xqll.business.model.game.userProgressTask.UserProgressGameTaskManage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.model.general.canNotPlayManage.CanNotPlayManage;
import com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage;
import com.belredex.xqll.business.tool.GameTaskBaseObjKeyTransitionTool;
import com.belredex.xqll.business.tool.NeedUpdateTaskListTool;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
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

public class GameCPAStartTaskClickHandle extends ComponentBase {

    /**
     * Sent as idCard or data in the outgoing detection, card pack and start requests, and compared
     * with msgFrom or data on the replies, so other components' replies pass through untouched.
     */
    protected String startTaskIdCard = "GameCPAStartTaskClickHandle";
    /**
     * These three lookups run once, when the component is constructed, so Factoray must already
     * hold these tools and models by then.
     */
    protected TaskFallPageOpenRecords taskFallPageOpenRecords = (TaskFallPageOpenRecords)Factoray.getInstance().getTool("TaskFallPageOpenRecords");
    protected MediaInfoManage mediaInfoManage = (MediaInfoManage)Factoray.getInstance().getModel(MediaInfoManage.objKey);
    protected UserProgressGameTaskManage userProgressGameTaskManage = (UserProgressGameTaskManage)Factoray.getInstance().getModel("GameUserProgressTaskManage");

    @Override
    public boolean receiveMsg(String msgFrom, String msgName, Object data) {
        // Despite its name, the flag is true once a handler has claimed the message. Handlers are
        // tried in this order and the chain stops at the first true. startTaskSucHandle returns
        // false on every path, so the start reply still reaches the later handlers, none of which
        // match its message name.
        boolean hasDontHandleIt = startTaskClickMsgHandle(msgFrom,msgName,data);
        if(!hasDontHandleIt){
            hasDontHandleIt = startTaskSucHandle(msgFrom,msgName,data);
        }
        if(!hasDontHandleIt){
            hasDontHandleIt = startTaskFailHandle(msgFrom,msgName,data);
        }
        if(!hasDontHandleIt){
            hasDontHandleIt = startTaskReTryHandle(msgFrom,msgName,data);
        }
        if(!hasDontHandleIt){
            hasDontHandleIt = uninstallClickHandle(msgFrom,msgName,data);
        }
        if(!hasDontHandleIt){
            hasDontHandleIt = cardNoDetectionMsgHandle(msgFrom,msgName,data);
        }
        if(!hasDontHandleIt){
            hasDontHandleIt = detectionSucMsgHandle(msgFrom,msgName,data);
        }
        return hasDontHandleIt;
    }

    protected boolean detectionSucMsgHandle(String msgFrom,String msgName,Object data){
       if(msgName.equals("AnomalyDetectionSucMsg") ){
           // The anomaly detection result is broadcast, so only a result whose data is this
           // component's id card starts the task here.
           if(!data.equals(startTaskIdCard)){
               return false;
           }
           this.startTaskHelper();
           return true;
       }
        return false;
    }

    protected boolean startTaskClickMsgHandle(String msgFrom,String msgName,Object data){
        if(msgFrom.equals("51星球SDK详情页-底部按钮-开始任务按钮-有标记")){
            if(!msgName.equals("MSG_CLICK")){
                return false;
            }
            // A click on a non-game task, or without floating window permission, is left unhandled
            // and nothing is sent.
            if(!isGameType()){
                return false;
            }
            if(!isFloatingWindowPermission()){
                return false;
            }
            // 先进行异常检测，检测成功后再开始任务
            Factoray.getInstance().getMsgObject().sendMessage("AnomalyDetectionStartMsg", "", "", startTaskIdCard);
            return true;
        }
        return false;
    }

    /**
     * 判断是否为游戏类型。
     * @return 是否为游戏类型
     */
    protected boolean isGameType(){
        // Only the exact key "game" counts. Any other object type makes the click and uninstall
        // handlers return false.
        if(taskFallPageOpenRecords.getTaskBase().getObjTypeKey().equals("game")){
            return true;
        }
        return false;
    }

    /**
     * 验证发送任务控制开始消息
     */
    protected void sendStartTaskMsg(){
        // With no current phase key there is nothing to apply for, so a three-count toast is shown
        // and no loading view or request is produced.
        if(SystemTool.isEmpty(getNowPhaseKey())) {
            TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
            tipsManage.setTipsInfo("开始任务失败！");
            tipsManage.setCountDown(3);
            tipsManage.showToastTipsPage();
            return;
        }
        loaddingShow("申请中...");
        GameTaskInfo taskBase = (GameTaskInfo)taskFallPageOpenRecords.getTaskBase();
        ControlMsgParam msgParam = new ControlMsgParam();
        HashMap<String,Object> paramHashSet = new HashMap<String,Object>();
        paramHashSet.put("idCard",startTaskIdCard);
        paramHashSet.put("objectTypeKey",taskBase.getObjTypeKey());
        paramHashSet.put("mediaKey",mediaInfoManage.getMediaKey());
        paramHashSet.put("mediaProductID",mediaInfoManage.getAppKey());
        paramHashSet.put("taskKey",taskBase.getTaskKey());
        paramHashSet.put("vendorKey",taskBase.getVendorKey());
        paramHashSet.put("taskStageObjectKey",getNowPhaseKey());
        // Only the first award type is used, here and in getAppNowTiYanTime, so the task must
        // carry at least one.
        paramHashSet.put("stairTypeKey",taskBase.getAwardTypeObjList().get(0).getStairTypeKey());
        msgParam.setParam(paramHashSet);
        // The reply comes back as "DataSynchronizerUpload" or "DataSynchronizerUploadFail" from
        // startTaskIdCard, handled by startTaskSucHandle and startTaskFailHandle.
        Factoray.getInstance().getMsgObject().sendMessage(
                "HttpApiStartUpload",
                "HttpApiGameStartTaskDataSync",
                "",
                msgParam);
    }

    /**
     * 开始任务消息处理。
     * @param msgFrom
     * @param msgName
     * @param data
     * @return
     */
    protected boolean startTaskSucHandle(String msgFrom,String msgName,Object data){
        if(!msgFrom.equals(startTaskIdCard)){
            return false;
        }
        if(!msgName.equals("DataSynchronizerUpload")){
            return false;
        }
        // The loading view opened by sendStartTaskMsg is closed before parsing, so it also closes
        // when the data later fails to parse.
        loaddingClose();
        try{
            HashMap<String,Object> hashMap = (HashMap<String,Object>)data;
            // Objects.equals lets a missing errCode count as a failure instead of throwing. Only
            // "10000" is treated as success.
            if(!Objects.equals(hashMap.get("errCode"),"10000")){
                ErrCodeTool errCodeTool = (ErrCodeTool)Factoray.getInstance().getTool("ErrCodeTool");
                errCodeTool.startHandle(((String)hashMap.get("errCode")),(String)hashMap.get("errMsg"));
                // Only this exact message marks the task as unplayable for the user. A null errMsg
                // throws here and is swallowed by the catch, which skips the marking.
                if(((String)hashMap.get("errMsg")).equals("当前任务已被其他用户完成！")){
                    addNoCanPlayTaskList();
                }
                return false;
            }
            startTaskNetWorkSucSyncHandle();
        }catch (Exception e){

        }
        return false;
    }

    /**
     * 将当前任务加入当前用户不可玩任务列表并保存。
     */
    protected void addNoCanPlayTaskList(){
        CanNotPlayManage canNotPlayManage = (CanNotPlayManage)Factoray.getInstance().getModel("CanNotPlayManage");
        canNotPlayManage.addNowUserCanNotPlayTask(taskFallPageOpenRecords.getTaskBase().getObjKey());
        // The file is written straight after adding, so the mark survives a restart.
        canNotPlayManage.writeFile();
    }

    /**
     *  清除正在执行的任务列表。
     */
    protected void clearUserPlayingTaskList(){
        userProgressGameTaskManage.clearList();
    }

    /**
     * 发送任务开始成功的消息传递与 加入进度任务列表。
     */
    protected void startTaskNetWorkSucSyncHandle(){
        // Clearing before adding leaves the new task as the only in-progress entry, which is what
        // isOtherTaskPlaying and sendCancelTaskMsg rely on.
        clearUserPlayingTaskList();
        UserProgressGameTask userProgressGameTask = creatNowTaskPlayingObj();
        userProgressGameTaskManage.addObj(userProgressGameTask);
        sendFallPageInitMsg();
        sendStartTaskStatisticsMsg();
        // The task's object key is the message data, with no target id.
        Factoray.getInstance().getMsgObject().sendMessage("OpenSuspendedWindowMsg", "", "", taskFallPageOpenRecords.getTaskBase().getObjKey());
    }

    /**
     * 获取指阶段正在执行的任务对象。
     * @return 任务进度管理器任务对象。
     */
    protected UserProgressGameTask creatNowTaskPlayingObj(){
        GameTaskInfo taskBase = (GameTaskInfo) taskFallPageOpenRecords.getTaskBase();
        UserProgressGameTask nowPlayTaskObj = new UserProgressGameTask();
        nowPlayTaskObj.setVendorKey(taskBase.getVendorKey());
        nowPlayTaskObj.setObjectTypeKey(taskBase.getObjTypeKey());
        nowPlayTaskObj.setTaskKey(taskBase.getTaskKey());
        nowPlayTaskObj.setMediaKey(mediaInfoManage.getMediaKey());
        nowPlayTaskObj.setMediaProductId(mediaInfoManage.getAppKey());
        nowPlayTaskObj.setMediaUserId(mediaInfoManage.getUserID());
        nowPlayTaskObj.setDeviceId(mediaInfoManage.getDeviceID());
        // Apply time is whole seconds since the epoch. For example, 1,700,000,000,999 ms gives
        // "1700000000".
        nowPlayTaskObj.setApplyTaskTime(String.valueOf((int)(SystemTool.currentTimeMillis() / 1000)));
        // State "1" is what this component records for a newly applied task.
        nowPlayTaskObj.setState("1");
        nowPlayTaskObj.setApplyTaskStageObjectKey(getNowPhaseKey());
        nowPlayTaskObj.setTiYanTime(getAppNowTiYanTime(taskBase));
        return nowPlayTaskObj;
    }

    /**
     * 获取发送到后台的体验时间长。
     * @return 体验时间长
     */
    protected long getAppNowTiYanTime(GameTaskInfo taskBase){
        AwardType awardType = taskBase.getAwardTypeObjList().get(0);
        // The phase config is looked up by the same phase key that is sent to the server as
        // taskStageObjectKey.
        TaskPhaseConfig phaseConfig = awardType.getTaskPhaseObj(getNowPhaseKey());
        AppRunDetectionTool appRunDetectionTool = (AppRunDetectionTool) Factoray.getInstance().getTool(FrameKeyDefine.AppRunDetectionTool);
        // The window covers the last appTiYanTime seconds up to now: "600" asks for usage during
        // the past 600,000 ms. An empty value counts as 0.
        return appRunDetectionTool.getAppDurationLong(EnvironmentTool.getInstance().getActivity(),taskBase.getAppPackageName(),
                SystemTool.currentTimeMillis() - (!SystemTool.isEmpty(phaseConfig.getAppTiYanTime()) ? Long.parseLong(phaseConfig.getAppTiYanTime()) : 0) * 1000,
                SystemTool.currentTimeMillis());
    }

    /**
     * 获取当前开始的阶段key
     * @return 阶段key
     */
    protected String getNowPhaseKey(){
        // Read on every call instead of cached, so all values sent in one request follow whatever
        // phase the records hold at that moment.
        return taskFallPageOpenRecords.getGamePhaseObjKey();
    }

    /**
     * 发送cpa任务初始化消息。
     */
    protected void sendFallPageInitMsg(){
        Factoray.getInstance().getMsgObject().sendMessage(
                    "GameCpaFallPageInitStartMsg",
                    "GameCpaFallPageId",
                    "",
                    "");
    }

    /**
     * 开始任务的消息处理。
     * @param msgFrom
     * @param msgName
     * @param data
     * @return
     */
    protected boolean startTaskFailHandle(String msgFrom,String msgName,Object data){
        // Any failed upload from this id card, whatever its cause, gets the same retry dialog.
        if(!msgFrom.equals(startTaskIdCard)){
            return false;
        }
        if(!msgName.equals("DataSynchronizerUploadFail")){
            return false;
        }
        loaddingClose();
        TipsManage tipsManage = (TipsManage)Factoray.getInstance().getBussiness("TipsManage");
        tipsManage.setTipsInfo("网络异常，请点击重试！");
        tipsManage.setSureText("重试");
        // startTaskReTryHandle listens for this user data followed by "_确定消息", so the two strings
        // have to change together.
        tipsManage.setUserData("GameCpaFallPageId_startTaskFailHandle_error");
        tipsManage.showSureTipsPage();
        tipsManage.clearPopupInfo();
        return true;
    }

    /**
     *  卸载按钮点击处理
     * @param msgFrom
     * @param msgName
     * @param data
     * @return
     */
    protected boolean uninstallClickHandle(String msgFrom,String msgName,Object data){
        // The same uninstall popup id may serve other task types, so non-game tasks are left for
        // other handlers.
        if(!msgFrom.equals("PopUninstallPopId")){
            return false;
        }
        if(!msgName.equals("PopUninstallPopClickMsg")){
            return false;
        }
        if(!isGameType()){
            return false;
        }
        try{
            ControlMsgParam controlMsgParam = (ControlMsgParam)data;
            // Reads the "packageName" key that sendOpenUnInstallPopMsg puts into the popup's
            // parameters. A wrong data type shows an error tip and leaves the message unhandled.
            HashMap<String,String> hashMap = (HashMap<String,String>)controlMsgParam.getParam();
            String packageName = hashMap.get("packageName");
            unstallPopClickHelper(packageName);
        }catch (Exception e){
            showErrTips("开始任务按钮点击处理类","开始任务按钮点击处理类-我知道了点击消息处理-控件消息参数错误");
            return false;
        }
        return true;
    }

    /**
     * 卸载点击按钮处理。
     * @param packageName
     */
    protected void unstallPopClickHelper(String packageName){
        UninstallSoftTool uninstallSoftTool = (UninstallSoftTool)Factoray.getInstance().getTool(FrameKeyDefine.UninstallSoftTool);
        uninstallSoftTool.uninstall(EnvironmentTool.getInstance().getActivity(),packageName);
    }

    /**
     * 开始任务请求失败，处理重试。
     * @param msgFrom
     * @param msgName
     * @param data
     * @return
     */
    protected boolean startTaskReTryHandle(String msgFrom,String msgName,Object data){
        if(!msgFrom.equals("PopProcess")){
            return false;
        }
        // The confirm of the retry dialog repeats the whole request, including the phase key check
        // in sendStartTaskMsg, but skips the detection and card pack steps.
        if(!msgName.equals("GameCpaFallPageId_startTaskFailHandle_error_确定消息")){
            return false;
        }
        sendStartTaskMsg();
        return true;
    }

    /**
     * 卡包检测完成后发送开始任务请求
     * @param msgFrom
     * @param msgName
     * @param data
     * @return
     */
    protected boolean cardNoDetectionMsgHandle(String msgFrom, String msgName,Object data){
        if(!msgFrom.equals(startTaskIdCard)){
            return false;
        }
        if(!msgName.equals("CardPackDetectionCompleteMsg")){
            return false;
        }
        // Card pack detection is the last step before the server request and is reached only
        // through startTaskHelper's checks.
        sendStartTaskMsg();
        return true;
    }

    /**
     * 开始任务
     */
    protected void startTaskHelper(){
        GameTaskInfo taskBase = (GameTaskInfo) taskFallPageOpenRecords.getTaskBase();
        // Computed before the permission check, so the task needs an award type even when the flow
        // stops for permission.
        TaskPhaseConfig taskPhaseConfig = taskBase.getAwardTypeObjList().get(0).getTaskPhaseObj(getNowPhaseKey());
        // The checks run in this order, and each failing one ends the flow. Missing usage access
        // opens settings, a timed-out task shows the timeout popup, a required uninstall without
        // an existing order shows the uninstall popup, and another running task is cancelled. The
        // user has to press start again after any of these.
        if(!isGivePermission()){
            return;
        }
        if(isTimeOut(taskBase)){
            taskTimeOutPop();
            return;
        }
        FrontInspectTool frontInspectTool = (FrontInspectTool)Factoray.getInstance().getTool("FrontInspectTool");
        if(frontInspectTool.getFrontResultObj(taskBase).isUnload() && !isTaskHaveOrder(taskBase)){
            sendOpenUnInstallPopMsg(taskBase);
            return;
        }
        if(isOtherTaskPlaying()){
            // The cancel goes out under a different id card, so this class's handlers ignore its
            // reply.
            sendCancelTaskMsg("gameCPAResultTaskIdCard");
            return;
        }
        sendCardDetection(taskPhaseConfig);
    }

    /**
     * 发送取消任务请求给服务器。
     */
    protected void sendCancelTaskMsg(String idCard){
        loaddingShow("处理中...");
        // Callers reach this only when isOtherTaskPlaying is true, so the first entry exists. The
        // entry being cancelled, not the page's task, supplies the vendor, task and stage keys.
        UserProgressGameTask userProgressGameTask = userProgressGameTaskManage.getProgressTaskList().get(0);
        NeedUpdateTaskListTool needUpdateTaskListTool = (NeedUpdateTaskListTool)Factoray.getInstance().getTool("NeedUpdateTaskListTool");
        // The cancelled task is queued for a list update before the request is sent, whatever the
        // server replies.
        needUpdateTaskListTool.addUpdateTask(GameTaskBaseObjKeyTransitionTool.userPlayingTaskObjToTaskBaseObjKey(userProgressGameTask));
        ControlMsgParam msgParam = new ControlMsgParam();
        HashMap<String,Object> paramHashSet = new HashMap<String,Object>();
        paramHashSet.put("idCard",idCard);
        paramHashSet.put("vendorKey",userProgressGameTask.getVendorKey());
        paramHashSet.put("objectTypeKey",userProgressGameTask.getObjectTypeKey());
        paramHashSet.put("taskKey",userProgressGameTask.getTaskKey());
        paramHashSet.put("mediaKey",mediaInfoManage.getMediaKey());
        paramHashSet.put("mediaProductID",mediaInfoManage.getAppKey());
        paramHashSet.put("taskStageObjectKey",userProgressGameTask.getApplyTaskStageObjectKey());
        msgParam.setParam(paramHashSet);
        Factoray.getInstance().getMsgObject().sendMessage(
                "HttpApiStartUpload",
                "HttpApiGameCancelTaskDataSync",
                "",
                msgParam);
    }

    /**
     * 发送任务开始统计消息。
     */
    protected void sendStartTaskStatisticsMsg(){
        GameTaskInfo taskBase = (GameTaskInfo)taskFallPageOpenRecords.getTaskBase();
        ControlMsgParam msgParam = new ControlMsgParam();
        HashMap<String,Object> paramHashSet = new HashMap<String,Object>();
        paramHashSet.put("taskBase",taskBase);
        msgParam.setParam(paramHashSet);
        // The general start statistic is always sent. The stage statistic below needs an award
        // type, a non-empty phase list and a config for the current phase key, and it is skipped
        // otherwise.
        Factoray.getInstance().getMsgObject().sendMessage(
                "StartTaskStatisticsMsg",
                "StartTaskStatisticsId",
                "",
                msgParam);
        if(taskBase.getAwardTypeObjList().isEmpty() ||
                taskBase.getAwardTypeObjList().get(0).getTaskPhaseObjList().isEmpty() ||
                taskBase.getAwardTypeObjList().get(0).getTaskPhaseObj(getNowPhaseKey()) == null
        ){
            return;
        }
        GameCpaStatisticsTool gameCpaStatisticsTool = (GameCpaStatisticsTool)Factoray.getInstance().getTool("GameCpaStatisticsTool");
        // "2" is the stage code this tool is given for a task start.
        gameCpaStatisticsTool.sendStatistics("2");
    }

    /**
     * 判读是否有其他任务正在执行。
     * @return 是否有其他任务正在执行
     */
    protected boolean isOtherTaskPlaying(){
        // Any entry counts, whichever task it belongs to, including an earlier run of this same
        // task.
        return !userProgressGameTaskManage.getProgressTaskList().isEmpty();
    }

    /**
     * 判断该任务的订单是否已经存在
     */
    protected boolean isTaskHaveOrder(TaskBase taskBase){
        GameRePlayManage gameRePlayManage = (GameRePlayManage) Factoray.getInstance().getModel("GameMyReplayData");
        return gameRePlayManage.isTaskHaveOrder(taskBase);
    }

    /**
     * 操作消息，发送卸载提示。
     * @param taskBase 需卸载应用对应的任务
     */
    protected void sendOpenUnInstallPopMsg(TaskBase taskBase){
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap<String,String> hashMap = new HashMap<String,String>();
        hashMap.put("des","请先卸载您手机上的对应应用\n再开始任务");
        hashMap.put("packageName",taskBase.getAppPackageName());
        // The popup is tagged with this component's id card, and its description carries a line
        // break between the two sentences.
        controlMsgParam.setObjKey(startTaskIdCard);
        controlMsgParam.setParam(hashMap);
        Factoray.getInstance().getMsgObject().sendMessage(
                "PopUninstallPopOpenMsg",
                "PopUninstallPopId",
                "",
                controlMsgParam);
    }

    /**
     * 发送卡包检测消息。
     * @param taskPhaseConfig
     */
    protected void sendCardDetection(TaskPhaseConfig taskPhaseConfig){
        ControlMsgParam msgParam = new ControlMsgParam();
        HashMap<String,Object> paramHashSet = new HashMap<String,Object>();
        // The phase's user money is passed to the check, and cardNoDetectionMsgHandle accepts the
        // completion only when it comes from this id card.
        paramHashSet.put("money",taskPhaseConfig.getUserPhaseMoney());
        paramHashSet.put("idCard",startTaskIdCard);
        msgParam.setParam(paramHashSet);
        Factoray.getInstance().getMsgObject().sendMessage(
                "CardPackDetectionMsg",
                "",
                "",
                msgParam);
    }

    /**
     * 发送任务时间到提示。
     */
    protected void taskTimeOutPop(){
        Factoray.getInstance().getMsgObject().sendMessage(
                "PopTimeOutOpenMsg",
                "PopTimeOutId",
                "",
                "");
    }

    /**
     * 验证任务是否超时。
     * @param taskBase
     * @return
     */
    protected boolean isTimeOut(GameTaskInfo taskBase){
        GameCPATaskExecutionValidationTool gameCpaTaskExecutionValidationTool = (GameCPATaskExecutionValidationTool)Factoray.getInstance().getTool("GameCPATaskExecutionValidationTool");
        // A task that isTaskLoseEfficacy reports is never treated as timed out here, and only
        // execution state -1 counts as a timeout.
        if(!gameCpaTaskExecutionValidationTool.isTaskLoseEfficacy(taskBase)){
            int taskExecutionState = gameCpaTaskExecutionValidationTool.getTaskExecutionState(taskBase);
            return taskExecutionState == -1;
        }
        return false;
    }

    /**
     * 是否有浮窗权限，没有时不处理点击
     * @return
     */
    protected boolean isFloatingWindowPermission(){
        // Returning false makes startTaskClickMsgHandle ignore the click without any tip.
        return SystemTool.isFloatingWindowPermission();
    }

    private boolean hasUsageAccessPermission(Context context) {
        boolean hasPermission = false;
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Checks the usage-stats app op for this app's own uid and package. Only MODE_ALLOWED
        // passes, so MODE_DEFAULT is treated as not granted.
        int mode = appOpsManager.checkOpNoThrow("android:get_usage_stats", android.os.Process.myUid(), context.getPackageName());
        hasPermission = (mode == AppOpsManager.MODE_ALLOWED);
        return hasPermission;
    }

    protected boolean isGivePermission(){
        // Even when the settings screen opens, this returns false, so the user must press start
        // again after granting access.
        if (!hasUsageAccessPermission(EnvironmentTool.getInstance().getApplicationContext())) {
            try {
                EnvironmentTool.getInstance().getActivity().startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
            } catch (Exception e) {
                // If the settings screen cannot be started, a long toast explains it and the
                // exception is printed.
                Toast.makeText(EnvironmentTool.getInstance().getActivity(), "无法开启允许查看使用情况的应用界面", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
            return false;
        }
        return true;
    }
}
