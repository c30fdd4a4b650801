/*
 * Registers the task-award-close pre-request components: the TaskAwardCloseRequestHandle
 * dispatcher and two monitors, one for each of its TaskAwardMonitorFlags. Both monitors are built
 * with the trailing arguments 3, 2000 and 3000, and no state machine is registered.
 */
package com.frame.abs.business.controller.v8.preRequest.taskAwardPage;

import com.frame.abs.business.controller.v8.preRequest.PreRequestBzHandleBase;
import com.frame.abs.business.controller.v8.preRequest.helper.component.MonitorToAccountHandle;
import com.frame.abs.business.controller.v8.preRequest.helper.component.MonitorWithdrawCardHandle;

public class TaskAwardClosePreRequestBzHandle extends PreRequestBzHandleBase {

    @Override
    protected void registerStateMachine() {
    }

    @Override
    protected void register() {
        componentObjList.add(new TaskAwardCloseRequestHandle());

        componentObjList.add(new MonitorToAccountHandle(TaskAwardCloseRequestHandle.TaskAwardMonitorFlags.TaskAward_MonitorToAccountHandle,3,2000,3000));
        componentObjList.add(new MonitorWithdrawCardHandle(TaskAwardCloseRequestHandle.TaskAwardMonitorFlags.TaskAward_MonitorWithdrawCardHandle,3,2000,3000));

    }

}
