/*
 * Turns a download request into a model download. receiveMsg checks the message, and getModelKey
 * resolves the model from the MODELS table or from the gain-detail branch. The request's
 * parameters are then copied into the sync parameter map, and DataSynchronizer starts a download
 * whose replies go to the chosen reply ID.
 */
package com.belredex.xqll.business.controller.taskDetail;

import com.belredex.xqll.business.controller.dataSync.helper.component.general.ModelDataSyncHandle;
import com.belredex.xqll.business.model.tool.DataSynchronizer;
import com.belredex.xqll.frame.base.BussinessObjectBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;
import java.util.Map;

/**
 * 详情页用的下载同步：收到"HttpApiStartDownload"（发送标识为同步ID）时按同步ID下载对应模型，
 * 参数里的idCard收到DataSynchronizerDowload/DataSynchronizerDowloadFail。
 * 按任务的模型（KEY前加"<taskObjKey>_"）：可玩检测、奖励进度、下载地址；其他为该类型的整体模型
 * （任务详情即刷新用户的重玩订单，领取详情即刷新已领取的任务）
 */
public class TaskDetailSyncBzHandle extends BussinessObjectBase {
    public static final String START_MSG = "HttpApiStartDownload";

    /** 同步ID → 模型KEY；以"_"开头的按任务加前缀 */
    protected static final String[][] MODELS = {
            {"HttpApiTaskDetailDataSync", "MyReplayData"},
            {"HttpApiAppprogramTaskDetailDataSync", "AppprogramMyReplayData"},
            {"HttpApiGameTaskDetailDataSync", "GameMyReplayData"},
            {"HttpApiUserProgressTaskDataSync", "UserProgressTaskManage"},
            {"HttpApiApprogramUserProgressTaskDataSync", "AppprogramUserProgressTaskManage"},
            {"HttpApiGameUserProgressTaskDataSync", "GameUserProgressTaskManage"},
            {"HttpApiTaskStateVerifyDataSync", "_TaskStateVerifyInfo"},
            {"HttpApiAppprogramTaskAwardProgressSync", "_TaskAwardProgressManage"},
            {"HttpApiGameTaskAwardProgressSync", "_TaskAwardProgressGameManage"},
            {"HttpApiAppprogramTaskDownloadGetDataSync", "_AppGetDownloadUrl"},
            {"HttpApiGameTaskDownloadGetDataSync", "_GetDownloadUrl"},
            {"HttpApiGameActivityDetailSync", "_GameActivityDetailManage"},
    };
    public static final String GAIN_DETAIL = "HttpApiGainTaskDetailSyncMsg";

    @Override
    public boolean receiveMsg(String msgUid, String msgKey, Object obj) {
        // Anything other than the start message with a Map parameter is left to other handlers.
        if (!START_MSG.equals(msgKey) || !(obj instanceof ControlMsgParam)
                || !(((ControlMsgParam) obj).getParam() instanceof Map)) {
            return false;
        }
        Map<?, ?> param = (Map<?, ?>) ((ControlMsgParam) obj).getParam();
        String modelKey = getModelKey(msgUid, param);
        if (modelKey == null) {
            return false;
        }
        HashMap<String, String> data = ModelDataSyncHandle.getParam();
        // Null values are dropped and every other value is turned into a string; idCard only
        // routes the reply, so it is not sent as a request field.
        for (Map.Entry<?, ?> entry : param.entrySet()) {
            if (entry.getValue() != null && !"idCard".equals(entry.getKey())) {
                data.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        // Without an idCard, the reply goes back to the sync ID itself.
        String idCard = param.get("idCard") == null ? msgUid : String.valueOf(param.get("idCard"));
        DataSynchronizer dataSynchronizer = (DataSynchronizer) Factoray.getInstance().getTool("DataSynchronizer");
        dataSynchronizer.startSyn(modelKey, DataSynchronizer.DOWNLOAD, idCard, data);
        return true;
    }

    /** 要下载的模型KEY；不是本类的同步ID时为null */
    protected String getModelKey(String syncId, Map<?, ?> param) {
        // The gain-detail sync picks its model by objTypeKey; any type other than appprogram or
        // game, including a missing one, falls back to the audit model.
        if (GAIN_DETAIL.equals(syncId)) {
            Object type = param.get("objTypeKey");
            if ("appprogram".equals(type)) return "AppprogramGainTaskConfigManage";
            if ("game".equals(type)) return "GameGainTaskConfigManage";
            return "AuditGainTaskManage";
        }
        for (String[] model : MODELS) {
            if (model[0].equals(syncId)) {
                // Per-task models get the task key in front, e.g. taskObjKey "t1" with
                // "_GetDownloadUrl" gives "t1_GetDownloadUrl"; a missing taskObjKey gives the
                // prefix "null".
                if (model[1].startsWith("_")) {
                    return param.get("taskObjKey") + model[1];
                }
                return model[1];
            }
        }
        // Null tells receiveMsg this sync ID is not handled here.
        return null;
    }
}
