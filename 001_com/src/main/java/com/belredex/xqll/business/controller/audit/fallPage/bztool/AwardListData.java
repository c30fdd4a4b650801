/*
 * Holds the display values of one row in the reward list of an audit task's detail page, one row
 * per phase. Every field starts as an empty string, zero or false, so unset values never show as
 * null. AwardListHandle fills each row from a phase and its execution state, and uses comptlePhase
 * to decide where the row goes in the list.
 */
package com.belredex.xqll.business.controller.audit.fallPage.bztool;

/**
 * 详情页奖励列表的一行（一个阶段）
 */
public class AwardListData {
    protected String phaseObjKey = "";
    protected String title = "";
    /**
     * Status text chosen from the phase state in AwardListHandle: a fixed finished label, a fixed
     * expired label, or the phase money written as +money元.
     */
    protected String des = "";
    protected String money = "";
    protected String phaseFlags = "";
    /** 阶段执行状态（见PhaseGetStateToolBase） */
    protected int phaseState = 0;
    /** 阶段已完成或已失效 */
    protected boolean comptlePhase = false;
    /** 是否显示“秒提” */
    protected boolean showMiaoTi = false;

    public String getPhaseObjKey() { return phaseObjKey; }
    public void setPhaseObjKey(String phaseObjKey) { this.phaseObjKey = phaseObjKey; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDes() { return des; }
    public void setDes(String des) { this.des = des; }
    public String getMoney() { return money; }
    public void setMoney(String money) { this.money = money; }
    public String getPhaseFlags() { return phaseFlags; }
    public void setPhaseFlags(String phaseFlags) { this.phaseFlags = phaseFlags; }
    public int getPhaseState() { return phaseState; }
    public void setPhaseState(int phaseState) { this.phaseState = phaseState; }
    public boolean isComptlePhase() { return comptlePhase; }
    public void setComptlePhase(boolean comptlePhase) { this.comptlePhase = comptlePhase; }
    public boolean isShowMiaoTi() { return showMiaoTi; }
    public void setShowMiaoTi(boolean showMiaoTi) { this.showMiaoTi = showMiaoTi; }
}
