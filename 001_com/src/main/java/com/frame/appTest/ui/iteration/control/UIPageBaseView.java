/*
 * Builds container controls: a Layout becomes a LinearLayout and any other type a clickable
 * FrameLayout. Each entry in the node's children array is fetched from FactoryUI by code_name and
 * obj_key, built recursively through createView, and added with layout parameters that match the
 * container kind.
 */
package com.frame.appTest.ui.iteration.control;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.frame.appTest.ui.base.FactoryUI;
import com.frame.appTest.ui.iteration.UIKeyDefine;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 页面和布局容器：Page是FrameLayout（子控件按layout_gravity和边距摆放），Layout是LinearLayout
 * （orientation为horizontal时横排，否则竖排）。page_type为2的页面是浮层，打开时下面的页面仍显示
 */
public class UIPageBaseView extends UIBaseView {

    public int getPageType() {
        // A missing page_type counts as 1, a normal page that hides the one below it.
        return m_pConfig.optInt("page_type", 1);
    }

    @Override
    protected View newView(Context context) {
        ViewGroup group;
        boolean linear = getType().equals(UIKeyDefine.Layout);
        if (linear) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(m_pConfig.optString("orientation").equals("horizontal") ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            group = layout;
        } else {
            group = new FrameLayout(context);
            // Clickable so touches on empty parts of a page are consumed instead of reaching the
            // pages stacked beneath it in guiRoot.
            group.setClickable(true);
        }
        JSONArray children = m_pConfig.optJSONArray("children");
        for (int i = 0; children != null && i < children.length(); i++) {
            JSONObject child = children.optJSONObject(i);
            // Children are cached by node name, so a code_name must be unique across the loaded
            // descriptions for each child to get its own view.
            UIBaseView control = FactoryUI.getInstance().getControl(child.optString("code_name"), child.optString("obj_key"));
            group.addView(control.createView(context), control.getLayoutParams(linear));
        }
        return group;
    }
}
