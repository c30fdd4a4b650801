/*
 * Replay model for app tasks. It binds RePlayManageBase to AppprogramOrderInfo orders and
 * AppprogramTaskStage stages, and supplies the record key AppprogramMyReplayData, the type key
 * appprogram, the task info key AppprogramTaskInfo and the stage suffix
 * _AppprogramTaskStageManage.
 */
package com.belredex.xqll.business.model.appprogram.rePlayManage;

import com.belredex.xqll.business.model.general.RePlayManageBase;

/**
 * 用户的应用任务重玩数据（注册KEY "AppprogramMyReplayData"）：做过的任务和它们的阶段订单（AppprogramTaskStage）
 */
public class AppprogramRePlayManage extends RePlayManageBase<AppprogramOrderInfo, AppprogramTaskStage> {
    public static final String objKey = "AppprogramMyReplayData";

    @Override
    protected String recordKey() {
        return objKey;
    }

    @Override
    protected String typeKey() {
        return "appprogram";
    }

    @Override
    protected String taskInfoKey() {
        return "AppprogramTaskInfo";
    }

    @Override
    protected String stageSuffix() {
        return AppprogramTaskStage.KEY_SUFFIX;
    }
}
