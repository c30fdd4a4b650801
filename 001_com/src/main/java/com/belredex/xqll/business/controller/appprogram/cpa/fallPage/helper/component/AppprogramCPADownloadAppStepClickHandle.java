/*
 * Handles clicks on the app-download step of a task landing page: starting the download, opening
 * or installing the downloaded app, and answering the two install-tips popups. receiveMsg hands
 * each message to three handlers in turn. All of them act on the task currently held by
 * taskFallPageOpenRecords. Download progress is kept in two places: DownloadAppProgressRecords,
 * keyed by the step's objKey, and the cloned step data, whose state is pushed to the page through
 * main-thread update messages. Popups are opened by sending PopInstallTipsOpenMsg with objKey set
 * to idCard or installGuideIdCard. Their clicks come back as PopInstallTipsClickMsg and are told
 * apart by that same objKey.
 */
package com.belredex.xqll.business.controller.appprogram.cpa.fallPage.helper.component;

import android.os.Handler;
import android.os.Looper;

import com.belredex.xqll.business.controller.BzSystemTool;
import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.appprogram.cpa.fallPage.bztool.AppCpaStatisticsTool;
import com.belredex.xqll.business.controller.appprogram.cpa.fallPage.bztool.AppTaskInstallCompleteTool;
import com.belredex.xqll.business.controller.audit.fallPage.bztool.DownloadAppProgressRecords;
import com.belredex.xqll.business.controller.audit.fallPage.bztool.stepData.DownloadAppShowData;
import com.belredex.xqll.business.controller.audit.fallPage.bztool.stepData.StepDataBase;
import com.belredex.xqll.business.controller.listPage.bztool.appprogram.AppprogramPhaseGetStateTool;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AppprogramTaskInfo;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AwardType;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.TaskPhaseConfig;
import com.belredex.xqll.business.model.appprogram.userProgressTask.UserProgressAppprogramTask;
import com.belredex.xqll.business.model.appprogram.userProgressTask.UserProgressAppprogramTaskManage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.model.installRecordManage.InstallRecordManage;
import com.belredex.xqll.business.tool.AppprogramTaskBaseObjKeyTransitionTool;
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
import java.util.Map;

/**
 * Message-driven component, so every entry point is receiveMsg. The helper methods are protected
 * so subclasses can change single steps.
 */
public class AppprogramCPADownloadAppStepClickHandle extends ComponentBase {

    /**
     * Shared record of the task and phase whose landing page is open. Almost every method reads
     * the current task from it, so results depend on what page is open when the code runs.
     */
    protected TaskFallPageOpenRecords taskFallPageOpenRecords = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");
    /**
     * Per-step download progress store, written on every download callback whether or not the
     * step's page is still showing.
     */
    protected DownloadAppProgressRecords downloadAppProgressRecords = (DownloadAppProgressRecords) Factoray.getInstance().getTool("DownloadAppProgressRecords");
    /**
     * Computes the execution state of a phase, which isCanHandle uses to allow or refuse clicks.
     */
    protected AppprogramPhaseGetStateTool phaseGetStateTool = (AppprogramPhaseGetStateTool) Factoray.getInstance().getTool("AppprogramPhaseGetStateTool");
    /**
     * Sent as objKey of the uninstall-and-reinstall popup. InstallPopClickMsgHandle uses it to
     * recognise that popup's click.
     */
    protected String idCard = "appprogramCPADownloadAppStepClickHandle";
    /**
     * Sent as objKey of the install-guide popup, which also carries the installUrl back when
     * clicked.
     */
    protected String installGuideIdCard = "AppprogramCPADownloadAppStepClickHandleInstallGuideIdCard";
    /**
     * Started before every download and handed each task whose install is launched.
     */
    protected AppTaskInstallCompleteTool appTaskInstallCompleteTool = (AppTaskInstallCompleteTool) Factoray.getInstance().getTool("AppTaskInstallCompleteTool");

    /**
     * Handlers run in this order and the first true result stops the chain. Each handler returns
     * false for messages it does not own, so false here means none claimed the message.
     */
    @Override
    public boolean receiveMsg(String msgIdCard, String msgKey, Object msgData) {
        boolean result = false;
        result = nowDownloadClickMsgHandle(msgIdCard, msgKey, msgData );
        if ( result == false ){
            result = openAppClickMsgHandle( msgIdCard, msgKey, msgData );
        }
        if ( result == false  ){
            result = InstallPopClickMsgHandle( msgIdCard, msgKey, msgData );
        }

        return result;
    }

    /**
     * Returns false only for other messages or when the open task is not of type "appprogram". A
     * matching click on an appprogram task returns true even when isCanHandle refuses, so the
     * click is still consumed. It returns false if reading the step data throws.
     */
    protected boolean nowDownloadClickMsgHandle( String msgIdCard, String msgKey, Object msgData ){
        boolean result = false;
        if ( msgIdCard.equals("51星球SDK详情页-步骤模板-下载按钮类-立即下载按钮") == true && msgKey.equals("MSG_CLICK") == true ){
            /*立即下载按钮点击消息处理*/
            if ( isAppprogramType() == false ){
                return false;
            }
            try {
                // Throws if msgData is not a UIBaseView or its parameter is not a
                // DownloadAppShowData. The catch below turns that into an error tip and leaves
                // result false.
                DownloadAppShowData stepData = (DownloadAppShowData) ((UIBaseView)msgData).getControlMsgObj().getParam();

                if ( isCanHandle() == true ){

                    // Statistics message, behaviour upload "1" and the install-complete tool start
                    // all happen before the download is queued, so they fire even if the download
                    // later fails.
                    sendStartDownloadStatisticsMsg();

                    sendActionUpload("1");
                    appTaskInstallCompleteTool.start();
                    // The save path is the official directory plus "/" plus the step's relative
                    // save path; a relative path "x.apk" becomes "<officialDir>/x.apk".
                    this.downloadApk( stepData,  stepData.getDownloadUrl(), EnvironmentTool.getInstance().getOfficialDir() + "/" + stepData.getLocalSaveUrl() );
                }

                result = true;

            } catch (Exception e){
                String errDes = "组件-下载App步骤处理类";
                String errBusinessDes = errDes + "-立即下载按钮点击消息处理-控件消息参数错误";
                showErrTips( errDes, errBusinessDes );
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Chooses among opening, installing or reporting a failed download, depending on whether the
     * package is installed and whether a saved file exists. Every matching click on an appprogram
     * task returns true.
     */
    protected boolean openAppClickMsgHandle( String msgIdCard, String msgKey, Object msgData ){
        boolean result = false;
        if ( msgIdCard.equals("51星球SDK详情页-步骤模板-下载按钮类-打开按钮") == true && msgKey.equals("MSG_CLICK") == true ){
            if ( isAppprogramType() == false ){
                return false;
            }
            // When the phase state does not allow the action, the click is consumed with no
            // further effect, apart from the toast isCanHandle may show.
            if ( isCanHandle() == false ){
                result = true;
                return result;
            }
            StepDataBase stepData = (StepDataBase) ((UIBaseView)msgData).getControlMsgObj().getParam();
            // Installed package is checked first, so an app installed by any means is opened
            // rather than reinstalled.
            if ( SystemTool.isInstall( getAppPackage(stepData) ) == true ){
                openApp( getAppPackage( stepData) );
            } else if ( BzSystemTool.checkFileIsExists( getInstallUrl(stepData) ) ){
                // A damaged package is treated like a failed download: a toast, step state -1, and
                // the file removed so the next click does not find it again.
                if ( SystemTool.isApkDamage(getInstallUrl(stepData)) == true ){
                    showToast("下载失败，请重新下载！");
                    setProgress(stepData, -1);
                    // The file to delete is resolved under the official directory joined with the
                    // step's relative save path.
                    File file = new File( EnvironmentTool.getInstance().getOfficialDir(), getInstallUrl(stepData));
                    if ( file.exists() == true ){
                        file.delete();
                    }
                } else {
                    // An intact file goes through installHelper, which may show the install-guide
                    // popup before installing.
                    installHelper( getInstallUrl(stepData));
                }
            } else {
                // No installed app and no file: the step is reset to state -1 so the page can
                // offer the download again.
                showToast("下载失败，请重新下载！");
                setProgress(stepData, -1);
            }
            result = true;
        }
        return result;
    }

    /**
     * Handles clicks on the shared install-tips popup. The objKey picks the branch:
     * installGuideIdCard proceeds with installing the URL the popup carried, and idCard uninstalls
     * the current task's package. Any other objKey returns false.
     */
    protected boolean InstallPopClickMsgHandle( String msgIdCard, String msgKey, Object msgData ){
        boolean result = false;
        if ( msgIdCard.equals("PopInstallTipsId") == true && msgKey.equals("PopInstallTipsClickMsg") == true ){
            ControlMsgParam param = (ControlMsgParam) msgData;
            if ( param.getObjKey().equals(installGuideIdCard) == true ){
                result = true;
                // The map is the one built in sendOpenInstallPop, so "installUrl" is the path that
                // was passed to installHelper.
                Map<String, String> inputParam = (Map<String, String>) (param.getParam());
                String installUrl = inputParam.get("installUrl");
                installApp(installUrl);
            } else if ( param.getObjKey().equals(idCard) == true ){
                result = true;
                TaskBase taskBase = taskFallPageOpenRecords.getTaskBase();
                ((UninstallSoftTool)Factoray.getInstance().getTool(FrameKeyDefine.UninstallSoftTool)).uninstall(EnvironmentTool.getInstance().getActivity(),taskBase.getAppPackageName());
            }
        }
        return result;
    }

    /**
     * Shows a toast through TipsManage with a countdown of 3.
     */
    @Override
    protected void showToast( String message ){
        TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
        tipsManage.setTipsInfo( message );
        tipsManage.setCountDown(3);
        tipsManage.showToastTipsPage();
    }

    /**
     * True only when the open task's type key equals "appprogram". Download and open clicks for
     * other task types return false so later handlers or other components can take them.
     */
    protected boolean isAppprogramType(){
        if ( taskFallPageOpenRecords.getTaskBase().getObjTypeKey().equals("appprogram") == false ){
            return false;
        }
        return true;
    }

    /**
     * If the package is the current task's own and latterInspect reports code 2, the method
     * returns early: the app is not opened and no statistics are sent. Otherwise it sends the open
     * statistics message, behaviour upload "5" and statistics "7", then opens the package.
     */
    protected void openApp( String packageName ) {
        AppprogramTaskInfo taskBase = (AppprogramTaskInfo)taskFallPageOpenRecords.getTaskBase();
        // Always uses the first award type; the phase within it is picked by the phase key stored
        // in the open-page records.
        AwardType awardType = (AwardType)taskBase.getAwardTypeObjList().get(0);
        TaskPhaseConfig taskPhaseConfig = awardType.getTaskPhaseObj( taskFallPageOpenRecords.getAppprogramPhaseObjKey() );
        if ( packageName.equals( taskBase.getAppPackageName() ) == true && latterInspect( taskBase, taskPhaseConfig ) == true ){
            return;
        }
        sendOpenAppStatisticsMsg();

        sendActionUpload("5");

        SystemTool.openApp( packageName );
        AppCpaStatisticsTool tool = (AppCpaStatisticsTool) Factoray.getInstance().getTool("AppCpaStatisticsTool");
        tool.sendStatistics("7");
    }

    /**
     * Popup whose click returns with objKey idCard, which makes InstallPopClickMsgHandle uninstall
     * the task's package.
     */
    protected void sendOpenUnInstallPop(){
        ControlMsgParam param = new ControlMsgParam();

        Map<String, String> map = new HashMap<>();
        map.put("des","请不要使用非本平台安装方式进行安装");
        map.put("buttonDes", "卸载重装");
        param.setParam(map);
        param.setObjKey( idCard );

        Factoray.getInstance().getMsgObject().sendMessage("PopInstallTipsOpenMsg", "PopInstallTipsId", "", param);
    }

    /**
     * Returns true only when the inspection result code is 2. In that case it has already shown
     * the uninstall-and-reinstall popup. The progress task matching this task is used; without
     * one, false is returned. An empty experience time counts as 0 and gives a window of 0, and
     * the times are scaled by 1000. Example: apply time 1000 and experience time "30" give
     * (1000 - 30) * 1000 = 970000 as the start argument. The window argument is 30 * 1000 plus
     * the task's own experience time.
     */
    protected boolean latterInspect( AppprogramTaskInfo taskBase, TaskPhaseConfig taskPhaseConfig ){
        LatterInspectTool latterInspectTool = (LatterInspectTool) Factoray.getInstance().getTool("LatterInspectTool");
        UserProgressAppprogramTaskManage taskManage = (UserProgressAppprogramTaskManage)Factoray.getInstance().getModel("AppprogramUserProgressTaskManage");
        UserProgressAppprogramTask userProgressAppprogramTask = null;
        for( int i = 0; i < taskManage.getProgressTaskList().size(); i++ ){
            UserProgressAppprogramTask progressTask = (UserProgressAppprogramTask) taskManage.getProgressTaskList().get(i);
            if ( AppprogramTaskBaseObjKeyTransitionTool.userPlayingTaskObjToTaskBaseObjKey( progressTask ).equals( taskBase.getObjKey() ) ){
                userProgressAppprogramTask = progressTask;
                break;
            }
        }
        if ( userProgressAppprogramTask == null ){
            return false;
        }
        long tiYanTime = SystemTool.isEmpty(taskPhaseConfig.getAppTiYanTime()) ? 0 : Long.parseLong(taskPhaseConfig.getAppTiYanTime());
        // result code 2: the user installed the app in a way not tracked by this platform
        if ( latterInspectTool.getLatterResultObj( taskBase, (Long.parseLong(userProgressAppprogramTask.getApplyTaskTime())-tiYanTime)*1000, SystemTool.isEmpty(taskPhaseConfig.getAppTiYanTime()) ? 0 : (Long.parseLong(taskPhaseConfig.getAppTiYanTime())*1000)+userProgressAppprogramTask.getTiYanTime() ).getResultCode() == 2 ){
            sendOpenUnInstallPop();
            return true;
        }
        return false;
    }

    /**
     * Install tips value "0" shows the install-guide popup first, and the install then happens
     * only when that popup is clicked. Any other value installs at once.
     */
    protected void installHelper( String installUrl ){
        AppprogramTaskInfo appprogramTaskInfo = (AppprogramTaskInfo) taskFallPageOpenRecords.getTaskBase();
        AwardType nowAwardTypeObj = (AwardType) appprogramTaskInfo.getAwardTypeObjList().get(0);
        TaskPhaseConfig nowPhaseConfig = nowAwardTypeObj.getTaskPhaseObj( taskFallPageOpenRecords.getAppprogramPhaseObjKey() );
        if ( nowPhaseConfig.getInstallTips().equals("0") ){
            sendOpenInstallPop( installUrl );
        } else {
            installApp(installUrl);
        }
    }

    /**
     * The installUrl placed in the map is read back by InstallPopClickMsgHandle when the popup is
     * clicked.
     */
    protected void sendOpenInstallPop( String installUrl ){
        ControlMsgParam param = new ControlMsgParam();

        Map<String, String> outerParam = new HashMap<>();
        outerParam.put("installUrl", installUrl);
        outerParam.put("des","请不要选择商店安装，避免无法完成任务");
        param.setParam(outerParam);
        param.setObjKey( installGuideIdCard );

        Factoray.getInstance().getMsgObject().sendMessage("PopInstallTipsOpenMsg", "PopInstallTipsId", "", param);
    }

    /**
     * Phase states 2 and 7 allow the action. State 1 refuses with a toast asking the user to start
     * the task first. Every other state refuses silently.
     */
    protected boolean isCanHandle(){
        AppprogramTaskInfo taskBase = (AppprogramTaskInfo)taskFallPageOpenRecords.getTaskBase();
        AwardType awardType = (AwardType)taskBase.getAwardTypeObjList().get(0);
        // Same first-award-type and phase-key lookup as openApp and installHelper.
        TaskPhaseConfig taskPhaseConfig = awardType.getTaskPhaseObj( taskFallPageOpenRecords.getAppprogramPhaseObjKey() );
        int nowPhaseState = phaseGetStateTool.getPhaseExeState( taskPhaseConfig );
        if ( nowPhaseState == 2 || nowPhaseState == 7 ){
            return true;
        } else {
            if ( nowPhaseState == 1 ){
                TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
                tipsManage.setTipsInfo("请先开始任务！");
                tipsManage.setCountDown(3);
                tipsManage.showToastTipsPage();
            }
            return false;
        }
    }

    /**
     * The package name is recorded against the task's objKey, and the task is handed to the
     * install-complete tool, before the system installer starts. These records exist before any
     * later install of that package is seen.
     */
    protected void installApp(String installUrl){
        AppCpaStatisticsTool tool = (AppCpaStatisticsTool) Factoray.getInstance().getTool("AppCpaStatisticsTool");
        tool.sendStatistics("5");
        InstallRecordManage installRecordManage = (InstallRecordManage) Factoray.getInstance().getModel("InstallRecordManage");
        installRecordManage.addPackageName(taskFallPageOpenRecords.getTaskBase().getAppPackageName(), taskFallPageOpenRecords.getTaskBase().getObjKey());
        appTaskInstallCompleteTool.addTasak( taskFallPageOpenRecords.getTaskBase() );

        sendActionUpload("3");
        SystemTool.startInstall( installUrl );
    }

    /**
     * Works on a clone of the step data, so progress states are written to the copy that the
     * update messages carry, not to the caller's object. A CloneNotSupportedException is rethrown
     * unchecked.
     */
    protected void downloadApk( StepDataBase stepDataBase, String downloadUrl, String localUrl ){
        StepDataBase finalStepDataBase;
        try {
            finalStepDataBase = stepDataBase.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
        AppCpaStatisticsTool tool = (AppCpaStatisticsTool) Factoray.getInstance().getTool("AppCpaStatisticsTool");
        tool.sendStatistics("3");

        // State 0 is set both on the page copy and in the progress records before the download is
        // queued, so the step shows as started at once.
        setProgress(finalStepDataBase, 0);
        downloadAppProgressRecords.setDownloadProgress(finalStepDataBase.getObjKey(), 0);

        TaskBase apprrogramTaskInfo = taskFallPageOpenRecords.getTaskBase();

        TaskDownloadTool downloadTool = (TaskDownloadTool) Factoray.getInstance().getTool("TaskDownloadTool");
        // The task's objKey identifies the download. Each callback receives it back and compares
        // it with the task open at that moment.
        downloadTool.downloadTask(
                apprrogramTaskInfo.getObjKey(),
                downloadUrl,
                localUrl,
                true,
                apprrogramTaskInfo.getTaskName(),
                apprrogramTaskInfo.getTaskName() + "下载中...",
                new TaskDownloadTool.DownResultListener(){

                    @Override
                    public void onSuccess(String objKey) {
                        // Callbacks may arrive off the main thread, so each one posts its work to
                        // the main looper.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // The progress record is cleared before the open-page check, so it
                                // is cleared even when the user has left this task's page.
                                downloadAppProgressRecords.clearDownloadObjKey(finalStepDataBase.getObjKey());
                                TaskBase nowTaskInfo = taskFallPageOpenRecords.getTaskBase();
                                if ( nowTaskInfo == null ){
                                    return;
                                }
                                // Page state and success statistics only follow when the finished
                                // download belongs to the task still open. State -3 marks a
                                // completed download.
                                if ( nowTaskInfo.getObjKey().equals(objKey) ){
                                    setProgress(finalStepDataBase, -3);

                                    sendDownloadSucStatisticsMsg();

                                    sendActionUpload("2");
                                    // This statistics call uses the task captured when the
                                    // download started, not the one read just above.
                                    tool.sendStatistics(apprrogramTaskInfo, "4");
                                }
                            }
                        });
                    }

                    @Override
                    public void onProgress(String objKey, int progress) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // Progress is recorded for every callback. The page copy only
                                // changes when the open task's objKey matches, e.g. a callback for
                                // task A while task B is open updates the record only.
                                downloadAppProgressRecords.setDownloadProgress(finalStepDataBase.getObjKey(), progress);
                                TaskBase apprrogramTaskInfo = taskFallPageOpenRecords.getTaskBase();
                                if ( apprrogramTaskInfo == null ){
                                    return;
                                }
                                if ( apprrogramTaskInfo.getObjKey().equals(objKey) ){
                                    setProgress(finalStepDataBase, progress);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail(String objKey) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                downloadAppProgressRecords.clearDownloadObjKey(finalStepDataBase.getObjKey());
                                // The partial file at the same local path given to the download
                                // tool is removed on failure, so openAppClickMsgHandle will not
                                // find it.
                                File downloadFile = new File(localUrl);
                                if ( downloadFile.exists() ){
                                    downloadFile.delete();
                                }

                                TaskBase apprrogramTaskInfo = taskFallPageOpenRecords.getTaskBase();
                                if ( apprrogramTaskInfo == null ){
                                    return;
                                }
                                if ( apprrogramTaskInfo.getObjKey().equals(objKey) ){
                                    // State -1 is the same failed state the open-button handler
                                    // sets, letting the user start over.
                                    setProgress(finalStepDataBase, -1);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Posts to the main looper, and sendUpdataMsg posts again, so the page update lands a loop
     * turn after the state change. Only DownloadAppShowData step data can be passed; any other
     * type fails the cast when the post runs.
     */
    protected void setProgress( StepDataBase stepDataBase, int progress ){
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DownloadAppShowData downloadAppShowData = (DownloadAppShowData) stepDataBase;
                downloadAppShowData.setDownloadState(progress);

                sendUpdataMsg(downloadAppShowData);
            }
        });
    }

    /**
     * The update goes to the landing page's "AppprogramCpaFallPageId" receiver with the step data
     * as payload.
     */
    protected void sendUpdataMsg( StepDataBase stepDataBase ){
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String idCard = "AppprogramCpaFallPageId";
                String msgIdCard = "FallPageAppprogramUpdateStepViewMsg";
                Factoray.getInstance().getMsgObject().sendMessage(msgIdCard, idCard, "", stepDataBase );
            }
        });
    }

    /**
     * Relative save path of the APK; callers join it with the official directory only when
     * deleting a damaged file.
     */
    protected String getInstallUrl( StepDataBase stepDataBase ){
        return ((DownloadAppShowData)stepDataBase).getLocalSaveUrl();
    }

    protected String getAppPackage( StepDataBase stepDataBase ){
        return ((DownloadAppShowData)stepDataBase).getPackageName();
    }

    /**
     * Each of the three statistics senders puts the currently open task into the map under
     * "taskBase".
     */
    protected void sendStartDownloadStatisticsMsg(){
        ControlMsgParam param = new ControlMsgParam();
        Map<String, Object> map = new HashMap<>();
        map.put("taskBase", taskFallPageOpenRecords.getTaskBase());
        param.setParam(map);
        Factoray.getInstance().getMsgObject().sendMessage("StartDownloadStatisticsMsg", "StartDownloadStatisticsId", "", param);
    }

    protected void sendDownloadSucStatisticsMsg(){
        ControlMsgParam param = new ControlMsgParam();
        Map<String, Object> map = new HashMap<>();
        map.put("taskBase", taskFallPageOpenRecords.getTaskBase());
        param.setParam(map);
        Factoray.getInstance().getMsgObject().sendMessage("DownloadSucStatisticsMsg", "DownloadSucStatisticsId", "", param);
    }

    protected void sendOpenAppStatisticsMsg(){
        ControlMsgParam param = new ControlMsgParam();
        Map<String, Object> map = new HashMap<>();
        map.put("taskBase", taskFallPageOpenRecords.getTaskBase());
        param.setParam(map);
        Factoray.getInstance().getMsgObject().sendMessage("OpenAppStatisticsMsg", "OpenAppStatisticsId", "", param);
    }

    /**
     * Runs on a new thread, so the task is read when the thread runs, not when the method is
     * called. If no task is open by then, nothing is sent.
     */
    protected void sendActionUpload( String state ){
        new Thread(new Runnable() {
            @Override
            public void run() {
                TaskBase taskBase = taskFallPageOpenRecords.getTaskBase();
                if (taskBase != null) {
                    ControlMsgParam userBehaviorReportParam = new ControlMsgParam();
                    Map<String, String> map = new HashMap<>();
                    userBehaviorReportParam.setParam(map);

                    map.put("idCard", "appSendActionUpload");
                    map.put("vendorKey", taskBase.getVendorKey());
                    map.put("objectTypeKey", taskBase.getObjTypeKey());
                    map.put("taskKey", taskBase.getTaskKey());
                    // The status code is sent exactly as passed; this class sends "1" (download
                    // click), "2" (download success), "3" (install) and "5" (open).
                    map.put("status", state);

                    Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartUpload", "HttpApiUserBehaviorReportSync", "", userBehaviorReportParam);
                }
            }
        }).start();
    }

    /**
     * True when any entry in the user's progress-task list maps to the given task objKey. It uses
     * the same key conversion as the lookup in latterInspect.
     */
    protected boolean isTaskProgress( String objKey ){
        UserProgressAppprogramTaskManage userProgressTaskManage = (UserProgressAppprogramTaskManage)Factoray.getInstance().getModel("AppprogramUserProgressTaskManage");
        for( int i = 0; i < userProgressTaskManage.getProgressTaskList().size(); i++ ){
            UserProgressAppprogramTask userProgressTas= (UserProgressAppprogramTask) userProgressTaskManage.getProgressTaskList().get(i);
            String taskObjKey = AppprogramTaskBaseObjKeyTransitionTool.userPlayingTaskObjToTaskBaseObjKey( userProgressTas );
            if ( taskObjKey.equals(objKey) ){
                return true;
            }
        }
        return false;
    }

}
