/*
 * Fills the sign-in layer of the 7.0 sign-in page. setSignInList clears both lists, adds the days
 * at indexes 0 to 3 to the first list and the rest to the second, fills each item's text through
 * setItem, then refreshes both lists. setAllAwardState writes the perfect-attendance amount and
 * status texts.
 */
package com.frame.abs.business.view.v7;

import com.frame.abs.business.controller.v7.signInPage.helper.bztool.V7SignInListData;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UIListView;
import com.frame.abs.ui.iteration.control.UIPageBaseView;
import com.frame.abs.ui.iteration.control.UITextView;
import com.frame.abs.ui.iteration.control.util.ItemData;

import java.util.ArrayList;

/**
 * 7.0签到页的签到层（工厂键V7SignInListManage）：前FIRST_LAYER_NUM天在第一层列表，其余在第二层列表，
 * 每项显示天数说明、金额和状态（项的数据为V7SignInListData，点击时带回）；第二层的全勤奖层显示全勤奖金额和是否达成
 */
public class V7SignInListManage extends ToolsObjectBase {
    public static final String objKey = "V7SignInListManage";
    public static final int FIRST_LAYER_NUM = 4;
    public static final String FIRST_LIST = "7.0签到页-签到层-第一层-签到列表";
    public static final String SECOND_LIST = "7.0签到页-签到层-第二层-签到列表";
    public static final String ITEM_TEMPLATE = "7.0签到列表项";
    public static final String ITEM_DES = "7.0签到列表项-日期";
    public static final String ITEM_MONEY = "7.0签到列表项-金额";
    public static final String ITEM_STATE = "7.0签到列表项-状态";
    public static final String ALL_AWARD_MONEY = "7.0签到页-签到层-第二层-全勤奖层-金额";
    public static final String ALL_AWARD_STATE = "7.0签到页-签到层-第二层-全勤奖层-状态";

    public void setSignInList(ArrayList<V7SignInListData> list) {
        // Both list controls must exist on the loaded page, because removeAll is called on them
        // with no null check.
        UIListView firstList = (UIListView) Factoray.getInstance().getUiObject().getControl(FIRST_LIST, UIKeyDefine.ListView);
        UIListView secondList = (UIListView) Factoray.getInstance().getUiObject().getControl(SECOND_LIST, UIKeyDefine.ListView);
        firstList.removeAll();
        secondList.removeAll();
        for (int i = 0; i < list.size(); i++) {
            // Example: with seven days, indexes 0–3 go to the first list and 4–6 to the second.
            UIListView listView = i < FIRST_LAYER_NUM ? firstList : secondList;
            // The item key is the day number as text, and the data object is attached to the item.
            ItemData item = listView.addItem(String.valueOf(list.get(i).getDay()), ITEM_TEMPLATE, list.get(i));
            if (item != null) {
                setItem(item, list.get(i));
            }
        }
        // The refresh runs once after all items are added, not once per item.
        firstList.updateList();
        secondList.updateList();
    }

    /**
     * 全勤奖：isComplete为全部天数已签，money为全勤奖合计（元）
     */
    public void setAllAwardState(boolean isComplete, String money) {
        // For money "8.8" the text is "全勤奖8.8元".
        setText(Factoray.getInstance().getUiObject().getControl(ALL_AWARD_MONEY), "全勤奖" + money + "元");
        setText(Factoray.getInstance().getUiObject().getControl(ALL_AWARD_STATE), isComplete ? "已达成" : "未达成");
    }

    protected void setItem(ItemData item, V7SignInListData data) {
        UIPageBaseView page = (UIPageBaseView) item.getUIBaseView();
        // The child nodes inside an item are named as the template node ID, an underscore, then
        // the item's modeObjKey.
        setText(page.findView(ITEM_DES + "_" + item.getModeObjKey()), data.getDes());
        setText(page.findView(ITEM_MONEY + "_" + item.getModeObjKey()), data.getMoney() + "元");
        setText(page.findView(ITEM_STATE + "_" + item.getModeObjKey()), stateText(data.getSignInState()));
    }

    /** 0可签到、1已签到、2未到、3漏签 */
    protected String stateText(int state) {
        // State 2 and any value outside 0 to 3 both show "待签到".
        switch (state) {
            case 0:
                return "可签到";
            case 1:
                return "已签到";
            case 3:
                return "已错过";
            default:
                return "待签到";
        }
    }

    /**
     * Missing or non-text views are ignored, and null text is written as "".
     */
    protected void setText(UIBaseView view, String text) {
        if (view instanceof UITextView) {
            ((UITextView) view).setText(text == null ? "" : text);
        }
    }
}
