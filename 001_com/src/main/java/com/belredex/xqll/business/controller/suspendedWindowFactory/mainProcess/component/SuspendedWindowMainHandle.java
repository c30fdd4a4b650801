/*
 * Runs the main-process side of opening the floating window. An open request looks up the task,
 * resets the state machine for its type, and sends a task-control sync and a type-specific
 * progress sync. Each sync result is fed into that machine, and the machine's completion message
 * makes the sync tool open the window. The service's init and close messages update the shared
 * window-open flag, and the close-window message asks the sync tool to close it. task and taskType
 * carry over between messages and choose the machine for later results.
 */
package com.belredex.xqll.business.controller.suspendedWindowFactory.mainProcess.component;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.suspendedWindowFactory.suspendedWindowDataSyncFactory.tool.SuspendedWindowDataSyncStateMachineBase;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.AllTaskExecuteManage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.model.suspendedWindowFactory.mainProcess.SuspendedWindowServerProcessStateInfo;
import com.belredex.xqll.business.tool.suspendedWindowFactory.SyncSuspendedWindowDataTool;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.serverProcessTool.FloatingWindowService;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;

/**
 * 悬浮窗（主进程）：
 * OpenSuspendedWindowMsg（参数为任务objKey）→ 按任务类型的状态机发起任务管控同步（TaskControlSyncMsg）
 * 和任务进度同步（App/Audit/GameTaskProgressSyncMsg）→ 两步都回来后（SuspendedWindow*DataSyncCompleteMsg）
 * 由SyncSuspendedWindowDataTool打开悬浮窗；服务回报SuspendedWindowInitSucMsg后记为已打开；
 * MsgCloseFloatWindow关闭悬浮窗
 */
public class SuspendedWindowMainHandle extends ComponentBase {
    public static final String OPEN_MSG = "OpenSuspendedWindowMsg";
    public static final String CLOSE_MSG = "MsgCloseFloatWindow";
    public static final String CONTROL_ID = "SuspendedWindowTaskControlSync";
    public static final String PROGRESS_ID = "SuspendedWindowTaskProgressSync";

    /**
     * Task of the last open request; results that arrive while it is null are ignored.
     */
    protected TaskBase task;
    /**
     * Empty until the first open; an empty or unknown type falls through to the app state machine
     * and the app progress message.
     */
    protected String taskType = "";

    @Override
    public boolean receiveMsg(String objKey, String msg, Object param) {
        switch (msg) {
            case OPEN_MSG:
                return openMsgHandle(param);
            case "TaskControlSyncCompleteMsg":
                // Each result is checked against the id card its request used and fed in under the
                // flag its state machine registered, e.g. "AuditTaskProgressSync" for the audit
                // machine.
                return syncResultHandle(objKey, CONTROL_ID, "TaskControlSync", param);
            case "AppTaskProgressSyncCompleteMsg":
                return syncResultHandle(objKey, PROGRESS_ID, "AppTaskProgressSync", param);
            case "AuditTaskProgressSyncCompleteMsg":
                return syncResultHandle(objKey, PROGRESS_ID, "AuditTaskProgressSync", param);
            case "GameTaskProgressSyncCompleteMsg":
                return syncResultHandle(objKey, PROGRESS_ID, "GameTaskProgressSync", param);
            case "SuspendedWindowAppDataSyncCompleteMsg":
            case "SuspendedWindowAuditDataSyncCompleteMsg":
            case "SuspendedWindowGameDataSyncCompleteMsg":
                // Any of the three completion messages opens the window for the current task,
                // whichever type it is.
                return dataSyncCompleteHandle();
            case "SuspendedWindowInitSucMsg":
                return windowStateHandle(objKey, true);
            case "CloseSuspendedWindowMsg":
                return windowStateHandle(objKey, false);
            case CLOSE_MSG:
                getSyncTool().syncClose();
                // 其他接收者（SDK入口等）也要收到该消息
                return false;
            default:
                return false;
        }
    }

    protected boolean openMsgHandle(Object param) {
        // The task key arrives either plain or wrapped in ControlMsgParam; null becomes "".
        String taskObjKey = paramText(param);
        AllTaskExecuteManage manage = (AllTaskExecuteManage) Factoray.getInstance().getModel(AllTaskExecuteManage.objKey);
        task = manage.getTaskObj(taskObjKey);
        if (task == null) {
            // An unknown key still returns true, consuming the message without starting any sync.
            return true;
        }
        taskType = getSyncTool().getTaskType(task);
        // The machine is reset before the syncs are sent so results from an earlier open do not
        // carry over.
        getStateMachine().initAllStatus();
        ControlMsgParam controlParam = new ControlMsgParam();
        HashMap<String, String> controlMap = new HashMap<>();
        controlMap.put("idCard", CONTROL_ID);
        controlParam.setParam(controlMap);
        // The control sync gets its reply id in a map under "idCard", while the progress sync
        // below gets the id string itself as its parameter.
        Factoray.getInstance().getMsgObject().sendMessage("TaskControlSyncMsg", CONTROL_ID, "", controlParam);
        Factoray.getInstance().getMsgObject().sendMessage(progressMsg(), PROGRESS_ID, "", PROGRESS_ID);
        return true;
    }

    protected boolean syncResultHandle(String objKey, String idCard, String flag, Object param) {
        // Only results addressed to this handler's id cards count, and only after an open has set
        // task.
        if (!idCard.equals(objKey) || task == null) {
            return false;
        }
        // With no parameter map or no "state" entry the value stays "1", so only an explicit "0"
        // counts as success: state "0" marks the flag complete, state "2" marks it failed.
        String state = "1";
        if (param instanceof ControlMsgParam && ((ControlMsgParam) param).getParam() instanceof HashMap) {
            Object value = ((HashMap<?, ?>) ((ControlMsgParam) param).getParam()).get("state");
            state = value == null ? "1" : value.toString();
        }
        getStateMachine().setResult(flag, "0".equals(state));
        return true;
    }

    protected boolean dataSyncCompleteHandle() {
        if (task != null) {
            getSyncTool().syncOpen(task);
        }
        return true;
    }

    protected boolean windowStateHandle(String objKey, boolean isOpen) {
        // Only messages from the floating-window service's id card may change the window-open
        // flag.
        if (!FloatingWindowService.ID_CARD.equals(objKey)) {
            return false;
        }
        SuspendedWindowServerProcessStateInfo state = (SuspendedWindowServerProcessStateInfo) Factoray.getInstance().getModel(SuspendedWindowServerProcessStateInfo.objKey);
        state.setWindowOpen(isOpen);
        return true;
    }

    protected String progressMsg() {
        // e.g. "audit" gives AuditTaskProgressSyncMsg, "game" gives GameTaskProgressSyncMsg,
        // anything else including "" gives AppTaskProgressSyncMsg.
        if (taskType.equals("audit")) {
            return "AuditTaskProgressSyncMsg";
        }
        return taskType.equals("game") ? "GameTaskProgressSyncMsg" : "AppTaskProgressSyncMsg";
    }

    /**
     * 该任务类型的数据同步状态机
     */
    protected SuspendedWindowDataSyncStateMachineBase getStateMachine() {
        // Uses the same type mapping as progressMsg, so the chosen machine expects the progress
        // flag whose message was sent.
        String key = taskType.equals("audit") ? "SuspendedWindowAuditStateMachine"
                : taskType.equals("game") ? "SuspendedWindowGameStateMachine" : "SuspendedWindowAppStateMachine";
        return (SuspendedWindowDataSyncStateMachineBase) Factoray.getInstance().getTool(key);
    }

    protected SyncSuspendedWindowDataTool getSyncTool() {
        return (SyncSuspendedWindowDataTool) Factoray.getInstance().getTool("SyncSuspendedWindowDataTool");
    }

    protected static String paramText(Object param) {
        if (param instanceof ControlMsgParam) {
            param = ((ControlMsgParam) param).getParam();
        }
        return param == null ? "" : param.toString();
    }
}
