/*
 * Starts the downloads of a user's task data once login has succeeded: gold summary, the current
 * day's task records, the valid-day record and the challenge record. Model keys are built from the
 * user id in PersonInfoRecord and the formatted time in ServerInfo. Each download's reply id is
 * UserTaskDataSyn_ plus the last "_" segment of its model key. After the four downloads are
 * started it sends userTaskDataSynComplete.
 */
package com.frame.abs.business.tool;

import com.frame.abs.business.model.ServerInfo;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.model.tool.DataSynchronizer;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;

import java.util.HashMap;

/**
 * 用户任务数据同步（登录成功后由LoginBusinessProcess调用）：金币汇总、当日任务记录、近三天有效记录、
 * 近三十天挑战记录的下载一并发出（回执标识"UserTaskDataSyn_模型名"），随后发"userTaskDataSynComplete"，
 * TaskInfoController收到后刷新当日任务信息。
 */
public class UserTaskDataManage extends ToolsObjectBase {
    /**
     * Listeners use this prefix to tell these replies apart from other synchronisations.
     */
    public static final String ID_CARD_PREFIX = "UserTaskDataSyn_";

    public void startSynData() {
        PersonInfoRecord personInfoRecord = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
        String userId = personInfoRecord.getUserId();
        ServerInfo serverInfo = (ServerInfo) Factoray.getInstance().getModel("ServerInfo");
        // The server's formatted time forms part of the day-record key, so the records fetched
        // belong to the server's date rather than the device's.
        String date = serverInfo.getFormatTime();
        HashMap<String, String> param = new HashMap<>();
        param.put("userId", userId);
        // Each key selects which model the synchroniser fills, and the key formats must match what
        // the other modules look up.
        String[] modelKeys = {
                "UserGoldSummary",
                userId + "_" + date + "_TaskTemplateExeRecordManage",
                userId + "_ThirdDayVaildRecordManage",
                userId + "_ThirtyDayChallengeGameRecord"};
        DataSynchronizer dataSynchronizer = (DataSynchronizer) Factoray.getInstance().getTool("DataSynchronizer");
        for (String modelKey : modelKeys) {
            // The last segment is the model name even if the user id contains "_"; for example,
            // "u_1_ThirdDayVaildRecordManage" gives "ThirdDayVaildRecordManage". "UserGoldSummary"
            // has no "_" and is used whole.
            String[] parts = modelKey.split("_");
            // Each request gets its own copy of the parameters.
            dataSynchronizer.startSyn(modelKey, "download", ID_CARD_PREFIX + parts[parts.length - 1], new HashMap<>(param));
        }
        // Sent right after the four startSyn calls return, without waiting for the
        // DataSynchronizerDowload replies.
        Factoray.getInstance().getMsgObject().sendMessage("userTaskDataSynComplete", "UserTaskDataManage", "", "");
    }
}
