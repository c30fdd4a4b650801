/*
 * Registers the task list page's components in componentObjList: the page init handler, followed
 * by the audit, game and app task list handlers, in that order.
 */
package com.belredex.xqll.business.controller.listPage;

import com.belredex.xqll.business.controller.BusinessControlFactoryBase;
import com.belredex.xqll.business.controller.listPage.helper.component.AppprogramTaskInfoShowListHandle;
import com.belredex.xqll.business.controller.listPage.helper.component.AuditTaskInfoShowListHandle;
import com.belredex.xqll.business.controller.listPage.helper.component.GameTaskInfoShowListHandle;
import com.belredex.xqll.business.controller.listPage.helper.component.ListPageInitHandle;

/**
 * 任务列表页控制器（ListPageId）：审核、游戏、应用三种列表
 */
public class ListPageBzHandle extends BusinessControlFactoryBase {
    @Override
    protected void register() {
        componentObjList.add(new ListPageInitHandle());
        componentObjList.add(new AuditTaskInfoShowListHandle());
        componentObjList.add(new GameTaskInfoShowListHandle());
        componentObjList.add(new AppprogramTaskInfoShowListHandle());
    }
}
