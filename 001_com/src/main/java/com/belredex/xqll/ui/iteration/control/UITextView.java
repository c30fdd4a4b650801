/*
 * Text control: newView gets its widget from the overridable newTextView and styles it from the
 * node, so subclasses replace only the widget.
 */
package com.belredex.xqll.ui.iteration.control;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 文本：text、text_size（sp）、text_color、text_gravity_center
 */
public class UITextView extends UIBaseView {
    protected String m_szText;

    public String getText() {
        if (m_pView instanceof TextView) {
            return ((TextView) m_pView).getText().toString();
        }
        // Without a widget, returns the text given to setText, or the node's text if none was
        // given.
        return m_szText != null ? m_szText : m_pConfig.optString("text");
    }

    public void setText(String text) {
        m_szText = text;
        if (m_pView instanceof TextView) {
            ((TextView) m_pView).setText(text);
        }
    }

    protected TextView newTextView(Context context) {
        return new TextView(context);
    }

    @Override
    protected View newView(Context context, String szKey) {
        TextView textView = newTextView(context);
        // Text set before the build wins over the node's text.
        textView.setText(m_szText != null ? m_szText : m_pConfig.optString("text"));
        // text_size is in sp, setTextSize's default unit, defaults to 15, and is not divided by 3
        // like layout sizes.
        textView.setTextSize(m_pConfig.optInt("text_size", 15));
        String color = m_pConfig.optString("text_color");
        if (!color.isEmpty()) {
            textView.setTextColor(Color.parseColor(color));
        }
        // Only the string "1" centers the text here; "true" does not.
        if (m_pConfig.optString("text_gravity_center").equals("1")) {
            textView.setGravity(Gravity.CENTER);
        }
        return textView;
    }
}
