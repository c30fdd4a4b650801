package com.frame.abs.ui.iteration.control;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.JsonTool;
import com.frame.abs.ui.iteration.control.util.ImageTool;

import org.json.JSONObject;

/**
 * 文本控件。节点字段：text、text_size（sp）、text_color、text_gravity_center（1居中）
 */
public class UITextView extends UIBaseView {
    protected String m_szText = "";
    protected int m_iTextSize = 0;
    protected String m_szTextColor = "";
    protected boolean m_bTextGravityCenter = false;

    @Override
    public boolean init(JSONObject pJsonObj) {
        if (!super.init(pJsonObj)) {
            return false;
        }
        JsonTool pJsonTool = new JsonTool();
        m_szText = pJsonTool.getString(pJsonObj, "text");
        m_iTextSize = pJsonTool.getInt(pJsonObj, "text_size");
        m_szTextColor = pJsonTool.getString(pJsonObj, "text_color");
        m_bTextGravityCenter = pJsonTool.getBool(pJsonObj, "text_gravity_center");
        return true;
    }

    @Override
    public boolean init(UIBaseView pUIBaseView) {
        if (pUIBaseView == null) {
            return false;
        }
        createView();
        return super.init(pUIBaseView);
    }

    @Override
    public boolean init(UIBaseView pUIBaseView, String szKey) {
        if (pUIBaseView != null) {
            createView();
        }
        return super.init(pUIBaseView, szKey);
    }

    protected TextView newTextView(Context context) {
        return new TextView(context);
    }

    protected void createView() {
        TextView textView = newTextView(EnvironmentTool.getInstance().getActivity());
        m_pView = textView;
        m_pCurrentView = textView;
    }

    @Override
    public boolean cloneAttr(UIBaseView pBaseConfig) {
        if (!super.cloneAttr(pBaseConfig)) {
            return false;
        }
        if (pBaseConfig instanceof UITextView && pBaseConfig != this) {
            UITextView pText = (UITextView) pBaseConfig;
            m_szText = pText.getText();
            m_iTextSize = pText.m_iTextSize;
            m_szTextColor = pText.m_szTextColor;
            m_bTextGravityCenter = pText.m_bTextGravityCenter;
        }
        applyText();
        return true;
    }

    protected void applyText() {
        if (!(m_pView instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) m_pView;
        textView.setText(m_szText);
        if (m_iTextSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, m_iTextSize);
        }
        Integer color = ImageTool.parseColor(m_szTextColor);
        if (color != null) {
            textView.setTextColor(color);
        }
        if (m_bTextGravityCenter) {
            textView.setGravity(Gravity.CENTER);
        }
    }

    /** 列表项显示时取数据控件上的文字 */
    @Override
    public boolean updatePageAttr(UIBaseView pBaseConfig) {
        super.updatePageAttr(pBaseConfig);
        if (pBaseConfig instanceof UITextView && pBaseConfig != this) {
            setText(((UITextView) pBaseConfig).getText());
        }
        return true;
    }

    public String getText() {
        if (m_pView instanceof TextView) {
            return ((TextView) m_pView).getText().toString();
        }
        return m_szText;
    }

    public void setText(String text) {
        m_szText = text == null ? "" : text;
        if (m_pView instanceof TextView) {
            ((TextView) m_pView).setText(m_szText);
        }
    }
}
