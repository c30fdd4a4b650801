/*
 * Parses the rank-list JSON into RankItem entries plus an update time. Every call to jsonToObj
 * clears the list first, so the list only ever holds the latest response; when the text does not
 * parse, the list stays empty and updateTime keeps its earlier value. The getters return the
 * stored list and text directly.
 */
package com.frame.abs.business.model.NavigationPage;

import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 导航页排行榜：GetRankList把下载、解密后的rankconfig交给jsonToObj，
 * 内容为 {"rankList":[{"rank","nickName","headImage","goldNumber","money"}...]}。
 */
public class NavigationPageRankList extends BusinessModelBase {

    /** 排行榜上的一项 */
    public static class RankItem {
        /**
         * All fields are public and start as empty strings, so a key missing from an entry leaves
         * the field empty; only rank gets a fallback.
         */
        public String rank = "";
        public String nickName = "";
        public String headImage = "";
        public String goldNumber = "";
        public String money = "";

        public String getRank() { return rank; }
        public String getNickName() { return nickName; }
        public String getHeadImage() { return headImage; }
        public String getGoldNumber() { return goldNumber; }
        public String getMoney() { return money; }
    }

    /**
     * The same list object is returned by getRankList and refilled in place on each parse.
     */
    protected ArrayList<RankItem> rankList = new ArrayList<>();
    protected String updateTime = "";

    @Override
    public void jsonToObj(String json) {
        rankList.clear();
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        JSONObject jsonObject = jsonTool.jsonToObject(json);
        if (jsonObject == null) return;
        updateTime = jsonTool.getString(jsonObject, "updateTime");
        JSONArray array = jsonTool.getArray(jsonObject, "rankList");
        // The loop ends at the first index where getObj returns null, so a null entry in the
        // middle also ends the list.
        for (int i = 0; array != null; i++) {
            JSONObject obj = jsonTool.getObj(array, i);
            if (obj == null) break;
            RankItem item = new RankItem();
            item.rank = jsonTool.getString(obj, "rank");
            // A missing rank falls back to the 1-based position, so the third entry becomes "3".
            if (item.rank.equals("")) item.rank = String.valueOf(i + 1);
            item.nickName = jsonTool.getString(obj, "nickName");
            item.headImage = jsonTool.getString(obj, "headImage");
            item.goldNumber = jsonTool.getString(obj, "goldNumber");
            item.money = jsonTool.getString(obj, "money");
            rankList.add(item);
        }
    }

    public ArrayList<RankItem> getRankList() { return rankList; }
    public String getUpdateTime() { return updateTime; }
}
