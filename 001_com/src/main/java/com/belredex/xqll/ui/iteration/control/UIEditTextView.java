/*
 * Editable text control: UITextView styles it, and an EditText widget makes getText return what
 * the user typed.
 */
package com.belredex.xqll.ui.iteration.control;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 输入框：文本属性同UITextView，用户可以输入
 */
public class UIEditTextView extends UITextView {

    @Override
    protected TextView newTextView(Context context) {
        return new EditText(context);
    }
}
