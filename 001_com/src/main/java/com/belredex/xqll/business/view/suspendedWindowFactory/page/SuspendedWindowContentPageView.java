/*
 * Switches the floating window between its three info layers and toggles the content layer. Each
 * mode registers its own "layer" code. setMode walks every mode and selects it with setUseModeKey,
 * so getControlCode("layer") resolves to that mode's layer, and it shows only the matching one.
 */
package com.belredex.xqll.business.view.suspendedWindowFactory.page;

import com.belredex.xqll.business.view.BusinessViewBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.iteration.control.UIBaseView;

/**
 * 悬浮窗的信息内容层：按模式（cpa、audit、cpl）只显示对应的信息层；点悬浮球展开或收起内容层
 */
public class SuspendedWindowContentPageView extends BusinessViewBase {
    public static final String objKey = "SuspendedWindowContentPageView";
    public static final String CONTENT_UI_CODE = "悬浮窗-内容层";
    public static final String BALL_UI_CODE = "悬浮窗-悬浮球";

    protected static final String[] MODES = {"cpa", "audit", "cpl"};

    public SuspendedWindowContentPageView() {
        registerCode("cpa", "layer", "悬浮窗-激励层");
        registerCode("audit", "layer", "悬浮窗-审核层");
        registerCode("cpl", "layer", "悬浮窗-CPL层");
    }

    public void setMode(String mode) {
        for (String m : MODES) {
            setUseModeKey(m);
            // For example, mode "cpl" hides the cpa and audit layers and shows the cpl layer. An
            // unknown mode hides all three.
            show(getControlCode("layer"), m.equals(mode));
        }
        // The loop leaves "cpl" active, so the requested mode is set again here for later
        // getControlCode lookups.
        setUseModeKey(mode);
    }

    public void setContentShow(boolean isShow) {
        show(CONTENT_UI_CODE, isShow);
    }

    /**
     * 展开与收起互换，返回换后是否展开
     */
    public boolean switchContent() {
        UIBaseView view = Factoray.getInstance().getUiObject().getControl(CONTENT_UI_CODE);
        // A control without an Android view counts as hidden, so the first switch shows it. Both
        // GONE and INVISIBLE count as hidden.
        boolean isShow = view.getView() == null || view.getView().getVisibility() != android.view.View.VISIBLE;
        setContentShow(isShow);
        return isShow;
    }

    protected void show(String uiCode, boolean isShow) {
        // True sets show mode 1 and false sets 3, the same pair the other classes here use for
        // shown and hidden.
        Factoray.getInstance().getUiObject().getControl(uiCode).setShowMode(isShow ? 1 : 3);
    }
}
