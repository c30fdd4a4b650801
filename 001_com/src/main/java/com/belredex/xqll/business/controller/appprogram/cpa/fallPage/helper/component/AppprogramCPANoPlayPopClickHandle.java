/*
 * Tailors the game CPA no-play pop click flow to application tasks. The base class drives the
 * flow. This subclass only changes inherited fields in its constructor and overrides hooks that
 * choose the progress model, cast task types, build keys and send the page init message. It keeps
 * no state of its own.
 */
package com.belredex.xqll.business.controller.appprogram.cpa.fallPage.helper.component;

import com.belredex.xqll.business.controller.game.cpa.fallPage.component.GameCPANoPlayPopClickHandle;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AppprogramTaskInfo;
import com.belredex.xqll.business.model.appprogram.userProgressTask.UserProgressAppprogramTask;
import com.belredex.xqll.business.model.appprogram.userProgressTask.UserProgressAppprogramTaskManage;
import com.belredex.xqll.business.model.general.UserProgressTaskBase;
import com.belredex.xqll.business.model.general.UserProgressTaskManageBase;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.tool.AppprogramTaskBaseObjKeyTransitionTool;
import com.belredex.xqll.frame.base.Factoray;

/**
 * 应用CPA详情页的超时/切换弹窗点击处理：同游戏CPA的GameCPANoPlayPopClickHandle，只处理应用任务，
 * 换成应用的进行中任务模型、回调标识、同步消息、页面初始化消息和记录里的应用阶段键。
 */
public class AppprogramCPANoPlayPopClickHandle extends GameCPANoPlayPopClickHandle{

    /**
     * The assignments come after super(), so they replace whatever values the base constructor put
     * in these inherited fields.
     */
    public AppprogramCPANoPlayPopClickHandle() {
        super();
        resultTaskIdCard = "appprogramCPAResultTaskIdCard";
        resultNoTaskIdCard = "appprogramCPAResultNoTaskIdCard";
        startTaskIdCard = "appprogramCPAStartTaskClickHandle";
        typeKey = "appprogram";
        recancelFailUserData = "AppprogramCpaFallPageId_recancelTaskFailHandle_error";
        cancelTaskSyncId = "HttpApiAppprogramCancelTaskDataSync";
        startTaskSyncId = "HttpApiAppprogramStartTaskDataSync";
    }

    @Override
    protected UserProgressTaskManageBase<?> getUserProgressTaskManage() {
        // The model registered under this key is cast to the app manage type and handed back as
        // the wildcard base type. Any other type stored there throws ClassCastException.
        return (UserProgressAppprogramTaskManage)Factoray.getInstance().getModel("AppprogramUserProgressTaskManage");
    }

    @Override
    protected UserProgressTaskBase firstProgressTask() {
        // Reads index 0 of the inherited manager's progress list, so an empty list throws. The
        // userProgressTaskManage field must be non-null before this runs.
        return (UserProgressAppprogramTask) this.userProgressTaskManage.getProgressTaskList().get(0);
    }

    @Override
    protected String progressTaskObjKey(UserProgressTaskBase progressTask) {
        // The cast is needed because the key tool takes the app progress task type. A task of
        // another type throws here.
        return AppprogramTaskBaseObjKeyTransitionTool.userPlayingTaskObjToTaskBaseObjKey((UserProgressAppprogramTask) progressTask);
    }

    @Override
    protected TaskBase castTaskBase(TaskBase taskBase) {
        // Only checks the type: the same object comes back, and a non-app task throws
        // ClassCastException.
        return (AppprogramTaskInfo) taskBase;
    }

    @Override
    protected void sendFallPageInitMsg(){
        // This message key and sender id match the fallPageInitStartMsg and fallPageId that
        // AppprogramCPAPhaseListHandle sets.
        Factoray.getInstance().getMsgObject().sendMessage("AppprogramCpaFallPageInitStartMsg","AppprogramCpaFallPageId","","");
    }

    @Override
    protected String getNowPhaseKey(){
        // Reads the app phase key that AppprogramCPAPhaseListHandle.setRecordPhaseObjKey writes
        // into the shared records tool.
        return this.taskFallPageOpenRecords.getAppprogramPhaseObjKey();
    }
}
