/*
 * Business control for the task page: it fills the inherited component list with five handlers,
 * which cover opening the page, the top tab, the old-version entry, that entry's anti-cheating
 * check and the transfer to the vendor task wall. No state machine is set up, because
 * registerStateMachine is left empty.
 */
package com.frame.abs.business.controller.v5.taskPage;

import com.frame.abs.business.controller.v4.frame.BusinessControlFactoryBase;
import com.frame.abs.business.controller.v5.taskPage.helper.component.OldVersionPageHandle;
import com.frame.abs.business.controller.v5.taskPage.helper.component.TaskAntiCheatingStartHandle;
import com.frame.abs.business.controller.v5.taskPage.helper.component.TaskPageOpenHandle;
import com.frame.abs.business.controller.v5.taskPage.helper.component.TaskPageTopTabHandle;
import com.frame.abs.business.controller.v5.taskPage.helper.component.TaskTransferV5PageOpenHandle;

/**
 * 任务页（5.2）业务控制器：打开任务页、顶部分类（按解锁显示，列表交给任务SDK）、老版本入口及其反作弊检查、入口的中转。
 */
public class TaskPageBzManage extends BusinessControlFactoryBase {

    /**
     * Each call adds one new instance of each handler, in the order shown.
     */
    @Override
    protected void register() {
        componentObjList.add(new TaskPageOpenHandle());
        componentObjList.add(new TaskPageTopTabHandle());
        componentObjList.add(new OldVersionPageHandle());
        componentObjList.add(new TaskAntiCheatingStartHandle());
        componentObjList.add(new TaskTransferV5PageOpenHandle());
    }

    @Override
    protected void registerStateMachine() {
    }
}
