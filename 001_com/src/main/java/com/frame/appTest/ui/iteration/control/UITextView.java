/*
 * Text control whose view is a Button when its type is Button and a TextView otherwise, configured
 * from text, text_size, text_color and text_gravity_center.
 */
package com.frame.appTest.ui.iteration.control;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.frame.appTest.ui.iteration.UIKeyDefine;

/**
 * 文本和按钮：text、text_size（sp）、text_color、text_gravity_center
 */
public class UITextView extends UIBaseView {

    public String getText() {
        if (m_pView != null) {
            // Once the view exists, its current text is returned, which reflects any change made
            // to the view after creation.
            return ((TextView) m_pView).getText().toString();
        }
        return m_pConfig.optString("text");
    }

    @Override
    protected View newView(Context context) {
        TextView textView = getType().equals(UIKeyDefine.Button) ? new Button(context) : new TextView(context);
        textView.setText(m_pConfig.optString("text"));
        // Single-argument setTextSize uses sp, with 15 when text_size is missing; the value is not
        // divided by 3 like layout sizes.
        textView.setTextSize(m_pConfig.optInt("text_size", 15));
        String color = m_pConfig.optString("text_color");
        if (!color.isEmpty()) {
            textView.setTextColor(Color.parseColor(color));
        }
        // Only the string 1 centres the text, whereas is_click also accepts true.
        if (m_pConfig.optString("text_gravity_center").equals("1")) {
            textView.setGravity(Gravity.CENTER);
        }
        return textView;
    }
}
