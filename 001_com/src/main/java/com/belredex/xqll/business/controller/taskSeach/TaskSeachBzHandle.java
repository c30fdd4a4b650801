/*
 * Registers the single search component in this controller's component list.
 */
package com.belredex.xqll.business.controller.taskSeach;

import com.belredex.xqll.business.controller.BusinessControlFactoryBase;
import com.belredex.xqll.business.controller.taskSeach.component.TaskSeachHandle;

/**
 * 任务搜索控制器：搜索页、热门词、搜索结果
 */
public class TaskSeachBzHandle extends BusinessControlFactoryBase {
    @Override
    protected void register() {
        componentObjList.add(new TaskSeachHandle());
    }
}
