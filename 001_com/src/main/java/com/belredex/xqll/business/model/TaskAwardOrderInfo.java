/*
 * Plain data object for one reward order, with money kept as text; it does no parsing of its own,
 * and its field names are the keys Gson uses when serializing it.
 */
package com.belredex.xqll.business.model;

/**
 * 任务完成回调里的一条奖励订单，Gson转成{money,orderKey,taskObjKey,orderType,useCardType}
 */
public class TaskAwardOrderInfo {
    protected String money = "";
    protected String orderKey = "";
    protected String taskObjKey = "";
    protected int orderType = 0;  // 1个人阶段 0其他
    protected int useCardType = 0;

    /**
     * The float setter stores String.valueOf, so 1.5f gives "1.5" and 2f gives "2.0", not "2".
     */
    public void setMoney(float money) {
        this.money = String.valueOf(money);
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public String getTaskObjKey() {
        return taskObjKey;
    }

    public void setTaskObjKey(String taskObjKey) {
        this.taskObjKey = taskObjKey;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getUseCardType() {
        return useCardType;
    }

    public void setUseCardType(int useCardType) {
        this.useCardType = useCardType;
    }

}
