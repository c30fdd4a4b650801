/*
 * Decides whether one task may be played and publishes the answer as a TaskCanPlayDetectionEndMsg
 * whose source is the caller's detectionFlags. receiveMsg passes each message down a chain of
 * handlers. startMsg reads taskObjKey and detectionFlags and runs the local checks in
 * startMsgHelper. startServerDetection then either uploads a task-state verification tagged with
 * detectionFlags, or first uploads an installed-app query tagged with card. Replies come back as
 * DataSynchronizerUpload or DataSynchronizerUploadFail from those same sources and are routed by
 * source. The fields taskObjKey, detectionFlags, errorMsg and isDetetion hold the single check in
 * flight, and sendResultMsg is the one place that ends it. Subclasses supply isHandle and
 * isHaveBronze.
 */
package com.belredex.xqll.business.controller.taskCanPlayDetectionManage.helper.component;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.listPage.bztool.TaskCanExecuteTool;
import com.belredex.xqll.business.controller.listPage.bztool.TaskVerifyTool;
import com.belredex.xqll.business.controller.taskCanPlayDetectionManage.bztool.NoDetectionVerifyTool;
import com.belredex.xqll.business.controller.taskCanPlayDetectionManage.bztool.TaskExecuteTimeVerifyTool;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.AllTaskExecuteManage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.model.general.canNotPlayManage.CanNotPlayManage;
import com.belredex.xqll.business.model.general.canNotPlayTaskRAMManage.DayCanNotPlayTaskManage;
import com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage;
import com.belredex.xqll.business.model.general.taskStateVerify.TaskStateVerifyInfo;
import com.belredex.xqll.business.model.unlock.UnlockConfig;
import com.belredex.xqll.business.tool.UnlockVerifyTool;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.SystemTool;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;
import java.util.Objects;

/**
 * @功能说明: 任务是否可玩检测管理
 * @注意事项：检测流程   1、判定是否需要检测  2、判定当前用户是否处于不可玩状态  3、判定用户当前任务是否可玩 4、根据任务是否可以做 再向服务器上传检测数据
 */

public abstract class TaskCanPlayDetectionHandleBase extends ComponentBase {

    /**
     * Source tag for the installed-app query, so its replies reach appSucHandle and appFailHandle
     * rather than the server handlers, which match on detectionFlags.
     */
    protected String card = "TaskCanPlayDetectionHandleCard";
    protected TaskVerifyTool taskVerifyTool = (TaskVerifyTool) Factoray.getInstance().getTool("TaskVerifyTool");
    protected TaskCanExecuteTool tool = (TaskCanExecuteTool) Factoray.getInstance().getTool("TaskCanExecuteTool");
    protected UnlockVerifyTool unlockVerifyTool = (UnlockVerifyTool) Factoray.getInstance().getTool("UnlockVerifyTool");
    protected TaskExecuteTimeVerifyTool taskExecuteTimeVerifyTool = (TaskExecuteTimeVerifyTool) Factoray.getInstance().getTool("TaskExecuteTimeVerifyTool");

    /**
     * Set by startMsg and used as the idCard of the server upload, as the source the server
     * replies are matched against, and as the source of the end message; sendResultMsg resets it
     * to "".
     */
    protected String detectionFlags = "";   //检测标识
    protected String taskObjKey = "";  //任务的ObjKey
    protected String errorMsg = "";    //失败的原因
    /**
     * True while a check is in flight; start requests are then ignored. Only sendResultMsg clears
     * it, so every path that ends a check must go through sendResultMsg.
     */
    protected boolean isDetetion = false;
    protected NoDetectionVerifyTool noDetectionVerifyTool = (NoDetectionVerifyTool) Factoray.getInstance().getTool("NoDetectionVerifyTool");
    protected UnlockConfig unlockConfig = (UnlockConfig) Factoray.getInstance().getModel("UnlockConfig");
    protected CanNotPlayManage canNotPlayObj = (CanNotPlayManage) Factoray.getInstance().getModel("CanNotPlayManage");
    protected DayCanNotPlayTaskManage canNotPlayTaskRAMObj = (DayCanNotPlayTaskManage) Factoray.getInstance().getModel("DayCanNotPlayTaskManage");


    /**
     * The first handler that returns true stops the chain. appSucHandle returns false even when it
     * consumes a message, so appFailHandle still sees that message, but it ignores it because the
     * name differs.
     */
    @Override
    public boolean receiveMsg(String source, String msgName, Object msgObj) {
        boolean isHandle = false;
        if (!isHandle) {
            isHandle = serverSucMsgHandle(source, msgName, msgObj);  //http网络成功响应的处理
        }
        if (!isHandle) {
            isHandle = serverFailMsgHandle(source, msgName, msgObj);  //http网络失败的处理
        }
        if (!isHandle) {
            isHandle = startMsg(source, msgName, msgObj);  //开始检测的处理
        }
        if (!isHandle) {
            isHandle = appSucHandle(source, msgName, msgObj);  //安装查询上传成功的处理
        }
        if (!isHandle) {
            isHandle = appFailHandle(source, msgName, msgObj);  //安装查询上传失败的处理
        }

        return isHandle;
    }


    /**
     * 本组件(card)发起的安装查询上传成功消息，始终不拦截消息
     *
     * @param source
     * @param msgName
     * @param msgObj
     */
    protected boolean appSucHandle(String source, String msgName, Object msgObj) {

        // ret is never set to true, so the message also stays open to other listeners.
        boolean ret = false;

        if (source.equals(card) && msgName.equals("DataSynchronizerUpload")) {

            try {
                AllTaskExecuteManage allTaskObj = (AllTaskExecuteManage) Factoray.getInstance().getModel("AllTaskExecuteManage");
                TaskBase taskObj = allTaskObj.getTaskObj(taskObjKey);
                HashMap<String, String> map = (HashMap<String, String>) msgObj;
                // errCode "10000" from the install query lets the task go on to the same server
                // verification as other tasks, so the final answer comes later through
                // serverSucMsgHandle.
                if (Objects.equals(map.get("errCode"), "10000")) {  //任务可以做
                    sendServerMsg(taskObj);
                } else {   //任务不可以做
                    // Rejected tasks are cached in memory, so the next start for the same key
                    // fails at canNotPlayTaskRAMDetection with this stored message and never
                    // reaches the server.
                    errorMsg = map.get("errMsg");
                    //将此任务加入到当前用户的不可做列表中
                    canNotPlayTaskRAMObj.addNowUserCanNotPlayTask(taskObjKey, errorMsg);
                    sendResultMsg(1);
                }
            } catch (Exception e) {

            }


        }
        return ret;
    }


    /**
     * 本组件(card)发起的安装查询上传失败消息
     *
     * @param source
     * @param msgName
     * @param msgObj
     */
    protected boolean appFailHandle(String source, String msgName, Object msgObj) {

        boolean ret = false;

        if (source.equals(card) && msgName.equals("DataSynchronizerUploadFail")) {

            ret = true;
            errorMsg = "网络异常";
            sendResultMsg(2);
        }

        return ret;
    }

    /**
     * 服务端上传成功处理
     *
     * @param source
     * @param msgName
     * @param msgObj
     */
    protected boolean serverSucMsgHandle(String source, String msgName, Object msgObj) {

        boolean ret = false;
        if (source.equals(detectionFlags) && msgName.equals("DataSynchronizerUpload")) {

            ret = true;
            // The verification result model is keyed per task, e.g. task "T1" is read from
            // "T1_TaskStateVerifyInfo"; code "1" means the task passed.
            String classKey = taskObjKey + "_TaskStateVerifyInfo";
            TaskStateVerifyInfo stateVerifyInfo = (TaskStateVerifyInfo) Factoray.getInstance().getModel(classKey);

            if (stateVerifyInfo.getCode().equals("1")) {   //检验成功 此任务可以做
                sendResultMsg(0);
            } else {   //此任务不可以做
                errorMsg = stateVerifyInfo.getMsg();

                //任务不能玩时放到当前用户不能做的缓存集合中
                canNotPlayTaskRAMObj.addNowUserCanNotPlayTask(taskObjKey, errorMsg);

                sendResultMsg(1);
            }
        }
        return ret;
    }

    /**
     * 服务端上传失败处理
     *
     * @param source
     * @param msgName
     * @param msgObj
     */
    protected boolean serverFailMsgHandle(String source, String msgName, Object msgObj) {

        boolean ret = false;

        if (source.equals(detectionFlags) && msgName.equals("DataSynchronizerUploadFail")) {

            ret = true;
            errorMsg = "网络异常";
            sendResultMsg(2);
        }
        return ret;
    }


    /**
     * 开始检测
     *
     * @param source
     * @param msgName
     * @param msgObj
     */
    protected boolean startMsg(String source, String msgName, Object msgObj) {

        boolean ret = false;
        if (msgName.equals("TaskCanPlayDetectionStartMsg")) {

            // Claims the message even when the start is ignored, refused by isHandle or rejected
            // for missing parameters.
            ret = true;
            // Only one check at a time. A start request arriving while one is running gets no
            // result and leaves the running check's flags alone.
            if (isDetetion) {
                return ret;
            }
            // The reset happens before the isHandle check, so a start refused by isHandle leaves
            // empty flags and sends no result.
            errorMsg = "";
            detectionFlags = ""; //先清空
            ControlMsgParam controlMsgParam = (ControlMsgParam) msgObj;
            HashMap<String, Object> param = (HashMap<String, Object>) controlMsgParam.getParam();

            String key = (String) param.get("key");
            // A missing key defaults to "list". When isHandle rejects the key, nothing is answered
            // and isDetetion stays false.
            key = SystemTool.isEmpty(key) ? "list" : key;
            if (!isHandle(key)) {
                return ret;
            }

            detectionFlags = (String) param.get("detectionFlags");
            taskObjKey = (String) param.get("taskObjKey");

            // Empty taskObjKey or detectionFlags yields result 1 with the default errorMsg
            // supplied by sendResultMsg; with empty detectionFlags the end message carries an
            // empty source.
            if (SystemTool.isEmpty(taskObjKey)) {
                sendResultMsg(1);
                return ret;
            }

            if (SystemTool.isEmpty(detectionFlags)) {
                sendResultMsg(1);
                return ret;
            }

            // Set only after the parameters are valid; from here the check ends either in
            // startMsgHelper or in one of the reply handlers.
            isDetetion = true;
            startMsgHelper();
        }

        return ret;
    }

    /**
     * Runs the local checks in order, and the first that fails sets errorMsg and sends result 1;
     * only a task that passes all of them reaches startServerDetection.
     */
    protected void startMsgHelper() {

        AllTaskExecuteManage allTaskExecuteManage = (AllTaskExecuteManage) Factoray.getInstance().getModel("AllTaskExecuteManage");
        TaskBase taskObj = allTaskExecuteManage.getTaskObj(taskObjKey);

        if (taskObj == null) {
            errorMsg = "任务不存在";
            sendResultMsg(1);
            return;
        }

        //1、判定是否需要检测
        boolean isDetection = noDetectionVerifyTool.isDetection(taskObj);
        // Exempt tasks answer 0 at once, so they skip even the can-not-play caches.
        if (!isDetection) {
            sendResultMsg(0);  //免检 可以做任务
            return;
        }

        //2、判定当前用户是否处于不可玩状态
        if (!unlockVerifyTool.isBronzeUnlock() && isHaveBronze(taskObj)) {
            errorMsg = "任务今日已领完，请改日再来";
            sendResultMsg(1);
            return;
        }

        //执行次数
        boolean b = taskExecuteTimeVerifyTool.isExecuteTime(taskObj);
        if (!b) {
            errorMsg = "任务今日已领完，请改日再来！";
            sendResultMsg(1);
            return;
        }

        if (!canNotPlayTaskRAMDetection()) {
            errorMsg = canNotPlayTaskRAMObj.getNoPlayMsg(taskObjKey);
            sendResultMsg(1);
            return;
        }

        // errorMsg is not set here, so the default text from sendResultMsg is sent.
        if (!this.canNotPlayTaskDetection()) {
            sendResultMsg(1);
            return;
        }

        //3、判定用户当前任务是否可玩
        if (!taskVerifyTool.isTaskCanShow(taskObjKey)) {
            errorMsg = "任务今日已领完，请改日再来。";
            sendResultMsg(1);
            return;
        }

        //推广未解锁时 只有计费类型为1的任务才能领
        if (!unlockConfig.isPromotionUnlock() && !taskObj.getBillingType().equals("1")) {
            errorMsg = "任务今日已领完，请改日再试试吧";
            sendResultMsg(1);
            return;
        }

        //4、根据任务是否可以做 再向服务器上传检测数据
        startServerDetection(taskObj);
    }


    /**
     * 用户当前不可以做的任务检测（内存缓存）
     */
    protected boolean canNotPlayTaskRAMDetection() {
        return !canNotPlayTaskRAMObj.isNoCanPlayTask(taskObjKey);
    }

    /**
     * 用户当前不可以做的任务检测
     */
    protected boolean canNotPlayTaskDetection() {
        return !canNotPlayObj.isNoCanPlayTask(taskObjKey);
    }


    /**
     * 服务端检测
     */
    protected void startServerDetection(TaskBase taskObj) {

        tool.isTaskNowCanPlay(taskObj);

        //计费类型不为0的任务 直接上传服务端检测
        if (!taskObj.getBillingType().equals("0")) {
            sendServerMsg(taskObj);
            return;
        }

        //任务已完成的不再上传
        boolean isFinish = taskObj.isGainTask();
        // Because the billing type is already "0" here, this reduces to "not gained": isGainTask
        // false gives true, and only then is the completion record in tool consulted.
        isFinish = taskObj.getBillingType().equals("0") && !isFinish;
        if (isFinish && tool.isFinish(taskObj.getObjTypeKey(), taskObj.getObjKey())) {
            errorMsg = "任务已完成！";
            sendResultMsg(1);
            return;
        }

        //需要校验历史安装的任务 先查询设备是否安装过该应用 再决定是否上传服务端
        if (SystemTool.isEmpty(taskObj.getAppPackageName()) ||
                !taskObj.getBillingType().equals("0") || !taskObj.getIshistoryInstallCanDo().equals("2")) {
            sendServerMsg(taskObj);
            return;
        }

        // The install query is tagged with card, and isDetetion stays true until appSucHandle or
        // appFailHandle finishes the check.
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap<String, Object> sendMsgMap = new HashMap<String, Object>();
        sendMsgMap.put("idCard", this.card);
        sendMsgMap.put("packageName", taskObj.getAppPackageName());
        controlMsgParam.setParam(sendMsgMap);
        Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartUpload", "HttpApiQueryDeviceIsSoftwareSync", "", controlMsgParam);

    }


    /**
     * 组件发送结果消息
     *
     * @param result 0 可以做 1 不可以做 2 网络异常
     */
    protected void sendResultMsg(int result) {

        // Result 0 sends errorMsg as it is, normally "" after the reset in startMsg; non-zero
        // results never go out with an empty message.
        if (result != 0 && SystemTool.isEmpty(errorMsg)) {
            errorMsg = "任务今日已领完，请改日再来.";
        }

        // Cleared before the send so that a receiver which reacts synchronously can start its next
        // check.
        isDetetion = false;
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap<String, Object> sendMsgMap = new HashMap<>();
        sendMsgMap.put("taskObjKey", taskObjKey);
        sendMsgMap.put("result", result);
        sendMsgMap.put("errorMsg", errorMsg);
        controlMsgParam.setParam(sendMsgMap);
        // Reset before sending (the message keeps it as its source): a receiver that starts the next
        // check at once sets its own detectionFlags, which a reset after sending would clear.
        String source = detectionFlags;
        detectionFlags = "";
        Factoray.getInstance().getMsgObject().sendMessage("TaskCanPlayDetectionEndMsg", source, "", controlMsgParam);
    }

    /**
     * 发送服务端检测消息
     */
    protected void sendServerMsg(TaskBase taskObj) {

        MediaInfoManage mediaInfoObj = (MediaInfoManage) Factoray.getInstance().getModel(MediaInfoManage.objKey);
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap<String, Object> sendMsgMap = new HashMap<>();
        controlMsgParam.setParam(sendMsgMap);
        // idCard is the caller's detectionFlags, so the upload reply returns with that source and
        // is handled by serverSucMsgHandle or serverFailMsgHandle.
        sendMsgMap.put("idCard", this.detectionFlags);
        sendMsgMap.put("objectTypeKey", taskObj.getObjTypeKey());
        sendMsgMap.put("mediaKey", mediaInfoObj.getMediaKey());
        sendMsgMap.put("mediaProductID", mediaInfoObj.getAppKey());
        sendMsgMap.put("vendorKey", taskObj.getVendorKey());
        sendMsgMap.put("taskKey", taskObj.getTaskKey());
        sendMsgMap.put("taskObjKey", taskObjKey);
        // Sends an empty phaseObjKey when the task has none.
        sendMsgMap.put("phaseObjKey", !SystemTool.isEmpty(taskObj.getCpaCanPlayPhaseObjKey()) ? taskObj.getCpaCanPlayPhaseObjKey() : "");
        Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartUpload", "HttpApiTaskStateVerifyDataSync", "", controlMsgParam);
    }


    /**
     * 判定任务是否有铜币
     */
    public abstract boolean isHaveBronze(TaskBase taskObj);

    /**
     * Receives the start parameter "key", already defaulted to "list"; returning false makes this
     * component ignore that start.
     */
    protected abstract boolean isHandle(String key);
}
