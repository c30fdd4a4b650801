/*
 * Renders a JSON array into a template list. It clears the list control, adds one template row per
 * JSON object, and writes each configured field into that row's text control. Subclasses only set
 * the four fields below in their constructors.
 */
package com.belredex.xqll.business.view.suspendedWindowFactory;

import com.belredex.xqll.business.view.BusinessViewBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.iteration.UIKeyDefine;
import com.belredex.xqll.ui.iteration.control.UIBaseView;
import com.belredex.xqll.ui.iteration.control.UIPageBaseView;
import com.belredex.xqll.ui.iteration.control.UITextView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 悬浮窗信息页的列表（步骤或奖励）：每项按模板加入列表，项里的控件名为"模板控件名_objKey"；
 * 项的字段按fieldNames依次写到fieldUiCodes的文本控件里
 */
public class WindowListViewBase extends BusinessViewBase {
    protected String listUiCode = "";
    protected String modeUiCode = "";
    /**
     * Parallel to fieldUiCodes: entry f of one is written into the control named by entry f of the
     * other, so fieldUiCodes needs at least as many entries.
     */
    protected String[] fieldNames = new String[0];
    protected String[] fieldUiCodes = new String[0];

    public void setList(JSONArray items) {
        UIBaseView list = Factoray.getInstance().getUiObject().getControl(listUiCode);
        // If listUiCode does not resolve to a page-type control, the method returns without
        // clearing the old rows.
        if (!(list instanceof UIPageBaseView)) {
            return;
        }
        UIPageBaseView listView = (UIPageBaseView) list;
        listView.removeAll();
        // A null array leaves the list cleared and empty.
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            // Non-object entries are skipped but still use up their index, so keys and numbering
            // follow array positions.
            if (item == null) {
                continue;
            }
            // Rows are keyed by the item's objKey, or by its index when it has none. For example,
            // item 2 without an objKey becomes row "2", and its field controls are the field code
            // + "_2".
            String objKey = item.optString("objKey", String.valueOf(i));
            listView.addChild(modeUiCode, objKey, UIKeyDefine.FragmentView, i);
            for (int f = 0; f < fieldNames.length; f++) {
                String text = item.optString(fieldNames[f]);
                // "index" ignores the JSON value and shows the position plus one. Entries 0, 1 and
                // 2 show 1, 2 and 3, and if a null at position 1 is skipped, the rest show 1 and
                // 3.
                if (fieldNames[f].equals("index")) {
                    text = String.valueOf(i + 1);
                } else if (fieldNames[f].equals("money")) {
                    // Money gets the "元" suffix. A missing money field shows just "元", because
                    // optString returns "".
                    text = text + "元";
                }
                UIBaseView field = Factoray.getInstance().getUiObject().getControl(fieldUiCodes[f] + "_" + objKey);
                if (field instanceof UITextView) {
                    ((UITextView) field).setText(text);
                }
            }
        }
    }
}
