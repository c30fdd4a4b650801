/*
 * Drives the finishing steps of a task that has the user install and try an app, by reacting to
 * framework messages: a submit click, an app resume, popup button clicks, card-detection replies
 * and upload success or failure replies. A submit click either opens a step-upload popup or goes
 * straight to pageResumeHelper. That method asks LatterInspectTool for a verdict, then sends the
 * completion request, opens a not-qualified popup or opens an uninstall-and-reinstall popup. A
 * successful upload reply resets the error record, moves the in-progress task into the replay
 * data, remembers the finished phase in completePhaseObjKey and opens a calendar or award popup,
 * whose click sends a JSON completion callback. The fields completeIdCard, popIdCard and
 * receiveObjKey tag outgoing messages so the matching handlers can pick out replies meant for this
 * component, and stepResultArrayList carries step results from the verdict to the upload request.
 */
package com.belredex.xqll.business.controller.appprogram.cpa.fallPage.helper.component;

import com.belredex.xqll.business.controller.appprogram.cpa.fallPage.bztool.AppprogramStepDataHandle;
import com.google.gson.Gson;
import com.belredex.xqll.BelreDexSDK;
import com.belredex.xqll.business.controller.BzSystemTool;
import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.appprogram.cpa.fallPage.bztool.AppCpaStatisticsTool;
import com.belredex.xqll.business.controller.audit.fallPage.bztool.stepData.StepDataBase;
import com.belredex.xqll.business.controller.listPage.bztool.TaskPhaseStateDetectionTool;
import com.belredex.xqll.business.model.TaskAwardOrderInfo;
import com.belredex.xqll.business.model.UniversalStorage;
import com.belredex.xqll.business.model.UpdateErrRecord;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AppprogramTaskInfo;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AwardType;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.TaskPhaseConfig;
import com.belredex.xqll.business.model.appprogram.rePlayManage.AppprogramOrderInfo;
import com.belredex.xqll.business.model.appprogram.rePlayManage.AppprogramRePlayManage;
import com.belredex.xqll.business.model.appprogram.rePlayManage.AppprogramTaskStage;
import com.belredex.xqll.business.model.appprogram.userProgressTask.UserProgressAppprogramTask;
import com.belredex.xqll.business.model.appprogram.userProgressTask.UserProgressAppprogramTaskManage;
import com.belredex.xqll.business.model.audit.auditTaskManage.StepBase;
import com.belredex.xqll.business.model.audit.rePlayManage.StepResult;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.model.general.cardInfo.CardInfo;
import com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage;
import com.belredex.xqll.business.tool.AppprogramTaskBaseObjKeyTransitionTool;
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

public class AppprogramCPACompteleTaskHandle extends ComponentBase {
    /**
     * Set as reciveObjKey on the award and calendar popups; popClickMsgHandle and
     * popsClickMsgHandle only act on clicks that carry this value back.
     */
    protected String receiveObjKey = "AppprogramCPACompteleTaskHandle";
    /**
     * Persisted error counter: an upload success resets it, a failure reply increments it, and
     * uploadTaskClickMsgHandle reads its getCoolTime before it opens the step-upload popup.
     */
    protected UpdateErrRecord updateErrRecord = (UpdateErrRecord) Factoray.getInstance().getModel("UpdateErrRecord");
    /**
     * Tags the completion request, the card-detection request and the upload popup; the sync,
     * card-detection and upload-popup handlers compare incoming idCard or objKey values against
     * it.
     */
    protected String completeIdCard = "ApprogramCPACompteleTaskHandle";//告诉服务器完成任务的卡片号
    /**
     * Object key placed on the not-qualified and reinstall popups, so their click messages can be
     * told apart from clicks on the same popups opened by other components.
     */
    protected String popIdCard = "ApprogramCPACompteleTaskHandlePopIdCard";//弹窗的卡片号
    /**
     * Shared source of the task shown on the landing page and of its current phase key; most
     * methods here read both from it.
     */
    protected TaskFallPageOpenRecords taskFallPageOpenRecords = (TaskFallPageOpenRecords)Factoray.getInstance().getTool("TaskFallPageOpenRecords");
    /**
     * Read only by getCardType to get the phase card state.
     */
    protected TaskPhaseStateDetectionTool tool = (TaskPhaseStateDetectionTool)Factoray.getInstance().getTool("TaskPhaseStateDetectionTool");
    protected CardInfo cardInfo = (CardInfo) Factoray.getInstance().getModel("CardInfo");
    /**
     * Step results for the next completion request: cleared on each submit click, filled in
     * pageResumeHelper when the verdict is 0, and sent as is by sendCompleteTaskMsg, so a retry
     * after a failed upload resends the same list.
     */
    protected ArrayList<StepResult> stepResultArrayList = new ArrayList<>();
    /**
     * Starts empty and is set in completeSucHelper, then read by nowPhaseIsLastPhase and
     * getCompleteCallBackJson; while it is empty, nowPhaseIsLastPhase finds no match and returns
     * true.
     */
    protected String completePhaseObjKey = "";//处理任务完成时完成的步骤对象key
    /**
     * Offers the message to each handler in a fixed order and stops at the first one that returns
     * true. Most handlers match an idCard and msgName pair, while appResume and popsClickMsgHandle
     * match on msgName alone.
     */
    @Override
    public boolean receiveMsg(String idCard, String msgName, Object msgObj) {
        boolean isRead = uploadTaskClickMsgHandle(idCard,msgName,msgObj);
        if (!isRead){
            isRead = appResume(idCard,msgName,msgObj);
        }
        if (!isRead){
            isRead = completeSyncSucMsgHandle(idCard,msgName,msgObj);
        }
        if (!isRead){
            isRead = InstallPopClickMsgHandle(idCard,msgName,msgObj);
        }
        if (!isRead){
            isRead = completeSyncFailMsgHandle(idCard,msgName,msgObj);
        }
        if (!isRead){
            isRead = completeSyncFailResultMsgHandle(idCard,msgName,msgObj);
        }
        if (!isRead){
            isRead = popGoOnClickMsgHandle(idCard,msgName,msgObj);
        }
        if (!isRead){
            isRead = uploadPopClickMsgHandle(idCard,msgName,msgObj);
        }
        if (!isRead){
            isRead = popClickMsgHandle(idCard,msgName,msgObj);
        }
        if (!isRead){
            isRead = popsClickMsgHandle(idCard,msgName,msgObj);
        }
        if (!isRead){
            isRead = cardNoDetectionMsgHandle(idCard,msgName,msgObj);
        }
        return isRead;
    }

    /**
     * 向卡片信息处理类发送的完成任务消息成功后的处理函数
     * @param idCard
     * @param msgName
     * @param msgObj
     * @return
     */
    protected boolean completeSyncSucMsgHandle(String idCard, String msgName, Object msgObj){
        // Handles the reply to the request built in sendCompleteTaskMsg. errCode "10000" counts as
        // success: the error count is reset and the last update is stored in seconds and written
        // to file before completeSucHelper runs. Any other code goes to ErrCodeTool and raises the
        // error count by one. A msgObj that is not a HashMap, or any exception thrown inside
        // completeSucHelper, is caught and reported through showErrTips.
        boolean blisRead = false;
        if (idCard.equals(completeIdCard) && msgName.equals("DataSynchronizerUpload")){
            blisRead = true;
            try {
                HashMap map = (HashMap) msgObj;
                // Objects.equals keeps a missing errCode from throwing; a null code takes the
                // failure branch.
                if (Objects.equals(map.get("errCode"),"10000")){
                    updateErrRecord.setErrorCount(0);
                    updateErrRecord.setLastUpdate(SystemTool.currentTimeMillis()/1000);
                    updateErrRecord.writeFile();
                    completeSucHelper();
                }else {
                    ErrCodeTool tool = (ErrCodeTool) Factoray.getInstance().getTool("ErrCodeTool");
                    tool.startHandle((String) map.get("errCode"),(String) map.get("errMsg"));
                    updateErrRecord.setLastUpdate(SystemTool.currentTimeMillis()/1000);
                    updateErrRecord.setErrorCount(updateErrRecord.getErrorCount()+1);
                    updateErrRecord.writeFile();

                }
            }catch (Exception e){
                showErrTips("CPA步骤列表处理类","CPA步骤列表处理类 - 任务完成数据同步成功消息处理 - 消息参数错误");
            }
        }
        return blisRead;
    }

    /**
     * 用户接收到重复安装弹窗点击消息处理函数(重复安装时，按钮类型为删除重装，点击后删除软件，要自已删除软件)
     * @param idCard
     * @param msgName
     * @param msgObj
     * @return
     */
    protected boolean InstallPopClickMsgHandle(String idCard, String msgName, Object msgObj){
        // Consumes the reinstall popup click only when its objKey is popIdCard, as set by
        // sendOpenInstallPop. It then asks UninstallSoftTool to remove the package of the task on
        // the landing page, using the activity from EnvironmentTool.
        boolean blisRead = false;
        //弹窗确认点击
        if (idCard.equals("PopInstallTipsId") && msgName.equals("PopInstallTipsClickMsg")){
            ControlMsgParam msgParam = (ControlMsgParam)msgObj;
            //判断是否是本类弹出的弹窗
            if (msgParam.getObjKey().equals(popIdCard)){
                blisRead = true;
                TaskBase taskBase = taskFallPageOpenRecords.getTaskBase();
                UninstallSoftTool uninstallSoftTool = (UninstallSoftTool) Factoray.getInstance().getTool(FrameKeyDefine.UninstallSoftTool);
                uninstallSoftTool.uninstall(EnvironmentTool.getInstance().getActivity(),taskBase.getAppPackageName());
            }
        }
        return blisRead;
    }

    /**
     * 接收完成任务消息数据处理失败处理函数
     * @param idCard
     * @param msgName
     * @param msgObj
     * @return
     */
    protected boolean completeSyncFailMsgHandle(String idCard, String msgName, Object msgObj){
        boolean blisRead = false;
        // Network failure of the completion request shows a confirm popup. Its user data string,
        // with "_确定消息" appended, is the msgName that completeSyncFailResultMsgHandle expects for
        // the confirm click, so the two strings must change together.
        if (idCard.equals(completeIdCard) && msgName.equals("DataSynchronizerUploadFail")){
            blisRead = true;
            TipsManage bussiness = (TipsManage)Factoray.getInstance().getBussiness("TipsManage");
            bussiness.setTipsInfo("网络异常，请重试！");
            bussiness.setSureText("确定");
            bussiness.setUserData("AppprogramCpaFallPageId_completeSyncFailMsgHandle_error");
            bussiness.showSureTipsPage();
            bussiness.clearPopupInfo();
        }
        return blisRead;
    }

    /**
     * 接收完成任务消息数据处理失败，用户点击确认后处理函数
     * @param idCard
     * @param msgName
     * @param msgObj
     * @return
     */
    protected boolean completeSyncFailResultMsgHandle(String idCard, String msgName, Object msgObj){
        boolean blisRead = false;
        // Confirming the network-failure popup resends the completion request; stepResultArrayList
        // is not rebuilt, so the earlier results go out again.
        if (idCard.equals("PopProcess") && msgName.equals("AppprogramCpaFallPageId_completeSyncFailMsgHandle_error_确定消息")){
            blisRead = true;
            sendCompleteTaskMsg();
        }
        return blisRead;
    }

    /**
     * 接收APP从后台返回消息处理
     * @param idCard
     * @param msgName
     * @param msgObj
     * @return
     */
    protected boolean appResume(String idCard, String msgName, Object msgObj){
        // Handles CpaUploadMsg whatever its idCard. The verdict is rerun with an empty step list
        // only when the detail page is shown, the task on it has the "appprogram" type key, its
        // package is installed and its phase needs no text upload. It returns false on every path,
        // so receiveMsg still passes the message on to the later handlers.
        boolean isRead = false;
        if (msgName.equals("CpaUploadMsg")){
            UIManager uiManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
            if (uiManager.isPageIn("51星球SDK详情页")){
                TaskFallPageOpenRecords records = (TaskFallPageOpenRecords)Factoray.getInstance().getTool("TaskFallPageOpenRecords");
                TaskBase taskBase = records.getTaskBase();
                if (taskBase.getObjTypeKey().equals("appprogram") && SystemTool.isInstall(taskBase.getAppPackageName()) && !isNeedUploadStepResult()){
                    //资源回到本页面,进入正常完成任务流程
                    pageResumeHelper(new ArrayList<>());
                }
            }
        }
        return isRead;
    }

    /**
     * 用户在点击提交任务后发起的提交步骤界面中点击提交按钮消息的处理函数
     * @param idCard
     * @param msgName
     * @param msgObj
     * @return
     */
    protected boolean uploadPopClickMsgHandle(String idCard, String msgName, Object msgObj){
        // The popup opened by openUploadPop sends the filled step list back as its param, and the
        // objKey check keeps out clicks from popups opened by other components. A msgObj or param
        // of the wrong class, or an exception inside pageResumeHelper, is caught and shown with
        // showErrTips.
        boolean blisRead = false;
        if (idCard.equals("PopUploadTaskPopId") && msgName.equals("PopUploadTaskPopUploadClickMsg")){
            try {
                ControlMsgParam msgParam = (ControlMsgParam) msgObj;
                //判断是否是本类弹出的弹窗
                if (msgParam.getObjKey().equals(completeIdCard)){
                    ArrayList<StepDataBase> stepDataBaseArrayList = (ArrayList<StepDataBase>)msgParam.getParam();
                    blisRead = true;
                    pageResumeHelper(stepDataBaseArrayList);
                }
            }catch (Exception e){
                showErrTips("底部按钮处理类","底部按钮处理类-弹窗确认提交任务点击消息处理-控件消息参数错误");
            }
        }
        return blisRead;
    }

    /**
     * 用户在点击继续试玩弹窗中点击继续试玩按钮消息的处理函数
     * @param idCard
     * @param msgName
     * @param msgObj
     * @return
     */
    protected boolean popGoOnClickMsgHandle(String idCard, String msgName, Object msgObj){
        boolean blisRead = false;
        if (idCard.equals("PopAwardNotQualifiedPopId") && msgName.equals("PopAwardNotQualifiedPopGoOnClickMsg")){
            try {
                ControlMsgParam msgParam = (ControlMsgParam) msgObj;
                //判断是否是本类弹出的弹窗
                if (SystemTool.isEmpty(msgParam.getObjKey())){//这个消息也可能是其它功能的弹窗发出的
                    return blisRead;
                }
                // The package name comes from the map built in sendOpenNotQualifiedPopMsg. The
                // click is consumed even when the app is no longer installed, but only an
                // installed app is reported with status "5" and reopened.
                if (msgParam.getObjKey().equals(popIdCard)){
                    HashMap map = (HashMap) msgParam.getParam();
                    String packageName = (String) map.get("packageName");
                    blisRead = true;
                    if (SystemTool.isInstall(packageName)){
                        sendActionUpload("5");
                        SystemTool.openApp(packageName);
                    }
                }
            }catch (Exception e){
                showErrTips("CPA步骤列表处理类","CPA步骤列表处理类-奖励未达标弹窗继续试玩点击消息处理-消息参数错误");
            }
        }
        return blisRead;
    }


    /**
     * 用户在中奖弹窗中点击按钮消息的处理函数
     * @param idCard
     * @param msgName
     * @param msgObj
     * @return
     */
    protected boolean popClickMsgHandle(String idCard, String msgName, Object msgObj){
        boolean blisRead = false;
        //弹窗确认点击
        if (idCard.equals("PopAwardQualifiedPopId") && msgName.equals("PopAwardQualifiedPopClickMsg")){
            ControlMsgParam msgParam = (ControlMsgParam)msgObj;
            // The award popup opened by sendOpenAwardQualifiedPop carries receiveObjKey as
            // reciveObjKey; only that match leads to the completion callback.
            String callBackObjKey = msgParam.getReciveObjKey();
            if (!SystemTool.isEmpty(callBackObjKey) && callBackObjKey.equals(receiveObjKey)){
                blisRead = true;
                sendTaskCompleteCallBackMsg();
            }
        }
        return blisRead;
    }

    /**
     * 用户在日历领取成功弹窗中点击日历提醒按钮消息的处理函数
     * @param idCard
     * @param msgName
     * @param msgObj
     * @return
     */
    protected boolean popsClickMsgHandle(String idCard, String msgName, Object msgObj){
        boolean blisRead = false;
        //日历弹窗确认点击
        if (msgName.equals("CpaTaskComptelePopClickMsg")){
            ControlMsgParam msgParam = (ControlMsgParam)msgObj;
            String callBackObjKey = msgParam.getReciveObjKey();
            if (!SystemTool.isEmpty(callBackObjKey) && callBackObjKey.equals(receiveObjKey)){
                blisRead = true;
                sendTaskCompleteCallBackMsg();
            }
        }
        return blisRead;
    }

    /**
     * 用户点击提交任务按钮后进入完成任务数据处理流程
     * @param idCard
     * @param msgName
     * @param msgObj
     * @return
     */
    protected boolean uploadTaskClickMsgHandle(String idCard, String msgName, Object msgObj){
        boolean blisRead = false;
        //提交任务按钮点击
        if (idCard.equals("51星球SDK详情页-倒计时控件层") && msgName.equals("MSG_CLICK")){
            blisRead = true;
            // Although blisRead was already set, returning false here lets the remaining handlers
            // in receiveMsg see the click for tasks of other types.
            if (isAppprogramType() == false){
                return false;
            }
            // Cleared on every submit so results from an earlier attempt never reach the next
            // request.
            stepResultArrayList.clear();
            try {
                //判断当前用户阶段是否需要填写文字截图数据
                UIBaseView uiBaseView = (UIBaseView) msgObj;
                if (isNeedUploadStepResult()){
                    //如果需要弹出填写数据窗口
                    long coolTime = updateErrRecord.getCoolTime();
                    // While the cool time is positive, a toast with the remaining seconds is shown
                    // and the click is consumed without opening the popup; a cool time of 30, for
                    // example, shows "请等待30秒后再提交！".
                    if (coolTime > 0){
                        //如果还在冷却中，则提示用户等待后再提交
                        TipsManage tipsManage = (TipsManage)Factoray.getInstance().getBussiness("TipsManage");
                        tipsManage.setTipsInfo("请等待"+coolTime+"秒后再提交！");
                        tipsManage.showToastTipsPage();
                        tipsManage.clearPopupInfo();
                        return true;
                    }
                    // The steps come from AppprogramStepDataHandle; the popup sends them back
                    // through uploadPopClickMsgHandle.
                    ArrayList<StepDataBase> list = ((AppprogramStepDataHandle) Factoray.getInstance().getTool("AppprogramStepDataHandle")).getStepList();
                    openUploadPop(list);
                }else {
                    //处理流水记录，相当于走正常的步骤列表
                    //以及完成任务提交的完成任务消息发送处理
                    pageResumeHelper(new ArrayList<>());

                }
            }catch (Exception e){
                showErrTips("底部按钮处理类","底部按钮处理类-提交任务点击消息处理-控件消息参数对象错误");
            }
        }
        return blisRead;
    }

    /**
     * 卡片检测完成消息后的处理函数
     * @param idCard
     * @param msgName
     * @param msgObj
     * @return
     */
    protected boolean cardNoDetectionMsgHandle(String idCard, String msgName, Object msgObj){
        boolean blisRead = false;
        //卡片检测后的处理完成发送
        if (idCard.equals(completeIdCard) && msgName.equals("CardPackDetectionCompleteMsg")){
            // Handles a reply tagged with completeIdCard, the idCard that sendCardDetection puts
            // on its request; once the card check is done, the completion request goes out.
            blisRead = true;
            sendCompleteTaskMsg();
        }
        return blisRead;
    }

    /**
     * 用户当前阶段的任务类别是否是app任务类型
     * @return
     */
    protected boolean isAppprogramType(){
        // A null task from the records makes this throw; the result is true only for the object
        // type key "appprogram".
        TaskBase taskBase = taskFallPageOpenRecords.getTaskBase();
        if (taskBase.getObjTypeKey().equals("appprogram")){
            return true;
        }
        return false;
    }

    /**
     * 设置流水项的结果信息，并返回
     * @param list
     * @return
     */
    protected ArrayList<StepResult> getStepResultList(ArrayList<StepDataBase> list){
        // Keeps only result steps, in list order, and calls creatStepResultObj on each before
        // reading getStepResult. An empty list yields an empty result list.
        ArrayList<StepResult> stepResultList = new ArrayList<>();
        for (int i=0;i<list.size();i++){
            StepDataBase stepDataBase = list.get(i);
            if (stepDataBase.isResultStep()){
                stepDataBase.creatStepResultObj();
                stepResultList.add(stepDataBase.getStepResult());
            }
        }
        return stepResultList;
    }

    /**
     * 返回返回没有完成任务的步骤号
     * @param list
     * @return
     */
    protected int isUserComplete(ArrayList<StepDataBase> list){
        // Scans result steps in order and returns the step code of the first one whose result
        // content is empty, parsed as an int; 0 means every result step has content. With codes
        // "1", "2" and "3" and step 2 left blank it returns 2, and pageResumeHelper then shows
        // "请完善第2步再提交！". A non-numeric step code throws NumberFormatException to the caller.
        for (int i=0;i<list.size();i++){
            StepDataBase stepDataBase = list.get(i);
            if (stepDataBase.isResultStep()){
                stepDataBase.creatStepResultObj();
                if (SystemTool.isEmpty(stepDataBase.getStepResult().getStepResultContent())){
                    return Integer.parseInt(stepDataBase.getStepCode());
                }

            }
        }
        return 0;
    }

    /**
     * 获取任务结果
     * @param config
     * @return
     * */
    protected int getLatterInspectResult(AppprogramTaskInfo taskBase, TaskPhaseConfig config){
        // Returns -1 when no task is in progress, or when the first in-progress task is not the
        // one on the landing page. Otherwise it returns the result code that LatterInspectTool
        // gives for a time window.
        LatterInspectTool latterInspectTool = (LatterInspectTool)Factoray.getInstance().getTool("LatterInspectTool");
        UserProgressAppprogramTaskManage model = (UserProgressAppprogramTaskManage)Factoray.getInstance().getModel("AppprogramUserProgressTaskManage");
        //获取用户当前进行中的任务对象
        if (model.getProgressTaskList().isEmpty()){
            return -1;
        }
        UserProgressAppprogramTask userTaskObj = (UserProgressAppprogramTask) model.getProgressTaskList().get(0);
        TaskBase taskBaseTmp = taskFallPageOpenRecords.getTaskBase();
        //判断落地页显示的任务和用户当前进行中的任务是否是同一个
        if (!taskBaseTmp.getObjKey().equals(AppprogramTaskBaseObjKeyTransitionTool.userPlayingTaskObjToTaskBaseObjKey(userTaskObj))){
            return -1;
        }
        //判断是否超过体验时间
        long nowTimeL = Long.parseLong(userTaskObj.getApplyTaskTime());
        // applyTaskTime is treated as seconds and the window is built in milliseconds. With
        // applyTaskTime "1000" and appTiYanTime "60", startTimeL = (1000 − 60) × 1000 = 940000 and
        // endTimeL = 60 × 1000 plus the stored tiYanTime. An empty appTiYanTime gives a start of
        // applyTaskTime × 1000 and an end of 0.
        long startTimeL = (nowTimeL - (!SystemTool.isEmpty(config.getAppTiYanTime())?Long.parseLong(config.getAppTiYanTime()):0))*1000;
        long endTimeL = !SystemTool.isEmpty(config.getAppTiYanTime())?Long.parseLong(config.getAppTiYanTime())*1000+userTaskObj.getTiYanTime():0;
        return latterInspectTool.getLatterResultObj(taskBase,startTimeL,endTimeL).getResultCode();
    }

    /**
     * 联网完成任务消息发送流程处理
     * @param list
     */
    protected void pageResumeHelper(ArrayList<StepDataBase> list){
        // Reads the task and, from its first award type, the phase for the current phase key, then
        // acts on the verdict. A verdict of -1, or any code outside 0 to 3, matches no case and
        // does nothing.
        TaskFallPageOpenRecords records = (TaskFallPageOpenRecords)Factoray.getInstance().getTool("TaskFallPageOpenRecords");
        AppprogramTaskInfo taskBase = (AppprogramTaskInfo) records.getTaskBase();
        AwardType awardType = (AwardType) taskBase.getAwardTypeObjList().get(0);
        TaskPhaseConfig taskPhaseConfig = awardType.getTaskPhaseObj(records.getAppprogramPhaseObjKey());
        int resultCode = getLatterInspectResult(taskBase, taskPhaseConfig);
        switch (resultCode)
        {
            //任务有效
            case 0:
                // With the empty list passed when no upload is needed, isUserComplete returns 0
                // and the request goes out with an empty result list.
                int userCompleteResult = isUserComplete(list);//判断用户是否完成了任务
                if (userCompleteResult==0){
                    stepResultArrayList = getStepResultList(list);
                    if (taskPhaseConfig.getPhaseFlags().equals("铜牌")){
                        sendCompleteTaskMsg();
                    }else {
                        sendCompleteTaskMsg();
                    }
                }else {
                    // An incomplete step shows a 3-second toast naming the first blank step, and
                    // nothing is sent.
                    TipsManage tipsManage = (TipsManage)Factoray.getInstance().getBussiness("TipsManage");
                    tipsManage.setTipsInfo("请完善第"+userCompleteResult+"步再提交！");
                    tipsManage.setCountDown(3);
                    tipsManage.showToastTipsPage();
                }
                break;
            case 1://任务未达标
                // An empty description makes sendOpenNotQualifiedPopMsg fall back to its default
                // text.
                sendOpenNotQualifiedPopMsg("",taskBase.getAppPackageName());
                break;
            //非本平台安装
            case 2:
                sendOpenInstallPop();
                break;
            //体验时长未达到
            case 3:
                // Remaining seconds are the required seconds plus the stored seconds, minus the
                // measured seconds: appTiYanTime "60", a stored tiYanTime of 30000 ms and 45
                // measured seconds give 60 + 30 − 45 = 45.
                long nowTiYang = getAppTiYanTime(taskBase,taskPhaseConfig);
                long canTiYan = getAppTiYanTime(taskPhaseConfig);
                long sy = canTiYan - nowTiYang;
                sendOpenNotQualifiedPopMsg("体验时长未达到！还剩"+sy+"秒！",taskBase.getAppPackageName());
                break;
        }
    }

    /**
     * 获取阶段要求的体验秒数加上已累计的体验秒数
     * @param config
     * @return
     */
    protected long getAppTiYanTime(TaskPhaseConfig config){
        // Needs a non-empty progress list and a numeric appTiYanTime, or it throws. The stored
        // tiYanTime is in milliseconds and is cut to whole seconds, so "60" plus 30500 ms gives
        // 90.
        UserProgressAppprogramTaskManage userProgressAppprogramTaskManage = (UserProgressAppprogramTaskManage) Factoray.getInstance().getModel("AppprogramUserProgressTaskManage");
        UserProgressAppprogramTask task = (UserProgressAppprogramTask) userProgressAppprogramTaskManage.getProgressTaskList().get(0);
        return Long.parseLong(config.getAppTiYanTime())+ task.getTiYanTime()/1000;
    }


    /**
     * 发送完成任务消息给HTTP
     */
    protected void sendCompleteTaskMsg(){
        // The behaviour report runs on its own thread, so it may reach the message object after
        // the completion request does.
        sendActionUpload("6");
        MediaInfoManage mediaInfo = (MediaInfoManage) Factoray.getInstance().getModel(MediaInfoManage.objKey);
        AppprogramTaskInfo baseLibTaskBase = (AppprogramTaskInfo) taskFallPageOpenRecords.getTaskBase();
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap map = new HashMap();
        controlMsgParam.setParam(map);
        // The idCard entry is completeIdCard, the same key the upload success and failure handlers
        // compare against.
        map.put("idCard",completeIdCard);
        map.put("objectTypeKey",baseLibTaskBase.getObjTypeKey());
        map.put("mediaKey",mediaInfo.getMediaKey());
        map.put("mediaProductID",mediaInfo.getAppKey());
        map.put("taskKey",baseLibTaskBase.getTaskKey());
        map.put("vendorKey",baseLibTaskBase.getVendorKey());
        map.put("taskStageObjectKey",taskFallPageOpenRecords.getAppprogramPhaseObjKey());
        map.put("mediaAdditionalInfo",mediaInfo.getMediaCustomExtensionInfo());
        map.put("taskObjKey",baseLibTaskBase.getObjKey());
        map.put("stairTypeKey",getStairTypeKey());//当前阶段的stairTypeKey
        // The list object itself goes into the map, so whatever it holds at send time is what goes
        // out.
        map.put("stepResultList",stepResultArrayList);
        Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartUpload","HttpApiAppprogramCompleteTaskDataSync","",controlMsgParam);

    }

    /**
     * 请求卡组
     * @param config
     */
    protected void sendCardDetection(TaskPhaseConfig config){
        ControlMsgParam param= new ControlMsgParam();
        HashMap map = new HashMap();
        // Sends the phase's user money; a reply carrying completeIdCard is picked up by
        // cardNoDetectionMsgHandle.
        map.put("money",config.getUserPhaseMoney());
        map.put("idCard",completeIdCard);
        param.setParam(map);
        Factoray.getInstance().getMsgObject().sendMessage("CardPackDetectionMsg","","",param);
    }

    /**
     * 发送点击行为数据
     * @param state
     */
    protected void sendActionUpload(final String state){
        // state is final so the anonymous Runnable can read it. The task is read when the thread
        // runs, not when this method is called, and a null task sends nothing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                TaskBase taskBase = taskFallPageOpenRecords.getTaskBase();
                if (taskBase!=null){
                    ControlMsgParam controlMsgParam = new ControlMsgParam();
                    HashMap map = new HashMap();
                    controlMsgParam.setParam(map);
                    map.put("idCard","appSendActionUpload");
                    map.put("objectTypeKey",taskBase.getObjTypeKey());
                    map.put("vendorKey",taskBase.getVendorKey());
                    map.put("taskKey",taskBase.getTaskKey());
                    map.put("status",state);
                    Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartUpload","HttpApiUserBehaviorReportSync","",controlMsgParam);
                }
            }
        }).start();
    }

    /**
     * 当前阶段的阶段类型key.
     * @return
     */
    protected String getStairTypeKey(){
        // Reads the phase for whatever phase key the records hold at the time of the call.
        return getNowTaskPhase().getStairTypeKey();
    }

    /**
     * 打开步骤截图上传页
     */
    protected void openUploadPop(ArrayList<StepDataBase> list){
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        // The objKey completeIdCard lets uploadPopClickMsgHandle recognise the submit click from
        // this popup.
        controlMsgParam.setObjKey(completeIdCard);
        controlMsgParam.setParam(list);
        Factoray.getInstance().getMsgObject().sendMessage("PopUploadTaskPopOpenMsg","PopUploadTaskPopId","",controlMsgParam);
    }

    /**
     * 判断用户当前阶段是否有文字截图数据上传
     * @return
     */
    protected boolean isNeedUploadStepResult(){
        // Inspects only the first award type. It returns true as soon as any step of the current
        // phase has the type "writeTextValiata", and false for a phase with no steps.
        AppprogramTaskInfo baseLibTaskBase = (AppprogramTaskInfo) taskFallPageOpenRecords.getTaskBase();
        AwardType awardType = (AwardType) baseLibTaskBase.getAwardTypeObjList().get(0);
        TaskPhaseConfig taskPhase = awardType.getTaskPhaseObj(taskFallPageOpenRecords.getAppprogramPhaseObjKey());
        for(int i=0;i<taskPhase.getStepObjList().size();i++){
            String lastAuditStepTypeKey = ((StepBase)taskPhase.getStepObjList().get(i)).getStepType();
            if (lastAuditStepTypeKey.equals("writeTextValiata")){//如果当前阶段中有文字数据上传，就先打开文字数据上传页进行文字录入
                return true;
            }
        }
        return false;
    }

    /**
     * 发送打开未完成任务或任务失败的弹窗
     */
    protected void sendOpenNotQualifiedPopMsg(String des,String packageName){
        String desText;
        // packageName travels in the param so popGoOnClickMsgHandle can reopen the app.
        if (SystemTool.isEmpty(des)){
            desText = "请按规定进行任务!";
        }else {
            desText = des;
        }
        ControlMsgParam param = new ControlMsgParam();
        param.setObjKey(popIdCard);
        HashMap map = new HashMap();
        map.put("des",desText);
        map.put("packageName",packageName);
        param.setParam(map);
        Factoray.getInstance().getMsgObject().sendMessage("PopAwardNotQualifiedPopOpenMsg","PopAwardNotQualifiedPopId","",param);
    }

    /**
     * 打开重复安装提示
     *
     */
    protected void sendOpenInstallPop(){
        // The objKey popIdCard is what InstallPopClickMsgHandle checks before uninstalling.
        ControlMsgParam param = new ControlMsgParam();
        HashMap map = new HashMap();
        map.put("des","请不要使用非本平台安装方式进行安装");
        map.put("buttonDes","卸载重装");
        param.setParam(map);
        param.setObjKey(popIdCard);
        Factoray.getInstance().getMsgObject().sendMessage("PopInstallTipsOpenMsg","PopInstallTipsId","",param);
    }

    /**
     * 获取用户在指定任务阶段上体验的秒数
     * @param taskBase
     * @param stageBase
     * @return
     */
    protected long getAppTiYanTime(AppprogramTaskInfo taskBase, TaskPhaseConfig stageBase){
        // Asks AppRunDetectionTool for the package's run duration from (applyTaskTime −
        // appTiYanTime) seconds, converted to milliseconds, up to now, and returns whole seconds.
        // applyTaskTime "1000" and appTiYanTime "60" give a window from 940000 ms to the current
        // time.
        UserProgressAppprogramTaskManage userProgressAppprogramTaskManage = (UserProgressAppprogramTaskManage) Factoray.getInstance().getModel("AppprogramUserProgressTaskManage");
        UserProgressAppprogramTask task = (UserProgressAppprogramTask) userProgressAppprogramTaskManage.getProgressTaskList().get(0);
        long nowTimeL = Long.parseLong(task.getApplyTaskTime());
        long startTimeL = (nowTimeL - Long.parseLong(stageBase.getAppTiYanTime()))*1000;
        long endTimeL = SystemTool.currentTimeMillis();
        //体验时间
        AppRunDetectionTool appRunDetectionTool = (AppRunDetectionTool) Factoray.getInstance().getTool(FrameKeyDefine.AppRunDetectionTool);
        long tiYanTime = appRunDetectionTool.getAppDurationLong(EnvironmentTool.getInstance().getActivity(),taskBase.getAppPackageName(),startTimeL,endTimeL);
        return (tiYanTime/1000);
    }

    /**
     * 处理完成任务消息发送成功后的处理函数
     */
    protected void completeSucHelper(){
        // The statistic "8" is sent first. comleteSync then clears progress and stores the order
        // for the phase the records still hold, and only after that is the phase key saved and the
        // landing page init message sent.
        AppCpaStatisticsTool appCpaStatisticsTool = (AppCpaStatisticsTool)Factoray.getInstance().getTool("AppCpaStatisticsTool");
        appCpaStatisticsTool.sendStatistics("8");
        comleteSync();
        //记录当前完成的是哪一阶段，方便处理完成阶段配置
        completePhaseObjKey = taskFallPageOpenRecords.getAppprogramPhaseObjKey();
        sendFallPageInitMsg();
        TaskPhaseConfig config = getNowTaskPhase();
        // getNowTaskPhase reads the records' phase key after the init message has been sent. The
        // money is that phase's user money plus the bonus from getAddMoney, so "1.5" and a 0.5
        // bonus give 2.0.
        float money = BzSystemTool.numAdd(Float.parseFloat(config.getUserPhaseMoney()), this.getAddMoney(config));
        // The calendar popup opens whenever the completed phase is not the last one; otherwise the
        // award popup shows the money.
        if (isCanShowCalendarPop()){
            openCalendarPop();
        }else {
            if(getNowTaskPhase().getPhaseEntryType().equals("personal")) {
                sendOpenAwardQualifiedPop(String.valueOf(money));
            }else {
                sendOpenAwardQualifiedPop(String.valueOf(money));
            }
        }
    }
    /**
     * Takes the bonus from TaskPhaseStateDetectionTool, chosen by whether the entry type is
     * "personal" and by the phase flags.
     */
    protected float getAddMoney(TaskPhaseConfig config){
        TaskPhaseStateDetectionTool tool = (TaskPhaseStateDetectionTool) Factoray.getInstance().getTool("TaskPhaseStateDetectionTool");
        return tool.getAddMoney(config.getPhaseEntryType().equals("personal"), config.getPhaseFlags());
    }

    /**
     * 打开日历弹窗
     */
    protected void openCalendarPop(){
        // Sent with no idCard; popsClickMsgHandle recognises the click by msgName and by this
        // reciveObjKey.
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap map = new HashMap();
        controlMsgParam.setReciveObjKey(receiveObjKey);
        controlMsgParam.setParam(map);
        Factoray.getInstance().getMsgObject().sendMessage("CpaTaskComptelePopOpenMsg","","",controlMsgParam);
    }

    /**
     * 是否需要显示
     * @return
     */
    protected boolean isNeedSetCalendar(){
        // True only when UniversalStorage allows a calendar and the completed phase is not the
        // last one.
        return ((UniversalStorage)Factoray.getInstance().getModel("UniversalStorage")).isGiveCalendar() && !nowPhaseIsLastPhase();
    }

    /**
     * 是否可以显示日历弹窗
     * @return
     */
    protected boolean isCanShowCalendarPop(){
        // Depends only on the completed phase's position: true when completePhaseObjKey names a
        // phase before the last.
        return !nowPhaseIsLastPhase();
    }

    /**
     * 判断用户当前处理的完成任务是否还有下一阶段，或是最后一个培养阶段
     */
    protected boolean nowPhaseIsLastPhase(){
        // Looks for completePhaseObjKey in the first award type's phase list and returns false
        // only if the key sits before the last index. With three phases, a key at index 1 gives
        // false, a key at index 2 gives true, and a key not found, or an empty one, gives true.
        AppprogramTaskInfo taskBase = (AppprogramTaskInfo)taskFallPageOpenRecords.getTaskBase();
        for (int i=0;i<((AwardType)taskBase.getAwardTypeObjList().get(0)).getTaskPhaseObjList().size();i++){
            TaskPhaseConfig taskPhaseConfig = (TaskPhaseConfig)((AwardType)taskBase.getAwardTypeObjList().get(0)).getTaskPhaseObjList().get(i);
            if (taskPhaseConfig.getObjKey().equals(completePhaseObjKey)){
                if (i<((AwardType)taskBase.getAwardTypeObjList().get(0)).getTaskPhaseObjList().size()-1){
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 完成任务后数据同步
     */
    protected void comleteSync(){
        //清除我的任务中对应任务信息
        clearPlayingData();
        addRePlayList();
    }

    /**
     * 发送落地页初始化消息
     */
    protected void sendFallPageInitMsg(){
        // Sends an empty string as the param; completeSucHelper calls this only after saving
        // completePhaseObjKey.
        Factoray.getInstance().getMsgObject().sendMessage("AppprogramCpaFallPageInitStartMsg","AppprogramCpaFallPageId","","");
    }

    /**
     * 清除用户进行中的任务数据
     */
    protected void clearPlayingData(){
        UserProgressAppprogramTaskManage taskTaskManage = (UserProgressAppprogramTaskManage)Factoray.getInstance().getModel("AppprogramUserProgressTaskManage");
        // Empties the in-progress list; while it stays empty, getLatterInspectResult returns -1
        // and the progress-based duration methods would throw.
        taskTaskManage.clearList();
    }

    /**
     * 把用户当前阶段保存的播放相关数据到我的播放里
     */
    protected void addRePlayList(){
        MediaInfoManage mediaInfo = (MediaInfoManage) Factoray.getInstance().getModel(MediaInfoManage.objKey);
        TaskBase baseLibTaskBase = taskFallPageOpenRecords.getTaskBase();
        // The stage model is looked up by the task's objKey plus "_AppprogramTaskStageManage" and
        // filled with task and media identifiers. The same key is checked before adding, so a
        // stage already in the replay data is not added twice.
        String taskStageObjKey = baseLibTaskBase.getObjKey()+"_AppprogramTaskStageManage";
        AppprogramTaskStage stageManage = (AppprogramTaskStage) Factoray.getInstance().getModel(taskStageObjKey);
        stageManage.setVendorKey(baseLibTaskBase.getVendorKey());
        stageManage.setObjectTypeKey(baseLibTaskBase.getObjTypeKey());
        stageManage.setTaskKey(baseLibTaskBase.getTaskKey());
        stageManage.setMediaKey(mediaInfo.getMediaKey());
        stageManage.setMediaProductId(mediaInfo.getMediaAppId());
        stageManage.setMediaUserId(mediaInfo.getUserID());
        stageManage.setDeviceId(mediaInfo.getDeviceID());
        // The order list is changed in place, so the stage model gains or updates the order for
        // the current phase before it is stored.
        ArrayList<AppprogramOrderInfo> orderList = stageManage.getOrderObjectList();
        creatOrderInfoObj(orderList);
        AppprogramRePlayManage rePlayData = (AppprogramRePlayManage) Factoray.getInstance().getModel("AppprogramMyReplayData");
        if (!rePlayData.isInTaskStageList(taskStageObjKey)){
            rePlayData.addList(stageManage);
        }
    }

    /**
     * 创建订单信息对象 如果taskStageManage对象中的订单列表中无当前阶段的订单，就创建一个订单对象
     */
    protected void creatOrderInfoObj(ArrayList<AppprogramOrderInfo> orderInfoList){
        // If several orders match the current phase key, the last one wins; with none, a new order
        // is appended to the list. Every field, the stage key included, is then copied from the
        // "AppprogramOrderInfo" model.
        AppprogramOrderInfo stageOrderObj = null;
        for(int i=0;i<orderInfoList.size();i++){
            AppprogramOrderInfo orderInfo = orderInfoList.get(i);
            //判断订单是否属于当前阶段
            if (orderInfo.getStageObjectKey().equals(taskFallPageOpenRecords.getAppprogramPhaseObjKey())){
                stageOrderObj = orderInfo;
            }
        }
        if (stageOrderObj==null){
            stageOrderObj = new AppprogramOrderInfo();
            orderInfoList.add(stageOrderObj);
        }
        AppprogramOrderInfo orderInfoBase =  (AppprogramOrderInfo)Factoray.getInstance().getModel("AppprogramOrderInfo");
        stageOrderObj.setVendorKey(orderInfoBase.getVendorKey());
        stageOrderObj.setObjectTypeKey(orderInfoBase.getObjectTypeKey());
        stageOrderObj.setTaskKey(orderInfoBase.getTaskKey());
        stageOrderObj.setStageObjectKey(orderInfoBase.getStageObjectKey());
        stageOrderObj.setTaskName(orderInfoBase.getTaskName());
        stageOrderObj.setStageName(orderInfoBase.getStageName());
        stageOrderObj.setOrderStartTime(orderInfoBase.getOrderStartTime());
        stageOrderObj.setOrderEndTime(orderInfoBase.getOrderEndTime());
        stageOrderObj.setAuditTime(orderInfoBase.getAuditTime());
        stageOrderObj.setOrderStatus(orderInfoBase.getOrderStatus());
        stageOrderObj.setMediaKey(orderInfoBase.getMediaKey());
        stageOrderObj.setMediaProductID(orderInfoBase.getMediaProductID());
        stageOrderObj.setMediaUserID(orderInfoBase.getMediaUserID());
        stageOrderObj.setDeviceID(orderInfoBase.getDeviceID());
        stageOrderObj.setMediaAdditionalInfo(orderInfoBase.getMediaAdditionalInfo());
        stageOrderObj.setNewAward(orderInfoBase.isNewAward());
        stageOrderObj.setStairTypeKey(orderInfoBase.getStairTypeKey());
        stageOrderObj.setVendorUserID(orderInfoBase.getVendorUserID());
        stageOrderObj.setObjKey(orderInfoBase.getObjKey());
    }


    /**
     * 打开完成任务消息弹窗
     * @param money
     */
    protected void sendOpenAwardQualifiedPop(String money){
        ControlMsgParam param = new ControlMsgParam();
        HashMap map = new HashMap();
        // money is the string built in completeSucHelper; receiveObjKey lets popClickMsgHandle
        // answer this popup's click.
        map.put("money",money);
        param.setReciveObjKey(receiveObjKey);
        param.setParam(map);
        Factoray.getInstance().getMsgObject().sendMessage("PopAwardQualifiedPopOpenMsg","PopAwardQualifiedPopId","",param);
    }

    /**
     * 发送任务完成回调消息
     */
    protected void sendTaskCompleteCallBackMsg(){
        ControlMsgParam param = new ControlMsgParam();
        HashMap map = new HashMap();
        param.setParam(map);
        // The callback carries the JSON from getCompleteCallBackJson under the key "msg".
        map.put("msg",getCompleteCallBackJson());
        Factoray.getInstance().getMsgObject().sendMessage("CallBackTaskCompleteMsg","CallBackMsgId","",param);
    }

    /**
     * 获取完成任务Json数据
     * @return
     */
    protected String getCompleteCallBackJson(){
        // Built for completePhaseObjKey, so it has to run after completeSucHelper has saved that
        // key and addRePlayList has stored the order. The result is a JSON array with one element,
        // serialised by Gson.
        AppprogramRePlayManage rePlayManage = (AppprogramRePlayManage)Factoray.getInstance().getModel("AppprogramMyReplayData");
        AppprogramOrderInfo orderInfo = rePlayManage.getPhaseOrderObj(completePhaseObjKey);
        TaskPhaseConfig taskPhaseConfig = getTaskPhase(completePhaseObjKey);
        ArrayList<TaskAwardOrderInfo> list = new ArrayList<>();
        TaskAwardOrderInfo awardOrderInfo = new TaskAwardOrderInfo();
        // The money is computed again from the order's stage key and rounded by keepTwoDecimals.
        float money = getPhaseMoney(orderInfo.getStageObjectKey());
        float money1 = BzSystemTool.keepTwoDecimals(money);
        awardOrderInfo.setMoney(money1);
        awardOrderInfo.setOrderKey(orderInfo.getObjKey());
        awardOrderInfo.setTaskObjKey(taskFallPageOpenRecords.getTaskBase().getObjKey());
        awardOrderInfo.setOrderType(getOrderType(taskPhaseConfig));
        // getCardType also resets the shared CardInfo when the state is 1 or 2, so building this
        // JSON has that side effect.
        awardOrderInfo.setUseCardType(getCardType(taskPhaseConfig));
        list.add(awardOrderInfo);
        Gson gson = new Gson();
        String aStr = gson.toJson(list);
        return aStr;
    }

    /**
     * 判断任务阶段的订单类型
     * @param config
     * @return
     */
    protected int getOrderType(TaskPhaseConfig config){
        BelreDexSDK sdk = BelreDexSDK.getInstance();
        // Type 2 needs an open platform, a competitor task and phase sort "1". Otherwise a
        // "personal" entry type gives 1 and anything else gives 0, so a "personal" phase with sort
        // "2" gives 1.
        int orderType = 0;
        if(sdk.isOpenPlatform() && config.getTaskBase().isCompetitor()  && config.getPhaseSort().equals("1")){
            orderType = 2;
        }else{
            if(config.getPhaseEntryType().equals("personal")){
                orderType = 1;
            }else{
                orderType = 0;
            }
        }
        return orderType;
    }

    /**
     * 获取阶段卡片使用状态，状态为1或2时重置卡片信息
     * @return
     */
    protected int getCardType(TaskPhaseConfig config){
        // A state of 1 or 2 sets the card type and bonus in CardInfo to 0; other states leave
        // CardInfo unchanged.
        int state = tool.getPhaseCardState(config);
        if(state==1||state==2){
            cardInfo.setCardType(0);
            cardInfo.setAddMoney(0);
        }
        return state;
    }

    /**
     * 获取指定阶段的收益(阶段收益+加成收益)
     * @param stageObjKey
     * @return
     */
    protected float getPhaseMoney(String stageObjKey){
        // Returns 0 when the task has no award types. Otherwise it returns user money plus bonus,
        // the money parsed as a float, for the named phase of the first award type.
        AppprogramTaskInfo taskBase = (AppprogramTaskInfo) taskFallPageOpenRecords.getTaskBase();
        if(taskBase.getAwardTypeObjList().size()>0){
            AwardType awardType = (AwardType) ((AppprogramTaskInfo) taskBase).getAwardTypeObjList().get(0);
            TaskPhaseConfig taskPhase = awardType.getTaskPhaseObj(stageObjKey);
            return BzSystemTool.numAdd(Float.parseFloat(taskPhase.getUserPhaseMoney()) , getAddMoney(taskPhase));
        }
        return 0;
    }

    /**
     * @return taskPhaseObj
     * */
    protected TaskPhaseConfig getNowTaskPhase(){
        // Looks up the phase by the records' current phase key, unlike getTaskPhase, which takes
        // the key as an argument.
        TaskFallPageOpenRecords records = (TaskFallPageOpenRecords)Factoray.getInstance().getTool("TaskFallPageOpenRecords");
        AppprogramTaskInfo taskBase = (AppprogramTaskInfo) records.getTaskBase();
        AwardType awardType = (AwardType) taskBase.getAwardTypeObjList().get(0);
        TaskPhaseConfig taskPhaseConfig = awardType.getTaskPhaseObj(records.getAppprogramPhaseObjKey());
        return taskPhaseConfig;
    }

    /**
     * 获取品类任务完成阶段对象
     * @param stageObjKey
     * @return
     */
    protected TaskPhaseConfig getTaskPhase(String stageObjKey){
        // getCompleteCallBackJson calls this with completePhaseObjKey, so the callback describes
        // the completed phase and not the records' current one.
        TaskFallPageOpenRecords records = (TaskFallPageOpenRecords)Factoray.getInstance().getTool("TaskFallPageOpenRecords");
        AppprogramTaskInfo taskBase = (AppprogramTaskInfo) records.getTaskBase();
        AwardType awardType = (AwardType) taskBase.getAwardTypeObjList().get(0);
        return awardType.getTaskPhaseObj(stageObjKey);
    }
}
