/*
 * Turns one HttpApiStartUpload message into one upload through DataSynchronizer. The sender id
 * picks the target: an API method from APIS, an order model from COMPLETE_APIS, or one of the two
 * model-based syncs; other ids are declined. The map parameter is flattened into string fields and
 * topped up with media info and an objectTypeKey. It is then sent under the caller's idCard, so
 * the result messages go to that caller.
 */
package com.belredex.xqll.business.controller.dataSync.helper.component.general;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage;
import com.belredex.xqll.business.model.tool.DataSynchronizer;
import com.belredex.xqll.business.model.tool.MFreeDataSynchronizer;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;
import java.util.Map;

/**
 * 任务接口的同步：收到"HttpApiStartUpload"（发送标识为同步ID）时按参数请求服务器，参数里的idCard收到结果
 * （DataSynchronizerUpload/DataSynchronizerUploadFail）。
 * 可玩检测（HttpApiTaskStateVerifyDataSync）按模型"<taskObjKey>_TaskStateVerifyInfo"上传，结果填入该模型；
 * 上传图片（HttpApiImageUploadDataSync）按模型"<stepObjKey>_ImageUploadDataOnline"上传，线上地址填入该模型；
 * 其他按接口AppTaskController/方法上传，返回数据随结果带回
 */
public class HttpApiTaskSyncHandle extends ComponentBase {
    public static final String START_MSG = "HttpApiStartUpload";
    public static final String CONTROLLER = "AppTaskController";

    /**
     * 同步ID → 接口方法
     */
    protected static final String[][] APIS = {
            {"HttpApiQueryDeviceIsSoftwareSync", "queryDeviceIsSoftware"},
            {"HttpApiStartTaskDataSync", "startTask"},
            {"HttpApiAppprogramStartTaskDataSync", "startTask"},
            {"HttpApiGameStartTaskDataSync", "startTask"},
            {"HttpApiCancelTaskDataSync", "cancelTask"},
            {"HttpApiAppprogramCancelTaskDataSync", "cancelTask"},
            {"HttpApiGameCancelTaskDataSync", "cancelTask"},
    };
    /**
     * 完成任务：同步ID → 订单模型（服务器返回新订单，填入该模型）
     */
    protected static final String[][] COMPLETE_APIS = {
            {"HttpApiAppprogramCompleteTaskDataSync", "AppprogramOrderInfo"},
            {"HttpApiGameCompleteTaskDataSync", "GameOrderInfo"},
    };
    public static final String TASK_STATE_VERIFY = "HttpApiTaskStateVerifyDataSync";
    public static final String IMAGE_UPLOAD = "HttpApiImageUploadDataSync";

    @Override
    public boolean receiveMsg(String msgUid, String msgKey, Object obj) {
        // Needs the start key and a ControlMsgParam wrapping a Map; anything else is declined.
        if (!START_MSG.equals(msgKey) || !(obj instanceof ControlMsgParam)
                || !(((ControlMsgParam) obj).getParam() instanceof Map)) {
            return false;
        }
        String method = null;
        // The loop does not stop at a match, so if an id appeared in two rows the last one would
        // win.
        for (String[] api : APIS) {
            if (api[0].equals(msgUid)) {
                method = api[1];
            }
        }
        String orderModel = null;
        for (String[] api : COMPLETE_APIS) {
            if (api[0].equals(msgUid)) {
                orderModel = api[1];
            }
        }
        // A sender id that is in neither table and is not one of the two model syncs is declined.
        if (method == null && orderModel == null && !TASK_STATE_VERIFY.equals(msgUid) && !IMAGE_UPLOAD.equals(msgUid)) {
            return false;
        }
        Map<?, ?> param = (Map<?, ?>) ((ControlMsgParam) obj).getParam();
        HashMap<String, String> data = new HashMap<>();
        for (Map.Entry<?, ?> entry : param.entrySet()) {
            // Collections are sent as Gson JSON, e.g. a list of 1 and 2 becomes the text [1,2].
            // Null values are dropped, and idCard is kept out of the request.
            if (entry.getValue() instanceof java.util.Collection) {
                // 步骤结果等列表按JSON上传
                data.put(String.valueOf(entry.getKey()), new com.google.gson.Gson().toJson(entry.getValue()));
            } else if (entry.getValue() != null && !"idCard".equals(entry.getKey())) {
                data.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        // Runs after the caller's fields are copied, so the caller's non-empty values are kept.
        addMediaInfo(data);
        // Example: HttpApiGameStartTaskDataSync sets game, overriding any caller value.
        // HttpApiStartTaskDataSync without one gets audit. The state-verify and device-query calls
        // get none unless the caller sent it.
        if (msgUid.startsWith("HttpApiAppprogram")) {
            data.put("objectTypeKey", "appprogram");
        } else if (msgUid.startsWith("HttpApiGame")) {
            data.put("objectTypeKey", "game");
        } else if (!data.containsKey("objectTypeKey") && !TASK_STATE_VERIFY.equals(msgUid)
                && !msgUid.equals("HttpApiQueryDeviceIsSoftwareSync")) {
            data.put("objectTypeKey", "audit");
        }
        // Without an idCard, the sender id itself receives the result messages.
        String idCard = param.get("idCard") == null ? msgUid : String.valueOf(param.get("idCard"));
        DataSynchronizer dataSynchronizer = (DataSynchronizer) Factoray.getInstance().getTool("DataSynchronizer");
        if (TASK_STATE_VERIFY.equals(msgUid)) {
            // Example: taskObjKey 12 uploads model 12_TaskStateVerifyInfo; image upload builds its
            // model name the same way from stepObjKey.
            dataSynchronizer.startSyn(data.get("taskObjKey") + "_TaskStateVerifyInfo", DataSynchronizer.UPLOAD, idCard, data);
        } else if (IMAGE_UPLOAD.equals(msgUid)) {
            dataSynchronizer.startSyn(data.get("stepObjKey") + "_ImageUploadDataOnline", DataSynchronizer.UPLOAD, idCard, data);
        } else if (orderModel != null) {
            dataSynchronizer.startSyn(orderModel, DataSynchronizer.UPLOAD, idCard, data);
        } else {
            // The plain APIs go through the model-free synchronizer, which takes the
            // AppTaskController name and the method from APIS instead of a model key.
            MFreeDataSynchronizer synchronizer = (MFreeDataSynchronizer) dataSynchronizer.getDataSyncObj(DataSynchronizer.MODEL_FREE);
            synchronizer.startSyn(CONTROLLER, method, DataSynchronizer.UPLOAD, idCard, data);
        }
        return true;
    }

    /**
     * 补上请求方没带的媒体和用户信息
     */
    protected void addMediaInfo(HashMap<String, String> data) {
        MediaInfoManage mediaInfo = (MediaInfoManage) Factoray.getInstance().getModel(MediaInfoManage.objKey);
        putIfEmpty(data, "mediaKey", mediaInfo.getMediaKey());
        putIfEmpty(data, "mediaProductID", mediaInfo.getAppKey());
        putIfEmpty(data, "mediaUserID", mediaInfo.getUserID());
        putIfEmpty(data, "deviceID", mediaInfo.getDeviceID());
    }

    protected void putIfEmpty(HashMap<String, String> data, String key, String value) {
        // Null and empty values both count as missing; a null source value is stored as an empty
        // string.
        if (data.get(key) == null || data.get(key).isEmpty()) {
            data.put(key, value == null ? "" : value);
        }
    }
}
