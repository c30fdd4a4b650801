/*
 * Sends the current task's info-page data from the main process to the floating-window service,
 * and tracks the service state. syncOpen builds an OpenFloatWindowBasisInfo through creatBasisInfo
 * and registers the main-process receiver. It then starts the service with action open and the
 * info as JSON, and records the started state, task key and type in
 * SuspendedWindowServerProcessStateInfo. syncClose sends action close only if that state says the
 * service was started, and then marks the window closed.
 */
package com.belredex.xqll.business.tool.suspendedWindowFactory;

import android.content.Context;
import android.content.Intent;

import com.belredex.xqll.MsgBridgingTool;
import com.belredex.xqll.business.CommonMacroManage;
import com.belredex.xqll.business.controller.serviceProcess.floatWindwManage.helper.model.OpenFloatWindowBasisInfo;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.model.suspendedWindowFactory.mainProcess.SuspendedWindowServerProcessStateInfo;
import com.belredex.xqll.business.tool.suspendedWindowFactory.infoPage.InfoToolFactory;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;

/**
 * 主进程把当前任务的信息页数据送到悬浮窗服务：整理成OpenFloatWindowBasisInfo的JSON，
 * 以Intent（extra EXTRA_BASIS_INFO）启动服务进程里的FloatingWindowService（先登记主进程接收服务结果的广播）；关闭时发ACTION_CLOSE
 */
public class SyncSuspendedWindowDataTool extends ToolsObjectBase {
    public static final String objKey = "SyncSuspendedWindowDataTool";
    public static final String EXTRA_BASIS_INFO = "basisInfo";
    public static final String EXTRA_ACTION = "action";
    public static final String ACTION_OPEN = "open";
    public static final String ACTION_CLOSE = "close";

    /**
     * 任务类型：audit、game或appprogram（按任务的objTypeKey）
     */
    public String getTaskType(TaskBase task) {
        // Matching is by substring on the lower-cased key, and audit is tested before game. So a
        // key containing both is audit, and anything else, including null, becomes appprogram.
        String type = task.getObjTypeKey() == null ? "" : task.getObjTypeKey().toLowerCase();
        if (type.contains("audit")) {
            return "audit";
        }
        if (type.contains("game")) {
            return "game";
        }
        return "appprogram";
    }

    public OpenFloatWindowBasisInfo creatBasisInfo(TaskBase task) {
        OpenFloatWindowBasisInfo info = new OpenFloatWindowBasisInfo();
        info.setTaskObjKey(task.getObjKey());
        info.setTaskType(getTaskType(task));
        info.setBillingType(task.getBillingType());
        InfoToolFactory factory = (InfoToolFactory) Factoray.getInstance().getTool("InfoToolFactory");
        // The info tool is chosen by the type and billing type set just above, so both setters
        // must run before this lookup.
        info.setInfoData(factory.getInfoTool(info.getTaskType(), info.getBillingType()).creatInfo(task));
        return info;
    }

    /**
     * 打开（或更新）悬浮窗显示该任务
     */
    public boolean syncOpen(TaskBase task) {
        Context context = EnvironmentTool.getInstance().getApplicationContext();
        // A null context or task returns false before any intent is sent or any state changes.
        if (context == null || task == null) {
            return false;
        }
        OpenFloatWindowBasisInfo info = creatBasisInfo(task);
        // 服务进程的结果经广播回到主进程
        ((MsgBridgingTool) Factoray.getInstance().getTool("MsgBridgingTool")).registerMainReceiver(context);
        // The component class and the extra added below both use PARAM_VAL_SERVER_NAME.
        Intent intent = new Intent().setClassName(context, CommonMacroManage.PARAM_VAL_SERVER_NAME);
        intent.putExtra(EXTRA_ACTION, ACTION_OPEN);
        intent.putExtra(EXTRA_BASIS_INFO, info.toJson());
        intent.putExtra(CommonMacroManage.PARAM_KEY_SERVER_NAME, CommonMacroManage.PARAM_VAL_SERVER_NAME);
        context.startService(intent);
        SuspendedWindowServerProcessStateInfo state = getStateInfo();
        // syncClose checks this flag. Without it, a later close would be ignored. The state is
        // written only after startService returns.
        state.setServiceStart(true);
        state.setTaskObjKey(info.getTaskObjKey());
        state.setTaskType(info.getTaskType());
        return true;
    }

    /**
     * 关闭悬浮窗；服务没有启动时不处理
     */
    public boolean syncClose() {
        Context context = EnvironmentTool.getInstance().getApplicationContext();
        SuspendedWindowServerProcessStateInfo state = getStateInfo();
        // No close intent is sent when the service was never marked as started.
        if (context == null || !state.isServiceStart()) {
            return false;
        }
        // The close intent carries only the action, with no task data.
        Intent intent = new Intent().setClassName(context, CommonMacroManage.PARAM_VAL_SERVER_NAME);
        intent.putExtra(EXTRA_ACTION, ACTION_CLOSE);
        context.startService(intent);
        // Only the window flag is cleared. serviceStart stays true, so a later close still sends
        // an intent.
        state.setWindowOpen(false);
        return true;
    }

    protected SuspendedWindowServerProcessStateInfo getStateInfo() {
        return (SuspendedWindowServerProcessStateInfo) Factoray.getInstance().getModel("SuspendedWindowServerProcessStateInfo");
    }
}
