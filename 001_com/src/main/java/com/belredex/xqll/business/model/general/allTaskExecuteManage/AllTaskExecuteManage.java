/*
 * Cross-type task lookup. getTaskObj first treats the key as a task objKey and asks each task
 * manage in TASK_MANAGE_KEYS in turn, returning the first hit. If none has it, the key is treated
 * as an order key, and the audit, app and game replay data are searched in that order. The first
 * replay record holding the order has its task objKey rebuilt, and that key is looked up in the
 * same task manages.
 */
package com.belredex.xqll.business.model.general.allTaskExecuteManage;

import com.belredex.xqll.business.model.BusinessModelBase;
import com.belredex.xqll.business.model.appprogram.rePlayManage.AppprogramRePlayManage;
import com.belredex.xqll.business.model.appprogram.rePlayManage.AppprogramTaskStage;
import com.belredex.xqll.business.model.audit.rePlayManage.AuditRePlayManage;
import com.belredex.xqll.business.model.audit.rePlayManage.AuditTaskStage;
import com.belredex.xqll.business.model.game.rePlayManage.GameRePlayManage;
import com.belredex.xqll.business.model.game.rePlayManage.GameTaskStage;
import com.belredex.xqll.frame.base.Factoray;

/**
 * 全部任务的查找：在审核、应用、游戏、全部类型的任务配置和已领取任务里按objKey找任务；
 * 找不到时把KEY当订单KEY，在三种重玩数据里找订单所属的任务
 */
public class AllTaskExecuteManage extends BusinessModelBase {
    public static final String objKey = "AllTaskExecuteManage";

    /** 任务配置的注册KEY，按查找顺序 */
    protected static final String[] TASK_MANAGE_KEYS = {"VendorPublishManage", "AppprogramTaskManage",
            "GameTaskConfigManage", "allTypeTaskManage", "AuditGainTaskManage", "AppprogramGainTaskConfigManage",
            "GameGainTaskConfigManage", "AllTypeGainTaskManage"};

    /**
     * 按任务objKey或订单KEY取任务，都没有时null
     */
    public TaskBase getTaskObj(String key) {
        // Null or empty keys return null without touching any model.
        if (key == null || key.isEmpty()) {
            return null;
        }
        TaskBase task = getTaskByObjKey(key);
        if (task != null) {
            return task;
        }
        return getTaskObjByOrderKey(key);
    }

    protected TaskBase getTaskByObjKey(String taskObjKey) {
        // Order matters: configuration lists come before gain lists, so a key present in both
        // returns the configuration task.
        for (String manageKey : TASK_MANAGE_KEYS) {
            BusinessModelBase manage = Factoray.getInstance().getModel(manageKey);
            // A null model, or one that is not a TaskManageBase, is skipped instead of failing.
            TaskBase task = manage instanceof TaskManageBase ? ((TaskManageBase) manage).getTaskObj(taskObjKey) : null;
            if (task != null) {
                return task;
            }
        }
        return null;
    }

    /**
     * 按订单KEY取任务：订单所在重玩记录对应的任务
     */
    public TaskBase getTaskObjByOrderKey(String orderKey) {
        // The first replay data holding the order decides the result; if its task is not found in
        // any task manage, null is returned without checking later replay data.
        BusinessModelBase audit = Factoray.getInstance().getModel("MyReplayData");
        if (audit instanceof AuditRePlayManage) {
            AuditTaskStage stage = ((AuditRePlayManage) audit).getTaskStageByOrderKey(orderKey);
            if (stage != null) {
                return getTaskByObjKey(stage.getTaskObjKey());
            }
        }
        BusinessModelBase appprogram = Factoray.getInstance().getModel("AppprogramMyReplayData");
        if (appprogram instanceof AppprogramRePlayManage) {
            AppprogramTaskStage stage = ((AppprogramRePlayManage) appprogram).getTaskStageByOrderKey(orderKey);
            if (stage != null) {
                return getTaskByObjKey(stage.getTaskObjKey());
            }
        }
        // This string equals GameRePlayManage.objKey.
        BusinessModelBase game = Factoray.getInstance().getModel("GameMyReplayData");
        if (game instanceof GameRePlayManage) {
            GameTaskStage stage = ((GameRePlayManage) game).getTaskStageByOrderKey(orderKey);
            if (stage != null) {
                return getTaskByObjKey(stage.getTaskObjKey());
            }
        }
        return null;
    }
}
