/*
 * App order model whose recordKey is AppprogramOrderInfo; all reading of order fields is inherited
 * from OrderInfoBase.
 */
package com.belredex.xqll.business.model.appprogram.rePlayManage;

import com.belredex.xqll.business.model.general.OrderInfoBase;

/**
 * 应用任务的一条订单（阶段完成记录）。注册KEY "AppprogramOrderInfo"的实例是完成任务时服务器返回的订单；
 * 重玩数据里的订单由AppprogramTaskStage创建
 */
public class AppprogramOrderInfo extends OrderInfoBase {
    @Override
    protected String recordKey() {
        return "AppprogramOrderInfo";
    }
}
