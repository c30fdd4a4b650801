/*
 * Game task info on the shared award-type task base. Only the objKey suffix differs:
 * "GameTaskInfo", the same string the game replay and progress classes pass as taskInfoKey.
 */
package com.belredex.xqll.business.model.game.gameTaskManage;

import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AwardTypeTaskInfoBase;

/**
 * 游戏任务：任务下是奖励方式（"awardTypeList"），每种奖励方式下是阶段（见AwardTypeTaskInfoBase），objKey后缀"GameTaskInfo"
 */
public class GameTaskInfo extends AwardTypeTaskInfoBase {

    @Override
    protected String getObjKeySuffix() {
        return "GameTaskInfo";
    }
}
