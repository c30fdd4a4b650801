/*
 * Button control that builds an Android Button as its text view and switches its background
 * between the first two resources when selected or cleared.
 */
package com.frame.abs.ui.iteration.control;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

/**
 * 按钮：选中状态的背景图取resourceQueue的第2项，未选中取第1项（没有时不换背景）
 */
public class UIButtonView extends UITextView {
    protected boolean m_bIsSelect = false;

    @Override
    protected TextView newTextView(Context context) {
        Button button = new Button(context);
        // Turning off all caps keeps the label text exactly as configured.
        button.setAllCaps(false);
        return button;
    }

    public boolean isSelect() {
        return m_bIsSelect;
    }

    public void setSelect(boolean isSelect) {
        m_bIsSelect = isSelect;
        // Index 1 is used when selected and 0 otherwise; a missing or empty resource keeps the
        // current background.
        String image = getResource(isSelect ? 1 : 0);
        if (image != null && image.length() != 0) {
            setBgImage(image);
        }
    }
}
