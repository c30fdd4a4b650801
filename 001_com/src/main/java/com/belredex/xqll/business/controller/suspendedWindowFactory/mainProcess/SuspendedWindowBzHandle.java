/*
 * Registers the main-process floating-window components: four sync handles for task control and
 * for audit, app and game progress, then SuspendedWindowMainHandle, which sends the sync requests,
 * opens the window once they complete and closes it on request.
 */
package com.belredex.xqll.business.controller.suspendedWindowFactory.mainProcess;

import com.belredex.xqll.business.controller.BusinessControlFactoryBase;
import com.belredex.xqll.business.controller.dataSync.helper.component.main.AppProgressTaskSyncHandle;
import com.belredex.xqll.business.controller.dataSync.helper.component.main.AuditProgressTaskSyncHandle;
import com.belredex.xqll.business.controller.dataSync.helper.component.main.GameProgressTaskSyncHandle;
import com.belredex.xqll.business.controller.dataSync.helper.component.main.TaskControlSyncHandle;
import com.belredex.xqll.business.controller.suspendedWindowFactory.mainProcess.component.SuspendedWindowMainHandle;

/**
 * 主进程的悬浮窗控制器：任务进行时同步任务管控和进度（悬浮窗数据同步），再把信息页数据送到悬浮窗服务；
 * 应用回到前台（MsgCloseFloatWindow）时关闭悬浮窗
 */
public class SuspendedWindowBzHandle extends BusinessControlFactoryBase {

    @Override
    protected void register() {
        componentObjList.add(new TaskControlSyncHandle());
        componentObjList.add(new AppProgressTaskSyncHandle());
        componentObjList.add(new AuditProgressTaskSyncHandle());
        componentObjList.add(new GameProgressTaskSyncHandle());
        componentObjList.add(new SuspendedWindowMainHandle());
    }
}
