/*
 * Handles clicks on the fall page's download-app step and the replies from the install popup.
 * receiveMsg tries the download-button, open-button and popup handlers in that order and stops at
 * the first one that returns true. A download clones the step data and starts TaskDownloadTool.
 * Its callbacks are posted to the main looper, where they update DownloadAppProgressRecords and
 * redraw the step through a FallPageUpdateStepViewMsg. Opening either launches the installed app
 * or checks the local APK and installs it, sometimes through a guidance popup. Every action reads
 * the current task from TaskFallPageOpenRecords at the time of the call.
 */
package com.belredex.xqll.business.controller.audit.fallPage.helper.component;

import android.os.Handler;
import android.os.Looper;

import com.belredex.xqll.business.controller.BzSystemTool;
import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.appprogram.cpa.fallPage.bztool.AppTaskInstallCompleteTool;
import com.belredex.xqll.business.controller.audit.fallPage.bztool.AuditCpaStatisticsTool;
import com.belredex.xqll.business.controller.audit.fallPage.bztool.DownloadAppProgressRecords;
import com.belredex.xqll.business.controller.audit.fallPage.bztool.stepData.DownloadAppShowData;
import com.belredex.xqll.business.controller.audit.fallPage.bztool.stepData.StepDataBase;
import com.belredex.xqll.business.controller.listPage.bztool.audit.PhaseGetStateTool;
import com.belredex.xqll.business.model.audit.auditTaskManage.AuditTaskInfo;
import com.belredex.xqll.business.model.audit.auditTaskManage.PhaseBase;
import com.belredex.xqll.business.model.audit.userProgressTask.UserProgressAuditTask;
import com.belredex.xqll.business.model.audit.userProgressTask.UserProgressAuditTaskManage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.model.installRecordManage.InstallRecordManage;
import com.belredex.xqll.business.tool.AuditTaskBaseObjKeyTransitionTool;
import com.belredex.xqll.business.tool.TaskDownloadTool;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.business.tool.inspectTool.latter.LatterInspectTool;
import com.belredex.xqll.business.view.TipsManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.FrameKeyDefine;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.frame.iteration.tools.SystemTool;
import com.belredex.xqll.frame.iteration.tools.softInfoTool.UninstallSoftTool;
import com.belredex.xqll.ui.iteration.control.UIBaseView;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.io.File;
import java.util.HashMap;

public class DownloadAppStepClickHandle extends ComponentBase {

    /**
     * These tools are fetched once, when the handler is built. The task itself is read again on
     * each call, so an action works on whatever task the page has open at that moment.
     */
    protected TaskFallPageOpenRecords taskFallPageOpenRecords = (TaskFallPageOpenRecords)Factoray.getInstance().getTool("TaskFallPageOpenRecords");
    protected DownloadAppProgressRecords downloadAppProgressRecords = (DownloadAppProgressRecords) Factoray.getInstance().getTool("DownloadAppProgressRecords");
    protected PhaseGetStateTool phaseGetStateTool = (PhaseGetStateTool)Factoray.getInstance().getTool("PhaseGetStateTool");
    protected AppTaskInstallCompleteTool appTaskInstallCompleteTool = (AppTaskInstallCompleteTool)Factoray.getInstance().getTool("AppTaskInstallCompleteTool");

    /**
     * Both strings are set as the objKey of the popup messages this class sends.
     * InstallPopClickMsgHandle matches a reply's objKey against them to tell the install-guide
     * popup from the uninstall popup.
     */
    protected String installGuideIdCard = "DownloadAppStepClickHandleInstallGuideIdCard";
    protected String idCard = "DownloadAppStepClickHandle";

    public DownloadAppStepClickHandle(){

    }

    @Override
    public boolean receiveMsg(String viewId, String msgType, Object obj) {
        boolean result = false;
        result = nowDownloadClickMsgHandle(viewId,msgType,obj);
        if(!result){
            result = openAppClickMsgHandle(viewId,msgType,obj);
        }
        if(!result){
            result = InstallPopClickMsgHandle(viewId,msgType,obj);
        }
        return result;
    }

    /**
     * Returns true once the view id matches, the task is an audit task and the cast succeeds, even
     * when isCanHandle refuses; this keeps the click from reaching the other handlers. A failed
     * cast shows error tips and returns false. The save path is the official directory + "/" + the
     * step's localSaveUrl.
     */
    protected boolean nowDownloadClickMsgHandle(String viewId, String msgType, Object obj){
        boolean result = false;
        if (!(viewId.equals("51星球SDK详情页-步骤模板-下载按钮类-立即下载按钮") && msgType.equals("MSG_CLICK"))) {
            return result;
        }
        if(!isAuditType()){
            return result;
        }
        try {
            DownloadAppShowData stepData = (DownloadAppShowData) ((UIBaseView) obj).getControlMsgObj().getParam();
            if(isCanHandle()){
                sendStartDownloadStatisticsMsg();
                appTaskInstallCompleteTool.start();
                downloadApk(stepData, stepData.getDownloadUrl(), EnvironmentTool.getInstance().getOfficialDir() + "/" + stepData.getLocalSaveUrl());
            }
            result = true;
        }catch (Exception e){
            showErrTips("组件-下载App步骤处理类", "组件-下载App步骤处理类-立即下载按钮点击消息处理-控件消息参数错误");
        }
        return result;
    }

    /**
     * Claims the click once the id matches and the task is an audit task, even when isCanHandle
     * refuses. If the package is installed, the app is opened. Otherwise an existing, undamaged
     * APK goes to installHelper. A damaged APK is reported, its progress is set to -1 and the file
     * is deleted. A missing file is reported and its progress is set to -1.
     */
    protected boolean openAppClickMsgHandle(String viewId, String msgType, Object obj){
        boolean result = true;
        if (!(viewId.equals("51星球SDK详情页-步骤模板-下载按钮类-打开按钮") && msgType.equals("MSG_CLICK"))) {
            return false;
        }
        if(!isAuditType()){
            return false;
        }
        if(!isCanHandle()){
            return true;
        }

        StepDataBase stepData = (StepDataBase) ((UIBaseView) obj).getControlMsgObj().getParam();
        if (SystemTool.isInstall(getAppPackage(stepData))) {
            openApp(getAppPackage(stepData));
        } else {
            if (BzSystemTool.checkFileIsExists(getInstallUrl(stepData))) {
                boolean isDamage = SystemTool.isApkDamage(getInstallUrl(stepData));
                if (isDamage) {
                    showToast("下载失败，请重新下载！");
                    setProgress(stepData,-1);
                    // getInstallUrl is relative, so the file is resolved under the official
                    // directory, the same base that downloadApk received.
                    File file = new File(EnvironmentTool.getInstance().getOfficialDir(), getInstallUrl(stepData)); //参数为文件所在的路径
                    if (file.exists()) { //判断文件是否存在
                        file.delete(); //删除文件
                    }
                } else {
                    installHelper(getInstallUrl(stepData));
                }
            } else {
                showToast("下载失败，请重新下载！");
                setProgress(stepData,-1);
            }
        }
        return result;
    }

    /**
     * obj must be a ControlMsgParam. An installGuideIdCard reply carries the installUrl map built
     * in sendOpenInstallPop. An idCard reply uninstalls the current task's package. Any other
     * objKey returns false, leaving the reply for other listeners.
     */
    protected boolean InstallPopClickMsgHandle(String viewId, String msgType, Object obj){
        boolean result = true;
        if (!(viewId.equals("PopInstallTipsId") && msgType.equals("PopInstallTipsClickMsg"))) {
            return false;
        }
        ControlMsgParam param = (ControlMsgParam)obj;
        if(param.getObjKey().equals(this.installGuideIdCard)){
            HashMap<String, String> hashMap = (HashMap<String, String>) param.getParam();
            installApp(hashMap.get("installUrl"));
        }else if(param.getObjKey().equals(this.idCard)){
            TaskBase taskBase = taskFallPageOpenRecords.getTaskBase();
            UninstallSoftTool uninstallSoftTool = (UninstallSoftTool) Factoray.getInstance().getTool(FrameKeyDefine.UninstallSoftTool);
            uninstallSoftTool.uninstall(EnvironmentTool.getInstance().getActivity(), taskBase.getAppPackageName());
        }else {
            return false;
        }
        return result;
    }

    @Override
    protected void showToast(String des){
        TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
        tipsManage.setTipsInfo(des);
        tipsManage.setCountDown(3);
        tipsManage.showToastTipsPage();
    }

    /**
     * Only tasks whose object type key is exactly "audit" are handled by the click handlers.
     */
    protected boolean isAuditType(){
        if (!taskFallPageOpenRecords.getTaskBase().getObjTypeKey().equals("audit")) {
            return false;
        }
        return true;
    }

    /**
     * The latter inspection runs only when the package is the task's own app. When it returns
     * true, the uninstall popup has been shown, and the app is neither opened nor counted in the
     * statistics.
     */
    protected void openApp(String appPackage){
        AuditTaskInfo auditTaskInfo = (AuditTaskInfo)taskFallPageOpenRecords.getTaskBase();
        PhaseBase phaseBase = auditTaskInfo.getPhaseObj(taskFallPageOpenRecords.getAuditPhaseObjKey());

        if (appPackage.equals(auditTaskInfo.getAppPackageName()) && latterInspect(auditTaskInfo,phaseBase)) {
            return;
        }
        AuditCpaStatisticsTool auditCpaStatisticsTool = (AuditCpaStatisticsTool) Factoray.getInstance().getTool("AuditCpaStatisticsTool");
        auditCpaStatisticsTool.sendStatistics("7");
        sendOpenAppStatisticsMsg();
        SystemTool.openApp(appPackage);
    }

    /**
     * Sets idCard as the objKey, so a click on this popup reaches the uninstall branch of
     * InstallPopClickMsgHandle.
     */
    protected void sendOpenUnInstallPop(){
        ControlMsgParam param = new ControlMsgParam();
        HashMap<String,String> map = new HashMap<>();
        map.put("des","请不要使用非本平台安装方式进行安装");
        map.put("buttonDes","卸载重装");
        param.setParam(map);
        param.setObjKey(idCard);
        Factoray.getInstance().getMsgObject().sendMessage("PopInstallTipsOpenMsg","PopInstallTipsId","",param);
    }

    /**
     * Takes the first progress task whose converted key equals the audit task's objKey.
     */
    protected boolean latterInspect(AuditTaskInfo auditTaskInfo, PhaseBase phaseBase){
        LatterInspectTool latterInspectTool = (LatterInspectTool)Factoray.getInstance().getTool("LatterInspectTool");
        UserProgressAuditTaskManage progressTaskManage = (UserProgressAuditTaskManage)Factoray.getInstance().getModel("UserProgressTaskManage");
        // The progress task of this task is used; without one, false is returned.
        UserProgressAuditTask task = null;
        for(int i = 0; i < progressTaskManage.getProgressTaskList().size(); i++){
            UserProgressAuditTask progressTask = (UserProgressAuditTask) progressTaskManage.getProgressTaskList().get(i);
            if(AuditTaskBaseObjKeyTransitionTool.userPlayingTaskObjToTaskBaseObjKey(progressTask).equals(auditTaskInfo.getObjKey())){
                task = progressTask;
                break;
            }
        }
        if(task == null){
            return false;
        }
        // Result code 2 blocks opening the app and shows the uninstall popup instead. Example:
        // applyTaskTime "1000" and appTiYanTime "300" give a first argument of (1000-300)*1000 =
        // 700000. The third argument is 300*1000 plus tiYanTime. An empty appTiYanTime counts as 0.
        if(latterInspectTool.getLatterResultObj(auditTaskInfo,(Long.parseLong(task.getApplyTaskTime()) - (!SystemTool.isEmpty(phaseBase.getAppTiYanTime())?Long.parseLong(phaseBase.getAppTiYanTime()):0L)) * 1000L,!SystemTool.isEmpty(phaseBase.getAppTiYanTime())?Long.parseLong(phaseBase.getAppTiYanTime()) * 1000L + task.getTiYanTime():0L).getResultCode() == 2){
            sendOpenUnInstallPop();
            return true;
        }
        return false;
    }

    /**
     * An installTips value of "0" routes through the guidance popup, whose reply later calls
     * installApp. Any other value installs at once.
     */
    protected void installHelper(String installUrl){
        AuditTaskInfo auditTask = (AuditTaskInfo)taskFallPageOpenRecords.getTaskBase();
        PhaseBase phaseBase = auditTask.getPhaseObj(taskFallPageOpenRecords.getAuditPhaseObjKey());
        if(phaseBase.getInstallTips().equals("0")){
            sendOpenInstallPop(installUrl);
        }else{
            installApp(installUrl);
        }
    }

    protected void sendOpenInstallPop(String installUrl){
        ControlMsgParam param = new ControlMsgParam();
        HashMap<String,String> map = new HashMap<>();
        map.put("installUrl",installUrl);
        map.put("des","请不要选择商店安装，避免无法完成任务");
        param.setParam(map);
        param.setObjKey(this.installGuideIdCard);
        Factoray.getInstance().getMsgObject().sendMessage("PopInstallTipsOpenMsg","PopInstallTipsId","",param);
    }

    /**
     * Only phase execution states 2 and 7 allow an action. State 1 also shows a "start the task
     * first" tip. Every other state refuses without a message.
     */
    protected boolean isCanHandle(){
        AuditTaskInfo auditTaskInfo = (AuditTaskInfo)taskFallPageOpenRecords.getTaskBase();
        PhaseBase phaseBase = auditTaskInfo.getPhaseObj(taskFallPageOpenRecords.getAuditPhaseObjKey());
        int phaseState = phaseGetStateTool.getPhaseExeState(phaseBase);
        if(phaseState == 2 || phaseState == 7){
            return true;
        }
        if(phaseState == 1){
            TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
            tipsManage.setTipsInfo("请先开始任务！");
            tipsManage.setCountDown(3);
            tipsManage.showToastTipsPage();
        }
        return false;
    }

    /**
     * The package is recorded in InstallRecordManage with the task's objKey, and the task is
     * registered with appTaskInstallCompleteTool, before the system installer starts.
     */
    protected void installApp(String installUrl){
        AuditCpaStatisticsTool auditCpaStatisticsTool = (AuditCpaStatisticsTool) Factoray.getInstance().getTool("AuditCpaStatisticsTool");
        auditCpaStatisticsTool.sendStatistics("5");
        ((InstallRecordManage)Factoray.getInstance().getModel("InstallRecordManage")).addPackageName(taskFallPageOpenRecords.getTaskBase().getAppPackageName(),taskFallPageOpenRecords.getTaskBase().getObjKey());
        appTaskInstallCompleteTool.addTasak(taskFallPageOpenRecords.getTaskBase());
        SystemTool.startInstall(installUrl);
    }

    /**
     * The step data is cloned so the callbacks update a copy of their own. Progress 0 is set on
     * the view and in the records, keyed by the step's objKey. Each callback updates the records
     * before it checks the task, but redraws the view only while the current task's objKey equals
     * the callback's objKey. Success ends at -3, failure at -1. A CloneNotSupportedException is
     * rethrown unchecked.
     */
    protected void downloadApk(StepDataBase stepDataShowDataObj,String downloadUrl,String localUrl){
        AuditCpaStatisticsTool auditCpaStatisticsTool = (AuditCpaStatisticsTool) Factoray.getInstance().getTool("AuditCpaStatisticsTool");
        auditCpaStatisticsTool.sendStatistics("3");
        StepDataBase finalStepDataBase;
        try {
            finalStepDataBase = stepDataShowDataObj.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
        setProgress(finalStepDataBase,0);
        downloadAppProgressRecords.setDownloadProgress(finalStepDataBase.getObjKey(),0);
        TaskBase taskBase = taskFallPageOpenRecords.getTaskBase();
        TaskDownloadTool taskDownloadTool = (TaskDownloadTool)Factoray.getInstance().getTool("TaskDownloadTool");
        taskDownloadTool.downloadTask(taskBase.getObjKey(), downloadUrl, localUrl, true, taskBase.getTaskName(), taskBase.getTaskName() + "下载中...", new TaskDownloadTool.DownResultListener() {
            @Override
            public void onSuccess(String objKey) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The record is cleared before the current-task check, so it is cleared
                        // even after the page has moved to another task.
                        downloadAppProgressRecords.clearDownloadObjKey(finalStepDataBase.getObjKey());
                        TaskBase currentTaskBase = taskFallPageOpenRecords.getTaskBase();
                        if(currentTaskBase == null){
                            return;
                        }
                        if(!currentTaskBase.getObjKey().equals(objKey))return;
                        sendDownloadSucStatisticsMsg();
                        setProgress(finalStepDataBase,-3);
                        // This statistic uses the taskBase captured when the download started, not
                        // the one read in this callback.
                        auditCpaStatisticsTool.sendStatistics(taskBase,"4");
                    }
                });
            }

            @Override
            public void onProgress(String objKey, int progress) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The percentage is stored before the task check, so it stays current
                        // while another task is on the page.
                        downloadAppProgressRecords.setDownloadProgress(finalStepDataBase.getObjKey(), progress);
                        TaskBase taskBase = taskFallPageOpenRecords.getTaskBase();
                        if(taskBase == null){
                            return;
                        }
                        if(!taskBase.getObjKey().equals(objKey))return;
                        setProgress(finalStepDataBase, progress);
                    }
                });
            }

            @Override
            public void onFail(String objKey) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        downloadAppProgressRecords.clearDownloadObjKey(finalStepDataBase.getObjKey());
                        // localUrl is the full path built by the caller, so it is used directly to
                        // delete the partial file.
                        File file = new File(localUrl); //参数为文件所在的路径
                        if (file.exists()) { //判断文件是否存在
                            file.delete(); //删除文件
                        }
                        TaskBase taskBase = taskFallPageOpenRecords.getTaskBase();
                        if(taskBase == null){
                            return;
                        }
                        if(!taskBase.getObjKey().equals(objKey))return;
                        setProgress(finalStepDataBase,-1);
                    }
                });
            }
        });
    }

    /**
     * Only DownloadAppShowData can be passed here because of the cast. The state is set on the
     * main looper, and sendUpdataMsg posts once more, so the view message goes out on a later turn
     * of the loop.
     */
    protected void setProgress(StepDataBase stepDataShowDataObj,int progress){
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DownloadAppShowData stepDataShowData = (DownloadAppShowData) stepDataShowDataObj;
                stepDataShowData.setDownloadState(progress);
                sendUpdataMsg(stepDataShowData);
            }
        });
    }

    /**
     * The step data object itself travels as the message payload to the fall page.
     */
    protected void sendUpdataMsg(final StepDataBase finalStepDataBase){
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Factoray.getInstance().getMsgObject().sendMessage("FallPageUpdateStepViewMsg","FallPageId","",finalStepDataBase);
            }
        });
    }

    /**
     * Returns the relative localSaveUrl; callers that touch the file resolve it against the
     * official directory.
     */
    protected String getInstallUrl(StepDataBase stepDataShowDataObj){
        DownloadAppShowData stepDataShowData = (DownloadAppShowData) stepDataShowDataObj;
        return stepDataShowData.getLocalSaveUrl();
    }

    protected String getAppPackage(StepDataBase stepDataShowDataObj){
        DownloadAppShowData stepDataShowData = (DownloadAppShowData) stepDataShowDataObj;
        return stepDataShowData.getPackageName();
    }

    /**
     * This and the next two senders wrap the current task under "taskBase"; they differ only in
     * message type and id.
     */
    protected void sendStartDownloadStatisticsMsg(){
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap<String, Object> map = new HashMap<>();
        map.put("taskBase",taskFallPageOpenRecords.getTaskBase());
        controlMsgParam.setParam(map);
        Factoray.getInstance().getMsgObject().sendMessage("StartDownloadStatisticsMsg","StartDownloadStatisticsId","",controlMsgParam);
    }

    protected void sendDownloadSucStatisticsMsg(){
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap<String, Object> map = new HashMap<>();
        map.put("taskBase",taskFallPageOpenRecords.getTaskBase());
        controlMsgParam.setParam(map);
        Factoray.getInstance().getMsgObject().sendMessage("DownloadSucStatisticsMsg","DownloadSucStatisticsId","",controlMsgParam);
    }

    protected void sendOpenAppStatisticsMsg(){
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap<String, Object> map = new HashMap<>();
        map.put("taskBase",taskFallPageOpenRecords.getTaskBase());
        controlMsgParam.setParam(map);
        Factoray.getInstance().getMsgObject().sendMessage("OpenAppStatisticsMsg","OpenAppStatisticsId","",controlMsgParam);
    }
}
