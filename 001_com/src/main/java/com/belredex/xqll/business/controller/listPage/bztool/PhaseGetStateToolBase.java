/*
 * Derives a phase's state from three inputs that subclasses supply: the task's phases in order,
 * the order recorded for a phase, and the user's playing task. getPhaseState checks them in a
 * fixed priority: the playing task first, then the order status, then task expiry, then cooldown.
 * The other public methods build on getPhaseState or the same inputs. All times are in seconds and
 * are compared with now().
 */
package com.belredex.xqll.business.controller.listPage.bztool;

import com.belredex.xqll.business.model.audit.auditTaskManage.PhaseBase;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.frame.base.ToolsObjectBase;
import com.belredex.xqll.frame.iteration.tools.SystemTool;

import java.util.ArrayList;

/**
 * 阶段状态（三种任务共用的规则，子类提供该类型的阶段、订单和进行中任务）：
 * 0冷却中 1可开始 2进行中 3超时可重新开始 4审核中 5已完成 6已失效 7审核被拒可重新提交 8审核失败。
 * 订单状态：1待审核 2通过 3被拒可重新提交 4失败
 */
public abstract class PhaseGetStateToolBase extends ToolsObjectBase {
    public static final int COOLING = 0;
    public static final int CAN_START = 1;
    public static final int PLAYING = 2;
    public static final int RESTART = 3;
    public static final int AUDITING = 4;
    public static final int FINISH = 5;
    public static final int LOSE_EFFICACY = 6;
    public static final int RE_UPLOAD = 7;
    public static final int AUDIT_FAIL = 8;

    /**
     * 任务的阶段（按执行顺序）
     */
    protected abstract ArrayList<? extends PhaseBase> getPhaseList(TaskBase taskBase);

    /**
     * 阶段的订单：{订单状态, 开始时间, 审核时间}（秒），没有订单时null
     */
    protected abstract String[] getPhaseOrder(TaskBase taskBase, String phaseObjKey);

    /**
     * 用户进行中的任务：{任务objKey, 阶段KEY, 开始时间（秒）}，没有时null
     */
    protected abstract String[] getPlayingTask();

    protected long now() {
        return SystemTool.currentTimeMillis() / 1000L;
    }

    /**
     * Null, blank or non-numeric text gives 0, which callers treat as no limit or no time.
     */
    protected static long toLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 任务是否已过期（expirationTime为秒，空为不过期）
     */
    public boolean isTaskExpired(TaskBase taskBase) {
        long expiration = toLong(taskBase.getExpirationTime());
        // Example: an expirationTime of "1000" with now at 1001 is expired; "0" or unparsable text
        // never expires.
        return expiration > 0 && now() > expiration;
    }

    /**
     * 阶段状态，见类说明；phase为null时为已失效
     */
    public int getPhaseState(PhaseBase phase) {
        if (phase == null || phase.getTaskBase() == null) {
            return LOSE_EFFICACY;
        }
        TaskBase taskBase = phase.getTaskBase();
        String[] playing = getPlayingTask();
        // A phase that is currently being played reports PLAYING or RESTART even if an order
        // exists for it.
        if (playing != null && playing[0].equals(taskBase.getObjKey()) && playing[1].equals(phase.getObjKey())) {
            long timeOut = toLong(phase.getCompletionTimeOut());
            // Example: a timeout of "600" with a start of 1000 is PLAYING up to 1600 and RESTART
            // from 1601. A timeout of 0 or less never runs out.
            if (timeOut <= 0 || now() - toLong(playing[2]) <= timeOut) {
                return PLAYING;
            }
            return RESTART;
        }
        String[] order = getPhaseOrder(taskBase, phase.getObjKey());
        if (order != null) {
            // Status "1" and any unknown status both map to AUDITING.
            switch (order[0]) {
                case "2":
                    return FINISH;
                case "3":
                    return RE_UPLOAD;
                case "4":
                    return AUDIT_FAIL;
                default:
                    return AUDITING;
            }
        }
        // Expiry is checked after orders, so phases that already have orders keep their state
        // after the task expires.
        if (isTaskExpired(taskBase)) {
            return LOSE_EFFICACY;
        }
        return getCoolTime(phase) > 0 ? COOLING : CAN_START;
    }

    /**
     * 阶段还要冷却的秒数：上一阶段通过后要隔timeInterval秒才能做本阶段；不用冷却时为0
     */
    public long getCoolTime(PhaseBase phase) {
        if (phase == null || phase.getTaskBase() == null) {
            return 0;
        }
        long interval = toLong(phase.getTimeInterval());
        if (interval <= 0) {
            return 0;
        }
        PhaseBase last = null;
        for (PhaseBase item : getPhaseList(phase.getTaskBase())) {
            // Finds the phase just before this one, matched by identity or objKey. The first phase
            // has no previous phase, so it never cools down.
            if (item == phase || item.getObjKey().equals(phase.getObjKey())) {
                break;
            }
            last = item;
        }
        if (last == null) {
            return 0;
        }
        String[] order = getPhaseOrder(phase.getTaskBase(), last.getObjKey());
        if (order == null) {
            return 0;
        }
        // Counts from the previous phase's audit time, or from its start time when no audit time
        // is present. Example: audit at 1000, an interval of 3600 and now at 2000 leave 2600
        // seconds.
        long passTime = toLong(order[2]) > 0 ? toLong(order[2]) : toLong(order[1]);
        long remain = passTime + interval - now();
        return Math.max(remain, 0);
    }

    /**
     * 当前要执行的阶段：第一个没有完成（也没失效）的阶段；全部完成时null
     */
    public PhaseBase getNowExecutePhaseBase(TaskBase taskBase) {
        for (PhaseBase phase : getPhaseList(taskBase)) {
            int state = getPhaseState(phase);
            // Lost phases are skipped like finished ones. On an expired task this returns the
            // first phase still being played or with an unfinished order, or null.
            if (state != FINISH && state != LOSE_EFFICACY) {
                return phase;
            }
        }
        return null;
    }

    /**
     * 任务是否全部阶段已完成
     */
    public boolean isAllFinish(TaskBase taskBase) {
        ArrayList<? extends PhaseBase> list = getPhaseList(taskBase);
        // An empty phase list counts as not finished.
        if (list.isEmpty()) {
            return false;
        }
        for (PhaseBase phase : list) {
            if (getPhaseState(phase) != FINISH) {
                return false;
            }
        }
        return true;
    }

    /**
     * 审核被拒的说明
     */
    public String getAuditFailDes(PhaseBase phase) {
        if (phase == null) {
            return "审核未通过，请重新提交";
        }
        return phase.getPhaseName() + "审核未通过，请按要求重新提交";
    }
}
