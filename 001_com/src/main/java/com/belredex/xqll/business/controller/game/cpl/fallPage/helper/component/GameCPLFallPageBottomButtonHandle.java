/*
 * Drives the bottom button of a game task detail page, from the first click through download,
 * install and app launch. receiveMsg offers each message to a fixed chain of handlers, and each
 * handler claims a message by its sender and handler strings. A start click leads to card pack or
 * anomaly detection, then an uninstall prompt or a start-task request. The reply to that request
 * leads to a download URL request, and the URL reply leads to downloadApk. The handlers share the
 * current task from taskFallPageOpenRecords, per-task download progress from
 * downloadAppProgressRecords, and the button state in pageManage.
 */
package com.belredex.xqll.business.controller.game.cpl.fallPage.helper.component;

import android.os.Handler;
import android.os.Looper;

import com.belredex.xqll.business.controller.BzSystemTool;
import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.appprogram.cpa.fallPage.bztool.AppTaskInstallCompleteTool;
import com.belredex.xqll.business.controller.audit.fallPage.bztool.DownloadAppProgressRecords;
import com.belredex.xqll.business.controller.game.cpl.fallPage.bztool.GameCplStatisticsTool;
import com.belredex.xqll.business.controller.taskDetection.bztool.TaskDetectionBase;
import com.belredex.xqll.business.controller.taskDetection.bztool.TaskDetectionFactory;
import com.belredex.xqll.business.model.DeviceInfo;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AwardType;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.TaskPhaseConfig;
import com.belredex.xqll.business.model.audit.rePlayManage.AuditRePlayManage;
import com.belredex.xqll.business.model.audit.rePlayManage.AuditTaskStage;
import com.belredex.xqll.business.model.game.GameGetDownloadUrl;
import com.belredex.xqll.business.model.game.gameTaskManage.GameTaskInfo;
import com.belredex.xqll.business.model.game.taskAwardProgressManage.TaskAwardProgressGameManage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.model.general.canNotPlayManage.CanNotPlayManage;
import com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage;
import com.belredex.xqll.business.tool.AuditTaskBaseObjKeyTransitionTool;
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

public class GameCPLFallPageBottomButtonHandle extends ComponentBase {


    /**
     * Sent as idCard or content on outgoing messages; the start-task, card-pack and detection
     * handlers match their replies against this value.
     */
    protected String startTaskIdCard = "GameCPLFallPageBottomButtonHandle";
    /**
     * Evaluates to startTaskIdCard plus "IdCard", so download-URL replies carry a different sender
     * from start-task replies and reach only downloadGetSucMsgHandle or downloadGetFailMsgHandle.
     */
    protected String downloadUrlIdCard = startTaskIdCard + "IdCard";
    /**
     * Set as the objKey of the install-tips popup opened by sendOpenInstallPop;
     * InstallPopClickMsgHandle ignores popup clicks whose objKey differs.
     */
    protected String installGuideIdCard = startTaskIdCard+"InstallGuideIdCard";

    /**
     * Holds download progress keyed by task objKey; buttonInitHelper treats -1 as no download in
     * progress.
     */
    protected DownloadAppProgressRecords downloadAppProgressRecords;
    protected AppTaskInstallCompleteTool appTaskInstallCompleteTool;
    protected TaskFallPageOpenRecords taskFallPageOpenRecords;
    protected CPLFallPageBottomButtonManage pageManage;
    protected TaskDetectionFactory taskDetectionFactory;
    /**
     * Every collaborator is looked up by string key in the Factoray registry;
     * taskFallPageOpenRecords is fetched again on each page open.
     */
    public GameCPLFallPageBottomButtonHandle(){
        downloadAppProgressRecords = (DownloadAppProgressRecords) Factoray.getInstance().getTool("DownloadAppProgressRecords");
        appTaskInstallCompleteTool = (AppTaskInstallCompleteTool)Factoray.getInstance().getTool("AppTaskInstallCompleteTool");
        taskFallPageOpenRecords = (TaskFallPageOpenRecords)Factoray.getInstance().getTool("TaskFallPageOpenRecords");
        pageManage = (CPLFallPageBottomButtonManage)Factoray.getInstance().getTool("CplFallPageBottomButtonManage");
        taskDetectionFactory = (TaskDetectionFactory)Factoray.getInstance().getTool("TaskDetectionTool");
    }

    /**
     * Tries the handlers in a fixed order and stops at the first that returns true. A handler that
     * returns false, even after acting, lets the later handlers see the same message, so this
     * order decides which handler wins when two could match.
     */
    public boolean receiveMsg(String aMsgSender, String aMsgHandler, Object aMsgContent){
        boolean allDealResult = false;
        allDealResult = pageOpenMsgHandle(aMsgSender,aMsgHandler,aMsgContent);
        if(!allDealResult){
            allDealResult = buttonInitMsgHandle(aMsgSender,aMsgHandler,aMsgContent);
        }
        if(!allDealResult){
            allDealResult = goOnClickMsgHandle(aMsgSender,aMsgHandler,aMsgContent);
        }
        if(!allDealResult){
            allDealResult = startTaskSucHandle(aMsgSender,aMsgHandler,aMsgContent);
        }
        if(!allDealResult){
            allDealResult = startTaskFailHandle(aMsgSender,aMsgHandler,aMsgContent);
        }
        if(!allDealResult){
            allDealResult = startTaskReTryHandle(aMsgSender,aMsgHandler,aMsgContent);
        }
        if(!allDealResult){
            allDealResult = startClickHandle(aMsgSender,aMsgHandler,aMsgContent);
        }
        if(!allDealResult){
            allDealResult = uninstallClickHandle(aMsgSender,aMsgHandler,aMsgContent);
        }
        if(!allDealResult){
            allDealResult = downloadGetSucMsgHandle(aMsgSender,aMsgHandler,aMsgContent);
        }
        if(!allDealResult){
            allDealResult = downloadGetFailMsgHandle(aMsgSender,aMsgHandler,aMsgContent);
        }
        if(!allDealResult){
            allDealResult = downloadGetFailRetryMsgHandle(aMsgSender,aMsgHandler,aMsgContent);
        }
        if(!allDealResult){
            allDealResult = InstallPopClickMsgHandle(aMsgSender,aMsgHandler,aMsgContent);
        }
        if(!allDealResult){
            allDealResult = cardNoDetectionMsgHandle(aMsgSender,aMsgHandler,aMsgContent);
        }
        if(!allDealResult){
            allDealResult = detectionSucMsgHandle(aMsgSender,aMsgHandler,aMsgContent);
        }
        return allDealResult;
    }

    /**
     * 卡包检测完成处理
     * @param aMsgSender
     * @param aMsgHandler
     * @param aMsgContent
     * @return
     */
    protected boolean cardNoDetectionMsgHandle(String aMsgSender, String aMsgHandler, Object aMsgContent){
        // Runs after card pack detection reports back with this handler's id as sender. The flow
        // continues through goOnClickHelper when the app is installed or an intact APK is on disk;
        // otherwise it restarts from anomaly detection.
        if(aMsgSender.equals(startTaskIdCard) && aMsgHandler.equals("CardPackDetectionCompleteMsg")){
            TaskBase tb = taskFallPageOpenRecords.getTaskBase();
            if(SystemTool.isInstall(tb.getAppPackageName())){
                //已安装
                goOnClickHelper();
            }else{
                // The cast assumes the current task is a GameTaskInfo; a different TaskBase
                // subtype would throw ClassCastException here.
                GameTaskInfo gti = (GameTaskInfo) tb;

                // The APK must both exist and pass the damage check before it counts as
                // installable.
                if(BzSystemTool.checkFileIsExists(gti.getDownloadLocalUrl()) && !SystemTool.isApkDamage(gti.getDownloadLocalUrl())){
                    //安装
                    goOnClickHelper();
                }else{
                    //开始异常检测
                    Factoray.getInstance().getMsgObject().sendMessage("AnomalyDetectionStartMsg","","",startTaskIdCard);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 继续安装弹窗点击事件
     * @param aMsgSender
     * @param aMsgHandler
     * @param aMsgContent
     * @return
     */
    protected boolean InstallPopClickMsgHandle(String aMsgSender, String aMsgHandler, Object aMsgContent){
        // Popups opened from other pages share this sender, so the objKey check keeps this handler
        // to the popup it opened itself.
        if(aMsgSender.equals("PopInstallTipsId") && aMsgHandler.equals("PopInstallTipsClickMsg")){
            ControlMsgParam p = (ControlMsgParam)aMsgContent;
            String jumpObjKey = p.getObjKey();
            if(jumpObjKey.equals(installGuideIdCard)){
                // The param map is the one built in sendOpenInstallPop, so "installUrl" holds the
                // local APK path passed to it.
                HashMap<String,String> msgBody = (HashMap<String, String>) p.getParam();
                installApp(msgBody.get("installUrl"));
                return true;
            }
        }
        return false;
    }
    /**
     * 开始任务c成功处理
     * @param aMsgSender
     * @param aMsgHandler
     * @param aMsgContent
     * @return
     */
    protected boolean startTaskSucHandle(String aMsgSender, String aMsgHandler, Object aMsgContent){
        // Handles the reply to sendStartTaskMsg. The loading indicator is closed before the
        // branch, so it closes on success and on error alike.
        if(aMsgSender.equals(startTaskIdCard) && aMsgHandler.equals("DataSynchronizerUpload")){
            this.loaddingClose();
            try {
                HashMap<String,String> msgBody = (HashMap<String,String>) aMsgContent;
                // Objects.equals tolerates a missing errCode, which then falls into the
                // ErrCodeTool branch. Only the exact string "10000" counts as success.
                if(Objects.equals(msgBody.get("errCode"),"10000")){
                    startTaskNetWorkSucSyncHandle();
                }else{
                    ErrCodeTool errCodeTool = (ErrCodeTool) Factoray.getInstance().getTool("ErrCodeTool");
                    errCodeTool.startHandle(msgBody.get("errCode"),msgBody.get("errMsg"));
                }
            }catch (Exception e){

            }
        }
        return false;
    }
    /**
     * 开始任务失败处理
     * @param aMsgSender
     * @param aMsgHandler
     * @param aMsgContent
     * @return
     */
    protected boolean startTaskFailHandle(String aMsgSender, String aMsgHandler, Object aMsgContent){
        // Shows a retry popup. The user data set here, plus the suffix "_确定消息", is the handler
        // string that startTaskReTryHandle waits for from "PopProcess".
        if(aMsgSender.equals(startTaskIdCard) && aMsgHandler.equals("DataSynchronizerUploadFail")){
            TipsManage bussiness = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
            bussiness.setTipsInfo("网络异常，请点击重试！");
            bussiness.setSureText("重试");
            bussiness.setUserData("GameCplPageId_startTaskFailHandle_error");
            bussiness.showSureTipsPage();
            bussiness.clearPopupInfo();
            return true;
        }
        return false;
    }
    /**
     * 开始任务失败重试
     * @param aMsgSender
     * @param aMsgHandler
     * @param aMsgContent
     * @return
     */
    protected boolean startTaskReTryHandle(String aMsgSender, String aMsgHandler, Object aMsgContent){
        // A retry resends only the start-task request; it does not repeat detection or the
        // uninstall check in startTaskHelper.
        if(aMsgSender.equals("PopProcess") && aMsgHandler.equals("GameCplPageId_startTaskFailHandle_error_确定消息")){
            this.sendStartTaskMsg();
            return true;
        }
        return false;
    }

    /**
     * 开始点击处理
     * @param aMsgSender
     * @param aMsgHandler
     * @param aMsgContent
     * @return
     */
    protected boolean startClickHandle(String aMsgSender, String aMsgHandler, Object aMsgContent){
        // This handler only acts for game tasks when floating window permission is granted.
        // Returning false in the other cases leaves the click to later handlers in the chain.
        if(aMsgSender.equals("51星球CPL详情页-底部按钮-开始任务按钮-有标记") && aMsgHandler.equals("MSG_CLICK")){
            if(false == this.isGameType()){//非游戏类型任务
                return false;
            }
            if(false == this.isFloatingWindowPermission()){//无悬浮窗权限
                return false;
            }
            GameTaskInfo tBase = (GameTaskInfo) taskFallPageOpenRecords.getTaskBase();
            // Scans award types in list order, and the first one that has a phase config for the
            // current phase key decides the path. Example: with [A with no such phase, B whose
            // phase flags are "银"], A is skipped and B sends card pack detection with B's phase
            // money.
            for(int i = 0;i < tBase.getAwardTypeObjList().size();i++){
                AwardType awardTypeObj = tBase.getAwardTypeObjList().get(i);
                TaskPhaseConfig phaseObj = awardTypeObj.getTaskPhaseObj(taskFallPageOpenRecords.getGamePhaseObjKey());

                if(null == phaseObj){
                    continue;
                }else{
                    // A phase flagged "铜牌" skips card pack detection and goes straight to anomaly
                    // detection.
                    if(phaseObj.getPhaseFlags().equals("铜牌")){
                        Factoray.getInstance().getMsgObject().sendMessage("AnomalyDetectionStartMsg","","",startTaskIdCard);
                    }else{
                        this.sendCardDetection(phaseObj);
                    }
                    return true;
                }
            }
            // When no award type has a config for the current phase, there is no money to check,
            // so the flow goes straight to anomaly detection.
            Factoray.getInstance().getMsgObject().sendMessage("AnomalyDetectionStartMsg","","",startTaskIdCard);
            return true;
        }
        return false;
    }

    /**
     * 检测通过处理
     * @param aMsgSender
     * @param aMsgHandler
     * @param aMsgContent
     * @return
     */
    protected boolean detectionSucMsgHandle(String aMsgSender, String aMsgHandler, Object aMsgContent){
        // This handler matches on the handler string and the content only, so the detection result
        // may come from any sender as long as it carries startTaskIdCard.
        if(aMsgHandler.equals("AnomalyDetectionSucMsg") && aMsgContent.equals(startTaskIdCard)){
            this.startTaskHelper();
            return true;
        }
        return false;
    }

    /**
     * 卸载 确认点击处理
     * @param aMsgSender
     * @param aMsgHandler
     * @param aMsgContent
     * @return
     */
    protected boolean uninstallClickHandle(String aMsgSender, String aMsgHandler, Object aMsgContent){
        // Confirmation from the uninstall popup opened by sendOpenUnInstallPopMsg; the package
        // name to uninstall travels back in the popup's param map.
        if(aMsgSender.equals("PopUninstallPopId") && aMsgHandler.equals("PopUninstallPopClickMsg")){
            if(false == this.isGameType()){//非游戏类型任务
                return false;
            }
            try {
                ControlMsgParam p = (ControlMsgParam)aMsgContent;
                HashMap<String,String> msgBody = (HashMap<String, String>) p.getParam();
                this.unstallPopClickHelper(msgBody.get("packageName"));
                return true;
            }catch(Exception e){
                // A malformed param, such as a wrong type or a missing map, shows an error tip,
                // and the method then returns false.
                this.showErrTips("开始任务按钮点击处理类","开始任务按钮点击处理类-我知道了点击消息处理-控件消息参数错误");
            }
        }
        return false;
    }

    /**
     * 页面打开处理
     * @param aMsgSender
     * @param aMsgHandler
     * @param aMsgContent
     * @return
     */
    protected boolean pageOpenMsgHandle(String aMsgSender, String aMsgHandler, Object aMsgContent){
        // The records tool is fetched again so that the task just opened is the one used. A null
        // task still claims the message, so later handlers in the chain are not run. Non-game
        // tasks return false so that later handlers in the chain can take the page.
        if(aMsgSender.equals("51星球CPL详情页") && aMsgHandler.equals("PAGE_OPEN")){
            taskFallPageOpenRecords = (TaskFallPageOpenRecords)Factoray.getInstance().getTool("TaskFallPageOpenRecords");
            if(taskFallPageOpenRecords.getTaskBase() == null){
                return true;
            }
            if(this.isGameType()){//游戏类型可打开
                this.openPageHelper();
                return true;
            }
        }
        return false;
    }

    /**
     * 按钮初始化消息
     * @param aMsgSender
     * @param aMsgHandler
     * @param aMsgContent
     * @return
     */
    protected boolean buttonInitMsgHandle(String aMsgSender, String aMsgHandler, Object aMsgContent){
        // Runs buttonInitHelper, which chooses which button the bottom bar shows.
        if(aMsgSender.equals("GameCplPageId") && aMsgHandler.equals("GameCplButtomInitMsg")){
            this.buttonInitHelper();
            return true;
        }
        return false;
    }

    /**
     * 继续按钮点击处理
     * @param aMsgSender
     * @param aMsgHandler
     * @param aMsgContent
     * @return
     */
    protected boolean goOnClickMsgHandle(String aMsgSender, String aMsgHandler, Object aMsgContent){
        // Same gate and phase scan as startClickHandle, with one difference. A "铜牌" phase, or no
        // matching phase at all, goes directly to goOnClickHelper instead of to anomaly detection.
        if(aMsgSender.equals("51星球CPL详情页-底部按钮-继续任务按钮") && aMsgHandler.equals("MSG_CLICK")){
            if(false == this.isGameType()){//非游戏类型任务
                return false;
            }
            if(false == this.isFloatingWindowPermission()){//无悬浮窗权限
                return false;
            }

            GameTaskInfo tBase = (GameTaskInfo) taskFallPageOpenRecords.getTaskBase();
            for(int i = 0;i < tBase.getAwardTypeObjList().size();i++){
                AwardType awardTypeObj = tBase.getAwardTypeObjList().get(i);
                TaskPhaseConfig phaseObj = awardTypeObj.getTaskPhaseObj(taskFallPageOpenRecords.getGamePhaseObjKey());

                if(null == phaseObj){
                    continue;
                }else{
                    if(phaseObj.getPhaseFlags().equals("铜牌")){
                        goOnClickHelper();
                    }else{
                        this.sendCardDetection(phaseObj);
                    }
                    return true;
                }
            }
            goOnClickHelper();
            return true;
        }
        return false;
    }

    /**
     * 下载任务地址处理成功
     * @param aMsgSender
     * @param aMsgHandler
     * @param aMsgContent
     * @return
     */
    protected boolean downloadGetSucMsgHandle(String aMsgSender, String aMsgHandler, Object aMsgContent){
        // Handles the reply to sendGetDownloadUrlMsg. The URL is read from a model keyed by the
        // task objKey plus "_GetDownloadUrl", not from the message content. The method claims the
        // message whatever the errCode.
        if(aMsgSender.equals(downloadUrlIdCard) && aMsgHandler.equals("DataSynchronizerDowload")){
            this.loaddingClose();
            HashMap<String,String> hm = (HashMap<String, String>) aMsgContent;
            if(Objects.equals(hm.get("errCode"),"10000")){
                GameTaskInfo ai = (GameTaskInfo) taskFallPageOpenRecords.getTaskBase();
                GameGetDownloadUrl gda = (GameGetDownloadUrl) Factoray.getInstance().getModel(ai.getObjKey() + "_GetDownloadUrl");

                if(SystemTool.isEmpty(gda.getDownloadUrl())){
                    this.showErrTips("游戏CPL落地页底部按钮处理类","找不到下载地址！");
                }else{
                    // The target path is the official directory plus "/" plus the task's
                    // downloadLocalUrl. For example, "/data/dir" and "g.apk" give
                    // "/data/dir/g.apk", and onFail later deletes that same path.
                    this.downloadApk(
                            gda.getDownloadUrl(),
                            EnvironmentTool.getInstance().getOfficialDir() + "/" + ai.getDownloadLocalUrl() );
                }
            }else{
                ErrCodeTool errCodeTool = (ErrCodeTool) Factoray.getInstance().getTool("ErrCodeTool");
                errCodeTool.startHandle(hm.get("errCode"),hm.get("errMsg"));
            }
            return true;
        }
        return false;
    }
    /**
     * 下载任务地址处理失败
     * @param aMsgSender
     * @param aMsgHandler
     * @param aMsgContent
     * @return
     */
    protected boolean downloadGetFailMsgHandle(String aMsgSender, String aMsgHandler, Object aMsgContent){
        // Mirrors startTaskFailHandle with its own user data, so its retry reaches
        // downloadGetFailRetryMsgHandle and not the start-task retry.
        if(aMsgSender.equals(downloadUrlIdCard) && aMsgHandler.equals("DataSynchronizerDowloadFail")){
            this.loaddingClose();
            TipsManage bussiness = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
            bussiness.setTipsInfo("网络异常，请点击重试！");
            bussiness.setSureText("重试");
            bussiness.setUserData("GameCplPageId_downloadGetFailMsgHandle_error");
            bussiness.showSureTipsPage();
            bussiness.clearPopupInfo();
            return true;
        }
        return false;
    }
    /**
     * 下载任务地址处理失败重试
     * @param aMsgSender
     * @param aMsgHandler
     * @param aMsgContent
     * @return
     */
    protected boolean downloadGetFailRetryMsgHandle(String aMsgSender, String aMsgHandler, Object aMsgContent){
        // A retry requests the download URL again only; it does not resend the start-task request
        // or the statistics.
        if(aMsgSender.equals("PopProcess") && aMsgHandler.equals("GameCplPageId_downloadGetFailMsgHandle_error_确定消息")){
            this.sendGetDownloadUrlMsg();
            return true;
        }
        return false;
    }

    /**
     * Passes the phase's user money for the check. idCard is set to startTaskIdCard because
     * cardNoDetectionMsgHandle expects that value as the sender of the completion message.
     */
    protected void sendCardDetection(TaskPhaseConfig pConfig){
        ControlMsgParam p = new ControlMsgParam();
        HashMap<String,Object> hm = new HashMap<String,Object>();
        hm.put("money",pConfig.getUserPhaseMoney());
        hm.put("idCard",startTaskIdCard);
        p.setParam(hm);
        Factoray.getInstance().getMsgObject().sendMessage("CardPackDetectionMsg","","",p);
    }

    /**
     * Picks the button state by priority. A download in progress wins; next, a missing or
     * still-running detection result leaves everything hidden. After that comes the detection
     * verdict, and last the award-progress model.
     */
    protected void buttonInitHelper(){
        //判断是否正在下载中
        GameTaskInfo tBase = (GameTaskInfo) taskFallPageOpenRecords.getTaskBase();
        pageManage.setAllHide();
        // Returns -1 when the task has no download; any other value is the last recorded
        // percentage and is shown at once.
        if(downloadAppProgressRecords.getDownloadProgress(tBase.getObjKey()) != -1){//有下载任务
            pageManage.setAllHide();
            pageManage.setDownloadShow();
            pageManage.setProgress(downloadAppProgressRecords.getDownloadProgress(tBase.getObjKey()));
            return;
        }
        TaskDetectionBase rs = taskDetectionFactory.getResult(taskFallPageOpenRecords.getTaskBase());
        // While detection is absent or still running, the buttons stay hidden after setAllHide.
        if(null == rs || rs.isRun() ==  true){
            return;
        }
        int resultCode = rs.getResult();
        String resultDes = rs.getError();
        // A result code of 1 shows the detection's error text as the reason the task can't be
        // played.
        if(resultCode == 1){//自动检测不能玩
            pageManage.setNoPlayDes(resultDes);
        }else{
            TaskAwardProgressGameManage tapgmo = (TaskAwardProgressGameManage) com.belredex.xqll.frame.base.Factoray.getInstance().getModel(tBase.getObjKey()+ "_TaskAwardProgressGameManage");
            // An award progress code of "1" selects among the three buttons: continue if the app
            // is installed, install if an intact APK is on disk, otherwise start. Any other code
            // shows the model's message instead.
            if(tapgmo.getCode().equals("1")){//奖励进度检测成功
                if(SystemTool.isInstall(tBase.getAppPackageName())){
                    pageManage.setGoOnButtonShow("继续任务");
                }else{
                    if(BzSystemTool.checkFileIsExists(tBase.getDownloadLocalUrl()) && !SystemTool.isApkDamage(tBase.getDownloadLocalUrl())){
                        pageManage.setGoOnButtonShow("安装");
                    }else{
                        pageManage.setStartButtonShow();
                    }
                }
            }else{//不能玩
                String des = tapgmo.getMsg();
                pageManage.setNoPlayDes(des);
            }
        }
    }

    /**
     * Adds the current task to the current user's can-not-play list. writeFile is called after the
     * add so that the change is persisted.
     */
    protected void addNoCanPlayTaskList(){//添加不能玩用户名单
        CanNotPlayManage cnpManage = (CanNotPlayManage) Factoray.getInstance().getModel("CanNotPlayManage");
        cnpManage.addNowUserCanNotPlayTask(taskFallPageOpenRecords.getTaskBase().getObjKey());
        cnpManage.writeFile();
    }

    /**
     * An installed app sends open-app statistics and statistic "7", then launches. Without the
     * app, an intact APK goes on to installHelper. A damaged or missing APK shows a 3-second toast
     * and resets the button to start, so the user downloads again.
     */
    protected void goOnClickHelper(){
        GameTaskInfo tb = (GameTaskInfo) taskFallPageOpenRecords.getTaskBase();
        if(SystemTool.isInstall(tb.getAppPackageName())){//已经安装
            sendOpenAppStatisticsMsg();//统计
            GameCplStatisticsTool str = (GameCplStatisticsTool) Factoray.getInstance().getTool("GameCplStatisticsTool");
            str.sendStatistics("7");
            SystemTool.openApp(tb.getAppPackageName());
            return;
        }
        boolean isExist = BzSystemTool.checkFileIsExists(tb.getDownloadLocalUrl());
        if(isExist){
            if(SystemTool.isApkDamage(tb.getDownloadLocalUrl())){
                TipsManage ti = (TipsManage)Factoray.getInstance().getBussiness("TipsManage");
                ti.setTipsInfo("下载失败，请重新下载！");
                ti.setCountDown(3);
                ti.showToastTipsPage();
                pageManage.setStartButtonShow();
                // The damaged file is deleted so that the next check does not find it and the next
                // download starts fresh.
                File file = new File(EnvironmentTool.getInstance().getOfficialDir(), tb.getDownloadLocalUrl());
                if(file.exists()){
                    file.delete();
                }
            }else{
                installHelper(tb.getDownloadLocalUrl());
            }
        }else{//本地找不到安装包
            TipsManage ti = (TipsManage)Factoray.getInstance().getBussiness("TipsManage");
            ti.setTipsInfo("下载失败，请重新下载！");
            ti.setCountDown(3);
            ti.showToastTipsPage();
            pageManage.setStartButtonShow();
        }
    }

    /**
     * Uninstalls through the framework tool, which needs the current activity from
     * EnvironmentTool.
     */
    protected void unstallPopClickHelper(String packageName){
        ((UninstallSoftTool) Factoray.getInstance().getTool(FrameKeyDefine.UninstallSoftTool)).uninstall(EnvironmentTool.getInstance().getActivity(),packageName);
    }

    /**
     * When the front inspection result requires an uninstall, the user is prompted to uninstall
     * first. The exception is a task that already has an order, which starts directly, as does
     * every task whose inspection requires no uninstall.
     */
    protected void startTaskHelper(){
        TaskBase tb = taskFallPageOpenRecords.getTaskBase();
        FrontInspectTool frontInspectTool = (FrontInspectTool)Factoray.getInstance().getTool("FrontInspectTool");
        if(frontInspectTool.getFrontResultObj(tb).isUnload()){
            if(isTaskHaveOrder(tb)){//如果已经有回传过订单 则不需要再次卸载
                sendStartTaskMsg();
            }else {
                sendOpenUnInstallPopMsg(tb);
            }
        }else{
            sendStartTaskMsg();
        }
    }
    /**
     * The package name put in the param map is read back by uninstallClickHandle when the user
     * confirms.
     */
    protected void sendOpenUnInstallPopMsg(TaskBase tb){
        ControlMsgParam p = new ControlMsgParam();
        HashMap<String,String> m = new HashMap<String,String>();
        m.put("des","请先卸载您手机上的对应应用\n再开始任务");
        m.put("packageName",tb.getAppPackageName());
        p.setObjKey(startTaskIdCard);
        p.setParam(m);
        Factoray.getInstance().getMsgObject().sendMessage("PopUninstallPopOpenMsg","PopUninstallPopId","",p);
    }
    /**
     * Scans played records in order, and the first record whose converted key equals the task
     * objKey decides the result: true only if that record has orders. If no record matches, the
     * result is false.
     */
    protected boolean isTaskHaveOrder(TaskBase tb){
        AuditRePlayManage m = (AuditRePlayManage) Factoray.getInstance().getModel("MyReplayData");
        for(int i = 0;i < m.getPlayedRecordsList().size();i++){
            AuditTaskStage audits = m.getPlayedRecordsList().get(i);
            if(tb.getObjKey().equals(AuditTaskBaseObjKeyTransitionTool.taskStageObjToTaskBaseObjKey(audits))){
                return !audits.getOrderObjectList().isEmpty();
            }
        }
        return false;
    }
    /**
     * Runs after a successful start-task reply: start and download statistics first, then the
     * download URL request, then a request to open the suspended window for this task's objKey.
     */
    protected void startTaskNetWorkSucSyncHandle(){
        this.sendStartTaskStatisticsMsg();
        this.sendStartDownloadStatisticsMsg();
        this.sendGetDownloadUrlMsg();
        Factoray.getInstance().getMsgObject().sendMessage("OpenSuspendedWindowMsg", "", "", taskFallPageOpenRecords.getTaskBase().getObjKey());
    }
    /**
     * The loading indicator shown here is closed by downloadGetSucMsgHandle or
     * downloadGetFailMsgHandle. The idCard is downloadUrlIdCard because those handlers expect it
     * as the reply's sender.
     */
    protected void sendGetDownloadUrlMsg(){
        this.loaddingShow("加载中...");
        TaskBase tb = taskFallPageOpenRecords.getTaskBase();
        MediaInfoManage medium = (MediaInfoManage) Factoray.getInstance().getModel(MediaInfoManage.objKey);
        DeviceInfo deviceInfo = (DeviceInfo) Factoray.getInstance().getModel("DeviceInfo");

        ControlMsgParam p = new ControlMsgParam();
        HashMap<String,String> hm = new HashMap<String,String>();
        hm.put("objectTypeKey",tb.getObjTypeKey());
        hm.put("vendorKey",tb.getVendorKey());
        hm.put("taskKey",tb.getTaskKey());
        hm.put("mediaKey",medium.getMediaKey());
        hm.put("mediaProductId",medium.getAppKey());
        hm.put("androidosv",deviceInfo.getAndroidCode());
        hm.put("idCard",downloadUrlIdCard);
        hm.put("taskObjKey",tb.getObjKey());
        p.setParam(hm);
        Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartDownload","HttpApiGameTaskDownloadGetDataSync","",p);
    }
    /**
     * Sends the start-task statistics message with the task object, plus statistic "2" through
     * GameCplStatisticsTool.
     */
    protected void sendStartTaskStatisticsMsg(){
        GameTaskInfo tBase = (GameTaskInfo) taskFallPageOpenRecords.getTaskBase();
        ControlMsgParam r = new ControlMsgParam();
        HashMap<String,Object> hm = new HashMap<String,Object>();
        hm.put("taskBase",tBase);
        r.setParam(hm);
        com.belredex.xqll.frame.base.Factoray.getInstance().getMsgObject().sendMessage("StartTaskStatisticsMsg" ,"StartTaskStatisticsId" ,"",r);
        GameCplStatisticsTool str = (GameCplStatisticsTool) Factoray.getInstance().getTool("GameCplStatisticsTool");
        str.sendStatistics("2");//点击开始任务通知
    }
    /**
     * idCard is startTaskIdCard, so both success and failure replies come back to
     * startTaskSucHandle and startTaskFailHandle.
     */
    protected void sendStartTaskMsg(){
        MediaInfoManage med = (MediaInfoManage) Factoray.getInstance().getModel(MediaInfoManage.objKey);
        TaskBase tBase = taskFallPageOpenRecords.getTaskBase();
        ControlMsgParam på = new ControlMsgParam();
        HashMap<String,String> hm = new HashMap<String,String>();
        hm.put("idCard",startTaskIdCard);
        hm.put("objectTypeKey",tBase.getObjTypeKey());
        hm.put("mediaKey",med.getMediaKey());
        hm.put("mediaProductID",med.getAppKey());
        hm.put("taskKey",tBase.getTaskKey());
        hm.put("vendorKey",tBase.getVendorKey());
        hm.put("taskStageObjectKey","taskStageObjectKey");
        hm.put("stairTypeKey","stairTypeKey");
        på.setParam(hm);
        com.belredex.xqll.frame.base.Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartUpload","HttpApiGameStartTaskDataSync","",på);
    }
    /**
     * A task counts as a game task only when its objTypeKey is exactly "game"; every click and
     * page handler uses this as its first gate.
     */
    protected boolean isGameType(){
        TaskBase byCxhTaskInfo = taskFallPageOpenRecords.getTaskBase();
        if(byCxhTaskInfo.getObjTypeKey().equals("game")){
            return true;
        }else{
            return false;
        }
    }
    /**
     * Opening the page only hides the buttons; the visible state is chosen later by the button
     * init message.
     */
    protected void openPageHelper(){
        this.hideAllButton();
    }
    protected void hideAllButton(){
        pageManage.setAllHide();
    }
    /**
     * Sends statistic "3", then shows the progress bar at 0 and records 0 for this task. The
     * record makes buttonInitHelper show the download if the page is reopened mid-download.
     */
    protected void downloadApk(String downloadUrl,String localUrl){
        GameCplStatisticsTool str = (GameCplStatisticsTool) Factoray.getInstance().getTool("GameCplStatisticsTool");
        str.sendStatistics("3");//开始下载统计；

        pageManage.setAllHide();
        pageManage.setDownloadShow();
        pageManage.setProgress(0);
        TaskBase tBase = taskFallPageOpenRecords.getTaskBase();
        downloadAppProgressRecords.setDownloadProgress(tBase.getObjKey(),0);
        ((com.belredex.xqll.business.tool.TaskDownloadTool)com.belredex.xqll.frame.base.Factoray.getInstance().getTool("TaskDownloadTool")).downloadTask(
                tBase.getObjKey(),
                downloadUrl , localUrl , true , tBase.getTaskName() , tBase.getTaskName() + "下载中...",
                new com.belredex.xqll.business.tool.TaskDownloadTool.DownResultListener() {
                    // Every callback is posted to the main looper before it touches records or the
                    // page, since pageManage updates the UI.
                    @Override
                    public void onSuccess(String backObjKey) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // The record is cleared by the returned objKey even when another
                                // task now owns the page. Only the UI update checks that the
                                // finished task is still the one shown.
                                downloadAppProgressRecords.clearDownloadObjKey(backObjKey);
                                TaskBase t = taskFallPageOpenRecords.getTaskBase();
                                if(t == null){
                                    return;
                                }
                                if(t.getObjKey().equals(backObjKey)){
                                    GameCplStatisticsTool str = (GameCplStatisticsTool) Factoray.getInstance().getTool("GameCplStatisticsTool");
                                    // Sends statistic "4" for the task itself, then the
                                    // download-success message, and switches the button to
                                    // install.
                                    str.sendStatistics(t,"4");
                                    sendDownloadSucStatisticsMsg();
                                    pageManage.setGoOnButtonShow("安装");
                                }
                            }
                        });
                    }

                    @Override
                    public void onProgress(String backObjKey, int progress) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // Progress is stored for any task, so a page reopened on a task
                                // still downloading resumes at the right value; the bar itself is
                                // moved only for the task currently shown.
                                downloadAppProgressRecords.setDownloadProgress(backObjKey,progress);
                                TaskBase t = taskFallPageOpenRecords.getTaskBase();
                                if(t == null){
                                    return;
                                }
                                if(t.getObjKey().equals(backObjKey)){
                                    pageManage.setProgress(progress);
                                }
                            }
                        });
                    }
                    @Override
                    public void onFail(String backObjKey) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                downloadAppProgressRecords.clearDownloadObjKey(backObjKey);
                                // localUrl is the full path built in downloadGetSucMsgHandle, so a
                                // partial file is removed and a later check will not mistake it
                                // for a finished APK.
                                File f = new File(localUrl);
                                if(f.exists()){
                                    f.delete();
                                }
                                TaskBase t = taskFallPageOpenRecords.getTaskBase();
                                if(t == null){
                                    return;
                                }
                                if(t.getObjKey().equals(backObjKey)){
                                    pageManage.setStartButtonShow();
                                }
                            }
                        });
                    }
                });
    }

    protected boolean isFloatingWindowPermission(){
        return SystemTool.isFloatingWindowPermission();
    }
    /**
     * Sends the start-download statistics message carrying the current task object.
     */
    protected void sendStartDownloadStatisticsMsg(){
        GameTaskInfo tBase = (GameTaskInfo) taskFallPageOpenRecords.getTaskBase();

        ControlMsgParam r = new ControlMsgParam();
        HashMap<String,Object> hm = new HashMap<String,Object>();
        hm.put("taskBase",tBase);
        r.setParam(hm);
        Factoray.getInstance().getMsgObject().sendMessage("StartDownloadStatisticsMsg","StartDownloadStatisticsId" ,"",r);
    }
    /**
     * Sent from the download onSuccess callback, only when the finished task is the one shown.
     */
    protected void sendDownloadSucStatisticsMsg(){
        ControlMsgParam r = new ControlMsgParam();
        HashMap<String,Object> hm = new HashMap<String,Object>();
        hm.put("taskBase",taskFallPageOpenRecords.getTaskBase());
        r.setParam(hm);
        Factoray.getInstance().getMsgObject().sendMessage("DownloadSucStatisticsMsg","DownloadSucStatisticsId" ,"",r);
    }
    /**
     * Sent by goOnClickHelper just before launching the installed app.
     */
    protected void sendOpenAppStatisticsMsg(){
        ControlMsgParam r = new ControlMsgParam();
        HashMap<String,Object> hm = new HashMap<String,Object>();
        hm.put("taskBase",taskFallPageOpenRecords.getTaskBase());
        r.setParam(hm);
        Factoray.getInstance().getMsgObject().sendMessage("OpenAppStatisticsMsg","OpenAppStatisticsId" ,"",r);
    }
    /**
     * Registers the task with the install-complete tool before starting the system install, then
     * sends statistic "5".
     */
    protected void installApp(String installUrl){
        appTaskInstallCompleteTool.addTasak(taskFallPageOpenRecords.getTaskBase());
        GameCplStatisticsTool str = (GameCplStatisticsTool) Factoray.getInstance().getTool("GameCplStatisticsTool");
        str.sendStatistics("5");//点击安装通知
        SystemTool.startInstall(installUrl);
    }
    /**
     * The popup carries the APK path in its param map and installGuideIdCard as objKey, so its
     * click comes back to InstallPopClickMsgHandle, which installs from that path.
     */
    protected void sendOpenInstallPop(String installUrl){
        ControlMsgParam p = new ControlMsgParam();
        HashMap<String,String> m = new HashMap<String,String>();
        m.put("installUrl",installUrl);
        m.put("des","请不要选择商店安装，避免无法完成任务");
        p.setParam(m);
        p.setObjKey(installGuideIdCard);
        Factoray.getInstance().getMsgObject().sendMessage("PopInstallTipsOpenMsg","PopInstallTipsId","",p);
    }
    /**
     * Reads the install-tips setting from the first phase of the first award type only; an empty
     * award list makes this a no-op. The install-complete tool is started before either path.
     */
    protected void installHelper(String localUrl){
        GameTaskInfo tBase = (GameTaskInfo) taskFallPageOpenRecords.getTaskBase();
        if(tBase.getAwardTypeObjList().isEmpty()){
            return;
        }
        AwardType coinAward = tBase.getAwardTypeObjList().get(0);
        TaskPhaseConfig phase = coinAward.getTaskPhaseObjList().get(0);

        boolean isDamage = SystemTool.isApkDamage(localUrl);
        if(isDamage){
            TipsManage ti = (TipsManage)Factoray.getInstance().getBussiness("TipsManage");
            ti.setTipsInfo("下载地址有误，请联系客服！");
            ti.showToastTipsPage();
            ti.clearPopupInfo();
            pageManage.setStartButtonShow();
        }else {
            appTaskInstallCompleteTool.start();
            // An installTips value of "0" shows the guide popup first, and the install waits for
            // the popup's click. Any other value installs at once through installApp.
            if(phase.getInstallTips().equals("0")){
                sendOpenInstallPop(localUrl);
            }else{
                installApp(localUrl);
            }
        }
    }
}
