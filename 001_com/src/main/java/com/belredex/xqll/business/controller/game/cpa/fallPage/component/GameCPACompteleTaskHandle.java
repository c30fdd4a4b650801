/*
 * Runs the submit-and-complete flow of a game CPA task on its fall page. A submit click, or the
 * app coming back while the page is shown, runs a post check through LatterInspectTool. Depending
 * on the result it opens a not-qualified, install or upload pop, or it gathers step results and
 * starts a card check. When the card check completes, the task data is uploaded. A success reply
 * resets the persisted error record, clears the in-progress task, records a replay order,
 * refreshes the page and opens a calendar or award-qualified pop; a click on that pop sends a JSON
 * completion callback. receiveMsg offers each message to the handlers in a fixed order until one
 * reports it handled, and the steps share state through stepResultArrayList and
 * completePhaseObjKey.
 */
package com.belredex.xqll.business.controller.game.cpa.fallPage.component;

import com.belredex.xqll.business.controller.game.cpa.fallPage.bztool.GameStepDataHandle;
import com.google.gson.Gson;
import com.belredex.xqll.business.controller.BzSystemTool;
import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.audit.fallPage.bztool.stepData.StepDataBase;
import com.belredex.xqll.business.controller.game.cpa.fallPage.bztool.GameCpaStatisticsTool;
import com.belredex.xqll.business.controller.listPage.bztool.TaskPhaseStateDetectionTool;
import com.belredex.xqll.business.model.TaskAwardOrderInfo;
import com.belredex.xqll.business.model.UniversalStorage;
import com.belredex.xqll.business.model.UpdateErrRecord;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AwardType;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.TaskPhaseConfig;
import com.belredex.xqll.business.model.audit.auditTaskManage.StepBase;
import com.belredex.xqll.business.model.audit.rePlayManage.StepResult;
import com.belredex.xqll.business.model.game.gameTaskManage.GameTaskInfo;
import com.belredex.xqll.business.model.game.rePlayManage.GameOrderInfo;
import com.belredex.xqll.business.model.game.rePlayManage.GameRePlayManage;
import com.belredex.xqll.business.model.game.rePlayManage.GameTaskStage;
import com.belredex.xqll.business.model.game.userProgressTask.UserProgressGameTask;
import com.belredex.xqll.business.model.game.userProgressTask.UserProgressGameTaskManage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.model.general.cardInfo.CardInfo;
import com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage;
import com.belredex.xqll.business.tool.GameTaskBaseObjKeyTransitionTool;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.business.tool.errCodeTool.ErrCodeTool;
import com.belredex.xqll.business.tool.inspectTool.latter.LatterInspectTool;
import com.belredex.xqll.business.view.TipsManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.FrameKeyDefine;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.frame.iteration.tools.SystemTool;
import com.belredex.xqll.frame.iteration.tools.softInfoTool.AppRunDetectionTool;
import com.belredex.xqll.frame.iteration.tools.softInfoTool.UninstallSoftTool;
import com.belredex.xqll.ui.iteration.UIKeyDefine;
import com.belredex.xqll.ui.iteration.bussiness.UIManager;
import com.belredex.xqll.ui.iteration.control.UIBaseView;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Cpa步骤列表处理类
 */
public class GameCPACompteleTaskHandle extends ComponentBase {
    /**
     * Set as reciveObjKey on the calendar and award-qualified pops, so popClickMsgHandle and
     * popsClickMsgHandle react only to clicks on pops this handler opened.
     */
    protected String receiveObjKey = "GameCPACompteleTaskHandle";                //key是当前对象名称   接收消息的
    protected UpdateErrRecord updateErrRecord;                                  //持久化-记录错误次数model
    /**
     * Used both as the objKey of the upload pop and as the idCard sent with the card check and the
     * completion upload. The sync and card-check handlers accept replies only on a queue with this
     * key.
     */
    protected String completeIdCard = "GameCPACompteleTaskHandle";              //完成id
    protected TaskPhaseStateDetectionTool tool;                                 //任务阶段状态信息检测
    protected CardInfo cardInfo;                                                //卡相关信息
    /**
     * ObjKey given to the not-qualified and install pops; their click handlers ignore any click
     * whose objKey differs.
     */
    protected String popIdCard = "GameCPACompteleTaskHandlePopIdCard";
    /**
     * Supplies the open task and its current phase key; most phase lookups below go through it.
     */
    protected TaskFallPageOpenRecords taskFallPageOpenRecords;
    /**
     * Emptied on every submit click and refilled only when the post check passes with every result
     * step filled in. sendCompleteTaskMsg sends its current contents, including on the retry after
     * a network failure, so it must keep its value until the upload succeeds.
     */
    protected ArrayList<StepResult> stepResultArrayList =  new ArrayList<StepResult>();                //步骤结果集合
    /**
     * Empty until the first successful upload, then holds the phase just completed.
     * nowPhaseIsLastPhase and getCompleteCallBackJson read this field instead of the records'
     * current phase.
     */
    protected String completePhaseObjKey = "";

    /**
     * Fetches the error record, phase-state tool, card info and open-task records from Factoray
     * once and keeps them for the object's lifetime.
     */
    public GameCPACompteleTaskHandle()//构造方法
    {
        updateErrRecord = (UpdateErrRecord) Factoray.getInstance().getModel("UpdateErrRecord");
        tool = (TaskPhaseStateDetectionTool) Factoray.getInstance().getTool("TaskPhaseStateDetectionTool");
        cardInfo = (CardInfo) Factoray.getInstance().getModel("CardInfo");
        taskFallPageOpenRecords = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");
    }

    /**
     * Each handler returns true only for the queue and message keys it owns, and the first true
     * ends the chain. The order matters only where keys overlap, for example popsClickMsgHandle,
     * which matches on the message key from any queue.
     */
    @Override
    public boolean receiveMsg(String queueKey, String msgKey, Object msgObj) {
        // Runs first, so a submit click on a game task never reaches the other handlers.
        boolean isDealedMsg = uploadTaskClickMsgHandle(queueKey, msgKey, msgObj);
        if (!isDealedMsg) {
            // appResume returns false in every case, so a resume message is still offered to every
            // later handler.
            isDealedMsg = appResume(queueKey, msgKey, msgObj);
        }
        if (!isDealedMsg) {
            isDealedMsg = completeSyncSucMsgHandle(queueKey, msgKey, msgObj);
        }
        if (!isDealedMsg) {
            isDealedMsg = completeSyncFailMsgHandle(queueKey, msgKey, msgObj);
        }
        if (!isDealedMsg) {
            isDealedMsg = completeSyncFailResultMsgHandle(queueKey, msgKey, msgObj);
        }
        if (!isDealedMsg){
            isDealedMsg = popGoOnClickMsgHandle(queueKey, msgKey, msgObj);
        }
        if(!isDealedMsg){
            isDealedMsg = uploadPopClickMsgHandle(queueKey, msgKey, msgObj);
        }
        if(!isDealedMsg){
            isDealedMsg = InstallPopClickMsgHandle(queueKey, msgKey, msgObj);
        }
        if (!isDealedMsg) {
            isDealedMsg = popClickMsgHandle(queueKey, msgKey, msgObj);
        }
        if (!isDealedMsg) {
            isDealedMsg = popsClickMsgHandle(queueKey, msgKey, msgObj);
        }
        if (!isDealedMsg) {
            isDealedMsg = cardNoDetectionMsgHandle(queueKey, msgKey, msgObj);
        }
        return isDealedMsg;
    }

    /**
     * 弹窗点击消息处理
     * @param queueKey                  处理流key
     * @param msgKey                    消息key
     * @param msgObj                    消息对象
     * @return                          消息是否被处理
     */
    protected boolean InstallPopClickMsgHandle(String queueKey, String msgKey, Object msgObj){
        boolean isDealedMsg = false;                                            //消息是否被处理
        // Reached from the install pop opened by sendOpenInstallPop, which sets popIdCard as the
        // objKey. A click carrying another objKey is left unhandled.
        if (queueKey.equals("PopInstallTipsId") && msgKey.equals("PopInstallTipsClickMsg")) {
            ControlMsgParam controlMsgParam = (ControlMsgParam) msgObj;
            if(controlMsgParam.getObjKey().equals(popIdCard)){

                // Uses the task from the records at click time, so the package uninstalled is the
                // one of the task currently open.
                TaskBase taskBase = taskFallPageOpenRecords.getTaskBase();

                UninstallSoftTool uninstallSoftTool = (UninstallSoftTool) Factoray.getInstance().getTool(FrameKeyDefine.UninstallSoftTool);
                EnvironmentTool environmentTool = EnvironmentTool.getInstance();
                // Uninstalls the task app so it can be reinstalled through the platform, as the
                // pop text asks.
                uninstallSoftTool.uninstall(environmentTool.getActivity(),taskBase.getAppPackageName());
                isDealedMsg = true;
            }
        }
        return isDealedMsg;
    }

    /**
     * 完成提交服务器成功结果处理
     * @param queueKey                  处理流key
     * @param msgKey                    消息key
     * @param msgObj                    消息对象
     * @return                          消息是否被处理
     */
    protected boolean completeSyncSucMsgHandle(String queueKey, String msgKey, Object msgObj) {
        boolean isDealedMsg = false;                                            //消息是否被处理
        // Reply to the HttpApiStartUpload request sent by sendCompleteTaskMsg; the idCard it
        // carried routes the reply to this queue.
        if (queueKey.equals(completeIdCard) && msgKey.equals("DataSynchronizerUpload")) {
            try {
                HashMap<String, String> hashMap = (HashMap<String, String>) msgObj;//获取消息对象
                // Only errCode 10000 takes this branch. It zeroes the persisted error count and
                // moves on to the completion steps, and any other code is passed to ErrCodeTool.
                if (Objects.equals(hashMap.get("errCode"), "10000")) {
                    updateErrRecord.setErrorCount(0);                                //置错误次数为0
                    // Stored in seconds, because currentTimeMillis is divided by 1000.
                    updateErrRecord.setLastUpdate(SystemTool.currentTimeMillis()/1000);//置更新时间
                    updateErrRecord.writeFile();                                     //持久化
                    // Called after writeFile, so the reset count is persisted before the page is
                    // refreshed and pops open.
                    completeSucHelper();
                } else {
                    // Each failed reply adds one to the error count and stamps the time, and the
                    // record is written right away so the count survives a restart.
                    ErrCodeTool errCodeTool = (ErrCodeTool) Factoray.getInstance().getTool("ErrCodeTool");
                    errCodeTool.startHandle(hashMap.get("errCode"), hashMap.get("errMsg"));  //错误码处理
                    updateErrRecord.setLastUpdate(SystemTool.currentTimeMillis()/1000);//置更新时间
                    updateErrRecord.setErrorCount(updateErrRecord.getErrorCount() + 1);//置当前次数

                    updateErrRecord.writeFile();                                     //持久化
                }
            } catch (Exception ex) {
                // A payload that is not a string map lands here; the message still counts as
                // handled so no later handler gets it.
                showErrTips("CPA步骤列表处理类", "CPA步骤列表处理类 - 任务完成数据同步成功消息处理 - 消息参数错误");
            }
            isDealedMsg = true;
        }
        return isDealedMsg;
    }

    /**
     * 完成提交服务器失败结果处理
     * @param queueKey                  处理流key
     * @param msgKey                    消息key
     * @param msgObj                    消息对象
     * @return                          消息是否被处理
     */
    protected boolean completeSyncFailMsgHandle(String queueKey, String msgKey, Object msgObj) {
        boolean isDealedMsg = false;                                            //消息是否被处理
        // Transport failure of the completion upload. Only a tip is shown, and the retry happens
        // when the user confirms it.
        if (queueKey.equals(completeIdCard) && msgKey.equals("DataSynchronizerUploadFail")) {

            TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");            //获取提示管理类
            tipsManage.setTipsInfo("网络异常，请重试！");
            tipsManage.setSureText("确定");
            // This user data string, with the confirm suffix, is the message key that
            // completeSyncFailResultMsgHandle waits for, so the two strings must change together.
            tipsManage.setUserData("GameCpaFallPageId_completeSyncFailMsgHandle_error");                          //设置用户数据
            tipsManage.showSureTipsPage();
            tipsManage.clearPopupInfo();
            isDealedMsg = true;                                                 //消息被处理
        }
        return isDealedMsg;
    }

    /**
     * 完成提交服务器失败结果里弹窗结果处理
     * @param queueKey                  处理流key
     * @param msgKey                    消息key
     * @param msgObj                    消息对象
     * @return                          消息是否被处理
     */
    protected boolean completeSyncFailResultMsgHandle(String queueKey, String msgKey, Object msgObj) {
        boolean isDealedMsg = false;                                            //消息是否被处理
        // Confirm click of the network-error tip set up in completeSyncFailMsgHandle.
        if (queueKey.equals("PopProcess") && msgKey.equals("GameCpaFallPageId_completeSyncFailMsgHandle_error_确定消息")) {
            // Sends the same upload again with the stepResultArrayList already built; it does not
            // rerun the post check or the card check.
            sendCompleteTaskMsg();
            isDealedMsg = true;
        }
        return isDealedMsg;
    }

    /**
     * app回到应用
     * @param queueKey                  处理流key
     * @param msgKey                    消息key
     * @param msgObj                    消息对象
     * @return                          消息是否被处理
     */
    protected boolean appResume(String queueKey, String msgKey, Object msgObj) {
        // Matches on the message key alone, from any queue.
        if (msgKey.equals("CpaUploadMsg")) {
            UIManager uiManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
            // Acts only while the detail page is shown and the open task is a game whose app is
            // installed.
            if(uiManager.isPageIn("51星球SDK详情页")){
                TaskFallPageOpenRecords taskFallPageOpenRecords = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");
                TaskBase taskBase = taskFallPageOpenRecords.getTaskBase();

                if(taskBase.getObjTypeKey().equals("game")){                                            //判断是否是游戏类型任务
                    if (SystemTool.isInstall(taskBase.getAppPackageName())) {
                        // Tasks with a text-validation step are skipped here; they go only through
                        // the submit click and the upload pop.
                        if (!isNeedUploadStepResult()) {                                                 //没有识别结果的步骤直接走完成流程
                            ArrayList<StepDataBase> nowStepDataBaseList = new ArrayList<StepDataBase>();
                            // An empty list makes isUserComplete return 0, so a passed post check
                            // goes straight to the card check with no step results.
                            pageResumeHelper(nowStepDataBaseList);
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Handles the submit click inside the upload pop opened by openUploadPop. The pop sends back
     * the step list, with what the user entered, as its param.
     */
    protected boolean uploadPopClickMsgHandle(String queueKey, String msgKey, Object msgObj){
        boolean isDealedMsg = false;                                            //消息是否被处理
        if (queueKey.equals("PopUploadTaskPopId") && msgKey.equals("PopUploadTaskPopUploadClickMsg")) {


            try {
                ControlMsgParam controlMsgParam = (ControlMsgParam) msgObj;
                // openUploadPop set completeIdCard as the objKey; a pop opened by any other owner
                // is left unhandled.
                if(controlMsgParam.getObjKey().equals(completeIdCard)){
                    ArrayList<StepDataBase> nowStepDataBaseList = (ArrayList<StepDataBase>)controlMsgParam.getParam();
                    // The returned list is checked by isUserComplete and turned into step results.
                    pageResumeHelper(nowStepDataBaseList);
                    isDealedMsg = true;
                }
            }catch (Exception ex){
                showErrTips("底部按钮处理类", "底部按钮处理类-弹窗确认提交任务点击消息处理-控件消息参数错误");
            }
        }
        return isDealedMsg;
    }

    /**
     * 提交任务点击消息处理
     * @param queueKey                  处理流key
     * @param msgKey                    消息key
     * @param msgObj                    消息对象
     * @return                          消息是否被处理
     */
    protected boolean uploadTaskClickMsgHandle(String queueKey, String msgKey, Object msgObj) {
        boolean isDealedMsg = false;                                            //消息是否被处理
        // Submit button click on the detail page's countdown layer queue.
        if (queueKey.equals("51星球SDK详情页-倒计时控件层") && msgKey.equals("MSG_CLICK")) {
            // Returning false for non-game tasks lets other handlers on the same queue take the
            // click.
            if(!isGameType()){                                                 //判断是否是游戏类型
                return false;
            }
            // Clears results left from an earlier attempt; they are rebuilt only if the post check
            // passes.
            stepResultArrayList.clear();
            try {
                UIBaseView uiBaseView = (UIBaseView) msgObj;
                // The upload pop is needed only when the current phase has at least one
                // writeTextValiata step.
                if (isNeedUploadStepResult()) {                                 //判断是否需要上传识别结果

                    // A positive cool time blocks the submit with a toast. The message is still
                    // reported as handled, so nothing else reacts to the click.
                    long coolTime = updateErrRecord.getCoolTime();
                    if(coolTime > 0){

                        TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");            //获取提示管理类
                        tipsManage.setTipsInfo("请等待" + coolTime + "秒后再提交！");
                        tipsManage.showToastTipsPage();
                        tipsManage.clearPopupInfo();
                        return true;
                    }
                    // The upload pop gets the steps that the page shows (with what the user entered).
                    openUploadPop(((GameStepDataHandle) Factoray.getInstance().getTool("GameStepDataHandle")).getStepList());
                } else {
                    // With no text steps the post check runs at once on an empty step list, the
                    // same path appResume takes.
                    ArrayList<StepDataBase> stepDataBaseList = new ArrayList<StepDataBase>();
                    pageResumeHelper(stepDataBaseList);
                }
            } catch (Exception ex) {
                showErrTips("底部按钮处理类", "底部按钮处理类-提交任务点击消息处理-控件消息参数对象错误");
            }

            // Set even when the try block fails, so a bad payload is not passed to later handlers.
            isDealedMsg = true;
        }
        return isDealedMsg;
    }

    /**
     * True only when the open task's objTypeKey is exactly "game".
     */
    protected boolean isGameType(){
        if(taskFallPageOpenRecords.getTaskBase().getObjTypeKey().equals("game")){
            return true;
        }
        return false;

    }

    /**
     * Keeps the list order and skips steps that are not result steps. For steps 1 to 3 where only
     * step 2 is a result step, the result list has one element, step 2's result.
     */
    protected ArrayList<StepResult> getStepResultList(ArrayList<StepDataBase> stepList){
        ArrayList<StepResult> resultList = new ArrayList<StepResult>();
        for(int m=0; m<stepList.size(); m++){
            StepDataBase step = stepList.get(m);
            if(step.isResultStep()){
                // The result object is rebuilt before it is read, so the list reflects what the
                // step holds now.
                step.creatStepResultObj();
                resultList.add(step.getStepResult());
            }
        }
        return resultList;
    }

    /**
     * Returns the step code of the first result step whose result content is empty, or 0 when
     * every result step has content or there are none.
     */
    protected int isUserComplete(ArrayList<StepDataBase> stepList){
        for(int m=0; m<stepList.size(); m++){
            StepDataBase step = stepList.get(m);
            if(step.isResultStep()){
                step.creatStepResultObj();
                if(SystemTool.isEmpty(step.getStepResult().getStepResultContent())){
                    // For example, if result step "2" is empty, this returns 2 and
                    // pageResumeHelper shows the toast asking to complete step 2.
                    return Integer.parseInt(step.getStepCode());
                }
            }
        }
        return 0;
    }

    /**
     * ObjKey completeIdCard ties the pop's submit click back to uploadPopClickMsgHandle.
     */
    protected void openUploadPop(ArrayList<StepDataBase> nowStepDataBaseList){
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        controlMsgParam.setObjKey(completeIdCard);
        controlMsgParam.setParam(nowStepDataBaseList);
        Factoray.getInstance().getMsgObject().sendMessage("PopUploadTaskPopOpenMsg", "PopUploadTaskPopId", "", controlMsgParam);

    }

    /**
     * 判断是否需要上传有识别结果步骤
     * @return 是否需要上传
     */
    protected boolean isNeedUploadStepResult() {
        // Looks only at the first award type and at the phase whose key the records hold as
        // current.
        GameTaskInfo gameTaskInfo = (GameTaskInfo) taskFallPageOpenRecords.getTaskBase();                                           //获取游戏任务模型
        AwardType awardType = gameTaskInfo.getAwardTypeObjList().get(0);              //获取奖励方式
        TaskPhaseConfig taskPhase = awardType.getTaskPhaseObj(taskFallPageOpenRecords.getGamePhaseObjKey());
        for (int m = 0; m < taskPhase.getStepObjList().size(); m++) {
            StepBase stepBase = taskPhase.getStepObjList().get(m);
            // One matching step is enough, so the loop stops at the first writeTextValiata step.
            if (stepBase.getStepType().equals("writeTextValiata")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 弹窗点击消息处理
     * @param queueKey                  处理流key
     * @param msgKey                    消息key
     * @param msgObj                    消息对象
     * @return                          消息是否被处理
     */
    protected boolean popGoOnClickMsgHandle(String queueKey, String msgKey, Object msgObj){
        boolean isDealedMsg = false;                                            //消息是否被处理
        // Continue-trial click on the not-qualified pop opened by sendOpenNotQualifiedPopMsg.
        if (queueKey.equals("PopAwardNotQualifiedPopId") && msgKey.equals("PopAwardNotQualifiedPopGoOnClickMsg")) {
            try {
                ControlMsgParam controlMsgParam = (ControlMsgParam) msgObj;
                // A click with an empty objKey is left for other handlers.
                if(SystemTool.isEmpty(controlMsgParam.getObjKey())){
                    return false;
                }
                if(controlMsgParam.getObjKey().equals(popIdCard)){
                    // Param is the map built by sendOpenNotQualifiedPopMsg, so packageName is the
                    // task app's package.
                    HashMap<String, String> param =  (HashMap<String, String>) controlMsgParam.getParam();
                    String packageName = param.get("packageName");
                    // The app is opened only if installed, but the click counts as handled either
                    // way.
                    if(SystemTool.isInstall(packageName)){
                        SystemTool.openApp(packageName);
                    }
                    isDealedMsg = true;
                }
            }catch (Exception ex){
                showErrTips("CPA步骤列表处理类", "CPA步骤列表处理类-奖励未达标弹窗继续试玩点击消息处理-消息参数错误");
            }
        }
        return isDealedMsg;
    }

    /**
     * cpa审核界面-领取任务弹窗点击消息处理
     * @param queueKey                  处理流key
     * @param msgKey                    消息key
     * @param msgObj                    消息对象
     * @return                          消息是否被处理
     */
    protected boolean popClickMsgHandle(String queueKey, String msgKey, Object msgObj) {
        boolean isDealedMsg = false;                                            //消息是否被处理
        // Click on the award-qualified pop from sendOpenAwardQualifiedPop; the reciveObjKey check
        // filters out pops opened for other receivers.
        if (queueKey.equals("PopAwardQualifiedPopId") && msgKey.equals("PopAwardQualifiedPopClickMsg")) {
            ControlMsgParam controlMsgParam = (ControlMsgParam) msgObj;                   //获取消息对象
            String reciveObjKey = controlMsgParam.getReciveObjKey();
            if (!SystemTool.isEmpty(reciveObjKey) && reciveObjKey.equals(receiveObjKey)) {

                // Both this pop and the calendar pop end the flow with the same completion
                // callback.
                sendTaskCompleteCallBackMsg();
                isDealedMsg = true;                                              //消息被处理
            }
        }
        return isDealedMsg;
    }

    /**
     * 卡相关信息检测完成消息处理
     * @param queueKey                  处理流key
     * @param msgKey                    消息key
     * @param msgObj                    消息对象
     * @return                          消息是否被处理
     */
    protected boolean cardNoDetectionMsgHandle(String queueKey, String msgKey, Object msgObj) {
        boolean isDealedMsg = false;                                            //消息是否被处理
        // Card check finished for the request sent by sendCardDetection. Only at this point does
        // the completion upload start.
        if (queueKey.equals(completeIdCard) && msgKey.equals("CardPackDetectionCompleteMsg")) {
            sendCompleteTaskMsg();
            isDealedMsg = true;                                                 //消息被处理
        }
        return isDealedMsg;
    }

    /**
     * 领取任务日历弹窗 领取任务点击消息处理
     * @param queueKey                  处理流key
     * @param msgKey                    消息key
     * @param msgObj                    消息对象
     * @return                          消息是否被处理
     */
    protected boolean popsClickMsgHandle(String queueKey, String msgKey, Object msgObj) {
        boolean isDealedMsg = false;                                            //消息是否被处理
        // Click on the calendar pop from openCalendarPop. It is matched on the message key from
        // any queue, so the reciveObjKey check is the only filter.
        if (msgKey.equals("CpaTaskComptelePopClickMsg")) {
            ControlMsgParam controlMsgParam = (ControlMsgParam) msgObj;                   //获取消息对象
            String reciveObjKey = controlMsgParam.getReciveObjKey();
            if (!SystemTool.isEmpty(reciveObjKey) && reciveObjKey.equals(receiveObjKey)) {
                sendTaskCompleteCallBackMsg();
                isDealedMsg = true;                                              //消息被处理
            }
        }
        return isDealedMsg;
    }

    /**
     * 获取是否合规检查结果
     *
     * @return 是否合规结果
     */
    protected int getLatterInspectResult(GameTaskInfo gameTaskInfo,TaskPhaseConfig taskPhase) {
        // Returns the post-check result code only when the first in-progress task is the task open
        // on the page. Otherwise, or when the progress list is empty, it returns -1, which
        // pageResumeHelper ignores.
        LatterInspectTool latterInspectTool = (LatterInspectTool) Factoray.getInstance().getTool("LatterInspectTool");

        UserProgressGameTaskManage taskManageModel = (UserProgressGameTaskManage) Factoray.getInstance().getModel("GameUserProgressTaskManage");
        if (!taskManageModel.getProgressTaskList().isEmpty()) {
            UserProgressGameTask progressGameTask = taskManageModel.getProgressTaskList().get(0);        //获取正在进行中任务
            // The progress task is turned into a task-base key so it can be compared with the open
            // task's objKey.
            if(taskFallPageOpenRecords.getTaskBase().getObjKey().equals(GameTaskBaseObjKeyTransitionTool.userPlayingTaskObjToTaskBaseObjKey(progressGameTask))){
                // The window starts appTiYanTime seconds before the apply time, in milliseconds.
                // For example, apply time 1000 and appTiYanTime 60 give (1000-60)*1000 = 940000.
                // An empty appTiYanTime counts as 0 here, as it does on the next line.
                long startTime = (Long.parseLong(progressGameTask.getApplyTaskTime()) - (!SystemTool.isEmpty(taskPhase.getAppTiYanTime()) ? Long.parseLong(taskPhase.getAppTiYanTime()) : 0))*1000;
                // Required experience time in milliseconds: the phase's seconds times 1000 plus
                // the progress task's own tiYanTime. For example, 60 seconds and a tiYanTime of
                // 5000 give 65000, and an empty phase value gives 0.
                long tiYanTime = !SystemTool.isEmpty(taskPhase.getAppTiYanTime()) ? (Long.parseLong(taskPhase.getAppTiYanTime())*1000) + progressGameTask.getTiYanTime() : 0;
                // The tool checks the task over the window from startTime for tiYanTime and
                // reports the result as a code.
                return latterInspectTool.getLatterResultObj(gameTaskInfo,startTime,tiYanTime).getResultCode();
            }
        }
        // Also the value after clearPlayingData has emptied the progress list.
        return -1;
    }

    /**
     * 页面恢复处理消息处理辅助
     * @param nowStepDataBaseList  当前步骤
     */
    protected void pageResumeHelper(ArrayList<StepDataBase> nowStepDataBaseList){

        // Reads the task, the first award type and the current phase, then branches on the
        // post-check code. Codes with no case, such as -1, leave the page unchanged.
        TaskFallPageOpenRecords taskFallPageOpenRecords = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");
        GameTaskInfo gameTaskInfo = (GameTaskInfo) taskFallPageOpenRecords.getTaskBase();                                           //获取游戏任务模型
        AwardType awardType = gameTaskInfo.getAwardTypeObjList().get(0);              //获取奖励方式
        TaskPhaseConfig taskPhase = awardType.getTaskPhaseObj(taskFallPageOpenRecords.getGamePhaseObjKey());
        int result = getLatterInspectResult(gameTaskInfo,taskPhase);
        switch (result) {
            // Code 3 is reachable only after getLatterInspectResult found a non-empty progress
            // list, which both getAppTiYanTime overloads read at index 0.
            case 3:                                                         //体验时长检测失败
                long appTiYanTime = getAppTiYanTime(gameTaskInfo,taskPhase);
                // Required seconds minus seconds already run. For example, a required 65 and a run
                // of 40 show 25 seconds left.
                long surplusApp = getAppTiYanTime(taskPhase) - appTiYanTime;
                sendOpenNotQualifiedPopMsg("体验时长未达到！还剩"+ surplusApp + "秒！",gameTaskInfo.getAppPackageName());
                break;
            case 2:                                                          //安装检测失败
                sendOpenInstallPop();                                        //打开安装提示弹窗
                break;
            case 1:
                // An empty description makes sendOpenNotQualifiedPopMsg use its default rule text.
                sendOpenNotQualifiedPopMsg("",gameTaskInfo.getAppPackageName());
                break;
            case 0:                                                         //检测成功
                // Results are stored and the card check starts only when no result step is empty;
                // otherwise a toast names the first empty step.
                int uncomplete = isUserComplete(nowStepDataBaseList);
                if(uncomplete == 0){
                    // Replaces the field that sendCompleteTaskMsg will upload once the card check
                    // completes.
                    stepResultArrayList = getStepResultList(nowStepDataBaseList);
                    sendCardDetection(taskPhase);

                }else{
                    TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");            //获取提示管理类
                    tipsManage.setTipsInfo("请完善第" + uncomplete + "步再提交！");
                    // The toast is given a countdown of 3.
                    tipsManage.setCountDown(3);
                    tipsManage.showToastTipsPage();
                }
                break;
        }

    }

    /**
     * Sends the phase's user money and completeIdCard as the idCard; cardNoDetectionMsgHandle
     * waits for the reply on the queue with that key.
     */
    protected void sendCardDetection(TaskPhaseConfig taskPhaseObj){
        ControlMsgParam msgParam = new ControlMsgParam();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("money", taskPhaseObj.getUserPhaseMoney());
        map.put("idCard", completeIdCard);
        msgParam.setParam(map);
        Factoray.getInstance().getMsgObject().sendMessage("CardPackDetectionMsg", "", "", msgParam);
    }



    /**
     * 获取app体验时长
     *
     * @return 体验时长
     */
    protected long getAppTiYanTime(TaskPhaseConfig taskPhase) {
        // Required experience time in seconds: the phase's seconds plus the progress task's
        // tiYanTime divided by 1000. The division is integer, so 5500 becomes 5.
        UserProgressGameTaskManage taskManageModel = (UserProgressGameTaskManage) Factoray.getInstance().getModel("GameUserProgressTaskManage");
        UserProgressGameTask progressGameTask = taskManageModel.getProgressTaskList().get(0);        //获取正在进行中任务
        // For example, appTiYanTime "60" and tiYanTime 5000 give 65.
        return Long.parseLong(taskPhase.getAppTiYanTime()) + (progressGameTask.getTiYanTime()/1000);
    }

    /**
     * 发送完成任务消息
     */
    protected void sendCompleteTaskMsg() {

        // Builds the completion upload from the open task, the current phase key, the media info
        // and the stored step results. The reply comes back to completeSyncSucMsgHandle or
        // completeSyncFailMsgHandle through the idCard.
        MediaInfoManage mediaInfo = (MediaInfoManage) Factoray.getInstance().getModel(MediaInfoManage.objKey);

        GameTaskInfo gameTaskInfo = (GameTaskInfo) taskFallPageOpenRecords.getTaskBase();

        ControlMsgParam msgParam = new ControlMsgParam();
        HashMap<String, Object> map = new HashMap<>();
        msgParam.setParam(map);
        map.put("idCard", completeIdCard);
        map.put("objectTypeKey", gameTaskInfo.getObjTypeKey());
        map.put("mediaKey", mediaInfo.getMediaKey());
        map.put("mediaProductID", mediaInfo.getAppKey());
        map.put("taskKey", gameTaskInfo.getTaskKey());
        map.put("vendorKey", gameTaskInfo.getVendorKey());
        map.put("taskStageObjectKey", taskFallPageOpenRecords.getGamePhaseObjKey());
        map.put("mediaAdditionalInfo", mediaInfo.getMediaCustomExtensionInfo());
        map.put("taskObjKey", gameTaskInfo.getObjKey());
        map.put("stairTypeKey", getStairTypeKey());
        // Holds whatever pageResumeHelper last stored; it is an empty list when the phase has no
        // result steps.
        map.put("stepResultList", stepResultArrayList);

        Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartUpload", "HttpApiGameCompleteTaskDataSync", "",msgParam);
    }

    /**
     * 获取当前阶段的阶梯类型key
     *
     * @return 阶梯类型key
     */
    protected String getStairTypeKey() {
        // Taken from the phase the records hold as current, not from completePhaseObjKey.
        return getNowTaskPhase().getStairTypeKey();
    }

    /**
     * 打开奖励未达标弹窗
     */
    protected void sendOpenNotQualifiedPopMsg(String des,String packageName) {

        // A null or empty description falls back to the default rule text.
        String desString = SystemTool.isEmpty(des) ? "请按规定进行任务!" : des;

        ControlMsgParam controlMsgParam = new ControlMsgParam();
        controlMsgParam.setObjKey(popIdCard);
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("des", desString);
        param.put("packageName", packageName);
        controlMsgParam.setParam(param);
        // Carries popIdCard and the package name, which popGoOnClickMsgHandle reads when the user
        // chooses to continue.
        Factoray.getInstance().getMsgObject().sendMessage("PopAwardNotQualifiedPopOpenMsg", "PopAwardNotQualifiedPopId", "", controlMsgParam);
    }

    /**
     * 发开安装相关弹窗
     */
    protected void sendOpenInstallPop() {
        // Shown when the post check returns 2. Its button click reaches InstallPopClickMsgHandle,
        // which uninstalls the app.
        ControlMsgParam msgParam = new ControlMsgParam();
        HashMap<String, String> map = new HashMap<>();
        map.put("des", "请不要使用非本平台安装方式进行安装");
        map.put("buttonDes", "卸载重装");
        msgParam.setParam(map);
        msgParam.setObjKey(popIdCard);
        Factoray.getInstance().getMsgObject().sendMessage("PopInstallTipsOpenMsg", "PopInstallTipsId", "", msgParam);

    }

    /**
     * 获取app已运行的体验时长
     * @param gameTaskInfo              游戏任务模型
     * @param taskPhase                 任务阶段对象
     * @return                          体验时长（秒）
     */
    protected long getAppTiYanTime(GameTaskInfo gameTaskInfo,TaskPhaseConfig taskPhase){
        // Measures how long the task app has run, in whole seconds, from the window start up to
        // the current time.
        UserProgressGameTaskManage taskManageModel = (UserProgressGameTaskManage) Factoray.getInstance().getModel("GameUserProgressTaskManage");

        UserProgressGameTask progressGameTask = taskManageModel.getProgressTaskList().get(0);        //获取正在进行中任务
        // Window start in milliseconds: apply time minus the required experience seconds, times
        // 1000, the same start as in getLatterInspectResult.
        long startTime = (Long.parseLong(progressGameTask.getApplyTaskTime()) - Long.parseLong(taskPhase.getAppTiYanTime()))*1000;
        AppRunDetectionTool appRunDetectionTool = (AppRunDetectionTool) Factoray.getInstance().getTool(FrameKeyDefine.AppRunDetectionTool);

        EnvironmentTool environmentTool = EnvironmentTool.getInstance();
        // The tool's duration is divided by 1000, so fractions of a second are dropped.
        return   appRunDetectionTool.getAppDurationLong(environmentTool.getActivity(),gameTaskInfo.getAppPackageName(),startTime, SystemTool.currentTimeMillis()) / 1000;
    }

    /**
     * 完成后续处理辅助
     */
    protected void completeSucHelper() {
        // Runs after a successful upload. The order matters because later steps read
        // completePhaseObjKey, which is set partway through.
        GameCpaStatisticsTool tool = (GameCpaStatisticsTool) Factoray.getInstance().getTool("GameCpaStatisticsTool");
        tool.sendStatistics("8");                                       //同步统计回传

        // Clears the in-progress task and records the replay order; both steps still read the
        // current phase from the records.
        comleteSync();                                                          //完成任务后续同步

        // Must be set before isCanShowCalendarPop, which checks this phase's position, and before
        // any pop click builds the callback JSON.
        completePhaseObjKey = taskFallPageOpenRecords.getGamePhaseObjKey();                                  //保存完成的任务对象key

        sendFallPageInitMsg();                                                  //发送页面刷新 消息通知、

        // Money shown is the phase's user money plus the extra from getAddMoney. For example,
        // "1.5" and 0.3 give 1.8.
        TaskPhaseConfig config = getNowTaskPhase();
        float money = BzSystemTool.numAdd(Float.parseFloat(config.getUserPhaseMoney()),getAddMoney(config));
        // The calendar pop opens whenever a later phase exists; the award-qualified pop is shown
        // only after the last phase.
        if (isCanShowCalendarPop()) {
            openCalendarPop();
        } else {
            if (getNowTaskPhase().getPhaseEntryType().equals("personal")) {
                sendOpenAwardQualifiedPop(String.valueOf(money));               //打开奖励达标弹窗、
            } else {
                sendOpenAwardQualifiedPop(String.valueOf(money));                 //打开奖励达标弹窗
            }
        }
    }

    /**
     * The extra amount depends on whether the phase entry type is "personal" and on the phase
     * flags, as computed by TaskPhaseStateDetectionTool.
     */
    protected  float getAddMoney(TaskPhaseConfig config){
        TaskPhaseStateDetectionTool tool = (TaskPhaseStateDetectionTool) Factoray.getInstance().getTool("TaskPhaseStateDetectionTool");
        return tool.getAddMoney(config.getPhaseEntryType().equals("personal"),config.getPhaseFlags());
    }

    /**
     * 是否能够显示领取日历任务弹窗
     *
     * @return 是否能显示
     */
    protected boolean isCanShowCalendarPop() {
        // Depends on completePhaseObjKey, so it is meaningful only after completeSucHelper has set
        // it.
        return !nowPhaseIsLastPhase();
    }

    /**
     * 打开领取任务日历弹窗
     */
    protected void openCalendarPop() {
        // Gives an empty param map and receiveObjKey, so the click returns to popsClickMsgHandle.
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        controlMsgParam.setParam(new HashMap<>());
        controlMsgParam.setReciveObjKey(receiveObjKey);
        Factoray.getInstance().getMsgObject().sendMessage("CpaTaskComptelePopOpenMsg", "", "", controlMsgParam);
    }

    /**
     * 判断日历任务是否被设置过
     *
     * @return 结果  true:是 false:不是
     */
    protected boolean isNeedSetCalendar() {
        // True only when the stored calendar flag is set and the completed phase has a next phase.
        UniversalStorage universalStorage = (UniversalStorage) Factoray.getInstance().getModel("UniversalStorage");
        return universalStorage.isGiveCalendar() && !nowPhaseIsLastPhase();
    }

    /**
     * 当前的阶段是否是最后一个阶段
     *
     * @return 是否是最后一个阶段 true:是最后阶段/ false:非最后阶段
     */
    protected boolean nowPhaseIsLastPhase() {
        // Returns false only when completePhaseObjKey matches a phase that is not at the last
        // index; no match, including the empty initial key, counts as last.
        GameTaskInfo gameTaskInfo = (GameTaskInfo) taskFallPageOpenRecords.getTaskBase();                //获取游戏任务模型
        AwardType awardType = gameTaskInfo.getAwardTypeObjList().get(0);              //获取奖励方式
        for (int m = 0; m < awardType.getTaskPhaseObjList().size(); m++) {
            TaskPhaseConfig taskPhaseConfig = awardType.getTaskPhaseObjList().get(m);
            // For example, with three phases, completing the one at index 1 gives false and
            // completing the one at index 2 gives true.
            if (taskPhaseConfig.getObjKey().equals(completePhaseObjKey)           //判断当前的阶段
                    && m < awardType.getTaskPhaseObjList().size() - 1) {          //判断是否还有下一阶段
                return false;
            }
        }
        return true;
    }

    /**
     * 完成任务后续同步
     */
    protected void comleteSync() {
        // The in-progress data is cleared before the replay entry is written; addRePlayList reads
        // the task and phase only from the records and models, not from the progress list.
        clearPlayingData();                                                     //清除正在进行中的任务数据
        addRePlayList();                                                        //添加到回放数据列表
    }

    /**
     * 发送页面刷新开始消息
     */
    protected void sendFallPageInitMsg() {
        Factoray.getInstance().getMsgObject().sendMessage("GameCpaFallPageInitStartMsg", "GameCpaFallPageId", "","");        //发送 页面刷新开始消息
    }

    /**
     * 清除正在进行中的任务数据
     */
    protected void clearPlayingData() {
        // After this, getLatterInspectResult returns -1 until a new progress task is stored.
        UserProgressGameTaskManage taskManageModel = (UserProgressGameTaskManage) Factoray.getInstance().getModel("GameUserProgressTaskManage");
        taskManageModel.clearList();                                    //清除正在进行中的任务数据
    }

    /**
     * 添加到回放数据列表
     */
    protected void addRePlayList() {
        // Fills the stage model for this task with task and media identifiers, adds or updates its
        // order for the current phase, and puts the stage into the replay list.
        MediaInfoManage mediaInfo = (MediaInfoManage) Factoray.getInstance().getModel(MediaInfoManage.objKey);

        TaskBase auditTaskInfo = taskFallPageOpenRecords.getTaskBase();                   //获取当前任务模型
        // The stage model key is the task objKey plus "_GameTaskStageManage"; the same key is used
        // for the duplicate check below.
        String gameStageModelKey = auditTaskInfo.getObjKey() + "_" + "GameTaskStageManage";
        GameTaskStage gameTaskStage = (GameTaskStage) Factoray.getInstance().getModel(gameStageModelKey);
        gameTaskStage.setVendorKey(auditTaskInfo.getVendorKey());                    //设置厂商key
        gameTaskStage.setObjectTypeKey(auditTaskInfo.getObjTypeKey());                //设置对象类型
        gameTaskStage.setTaskKey(auditTaskInfo.getTaskKey());                                  //设置任务key
        gameTaskStage.setMediaKey(mediaInfo.getMediaKey());                                //设置渠道key
        gameTaskStage.setMediaProductId(mediaInfo.getMediaAppId());                       //设置媒体产品id
        gameTaskStage.setMediaUserId(mediaInfo.getUserID());                             //设置用户id
        gameTaskStage.setDeviceId(mediaInfo.getDeviceID());                                 //设置设备id

        // Updates the order list held by this stage model.
        creatOrderInfoObj(gameTaskStage.getOrderObjectList());                //创建订单信息加入订单列表

        GameRePlayManage gameRePlayManage = (GameRePlayManage) Factoray.getInstance().getModel("GameMyReplayData");
        // The stage is appended only once per key, so repeated completions of the same task update
        // the order list without adding a second stage.
        if (!gameRePlayManage.isInTaskStageList(gameStageModelKey)) {       //判断任务对象是否存在
            gameRePlayManage.addList(gameTaskStage);             //添加到回放数据列表
        }
    }

    /**
     * 创建订单信息加入订单列表
     * @param orderList                 订单信息list
     */
    protected void creatOrderInfoObj(ArrayList<GameOrderInfo> orderList){
        // Picks the existing order whose stage key equals the records' current phase key, or
        // appends a new one, then copies every field from the GameOrderInfo model into it.
        GameOrderInfo creatOrderObj = null;
        for (int m=0; m<orderList.size(); m++){
            GameOrderInfo order = orderList.get(m);
            // The loop does not break, so if several orders share the stage key the last one is
            // used.
            if(order.getStageObjectKey().equals(taskFallPageOpenRecords.getGamePhaseObjKey())){
                creatOrderObj = order;
            }
        }
        // An empty list, or no matching order, adds a fresh order at the end.
        if(creatOrderObj == null){
            creatOrderObj = new GameOrderInfo();
            orderList.add(creatOrderObj);
        }


        // The values come from the GameOrderInfo model, not from the task, so the order matches
        // whatever that model holds now.
        GameOrderInfo gameOrderInfo = (GameOrderInfo) Factoray.getInstance().getModel("GameOrderInfo");
        creatOrderObj.setVendorKey(gameOrderInfo.getVendorKey());                //创建请求中的厂商key
        creatOrderObj.setObjectTypeKey(gameOrderInfo.getObjectTypeKey());        //创建请求中的对象类型
        creatOrderObj.setTaskKey(gameOrderInfo.getTaskKey());                          //创建请求中的任务key
        // The stage key is overwritten with the model's value, so the next lookup matches only if
        // the model holds the same phase key.
        creatOrderObj.setStageObjectKey(gameOrderInfo.getStageObjectKey());       //创建请求中的阶段对象key
        creatOrderObj.setTaskName(gameOrderInfo.getTaskName());                          //创建请求中的任务名称
        creatOrderObj.setStageName(gameOrderInfo.getStageName());                         //创建请求中的阶段名称
        creatOrderObj.setOrderStartTime(gameOrderInfo.getOrderStartTime());             //创建请求中的订单开始时间
        creatOrderObj.setOrderEndTime(gameOrderInfo.getOrderEndTime());                 //创建请求中的订单结束时间
        creatOrderObj.setAuditTime(gameOrderInfo.getAuditTime());                          //创建请求中的审核时间
        creatOrderObj.setOrderStatus(gameOrderInfo.getOrderStatus());         //创建请求中的订单状态
        creatOrderObj.setMediaKey(gameOrderInfo.getMediaKey());                                 //创建请求中的渠道key
        creatOrderObj.setMediaProductID(gameOrderInfo.getMediaProductID());           //创建请求中的媒体产品id
        creatOrderObj.setMediaUserID(gameOrderInfo.getMediaUserID());                        //创建请求中的媒体用户id
        creatOrderObj.setDeviceID(gameOrderInfo.getDeviceID());                                 //创建请求中的设备id
        creatOrderObj.setMediaAdditionalInfo(gameOrderInfo.getMediaAdditionalInfo());//创建请求中的媒体扩展信息
        creatOrderObj.setNewAward(gameOrderInfo.isNewAward());                                    //是否是新增奖励
        creatOrderObj.setStairTypeKey(gameOrderInfo.getStairTypeKey());        //阶段类型
        creatOrderObj.setVendorUserID(gameOrderInfo.getVendorUserID());         //厂商用户id
        creatOrderObj.setObjKey(gameOrderInfo.getObjKey());

    }

    /**
     * 打开达标弹窗
     *
     * @param money 金额
     */
    protected void sendOpenAwardQualifiedPop(String money) {
        // Money is passed as text; the click comes back to popClickMsgHandle through
        // receiveObjKey.
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("money", money);
        // Set as reciveObjKey, not objKey; popClickMsgHandle checks that field.
        controlMsgParam.setReciveObjKey(receiveObjKey);
        controlMsgParam.setParam(param);
        Factoray.getInstance().getMsgObject().sendMessage("PopAwardQualifiedPopOpenMsg", "PopAwardQualifiedPopId", "", controlMsgParam);
    }

    /**
     * 发送任务完成消息回调
     */
    protected void sendTaskCompleteCallBackMsg(){

        // Wraps the JSON from getCompleteCallBackJson under the key "msg" and sends it to the
        // callback queue.
        ControlMsgParam msgParam = new ControlMsgParam();
        HashMap<String, String> map = new HashMap<>();
        msgParam.setParam(map);
        map.put("msg", getCompleteCallBackJson());
        Factoray.getInstance().getMsgObject().sendMessage("CallBackTaskCompleteMsg", "CallBackMsgId", "", msgParam);
    }

    /**
     * Builds a one-element JSON array for the completed phase, using the order stored in the
     * replay data and the phase config looked up by completePhaseObjKey.
     */
    protected String getCompleteCallBackJson(){
        GameRePlayManage gameRePlayManage = (GameRePlayManage) Factoray.getInstance().getModel("GameMyReplayData");
        // The order is found by completePhaseObjKey, which creatOrderInfoObj stored through the
        // model's stage key.
        GameOrderInfo gameOrderInfo = gameRePlayManage.getPhaseOrderObj(completePhaseObjKey);
        TaskPhaseConfig stageInfo = getTaskPhase(completePhaseObjKey);
        ArrayList<TaskAwardOrderInfo> taskAwardOrderInfoList = new ArrayList<TaskAwardOrderInfo>();
        TaskAwardOrderInfo taskAwardOrderInfo = new TaskAwardOrderInfo();
        // Money is taken from the order's stage key and includes the extra amount, then rounded by
        // keepTwoDecimals.
        float phaseMoney = getPhaseMoney(gameOrderInfo.getStageObjectKey());
        taskAwardOrderInfo.setMoney(BzSystemTool.keepTwoDecimals(phaseMoney));
        taskAwardOrderInfo.setOrderKey(gameOrderInfo.getObjKey());
        taskAwardOrderInfo.setTaskObjKey(taskFallPageOpenRecords.getTaskBase().getObjKey());
        // Order type is 1 for a "personal" phase entry type and 0 for any other.
        taskAwardOrderInfo.setOrderType(stageInfo.getPhaseEntryType().equals("personal") ? 1 : 0);
        // getCardType can reset the cached card info while it computes this value.
        taskAwardOrderInfo.setUseCardType(getCardType(stageInfo));
        taskAwardOrderInfoList.add(taskAwardOrderInfo);
        // Gson turns the list into a JSON array, even though it holds only one order.
        return new Gson().toJson(taskAwardOrderInfoList);
    }

    /**
     * Returns the phase card state from TaskPhaseStateDetectionTool unchanged. For states 1 and 2
     * it first sets the cached card type and extra money to 0.
     */
    protected int getCardType(TaskPhaseConfig taskPhase) {

        int retCardType = tool.getPhaseCardState(taskPhase);

        if (retCardType == 1) {
            cardInfo.setCardType(0);
            cardInfo.setAddMoney(0);
        } else if (retCardType == 2) {
            cardInfo.setCardType(0);
            cardInfo.setAddMoney(0);
        }
        return retCardType;

    }

    /**
     * 根据任务阶段key获取阶段模型对象
     * @param key                               任务阶段key
     * @return                                  阶段模型对象
     */
    protected TaskPhaseConfig getTaskPhase(String key){
        // Looks up the phase by key under the first award type of the task open now.
        TaskFallPageOpenRecords taskFallPageOpenRecords = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");
        GameTaskInfo gameTaskInfo = (GameTaskInfo) taskFallPageOpenRecords.getTaskBase();                                           //获取游戏任务模型
        AwardType awardType = gameTaskInfo.getAwardTypeObjList().get(0);              //获取奖励方式
        TaskPhaseConfig taskPhase = awardType.getTaskPhaseObj(key);
        return taskPhase;
    }

    /**
     * 获取指定阶段的余额  包含 额外奖励、加餐奖励等
     * @param taskPhaseObjKey                       任务阶段对象key
     * @return                              奖励金额
     */
    protected float getPhaseMoney(String taskPhaseObjKey){
        // Sum of the phase's user money and the extra amount for the phase found by key under the
        // first award type.
        GameTaskInfo gameTaskInfo = (GameTaskInfo) taskFallPageOpenRecords.getTaskBase();
        // Returns 0 when the task has no award type.
        if(gameTaskInfo.getAwardTypeObjList().size() > 0){
            TaskPhaseConfig taskPhaseObj = gameTaskInfo.getAwardTypeObjList().get(0).getTaskPhaseObj(taskPhaseObjKey);
            return BzSystemTool.numAdd(Float.parseFloat(taskPhaseObj.getUserPhaseMoney()),getAddMoney(taskPhaseObj));
        }
        return 0;
    }

    /**
     * 获取正在进行中的阶段信息
     *
     * @return 当前阶段信息
     */
    protected TaskPhaseConfig getNowTaskPhase() {
        // Resolves the phase from the records' current phase key each time it is called, so the
        // result follows the records rather than completePhaseObjKey.
        TaskFallPageOpenRecords recods = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");
        GameTaskInfo gameTaskInfo = (GameTaskInfo) recods.getTaskBase();           //获取游戏任务模型
        AwardType awardType = gameTaskInfo.getAwardTypeObjList().get(0);              //获取奖励方式
        return awardType.getTaskPhaseObj(recods.getGamePhaseObjKey());
    }
}
