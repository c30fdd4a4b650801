/*
 * In-progress game tasks: the shared progress list read under "GameUserProgressTaskManage". It
 * creates UserProgressGameTask entries and types untyped ones as "game".
 */
package com.belredex.xqll.business.model.game.userProgressTask;

import com.belredex.xqll.business.model.general.UserProgressTaskManageBase;

/**
 * 用户进行中的游戏任务（注册KEY "GameUserProgressTaskManage"）
 */
public class UserProgressGameTaskManage extends UserProgressTaskManageBase<UserProgressGameTask> {
    public static final String objKey = "GameUserProgressTaskManage";

    @Override
    protected String recordKey() {
        return objKey;
    }

    @Override
    protected String typeKey() {
        return "game";
    }

    @Override
    protected UserProgressGameTask newTask() {
        return new UserProgressGameTask();
    }
}
