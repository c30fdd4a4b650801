package com.belredex.xqll.business.model.appprogram.appprogramTaskManage;

import com.belredex.xqll.business.model.audit.auditTaskManage.PhaseBase;

/**
 * 应用、游戏任务的一个阶段（奖励方式下的阶段）
 */
public class TaskPhaseConfig extends PhaseBase {
}
