/*
 * Fills the data sync controller's component list with three components, in order: the task-API
 * uploader, the user-behaviour report sync and the resource file downloader. Each one checks a
 * message's sender id or key to decide whether it is meant for it.
 */
package com.belredex.xqll.business.controller.dataSync;

import com.belredex.xqll.business.controller.BusinessControlFactoryBase;
import com.belredex.xqll.business.controller.dataSync.helper.component.general.HttpApiTaskSyncHandle;
import com.belredex.xqll.business.controller.dataSync.helper.component.general.ResourceFileDownloadHandle;
import com.belredex.xqll.business.controller.dataSync.helper.component.general.UserBehaviorReportSyncHandle;

/**
 * 数据同步控制器：任务接口（可玩检测、历史安装查询、开始和取消任务）、用户行为上报的同步和资源文件下载
 */
public class DataSyncBzHandle extends BusinessControlFactoryBase {
    @Override
    protected void register() {
        componentObjList.add(new HttpApiTaskSyncHandle());
        componentObjList.add(new UserBehaviorReportSyncHandle());
        componentObjList.add(new ResourceFileDownloadHandle());
    }
}
