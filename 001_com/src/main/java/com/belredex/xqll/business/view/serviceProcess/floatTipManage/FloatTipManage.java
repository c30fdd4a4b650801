/*
 * Tip bar in the floating window. showTip writes the text and then shows the layer, and hideTip
 * hides it while keeping the text. The layer control is the page code itself.
 */
package com.belredex.xqll.business.view.serviceProcess.floatTipManage;

import com.belredex.xqll.business.view.PageShowManageBase;

/**
 * 悬浮窗的提示条：显示提示文本，关闭后不占位置
 */
public class FloatTipManage extends PageShowManageBase {
    public static final String objKey = "FloatTipManage";

    public FloatTipManage() {
        pageUiCode = "悬浮窗-提示层";
    }

    public void setTip(String text) {
        setText("悬浮窗-提示层-文本", text);
    }

    public void showTip(String tip) {
        setTip(tip);
        show(pageUiCode, true);
    }

    public void hideTip() {
        show(pageUiCode, false);
    }
}
