/*
 * Parses the server's award-state reply into whether the award was taken, the amount as text and
 * the time it was taken.
 */
package com.belredex.xqll.business.controller.serviceProcess.platformRecommend.bztool;

import com.belredex.xqll.business.model.BusinessModelBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平台推荐领奖状态：服务器返回{state, money, getTime}，state为"1"时已领取
 */
public class PlatformRecommendAwardStateRecord extends BusinessModelBase {
    public static final String objKey = "PlatformRecommendAwardStateRecord";

    protected boolean isGet = false;
    protected String money = "0";
    protected long getTime = 0;

    @Override
    public void jsonToObj(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            // Only the exact string "1" marks the award as taken; a missing state, "0" or any
            // other value leaves isGet false.
            isGet = "1".equals(obj.optString("state"));
            money = obj.optString("money", "0");
            getTime = obj.optLong("getTime", 0);
        } catch (JSONException e) {
            // When the JSON cannot be parsed, isGet is forced to false while money and getTime
            // keep their previous values.
            isGet = false;
        }
    }

    public boolean isGet() {
        return isGet;
    }

    public void setGet(boolean get) {
        isGet = get;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money == null ? "0" : money;
    }

    public long getGetTime() {
        return getTime;
    }

    public void setGetTime(long getTime) {
        this.getTime = getTime;
    }
}
