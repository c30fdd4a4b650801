/*
 * Game task configuration: gives the base the list key "GameTaskConfigManage" and builds each task
 * through creatTaskObj. creatTaskObj admits only entries typed "game" and parses them into
 * GameTaskInfo objects.
 */
package com.belredex.xqll.business.model.game.gameTaskManage;

import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskManageBase;

import org.json.JSONObject;

/**
 * 游戏任务配置（注册KEY "GameTaskConfigManage"），服务器数据{"GameTaskConfigManage":[任务...]}
 */
public class GameTaskManage extends TaskManageBase {
    public static final String objKey = "GameTaskConfigManage";

    @Override
    protected String getListKey() {
        return objKey;
    }

    @Override
    protected String getGainManageKey(TaskBase task) {
        return "GameGainTaskConfigManage";
    }

    @Override
    protected TaskBase creatTaskObj(JSONObject obj) {
        try {
            // A missing or empty objTypeKey is written back into the JSON as "game", so untyped
            // entries count as game tasks; if the put throws, the entry is dropped with null.
            if (!obj.has("objTypeKey") || obj.optString("objTypeKey").isEmpty()) {
                obj.put("objTypeKey", "game");
            }
        } catch (Exception e) {
            return null;
        }
        // Any other type, for example "app", returns null instead of a task.
        if (!obj.optString("objTypeKey").equals("game")) {
            return null;
        }
        GameTaskInfo task = new GameTaskInfo();
        task.creatData(obj);
        return task;
    }
}
