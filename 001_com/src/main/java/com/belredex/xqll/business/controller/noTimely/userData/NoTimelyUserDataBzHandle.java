/*
 * Wires the no-timely user-data round. START_ID is empty and START_MSG is DownloadIpHandle's
 * message, so the start handle and the three sync handles all begin on DownloadIpStartMsg.
 * DownloadIpHandle runs the IP step itself. Each sync handle reports one model's result under its
 * NoTimelyUserDataStateMachine flag.
 */
package com.belredex.xqll.business.controller.noTimely.userData;

import com.belredex.xqll.business.controller.BusinessControlFactoryBase;
import com.belredex.xqll.business.controller.noTimely.userData.helper.NoTimelyUserDataStateMachine;
import com.belredex.xqll.business.controller.noTimely.userData.helper.component.DownloadIpHandle;
import com.belredex.xqll.business.controller.dataSync.helper.component.general.ModelDataSyncHandle;
import com.belredex.xqll.business.controller.dataSync.helper.component.general.StateMachineStartHandle;

/**
 * 非及时用户数据（installNoTimelyUserData：DownloadIpStartMsg）：ip、各类型完成数、任务锁定记录、用户卡信息
 */
public class NoTimelyUserDataBzHandle extends BusinessControlFactoryBase {
    /**
     * An empty start id. DownloadIpHandle reacts to the start message from any sender except its
     * own reply tag.
     */
    public static final String START_ID = "";
    public static final String START_MSG = DownloadIpHandle.START_MSG;

    @Override
    protected void register() {
        // Each flag below, plus DownloadIpHandle's, matches one record in
        // NoTimelyUserDataStateMachine.register.
        String sm = NoTimelyUserDataStateMachine.objKey;
        componentObjList.add(new StateMachineStartHandle(START_ID, START_MSG, sm));
        componentObjList.add(new DownloadIpHandle());
        componentObjList.add(new ModelDataSyncHandle(START_ID, START_MSG,
                NoTimelyUserDataStateMachine.Flags.TaskTypeCountSyncHandle, sm, "TaskTypeCountRecord"));
        componentObjList.add(new ModelDataSyncHandle(START_ID, START_MSG,
                NoTimelyUserDataStateMachine.Flags.UserLockRecordSyncHandle, sm, "UserLockRecord"));
        componentObjList.add(new ModelDataSyncHandle(START_ID, START_MSG,
                NoTimelyUserDataStateMachine.Flags.UserCardInfoSyncHandle, sm, "userCardInfo"));
    }
}
