/*
 * Registers one component, GainTaskDataSyncHandle, in this controller's component list.
 */
package com.belredex.xqll.business.controller.gainInitBzHandle;

import com.belredex.xqll.business.controller.BusinessControlFactoryBase;
import com.belredex.xqll.business.controller.gainInitBzHandle.helper.component.GainTaskDataSyncHandle;

/**
 * 领取类任务初始化：领取任务数据下载的结果
 */
public class GainInitBzHandle extends BusinessControlFactoryBase {
    @Override
    protected void register() {
        componentObjList.add(new GainTaskDataSyncHandle());
    }
}
