/*
 * Holds one award tier of a game CPL task's progress: the tier key and the orders parsed from its
 * JSON. Each order falls back to the tier key when it lacks its own.
 */
package com.belredex.xqll.business.model.game.taskAwardProgressManage;

import com.belredex.xqll.business.model.ModelJsonTool;
import com.belredex.xqll.business.model.game.rePlayManage.GameOrderInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 游戏CPL任务一种奖励方式（阶梯）的奖励进度：该阶梯下的订单
 */
public class GameAwardResultInfo {
    protected String stairTypeKey = "";
    /**
     * Orders of this tier in JSON order; it is cleared on every jsonToObj, so it holds only the
     * latest parse.
     */
    protected ArrayList<GameOrderInfo> taskStairAwardResultList = new ArrayList<GameOrderInfo>();

    /**
     * 读{stairTypeKey, taskStairAwardResultList:[订单...]}
     */
    public void jsonToObj(JSONObject obj) {
        stairTypeKey = ModelJsonTool.getString(obj, "stairTypeKey");
        taskStairAwardResultList.clear();
        JSONArray orders = obj.optJSONArray("taskStairAwardResultList");
        for (int i = 0; orders != null && i < orders.length(); i++) {
            // Entries that are not JSON objects are skipped rather than failing the whole tier.
            JSONObject orderJson = orders.optJSONObject(i);
            if (orderJson == null) {
                continue;
            }
            GameOrderInfo order = new GameOrderInfo();
            order.jsonToObj(orderJson);
            // jsonToObj does not set objKey, so the orderKey, or objKey when orderKey is empty, is
            // read in a separate step.
            order.readOrderKey(orderJson);
            // An order with no stairTypeKey inherits the tier's; for example, tier "A" with an
            // order lacking the key gives an order tagged "A".
            if (order.getStairTypeKey().isEmpty()) {
                order.setStairTypeKey(stairTypeKey);
            }
            taskStairAwardResultList.add(order);
        }
    }

    public String getStairTypeKey() {
        return stairTypeKey;
    }

    public ArrayList<GameOrderInfo> getTaskStairAwardResultList() {
        return taskStairAwardResultList;
    }
}
