/*
 * Fills the card-pack page. setCardList hands the JSON array to a list helper that maps each
 * entry's name, addMoney and endTime to the card template's controls, then shows the empty-state
 * hint only when the array has no entries.
 */
package com.belredex.xqll.business.view.cardPack;

import com.belredex.xqll.business.view.PageShowManageBase;
import com.belredex.xqll.business.view.suspendedWindowFactory.WindowListViewBase;

import org.json.JSONArray;

/**
 * 卡包页：列出用户的卡（卡名、加价金额、到期时间），没有卡时显示空提示
 */
public class CardPackPageManage extends PageShowManageBase {
    public static final String objKey = "CardPackPageManage";

    protected WindowListViewBase listView = new WindowListViewBase() {
        {
            listUiCode = "卡包页-卡列表";
            modeUiCode = "卡包卡片模板";
            // fieldNames and fieldUiCodes pair up by index, so both arrays must keep the same
            // order and length.
            fieldNames = new String[]{"name", "addMoney", "endTime"};
            fieldUiCodes = new String[]{"卡包卡片模板-卡名", "卡包卡片模板-加价金额", "卡包卡片模板-到期时间"};
        }
    };

    public CardPackPageManage() {
        pageUiCode = "卡包页";
    }

    public void setCardList(JSONArray cards) {
        listView.setList(cards);
        show("卡包页-空提示", cards.length() == 0);
    }
}
