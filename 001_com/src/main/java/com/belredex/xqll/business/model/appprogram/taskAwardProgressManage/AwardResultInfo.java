/*
 * Award progress for one stair of an app task. jsonToObj reads the stair key and rebuilds the list
 * of AppprogramOrderInfo orders from taskStairAwardResultList, reading each order with jsonToObj
 * and then readOrderKey. Orders without their own stair key take the stair's key.
 */
package com.belredex.xqll.business.model.appprogram.taskAwardProgressManage;

import com.belredex.xqll.business.model.ModelJsonTool;
import com.belredex.xqll.business.model.appprogram.rePlayManage.AppprogramOrderInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 应用CPL任务一种奖励方式（阶梯）的奖励进度：该阶梯下的订单
 */
public class AwardResultInfo {
    protected String stairTypeKey = "";
    protected ArrayList<AppprogramOrderInfo> taskStairAwardResultList = new ArrayList<AppprogramOrderInfo>();

    /**
     * 读{stairTypeKey, taskStairAwardResultList:[订单...]}
     */
    public void jsonToObj(JSONObject obj) {
        // A missing stairTypeKey reads as "".
        stairTypeKey = ModelJsonTool.getString(obj, "stairTypeKey");
        // The list is cleared so that each call replaces the orders, and a missing array leaves it
        // empty.
        taskStairAwardResultList.clear();
        JSONArray orders = obj.optJSONArray("taskStairAwardResultList");
        for (int i = 0; orders != null && i < orders.length(); i++) {
            JSONObject orderJson = orders.optJSONObject(i);
            // Non-object entries are skipped.
            if (orderJson == null) {
                continue;
            }
            AppprogramOrderInfo order = new AppprogramOrderInfo();
            order.jsonToObj(orderJson);
            order.readOrderKey(orderJson);
            // For example, stair "s2" and an order with no stairTypeKey give that order "s2",
            // while an order's own key is kept.
            if (order.getStairTypeKey().isEmpty()) {
                order.setStairTypeKey(stairTypeKey);
            }
            taskStairAwardResultList.add(order);
        }
    }

    public String getStairTypeKey() {
        return stairTypeKey;
    }

    public ArrayList<AppprogramOrderInfo> getTaskStairAwardResultList() {
        return taskStairAwardResultList;
    }
}
