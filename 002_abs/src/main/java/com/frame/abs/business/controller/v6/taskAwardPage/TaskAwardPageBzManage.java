/*
 * Business control for the task award page. It registers the page-open handler and the
 * waiting-reward component, in that order, and its state-machine setup is empty.
 */
package com.frame.abs.business.controller.v6.taskAwardPage;

import com.frame.abs.business.controller.v4.frame.BusinessControlFactoryBase;
import com.frame.abs.business.controller.v6.taskAwardPage.helper.component.TaskAwardPageOpenHandle;
import com.frame.abs.business.controller.v6.taskAwardPage.helper.component.WaitingRewardComponent;

/**
 * 任务奖励页业务控制器：打开奖励页，待领奖励（去变大、直接领取、看视频拆红包、新人红包入口）。
 */
public class TaskAwardPageBzManage extends BusinessControlFactoryBase {

    @Override
    protected void register() {
        // Every register call makes new component instances.
        componentObjList.add(new TaskAwardPageOpenHandle());
        componentObjList.add(new WaitingRewardComponent());
    }

    @Override
    protected void registerStateMachine() {
    }
}
