/*
 * Supplies the award types of the open application task to the game CPL type tab base, with the
 * page id and message keys set for the app page.
 */
package com.belredex.xqll.business.controller.appprogram.cpl.fallPage.helper.component;

import com.belredex.xqll.business.controller.game.cpl.fallPage.helper.component.GameCPLFallPageAwardTypeShowHandle;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AppprogramTaskInfo;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AwardType;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.frame.base.Factoray;

import java.util.ArrayList;

/**
 * 应用CPL详情页的奖励类型标签（同游戏CPL）：AppprogramCplAwardPhaseTypeInitMsg列出，
 * 选中的类型以AppprogramCplAwardPhaseListInitMsg通知阶段列表
 */
public class AppprogramCPLFallPageAwardTypeShowHandle extends GameCPLFallPageAwardTypeShowHandle {
    public AppprogramCPLFallPageAwardTypeShowHandle() {
        pageId = "AppprogramCplPageId";
        initMsg = "AppprogramCplAwardPhaseTypeInitMsg";
        listInitMsg = "AppprogramCplAwardPhaseListInitMsg";
    }

    @Override
    protected ArrayList<AwardType> getAwardTypes() {
        TaskBase taskBase = ((TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords")).getTaskBase();
        // Returns null, not an empty list, for a task that is not an app task or whose billing
        // type is "0".
        if (!(taskBase instanceof AppprogramTaskInfo) || taskBase.getBillingType().equals("0")) {
            return null;
        }
        return taskBase.getAwardTypeObjList();
    }
}
