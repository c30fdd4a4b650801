/*
 * Game task labels: a generic record list read from the "GameLabelInfo" array, giving one string
 * map per label.
 */
package com.belredex.xqll.business.model.game.taskLabelManage;

import com.belredex.xqll.business.model.general.RecordListManage;

/**
 * 游戏任务的标签，服务器数据{"GameLabelInfo":[{...}]}
 */
public class GameLabelManage extends RecordListManage {
    public static final String objKey = "GameLabelInfo";

    public GameLabelManage() {
        super(objKey);
    }
}
