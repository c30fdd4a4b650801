/*
 * Adds a single TaskStrategyPageHandle to componentObjList in register, so this controller's
 * component list holds only the strategy-page handler.
 */
package com.belredex.xqll.business.controller.taskStrategy;

import com.belredex.xqll.business.controller.BusinessControlFactoryBase;
import com.belredex.xqll.business.controller.taskStrategy.component.TaskStrategyPageHandle;

/**
 * 任务攻略控制器：详情页的任务攻略按钮打开的攻略页
 */
public class TaskStrategyBzHandle extends BusinessControlFactoryBase {
    @Override
    protected void register() {
        componentObjList.add(new TaskStrategyPageHandle());
    }
}
