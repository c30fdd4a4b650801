/*
 * Handles the pop-up clicks on the game CPA fall page. Timeout and switch-page pops either cancel
 * the task in progress through an HTTP upload or reopen the detail page of that task. receiveMsg
 * offers each message to its handlers in turn and stops at the first one that returns true. A
 * cancel carries one of two callback ids. When the upload reply comes back, success clears the
 * progress list, refreshes the fall page and sends statistics; for resultTaskIdCard it then opens
 * the uninstall pop or starts the task again. A failure shows a toast, or a retry tip whose
 * confirm sends the cancel again.
 */
package com.belredex.xqll.business.controller.game.cpa.fallPage.component;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.listPage.bztool.TaskOpenHelperTool;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AwardType;
import com.belredex.xqll.business.model.game.gameTaskManage.GameTaskInfo;
import com.belredex.xqll.business.model.game.userProgressTask.UserProgressGameTask;
import com.belredex.xqll.business.model.game.userProgressTask.UserProgressGameTaskManage;
import com.belredex.xqll.business.model.general.UserProgressTaskBase;
import com.belredex.xqll.business.model.general.UserProgressTaskManageBase;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage;
import com.belredex.xqll.business.tool.GameTaskBaseObjKeyTransitionTool;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.business.tool.errCodeTool.ErrCodeTool;
import com.belredex.xqll.business.tool.inspectTool.front.FrontInspectTool;
import com.belredex.xqll.business.view.TipsManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.SystemTool;
import com.belredex.xqll.ui.iteration.UIKeyDefine;
import com.belredex.xqll.ui.iteration.bussiness.UIManager;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;
import java.util.Objects;

public class GameCPANoPlayPopClickHandle extends ComponentBase{

    protected TaskFallPageOpenRecords taskFallPageOpenRecords = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");

    protected MediaInfoManage mediaInfoManage = (MediaInfoManage)Factoray.getInstance().getModel(MediaInfoManage.objKey);

    /**
     * Every handler reads the progress list from this model. firstProgressTask needs the list to
     * hold at least one entry.
     */
    protected UserProgressTaskManageBase<?> userProgressTaskManage = getUserProgressTaskManage();

    /**
     * Callback id for a cancel that must be followed by a restart or an uninstall pop.
     * cancelTaskSucHandle and cancelTaskFailHandle match the reply's sender key against it.
     */
    protected String resultTaskIdCard = "gameCPAResultTaskIdCard";

    /**
     * Callback id for a cancel with no follow-up: on success only the shared clean-up in
     * cancelNetWordSucSyncHandle runs, and on failure only a toast appears.
     */
    protected String resultNoTaskIdCard = "gameCPAResultNoTaskIdCard";

    /**
     * Sent as idCard in the start upload and as the objKey of the uninstall pop.
     */
    protected String startTaskIdCard = "GameCPAStartTaskClickHandle";

    /** The task type key, retry tip user data and sync ids; the appprogram subclass sets its own. */
    protected String typeKey = "game";

    /**
     * User data of the retry tip. cancelTaskReTryHandle rebuilds the confirm message name from it,
     * so the two must stay equal.
     */
    protected String recancelFailUserData = "GameCpaFallPageId_recancelTaskFailHandle_error";

    /**
     * Sender id of the HttpApiStartUpload message that carries a cancel.
     */
    protected String cancelTaskSyncId = "HttpApiGameCancelTaskDataSync";

    /**
     * Sender id of the HttpApiStartUpload message that carries a start.
     */
    protected String startTaskSyncId = "HttpApiGameStartTaskDataSync";

    /**
     * Called while userProgressTaskManage is initialised, before a subclass's constructor runs;
     * the appprogram subclass returns its own model.
     */
    protected UserProgressTaskManageBase<?> getUserProgressTaskManage() {
        return (UserProgressGameTaskManage)Factoray.getInstance().getModel("GameUserProgressTaskManage");
    }

    /** The first progress task as this type's progress task (the cast throws for another type). */
    protected UserProgressTaskBase firstProgressTask() {
        return (UserProgressGameTask) this.userProgressTaskManage.getProgressTaskList().get(0);
    }

    protected String progressTaskObjKey(UserProgressTaskBase progressTask) {
        return GameTaskBaseObjKeyTransitionTool.userPlayingTaskObjToTaskBaseObjKey((UserProgressGameTask) progressTask);
    }

    /** The recorded task as this page's task type (the cast throws for another type). */
    protected TaskBase castTaskBase(TaskBase taskBase) {
        return (GameTaskInfo) taskBase;
    }

    /**
     * Only cancelTaskSucHandle always returns false. A success reply therefore also reaches the
     * later handlers, which ignore it because their message names differ.
     */
    @Override
    public boolean receiveMsg(String msgOjbKey, String msgName, Object data) {

        boolean result = false;

        result = timeOutRightClickMsgHandle(msgOjbKey,msgName,data);
        if(!result){
            result = cancelTaskSucHandle(msgOjbKey,msgName,data);
        }
        if(!result){
            result = cancelTaskFailHandle(msgOjbKey,msgName,data);
        }
        if(!result){
            result = cancelTaskReTryHandle(msgOjbKey,msgName,data);
        }

        if(!result){
            result = switchPopRightClickMsgHandle(msgOjbKey,msgName,data);
        }
        if(!result){
            result = switchPopBackFinishClickMsgHandle(msgOjbKey,msgName,data);
        }
        if(!result){
            result = timeOutLeftClickMsgHandle(msgOjbKey,msgName,data);
        }

        return result;
    }

    protected boolean timeOutRightClickMsgHandle(String msgOjbKey,String msgName,Object data){
        boolean result = false;
        // When the recorded task's type key is not typeKey, the message is left unclaimed and
        // nothing is sent.
        if(msgOjbKey.equals("PopTimeOutId")
                && msgName.equals("PopTimeOutRightClickMsg")){
            if(!isGameType()){
                return result;
            }
            //退出任务，刷新列表
            this.sendCancelTaskMsg(this.resultTaskIdCard);
            result = true;
        }
        return result;
    }

    /**
     * The left timeout button cancels with resultNoTaskIdCard, so no restart follows.
     */
    protected boolean timeOutLeftClickMsgHandle(String msgOjbKey,String msgName,Object data){
        boolean result = false;
        if(msgOjbKey.equals("PopTimeOutId")
                && msgName.equals("PopTimeOutLeftClickMsg")){
            if(!isGameType()){
                return result;
            }
            this.sendCancelTaskMsg(this.resultNoTaskIdCard);
            result = true;
        }
        return result;
    }

    /**
     * 返回完善或者继续
     * @param msgOjbKey
     * @param msgName
     * @param data
     * @return
     */
    protected boolean switchPopRightClickMsgHandle(String msgOjbKey,String msgName,Object data){
        boolean result = false;
        // Same as the right timeout button: cancel, then restart or open the uninstall pop.
        if(msgOjbKey.equals("PopSwitchPageId")
                && msgName.equals("PopSwitchPageClickRightMsg")){
            if(!isGameType()){
                return result;
            }
            //退出任务，刷新列表
            this.sendCancelTaskMsg(this.resultTaskIdCard);
            result = true;
        }
        return result;
    }

    /**
     * 返回完善或者继续
     * @param msgOjbKey
     * @param msgName
     * @param data
     * @return
     */
    protected boolean switchPopBackFinishClickMsgHandle(String msgOjbKey,String msgName,Object data){
        boolean result = false;
        // The left switch-page button does not cancel. It reopens the detail page of the task
        // already in progress.
        if(msgOjbKey.equals("PopSwitchPageId")
                && msgName.equals("PopSwitchPageClickLeftMsg")){
            if(!isGameType()){
                return result;
            }
            this.backFinishTaskHelper();
            result = true;
        }
        return result;
    }

    protected boolean cancelTaskSucHandle(String msgOjbKey,String msgName,Object data){
        if ( msgName.equals("DataSynchronizerUpload")
                && (msgOjbKey.equals(this.resultTaskIdCard) || msgOjbKey.equals(this.resultNoTaskIdCard))){
            // Closes the loading dialog opened by sendCancelTaskMsg before anything is parsed,
            // whatever the outcome.
            loaddingClose();
            try{
                // data is expected to be a String map. Any exception in this block is caught with
                // an empty handler, so the remaining steps are skipped and no tip is shown.
                HashMap<String, String> resultHashMap = (HashMap<String, String>)data;
                // The success code is "10000". Objects.equals treats a missing errCode as a
                // failure instead of throwing.
                if (Objects.equals(resultHashMap.get("errCode"), "10000")){
                    /** 退出任务成功同步 */
                    this.cancelNetWordSucSyncHandle();

                    if(msgOjbKey.equals(this.resultTaskIdCard)){
                        //点击继续，判断款式，有无卸载页

                        TaskBase taskBase = taskFallPageOpenRecords.getTaskBase();

                        FrontInspectTool frontInspectTool = (FrontInspectTool) Factoray.getInstance().getTool("FrontInspectTool");

                        // The front inspection result for the recorded task decides the next step:
                        // the uninstall pop if the app must be removed first, otherwise a new
                        // start upload.
                        if (frontInspectTool.getFrontResultObj(taskBase).isUnload()) {
                            //跳转到卸载页
                            this.sendOpenUnInstallPopMsg(taskBase);
                        }else{
                            //跳转到执行页
                            this.sendStartTaskMsg();
                        }

                    }else if(msgOjbKey.equals(this.resultNoTaskIdCard)){
                    }

                }else{
                    /** 退出任务失败同步 */
                    ErrCodeTool errCodeTool = (ErrCodeTool) Factoray.getInstance().getTool("ErrCodeTool");
                    // Hands the server's code and message to ErrCodeTool.
                    errCodeTool.startHandle(resultHashMap.get("errCode"), (String) resultHashMap.get("errMsg"));
                }
            }catch (Exception e){

            }
        }
        // Returns false on purpose, so receiveMsg keeps going.
        return false;
    }

    protected void sendCancelTaskStatisticsMsg() {
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap<String, Object> hashMap = new HashMap<>();
        TaskBase taskBase = this.taskFallPageOpenRecords.getTaskBase();
        hashMap.put("taskBase", taskBase);
        controlMsgParam.setParam(hashMap);
        // The statistics message carries the recorded task under the "taskBase" key.
        Factoray.getInstance().getMsgObject().sendMessage("CancelTaskStatisticsMsg", "CancelTaskStatisticsId", "", controlMsgParam);
    }

    protected void sendOpenUnInstallPopMsg(TaskBase taskBase){
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap data = new HashMap<String, Object>();

        data.put("des","请先卸载您手机上的对应应用\n再开始任务");
        // The pop gets its text and the package of the recorded task's app. Its objKey is
        // startTaskIdCard.
        data.put("packageName",taskBase.getAppPackageName());
        controlMsgParam.setObjKey(this.startTaskIdCard);
        controlMsgParam.setParam(data);
        Factoray.getInstance().getMsgObject().sendMessage("PopUninstallPopOpenMsg", "PopUninstallPopId", "", controlMsgParam);
    }

    /**
     * Compares the recorded task's type key with typeKey. With the default "game", a task of any
     * other type makes every pop handler skip its message.
     */
    protected boolean isGameType(){
        TaskBase taskBase = taskFallPageOpenRecords.getTaskBase();
        if(taskBase.getObjTypeKey().equals(typeKey)){
            return true;
        }
        return false;
    }
    /**
     * Shows the retry tip only for resultTaskIdCard upload failures. A failed resultNoTaskIdCard
     * upload shows no retry tip here.
     */
    protected boolean cancelTaskFailHandle(String msgOjbKey,String msgName,Object data) {
        boolean result = false;
        // A failed no-follow-up cancel shows only a three-second toast with no retry.
        if (msgOjbKey.equals(this.resultNoTaskIdCard) && msgName.equals("DataSynchronizerUploadFail")) {
            loaddingClose();
            TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
            tipsManage.setTipsInfo("网络异常！");
            tipsManage.setCountDown(3);
            tipsManage.showToastTipsPage();
            return true;
        }
        if (msgOjbKey.equals(this.resultTaskIdCard) && msgName.equals("DataSynchronizerUploadFail")) {
            loaddingClose();
            TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
            tipsManage.setTipsInfo("网络异常，请点击重试！");
            tipsManage.setSureText("重试");
            String userData = recancelFailUserData;
            tipsManage.setUserData(userData);

            tipsManage.showSureTipsPage();
            tipsManage.clearPopupInfo();
            result = true;
        }
        return result;
    }

    protected boolean cancelTaskReTryHandle(String msgOjbKey,String msgName,Object data) {
        boolean result = false;
        // The retry tip's confirm arrives from PopProcess, named recancelFailUserData + "_" + a
        // fixed suffix. It resends the cancel with resultTaskIdCard, so a later success still
        // leads to a restart or the uninstall pop.
        if (msgOjbKey.equals("PopProcess") && msgName.equals(recancelFailUserData + "_" + "确定消息")) {
            this.sendCancelTaskMsg(this.resultTaskIdCard);
            result = true;
        }
        return result;
    }


    /**
     * 点击完善任务
     */
    protected void backFinishTaskHelper(){

        // A null or empty list ends here with a toast. This check is what lets firstProgressTask
        // below read index 0.
        if(this.userProgressTaskManage.getProgressTaskList() == null || this.userProgressTaskManage.getProgressTaskList().isEmpty()){
            /** 无正在进行的任务 */
            TipsManage tipsManage = (TipsManage)Factoray.getInstance().getBussiness("TipsManage");
            tipsManage.setTipsInfo("没有正在进行中的任务");
            tipsManage.setCountDown(3);
            tipsManage.showToastTipsPage();
            return;
        }

        UserProgressTaskBase userProgressGameTask = firstProgressTask();

        TaskOpenHelperTool taskOpenHelperTools = (TaskOpenHelperTool) Factoray.getInstance().getTool("TaskOpenHelperTool");
        // Opens the detail page keyed by the progress task's converted object key.
        taskOpenHelperTools.openDetailPage(progressTaskObjKey(userProgressGameTask));

        UIManager uiManager = (UIManager)Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        // Closing the page before opening it makes the detail page open again even when it is
        // already showing.
        uiManager.closePage("51星球SDK详情页");
        uiManager.openPage("51星球SDK详情页");
    }

    protected void cancelNetWordSucSyncHandle(){
            //清理正在玩的任务数据
            this.clearPlayingData();
            //刷新落地页
            this.sendFallPageInitMsg();

            //统计退出任务
            this.sendCancelTaskStatisticsMsg();
    }

    protected void sendFallPageInitMsg(){
        // GameCPAPhaseListHandle listens for this message from GameCpaFallPageId and rebuilds its
        // phase list.
        Factoray.getInstance().getMsgObject().sendMessage("GameCpaFallPageInitStartMsg","GameCpaFallPageId","","");
    }

    protected void clearPlayingData(){
        this.userProgressTaskManage.clearList();
    }

    protected void sendCancelTaskMsg(String callBackObjKey){
        // The loading dialog stays open until cancelTaskSucHandle or cancelTaskFailHandle closes
        // it.
        this.loaddingShow("处理中...");

        // Reads index 0 without a size check. Each caller needs a task to be in progress.
        UserProgressTaskBase userProgressGameTask = firstProgressTask();

        ControlMsgParam controlMsgParam = new ControlMsgParam();

        HashMap data = new HashMap<String, Object>();
        // The reply is matched on this callback id in cancelTaskSucHandle and
        // cancelTaskFailHandle.
        data.put("idCard",callBackObjKey);

        data.put("vendorKey",userProgressGameTask.getVendorKey());
        data.put("objectTypeKey",userProgressGameTask.getObjectTypeKey());
        data.put("taskKey",userProgressGameTask.getTaskKey());

        data.put("mediaKey",this.mediaInfoManage.getMediaKey());
        data.put("mediaProductID",this.mediaInfoManage.getAppKey());
        data.put("taskStageObjectKey",userProgressGameTask.getApplyTaskStageObjectKey());

        controlMsgParam.setParam(data);
        Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartUpload", cancelTaskSyncId, "", controlMsgParam);
    }

    protected void sendStartTaskMsg(){
        //点击继续，开启任务
        String nowCpaPhaseKey = this.getNowPhaseKey();

        // The phase key is the one GameCPAPhaseListHandle stored through setRecordPhaseObjKey.
        // When it is empty, a toast is shown and no upload is sent.
        if(SystemTool.isEmpty(nowCpaPhaseKey)){
            /** 开始任务失败 */
            TipsManage tipsManage = (TipsManage)Factoray.getInstance().getBussiness("TipsManage");
            tipsManage.setTipsInfo("开始任务失败！");
            tipsManage.setCountDown(3);
            tipsManage.showToastTipsPage();
            return;
        }

        TaskBase gameTaskInfo = castTaskBase(this.taskFallPageOpenRecords.getTaskBase());

        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap data = new HashMap<String, Object>();

        data.put("idCard",this.startTaskIdCard);

        data.put("objectTypeKey",gameTaskInfo.getObjTypeKey());
        data.put("mediaKey",this.mediaInfoManage.getMediaKey());
        data.put("mediaProductID",this.mediaInfoManage.getAppKey());
        data.put("taskKey",gameTaskInfo.getTaskKey());
        data.put("vendorKey",gameTaskInfo.getVendorKey());
        data.put("taskStageObjectKey",this.getNowPhaseKey());
        //阶梯类型key
        data.put("stairTypeKey",((AwardType) gameTaskInfo.getAwardTypeObjList().get(0)).getStairTypeKey());

        controlMsgParam.setParam(data);

        //开始任务
        Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartUpload", startTaskSyncId, "", controlMsgParam);
    }

    protected String getNowPhaseKey(){
        return this.taskFallPageOpenRecords.getGamePhaseObjKey();
    }



}
