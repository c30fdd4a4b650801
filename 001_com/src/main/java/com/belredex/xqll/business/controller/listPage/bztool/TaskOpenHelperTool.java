package com.belredex.xqll.business.controller.listPage.bztool;

import android.app.Activity;
import android.content.Intent;

import com.belredex.xqll.business.model.general.allTaskExecuteManage.AllTaskExecuteManage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.ui.iteration.UIKeyDefine;
import com.belredex.xqll.ui.iteration.bussiness.UIManager;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;

/**
 * 打开任务详情页：CPA任务（billingType "0"）打开"51星球SDK详情页"，其他打开"51星球CPL详情页"。
 * 打开前把任务记入TaskFallPageOpenRecords，详情页的组件在PAGE_OPEN时读它
 */
public class TaskOpenHelperTool extends ToolsObjectBase {
    public static final String CPA_PAGE = "51星球SDK详情页";
    public static final String CPL_PAGE = "51星球CPL详情页";

    /**
     * 按任务objKey直接打开详情页；任务不存在时返回false
     */
    public boolean openDetailPage(String taskObjKey) {
        AllTaskExecuteManage allTaskExecuteManage = (AllTaskExecuteManage) Factoray.getInstance().getModel("AllTaskExecuteManage");
        TaskBase taskBase = allTaskExecuteManage.getTaskObj(taskObjKey);
        if (taskBase == null) {
            return false;
        }
        TaskFallPageOpenRecords records = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");
        records.setTaskBase(taskBase);
        openPage(getDetailPageCode(taskBase));
        return true;
    }

    /**
     * 列表点击：先做可玩检测（检测标识"listCheck"+任务类型），检测通过后由该类型的列表组件调用openDetailPage(objKey)
     */
    public void openDetailPage(TaskBase taskBase) {
        if (taskBase == null) {
            return;
        }
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap<String, Object> param = new HashMap<>();
        controlMsgParam.setParam(param);
        param.put("detectionFlags", "listCheck" + taskBase.getObjTypeKey());
        param.put("taskObjKey", taskBase.getObjKey());
        param.put("key", "list");
        Factoray.getInstance().getMsgObject().sendMessage("TaskCanPlayDetectionStartMsg", "", "", controlMsgParam);
    }

    public String getDetailPageCode(TaskBase taskBase) {
        return "0".equals(taskBase.getBillingType()) ? CPA_PAGE : CPL_PAGE;
    }

    /**
     * SDK页面（BelreDexActivity）在前台时直接打开页面，否则启动BelreDexActivity打开
     */
    protected static final String ACTIVITY_CLASS = "com.belredex.xqll.BelreDexActivity";

    public void openPage(String pageCode) {
        Activity activity = EnvironmentTool.getInstance().getActivity();
        if (activity != null && activity.getClass().getName().equals(ACTIVITY_CLASS) && !activity.isFinishing()) {
            UIManager uiManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
            uiManager.openPage(pageCode);
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(EnvironmentTool.getInstance().getApplicationContext(), ACTIVITY_CLASS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("pageCode", pageCode);
        EnvironmentTool.getInstance().getApplicationContext().startActivity(intent);
    }
}
