/*
 * Registers the start-module pre-request components: first the dispatcher that fans out the start
 * message, then five monitor components. There is one component per flag in
 * StartModulePreRequestBzHandle.StartModuleMonitorFlag, so each flag the dispatcher sends has a
 * component built with that same key. The state-machine hook is empty, so register is where all
 * components are added.
 */
package com.frame.abs.business.controller.v8.preRequest.startModuleComplete;

import com.frame.abs.business.controller.v8.preRequest.PreRequestBzHandleBase;
import com.frame.abs.business.controller.v8.preRequest.helper.component.MonitorCanWithdrawHandle;
import com.frame.abs.business.controller.v8.preRequest.helper.component.MonitorCardReceiveHandle;
import com.frame.abs.business.controller.v8.preRequest.helper.component.MonitorMoneyCanToAccountHandle;
import com.frame.abs.business.controller.v8.preRequest.helper.component.MonitorToAccountHandle;
import com.frame.abs.business.controller.v8.preRequest.helper.component.MonitorWithdrawSucHandle;

public class StartModuleRequestBzHandle extends PreRequestBzHandleBase {

    @Override
    protected void registerStateMachine() {
    }

    @Override
    protected void register() {
        componentObjList.add(new StartModulePreRequestBzHandle());

        // Each monitor takes the same trailing arguments: 1, 1000 and 0. Registration order
        // differs from the dispatcher's flag order, which does not matter because each flag goes
        // out on its own thread.
        componentObjList.add(new MonitorToAccountHandle(StartModulePreRequestBzHandle.StartModuleMonitorFlag.StartModule_MonitorToAccountHandle,1,1000,0));
        componentObjList.add(new MonitorWithdrawSucHandle(StartModulePreRequestBzHandle.StartModuleMonitorFlag.StartModule_MonitorWithdrawSucHandle,1,1000,0));
        componentObjList.add(new MonitorMoneyCanToAccountHandle(StartModulePreRequestBzHandle.StartModuleMonitorFlag.StartModule_MonitorMoneyCanToAccountHandle,1,1000,0));
        componentObjList.add(new MonitorCanWithdrawHandle(StartModulePreRequestBzHandle.StartModuleMonitorFlag.StartModule_MonitorCanWithdrawHandle,1,1000,0));
        componentObjList.add(new MonitorCardReceiveHandle(StartModulePreRequestBzHandle.StartModuleMonitorFlag.StartModule_MonitorCardReceiveHandle,1,1000,0));
    }

}
