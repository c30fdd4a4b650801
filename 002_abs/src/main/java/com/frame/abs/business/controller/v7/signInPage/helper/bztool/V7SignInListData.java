/*
 * Holds one day of the sign-in list. It sorts by day number only, so entries with the same day
 * compare as equal.
 */
package com.frame.abs.business.controller.v7.signInPage.helper.bztool;

/**
 * 签到列表的一项（V7SignInListDataTool由签到数据和当天配置生成）：第几天、显示说明、状态、金额。
 * 状态：0今天可签，1已签，2未到，3漏签。按天排序
 */
public class V7SignInListData implements Comparable<V7SignInListData> {
    protected int day = 0;
    protected String des = "";
    /**
     * Defaults to 2, so an entry whose state is never set shows as not yet reached.
     */
    protected int signInState = 2;
    /**
     * The amount is kept as text. The default is "0".
     */
    protected String money = "0";
    protected boolean isFirstSignIn = false;
    protected boolean isSecondWithdrawal = false;

    @Override
    public int compareTo(V7SignInListData other) {
        // Sorts ascending by day, for example day 1 before day 3. Integer.compare avoids the
        // overflow a subtraction could hit.
        return Integer.compare(day, other.day);
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getSignInState() {
        return signInState;
    }

    public void setSignInState(int signInState) {
        this.signInState = signInState;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public boolean isFirstSignIn() {
        return isFirstSignIn;
    }

    public void setFirstSignIn(boolean isFirstSignIn) {
        this.isFirstSignIn = isFirstSignIn;
    }

    public boolean isSecondWithdrawal() {
        return isSecondWithdrawal;
    }

    public void setSecondWithdrawal(boolean isSecondWithdrawal) {
        this.isSecondWithdrawal = isSecondWithdrawal;
    }
}
