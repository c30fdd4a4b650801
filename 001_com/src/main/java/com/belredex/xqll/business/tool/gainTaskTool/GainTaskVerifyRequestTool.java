/*
 * Downloads the user's claimed-task records into GainTaskDataManage and uses them to decide
 * whether a task may be shown. startDownload sends the media key, product ID, user ID and device
 * ID through DataSynchronizer under ID_CARD. isCanShow lets every non-claim task through, and lets
 * a claim task through only when a held record has the same taskKey and vendorKey.
 */
package com.belredex.xqll.business.tool.gainTaskTool;

import com.belredex.xqll.business.model.gainTaskDataManage.GainTaskDataManage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage;
import com.belredex.xqll.business.model.tool.DataSynchronizer;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;

import java.util.HashMap;

/**
 * 领取类任务：用户领取的任务数据（GainTaskDataManage）下载，领取类任务只在用户领过时显示。
 * 下载结果由GainTaskDataSyncHandle接收（标识ID_CARD），完成后回调CallBackGainTaskGetCompleteMsg
 */
public class GainTaskVerifyRequestTool extends ToolsObjectBase {
    public static final String ID_CARD = "GainTaskVerifyRequestToolIdCard";

    public void startDownload() {
        MediaInfoManage mediaInfo = (MediaInfoManage) Factoray.getInstance().getModel(MediaInfoManage.objKey);
        HashMap<String, String> param = new HashMap<>();
        param.put("mediaKey", mediaInfo.getMediaKey());
        param.put("mediaProductID", mediaInfo.getAppKey());
        param.put("mediaUserID", mediaInfo.getUserID());
        param.put("deviceID", mediaInfo.getDeviceID());
        DataSynchronizer dataSynchronizer = (DataSynchronizer) Factoray.getInstance().getTool("DataSynchronizer");
        // isCanShow does not trigger this download. It reads whatever records GainTaskDataManage
        // holds at the moment it is called.
        dataSynchronizer.startSyn(GainTaskDataManage.objKey, DataSynchronizer.DOWNLOAD, ID_CARD, param);
    }

    /**
     * 任务能否显示：不是领取类的任务都能；领取类任务要在用户的领取数据里
     */
    public boolean isCanShow(TaskBase taskBase) {
        if (taskBase == null) {
            return false;
        }
        if (!taskBase.isGainTask()) {
            return true;
        }
        GainTaskDataManage manage = (GainTaskDataManage) Factoray.getInstance().getModel(GainTaskDataManage.objKey);
        for (HashMap<String, String> record : manage.getRecordList()) {
            // Both keys must match. The task's values are on the left, so a record that lacks a
            // key gives false instead of an exception.
            if (taskBase.getTaskKey().equals(record.get("taskKey"))
                    && taskBase.getVendorKey().equals(record.get("vendorKey"))) {
                return true;
            }
        }
        // With no records, for example before any download has filled the model, every claim task
        // is hidden.
        return false;
    }
}
