/*
 * Fills the tourist seven-day sign-in list from V7SignInListData entries, one list item per entry
 * in list order. setSignList clears the list, adds each item from the template, sets its date and
 * state texts through setItem, and refreshes the list once at the end.
 */
package com.frame.abs.business.view.v9.tourist;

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
 * 游客首页的签到层（工厂键TouristSignInManage）：七天签到列表，每项显示日期说明和签到状态
 */
public class TouristSignInManage extends ToolsObjectBase {
    public static final String SIGN_LIST = "4.0首页内容层-签到层-签到列表-游客";
    public static final String ITEM_TEMPLATE = "游客签到列表项";
    public static final String ITEM_DES = "游客签到列表项-日期";
    public static final String ITEM_STATE = "游客签到列表项-状态";

    public void setSignList(ArrayList<V7SignInListData> signList) {
        UIListView listView = (UIListView) Factoray.getInstance().getUiObject().getControl(SIGN_LIST, UIKeyDefine.ListView);
        // Old items are removed first so a shorter new list leaves no stale rows; the cast
        // requires the control to be a list view.
        listView.removeAll();
        for (int i = 0; i < signList.size(); i++) {
            // Item keys are the index as text ("0", "1", ...); when addItem returns null, that
            // row's texts are not set.
            ItemData item = listView.addItem(String.valueOf(i), ITEM_TEMPLATE, signList.get(i));
            if (item != null) {
                setItem(item, signList.get(i));
            }
        }
        listView.updateList();
    }

    private void setItem(ItemData item, V7SignInListData data) {
        UIPageBaseView page = (UIPageBaseView) item.getUIBaseView();
        // Child views of each item copy are found by the base code plus "_" plus the item's model
        // key.
        setText(page.findView(ITEM_DES + "_" + item.getModeObjKey()), data.getDes());
        setText(page.findView(ITEM_STATE + "_" + item.getModeObjKey()), stateText(data.getSignInState()));
    }

    /** 0可签到、1已签到、其余未到 */
    private String stateText(int state) {
        if (state == 0) {
            return "可签到";
        }
        if (state == 1) {
            return "已签到";
        }
        // Any state other than 0 or 1, such as 2 or -1, falls through to the pending text.
        return "待签到";
    }

    private void setText(UIBaseView view, String text) {
        if (view instanceof UITextView) {
            ((UITextView) view).setText(text == null ? "" : text);
        }
    }
}
