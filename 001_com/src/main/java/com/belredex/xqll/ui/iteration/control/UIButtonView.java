/*
 * Button control: keeps UITextView's text setup and uses an Android Button as the widget.
 */
package com.belredex.xqll.ui.iteration.control;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

/**
 * 按钮：文本属性同UITextView
 */
public class UIButtonView extends UITextView {

    @Override
    protected TextView newTextView(Context context) {
        return new Button(context);
    }
}
