/*
 * Wires the no-timely config round. A StateMachineStartHandle and four ModelDataSyncHandles all
 * react to NoTimelyStartMsg on NoTimelyId. Each sync handle is given one model key and one
 * NoTimelyStateMachine flag to report its result under. The machine then makes the single success
 * or failure callback.
 */
package com.belredex.xqll.business.controller.noTimely.config;

import com.belredex.xqll.business.controller.BusinessControlFactoryBase;
import com.belredex.xqll.business.controller.noTimely.config.helper.NoTimelyStateMachine;
import com.belredex.xqll.business.controller.dataSync.helper.component.general.ModelDataSyncHandle;
import com.belredex.xqll.business.controller.dataSync.helper.component.general.StateMachineStartHandle;

/**
 * 非及时配置（installNoTimely：NoTimelyStartMsg/NoTimelyId）：解锁、任务锁定、厂商和任务管控配置
 */
public class NoTimelyBzHandle extends BusinessControlFactoryBase {
    public static final String START_ID = "NoTimelyId";
    public static final String START_MSG = "NoTimelyStartMsg";

    @Override
    protected void register() {
        // Each flag below matches one record registered in NoTimelyStateMachine.register, so
        // adding a model means adding both a handle here and a record there.
        String sm = NoTimelyStateMachine.objKey;
        componentObjList.add(new StateMachineStartHandle(START_ID, START_MSG, sm));
        componentObjList.add(new ModelDataSyncHandle(START_ID, START_MSG,
                NoTimelyStateMachine.Flags.UnlockConfigSyncHandle, sm, "UnlockConfig"));
        componentObjList.add(new ModelDataSyncHandle(START_ID, START_MSG,
                NoTimelyStateMachine.Flags.TaskLockingConfigSyncHandle, sm, "TaskLockingConfigMange"));
        componentObjList.add(new ModelDataSyncHandle(START_ID, START_MSG,
                NoTimelyStateMachine.Flags.SdkVendorConfigSyncHandle, sm, "SdkConfigManage"));
        componentObjList.add(new ModelDataSyncHandle(START_ID, START_MSG,
                NoTimelyStateMachine.Flags.TaskControlConfigSyncHandle, sm, "TaskControlManage"));
    }
}
