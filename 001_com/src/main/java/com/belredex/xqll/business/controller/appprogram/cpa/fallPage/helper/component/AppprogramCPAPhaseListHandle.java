/*
 * Adapts the game CPA phase list to application tasks. The constructor swaps the page id and both
 * init message keys. The overrides supply the mode key, the task cast, the award rows and the
 * place where the chosen phase key is kept. AppprogramCPANoPlayPopClickHandle reads that stored
 * key back through getAppprogramPhaseObjKey.
 */
package com.belredex.xqll.business.controller.appprogram.cpa.fallPage.helper.component;

import com.belredex.xqll.business.controller.audit.fallPage.bztool.AwardListData;
import com.belredex.xqll.business.controller.appprogram.cpa.fallPage.bztool.AppprogramAwardListHandle;
import com.belredex.xqll.business.controller.game.cpa.fallPage.component.GameCPAPhaseListHandle;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AppprogramTaskInfo;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.frame.base.Factoray;

import java.util.ArrayList;

/**
 * 应用CPA详情页的阶段列表：同游戏CPA的GameCPAPhaseListHandle，换成应用的页面消息、任务类型、
 * 奖励列表工具、记录里的应用阶段键和自己的模式键。
 */
public class AppprogramCPAPhaseListHandle extends GameCPAPhaseListHandle {

    public AppprogramCPAPhaseListHandle() {
        super();
        // The page id and init message here equal the sender and message that
        // AppprogramCPANoPlayPopClickHandle uses, so its init message reaches this handle.
        fallPageId = "AppprogramCpaFallPageId";
        fallPageInitStartMsg = "AppprogramCpaFallPageInitStartMsg";
        phaseDetailInitStartMsg = "AppprogramCpaFallPageFhaseDetailInitStartMsg";
    }

    @Override
    protected String fallPageMode() {
        // Returns the static PageKey constant, so every instance shares one mode key.
        return PageKey.FallPageMode;
    }

    @Override
    protected TaskBase castTaskBase(TaskBase taskBase) {
        return (AppprogramTaskInfo) taskBase;
    }

    @Override
    protected ArrayList<AwardListData> creatAwardList(TaskBase taskBase) {
        // The tool is looked up on every call and not cached. The cast fails if another tool is
        // registered under this key.
        AppprogramAwardListHandle view = (AppprogramAwardListHandle) Factoray.getInstance().getTool("AppprogramAwardListHandle");
        return view.creatData(taskBase);
    }

    @Override
    protected void setRecordPhaseObjKey(String phaseObjKey) {
        // Writes into the shared open-records tool, replacing any app phase key stored before.
        this.taskFallPageOpenRecords.setAppprogramPhaseObjKey(phaseObjKey);
    }

    /**
     * The mode key is used both for setUseModeKey and for every registerCode call, so the two must
     * stay the same.
     */
    public static final class PageKey{

        /**
         * 页面模式KEY
         */
        public static final String FallPageMode = "AppprogramCPAPhaseListHandle";
    }

}
