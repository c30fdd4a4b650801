/*
 * Game order record; it differs from the shared order base only in the record key "GameOrderInfo"
 * used when parsing a JSON string.
 */
package com.belredex.xqll.business.model.game.rePlayManage;

import com.belredex.xqll.business.model.general.OrderInfoBase;

/**
 * 游戏任务的一条订单（阶段完成记录）。注册KEY "GameOrderInfo"的实例是完成任务时服务器返回的订单；
 * 重玩数据里的订单由GameTaskStage创建
 */
public class GameOrderInfo extends OrderInfoBase {
    @Override
    protected String recordKey() {
        return "GameOrderInfo";
    }
}
