/*
 * Fills a withdrawal record list from WithdrawalRecordDataPage items, either on its own page
 * through displayRecordPage or into any list and empty layer passed to setRecordList. Each row is
 * built from ITEM_MODE. Its title, time and state texts are found by the template control id plus
 * "_" plus the row's mode object key. The static helpers getStateText and formatTime turn the raw
 * state code and the seconds timestamp into display text.
 */
package com.frame.abs.business.view;

import com.frame.abs.business.view.viewInfo.withdrawal.WithdrawalRecordDataPage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.SystemTool;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UIListView;
import com.frame.abs.ui.iteration.control.UITextView;
import com.frame.abs.ui.iteration.control.util.ItemData;

import java.util.ArrayList;

/**
 * 提现记录列表：提现记录页，或账单明细页的提现记录层（同一模板）。
 * 行点击以LIST_CLICK_ITEM从列表发出，参数ItemData的数据是该行的WithdrawalRecordDataPage。
 */
public class WithdrawalRecordPageManage extends BusinessViewBase {
    public static final String PAGE_ID = "提现记录页";
    public static final String LIST_ID = "提现记录页-记录列表";
    public static final String EMPTY_LAYER = "提现记录页-空白层";
    public static final String ITEM_MODE = "提现记录模板";

    /** 打开提现记录页并填列表 */
    public void displayRecordPage(ArrayList<WithdrawalRecordDataPage> list) {
        UIManager manager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        manager.openPage(PAGE_ID);
        setRecordList(LIST_ID, EMPTY_LAYER, list);
    }

    /** 把记录填进指定列表；没有记录时显示空白层 */
    public void setRecordList(String listId, String emptyLayer, ArrayList<WithdrawalRecordDataPage> list) {
        UIListView listView = (UIListView) Factoray.getInstance().getUiObject().getControl(listId, UIKeyDefine.ListView);
        // A missing list returns at once, leaving the empty layer as it was.
        if (listView == null) return;
        listView.removeAll();
        for (WithdrawalRecordDataPage data : list) {
            // The row key is the record's own object key, and the record is kept as the row data.
            ItemData item = listView.addItem(data.getObjKey(), ITEM_MODE, data);
            // With key k, the title control is ITEM_MODE plus the title suffix plus "_" plus k;
            // the time and state controls follow the same pattern.
            String key = item.getModeObjKey();
            setText(ITEM_MODE + "-标题_" + key, data.getShowTitle());
            setText(ITEM_MODE + "-时间_" + key, formatTime(data.getWithdrawalApplyTime()));
            setText(ITEM_MODE + "-状态_" + key, getStateText(data.getState()));
        }
        listView.updateList();
        // The empty layer is looked up without a control type. list must not be null; an empty
        // list gives mode 1, and any other list gives mode 3.
        UIBaseView empty = Factoray.getInstance().getUiObject().getControl(emptyLayer);
        if (empty != null) {
            empty.setShowMode(list.isEmpty() ? 1 : 3);
        }
    }

    /** 订单状态"0"～"7"的显示文字 */
    public static String getStateText(String state) {
        // Null becomes "" so switching on the String cannot throw; unknown codes such as "8" give
        // empty text.
        switch (state == null ? "" : state) {
            case "0": return "已申请";
            case "1": return "申请失败";
            case "2": return "审核中";
            case "3": return "审核未通过";
            case "4": return "待打款";
            case "5": return "提现失败";
            case "6": return "提现成功";
            case "7": return "打款中";
            default: return "";
        }
    }

    /** 秒级时间戳 -> yyyy-MM-dd HH:mm，不是数字时原样返回 */
    public static String formatTime(String seconds) {
        try {
            // Spaces around the value are trimmed before parsing, so " 1700000000 " still formats.
            return SystemTool.timeSecendToString(Long.parseLong(seconds.trim()), "yyyy-MM-dd HH:mm");
        } catch (Exception e) {
            // Any failure, including null or non-numeric input, returns the input unchanged, with
            // null shown as empty; for example, "abc" comes back as "abc".
            return seconds == null ? "" : seconds;
        }
    }

    public void returnLastPage() {
        UIManager manager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        manager.backPage();
    }

    private void setText(String code, String text) {
        UIBaseView view = Factoray.getInstance().getUiObject().getControl(code);
        if (view instanceof UITextView) {
            ((UITextView) view).setText(text);
        }
    }
}
