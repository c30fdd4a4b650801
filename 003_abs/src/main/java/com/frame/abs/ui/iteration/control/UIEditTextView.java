/*
 * Swaps in an EditText as the text view, so the control accepts input.
 */
package com.frame.abs.ui.iteration.control;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 输入框；节点的text是初始内容
 */
public class UIEditTextView extends UITextView {

    @Override
    protected TextView newTextView(Context context) {
        return new EditText(context);
    }
}
