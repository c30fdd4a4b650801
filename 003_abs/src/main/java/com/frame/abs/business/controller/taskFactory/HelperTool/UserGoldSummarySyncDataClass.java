/*
 * A single-model batch that downloads UserGoldSummary for one user, date and task, leaving the
 * reply to whoever started it.
 */
package com.frame.abs.business.controller.taskFactory.HelperTool;

import java.util.HashMap;

/**
 * 用户金币汇总（UserGoldSummary）同步：回执标识为"SyncRelatedDataClass_同步类型_业务类型_任务id"，
 * 由发起方（如回调业务任务首页）自己认领下载回执。
 */
public class UserGoldSummarySyncDataClass extends SyncRelatedDataClass {

    public UserGoldSummarySyncDataClass(String syncType, String bzType, String userId, String date, String taskId) {
        // Example: bzType "home", task "12" and syncType "S" give the id card
        // "SyncRelatedDataClass_S_home_12".
        super(bzType + "_" + taskId);
        setSyncType(syncType);
        HashMap<String, String> param = new HashMap<>();
        param.put("userId", userId);
        param.put("date", date);
        param.put("taskId", taskId);
        addSyncModel("UserGoldSummary", param);
    }

    /** 只发请求，回执由发起方处理 */
    @Override
    public void run() {
        super.run();
        // Zeroing the count makes the inherited receiveMsg claim nothing, and no completion notice
        // is sent.
        waitNum = 0;
    }
}
