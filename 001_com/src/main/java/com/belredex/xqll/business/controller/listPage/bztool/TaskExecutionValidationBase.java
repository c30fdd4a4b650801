/*
 * Relates a user's in-progress tasks to a given task and checks whether a task is still offered.
 * getPlayingTasks gathers the in-progress records of the audit, app program and game kinds into
 * uniform string triples. getExecutionState scans those triples to tell whether this task, another
 * task or none is in progress, and whether this task has run past its phase's completion timeout.
 * getPhase resolves a phase key against whichever concrete task class is passed, and toLong turns
 * stored text into numbers. All times are compared in seconds derived from
 * SystemTool.currentTimeMillis.
 */
package com.belredex.xqll.business.controller.listPage.bztool;

import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AppprogramTaskInfo;
import com.belredex.xqll.business.model.appprogram.userProgressTask.UserProgressAppprogramTask;
import com.belredex.xqll.business.model.appprogram.userProgressTask.UserProgressAppprogramTaskManage;
import com.belredex.xqll.business.model.audit.auditTaskManage.AuditTaskInfo;
import com.belredex.xqll.business.model.audit.auditTaskManage.PhaseBase;
import com.belredex.xqll.business.model.audit.userProgressTask.UserProgressAuditTask;
import com.belredex.xqll.business.model.audit.userProgressTask.UserProgressAuditTaskManage;
import com.belredex.xqll.business.model.game.gameTaskManage.GameTaskInfo;
import com.belredex.xqll.business.model.game.userProgressTask.UserProgressGameTask;
import com.belredex.xqll.business.model.game.userProgressTask.UserProgressGameTaskManage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;
import com.belredex.xqll.frame.iteration.tools.SystemTool;

import java.util.ArrayList;

/**
 * 任务执行校验（三种任务共用）：用户进行中的任务（三种类型的用户进度）和该任务的关系。
 * getTaskExecutionState：1本任务进行中，-1本任务已超时，-2其他任务进行中，0没有进行中的任务
 */
public class TaskExecutionValidationBase extends ToolsObjectBase {
    /**
     * Return codes of getExecutionState; NONE means no task of any kind is in progress.
     */
    public static final int NONE = 0;
    public static final int PLAYING = 1;
    public static final int TIME_OUT = -1;
    public static final int OTHER_PLAYING = -2;

    /**
     * 进行中的任务：{任务objKey, 阶段KEY, 开始时间（秒）}
     */
    public ArrayList<String[]> getPlayingTasks() {
        // Records are added in the order audit, app program, game; getExecutionState returns on
        // the first triple matching the task, so this order decides which record wins if one key
        // appears twice.
        ArrayList<String[]> list = new ArrayList<>();
        UserProgressAuditTaskManage audit = (UserProgressAuditTaskManage) Factoray.getInstance().getModel(UserProgressAuditTaskManage.objKey);
        for (UserProgressAuditTask task : audit.getProgressTaskList()) {
            // Each entry is {task objKey, phase key, start time in seconds as text};
            // getExecutionState and getPlayingStartTime read indexes 0, 1 and 2 by position.
            list.add(new String[]{task.getTaskObjKey(), task.getApplyTaskStageObjectKey(), task.getApplyTaskTime()});
        }
        UserProgressAppprogramTaskManage app = (UserProgressAppprogramTaskManage) Factoray.getInstance().getModel(UserProgressAppprogramTaskManage.objKey);
        for (UserProgressAppprogramTask task : app.getProgressTaskList()) {
            list.add(new String[]{task.getTaskObjKey(), task.getApplyTaskStageObjectKey(), task.getApplyTaskTime()});
        }
        UserProgressGameTaskManage game = (UserProgressGameTaskManage) Factoray.getInstance().getModel(UserProgressGameTaskManage.objKey);
        for (UserProgressGameTask task : game.getProgressTaskList()) {
            list.add(new String[]{task.getTaskObjKey(), task.getApplyTaskStageObjectKey(), task.getApplyTaskTime()});
        }
        return list;
    }

    /**
     * 任务的一个阶段
     */
    public PhaseBase getPhase(TaskBase taskBase, String phaseObjKey) {
        // Each task class has its own phase lookup; any other TaskBase subtype, or null, gives
        // null.
        if (taskBase instanceof AuditTaskInfo) {
            return ((AuditTaskInfo) taskBase).getPhaseObj(phaseObjKey);
        }
        if (taskBase instanceof AppprogramTaskInfo) {
            return ((AppprogramTaskInfo) taskBase).getTaskPhaseObj(phaseObjKey);
        }
        if (taskBase instanceof GameTaskInfo) {
            return ((GameTaskInfo) taskBase).getTaskPhaseObj(phaseObjKey);
        }
        return null;
    }

    /**
     * Null, blank or non-numeric text all land in the catch and become 0, so callers read 0 as "no
     * value".
     */
    protected static long toLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public int getExecutionState(TaskBase taskBase) {
        if (taskBase == null) {
            return NONE;
        }
        boolean isOther = false;
        for (String[] playing : getPlayingTasks()) {
            // A record for another task only sets the flag and the loop goes on, so a matching
            // record later in the list still beats OTHER_PLAYING.
            if (!playing[0].equals(taskBase.getObjKey())) {
                isOther = true;
                continue;
            }
            PhaseBase phase = getPhase(taskBase, playing[1]);
            // A missing phase or a timeout of 0 turns off the timeout check, so the task stays
            // PLAYING however long it has run.
            long timeOut = phase == null ? 0 : toLong(phase.getCompletionTimeOut());
            // Example: now is 10000 s and the start was 9000 s, so used is 1000; a timeout of 600
            // gives TIME_OUT and 1200 gives PLAYING. Used equal to the timeout is still PLAYING
            // because the test is strictly greater.
            long used = SystemTool.currentTimeMillis() / 1000L - toLong(playing[2]);
            return timeOut > 0 && used > timeOut ? TIME_OUT : PLAYING;
        }
        return isOther ? OTHER_PLAYING : NONE;
    }

    /**
     * 任务是否已失效：任务下架（taskState不是"2"）或已过期
     */
    public boolean isLoseEfficacy(TaskBase taskBase) {
        // A null task, or any task state other than "2", counts as lost without looking at the
        // expiration.
        if (taskBase == null || !"2".equals(taskBase.getTaskState())) {
            return true;
        }
        long expiration = toLong(taskBase.getExpirationTime());
        // An expiration of 0, from missing or unparsable text, means the task never expires by
        // time.
        return expiration > 0 && SystemTool.currentTimeMillis() / 1000L > expiration;
    }
}
