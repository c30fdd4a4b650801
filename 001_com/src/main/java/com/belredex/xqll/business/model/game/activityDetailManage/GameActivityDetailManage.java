/*
 * Binds the generic record-list loader to the "GameActivityDetailManage" key; parsing lives in
 * RecordListManage.
 */
package com.belredex.xqll.business.model.game.activityDetailManage;

import com.belredex.xqll.business.model.general.RecordListManage;

/**
 * 游戏任务的活动详情，服务器数据{"GameActivityDetailManage":[{...}]}
 */
public class GameActivityDetailManage extends RecordListManage {
    public static final String objKey = "GameActivityDetailManage";

    public GameActivityDetailManage() {
        super(objKey);
    }
}
