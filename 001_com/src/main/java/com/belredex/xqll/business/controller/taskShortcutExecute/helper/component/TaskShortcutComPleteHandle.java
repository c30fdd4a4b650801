/*
 * Completes a task the user is currently playing. startHandle looks up the task by order key,
 * checks its playing record and execution state, runs the after-play inspection, and uploads a
 * completion request. The upload reply, matched by completeIdCard, decides the outcome, and every
 * result is reported through sendExecuteMsg. taskBase is kept between the request and its reply,
 * so clearUserPlayingTask knows which progress model to clear.
 */
package com.belredex.xqll.business.controller.taskShortcutExecute.helper.component;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.dataSync.helper.component.general.ModelDataSyncHandle;
import com.belredex.xqll.business.controller.listPage.bztool.TaskExecutionValidationBase;
import com.belredex.xqll.business.model.appprogram.userProgressTask.UserProgressAppprogramTaskManage;
import com.belredex.xqll.business.model.audit.auditTaskManage.PhaseBase;
import com.belredex.xqll.business.model.audit.userProgressTask.UserProgressAuditTaskManage;
import com.belredex.xqll.business.model.game.userProgressTask.UserProgressGameTaskManage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.AllTaskExecuteManage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.model.tool.DataSynchronizer;
import com.belredex.xqll.business.model.tool.MFreeDataSynchronizer;
import com.belredex.xqll.business.tool.inspectTool.latter.LatterInspectTool;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.FrameKeyDefine;
import com.belredex.xqll.frame.iteration.tools.JsonTool;
import com.belredex.xqll.frame.iteration.tools.SystemTool;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 快捷完成任务（BelreDexSDK.taskShortcutComplete(orderKey)）：用户正在做（没超时）的该任务，
 * 经后置检测（应用已装、安装来源、体验时长）后向服务器提交完成（AppTaskController/completeTask），
 * 结果以CallBackTaskShortcutExecuteCompleteCallBackMsg回调（{state:"0"成功/"1"失败, msg}）
 */
public class TaskShortcutComPleteHandle extends ComponentBase {
    public static final String START_MSG = "TaskShortcutCompleteMsg";
    /**
     * One fixed reply ID is shared by all requests, and each new request overwrites taskBase, so a
     * reply acts on the task started last.
     */
    protected String completeIdCard = "completeTaskIdCardTaskShortcutComPleteHandle";
    protected TaskBase taskBase;
    protected TaskExecutionValidationBase validation = new TaskExecutionValidationBase();

    @Override
    public boolean receiveMsg(String senderId, String msgId, Object dataObj) {
        if (START_MSG.equals(msgId)) {
            // Any exception during the checks becomes a failure callback, so the caller always
            // gets an answer.
            try {
                startHandle(dataObj instanceof String ? (String) dataObj : "");
            } catch (Exception e) {
                sendExecuteMsg(false, "完成任务出错");
            }
            return true;
        }
        // From here on, only replies to this handler's own upload are handled.
        if (!completeIdCard.equals(senderId)) {
            return false;
        }
        if (msgId.equals("DataSynchronizerUpload")) {
            Map<?, ?> map = dataObj instanceof Map ? (Map<?, ?>) dataObj : new HashMap<>();
            // Only errCode "10000" counts as success, and the local progress list is cleared
            // before the success callback is sent.
            if ("10000".equals(map.get("errCode"))) {
                clearUserPlayingTask();
                sendExecuteMsg(true, "");
            } else {
                // The server's errMsg is forwarded when present; otherwise a generic failure text
                // is sent.
                sendExecuteMsg(false, map.get("errMsg") == null ? "完成任务失败" : String.valueOf(map.get("errMsg")));
            }
            return true;
        }
        if (msgId.equals("DataSynchronizerUploadFail")) {
            sendExecuteMsg(false, "网络异常");
            return true;
        }
        return false;
    }

    protected void startHandle(String orderKey) {
        if (SystemTool.isEmpty(orderKey)) {
            sendExecuteMsg(false, "任务不存在");
            return;
        }
        AllTaskExecuteManage allTaskExecuteManage = (AllTaskExecuteManage) Factoray.getInstance().getModel("AllTaskExecuteManage");
        taskBase = allTaskExecuteManage.getTaskObj(orderKey);
        if (taskBase == null) {
            sendExecuteMsg(false, "任务不存在");
            return;
        }
        // The task needs both a playing record and a suitable state; the record supplies the phase
        // key and start value used below.
        String[] playing = getPlaying(taskBase);
        int state = validation.getExecutionState(taskBase);
        if (playing == null || state == TaskExecutionValidationBase.NONE || state == TaskExecutionValidationBase.OTHER_PLAYING) {
            sendExecuteMsg(false, "任务未开始");
            return;
        }
        if (state == TaskExecutionValidationBase.TIME_OUT) {
            sendExecuteMsg(false, "任务已超时");
            return;
        }
        PhaseBase phase = validation.getPhase(taskBase, playing[1]);
        // Example: appTiYanTime "60" gives 60, which is passed below as 60000 ms; a missing phase
        // or unparsable value gives 0.
        long tiYanTime = phase == null ? 0 : parse(phase.getAppTiYanTime());
        LatterInspectTool latterInspectTool = (LatterInspectTool) Factoray.getInstance().getTool("LatterInspectTool");
        // The start value is scaled by 1000 the same way, and result codes other than the three
        // checked below go on to the upload.
        int result = latterInspectTool.getLatterResultObj(taskBase, parse(playing[2]) * 1000L, tiYanTime * 1000L).getResultCode();
        if (result == LatterInspectTool.NOT_INSTALL) {
            sendExecuteMsg(false, "应用未安装");
            return;
        }
        if (result == LatterInspectTool.SOURCE_ERROR) {
            sendExecuteMsg(false, "请不要使用非本平台安装方式进行安装");
            return;
        }
        if (result == LatterInspectTool.TIME_NOT_ENOUGH) {
            sendExecuteMsg(false, "体验时长未达到");
            return;
        }
        // The request carries the task's type, vendor, task key, current phase and order key.
        HashMap<String, String> data = ModelDataSyncHandle.getParam();
        data.put("objectTypeKey", taskBase.getObjTypeKey());
        data.put("vendorKey", taskBase.getVendorKey());
        data.put("taskKey", taskBase.getTaskKey());
        data.put("taskStageObjectKey", playing[1]);
        data.put("orderKey", orderKey);
        DataSynchronizer dataSynchronizer = (DataSynchronizer) Factoray.getInstance().getTool("DataSynchronizer");
        MFreeDataSynchronizer synchronizer = (MFreeDataSynchronizer) dataSynchronizer.getDataSyncObj(DataSynchronizer.MODEL_FREE);
        // Uses the model-free synchronizer, addressed by controller and method name instead of a
        // model key; the reply returns to receiveMsg under completeIdCard.
        synchronizer.startSyn("AppTaskController", "completeTask", DataSynchronizer.UPLOAD, completeIdCard, data);
    }

    /**
     * 该任务进行中的记录{任务objKey, 阶段KEY, 开始时间}，没有时null
     */
    protected String[] getPlaying(TaskBase task) {
        // Returns the first record whose first field equals the task's objKey.
        for (String[] playing : validation.getPlayingTasks()) {
            if (playing[0].equals(task.getObjKey())) {
                return playing;
            }
        }
        return null;
    }

    protected void clearUserPlayingTask() {
        // Any type other than audit or appprogram clears the game progress list.
        if (taskBase.getObjTypeKey().equals("audit")) {
            ((UserProgressAuditTaskManage) Factoray.getInstance().getModel(UserProgressAuditTaskManage.objKey)).clearList();
        } else if (taskBase.getObjTypeKey().equals("appprogram")) {
            ((UserProgressAppprogramTaskManage) Factoray.getInstance().getModel(UserProgressAppprogramTaskManage.objKey)).clearList();
        } else {
            ((UserProgressGameTaskManage) Factoray.getInstance().getModel(UserProgressGameTaskManage.objKey)).clearList();
        }
    }

    /**
     * Non-numeric, blank or null input gives 0 instead of throwing.
     */
    protected static long parse(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    protected void sendExecuteMsg(boolean isSuc, String msg) {
        JsonTool jsonUtil = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        JSONObject jsonObject = new JSONObject();
        try {
            // state "0" means success and "1" means failure.
            jsonObject.put("state", isSuc ? "0" : "1");
            jsonObject.put("msg", msg);
        } catch (Exception e) {
        }
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap<String, Object> dataMap = new HashMap<>();
        // The callback carries the JSON as a string under the msg key, e.g. {"state":"0","msg":""}
        // on success.
        dataMap.put("msg", jsonUtil.objectToString(jsonObject));
        controlMsgParam.setParam(dataMap);
        Factoray.getInstance().getMsgObject().sendMessage("CallBackTaskShortcutExecuteCompleteCallBackMsg", "CallBackMsgId", "", controlMsgParam);
    }
}
