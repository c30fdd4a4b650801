/*
 * Builds the phase tab list on the game CPA fall page when the page's init message arrives. The
 * list is cleared, filled from the award list built for the recorded task, and its first entry is
 * selected. That phase key is stored on the task and in the fall-page record, and the phase detail
 * is then asked to load it. The id fields and the hooks fallPageMode, castTaskBase, creatAwardList
 * and setRecordPhaseObjKey let the appprogram subclass reuse this flow for its own task type.
 */
package com.belredex.xqll.business.controller.game.cpa.fallPage.component;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.audit.fallPage.bztool.AwardListData;
import com.belredex.xqll.business.controller.game.cpa.fallPage.bztool.GameAwardListHandle;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AwardType;
import com.belredex.xqll.business.model.game.gameTaskManage.GameTaskInfo;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.business.view.cpaFallPage.PhaseTabManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.ArrayList;
import java.util.HashMap;

public class GameCPAPhaseListHandle extends ComponentBase {

    protected PhaseTabManage pageManage;

    protected TaskFallPageOpenRecords taskFallPageOpenRecords = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");

    /** The fall page's sender id and messages; the appprogram subclass sets its own. */
    protected String fallPageId = "GameCpaFallPageId";
    protected String fallPageInitStartMsg = "GameCpaFallPageInitStartMsg";
    protected String phaseDetailInitStartMsg = "GameCpaFallPageFhaseDetailInitStartMsg";

    public GameCPAPhaseListHandle() {
        // bzViewManage has to be assigned before init(), because the registration hooks below
        // write through bzViewManage.
        this.pageManage = new PhaseTabManage();
        this.bzViewManage = pageManage;
        this.init();
    }

    @Override
    public boolean receiveMsg(String msgOjbKey, String msgName, Object data) {

        boolean result = false;

        result = this.initMsgHandle(msgOjbKey, msgName, data);

        return result;
    }

    protected boolean initMsgHandle(String msgOjbKey, String msgName, Object data) {
        boolean result = false;
        if (msgOjbKey.equals(fallPageId)
                && msgName.equals(fallPageInitStartMsg)) {
            // The mode key is set on the view manager before the list is filled.
            this.pageManage.setUseModeKey(fallPageMode());
            this.setPhaseData();
            result = true;
        }
        return result;
    }

    protected void setPhaseData(){
        // Clearing first keeps a repeated init message from duplicating entries.
        this.pageManage.clearList();
        TaskBase taskBase = castTaskBase(this.taskFallPageOpenRecords.getTaskBase());
        // With no recorded task the list stays empty, and no phase is recorded or sent.
        if(taskBase == null){
            return;
        }
        ArrayList<AwardListData> list = creatAwardList(taskBase);
        String selectAwardObjKey = "";
        String flags = "";
        boolean isSomiao = false;
        // Every entry is added, but only index 0 sets the selection. For phases A, B and C, A is
        // selected. With an empty list the key and flags stay "", and "" is still recorded and
        // sent.
        for (int i = 0; i < list.size(); i++) {
            this.pageManage.addData(list.get(i));
            if ( i == 0) {//默认选中第一个
                selectAwardObjKey = list.get(i).getPhaseObjKey();
                flags = list.get(i).getPhaseFlags();
                isSomiao = list.get(i).isShowMiaoTi();
            }
        }
        this.pageManage.setSelectItem(selectAwardObjKey);//设置默认选中的
        this.pageManage.updateList();
        this.pageManage.setPhaseFlags(flags);
        this.pageManage.setMiaoTi(isSomiao);

        // sendStartTaskMsg in GameCPANoPlayPopClickHandle later reads this key back through
        // getNowPhaseKey.
        taskBase.setCpaCanPlayPhaseObjKey(selectAwardObjKey);
        this.setRecordPhaseObjKey(selectAwardObjKey);
        this.sendInitStepList(selectAwardObjKey);
        //只有一个阶段时隐藏奖励层
        if (taskBase.getAwardTypeObjList().isEmpty()
                || ((AwardType) taskBase.getAwardTypeObjList().get(0)).getTaskPhaseObjList().size() <= 1){
            this.pageManage.setAwardHide();
        }
    }

    @Override
    protected boolean initControlCode() {
        // All control codes are registered under fallPageMode(), so a subclass registers under its
        // own mode key.
        this.bzViewManage.registerCode(fallPageMode(), "listUiCodeKeyConst", "51星球SDK详情页-奖励层-奖励列表");
        this.bzViewManage.registerCode(fallPageMode(), "awardPageUiCodeKeyConst", "51星球SDK详情页-奖励层");
        this.bzViewManage.registerCode(fallPageMode(), "phaseFlgsUiCode", "51星球SDK详情页-任务信息层-金牌标识");
        this.bzViewManage.registerCode(fallPageMode(), "miaotixian", "51星球SDK详情页-任务信息层-秒提现");
        return true;
    }

    @Override
    protected boolean initModeCode() {
        this.bzViewManage.registerModeCode("modeUiCodeKeyConst", "51星球SDK详情页-奖励模板");
        this.bzViewManage.registerModeCode("selectPageUiCodeKeyConst", "51星球SDK详情页-奖励模板-选中状态");
        this.bzViewManage.registerModeCode("noSelectPageUiCodeKeyConst", "51星球SDK详情页-奖励模板-未选中状态");
        this.bzViewManage.registerModeCode("selectTitleUiCodeKeyConst", "51星球SDK详情页-奖励模板-选中状态-日期文本");
        this.bzViewManage.registerModeCode("selectMoneyUiCodeKeyConst", "51星球SDK详情页-奖励模板-选中状态-奖励金额");
        this.bzViewManage.registerModeCode("selectUnitUiCodeKeyConst", "51星球SDK详情页-奖励模板_选中状态-奖励金额单位");
        this.bzViewManage.registerModeCode("noSelectTitleUiCodeKeyConst", "51星球SDK详情页-奖励模板-未选中状态-日期文本");
        this.bzViewManage.registerModeCode("noSelectMoneyUiCodeKeyConst", "51星球SDK详情页-奖励模板-未选中状态-奖励金额");
        this.bzViewManage.registerModeCode("noSelectUnitUiCodeKeyConst", "51星球SDK详情页-奖励模板_未选中状态-奖励金额单位");
        this.bzViewManage.registerModeCode("addMoneyPage", "51星球SDK详情页-奖励模板-已加价提示层");
        this.bzViewManage.registerModeCode("addMoney", "51星球SDK详情页-奖励模板-已加价提示层-已加价金额");
        return true;
    }

    protected void sendInitStepList(String taskStageObjKey){
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap data = new HashMap<String, Object>();

        data.put("taskPhaseObjKey",taskStageObjKey);

        controlMsgParam.setParam(data);

        // Sent from fallPageId with the selected phase key under "taskPhaseObjKey".
        Factoray.getInstance().getMsgObject().sendMessage(phaseDetailInitStartMsg, fallPageId, "", controlMsgParam);
    }

    /**
     * The mode key for setUseModeKey and registerCode. A method, not a field, because init() in the
     * constructor registers with it before a subclass's fields are set.
     */
    protected String fallPageMode() {
        return PageKey.FallPageMode;
    }

    /** The recorded task as this page's task type (the cast throws for another type). */
    protected TaskBase castTaskBase(TaskBase taskBase) {
        return (GameTaskInfo) taskBase;
    }

    protected ArrayList<AwardListData> creatAwardList(TaskBase taskBase) {
        // The award rows come from the shared GameAwardListHandle tool.
        GameAwardListHandle view = (GameAwardListHandle) Factoray.getInstance().getTool("GameAwardListHandle");
        return view.creatData(taskBase);
    }

    /** Stores the selected phase key in this task type's slot of the fall-page record. */
    protected void setRecordPhaseObjKey(String phaseObjKey) {
        this.taskFallPageOpenRecords.setGamePhaseObjKey(phaseObjKey);
    }

    public static final class PageKey{

        /**
         * 页面模式KEY
         */
        public static final String FallPageMode = "GameCPAPhaseListHandle";
    }

}
