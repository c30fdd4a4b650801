package com.belredex.xqll;

/**
 * 交易验证回调：orderInfo为待验证订单的JSON，接入方验证后调用BelreDexSDK.taskOrderVerifyComtlete
 */
public interface TaskOrderVerifyCallBack {
    void verify(String orderInfo);
}
