/*
 * Reports one task action to the server through the model-free synchronizer. sendMsg builds a map
 * of the media, user and task keys, the optional phase key and sort, the action flag and the
 * current time in seconds. It then uploads the map under ID_CARD; nothing here reads a response.
 */
package com.belredex.xqll.business.tool.statisticsTool.taskStatistics;

import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage;
import com.belredex.xqll.business.model.tool.DataSynchronizer;
import com.belredex.xqll.business.model.tool.MFreeDataSynchronizer;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;
import com.belredex.xqll.frame.iteration.tools.SystemTool;

import java.util.HashMap;

/**
 * 任务统计：任务的一个行为（列表展示、开始任务、开始下载、下载成功、打开应用、取消任务等，flag）上报服务器
 * （AppTaskController/taskStatistics），不等结果
 */
public class TaskStatisticsManage extends ToolsObjectBase {
    public static final String ID_CARD = "TaskStatisticsManageIdCard";

    /**
     * @param taskBase    任务
     * @param phaseObjKey 阶段KEY（可空）
     * @param phaseSort   阶段序号（可空）
     * @param flag        行为
     */
    public void sendMsg(TaskBase taskBase, String phaseObjKey, String phaseSort, String flag) {
        // A null task or an empty flag sends nothing.
        if (taskBase == null || SystemTool.isEmpty(flag)) {
            return;
        }
        MediaInfoManage mediaInfo = (MediaInfoManage) Factoray.getInstance().getModel(MediaInfoManage.objKey);
        HashMap<String, String> data = new HashMap<>();
        data.put("mediaKey", mediaInfo.getMediaKey());
        data.put("mediaProductID", mediaInfo.getAppKey());
        data.put("mediaUserID", mediaInfo.getUserID());
        data.put("objectTypeKey", taskBase.getObjTypeKey());
        data.put("vendorKey", taskBase.getVendorKey());
        data.put("taskKey", taskBase.getTaskKey());
        // Null phase values are sent as empty strings, so the map carries every key.
        data.put("phaseObjKey", phaseObjKey == null ? "" : phaseObjKey);
        data.put("phaseSort", phaseSort == null ? "" : phaseSort);
        data.put("flag", flag);
        // Dividing milliseconds by 1000 truncates to whole seconds; for example, 12345678 ms gives
        // 12345.
        data.put("time", String.valueOf(SystemTool.currentTimeMillis() / 1000L));
        DataSynchronizer dataSynchronizer = (DataSynchronizer) Factoray.getInstance().getTool("DataSynchronizer");
        MFreeDataSynchronizer synchronizer = (MFreeDataSynchronizer) dataSynchronizer.getDataSyncObj(DataSynchronizer.MODEL_FREE);
        // If no model-free synchronizer is returned, the report is dropped without error.
        if (synchronizer != null) {
            synchronizer.startSyn("AppTaskController", "taskStatistics", DataSynchronizer.UPLOAD, ID_CARD, data);
        }
    }
}
