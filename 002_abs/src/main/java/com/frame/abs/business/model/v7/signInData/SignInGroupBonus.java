/*
 * Immutable pair of one boost day and its extra money, both strings set once in the constructor.
 */
package com.frame.abs.business.model.v7.signInData;

/**
 * 签到放大期间某一天的额外奖励（元）
 */
public class SignInGroupBonus {
    protected String days = "";
    protected String extraMoney = "";

    public SignInGroupBonus(String days, String extraMoney) {
        this.days = days;
        this.extraMoney = extraMoney;
    }

    public String getDays() {
        return days;
    }

    public String getExtraMoney() {
        return extraMoney;
    }
}
