/*
 * Registers the components for the user-data start module. One component starts
 * StartModuleUserDataStateMachine. Six sync components, two per task type (audit, app program,
 * game), fetch user progress and replay data, each bound to one state-machine flag and one model
 * key. The start message is the same string the config module uses; START_ID is what differs.
 */
package com.belredex.xqll.business.controller.startModule.userData;

import com.belredex.xqll.business.controller.BusinessControlFactoryBase;
import com.belredex.xqll.business.controller.startModule.userData.helper.StartModuleUserDataStateMachine;
import com.belredex.xqll.business.controller.dataSync.helper.component.general.ModelDataSyncHandle;
import com.belredex.xqll.business.controller.dataSync.helper.component.general.StateMachineStartHandle;

/**
 * 用户数据（installUserData：StartModuleStartMsg/StartModuleUserDataId）：三种任务的用户进度和重玩数据
 */
public class StartModuleUserDataBzHandle extends BusinessControlFactoryBase {
    public static final String START_ID = "StartModuleUserDataId";
    public static final String START_MSG = "StartModuleStartMsg";

    @Override
    protected void register() {
        // Each sync component below reports to this machine key under its own flag.
        String sm = StartModuleUserDataStateMachine.objKey;
        componentObjList.add(new StateMachineStartHandle(START_ID, START_MSG, sm));
        componentObjList.add(new ModelDataSyncHandle(START_ID, START_MSG,
                StartModuleUserDataStateMachine.Flags.AuditUserProgressTaskDataSyncHandle, sm, "UserProgressTaskManage"));
        componentObjList.add(new ModelDataSyncHandle(START_ID, START_MSG,
                StartModuleUserDataStateMachine.Flags.AuditReplayDataSyncHandle, sm, "MyReplayData"));
        componentObjList.add(new ModelDataSyncHandle(START_ID, START_MSG,
                StartModuleUserDataStateMachine.Flags.AppprogramUserProgressTaskDataSyncHandle, sm, "AppprogramUserProgressTaskManage"));
        componentObjList.add(new ModelDataSyncHandle(START_ID, START_MSG,
                StartModuleUserDataStateMachine.Flags.AppprogramReplayDataSyncHandle, sm, "AppprogramMyReplayData"));
        componentObjList.add(new ModelDataSyncHandle(START_ID, START_MSG,
                StartModuleUserDataStateMachine.Flags.GameUserProgressTaskDataSyncHandle, sm, "GameUserProgressTaskManage"));
        componentObjList.add(new ModelDataSyncHandle(START_ID, START_MSG,
                StartModuleUserDataStateMachine.Flags.GameReplayDataSyncHandle, sm, "GameMyReplayData"));
    }
}
