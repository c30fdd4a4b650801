/*
 * Drives the verification flow of an audit task's fall page by reacting to framework messages
 * passed to receiveMsg. When the page opens, it starts task detection for the task held in the
 * shared TaskFallPageOpenRecords tool and asks the page to initialize. When detection for that
 * task completes, it requests a card info sync; a successful sync leads to openPageHelper, which
 * initializes the page or first fetches a gain task's details, then sends a timeout, other-task or
 * audit-failure popup as the task's state requires. Network failures raise a confirm popup, and
 * its confirm message re-sends the same request. A separate branch reacts to resource download
 * apply and complete replies tagged with assetApplyIdFlag.
 */
package com.belredex.xqll.business.controller.audit.fallPage.helper.component;

import android.content.Context;
import android.widget.Toast;

import com.belredex.xqll.business.controller.BzSystemTool;
import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.dataSync.bztool.resocurce.FileDownload;
import com.belredex.xqll.business.controller.dataSync.helper.component.general.ResourceFileDownloadHandle;
import com.belredex.xqll.business.controller.listPage.bztool.audit.PhaseGetStateTool;
import com.belredex.xqll.business.controller.listPage.bztool.audit.TaskExecutionValidationTool;
import com.belredex.xqll.business.controller.taskDetection.bztool.TaskDetectionBase;
import com.belredex.xqll.business.controller.taskDetection.bztool.TaskDetectionFactory;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AppprogramTaskManage;
import com.belredex.xqll.business.model.audit.auditTaskManage.AuditTaskInfo;
import com.belredex.xqll.business.model.audit.auditTaskManage.AuditTaskManage;
import com.belredex.xqll.business.model.audit.auditTaskManage.PhaseBase;
import com.belredex.xqll.business.model.game.gameTaskManage.GameTaskManage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage;
import com.belredex.xqll.business.tool.ImageUploadSaveUrlManage;
import com.belredex.xqll.business.tool.NeedUpdateTaskListTool;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.business.tool.TaskPlayInfo;
import com.belredex.xqll.business.tool.TaskPlayingVerificationTool;
import com.belredex.xqll.business.view.TipsManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.ui.iteration.UIKeyDefine;
import com.belredex.xqll.ui.iteration.bussiness.UIManager;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/***********************************************************
 * 
 * 功能描述：落地页任务验证处理类
 * 
 **********************************************************/

public class FallPageTaskVerificationHandle extends ComponentBase {
    // 申请下载资源标识
    protected String assetApplyIdFlag = "FallPageTaskVerificationHandleAssset";

    // 文件下载列表
    protected ArrayList<FileDownload> fileDownloadList = new ArrayList<FileDownload>();

    /**
     * Id this component puts into card sync and task detail sync requests; cardSyncSucMsgHandle
     * accepts only replies whose target equals it, and it also prefixes the card sync retry popup
     * user data.
     */
    protected String idCard = "fallPageTaskVerificationHandle";

    /**
     * Id put into the gain task detail request; replies addressed to it reach the gainDownload
     * handlers, and it also prefixes the user data that gainDownloadErrorRetryMsgHandle matches
     * after a failed fetch.
     */
    protected String gainIdCard = "gainFallPageTaskVerificationHandle";

    // 任务执行检测工具
    protected TaskExecutionValidationTool taskExecutionValidationToolObj = (TaskExecutionValidationTool) Factoray.getInstance().getTool("TaskExecutionValidationTool");

    // 获取任务阶段状态工具
    protected PhaseGetStateTool phaseGetStateTool = (PhaseGetStateTool) Factoray.getInstance().getTool("PhaseGetStateTool");

    // 任务落地页打开记录
    protected TaskFallPageOpenRecords taskFallPageOpenRecords = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");

    // 任务检测工具
    protected TaskDetectionFactory taskDetectionFactory = (TaskDetectionFactory) Factoray.getInstance().getTool("TaskDetectionTool");

    // 需要更新的任务表
    protected NeedUpdateTaskListTool needUpdateTaskListTool = (NeedUpdateTaskListTool) Factoray.getInstance().getTool("NeedUpdateTaskListTool");

    /**
     * Tries each handler in a fixed order and stops at the first one that returns true, so at most
     * one handler consumes a message. The result tells the caller whether the message was
     * consumed. detectionCompleteMsgHandle runs before the page open handler and matches on the
     * message name alone, comparing the target only afterwards.
     */
    @Override
    public boolean receiveMsg(String target, String msgName, Object msgObj) {
        boolean flag = false;

        /** 申请下载资源成功 **/
        flag = applyDownloadSucMsgHandle(target, msgName, msgObj);
        /** 资源下载完成处理完成 **/
        if(!flag)
            flag = applyDownloadFinishMsgHandle(target, msgName, msgObj);
        /** 任务检测完成 **/
        if(!flag)
            flag = detectionCompleteMsgHandle(target, msgName, msgObj);
        /** 页面打开 **/
        if(!flag)
            flag = pageOpenMsgHandle(target, msgName, msgObj);
        /** 同步的任务信息-获取单个任务信息 **/
        if(!flag)
            flag = gainDownloadSucMsgHandle(target, msgName, msgObj);
        /** 同步的任务信息-获取单个任务信息失败 **/
        if(!flag)
            flag = gainDownloadErrorMsgHandle(target, msgName, msgObj);
        /** 同步的任务信息-获取单个任务信息失败之后的重试消息 **/
        if(!flag)
            flag = gainDownloadErrorRetryMsgHandle(target, msgName, msgObj);
        /** 重试初始化页面 **/
        if(!flag)
            flag = reTryInitMsgHandle(target, msgName, msgObj);
        /** 卡片信息同步完成 **/
        if(!flag)
            flag = cardSyncSucMsgHandle(target, msgName, msgObj);
        /** 同步的卡片信息-获取卡片请求失败之后的重试消息 **/
        if(!flag)
            flag = cardNetWorkFailRetry(target, msgName, msgObj);

        // False means no handler recognized the target and message name pair.
        return flag;
    }

    // 申请下载单个资源成功
    protected boolean applyDownloadSucMsgHandle(String target, String msgName, Object msgObj) {
        // Local idCard shadows the field: here the target must be the download handler's id, not
        // this component's. Only replies whose DOWNLOAD_FLAG equals assetApplyIdFlag are consumed,
        // so replies to other components' requests fall through to the remaining handlers.
        String idCard = "ResourceFileDownloadHandle";

        boolean flag = false;

        // target and msgName are dereferenced, so both must be non-null.
        if(target.equals(idCard) && msgName.equals("ResourceFileDownloadAppLySuc")) {
            try {
                // 参数转换
                ControlMsgParam controlMsgParam = (ControlMsgParam) msgObj;

                // (1)判断是何时申请资源
                HashMap<String, Object> paramMap = (HashMap<String, Object>) controlMsgParam.getParam();
                Object downLoadFlag = paramMap.get(ResourceFileDownloadHandle.CustomConst.DOWNLOAD_FLAG);// 请求下载标识
                // A missing flag makes downLoadFlag null; the resulting exception is caught below
                // and flag stays false.
                if(downLoadFlag.equals(assetApplyIdFlag)) {
                    applyDownloadAssetsSucHandle(controlMsgParam);

                    flag = true;
                }
            } catch(Exception e) {
                // Any cast or lookup failure in the parameters lands here: a toast tip is shown
                // and false is returned, so receiveMsg keeps trying the later handlers.
                TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
                tipsManage.setTipsInfo("任务信息展示列表页面处理业务,申请下载资源成功,传参错误");
                tipsManage.showToastTipsPage();
                tipsManage.clearPopupInfo();
            }
        }

        return flag;
    }

    /**
     * Handles the download handler's completion reply. For this component's flag it first
     * refreshes the switch-page popup with the task's local icon, then asks the download handler
     * to drop its instance for the flag. The order matters because the icon update reads the file
     * that has just been downloaded.
     */
    protected boolean applyDownloadFinishMsgHandle(String target, String msgName, Object msgObj) {
        String idCard = "ResourceFileDownloadHandle";

        String messageId = "ResourceFileDownloadComplete";

        boolean flag = false;

        if(target.equals(idCard) && msgName.equals(messageId)) {
            try {
                // 参数转换
                ControlMsgParam controlMsgParam = (ControlMsgParam) msgObj;

                // (1)判断是何时申请资源
                HashMap<String, Object> paramMap = (HashMap<String, Object>) controlMsgParam.getParam();
                // A flag value that is not a String throws ClassCastException, which the catch
                // turns into a toast tip.
                String downLoadFlag = (String) paramMap.get(ResourceFileDownloadHandle.CustomConst.DOWNLOAD_FLAG);// 请求下载标识
                if(downLoadFlag.equals(assetApplyIdFlag)) {
                    // 发送更新弹框图标消息
                    sendUpdatePopIconMsg();

                    // 发送删除下载完成业务处理实例
                    sendDownloadFinishHandle(assetApplyIdFlag);

                    flag = true;
                }
            } catch(Exception e) {
                TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
                tipsManage.setTipsInfo("资源下载处理完成,传参错误");
                tipsManage.showToastTipsPage();
                tipsManage.clearPopupInfo();
            }
        }

        return flag;
    }

    /**
     * 页面打开处理
     */
    protected boolean pageOpenMsgHandle(String target, String msgName, Object msgObj) {
        // The opened page is recognized by a fixed target string. flag is set true before the
        // checks, so with no recorded task the message is consumed with no action. A non-audit
        // task returns false instead, which leaves the message to the remaining handlers.
        String idCard = "51星球SDK详情页";
        String messageId = "PAGE_OPEN";
        boolean flag = false;
        if(target.equals(idCard) && msgName.equals(messageId)) {
            flag = true;
            // Re-reads the tool from the factory and stores it back in the field, so later helpers
            // work on the same instance.
            taskFallPageOpenRecords = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");
            if(taskFallPageOpenRecords.getTaskBase() == null) {
                return true;
            }
            TaskBase taskBase = taskFallPageOpenRecords.getTaskBase();
            // Only audit tasks go on: detection is started first, then the page init message is
            // sent, and that message also closes the loading box.
            if(!taskBase.getObjTypeKey().equals("audit")){
                return false;
            }

            //开始检测引导任务
            taskDetectionFactory.startDetection(taskBase);

            //数据初始化
            sendInitMsg();
        }

        return flag;
    }

    /**
     * 处理任务检测完成
     */
    protected boolean detectionCompleteMsgHandle(String target, String msgName, Object msgObj) {
        // The message's target is the object key of the task whose detection finished. Three
        // guards return false without consuming it: no recorded task, billing type other than "0",
        // or a non-audit task. For example, if the recorded task has objKey "A" and billing "0",
        // target "A" triggers the card sync and is consumed, while target "B" returns false.
        String messageId = "TaskDetectionCompleteMsg";
        boolean flag = false;
        if(msgName.equals(messageId)) {
            taskFallPageOpenRecords = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");
            TaskBase taskBase = taskFallPageOpenRecords.getTaskBase();

            if(taskBase == null) {
                return false;
            }

            if(!taskBase.getBillingType().equals("0")) {
                return false;
            }

            if(!taskBase.getObjTypeKey().equals("audit")){
                return false;
            }

            //检测完成的是当前任务时同步卡片信息
            if(target.equals(taskBase.getObjKey())) {
                sendCardInfoSyncMsg();
                flag = true;
            }
        }

        return flag;
    }

    /**
     * 获取单个任务信息成功处理
     */
    protected boolean gainDownloadSucMsgHandle(String target, String msgName, Object msgObj) {
        // errCode is compared with Objects.equals, so a missing code is not an error here; it
        // simply counts as a failure. Code "10000" triggers the task detail data sync. Any other
        // code pops the current page and toasts errMsg. flag is set after the try block, so once
        // the target and name match, the message is consumed even when parsing throws.
        String idCard = gainIdCard;

        boolean flag = false;

        if(target.equals(idCard) && msgName.equals("DataSynchronizerDowload")) {
            try {
                HashMap<String, Object> bodyMsg = (HashMap<String, Object>) msgObj;

                Object errCode = bodyMsg.get("errCode");
                if(Objects.equals(errCode, "10000")) {
                    // 刷新数据
                    sendDataSyncMsg();
                } else {
                    // 退出页面
                    UIManager uiManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
                    uiManager.backPage();

                    // 展示提示信息
                    CharSequence message = (CharSequence) bodyMsg.get("errMsg");
                    // The toast uses the application context from EnvironmentTool, because the
                    // current page has just been left via backPage.
                    Context applicationContext = EnvironmentTool.getInstance().getApplicationContext();
                    Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show();
                }
            } catch(Exception e) {
                // Parameter errors are reported through showErrTips with a class description and
                // an error description.
                String objClassDes = "我玩过的数据同步处理类";
                String errorDes = objClassDes + " - 加载数据网络请求成功消息处理 - 消息参数错误";
                showErrTips(objClassDes, errorDes);
            }

            flag = true;
        }

        return flag;
    }

    /**
     * 同步数据失败处理
     */
    protected boolean gainDownloadErrorMsgHandle(String target, String msgName, Object msgObj) {
        // On a failed gain fetch, closes the loading box and shows a one-button confirm popup. The
        // user data set on the popup is matched by gainDownloadErrorRetryMsgHandle, so the two
        // strings must change together.
        String idCard = gainIdCard;
        boolean flag = false;
        if(target.equals(idCard) && msgName.equals("DataSynchronizerDowloadFail")) {
            loaddingClose();
            //请求出错！点击确定重新请求数据！（确定按钮）获取状态机器状态机数据失败后的重试功能_确定响应弹框
            String userData = this.gainIdCard + "_stateMachine_reuqest_error";
            TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
            tipsManage.setTipsInfo("网络异常，请重试！");
            tipsManage.setSureText("确定");
            tipsManage.setUserData(userData);
            tipsManage.showSureTipsPage();
            tipsManage.clearPopupInfo();

            flag = true;
        }

        return flag;
    }

    /**
     * 同步数据失败处理 重试响应
     */
    protected boolean gainDownloadErrorRetryMsgHandle(String target, String msgName, Object msgObj) {
        // Matches the popup component's confirm reply: target "PopProcess" and the user data from
        // gainDownloadErrorMsgHandle plus "_" and the confirm suffix. It re-sends the gain
        // request, which shows the loading box again.
        boolean flag = false;
        //请求出错点击确定重新请求数据！获取状态机器状态机数据失败后的重试功能
        if(target.equals("PopProcess") && msgName.equals(gainIdCard + "_stateMachine_reuqest_error" + "_" + "确定消息")) {
            sendGainTaskInfoSyncMsg();
            flag = true;
        }
        return flag;
    }

    /**
     * Asks TaskPlayingVerificationTool whether another task is running, then resolves it to a
     * TaskBase through getTaskBase. The switch popup is sent only when both lookups return
     * non-null. fileDownloadList is cleared in every case, including when no other task is found.
     */
    protected void otherPlayingTaskPop() {
        // 本地化管理类中初始化数据
        TaskPlayingVerificationTool taskPlayingVerificationTool = (TaskPlayingVerificationTool) Factoray.getInstance().getTool("TaskPlayingVerificationTool");
        TaskPlayInfo otherTaskPlayingInfo = taskPlayingVerificationTool.isOtherTaskPlaying();

        if(otherTaskPlayingInfo != null) {
            TaskBase playingTask = getTaskBase(otherTaskPlayingInfo);

            // 发送开启正在执行其它任务提示弹框消息
            if(playingTask != null) {
                sendOpenOtherTaskPopMsg(playingTask);
            }
        }

        // 数据置空
        fileDownloadList.clear();
    }

    /**
     * Retries page setup when the fall page sends its retry message, by delegating to
     * retryInitPageHelper.
     */
    protected boolean reTryInitMsgHandle(String target, String msgName, Object msgObj) {
        String idCard = "FallPageId";
        boolean flag = false;

        if(target.equals(idCard) && msgName.equals("FallPageRetryMsg")) {
            retryInitPageHelper();

            flag = true;
        }
        return flag;
    }

    /**
     * 卡片信息同步完成
     */
    protected boolean cardSyncSucMsgHandle(String target, String msgName, Object msgObj){

        // Accepts only sync replies addressed to this component's idCard, the id sent by
        // sendCardInfoSyncMsg. The loading box is closed first in both outcomes. Result "0"
        // continues to openPageHelper; any other value shows a retry popup. The message counts as
        // consumed either way.
        boolean flag = false;

        if(target.equals(idCard) && msgName.equals("SdkCardSyncCompleteMsg")) {
            loaddingClose();
            HashMap<String, String> bodyMsg = (HashMap<String, String>) msgObj;

            String result = bodyMsg.get("result");
            if(result.equals("0")) {
                openPageHelper();
            } else {
                //请求出错！点击重试重新请求数据！（重试按钮）_确定响应弹框
                String idCard = this.idCard + "_completeSyncFailMsgHandle_error";
                TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
                tipsManage.setTipsInfo("网络异常，请点击重试！");
                tipsManage.setSureText("重试");
                tipsManage.setUserData(idCard);
                tipsManage.showSureTipsPage();
                tipsManage.clearPopupInfo();
            }

            flag = true;
        }

        return flag;
    }

    //卡片信息同步失败后点击重试重新请求数据
    protected boolean cardNetWorkFailRetry(String target, String msgName, Object msgObj) {
        // The retry popup's confirm reply re-sends the card sync, which shows the loading box and
        // waits again for cardSyncSucMsgHandle.
        boolean flag = false;
        if(target.equals("PopProcess") && msgName.equals(idCard + "_completeSyncFailMsgHandle_error" + "_" + "确定消息")) {
            sendCardInfoSyncMsg();

            flag = true;
        }
        return flag;
    }

    /**
     * Proceeds only when a detection result exists and has stopped running. A gain task with no
     * phases fetches its details first; every other task initializes at once. If the detection
     * result is 0, execution state -1 sends the timeout popup and -2 the other-task popup.
     * auditFailHandle runs after both branches, so a timeout popup and an audit failure popup can
     * both be sent. The casts assume an audit task, which detectionCompleteMsgHandle checks before
     * the card sync starts.
     */
    protected void openPageHelper() {
        //任务检测状态获取,是否已经进行了任务检测
        TaskDetectionBase taskDetectionBase = (TaskDetectionBase) taskDetectionFactory.getResult(taskFallPageOpenRecords.getTaskBase());

        if(taskDetectionBase != null && !taskDetectionBase.isRun()) {

            //领取类任务无阶段信息时先同步任务信息，否则初始化页面
            if(taskFallPageOpenRecords.getTaskBase().isGainTask()) {
                AuditTaskInfo gainTaskBase = (AuditTaskInfo) taskFallPageOpenRecords.getTaskBase();
                // Phases already loaded means the detail fetch can be skipped; otherwise the gain
                // sync reply later triggers the data sync.
                if(!gainTaskBase.getPhaseObjList().isEmpty()) {
                    sendInitMsg();
                } else {
                    sendGainTaskInfoSyncMsg();
                }
            } else {
                sendInitMsg();
            }

            //任务检测状态
            if(taskDetectionBase.getResult() == 0) {
                // 获取任务执行状态
                int taskExecutionState = taskExecutionValidationToolObj.getTaskExecutionState((AuditTaskInfo) taskFallPageOpenRecords.getTaskBase());
                // 任务超时
                if(taskExecutionState == -1) {
                    taskTimeOutPop();
                }
                // 正在执行其它任务（然后根据目前任务的刚更新状态，处理页面刷新提示文字）
                else if(taskExecutionState == -2) {
                    otherPlayingTaskPop();
                }

                auditFailHandle();
            }
        }
    }

    /**
     * 发送卡片信息同步消息
     */
    protected void sendCardInfoSyncMsg() {
        // 加载框显示，提示内容修改
        loaddingShow("加载中...");

        // Shows the loading box and sends the card sync request carrying idCard; the reply handled
        // by cardSyncSucMsgHandle is matched against the same idCard.
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("idCard", idCard);
        controlMsgParam.setParam(paramMap);
        Factoray.getInstance().getMsgObject().sendMessage("CardInfoSyncMsg", "SdkCardId", "", controlMsgParam);
    }

    /**
     * 重试初始化页面
     */
    protected void retryInitPageHelper() {
        // Re-sends the detail data sync, then repeats openPageHelper's state checks without its
        // init or gain branch. The timeout and other-task popups and auditFailHandle therefore run
        // again on each retry.
        sendDataSyncMsg();

        //任务检测状态
        TaskDetectionBase taskDetectionBase = taskDetectionFactory.getResult(taskFallPageOpenRecords.getTaskBase());
        if(taskDetectionBase != null && !taskDetectionBase.isRun()) {
            //任务检测状态
            if(taskDetectionBase.getResult() == 0) {
                // 获取任务执行状态
                int taskExecutionState = taskExecutionValidationToolObj.getTaskExecutionState((AuditTaskInfo) taskFallPageOpenRecords.getTaskBase());
                // 任务超时
                if(taskExecutionState == -1) {
                    taskTimeOutPop();
                }
                // 正在执行其它任务（然后根据目前任务的刚更新状态，处理页面刷新提示文字）
                else if(taskExecutionState == -2) {
                    otherPlayingTaskPop();
                }

                auditFailHandle();
            }
        }
    }

    protected void auditFailHandle() {
        // Reads the state of the task's currently executing phase. State 7 clears the stored image
        // upload URLs before showing that phase's rejection text, so a fresh resubmission starts
        // with an empty list. State 8 shows a fixed failure text, and any other state sends
        // nothing.
        PhaseBase phaseBase = phaseGetStateTool.getNowExecutePhase((AuditTaskInfo) taskFallPageOpenRecords.getTaskBase());
        int state = phaseGetStateTool.getPhaseExeState(phaseBase);

        if(state == 7) {//7-审核被拒
            ((ImageUploadSaveUrlManage) Factoray.getInstance().getTool("ImageUploadSaveUrlManage")).getList().clear();
            sendOpenAuditFailPop(phaseGetStateTool.getAuditFailDes(phaseBase));
        } else if(state == 8) {//8-任务失败
            sendOpenAuditFailPop("审核失败，请更换其他任务！");
        }
    }

    /**
     * 发送审核失败弹框错误信息消息
     */
    protected void sendOpenAuditFailPop(String des) {
        // Opens the one-button popup with the given description and a fixed button label.
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("des", des);
        paramMap.put("buttonDes", "我知道了");
        controlMsgParam.setParam(paramMap);
        Factoray.getInstance().getMsgObject().sendMessage("PopOneButtonOpenMsg", "PopOneButtonId", "", controlMsgParam);
    }

    /**
     * 任务超时消息
     */
    protected void taskTimeOutPop() {
        // The timeout popup needs no data, so an empty string is sent as the payload.
        Factoray.getInstance().getMsgObject().sendMessage("PopTimeOutOpenMsg", "PopTimeOutId", "", "");
    }

    /**
     * 发送开启正在执行其它任务提示弹框消息
     */
    protected void sendOpenOtherTaskPopMsg(TaskBase task) {

        // 添加更新任务
        needUpdateTaskListTool.addUpdateTask(task);

        // 获取媒体信息管理实例
        MediaInfoManage mediaInfoManage = (MediaInfoManage) Factoray.getInstance().getModel(MediaInfoManage.objKey);

        // The task is first added to needUpdateTaskListTool, so the task list refreshes it later.
        // The popup then shows the task's online icon, its name, and the reward converted by
        // BzSystemTool.moneyToGold followed by the media's virtual currency name.
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("imageUrl", task.getTaskIconOnlineUrl());
        paramMap.put("taskName", task.getTaskName());
        String money = BzSystemTool.moneyToGold(task.getUserRewardMoney()) + mediaInfoManage.getVirtualCurrencyName();
        paramMap.put("taskMoney", money);
        controlMsgParam.setParam(paramMap);
        Factoray.getInstance().getMsgObject().sendMessage("PopSwitchPageOpenMsg", "PopSwitchPageId", "", controlMsgParam);
    }

    /**
     * Builds the lookup key objectTypeKey_vendorKey_taskKey plus a type suffix. For example, type
     * "audit", vendor "v1" and task "t9" give "audit_v1_t9_TaskBase", looked up in the model
     * registered as "VendorPublishManage". "appprogram" uses the "_AppprogramTaskInfo" suffix, and
     * every other type falls to the game manager with "_GameTaskInfo". The manager's result is
     * returned as is, and otherPlayingTaskPop checks it for null.
     */
    protected TaskBase getTaskBase(TaskPlayInfo task) {
        if(task.getObjectTypeKey().equals("appprogram")) {
            String taskKey = task.getObjectTypeKey() + "_" + task.getVendorKey() + "_" + task.getTaskKey() + "_AppprogramTaskInfo";
            AppprogramTaskManage appprogramTaskManage = (AppprogramTaskManage) Factoray.getInstance().getModel("AppprogramTaskManage");
            return appprogramTaskManage.getTaskObj(taskKey);
        } else if(task.getObjectTypeKey().equals("audit")) {
            String taskKey = task.getObjectTypeKey() + "_" + task.getVendorKey() + "_" + task.getTaskKey() + "_TaskBase";
            AuditTaskManage auditTaskManage = (AuditTaskManage) Factoray.getInstance().getModel("VendorPublishManage");
            return auditTaskManage.getTaskObj(taskKey);
        } else {
            String taskKey = task.getObjectTypeKey() + "_" + task.getVendorKey() + "_" + task.getTaskKey() + "_GameTaskInfo";
            GameTaskManage gameTaskManage = (GameTaskManage) Factoray.getInstance().getModel("GameTaskConfigManage");
            return gameTaskManage.getTaskObj(taskKey);
        }
    }

    /**
     * 删除下载完成业务处理实例
     */
    protected void sendDownloadFinishHandle(String factoryKey) {
        // Asks the download handler to clear its instance for the given flag after the download
        // has finished.
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put(ResourceFileDownloadHandle.CustomConst.DOWNLOAD_FLAG, factoryKey);
        controlMsgParam.setParam(paramMap);
        Factoray.getInstance().getMsgObject().sendMessage("ResourceFileDwonloadSucClearStart", "ResourceFileDownloadHandle", "", controlMsgParam);
    }

    /**
     * 发送更新弹框图标消息
     */
    protected void sendUpdatePopIconMsg() {
        // Uses the task's local icon path rather than its online URL, so it needs a recorded task
        // whose icon download has completed.
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        TaskFallPageOpenRecords taskFallPageOpenRecords = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");
        paramMap.put("imageUrl", taskFallPageOpenRecords.getTaskBase().getTaskIconLoacalUrl());
        controlMsgParam.setParam(paramMap);
        Factoray.getInstance().getMsgObject().sendMessage("PopSwitchPageImageUpdateMsg", "PopSwitchPageId", "", controlMsgParam);
    }

    // 申请资源成功
    protected void applyDownloadAssetsSucHandle(ControlMsgParam controlMsgParam) {
        // 加载数据
        initLoadData(controlMsgParam);
    }

    /**
     * 加载数据
     */
    protected void initLoadData(ControlMsgParam controlMsgParam) {
        // (0)控制数据转换
        HashMap<String, Object> paramMap = (HashMap<String, Object>) controlMsgParam.getParam();
        // Copies the URL, local file and status into the handler-supplied list by index, then
        // starts the download. fileDownloadList must hold at least as many entries as fileList;
        // with two returned entries, items 0 and 1 of fileDownloadList are copied across.
        String downLoadFlag = (String) paramMap.get(ResourceFileDownloadHandle.CustomConst.DOWNLOAD_FLAG);// 请求下载标识

        // (1)判断是何时申请资源
        if(!downLoadFlag.equals(assetApplyIdFlag))
            return;

        // (2)初始化文件列表
        ArrayList<FileDownload> fileList = (ArrayList<FileDownload>) paramMap.get(ResourceFileDownloadHandle.CustomConst.FILE_LIST);
        for(int i = 0; i < fileList.size(); i++) {
            FileDownload fileDownload = fileList.get(i);
            fileDownload.setHttpUrl(fileDownloadList.get(i).getHttpUrl());
            fileDownload.setLocalSaveFile(fileDownloadList.get(i).getLocalSaveFile());
            fileDownload.setStatus(fileDownloadList.get(i).getStatus());
        }

        // (3)开始下载资源
        sendStartDownloadAssetsMsg(downLoadFlag);
    }

    /**
     * 发送资源申请消息
     */
    protected void sendApplyImageAssetsMsg(String downLoadFlag, int length) {
        // Asks the download handler for length download slots under the given flag; its success
        // reply comes back to applyDownloadSucMsgHandle.
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put(ResourceFileDownloadHandle.CustomConst.DOWNLOAD_FLAG, downLoadFlag);
        paramMap.put(ResourceFileDownloadHandle.CustomConst.APPLY_LENGTH, length);
        controlMsgParam.setParam(paramMap);
        Factoray.getInstance().getMsgObject().sendMessage("ResourceFileDownloadAppLy", "ResourceFileDownloadHandle", "", controlMsgParam);
    }

    /**
     * 发送资源下载消息
     */
    protected void sendStartDownloadAssetsMsg(String downLoadFlag) {
        // Carries only the flag: the handler already holds the file list filled in by
        // initLoadData.
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put(ResourceFileDownloadHandle.CustomConst.DOWNLOAD_FLAG, downLoadFlag);
        controlMsgParam.setParam(paramMap);
        Factoray.getInstance().getMsgObject().sendMessage("ResourceFileClearStart", "ResourceFileDownloadHandle", "", controlMsgParam);
    }

    /**
     * Shows the loading box and requests the task detail sync for the recorded task with the
     * object type fixed to "audit". Media key and app key come from MediaInfoManage. The reply is
     * addressed using idCard.
     */
    protected void sendDataSyncMsg() {
        // 加载框显示，提示内容修改
        loaddingShow("加载中...");

        TaskFallPageOpenRecords taskFallPageOpenRecords = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");

        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap<String, Object> paramMap = new HashMap<String, Object>();

        //获取媒体信息
        MediaInfoManage mediaInfoManage = (MediaInfoManage) Factoray.getInstance().getModel(MediaInfoManage.objKey);
        paramMap.put("idCard", idCard);
        paramMap.put("objectTypeKey", "audit");
        paramMap.put("mediaKey", mediaInfoManage.getMediaKey());
        paramMap.put("mediaProductID", mediaInfoManage.getAppKey());
        paramMap.put("vendorKey", taskFallPageOpenRecords.getTaskBase().getVendorKey());
        paramMap.put("taskKey", taskFallPageOpenRecords.getTaskBase().getTaskKey());
        paramMap.put("taskObjKey", taskFallPageOpenRecords.getTaskBase().getObjKey());
        controlMsgParam.setParam(paramMap);
        Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartDownload", "HttpApiTaskDetailDataSync", "", controlMsgParam);
    }

    /**
     * 网络数据加载消息
     */
    protected void sendGainTaskInfoSyncMsg() {
        // 加载框显示，提示内容修改
        loaddingShow("加载中...");

        // Uses gainIdCard as the request id so the replies reach the gain handlers, and takes the
        // object type from the task instead of fixing it.
        MediaInfoManage mediaInfoManage = (MediaInfoManage) Factoray.getInstance().getModel(MediaInfoManage.objKey);
        TaskFallPageOpenRecords taskFallPageOpenRecords = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");

        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("idCard", gainIdCard);
        paramMap.put("mediaKey", mediaInfoManage.getMediaKey());
        paramMap.put("mediaProductID", mediaInfoManage.getAppKey());
        paramMap.put("objTypeKey", taskFallPageOpenRecords.getTaskBase().getObjTypeKey());
        paramMap.put("vendorKey", taskFallPageOpenRecords.getTaskBase().getVendorKey());
        paramMap.put("taskKey", taskFallPageOpenRecords.getTaskBase().getTaskKey());
        controlMsgParam.setParam(paramMap);
        Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartDownload", "HttpApiGainTaskDetailSyncMsg", "", controlMsgParam);
    }

    protected void sendInitMsg(){
        // Closing the loading box here ends the loading state begun by the sync requests once page
        // initialization is requested.
        loaddingClose();
        Factoray.getInstance().getMsgObject().sendMessage("FallPageInitStartMsg", "FallPageId", "", "");
    }
}
