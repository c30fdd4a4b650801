/*
 * Holds one withdrawal record as plain strings for display: an order, its task, the amount
 * withdrawn and gold spent, and the review and payment details with their times and states. Every
 * field starts as an empty string, so a getter never returns null until a setter stores one. The
 * setters and getters only copy values in and out, with no checks or conversion, and objKey
 * carries the key used to find the order again.
 */
package com.frame.abs.business.view.viewInfo.withdrawal;

import com.frame.abs.business.view.BusinessViewBase;

/**
 * 提现记录数据展示模型
 */
public class WithdrawalRecordDataPage extends BusinessViewBase {

    /**
     * Money, gold and time values are stored as String like every other field, with no parsing or
     * formatting done here.
     */
    private String orderNumber;
    /**
     * The capitalised name is the field itself; setTaskCompletionTime and getTaskCompletionTime
     * are the methods that write and read it.
     */
    private String TaskCompletionTime;
    private String taskName;
    private String showTitle;
    private String showIcon;
    private String userId;
    private String taskId;
    private String taskKey;
    private String withdrawalMoney;
    private String spendGold;
    private String withdrawalApplyTime;
    private String paymentPlatform;
    private String examineTime;
    private String examineState;
    private String paymentTime;
    private String serialNumber;
    private String examineRemarks;
    private String state;
    // 提现对象KEY（重新申请时按它找订单）
    private String objKey = "";

    /**
     * Sets every field declared above to "" so none starts null; objKey gets its "" from its own
     * declaration, which is why it is not listed here.
     */
    public WithdrawalRecordDataPage() {
        orderNumber = "";
        TaskCompletionTime = "";
        taskName = "";
        showTitle = "";
        showIcon = "";
        userId = "";
        taskId = "";
        taskKey = "";
        withdrawalMoney = "";
        spendGold = "";
        withdrawalApplyTime = "";
        paymentPlatform = "";
        examineTime = "";
        examineState = "";
        paymentTime = "";
        serialNumber = "";
        examineRemarks = "";
        state = "";
    }

    /**
     * Like every setter here, stores the argument unchecked, so passing null replaces the empty
     * default and the matching getter then returns null.
     */
    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setTaskCompletionTime(String taskCompletionTime) {
        // No this. prefix is needed because the field name differs from the parameter only in the
        // case of its first letter.
        TaskCompletionTime = taskCompletionTime;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public void setWithdrawalMoney(String withdrawalMoney) {
        this.withdrawalMoney = withdrawalMoney;
    }

    public void setSpendGold(String spendGold) {
        this.spendGold = spendGold;
    }

    public void setWithdrawalApplyTime(String withdrawalApplyTime) {
        this.withdrawalApplyTime = withdrawalApplyTime;
    }

    public void setPaymentPlatform(String paymentPlatform) {
        this.paymentPlatform = paymentPlatform;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getTaskCompletionTime() {
        return TaskCompletionTime;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public String getShowIcon() {
        return showIcon;
    }

    public void setShowIcon(String showIcon) {
        this.showIcon = showIcon;
    }

    public String getUserId() {
        return userId;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public String getWithdrawalMoney() {
        return withdrawalMoney;
    }

    public String getSpendGold() {
        return spendGold;
    }

    public String getWithdrawalApplyTime() {
        return withdrawalApplyTime;
    }

    public String getPaymentPlatform() {
        return paymentPlatform;
    }

    public String getExamineTime() {
        return examineTime;
    }

    public void setExamineTime(String examineTime) {
        this.examineTime = examineTime;
    }

    public String getExamineState() {
        return examineState;
    }

    public void setExamineState(String examineState) {
        this.examineState = examineState;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getExamineRemarks() {
        return examineRemarks;
    }

    public void setExamineRemarks(String examineRemarks) {
        this.examineRemarks = examineRemarks;
    }

    /**
     * state and examineState are separate fields, so setting one leaves the other unchanged.
     */
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getObjKey() {
        return objKey;
    }

    /**
     * Accepts any value, null included; the field's "" default holds only until this is first
     * called.
     */
    public void setObjKey(String objKey) {
        this.objKey = objKey;
    }
}
