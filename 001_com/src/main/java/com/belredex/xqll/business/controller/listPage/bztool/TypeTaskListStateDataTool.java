/*
 * Builds list rows for one task type. creatNormalTaskInfoList collects the type's configured tasks
 * in their natural sort order, appends gained tasks not already present by objKey, and under the
 * "我玩过的" label keeps only played or in-progress tasks. label, nowIndex, taskBaseArrayList and
 * taskControlManage are inherited from TaskListStateDataTool. creatDetailData turns the current
 * phase state, taken from the subclass's phase tool, into a list state, state text and remaining
 * time. Subclasses supply the two model keys, the phase tool and the played check.
 */
package com.belredex.xqll.business.controller.listPage.bztool;

import com.belredex.xqll.business.model.audit.auditTaskManage.PhaseBase;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskManageBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.SystemTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 一种任务类型的列表数据：任务取该类型的任务配置（按taskSort排）和已领取的任务；
 * 标签"我玩过的"只取做过（有重玩记录或进行中）的任务。行的状态由该类型的阶段状态工具给出
 */
public abstract class TypeTaskListStateDataTool extends TaskListStateDataTool {
    /**
     * 任务配置的模型KEY
     */
    protected abstract String getTaskManageKey();

    /**
     * 已领取任务的模型KEY
     */
    protected abstract String getGainTaskManageKey();

    /**
     * The same tool serves both the current-phase lookup and the state query, so it must match the
     * type of the tasks under getTaskManageKey.
     */
    protected abstract PhaseGetStateToolBase getPhaseTool();

    /**
     * 用户是否做过这个任务（有订单）
     */
    protected abstract boolean isPlayed(TaskBase taskBase);

    @Override
    public void creatNormalTaskInfoList(String cardType) {
        // A null label becomes "" so the equals test below cannot throw.
        label = cardType == null ? "" : cardType;
        nowIndex = 0;
        // The index and list are reset on each call, so the list is rebuilt from scratch rather
        // than appended to.
        taskBaseArrayList = new ArrayList<>();
        TaskManageBase taskManage = (TaskManageBase) Factoray.getInstance().getModel(getTaskManageKey());
        // Sorting a new ArrayList leaves the order of the model's own list untouched.
        ArrayList<TaskBase> list = new ArrayList<>(taskManage.getTaskObjList());
        Collections.sort(list);
        TaskManageBase gainManage = (TaskManageBase) Factoray.getInstance().getModel(getGainTaskManageKey());
        // Gained tasks are appended after the sorted configured ones in their own order and are
        // not sorted; each is matched by objKey against the whole list, so the cost grows with
        // both list sizes.
        for (TaskBase gain : gainManage.getTaskObjList()) {
            boolean isIn = false;
            for (TaskBase task : list) {
                if (task.getObjKey().equals(gain.getObjKey())) {
                    isIn = true;
                    break;
                }
            }
            if (!isIn) {
                list.add(gain);
            }
        }
        for (TaskBase task : list) {
            // Under "我玩过的" a task is skipped only when it has no order and its current phase is
            // not PLAYING; under any other label every task is kept.
            if (label.equals("我玩过的") && !isPlayed(task)
                    && getPhaseTool().getPhaseState(getPhaseTool().getNowExecutePhaseBase(task)) != PhaseGetStateToolBase.PLAYING) {
                continue;
            }
            taskBaseArrayList.add(task);
        }
    }

    @Override
    protected void creatDetailData(TaskListData t, TaskBase taskBaseObj) {
        PhaseGetStateToolBase phaseTool = getPhaseTool();
        PhaseBase phase = phaseTool.getNowExecutePhaseBase(taskBaseObj);
        // No current phase means either every phase is done (AllPlayFinish, "已完成") or nothing
        // applies, shown as NorMal with no text.
        if (phase == null) {
            boolean isFinish = phaseTool.isAllFinish(taskBaseObj);
            t.setListState(isFinish ? ListState.AllPlayFinish : ListState.NorMal);
            t.setStateDes(isFinish ? "已完成" : "");
            return;
        }
        switch (phaseTool.getPhaseState(phase)) {
            case PhaseGetStateToolBase.PLAYING: {
                t.setListState(ListState.Playing);
                long timeOut = parse(phase.getCompletionTimeOut());
                long start = getPlayingStartTime(taskBaseObj);
                // Example: a timeout of 1800 s, a start at 1000 s and now at 2500 s give 1800 −
                // 1500 = 300 left; at now 3000 the result −200 is clamped to 0.
                long remain = timeOut - (SystemTool.currentTimeMillis() / 1000L - start);
                // A timeout or start time of 0, meaning unknown, gives 0 rather than a misleading
                // countdown.
                t.setRemainTime(timeOut > 0 && start > 0 ? Math.max(remain, 0) : 0);
                break;
            }
            // RESTART means the earlier attempt timed out and may be started again, so the row
            // shows TimeOut.
            case PhaseGetStateToolBase.RESTART:
                t.setListState(ListState.TimeOut);
                break;
            case PhaseGetStateToolBase.AUDITING:
                t.setListState(ListState.Auditing);
                t.setStateDes("审核中");
                break;
            case PhaseGetStateToolBase.RE_UPLOAD:
                t.setListState(ListState.ReTryUploadAudit);
                t.setStateDes("审核未通过，可重新提交");
                break;
            case PhaseGetStateToolBase.AUDIT_FAIL:
                t.setListState(ListState.CanNotReTryAudit);
                t.setStateDes("审核失败");
                break;
            // A cooling phase is shown as NorMal, not CanPlay, with the cooling note.
            case PhaseGetStateToolBase.COOLING:
                t.setListState(ListState.NorMal);
                t.setStateDes("下一阶段冷却中");
                break;
            // Every remaining state, CAN_START included, shows as CanPlay.
            default:
                t.setListState(ListState.CanPlay);
        }
    }

    /**
     * 进行中任务的开始时间（秒），不是该任务时为0
     */
    protected long getPlayingStartTime(TaskBase taskBase) {
        // A new TaskExecutionValidationBase is built on each call, and the first record whose key
        // matches wins.
        for (String[] playing : new TaskExecutionValidationBase().getPlayingTasks()) {
            if (playing[0].equals(taskBase.getObjKey())) {
                return parse(playing[2]);
            }
        }
        return 0;
    }

    /**
     * Same rule as TaskExecutionValidationBase.toLong: null, blank or unparsable text gives 0.
     */
    protected static long parse(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 剩余份数：任务管控记录里该任务的taskCount，没有时空串
     */
    @Override
    protected String getTaskCount(TaskBase taskBaseObj) {
        for (HashMap<String, String> record : taskControlManage.getRecordList()) {
            // A record matches on taskKey, and on vendorKey only when the record has one; an empty
            // record vendorKey matches any vendor. The first matching record wins.
            if (taskBaseObj.getTaskKey().equals(record.get("taskKey"))
                    && (SystemTool.isEmpty(record.get("vendorKey")) || taskBaseObj.getVendorKey().equals(record.get("vendorKey")))) {
                String count = record.get("taskCount");
                return count == null ? "" : count;
            }
        }
        return "";
    }
}
