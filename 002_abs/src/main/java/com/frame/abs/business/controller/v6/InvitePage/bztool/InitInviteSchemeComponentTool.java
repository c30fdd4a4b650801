/*
 * Picks the current fission-task period from the FissionTaskConfigManage model, using the server
 * date from the ServerInfo model.
 */
package com.frame.abs.business.controller.v6.InvitePage.bztool;

import com.frame.abs.business.model.ServerInfo;
import com.frame.abs.business.model.v6.invitePage.FissionTaskConfigManage;
import com.frame.abs.business.model.v6.invitePage.FissionTaskConfigSummary;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;

import java.util.ArrayList;

/**
 * 邀请方案（工具）：从裂变任务配置（FissionTaskConfigManage）里取当前这一期——起止日期包含今天（服务器日期）的一期；
 * 没有时取最后一期，没有配置时为第0期
 */
public class InitInviteSchemeComponentTool extends ToolsObjectBase {

    public FissionTaskConfigSummary getConfigData() {
        FissionTaskConfigManage configManage = (FissionTaskConfigManage) Factoray.getInstance().getModel("FissionTaskConfigManage");
        ArrayList<FissionTaskConfigSummary> list = configManage.getConfigSummaryArrayList();
        if (list.isEmpty()) {
            return new FissionTaskConfigSummary();
        }
        // getFormatTime and the config dates are compared as plain strings. The match is therefore
        // right only when both use one format whose text order is the same as date order.
        String today = ((ServerInfo) Factoray.getInstance().getModel("ServerInfo")).getFormatTime();
        // The first summary in list order whose range contains today wins, and an empty end date
        // leaves the period open. For example, a period with start S ≤ today and end "" matches no
        // matter what entries come after it.
        for (FissionTaskConfigSummary summary : list) {
            if (today.compareTo(summary.getStartDate()) >= 0
                    && (summary.getEndDate().isEmpty() || today.compareTo(summary.getEndDate()) <= 0)) {
                return summary;
            }
        }
        // When no range matched, the last entry in list order is used as the fallback.
        return list.get(list.size() - 1);
    }
}
