/*
 * Container control for pages, layouts and list views. newView picks a LinearLayout, optionally
 * wrapped in a ScrollView, or a FrameLayout. It then adds each child listed in the node's children
 * array by finding its template by code_name. This recurses, because each child container builds
 * its own children in its newView. addChild adds templated items at runtime under a suffixed key.
 * m_pGroup is the group that receives children and may sit inside the ScrollView returned as the
 * view.
 */
package com.belredex.xqll.ui.iteration.control;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.belredex.xqll.ui.base.FactoryUI;
import com.belredex.xqll.ui.iteration.UIKeyDefine;

import org.json.JSONArray;
import org.json.JSONObject;


/**
 * 页面和容器：Page和orientation为frame的容器是FrameLayout（子控件按layout_gravity和边距摆放，后列的盖在前列的上面）；
 * 其他Layout和FragmentView是LinearLayout（orientation为horizontal时横排，否则竖排）；ListView和声明了orientation的Page是可滚动的竖排容器（Page占满整屏），
 * 列表项用addChild按模板加入。
 * 按"模板KEY_短名称"建立的容器，子控件的KEY同样加上"_短名称"。page_type为2的页面是浮层
 */
public class UIPageBaseView extends UIBaseView {
    protected ViewGroup m_pGroup;

    public int getPageType() {
        // Defaults to 1, a normal page, when page_type is absent; UIManager treats 2 as an
        // overlay.
        return m_pConfig.optInt("page_type", 1);
    }

    protected boolean isLinear() {
        if (m_pConfig.optString("orientation").equals("frame")) {
            return false;
        }
        // orientation frame gives a frame. A Page without orientation is also a frame. A Page with
        // orientation, or any other type, is linear.
        return !getType().equals(UIKeyDefine.Page) || m_pConfig.has("orientation");
    }

    @Override
    protected View newView(Context context, String szKey) {
        boolean page = getType().equals(UIKeyDefine.Page);
        View root;
        if (isLinear()) {
            LinearLayout layout = new LinearLayout(context);
            boolean horizontal = m_pConfig.optString("orientation").equals("horizontal");
            layout.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            m_pGroup = layout;
            if (page || getType().equals(UIKeyDefine.ListView)) {
                ScrollView scroll = new ScrollView(context);
                // The content is full width and wraps its height. fillViewport stretches it to the
                // screen only for pages; a ListView's content keeps its own height.
                scroll.setFillViewport(page);
                scroll.addView(layout, new FrameLayout.LayoutParams(-1, -2));
                root = scroll;
            } else {
                root = layout;
            }
        } else {
            m_pGroup = new FrameLayout(context);
            root = m_pGroup;
        }
        if (page) {
            // A clickable page group consumes taps on empty areas, so they don't reach the views
            // beneath it, such as the page under an overlay.
            m_pGroup.setClickable(true);
        }
        JSONArray children = m_pConfig.optJSONArray("children");
        for (int i = 0; children != null && i < children.length(); i++) {
            JSONObject child = children.optJSONObject(i);
            if (child == null) {
                continue;
            }
            // A child whose template isn't found is skipped, and its siblings are still added.
            UIBaseView template = FactoryUI.getInstance().getUIControlConfig(child.optString("code_name"));
            if (template != null) {
                // The container's own suffix is passed down. For example, a list item built as
                // item_42 gives its child title the key title_42.
                addChildControl(template, szKey, -1);
            }
        }
        return root;
    }

    private UIBaseView addChildControl(UIBaseView template, String szKey, int index) {
        String key = szKey == null ? template.getKey() : template.getKey() + "_" + szKey;
        UIBaseView control = FactoryUI.getInstance().getControl(key, template.getType());
        // Takes the control's previous view off whatever parent showed it before init replaces
        // that view.
        control.removeView();
        if (szKey == null) {
            control.init(template);
        } else {
            control.init(template, szKey);
        }
        control.setParentView(this);
        // An out-of-range index, including -1, appends at the end.
        if (index < 0 || index > m_pGroup.getChildCount()) {
            index = m_pGroup.getChildCount();
        }
        m_pGroup.addView(control.getView(), index, control.getLayoutParams(isLinear()));
        return control;
    }

    /**
     * 按模板加入一个子控件（列表项），其KEY为"模板KEY_objKey"；type为列表项容器类型（如FragmentView）
     *
     * @param modeKey 模板KEY
     * @param objKey  短名称（数据对象KEY）
     * @param type    控件类型，空时用模板的类型
     * @param index   位置，越界时加在最后
     */
    public UIBaseView addChild(String modeKey, String objKey, String type, int index) {
        UIBaseView template = FactoryUI.getInstance().getUIControlConfig(modeKey);
        if (template == null || m_pGroup == null) {
            return null;
        }
        // Example: modeKey item and objKey 42 give the key item_42, under which FactoryUI is asked
        // for the control.
        String key = modeKey + "_" + objKey;
        // A list item can use a different control type than its template, such as FragmentView. A
        // null or empty type falls back to the template's type.
        UIBaseView control = FactoryUI.getInstance().getControl(key, type == null || type.isEmpty() ? template.getType() : type);
        control.removeView();
        control.init(template, objKey);
        // The objKey stored here is what a click receiver reads from the control passed with
        // MSG_CLICK.
        control.setObjKey(objKey);
        control.setParentView(this);
        if (index < 0 || index > m_pGroup.getChildCount()) {
            index = m_pGroup.getChildCount();
        }
        m_pGroup.addView(control.getView(), index, control.getLayoutParams(isLinear()));
        return control;
    }

    /**
     * 移除全部子控件
     */
    public void removeAll() {
        if (m_pGroup != null) {
            // Only the views leave the group; the parent links on the child controls stay as they
            // were.
            m_pGroup.removeAllViews();
        }
    }

    /**
     * 滚动容器回到顶部
     */
    public void scrollToTop() {
        // Only a container whose view is a ScrollView moves: a ListView, or a Page with an
        // orientation.
        if (m_pView instanceof ScrollView) {
            ((ScrollView) m_pView).scrollTo(0, 0);
        }
    }
}
