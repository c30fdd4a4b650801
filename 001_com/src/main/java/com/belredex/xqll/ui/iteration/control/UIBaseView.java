/*
 * Base control that turns a page-description JSON node into a template, then builds Android views
 * from templates. init(JSONObject) only records the node and derives the key, type, id, resources
 * and show mode. init(template) or init(template, suffix) copies those fields, creates the widget
 * through the overridable newView, then applies padding, background, visibility and click handling
 * in initAttr. Subclasses override newView to supply their widget, and parents call
 * getLayoutParams to place the view. Sizes in the node are divided by 3, treated as dp and
 * converted to px.
 */
package com.belredex.xqll.ui.iteration.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ObjectBase;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import org.json.JSONObject;

/**
 * 控件基类。页面描述的节点先解析成模板（init(JSONObject)：code_name、obj_id、obj_key、show_mode、
 * padding_*、margin_*、layout_gravity_*、layout_width/height、weight、is_click、bg_color、bg_radiu_*、
 * bg_color_line_*、resourceQueue），界面上的控件按模板建立视图（init(模板)或init(模板, 短名称)，
 * 后者的KEY为"模板KEY_短名称"，列表项就是这样建立的）。点击时发送MSG_CLICK，发送者为模板KEY，参数为控件本身
 */
public class UIBaseView extends ObjectBase {
    public static final int SH_SHOW = 1;
    public static final int SH_HIDE = 2;
    public static final int SH_CLOSE = 3;

    protected String m_szType = "";
    protected String m_szId = "";
    /**
     * The template's key. It is the MSG_CLICK sender, so every copy built from one template
     * reports the same sender.
     */
    protected String modeKey = "";
    /**
     * The suffix passed to init(template, szKey), or null.
     */
    protected String viewModeKey;
    /**
     * Set by UIPageBaseView.addChild to the data-object key of a list item.
     */
    protected String objKey;
    protected Object userData;
    protected ControlMsgParam controlMsgObj;
    protected String resourceQueue = "";
    protected int m_iShowMode = SH_SHOW;
    /**
     * build assigns the template's JSONObject itself, so a template and the controls built from it
     * share one node.
     */
    protected JSONObject m_pConfig = new JSONObject();
    protected View m_pView = null;
    protected UIBaseView m_pParentView = null;
    protected boolean adShow = false;

    /**
     * 解析模板节点，节点为null时返回false
     */
    public boolean init(JSONObject config) {
        if (config == null) {
            return false;
        }
        m_pConfig = config;
        // The literal text null is treated like an empty code_name, so the key falls back to
        // obj_id.
        String name = config.optString("code_name");
        if (name.isEmpty() || name.equals("null")) {
            name = config.optString("obj_id");
        }
        setKey(name);
        modeKey = name;
        m_szType = config.optString("obj_key");
        m_szId = config.optString("obj_id");
        resourceQueue = config.optString("resourceQueue");
        // Values outside 1..3 become SH_SHOW; for example 0 or 7 gives 1.
        m_iShowMode = showModeOf(config.optInt("show_mode", SH_SHOW));
        return true;
    }

    /**
     * 按模板建立视图，KEY为模板KEY
     */
    public boolean init(UIBaseView template) {
        if (template == null) {
            return false;
        }
        setKey(template.getKey());
        return build(template, null);
    }

    /**
     * 按模板建立视图，KEY为"模板KEY_短名称"
     */
    public boolean init(UIBaseView template, String szKey) {
        // viewModeKey is stored even when the template is null and init returns false.
        viewModeKey = szKey;
        if (template == null) {
            return false;
        }
        // Example: template key item with szKey 42 gives the key item_42. A null szKey keeps item.
        setKey(szKey == null ? template.getKey() : template.getKey() + "_" + szKey);
        return build(template, szKey);
    }

    protected boolean build(UIBaseView template, String szKey) {
        m_pConfig = template.m_pConfig;
        modeKey = template.getKey();
        // A type already set, by setType or an earlier build, is kept. Only an empty type takes
        // the template's type.
        if (m_szType == null || m_szType.isEmpty()) {
            m_szType = template.getType();
        }
        m_szId = template.m_szId;
        resourceQueue = template.resourceQueue;
        m_iShowMode = template.m_iShowMode;
        // Uses the current Activity as the view context, or the application context when no
        // Activity is available.
        Context context = EnvironmentTool.getInstance().getActivity();
        if (context == null) {
            context = EnvironmentTool.getInstance().getApplicationContext();
        }
        // newView runs first so that initAttr styles whatever widget the subclass returned. The
        // suffix is passed on so containers can give their children matching keys.
        m_pView = newView(context, szKey);
        initAttr();
        return true;
    }

    protected View newView(Context context, String szKey) {
        return new View(context);
    }

    protected void initAttr() {
        // Each padding value goes through size(). For example, 30 becomes 10dp, then pixels.
        m_pView.setPadding(size("padding_left"), size("padding_top"), size("padding_right"), size("padding_bottom"));
        String bgColor = m_pConfig.optString("bg_color");
        // The background, with its corners and border, is built only when bg_color is set. A
        // border color alone has no effect.
        if (!bgColor.isEmpty()) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor(bgColor));
            // Each radius defaults to 0. setCornerRadii takes x,y pairs clockwise from top-left,
            // so each value appears twice, in the order left-top, right-top, right-bottom,
            // left-bottom.
            float lt = (float) m_pConfig.optDouble("bg_radiu_left_top", 0), rt = (float) m_pConfig.optDouble("bg_radiu_right_top", 0);
            float lb = (float) m_pConfig.optDouble("bg_radiu_left_bottom", 0), rb = (float) m_pConfig.optDouble("bg_radiu_right_bottom", 0);
            drawable.setCornerRadii(new float[]{lt, lt, rt, rt, rb, rb, lb, lb});
            String lineColor = m_pConfig.optString("bg_color_line_color");
            if (!lineColor.isEmpty()) {
                // bg_color_line_width is passed as pixels without the /3 scaling.
                drawable.setStroke(m_pConfig.optInt("bg_color_line_width"), Color.parseColor(lineColor));
            }
            m_pView.setBackground(drawable);
        }
        // Applies the copied show mode to the new view.
        setShowMode(m_iShowMode);
        String click = m_pConfig.optString("is_click");
        // Only "1" or "true" adds a listener. Without it, the view keeps its default clickability.
        if (click.equals("1") || click.equals("true")) {
            m_pView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UIBaseView.this.onClick();
                }
            });
        }
    }

    /**
     * 点击：发送MSG_CLICK，发送者为模板KEY，参数为控件本身
     */
    public void onClick() {
        // All copies share the template-key sender, so receivers tell them apart through the
        // control passed as the parameter, for example its getObjKey().
        Factoray.getInstance().getMsgObject().sendMessage("MSG_CLICK", getModeKey(), getType(), this);
    }

    private static int showModeOf(int showMode) {
        return showMode < SH_SHOW || showMode > SH_CLOSE ? SH_SHOW : showMode;
    }

    /**
     * 1显示，2隐藏（保留位置），3关闭（不占位置）；其他值按显示
     */
    public void setShowMode(int showMode) {
        // The mode is stored even before a view exists; build applies it later through initAttr.
        m_iShowMode = showModeOf(showMode);
        if (m_pView != null) {
            m_pView.setVisibility(m_iShowMode == SH_HIDE ? View.INVISIBLE : m_iShowMode == SH_CLOSE ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * resourceQueue（逗号分隔）里第iIndex个资源，越界时返回null
     */
    public String getResource(int iIndex) {
        if (resourceQueue == null || resourceQueue.isEmpty()) {
            return null;
        }
        // Example: "a.png,b.png" gives b.png at index 1 and null at index 2. Spaces are not
        // trimmed, so "a, b" gives " b" at index 1.
        String[] list = resourceQueue.split(",");
        return iIndex < list.length ? list[iIndex] : null;
    }

    /**
     * 从父容器移除视图，视图保留可再加入
     */
    public boolean removeView() {
        if (m_pView != null && m_pView.getParent() != null) {
            ((ViewGroup) m_pView.getParent()).removeView(m_pView);
        }
        return true;
    }

    /**
     * 父容器里的布局参数：-1铺满，-2自适应，其他值按px/3转dp
     */
    public ViewGroup.LayoutParams getLayoutParams(boolean inLinear) {
        // Missing width or height defaults to WRAP_CONTENT. For example, layout_width 300 becomes
        // 100dp in pixels.
        int width = layoutSize("layout_width"), height = layoutSize("layout_height");
        int gravity = 0;
        String[] names = {"layout_gravity_left", "layout_gravity_right", "layout_gravity_top", "layout_gravity_bottom", "layout_gravity_center"};
        int[] values = {Gravity.LEFT, Gravity.RIGHT, Gravity.TOP, Gravity.BOTTOM, Gravity.CENTER};
        // The gravity flags are ORed together; for example, left and top both set give LEFT|TOP.
        for (int i = 0; i < names.length; i++) {
            String value = m_pConfig.optString(names[i]);
            if (value.equals("1") || value.equals("true")) {
                gravity |= values[i];
            }
        }
        ViewGroup.MarginLayoutParams params;
        // The caller passes whether its own group is a LinearLayout, because params of the wrong
        // class would not fit that parent. weight is read as an integer and is 0 when absent.
        if (inLinear) {
            LinearLayout.LayoutParams linear = new LinearLayout.LayoutParams(width, height, m_pConfig.optInt("weight"));
            linear.gravity = gravity;
            params = linear;
        } else {
            params = new FrameLayout.LayoutParams(width, height, gravity);
        }
        // Margins use the same /3 dp scaling as padding.
        params.setMargins(size("margin_left"), size("margin_top"), size("margin_right"), size("margin_bottom"));
        return params;
    }

    private int layoutSize(String name) {
        int value = m_pConfig.optInt(name, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (value == ViewGroup.LayoutParams.MATCH_PARENT || value == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return value;
        }
        // -1 and -2 pass through unchanged. Any other value is scaled, so 150 gives dp2px(50).
        return EnvironmentTool.getInstance().dp2px(value / 3.0f);
    }

    protected int size(String name) {
        // Dividing by 3.0f keeps the fraction: 100 becomes 33.33dp before conversion. A missing
        // key gives 0.
        return EnvironmentTool.getInstance().dp2px(m_pConfig.optInt(name) / 3.0f);
    }

    /**
     * 控件是否正在显示广告（广告位控件）
     */
    public void setAdShow(boolean adShow) {
        this.adShow = adShow;
    }

    public View getView() {
        return m_pView;
    }

    public String getType() {
        return m_szType;
    }

    public void setType(String type) {
        m_szType = type;
    }

    public String getId() {
        return m_szId;
    }

    public String getModeKey() {
        return modeKey;
    }

    public String getViewModeKey() {
        return viewModeKey;
    }

    public String getObjKey() {
        return objKey;
    }

    public void setObjKey(String objKey) {
        this.objKey = objKey;
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    public ControlMsgParam getControlMsgObj() {
        return controlMsgObj;
    }

    public void setControlMsgObj(ControlMsgParam controlMsgObj) {
        this.controlMsgObj = controlMsgObj;
    }

    public UIBaseView getParentView() {
        return m_pParentView;
    }

    public void setParentView(UIBaseView parentView) {
        m_pParentView = parentView;
    }
}
