/*
 * Fills the tourist home page's red packet list with fixed sample packets whenever
 * TouristPageEveryDayMsg arrives, whatever the message id. The list is cleared, one item per
 * RED_PACKETS entry is added from the item template, each item's amount and description text views
 * are filled, and the list is redrawn once.
 */
package com.frame.abs.business.controller.v9.tourist.helper.component;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UIListView;
import com.frame.abs.ui.iteration.control.UIPageBaseView;
import com.frame.abs.ui.iteration.control.UITextView;
import com.frame.abs.ui.iteration.control.util.ItemData;

/**
 * 游客首页的每日部分：我的红包列表放入示例红包（领取要先登录，点击由TouristPageHandle回到登录页）
 */
public class TouristEveryDayHandle extends ComponentBase {
    public static final String RED_PACKET_LIST = "4.0首页内容层-我的红包层-红包列表-游客";
    public static final String ITEM_TEMPLATE = "游客红包列表项";
    public static final String ITEM_MONEY = "游客红包列表项-金额";
    public static final String ITEM_DES = "游客红包列表项-说明";
    /** 示例红包：金额（元）和说明 */
    protected static final String[][] RED_PACKETS = {{"0.3", "新人红包"}, {"0.5", "每日签到红包"}, {"1", "任务红包"}};

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        if ("TouristPageEveryDayMsg".equals(msg)) {
            setRedPacketList();
            return true;
        }
        return false;
    }

    protected void setRedPacketList() {
        UIListView listView = (UIListView) Factoray.getInstance().getUiObject().getControl(RED_PACKET_LIST, UIKeyDefine.ListView);
        // Clearing first keeps repeated messages from stacking duplicate rows.
        listView.removeAll();
        for (int i = 0; i < RED_PACKETS.length; i++) {
            // Items are keyed by index "0", "1", "2"; a null item is skipped and the rest are
            // still filled.
            ItemData item = listView.addItem(String.valueOf(i), ITEM_TEMPLATE, RED_PACKETS[i]);
            if (item == null) {
                continue;
            }
            UIPageBaseView page = (UIPageBaseView) item.getUIBaseView();
            // Child views are named after the template view plus "_" and the item's mode key, so
            // each row finds its own copy.
            setText(page.findView(ITEM_MONEY + "_" + item.getModeObjKey()), RED_PACKETS[i][0] + "元");
            setText(page.findView(ITEM_DES + "_" + item.getModeObjKey()), RED_PACKETS[i][1]);
        }
        listView.updateList();
    }

    /**
     * Views that are not text views, including a null lookup result, are skipped without error.
     */
    private void setText(UIBaseView view, String text) {
        if (view instanceof UITextView) {
            ((UITextView) view).setText(text);
        }
    }
}
