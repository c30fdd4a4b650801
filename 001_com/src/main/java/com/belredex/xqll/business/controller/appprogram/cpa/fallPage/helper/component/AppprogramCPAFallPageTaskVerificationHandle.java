/*
 * Drives the opening of a CPA task detail page for tasks whose object type is "appprogram",
 * reacting to bus messages that receiveMsg passes down a fixed chain of handlers until one returns
 * true. When the page opens it starts task detection. When detection finishes it syncs card info,
 * then either fetches gain-task detail or sends the page-init message, and checks whether the task
 * timed out or another task is playing. Shared state is the task held by TaskFallPageOpenRecords,
 * the idCard and gainIdCard tags that pair HTTP replies with their requests, and fileDownloadList,
 * whose entries are copied into download slots granted by ResourceFileDownloadHandle. Network
 * failures show a confirm popup whose userData returns from PopProcess with "_确定消息" appended, and
 * that message resends the same request.
 */
package com.belredex.xqll.business.controller.appprogram.cpa.fallPage.helper.component;

import android.widget.Toast;

import com.belredex.xqll.business.controller.BzSystemTool;
import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.dataSync.bztool.resocurce.FileDownload;
import com.belredex.xqll.business.controller.dataSync.helper.component.general.ResourceFileDownloadHandle;
import com.belredex.xqll.business.controller.listPage.bztool.appprogram.AppprogramCPATaskExecutionValidationTool;
import com.belredex.xqll.business.controller.taskDetection.bztool.TaskDetectionBase;
import com.belredex.xqll.business.controller.taskDetection.bztool.TaskDetectionFactory;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AppprogramTaskInfo;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AppprogramTaskManage;
import com.belredex.xqll.business.model.audit.auditTaskManage.AuditTaskManage;
import com.belredex.xqll.business.model.game.gameTaskManage.GameTaskManage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage;
import com.belredex.xqll.business.tool.NeedUpdateTaskListTool;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.business.tool.TaskPlayInfo;
import com.belredex.xqll.business.tool.TaskPlayingVerificationTool;
import com.belredex.xqll.business.tool.errCodeTool.ErrCodeTool;
import com.belredex.xqll.business.view.TipsManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.ui.iteration.UIKeyDefine;
import com.belredex.xqll.ui.iteration.bussiness.UIManager;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class AppprogramCPAFallPageTaskVerificationHandle extends ComponentBase {
    /**
     * Sent as DOWNLOAD_FLAG with resource requests so replies from ResourceFileDownloadHandle can
     * be told apart from other requesters; both download handlers leave a reply with a different
     * flag unclaimed.
     */
    protected String assetApplyIdFlag = "appprogramCPAFallPageTaskVerificationHandleAssetApplyIdFlag";
    //图片资源下载列表
    protected ArrayList<FileDownload> fileDownloadList = new ArrayList<>();
    /**
     * Passed as "idCard" in detail-sync and card-sync requests; replies whose sender equals this
     * value are claimed by downloadSucMsgHandle, downloadErrorMsgHandle and cardSyncSucMsgHandle.
     * It also prefixes the userData of the card-retry popup.
     */
    protected String idCard = "appprogramCPAFallPageTaskVerificationHandleIDCard";
    /**
     * Separate tag for the gain-task detail request, so its replies reach the gain handlers and
     * not the ones keyed on idCard.
     */
    protected String gainIdCard = "gainAppprogramCPAFallPageTaskVerificationHandleIDCard";
    protected AppprogramCPATaskExecutionValidationTool appprogramCPATaskExecutionValidationTool;
    protected TaskFallPageOpenRecords taskFallPageOpenRecords;
    protected TaskDetectionFactory taskDetectionFactory;
    protected NeedUpdateTaskListTool needUpdateTaskListTool;
    /**
     * Tools are looked up once from the Factoray registry; several handlers later fetch
     * taskFallPageOpenRecords again, so the field holds whatever instance the registry returned on
     * the latest lookup.
     */
    public AppprogramCPAFallPageTaskVerificationHandle() {
      appprogramCPATaskExecutionValidationTool = (AppprogramCPATaskExecutionValidationTool) Factoray.getInstance().getTool("AppprogramCPATaskExecutionValidationTool");
      taskFallPageOpenRecords = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");
      taskDetectionFactory = (TaskDetectionFactory) Factoray.getInstance().getTool("TaskDetectionTool");
      needUpdateTaskListTool = (NeedUpdateTaskListTool) Factoray.getInstance().getTool("NeedUpdateTaskListTool");
    }

    @Override
    public boolean receiveMsg(String sender, String msgName, Object obj) {
        // Handler order matters: the first handler that returns true ends the chain, and a message
        // no handler claims makes receiveMsg return false.
        boolean ret = applyDownloadSucMsgHandle(sender,msgName,obj);
        if (!ret) {
            ret = applyDownloadFinishMsgHandle(sender, msgName,obj);
        }
        if (!ret) {
            ret = pageOpenMsgHandle(sender,msgName,obj);
        }
        if (!ret) {
            ret = detectionCompleteMsgHandle(sender,msgName,obj);
        }
        if (!ret) {
            ret = downloadSucMsgHandle(sender,msgName,obj);
        }
        if (!ret) {
            ret = downloadErrorMsgHandle(sender,msgName,obj);
        }
        if (!ret) {
            ret = downloadErrorRetryMsgHandle(sender,msgName,obj);
        }
        if (!ret) {
            ret = gainDownloadSucMsgHandle(sender,msgName,obj);
        }
        if (!ret) {
            ret = gainDownloadErrorMsgHandle(sender,msgName,obj);
        }
        if (!ret) {
            ret = gainDownloadErrorRetryMsgHandle(sender,msgName,obj);
        }
        if (!ret) {
            ret = reTryInitMsgHandle(sender,msgName,obj);
        }
        if (!ret) {
            ret = cardSyncSucMsgHandle(sender,msgName,obj);
        }

        if (!ret) {
            ret = cardNetWorkFailRetry(sender,msgName,obj);
        }

        return ret;
    }

    protected boolean applyDownloadSucMsgHandle(String sender, String msgName, Object obj) {
        boolean ret = false;

        // Claims the reply only when both sender and message name match and DOWNLOAD_FLAG equals
        // assetApplyIdFlag; a different flag leaves ret false so later handlers still see the
        // message.
        if (sender.equals("ResourceFileDownloadHandle")) {
            if (msgName.equals("ResourceFileDownloadAppLySuc")) {
                try {
                    ControlMsgParam param = (ControlMsgParam) obj;
                    HashMap paramMap = (HashMap) param.getParam();
                    Object downloadFlag = paramMap.get(ResourceFileDownloadHandle.CustomConst.DOWNLOAD_FLAG);
                    if (downloadFlag.equals(assetApplyIdFlag)) {
                        applyDownloadAssetsSucHandle(param);
                        ret = true;
                    }
                }catch (Exception exp) {
                    TipsManage smsCodeError = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
                    smsCodeError.setTipsInfo("任务信息展示列表页面处理业务,申请下载资源成功,传参错误");
                    smsCodeError.showToastTipsPage();
                    smsCodeError.clearPopupInfo();
                }
            }
        }

        return ret;
    }

    protected boolean applyDownloadFinishMsgHandle(String sender, String msgName, Object obj) {
        boolean ret = false;

        if (sender.equals("ResourceFileDownloadHandle")) {
            if (msgName.equals("ResourceFileDownloadComplete")) {
                try {
                    HashMap paramMap = (HashMap) ((ControlMsgParam)obj).getParam();
                    String downloadFlag = (String) paramMap.get(ResourceFileDownloadHandle.CustomConst.DOWNLOAD_FLAG);
                    if (downloadFlag.equals(assetApplyIdFlag)) {
                        // The popup icon is refreshed from the task's local icon path before the
                        // clear message is sent back with the same flag.
                        sendUpdatePopIconMsg();

                        sendDownloadFinishHandle(assetApplyIdFlag);
                        ret = true;
                    }
                }catch (Exception exp) {
                    TipsManage smsCodeError = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
                    smsCodeError.setTipsInfo("资源下载处理完成,传参错误");
                    smsCodeError.showToastTipsPage();
                    smsCodeError.clearPopupInfo();
                }
            }
        }

        return ret;
    }

    protected boolean pageOpenMsgHandle(String sender, String msgName, Object obj) {
        boolean ret = false;

        // The sender is the detail page itself; only its PAGE_OPEN message starts the flow.
        if(sender.equals("51星球SDK详情页")) {
            if(msgName.equals("PAGE_OPEN")) {

                taskFallPageOpenRecords = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");
                TaskBase taskBase = taskFallPageOpenRecords.getTaskBase();
                //参数不合法
                if(taskBase == null) {
                    ret = true;
                    return ret;
                }

                // Returning false here lets other handlers try the message when the task is not an
                // appprogram task.
                if(!isAppprogramType()) {
                    return ret;
                }

                // Detection runs while the init message goes out immediately; its result comes
                // back as TaskDetectionCompleteMsg and is handled in detectionCompleteMsgHandle.
                taskDetectionFactory.startDetection(taskBase);

                sendInitMsg();

                ret = true;
            }
        }

        return ret;
    }

    protected boolean detectionCompleteMsgHandle(String sender, String msgName, Object obj) {
        boolean ret = false;
        // Matches on message name first. The billing type must be "0" and the sender must equal
        // the current task's objKey, so results for other tasks or other billing types fall
        // through with false.
        if(msgName.equals("TaskDetectionCompleteMsg")) {
            taskFallPageOpenRecords = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");
            TaskBase taskBase = taskFallPageOpenRecords.getTaskBase();
            if (taskBase != null && taskBase.getBillingType().equals("0")) {
                if(!isAppprogramType()) {
                    return false;
                }

                if(sender.equals(taskBase.getObjKey())) {
                    sendCardInfoSyncMsg();
                    ret = true;
                }
            }
        }

        return ret;
    }

    protected boolean gainDownloadSucMsgHandle(String sender, String msgName, Object obj) {
        boolean ret = false;

        // errCode "10000" is success; Objects.equals lets a missing errCode fall into the failure
        // branch rather than throw. On failure the loading view is closed, the page goes back one
        // step, and errMsg is shown as a toast.
        if (sender.equals(gainIdCard)) {
            if(msgName.equals("DataSynchronizerDowload")) {
                try {
                    //处理网络请求结果
                    HashMap currentLoadInfo = (HashMap)obj;
                    Object errCode = currentLoadInfo.get("errCode");
                    if (Objects.equals(errCode, "10000")) {
                        // Gain detail is followed by the normal detail sync, whose reply arrives
                        // under idCard and ends in sendInitMsg.
                        sendDataSyncMsg();
                    } else {
                        loaddingClose();
                        UIManager uiManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
                        uiManager.backPage();
                        CharSequence msg = (CharSequence) currentLoadInfo.get("errMsg");
                        Toast.makeText(EnvironmentTool.getInstance().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception exp) {
                    showErrTips("我玩过的数据同步处理类","我玩过的数据同步处理类 - 加载数据网络请求成功消息处理 - 消息参数错误");
                }

                // Set outside the try so a malformed payload still counts as handled after the
                // error tip is shown.
                ret = true;
            }
        }

        return ret;
    }

    protected boolean gainDownloadErrorMsgHandle(String sender, String msgName, Object obj) {
        boolean ret = false;

        if (sender.equals(gainIdCard)) {
            if(msgName.equals("DataSynchronizerDowloadFail")) {
                loaddingClose();

                // PopProcess echoes this userData with "_确定消息" appended, for example
                // gainAppprogramCPAFallPageTaskVerificationHandleIDCard_stateMachine_reuqest_error_确定消息,
                // which gainDownloadErrorRetryMsgHandle matches.
                String userData = gainIdCard + "_stateMachine_reuqest_error";

                TipsManage smsCodeError = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
                smsCodeError.setTipsInfo("网络异常，请重试！");
                smsCodeError.setSureText("确定");
                smsCodeError.setUserData(userData);
                smsCodeError.showSureTipsPage();
                smsCodeError.clearPopupInfo();

                ret = true;
            }
        }

        return ret;
    }

    protected boolean gainDownloadErrorRetryMsgHandle(String sender, String msgName, Object obj) {
        boolean ret = false;

        if (sender.equals("PopProcess")) {
            if(msgName.equals(gainIdCard + "_stateMachine_reuqest_error" + "_确定消息"))  {
                // Resends the gain request, which shows the loading view again.
                sendGainTaskInfoSyncMsg();
                ret = true;
            }
        }

        return ret;
    }

    protected boolean downloadSucMsgHandle(String sender, String msgName, Object obj) {
        boolean ret = false;

        // Success sends the init message. Any other code goes to ErrCodeTool with its message;
        // errCode is cast to String, so a non-String code lands in the catch and shows the error
        // tip.
        if (sender.equals(idCard)) {
            if(msgName.equals("DataSynchronizerDowload")) {
                try {
                    //处理网络请求结果
                    HashMap currentLoadInfo = (HashMap)obj;
                    Object errCode = currentLoadInfo.get("errCode");
                    if (Objects.equals(errCode, "10000")) {
                        sendInitMsg();
                    } else {
                        ErrCodeTool errCodeTool = (ErrCodeTool) Factoray.getInstance().getTool("ErrCodeTool");
                        errCodeTool.startHandle((String) errCode, (String) currentLoadInfo.get("errMsg"));
                    }
                }catch (Exception exp) {
                    showErrTips("我玩过的数据同步处理类","我玩过的数据同步处理类 - 加载数据网络请求成功消息处理 - 消息参数错误");
                }

                ret = true;
            }
        }

        return ret;
    }

    protected boolean downloadErrorMsgHandle(String sender, String msgName, Object obj) {
        boolean ret = false;

        if (sender.equals(idCard)) {
            if(msgName.equals("DataSynchronizerDowloadFail")) {
                // This popup's userData uses the fixed prefix "AppprogramCpaFallPageId" rather
                // than idCard, and downloadErrorRetryMsgHandle matches that same text. Unlike the
                // gain variant, nothing is closed and no page change happens here.
                TipsManage smsCodeError = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
                smsCodeError.setTipsInfo("网络异常，请重试！");
                smsCodeError.setSureText("确定");
                smsCodeError.setUserData("AppprogramCpaFallPageId" + "_stateMachine_reuqest_error");
                smsCodeError.showSureTipsPage();
                smsCodeError.clearPopupInfo();

                ret = true;
            }
        }

        return ret;
    }

    protected boolean downloadErrorRetryMsgHandle(String sender, String msgName, Object obj) {
        boolean ret = false;

        if (sender.equals("PopProcess")) {
            if(msgName.equals("AppprogramCpaFallPageId" + "_stateMachine_reuqest_error" + "_确定消息"))  {
                // Confirming the popup reissues the detail sync with the same parameters.
                sendDataSyncMsg();
                ret = true;
            }
        }

        return ret;
    }

    protected boolean cardSyncSucMsgHandle(String sender, String msgName, Object obj) {
        boolean ret = false;

        if (sender.equals(idCard)) {
            if(msgName.equals("SdkCardSyncCompleteMsg")) {
                // The loading view shown by sendCardInfoSyncMsg is closed before either outcome.
                loaddingClose();

                HashMap hashMap = (HashMap) obj;
                String result = (String) hashMap.get("result");

                // Result "0" continues to openPageHelper; any other value offers a retry popup.
                if (result.equals("0")) {
                    openPageHelper();
                } else {
                    // Paired with cardNetWorkFailRetry, which resends the card sync when
                    // PopProcess returns this userData with "_确定消息" appended.
                    String userData = idCard + "_completeSyncFailMsgHandle_error";

                    TipsManage smsCodeError = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
                    smsCodeError.setTipsInfo("网络异常，请点击重试！");
                    smsCodeError.setSureText("重试");
                    smsCodeError.setUserData(userData);
                    smsCodeError.showSureTipsPage();
                    smsCodeError.clearPopupInfo();
                }

                ret = true;
            }
        }

        return ret;
    }

    protected boolean cardNetWorkFailRetry(String sender, String msgName, Object obj) {
        boolean ret = false;

        if (sender.equals("PopProcess")) {
            if(msgName.equals(idCard + "_completeSyncFailMsgHandle_error" + "_确定消息"))  {
                sendCardInfoSyncMsg();
                ret = true;
            }
        }

        return ret;
    }

    protected void sendCardInfoSyncMsg() {
        // The loading view stays up until the card-sync reply, whose sender equals idCard, reaches
        // cardSyncSucMsgHandle.
        loaddingShow("加载中...");

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("idCard",idCard);
        ControlMsgParam param = new ControlMsgParam();
        param.setParam(hashMap);

        Factoray.getInstance().getMsgObject().sendMessage("CardInfoSyncMsg", "SdkCardId", "", param);
    }

    protected boolean isAppprogramType() {
        // Reads the task from the record without a null check; the callers in this class first
        // confirm the record holds a task.
        String objTypeKey = taskFallPageOpenRecords.getTaskBase().getObjTypeKey();
        if(objTypeKey.equals("appprogram")) {
            return true;
        }else {
            return false;
        }
    }

    protected void otherPlayingTaskPop() {
        // A non-null play info means another task is in progress; it is resolved to a task object,
        // and a popup is sent only if that lookup succeeds.
        TaskPlayingVerificationTool taskPlayingVerificationTool = (TaskPlayingVerificationTool) Factoray.getInstance().getTool("TaskPlayingVerificationTool");
        TaskPlayInfo taskPlayInfo = taskPlayingVerificationTool.isOtherTaskPlaying();
        if(taskPlayInfo != null) {
            TaskBase taskBase = getTaskBase(taskPlayInfo);
            if (taskBase != null) {
                sendOpenOtherTaskPopMsg(taskBase);
            }
        }

        // Runs whether or not a popup was sent.
        fileDownloadList.clear();
    }

    //网络数据请求失败后的处理
    protected boolean reTryInitMsgHandle(String sender, String msgName, Object obj) {
        boolean ret = false;

        // A retry from the page itself restarts the flow at the detail sync through
        // retryInitPageHelper.
        if (sender.equals("AppprogramCpaFallPageId")) {
            if(msgName.equals("AppprogramCpaFallPageRetryMsg")) {
                retryInitPageHelper();
                ret = true;
            }
        }

        return ret;
    }

    protected void openPageHelper() {
        // A gain task with an empty award list first fetches gain-task detail; that success leads
        // to the detail sync and then init. Any other task sends init directly. The cast assumes
        // the task is an AppprogramTaskInfo.
        if(taskFallPageOpenRecords.getTaskBase().isGainTask() && ((AppprogramTaskInfo)taskFallPageOpenRecords.getTaskBase()).getAwardTypeObjList().isEmpty()) {
            //如果awardTypeObjList获取不到则同步领取任务Task详情数据
            sendGainTaskInfoSyncMsg();
        }else {
            sendInitMsg();
        }

        TaskDetectionBase taskDetectionBase = taskDetectionFactory.getResult(taskFallPageOpenRecords.getTaskBase());
        // A popup is considered only when detection for this task has finished and its result is
        // 0. Execution state -1 opens the timeout popup and -2 the other-task popup; any other
        // state, a running detection, or no result shows nothing.
        if(taskDetectionBase != null && !taskDetectionBase.isRun()) {
            if (taskDetectionBase.getResult() == 0) {
                int state = appprogramCPATaskExecutionValidationTool.getTaskExecutionState((AppprogramTaskInfo) taskFallPageOpenRecords.getTaskBase());
                if (state == -1) {
                    taskTimeOutPop();
                } else if (state == -2) {
                    otherPlayingTaskPop();
                }
            }
        }
    }

    protected void retryInitPageHelper() {
        // Uses the same state check as openPageHelper, but always starts with the detail sync
        // instead of choosing between gain sync and init.
        sendDataSyncMsg();

        TaskDetectionBase taskDetectionBase = taskDetectionFactory.getResult(taskFallPageOpenRecords.getTaskBase());
        if(taskDetectionBase != null && !taskDetectionBase.isRun()) {
            if (taskDetectionBase.getResult() == 0) {
                int state = appprogramCPATaskExecutionValidationTool.getTaskExecutionState((AppprogramTaskInfo) taskFallPageOpenRecords.getTaskBase());
                if (state == -1) {
                    taskTimeOutPop();
                } else if (state == -2) {
                    otherPlayingTaskPop();
                }
            }
        }
    }

    protected void taskTimeOutPop() {
        // The timeout popup is opened with an empty string as its parameter.
        Factoray.getInstance().getMsgObject().sendMessage("PopTimeOutOpenMsg","PopTimeOutId","","");
    }

    //发送其他任务正在进行的弹框消息
    protected void sendOpenOtherTaskPopMsg(TaskBase taskBase) {
        // The task is queued for a task-list update before the popup is built from its icon URL,
        // name and reward.
        needUpdateTaskListTool.addUpdateTask(taskBase);

        MediaInfoManage mediaInfoManage = (MediaInfoManage) Factoray.getInstance().getModel(MediaInfoManage.objKey);
        HashMap<String,Object> hashMap = new HashMap<>();
        hashMap.put("imageUrl",taskBase.getTaskIconOnlineUrl());
        hashMap.put("taskName", taskBase.getTaskName());
        //钱与金币对应处理
        String virtualCurrency = BzSystemTool.moneyToGold(taskBase.getUserRewardMoney()) + mediaInfoManage.getVirtualCurrencyName();
        hashMap.put("taskMoney", virtualCurrency);
        ControlMsgParam param = new ControlMsgParam();
        param.setParam(hashMap);

        Factoray.getInstance().getMsgObject().sendMessage("PopSwitchPageOpenMsg","PopSwitchPageId","",param);
    }

    protected TaskBase getTaskBase(TaskPlayInfo taskPlayInfo) {
        // Builds the lookup key as type_vendor_task_suffix, with suffix and model chosen by type.
        // For example, type "appprogram", vendor "v" and task "t" give
        // "appprogram_v_t_AppprogramTaskInfo" in AppprogramTaskManage. "audit" uses suffix
        // TaskBase in VendorPublishManage, and every other type uses GameTaskInfo in
        // GameTaskConfigManage.
        if(taskPlayInfo.getObjectTypeKey().equals("appprogram")) {
            String objKey = taskPlayInfo.getObjectTypeKey() + "_" + taskPlayInfo.getVendorKey() + "_" + taskPlayInfo.getTaskKey() + "_" + "AppprogramTaskInfo";
            AppprogramTaskManage appprogramTaskManage =(AppprogramTaskManage) Factoray.getInstance().getModel("AppprogramTaskManage");
            return appprogramTaskManage.getTaskObj(objKey);
        }else if(taskPlayInfo.getObjectTypeKey().equals("audit")) {
            String objKey = taskPlayInfo.getObjectTypeKey() + "_" + taskPlayInfo.getVendorKey() + "_" + taskPlayInfo.getTaskKey() + "_" + "TaskBase";
            AuditTaskManage auditTaskManage = (AuditTaskManage)Factoray.getInstance().getModel("VendorPublishManage");
            return auditTaskManage.getTaskObj(objKey);
        }else {
            String vendorTaskObjKey = taskPlayInfo.getObjectTypeKey() + "_" + taskPlayInfo.getVendorKey() + "_" + taskPlayInfo.getTaskKey() + "_" + "GameTaskInfo";
            GameTaskManage gameTaskManage = (GameTaskManage)Factoray.getInstance().getModel("GameTaskConfigManage");
            return gameTaskManage.getTaskObj(vendorTaskObjKey);
        }
    }

    protected void sendDownloadFinishHandle(String assetApplyIdFlag) {
        // The parameter shadows the field; the completion handler passes the field value, so the
        // clear message carries the same flag as the download.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put(ResourceFileDownloadHandle.CustomConst.DOWNLOAD_FLAG, assetApplyIdFlag);

        ControlMsgParam param = new ControlMsgParam();
        param.setParam(hashMap);

        Factoray.getInstance().getMsgObject().sendMessage("ResourceFileDwonloadSucClearStart", "ResourceFileDownloadHandle","", param);
    }

    protected void sendUpdatePopIconMsg() {
        // The local variable shadows the field, and the record must hold a task, because its local
        // icon URL is read without a check.
        TaskFallPageOpenRecords taskFallPageOpenRecords = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("imageUrl", taskFallPageOpenRecords.getTaskBase().getTaskIconLoacalUrl());

        ControlMsgParam param = new ControlMsgParam();
        param.setParam(hashMap);
        Factoray.getInstance().getMsgObject().sendMessage("PopSwitchPageImageUpdateMsg", "PopSwitchPageId", "", param);
    }

    protected void applyDownloadAssetsSucHandle(ControlMsgParam param) {
        initLoadData(param);
    }

    /**
     * Reached from the apply-success reply and checks the flag again, so it is safe to call with a
     * reply that belongs to another requester.
     */
    protected void initLoadData(ControlMsgParam controlMsgParam) {
        HashMap paramMap = (HashMap) controlMsgParam.getParam();
        String downloadFlag = (String) paramMap.get(ResourceFileDownloadHandle.CustomConst.DOWNLOAD_FLAG);
        if (!downloadFlag.equals(assetApplyIdFlag)) {
            return;
        }

        // Copies URL, local file and status from fileDownloadList into the granted slots index by
        // index; fileDownloadList must have at least as many entries as the granted list or
        // get(index) throws. With three slots and three local entries, each slot takes its
        // matching entry, and then ResourceFileClearStart starts the download.
        ArrayList<FileDownload> list = (ArrayList<FileDownload>) paramMap.get(ResourceFileDownloadHandle.CustomConst.FILE_LIST);
        for(int index = 0; index < list.size(); index++) {
            FileDownload fileDownload = list.get(index);
            fileDownload.setHttpUrl(fileDownloadList.get(index).getHttpUrl());
            fileDownload.setLocalSaveFile(fileDownloadList.get(index).getLocalSaveFile());
            fileDownload.setStatus(fileDownloadList.get(index).getStatus());
        }

        sendStartDownloadAssetsMsg(downloadFlag);
    }

    protected void sendApplyImageAssetsMsg(String downloadFlag, int applyLength) {
        // Asks ResourceFileDownloadHandle for applyLength download slots under the given flag; the
        // granted list arrives with ResourceFileDownloadAppLySuc and is filled in by initLoadData.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put(ResourceFileDownloadHandle.CustomConst.DOWNLOAD_FLAG, downloadFlag);
        hashMap.put(ResourceFileDownloadHandle.CustomConst.APPLY_LENGTH, applyLength);

        ControlMsgParam param = new ControlMsgParam();
        param.setParam(hashMap);

        Factoray.getInstance().getMsgObject().sendMessage("ResourceFileDownloadAppLy", "ResourceFileDownloadHandle", "", param);
    }

    protected void sendStartDownloadAssetsMsg(String downloadFlag) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put(ResourceFileDownloadHandle.CustomConst.DOWNLOAD_FLAG, downloadFlag);

        ControlMsgParam param = new ControlMsgParam();
        param.setParam(hashMap);

        Factoray.getInstance().getMsgObject().sendMessage("ResourceFileClearStart", "ResourceFileDownloadHandle", "", param);
    }

    protected void sendDataSyncMsg() {
        // Looked up fresh, so the request uses the registry's current task record; the record must
        // hold a task.
        TaskFallPageOpenRecords taskFallPageOpenRecords = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");

        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap<String, Object> hashMap = new HashMap<>();
        MediaInfoManage mediaInfoManage = (MediaInfoManage) Factoray.getInstance().getModel(MediaInfoManage.objKey);

        hashMap.put("idCard", idCard);
        // The object type is fixed to "appprogram" here, and idCard tags the reply so
        // downloadSucMsgHandle or downloadErrorMsgHandle claims it.
        hashMap.put("objectTypeKey", "appprogram");
        hashMap.put("mediaKey", mediaInfoManage.getMediaKey());
        hashMap.put("mediaProductID", mediaInfoManage.getAppKey());
        hashMap.put("vendorKey", taskFallPageOpenRecords.getTaskBase().getVendorKey());
        hashMap.put("taskKey",taskFallPageOpenRecords.getTaskBase().getTaskKey());
        hashMap.put("taskObjKey",taskFallPageOpenRecords.getTaskBase().getObjKey());
        controlMsgParam.setParam(hashMap);
        Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartDownload", "HttpApiAppprogramTaskDetailDataSync", "", controlMsgParam);
    }

    protected void sendGainTaskInfoSyncMsg() {
        loaddingShow("加载中...");

        MediaInfoManage mediaInfoManage = (MediaInfoManage) Factoray.getInstance().getModel(MediaInfoManage.objKey);
        TaskFallPageOpenRecords taskFallPageOpenRecords = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");

        HashMap<String, Object> hashMap = new HashMap<>();
        // This request sends the task's own type under "objTypeKey", while the detail request uses
        // "objectTypeKey". gainIdCard routes the reply to the gain handlers.
        hashMap.put("idCard",gainIdCard);
        hashMap.put("mediaKey", mediaInfoManage.getMediaKey());
        hashMap.put("mediaProductID", mediaInfoManage.getAppKey());
        hashMap.put("objTypeKey", taskFallPageOpenRecords.getTaskBase().getObjTypeKey());
        hashMap.put("vendorKey", taskFallPageOpenRecords.getTaskBase().getVendorKey());
        hashMap.put("taskKey", taskFallPageOpenRecords.getTaskBase().getTaskKey());
        ControlMsgParam param = new ControlMsgParam();
        param.setParam(hashMap);

        Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartDownload", "HttpApiGainTaskDetailSyncMsg", "", param);
    }

    protected void sendInitMsg() {
        // Closes any loading view left by the card or gain sync before the page is told to
        // initialise.
        loaddingClose();

        Factoray.getInstance().getMsgObject().sendMessage("AppprogramCpaFallPageInitStartMsg", "AppprogramCpaFallPageId", "", "");
    }
}
