/*
 * Handles click messages on a game task's download-step page: starting the APK download, opening
 * or installing the app, and the buttons of install-tips pop-ups. receiveMsg tries three handlers
 * in turn, and each one reads the task currently shown from TaskFallPageOpenRecords together with
 * the current phase config of its first award type. View changes are made by setting a download
 * state on the step data and posting an update message on the main looper. Download callbacks keep
 * progress in DownloadAppProgressRecords, keyed by the step's obj key, and only touch the view
 * while the page still shows the downloading task. An install or uninstall pop-up sends its click
 * back through receiveMsg, and the handler tells the two apart by obj key.
 */
package com.belredex.xqll.business.controller.game.cpa.fallPage.component;

import android.os.Handler;
import android.os.Looper;

import com.belredex.xqll.business.controller.BzSystemTool;
import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.appprogram.cpa.fallPage.bztool.AppTaskInstallCompleteTool;
import com.belredex.xqll.business.controller.audit.fallPage.bztool.DownloadAppProgressRecords;
import com.belredex.xqll.business.controller.audit.fallPage.bztool.stepData.DownloadAppShowData;
import com.belredex.xqll.business.controller.audit.fallPage.bztool.stepData.StepDataBase;
import com.belredex.xqll.business.controller.game.cpa.fallPage.bztool.GameCpaStatisticsTool;
import com.belredex.xqll.business.controller.listPage.bztool.game.GamePhaseGetStateTool;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AwardType;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.TaskPhaseConfig;
import com.belredex.xqll.business.model.game.gameTaskManage.GameTaskInfo;
import com.belredex.xqll.business.model.game.userProgressTask.UserProgressGameTask;
import com.belredex.xqll.business.model.game.userProgressTask.UserProgressGameTaskManage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.model.installRecordManage.InstallRecordManage;
import com.belredex.xqll.business.tool.GameTaskBaseObjKeyTransitionTool;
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

public class GameCPADownloadAppStepClickHandle extends ComponentBase {
    /**
     * Tools are fetched from Factoray once, when the component is built; the shown task itself is
     * read again from taskFallPageOpenRecords on every call, so it always reflects the page open
     * at that moment.
     */
    protected TaskFallPageOpenRecords taskFallPageOpenRecords = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");
    protected DownloadAppProgressRecords downloadAppProgressRecords = (DownloadAppProgressRecords) Factoray.getInstance().getTool("DownloadAppProgressRecords");
    protected GamePhaseGetStateTool phaseGetStateTool = (GamePhaseGetStateTool) Factoray.getInstance().getTool("GamePhaseGetStateTool");
    /**
     * Obj key put on the uninstall pop-up by sendOpenUnInstallPop, so InstallPopClickMsgHandle can
     * tell its click from the install-guide pop-up that carries installGuideIdCard.
     */
    protected String idCard = "GameCPADownloadAppStepClickHandle";
    protected AppTaskInstallCompleteTool appTaskInstallCompleteTool = (AppTaskInstallCompleteTool) Factoray.getInstance().getTool("AppTaskInstallCompleteTool");
    protected String installGuideIdCard = "GameCPADownloadAppStepClickHandleInstallGuideIdCard";

    @Override
    public boolean receiveMsg(String msgId, String msgType, Object msgObj) {
        // Handlers are tried in order and the chain stops at the first one that returns true;
        // false means none of the three claimed the message.
        boolean eventPass = false;
        eventPass = nowDownloadClickMsgHandle(msgId, msgType, msgObj);
        if (!eventPass) eventPass = openAppClickMsgHandle(msgId, msgType, msgObj);
        if (!eventPass) eventPass = InstallPopClickMsgHandle(msgId, msgType, msgObj);
        return eventPass;
    }

    //点击了立即下载
    protected boolean nowDownloadClickMsgHandle(String msgId, String msgType, Object msgObj) {
        boolean eventPass = false;
        // Only the click message id and type are claimed here; any other message falls through
        // with false so the next handler in receiveMsg can test it.
        if (msgId.equals("51星球SDK详情页-步骤模板-下载按钮类-立即下载按钮") &&
                msgType.equals("MSG_CLICK")) {
            // For a non-game task the click is left unclaimed (false), not swallowed.
            if (!isGameType()) {
                return false;
            }
            try {
                //控件消息参数：步骤界面数据
                DownloadAppShowData stepDataBase;
                // A param that is not DownloadAppShowData throws ClassCastException into the catch
                // below, which shows an error tip and leaves eventPass false.
                stepDataBase = (DownloadAppShowData) ((UIBaseView) msgObj).getControlMsgObj().getParam();
                // When the phase state blocks handling, the click is still consumed (eventPass
                // true) but nothing downloads; isCanHandle may already have shown a tip.
                if (isCanHandle()) {
                    //发送开始下载统计消息
                    sendStartDownloadStatisticsMsg();
                    // The install-complete tool is started before the download, so it is running
                    // when installApp later adds the task to it.
                    appTaskInstallCompleteTool.start();
                    //下载软件
                    downloadApk((StepDataBase) stepDataBase, stepDataBase.getDownloadUrl(),//下载URL
                            EnvironmentTool.getInstance().getOfficialDir() + "/" + stepDataBase.getLocalSaveUrl());//本地保存URL
                }
                eventPass = true;
            } catch (Exception e) {
                showErrTips("组件-下载App步骤处理类", "组件-下载App步骤处理类-立即下载按钮点击消息处理-控件消息参数错误");
            }
        }
        return eventPass;
    }

    //点击了打开
    protected boolean openAppClickMsgHandle(String msgId, String msgType, Object msgObj) {
        boolean eventPass = false;
        if (msgId.equals("51星球SDK详情页-步骤模板-下载按钮类-打开按钮") &&
                msgType.equals("MSG_CLICK")) {
            // eventPass is set early, but a non-game task still returns false just below; a game
            // task with a blocked phase state returns true without acting.
            eventPass = true;
            if (!isGameType()) {
                return false;
            }
            if (!isCanHandle()) {
                return true;
            }
            //控件消息参数：步骤数据
            StepDataBase stepDataBase;
            // No try here: a msgObj that is not UIBaseView, or step data that is not
            // DownloadAppShowData (getAppPackage and getInstallUrl cast to it), throws out of
            // receiveMsg.
            stepDataBase = (StepDataBase) ((UIBaseView) msgObj).getControlMsgObj().getParam();
            //APP已经安装则打开
            if (SystemTool.isInstall(getAppPackage(stepDataBase))) {
                openApp(getAppPackage(stepDataBase));
            } else {
                //如果APP已经下载打开APP安装界面
                if (BzSystemTool.checkFileIsExists(getInstallUrl(stepDataBase))) {
                    //检测app是否损坏
                    if (SystemTool.isApkDamage(getInstallUrl(stepDataBase))) {
                        // A damaged APK is treated like a failed download: toast, state -1, and
                        // the file is removed.
                        showToast("下载失败，请重新下载！");
                        //设置进度失败
                        setProgress(stepDataBase, -1);
                        //删除已经下载文件
                        File file = new File(EnvironmentTool.getInstance().getOfficialDir(), getInstallUrl(stepDataBase));
                        if (file.exists()) file.delete();
                    } else {
                        //安装APP
                        installHelper(getInstallUrl(stepDataBase));
                    }
                } else {
                    //APP下载失败
                    showToast("下载失败，请重新下载！");
                    //设置进度失败
                    setProgress(stepDataBase, -1);
                }
            }
        }
        return eventPass;
    }

    /**
     * Handles the button click of the install-tips pop-up; msgObj must be a ControlMsgParam. The
     * obj key picks the action: installGuideIdCard installs the path that sendOpenInstallPop
     * stored under "installUrl", idCard uninstalls the shown task's package, and any other key
     * returns false.
     */
    protected boolean InstallPopClickMsgHandle(String msgId, String msgType, Object msgObj) {
        if (msgId.equals("PopInstallTipsId") &&
                msgType.equals("PopInstallTipsClickMsg")) {
            ControlMsgParam controlMsgParam = (ControlMsgParam) msgObj;
            if (controlMsgParam.getObjKey().equals(installGuideIdCard)) {
                HashMap hashMap = (HashMap) controlMsgParam.getParam();
                installApp((String) hashMap.get("installUrl"));
                return true;
            } else if (controlMsgParam.getObjKey().equals(idCard)) {
                TaskBase taskBase = taskFallPageOpenRecords.getTaskBase();
                UninstallSoftTool uninstallSoftTool;
                uninstallSoftTool = (UninstallSoftTool) Factoray.getInstance().getTool(FrameKeyDefine.UninstallSoftTool);
                // Uninstalls the package of the task shown now, not one saved when the pop-up was
                // opened.
                uninstallSoftTool.uninstall(EnvironmentTool.getInstance().getActivity(), taskBase.getAppPackageName());
                return true;
            }
        }
        return false;
    }

    @Override
    protected void showToast(String tips) {
        TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
        tipsManage.setTipsInfo(tips);
        tipsManage.setCountDown(3);
        tipsManage.showToastTipsPage();
    }

    //游戏类型
    protected boolean isGameType() {
        // A task counts as a game task only when its obj type key equals "game".
        if (taskFallPageOpenRecords.getTaskBase().getObjTypeKey().equals("game")) {
            return true;
        }
        return false;
    }

    //是游戏类型并且是软件可以打开
    protected void openApp(String appPackage) {
        // The cast assumes the shown task is a GameTaskInfo; the phase config comes from its first
        // award type and the current game phase key.
        GameTaskInfo gameTaskInfo = (GameTaskInfo) taskFallPageOpenRecords.getTaskBase();
        AwardType awardType = (AwardType) gameTaskInfo.getAwardTypeObjList().get(0);
        //当前任务界面
        TaskPhaseConfig taskPhaseConfig = awardType.getTaskPhaseObj(taskFallPageOpenRecords.getGamePhaseObjKey());
        //包名一致才检测
        if (appPackage.equals(gameTaskInfo.getAppPackageName())) {
            // When latterInspect returns true it has already shown the uninstall pop-up, so no
            // statistics are sent and the app is not launched.
            if (latterInspect(gameTaskInfo, taskPhaseConfig)) {
                return;
            }
        }
        //发送打开app统计消息
        ((GameCpaStatisticsTool) Factoray.getInstance().getTool("GameCpaStatisticsTool")).sendStatistics("7");
        sendOpenAppStatisticsMsg();
        SystemTool.openApp(appPackage);
    }

    protected void sendOpenUnInstallPop() {
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap hashMap = new HashMap();
        hashMap.put("des", "请不要使用非本平台安装方式进行安装");
        hashMap.put("buttonDes", "卸载重装");
        controlMsgParam.setParam(hashMap);
        controlMsgParam.setObjKey(idCard);
        Factoray.getInstance().getMsgObject().sendMessage("PopInstallTipsOpenMsg", "PopInstallTipsId", "", controlMsgParam);
    }

    //是否检测到联后
    protected boolean latterInspect(GameTaskInfo gameTaskInfo, TaskPhaseConfig taskPhaseConfig) {
        LatterInspectTool latterInspectTool;
        latterInspectTool = (LatterInspectTool) Factoray.getInstance().getTool("LatterInspectTool");
        UserProgressGameTaskManage userProgressGameTaskManage;
        userProgressGameTaskManage = (UserProgressGameTaskManage) Factoray.getInstance().getModel("GameUserProgressTaskManage");
        UserProgressGameTask userProgressGameTask = null;
        for (int i = 0; i < userProgressGameTaskManage.getProgressTaskList().size(); i++) {
            UserProgressGameTask progressTask = (UserProgressGameTask) userProgressGameTaskManage.getProgressTaskList().get(i);
            if (GameTaskBaseObjKeyTransitionTool.userPlayingTaskObjToTaskBaseObjKey(progressTask).equals(gameTaskInfo.getObjKey())) {
                userProgressGameTask = progressTask;
                break;
            }
        }
        if (userProgressGameTask == null) {
            return false;
        }
        //最近没有体验应用时间
        long fallResumeTime = Long.parseLong(userProgressGameTask.getApplyTaskTime());
        //界面总体验时间
        long phaseTime = 0;
        if (!SystemTool.isEmpty(taskPhaseConfig.getAppTiYanTime())) {
            // Worked example: applyTaskTime "1000", AppTiYanTime "60" and a progress TiYanTime of
            // 5000 give fallResumeTime 940, passed as 940000, and phaseTime 60*1000+5000 = 65000.
            // With an empty AppTiYanTime, fallResumeTime stays 1000 (passed as 1000000) and
            // phaseTime is 0.
            fallResumeTime -= Long.parseLong(taskPhaseConfig.getAppTiYanTime());
            phaseTime = Long.parseLong(taskPhaseConfig.getAppTiYanTime()) * 1000 + userProgressGameTask.getTiYanTime();
        }
        //过了，不继续执行
        if (latterInspectTool.getLatterResultObj(gameTaskInfo,  //任务信息
                fallResumeTime * 1000,    //最近没有体验应用时间
                phaseTime).getResultCode() == 2) {//界面总体验时间
            sendOpenUnInstallPop();
            return true;
        }
        return false;
    }

    /**
     * InstallTips "0" defers the install behind the install-guide pop-up; any other value installs
     * at once.
     */
    protected void installHelper(String localPath) {
        AwardType awardType = (AwardType) ((GameTaskInfo) taskFallPageOpenRecords.getTaskBase()).getAwardTypeObjList().get(0);
        TaskPhaseConfig taskPhaseObj = awardType.getTaskPhaseObj(taskFallPageOpenRecords.getGamePhaseObjKey());
        if (taskPhaseObj.getInstallTips().equals("0")) {
            sendOpenInstallPop(localPath);
        } else {
            installApp(localPath);
        }
    }

    /**
     * The path is stored in the pop-up's map under "installUrl" so the click handler installs the
     * same file; the obj key installGuideIdCard routes that click back to
     * InstallPopClickMsgHandle.
     */
    protected void sendOpenInstallPop(String installUrl) {
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap hashMap = new HashMap();
        hashMap.put("installUrl", installUrl);
        hashMap.put("des", "请不要选择商店安装，避免无法完成任务");
        controlMsgParam.setParam(hashMap);
        controlMsgParam.setObjKey(installGuideIdCard);
        Factoray.getInstance().getMsgObject().sendMessage("PopInstallTipsOpenMsg", "PopInstallTipsId", "", controlMsgParam);
    }

    /**
     * Reads the execution state of the current game phase from GamePhaseGetStateTool. States other
     * than 2, 7 and 1 return false with no tip.
     */
    protected boolean isCanHandle() {
        TaskBase taskBase = taskFallPageOpenRecords.getTaskBase();
        GameTaskInfo gameTaskInfo = (GameTaskInfo) taskBase;
        //任务阶段
        AwardType awardType = (AwardType) gameTaskInfo.getAwardTypeObjList().get(0);
        //当前任务界面
        TaskPhaseConfig taskPhaseConfig = awardType.getTaskPhaseObj(taskFallPageOpenRecords.getGamePhaseObjKey());
        //游戏任务阶段执行状态
        int gameTaskStartState = phaseGetStateTool.getPhaseExeState(taskPhaseConfig);
        //只有状态2和7才可以处理，状态1提示先开始任务
        if (gameTaskStartState == 2 ||
                gameTaskStartState == 7) {
            return true;
        } else if (gameTaskStartState == 1) {
            TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
            tipsManage.setTipsInfo("请先开始任务！");
            tipsManage.setCountDown(3);
            tipsManage.showToastTipsPage();
        }
        return false;
    }

    /**
     * Sends statistics code "5", then records the package name against the task's obj key and
     * hands the task to the install-complete tool; both are done before the system installer
     * starts.
     */
    protected void installApp(String path) {
        //发送安装点击统计
        ((GameCpaStatisticsTool) Factoray.getInstance().getTool("GameCpaStatisticsTool")).sendStatistics("5");
        //记录正在安装包名
        InstallRecordManage installRecordManage = (InstallRecordManage) Factoray.getInstance().getModel("InstallRecordManage");
        installRecordManage.addPackageName(taskFallPageOpenRecords.getTaskBase().getAppPackageName(),
                taskFallPageOpenRecords.getTaskBase().getObjKey());
        appTaskInstallCompleteTool.addTasak(taskFallPageOpenRecords.getTaskBase());
        //安装
        SystemTool.startInstall(path);
    }

    //下载App包
    protected void downloadApk(StepDataBase stepDataBase, String downloadUrl, String localUrl) {
        //赋值不变变量
        StepDataBase finalStepDataBase;
        try {
            finalStepDataBase = stepDataBase.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
        //发送开始下载统计
        GameCpaStatisticsTool gameCpaStatisticsTool = (GameCpaStatisticsTool) Factoray.getInstance().getTool("GameCpaStatisticsTool");
        // Statistics code "3" is sent as the download starts, after the start-download message
        // sent by the caller.
        gameCpaStatisticsTool.sendStatistics("3");

        //设置开始下载状态
        setProgress(finalStepDataBase, 0);
        //记录下载进度
        downloadAppProgressRecords.setDownloadProgress(finalStepDataBase.getObjKey(), 0);
        //任务基础
        TaskBase taskBase = taskFallPageOpenRecords.getTaskBase();
        TaskDownloadTool taskDownloadTool = (TaskDownloadTool) Factoray.getInstance().getTool("TaskDownloadTool");
        // The download is keyed by the task's obj key and reports back through the listener. Each
        // callback posts its work to the main looper and compares the shown task's key with
        // objKey, so a page now showing a different task, or none, is left as it is.
        taskDownloadTool.downloadTask(taskBase.getObjKey(), downloadUrl, localUrl, true, taskBase.getTaskName(), taskBase.getTaskName() + "下载中...", new TaskDownloadTool.DownResultListener() {
            @Override
            public void onSuccess(String objKey) {
                Handler handler;
                handler = new Handler(Looper.getMainLooper());
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        //如果下载成功，删除正在下载记录
                        downloadAppProgressRecords.clearDownloadObjKey(finalStepDataBase.getObjKey());
                        //获取正在显示对象
                        TaskBase showPageTaskBase = taskFallPageOpenRecords.getTaskBase();
                        if (showPageTaskBase == null) return;
                        //如果是显示任务下载完成就更新信息
                        if (showPageTaskBase.getObjKey().equals(objKey)) {
                            //发送下载成功统计
                            sendDownloadSucStatisticsMsg();

                            setProgress(finalStepDataBase, -3);
                            //发送下载完成统计
                            gameCpaStatisticsTool.sendStatistics(taskBase, "4");
                        }
                    }
                };
                handler.post(r);
            }

            @Override
            public void onProgress(String objKey, int progress) {
                Handler handler;
                handler = new Handler(Looper.getMainLooper());
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        //记录下载进度
                        downloadAppProgressRecords.setDownloadProgress(finalStepDataBase.getObjKey(), progress);
                        //获取正在显示对象
                        TaskBase showPageTaskBase = taskFallPageOpenRecords.getTaskBase();
                        if (showPageTaskBase == null) return;
                        //如果是显示任务下载进度就设置下载进度
                        if (showPageTaskBase.getObjKey().equals(objKey)) {
                            setProgress(finalStepDataBase, progress);
                        }
                    }
                };
                handler.post(r);
            }

            @Override
            public void onFail(String objKey) {
                Handler handler;
                handler = new Handler(Looper.getMainLooper());
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        //下载失败删除下载记录
                        downloadAppProgressRecords.clearDownloadObjKey(finalStepDataBase.getObjKey());
                        //下载失败删除文件
                        File file = new File(localUrl);
                        if (file.exists()) file.delete();

                        //获取正在显示对象
                        TaskBase showPageTaskBase = taskFallPageOpenRecords.getTaskBase();
                        if (showPageTaskBase == null) return;
                        //如果是显示任务下载失败就设置下载进度
                        if (showPageTaskBase.getObjKey().equals(objKey)) {
                            setProgress(finalStepDataBase, -1);
                        }
                    }
                };
                handler.post(r);
            }
        });
    }

    //设置下载APP进度
    protected void setProgress(StepDataBase stepDataBase, int progress) {
        Handler handler;
        handler = new Handler(Looper.getMainLooper());
        Runnable r = new Runnable() {
            @Override
            public void run() {
                DownloadAppShowData downloadAppShowData = (DownloadAppShowData) stepDataBase;
                downloadAppShowData.setDownloadState(progress);
                sendUpdataMsg(downloadAppShowData);
            }
        };
        handler.post(r);
    }

    //发送更新视图消息
    protected void sendUpdataMsg(StepDataBase stepDataBase) {
        Handler handler;
        handler = new Handler(Looper.getMainLooper());
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Factoray.getInstance().getMsgObject().sendMessage("FallPageGameUpdateStepViewMsg", "GameCpaFallPageId", "", stepDataBase);
            }
        };
        handler.post(r);
    }

    //获取安装包本地保存路径
    protected String getInstallUrl(StepDataBase stepDataBase) {
        // Returns the relative save path, not joined to the official dir.
        return ((DownloadAppShowData) stepDataBase).getLocalSaveUrl();
    }

    //获取应用包名
    protected String getAppPackage(StepDataBase stepDataBase) {
        return ((DownloadAppShowData) stepDataBase).getPackageName();
    }

    //发送开启下载统计消息
    protected void sendStartDownloadStatisticsMsg() {
        // Each of the three statistics senders wraps the task shown now under "taskBase"; they
        // differ only in message type and target id.
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap hashMap = new HashMap();
        hashMap.put("taskBase", taskFallPageOpenRecords.getTaskBase());
        controlMsgParam.setParam(hashMap);
        Factoray.getInstance().getMsgObject().sendMessage("StartDownloadStatisticsMsg", "StartDownloadStatisticsId", "", controlMsgParam);
    }

    //发送下载成功统计消息
    protected void sendDownloadSucStatisticsMsg() {
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap hashMap = new HashMap();
        hashMap.put("taskBase", taskFallPageOpenRecords.getTaskBase());
        controlMsgParam.setParam(hashMap);
        Factoray.getInstance().getMsgObject().sendMessage("DownloadSucStatisticsMsg", "DownloadSucStatisticsId", "", controlMsgParam);
    }

    //发送开启App统计消息
    protected void sendOpenAppStatisticsMsg() {
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap hashMap = new HashMap();
        hashMap.put("taskBase", taskFallPageOpenRecords.getTaskBase());
        controlMsgParam.setParam(hashMap);
        Factoray.getInstance().getMsgObject().sendMessage("OpenAppStatisticsMsg", "OpenAppStatisticsId", "", controlMsgParam);
    }
}
