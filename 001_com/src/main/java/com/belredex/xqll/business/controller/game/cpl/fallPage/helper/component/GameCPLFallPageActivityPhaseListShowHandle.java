/*
 * Fills the activity layer of the game CPL detail page through two messages. The page's init
 * message triggers sendSyncMsg, which asks the HTTP layer to download the open task's activity
 * details, tagged with this component's idCard. The download result comes back addressed to that
 * idCard; it then either reads the task's activity detail model or falls back to an empty list and
 * hands the list to the view. taskObjKey links the two steps, so the result is read from the model
 * of the task that was open when the request went out.
 */
package com.belredex.xqll.business.controller.game.cpl.fallPage.helper.component;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.model.game.activityDetailManage.GameActivityDetailManage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.business.view.cplFallPage.ActivityShowManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * 游戏CPL详情页的活动期数：GameCplActivityDetailInitMsg时同步任务的活动详情
 * （模型"<taskObjKey>_GameActivityDetailManage"），成功后显示；失败或没有活动时隐藏活动层
 */
public class GameCPLFallPageActivityPhaseListShowHandle extends ComponentBase {
    protected String idCard = "GameCPLFallPageActivityPhaseListShowHandle";
    /**
     * Set by sendSyncMsg and used to build the model key when the result arrives. It stays empty
     * until a request has been sent.
     */
    protected String taskObjKey = "";

    @Override
    public boolean receiveMsg(String fromKey, String msgKey, Object param) {
        if (fromKey.equals("GameCplPageId") && msgKey.equals("GameCplActivityDetailInitMsg")) {
            sendSyncMsg();
            return true;
        }
        if (fromKey.equals(idCard) && (msgKey.equals("DataSynchronizerDowload") || msgKey.equals("DataSynchronizerDowloadFail"))) {
            ArrayList<HashMap<String, String>> list = new ArrayList<>();
            // A failed download and an errCode other than "10000" both leave the list empty, and
            // the view is still updated with that empty list.
            boolean suc = param instanceof HashMap && Objects.equals(((HashMap<?, ?>) param).get("errCode"), "10000");
            if (suc && msgKey.equals("DataSynchronizerDowload")) {
                GameActivityDetailManage manage = (GameActivityDetailManage) Factoray.getInstance().getModel(taskObjKey + "_" + GameActivityDetailManage.objKey);
                list = manage.getRecordList();
            }
            ((ActivityShowManage) Factoray.getInstance().getTool("ActivityShowManage")).setListData(list);
            return true;
        }
        return false;
    }

    protected void sendSyncMsg() {
        TaskBase taskBase = ((TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords")).getTaskBase();
        // When no task is open, no request is sent and taskObjKey keeps its previous value.
        if (taskBase == null) {
            return;
        }
        taskObjKey = taskBase.getObjKey();
        MediaInfoManage mediaInfoManage = (MediaInfoManage) Factoray.getInstance().getModel(MediaInfoManage.objKey);
        HashMap<String, String> map = new HashMap<>();
        map.put("idCard", idCard);
        map.put("objectTypeKey", "game");
        map.put("mediaKey", mediaInfoManage.getMediaKey());
        map.put("mediaProductID", mediaInfoManage.getAppKey());
        map.put("vendorKey", taskBase.getVendorKey());
        map.put("taskKey", taskBase.getTaskKey());
        map.put("taskObjKey", taskBase.getObjKey());
        ControlMsgParam msgParam = new ControlMsgParam();
        msgParam.setParam(map);
        Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartDownload", "HttpApiGameActivityDetailSync", "", msgParam);
    }
}
