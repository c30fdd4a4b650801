/*
 * Wires up anti-cheating initialization. One component starts the shared state machine for the
 * start id and message. Two model-sync components each get their own flag from that machine and a
 * model key for the list they download.
 */
package com.belredex.xqll.business.controller.antiCheating;

import com.belredex.xqll.business.controller.BusinessControlFactoryBase;
import com.belredex.xqll.business.controller.antiCheating.helper.AntiCheatingStateMachine;
import com.belredex.xqll.business.controller.dataSync.helper.component.general.ModelDataSyncHandle;
import com.belredex.xqll.business.controller.dataSync.helper.component.general.StateMachineStartHandle;

/**
 * 防作弊初始化（installAntiCheating：AntiCheatingStartMsg/AntiCheatingSyncId）：下载不通过和不上传的应用名单
 */
public class AntiCheatingBzHandle extends BusinessControlFactoryBase {
    public static final String START_ID = "AntiCheatingSyncId";
    public static final String START_MSG = "AntiCheatingStartMsg";

    @Override
    protected void register() {
        // All three components use this one state machine key, so every download result lands in
        // the same machine.
        String sm = AntiCheatingStateMachine.objKey;
        componentObjList.add(new StateMachineStartHandle(START_ID, START_MSG, sm));
        componentObjList.add(new ModelDataSyncHandle(START_ID, START_MSG,
                AntiCheatingStateMachine.Flags.NoPassSoftInfoSyncHandle, sm, "NoPassSoftInfoManage"));
        componentObjList.add(new ModelDataSyncHandle(START_ID, START_MSG,
                AntiCheatingStateMachine.Flags.NoUploadSoftInfoSyncHandle, sm, "NoUploadSoftInfoManage"));
    }
}
