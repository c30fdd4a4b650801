/*
 * Plain holder for one row of the CPL phase list, filled by CPLTaskPhaseShowDataHandle. Every
 * field has a non-null default.
 */
package com.belredex.xqll.business.controller.appprogram.cpl.fallPage.bztool;

/**
 * CPL详情页奖励列表的一行。state：1 进行中，2 已完成
 */
public class CPLTaskPhaseShowData {
    protected String objKey = "";
    /**
     * Starts at 1. CPLTaskPhaseShowDataHandle raises it to 2 only when it finds an order in status
     * "2" for the phase.
     */
    protected int state = 1;
    protected String awardTitle = "";
    /**
     * The money is text. CPLTaskPhaseShowDataHandle stores it after rounding with
     * BzSystemTool.keepTwoDecimals.
     */
    protected String awardMoney = "0";
    /**
     * This is the award type key the phase belongs to. Completion in the progress model is matched
     * on it.
     */
    protected String stairTypeKey = "";
    protected String phaseFlags = "";
    /**
     * CPLTaskPhaseShowDataHandle sets this true when the phase entry type is "personal".
     */
    protected boolean miaoTi = false;
    /** 可用加价卡时金额加上卡的加价 */
    protected boolean canUseCard = false;

    public String getObjKey() { return objKey; }
    public void setObjKey(String objKey) { this.objKey = objKey; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public String getAwardTitle() { return awardTitle; }
    public void setAwardTitle(String awardTitle) { this.awardTitle = awardTitle; }
    public String getAwardMoney() { return awardMoney; }
    public void setAwardMoney(String awardMoney) { this.awardMoney = awardMoney; }
    public String getStairTypeKey() { return stairTypeKey; }
    public void setStairTypeKey(String stairTypeKey) { this.stairTypeKey = stairTypeKey; }
    public String getPhaseFlags() { return phaseFlags; }
    public void setPhaseFlags(String phaseFlags) { this.phaseFlags = phaseFlags; }
    public boolean isMiaoTi() { return miaoTi; }
    public void setMiaoTi(boolean miaoTi) { this.miaoTi = miaoTi; }
    public boolean isCanUseCard() { return canUseCard; }
    public void setCanUseCard(boolean canUseCard) { this.canUseCard = canUseCard; }
}
