/*
 * Base control that binds one JSON node from a page description to one Android View. init stores
 * the node; createView builds the view once through the overridable newView, then applies padding,
 * background, visibility and click handling from the node. getLayoutParams turns the node's size,
 * gravity, weight and margins into parameters for a FrameLayout or LinearLayout parent. Design
 * sizes are divided by 3 before dp conversion, and clicks are reported as MSG_CLICK with the
 * control itself as the parameter.
 */
package com.frame.appTest.ui.iteration.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.frame.appTest.frame.base.ObjectBase;
import com.frame.appTest.frame.iteration.tools.EnvironmentTool;
import com.frame.appTest.ui.base.FactoryUI;
import com.frame.appTest.ui.iteration.UIKeyDefine;
import com.frame.appTest.ui.iteration.bussiness.MessageManager;

import org.json.JSONObject;

/**
 * 控件基类：属性来自页面描述的节点（code_name、obj_key、show_mode、padding_*、margin_*、
 * layout_gravity_*、layout_width/height、weight、is_click、bg_color、bg_radiu、bg_color_line_*）
 */
public class UIBaseView extends ObjectBase {
    /**
     * show_mode values: 1 visible, 2 invisible but still taking space, 3 gone.
     */
    public static final int SH_SHOW = 1;
    public static final int SH_HIDE = 2;
    public static final int SH_CLOSE = 3;

    protected String m_szType = "";
    /**
     * Starts as an empty object, so every opt lookup returns its default when init never receives
     * a node.
     */
    protected JSONObject m_pConfig = new JSONObject();
    protected View m_pView = null;

    public String getType() {
        return m_szType;
    }

    public void setType(String type) {
        m_szType = type;
    }

    public boolean init(JSONObject config) {
        if (config == null) {
            // A null node leaves the previous config in place, which is the empty default on a new
            // control.
            return false;
        }
        m_pConfig = config;
        return true;
    }

    public View getView() {
        return m_pView;
    }

    /**
     * 建立视图并设置属性，已建立时直接返回
     */
    public View createView(Context context) {
        // initAttr runs only on first creation, so a later change to the config is not applied to
        // an existing view.
        if (m_pView == null) {
            m_pView = newView(context);
            initAttr();
        }
        return m_pView;
    }

    protected View newView(Context context) {
        return new View(context);
    }

    protected void initAttr() {
        // Example: padding_left 30 becomes dp2px(10), that is 10 dp; a missing key gives 0.
        m_pView.setPadding(size("padding_left"), size("padding_top"), size("padding_right"), size("padding_bottom"));
        String bgColor = m_pConfig.optString("bg_color");
        if (!bgColor.isEmpty()) {
            GradientDrawable drawable = new GradientDrawable();
            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException for a string it cannot parse.
            drawable.setColor(Color.parseColor(bgColor));
            // Radii are taken as plain numbers and passed straight to GradientDrawable, so unlike
            // padding they are neither divided by 3 nor converted from dp.
            float lt = (float) m_pConfig.optDouble("bg_radiu_left_top", 0), rt = (float) m_pConfig.optDouble("bg_radiu_right_top", 0);
            float lb = (float) m_pConfig.optDouble("bg_radiu_left_bottom", 0), rb = (float) m_pConfig.optDouble("bg_radiu_right_bottom", 0);
            // GradientDrawable expects four x/y pairs ordered top-left, top-right, bottom-right,
            // bottom-left, which is why each radius appears twice and lb comes last.
            drawable.setCornerRadii(new float[]{lt, lt, rt, rt, rb, rb, lb, lb});
            String lineColor = m_pConfig.optString("bg_color_line_color");
            if (!lineColor.isEmpty()) {
                // The stroke width is also used as raw pixels, and a missing width gives 0.
                drawable.setStroke(m_pConfig.optInt("bg_color_line_width"), Color.parseColor(lineColor));
            }
            m_pView.setBackground(drawable);
        }
        // Without show_mode the view is visible, and any value other than 2 or 3 also means
        // visible.
        setShowMode(m_pConfig.optInt("show_mode", SH_SHOW));
        String click = m_pConfig.optString("is_click");
        // Only the strings 1 or true enable clicks; any other value leaves the view with no
        // listener.
        if (click.equals("1") || click.equals("true")) {
            m_pView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UIBaseView.this.onClick();
                }
            });
        }
    }

    public void setShowMode(int showMode) {
        if (m_pView != null) {
            m_pView.setVisibility(showMode == SH_HIDE ? View.INVISIBLE : showMode == SH_CLOSE ? View.GONE : View.VISIBLE);
        }
    }

    public void onClick() {
        MessageManager pMsg = (MessageManager) FactoryUI.getInstance().getBussiness(UIKeyDefine.MsgManager);
        // The control is passed as the message parameter so handlers can read from it, for example
        // the current text of a UITextView.
        pMsg.sendMessage("MSG_CLICK", getKey(), getType(), this);
    }

    /**
     * 父容器里的布局参数：-1铺满，-2自适应，其他值按px/3转dp
     */
    public ViewGroup.LayoutParams getLayoutParams(boolean inLinear) {
        // Example: layout_width 300 becomes dp2px(100); -1 and -2 pass through as MATCH_PARENT and
        // WRAP_CONTENT, and a missing key defaults to WRAP_CONTENT.
        int width = layoutSize("layout_width"), height = layoutSize("layout_height");
        int gravity = 0;
        String[] names = {"layout_gravity_left", "layout_gravity_right", "layout_gravity_top", "layout_gravity_bottom", "layout_gravity_center"};
        int[] values = {Gravity.LEFT, Gravity.RIGHT, Gravity.TOP, Gravity.BOTTOM, Gravity.CENTER};
        for (int i = 0; i < names.length; i++) {
            String value = m_pConfig.optString(names[i]);
            if (value.equals("1") || value.equals("true")) {
                // Flags are combined with OR, so left and top together give Gravity.LEFT |
                // Gravity.TOP; with none set the gravity stays 0.
                gravity |= values[i];
            }
        }
        ViewGroup.MarginLayoutParams params;
        if (inLinear) {
            // weight is read as an int, and a missing weight gives 0, so the child takes no share
            // of the leftover space.
            LinearLayout.LayoutParams linear = new LinearLayout.LayoutParams(width, height, m_pConfig.optInt("weight"));
            linear.gravity = gravity;
            params = linear;
        } else {
            params = new FrameLayout.LayoutParams(width, height, gravity);
        }
        params.setMargins(size("margin_left"), size("margin_top"), size("margin_right"), size("margin_bottom"));
        return params;
    }

    private int layoutSize(String name) {
        int value = m_pConfig.optInt(name, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (value == ViewGroup.LayoutParams.MATCH_PARENT || value == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return value;
        }
        // Dividing by 3.0f keeps the fraction, so 100 becomes about 33.3 dp before dp2px converts
        // it.
        return EnvironmentTool.getInstance().dp2px(value / 3.0f);
    }

    protected int size(String name) {
        // Unlike layoutSize, -1 and -2 have no special meaning here, and a missing key gives 0.
        return EnvironmentTool.getInstance().dp2px(m_pConfig.optInt(name) / 3.0f);
    }
}
