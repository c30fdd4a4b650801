/*
 * Holds one day of sign-in configuration and reads it from a JSON object. Counts and amounts are
 * kept as strings, except the first sign-in video count and the two withdrawal flags. jsonToObj
 * overwrites a string field only when its key is present, so a partial record keeps the defaults
 * for the rest.
 */
package com.frame.abs.business.model.v6.signInConfig;

import com.frame.abs.frame.iteration.tools.JsonTool;

import org.json.JSONObject;

/**
 * 签到配置的一天：奖励金额、领取需完成的金/银/铜牌任务数（补签另有要求）、需看视频数、是否秒提现
 */
public class V6SignInConfig {
    /** 第几天 */
    protected String days = "1";
    /** 签到基础奖励（元） */
    protected String baseReward = "0";
    /** 首次签到奖励（元） */
    protected String firstSignInReward = "0";
    /** 全勤奖励（元） */
    protected String fullAttendanceReward = "0";
    /** 需完成金牌任务数 */
    protected String goldMedalTaskNum = "0";
    /** 需完成银牌任务数 */
    protected String silverMedalTaskNum = "0";
    /** 需完成铜牌任务数 */
    protected String bronzeMedalTaskNum = "0";
    /** 补签需完成金牌任务数 */
    protected String repairGoldMedalTaskNum = "0";
    /** 补签需完成银牌任务数 */
    protected String repairSilverMedalTaskNum = "0";
    /** 补签需完成铜牌任务数 */
    protected String repairBronzeMedalTaskNum = "0";
    /** 需看视频数 */
    protected String videoTaskCount = "0";
    /** 首次签到需看视频数 */
    protected int firstSignInVideoTaskNum = 0;
    /** 是否秒提现 */
    protected boolean isSecondWithdrawal = false;
    /** 首次签到是否秒提现 */
    protected boolean isFirstIsSecondWithdrawal = false;

    /** 从配置的一条记录读入（字段名即JSON键，没有的字段保持默认） */
    public void jsonToObj(JSONObject obj) {
        // A null record leaves every field at its current value.
        if (obj == null) {
            return;
        }
        // A new JsonTool instance is used here rather than the factory tool.
        JsonTool jsonTool = new JsonTool();
        // For example {"days":"3","baseReward":"0.5"} sets days "3" and baseReward "0.5" while
        // every task count stays "0"; when days is absent it keeps "1".
        days = obj.has("days") ? jsonTool.getString(obj, "days") : days;
        baseReward = obj.has("baseReward") ? jsonTool.getString(obj, "baseReward") : baseReward;
        firstSignInReward = obj.has("firstSignInReward") ? jsonTool.getString(obj, "firstSignInReward") : firstSignInReward;
        fullAttendanceReward = obj.has("fullAttendanceReward") ? jsonTool.getString(obj, "fullAttendanceReward") : fullAttendanceReward;
        goldMedalTaskNum = obj.has("goldMedalTaskNum") ? jsonTool.getString(obj, "goldMedalTaskNum") : goldMedalTaskNum;
        silverMedalTaskNum = obj.has("silverMedalTaskNum") ? jsonTool.getString(obj, "silverMedalTaskNum") : silverMedalTaskNum;
        bronzeMedalTaskNum = obj.has("bronzeMedalTaskNum") ? jsonTool.getString(obj, "bronzeMedalTaskNum") : bronzeMedalTaskNum;
        repairGoldMedalTaskNum = obj.has("repairGoldMedalTaskNum") ? jsonTool.getString(obj, "repairGoldMedalTaskNum") : repairGoldMedalTaskNum;
        repairSilverMedalTaskNum = obj.has("repairSilverMedalTaskNum") ? jsonTool.getString(obj, "repairSilverMedalTaskNum") : repairSilverMedalTaskNum;
        repairBronzeMedalTaskNum = obj.has("repairBronzeMedalTaskNum") ? jsonTool.getString(obj, "repairBronzeMedalTaskNum") : repairBronzeMedalTaskNum;
        videoTaskCount = obj.has("videoTaskCount") ? jsonTool.getString(obj, "videoTaskCount") : videoTaskCount;
        // These three fields skip the presence check, so a missing key gives whatever JsonTool
        // returns for it instead of keeping the current value.
        firstSignInVideoTaskNum = jsonTool.getInt(obj, "firstSignInVideoTaskNum");
        isSecondWithdrawal = jsonTool.getBool(obj, "isSecondWithdrawal");
        isFirstIsSecondWithdrawal = jsonTool.getBool(obj, "isFirstIsSecondWithdrawal");
    }

    public String getDays() {
        return days;
    }

    public String getBaseReward() {
        return baseReward;
    }

    public String getFirstSignInReward() {
        return firstSignInReward;
    }

    public String getFullAttendanceReward() {
        return fullAttendanceReward;
    }

    public String getGoldMedalTaskNum() {
        return goldMedalTaskNum;
    }

    public String getSilverMedalTaskNum() {
        return silverMedalTaskNum;
    }

    public String getBronzeMedalTaskNum() {
        return bronzeMedalTaskNum;
    }

    public String getRepairGoldMedalTaskNum() {
        return repairGoldMedalTaskNum;
    }

    public String getRepairSilverMedalTaskNum() {
        return repairSilverMedalTaskNum;
    }

    public String getRepairBronzeMedalTaskNum() {
        return repairBronzeMedalTaskNum;
    }

    public String getVideoTaskCount() {
        return videoTaskCount;
    }

    /**
     * Returned as an int, unlike videoTaskCount, which is a string.
     */
    public int getFirstSignInVideoTaskNum() {
        return firstSignInVideoTaskNum;
    }

    public boolean isSecondWithdrawal() {
        return isSecondWithdrawal;
    }

    public boolean isFirstIsSecondWithdrawal() {
        return isFirstIsSecondWithdrawal;
    }
}
