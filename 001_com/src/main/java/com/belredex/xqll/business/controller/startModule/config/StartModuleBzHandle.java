/*
 * Registers the components for the task-config start module. One component starts
 * StartModuleStateMachine, and four sync components each get the same start id and message, one
 * state-machine flag and the two model keys they work with. Two more components handle SDK asset
 * copying. AssetsCopyInstallHandle listens under the same id but for its own start message.
 */
package com.belredex.xqll.business.controller.startModule.config;

import com.belredex.xqll.business.controller.BusinessControlFactoryBase;
import com.belredex.xqll.business.controller.startModule.config.helper.StartModuleStateMachine;
import com.belredex.xqll.business.controller.startModule.config.helper.component.uiConfig.AssetsCopyHandle;
import com.belredex.xqll.business.controller.startModule.config.helper.component.uiConfig.AssetsCopyInstallHandle;
import com.belredex.xqll.business.controller.dataSync.helper.component.general.ModelDataSyncHandle;
import com.belredex.xqll.business.controller.dataSync.helper.component.general.StateMachineStartHandle;

/**
 * 任务配置（installTaskConfig：StartModuleStartMsg/StartModuleId）：审核、应用、游戏、全领域任务配置
 * （连同各自的领取任务）下载，和SDK资源复制；install()验证通过后的资源复制也在这里
 */
public class StartModuleBzHandle extends BusinessControlFactoryBase {
    public static final String START_ID = "StartModuleId";
    public static final String START_MSG = "StartModuleStartMsg";

    @Override
    protected void register() {
        // All sync components report to this one state machine key, so each flag passed below
        // names a step of that machine.
        String sm = StartModuleStateMachine.objKey;
        componentObjList.add(new StateMachineStartHandle(START_ID, START_MSG, sm));
        componentObjList.add(new ModelDataSyncHandle(START_ID, START_MSG,
                StartModuleStateMachine.Flags.AuditTaskConfigDataSyncHandle, sm, "VendorPublishManage", "AuditGainTaskManage"));
        componentObjList.add(new ModelDataSyncHandle(START_ID, START_MSG,
                StartModuleStateMachine.Flags.AppprogramTaskConfigDataSyncHandle, sm, "AppprogramTaskManage", "AppprogramGainTaskConfigManage"));
        componentObjList.add(new ModelDataSyncHandle(START_ID, START_MSG,
                StartModuleStateMachine.Flags.GameTaskConfigDataSyncHandle, sm, "GameTaskConfigManage", "GameGainTaskConfigManage"));
        componentObjList.add(new ModelDataSyncHandle(START_ID, START_MSG,
                StartModuleStateMachine.Flags.AllTypeTaskConfigDataSyncHandle, sm, "allTypeTaskManage", "AllTypeGainTaskManage"));
        componentObjList.add(new AssetsCopyHandle());
        componentObjList.add(new AssetsCopyInstallHandle());
    }
}
