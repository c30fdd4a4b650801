/*
 * Filters the UserGoldFlow model's list down to entries with a positive gold number and sums them.
 * getRewardGoldSum rebuilds the list through getRewardList on each call, so both read the model as
 * it is at call time.
 */
package com.frame.abs.business.controller.personModule.personModuleTool.moneyBagTool;

import com.frame.abs.business.model.personInfo.GoldFlow;
import com.frame.abs.business.model.personInfo.UserGoldFlow;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;

import java.util.ArrayList;

/**
 * 金钱包：从用户金币流水（UserGoldFlow）中取出奖励（金币数为正）的条目，并合计。
 */
public class GoldFlowDataReward extends ToolsObjectBase {

    /** 奖励条目，按流水顺序 */
    public ArrayList<GoldFlow> getRewardList() {
        ArrayList<GoldFlow> list = new ArrayList<>();
        UserGoldFlow userGoldFlow = (UserGoldFlow) Factoray.getInstance().getModel("UserGoldFlow");
        for (GoldFlow flow : userGoldFlow.getGoldFlowList()) {
            // Zero, negative and unparsable amounts are left out, since toLong maps bad text to 0;
            // e.g. "50" stays while "-20" and "" do not.
            if (toLong(flow.getGoldNumber()) > 0) {
                list.add(flow);
            }
        }
        return list;
    }

    /** 奖励金币合计 */
    public long getRewardGoldSum() {
        long sum = 0;
        for (GoldFlow flow : getRewardList()) {
            sum += toLong(flow.getGoldNumber());
        }
        return sum;
    }

    private static long toLong(String value) {
        try {
            // null, non-numeric text or a number outside long range returns 0 instead of throwing.
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
