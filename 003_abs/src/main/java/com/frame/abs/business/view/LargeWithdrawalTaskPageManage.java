/*
 * Fills and navigates the large-withdrawal page. openPage and returnLastPage go through the
 * UIManager, and isPageIn asks whether the page is in the page stack. setPageData writes the
 * target amount, the progress, a status text, and which of the two buttons is visible. Controls
 * are looked up by literal ids on each call, and the private helpers skip controls that are
 * missing or of the wrong kind.
 */
package com.frame.abs.business.view;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UITextView;

/**
 * 大额提现任务页（领取乐园）：目标金额、进度、还差的金币、申请按钮（可申请时显示，否则显示“未达成”）
 */
public class LargeWithdrawalTaskPageManage extends BusinessViewBase {
    public static final String PAGE_ID = "大额提现页";

    /** 打开页面 */
    public void openPage() {
        UIManager manager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        manager.openPage(PAGE_ID);
    }

    /** 页面是否打开着（在页面栈中） */
    public boolean isPageIn() {
        UIManager manager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        return manager.isPageIn(PAGE_ID);
    }

    /** 填页面数据 */
    public void setPageData(int money, int percent, long lackGold, boolean canApply, boolean isApplying) {
        setText("大额提现页-目标金额", money + "元");
        setText("大额提现页-进度文本", "当前进度" + percent + "%");
        // The applying state beats everything, then a positive shortfall, then the reached text;
        // e.g. lackGold 300 with isApplying false shows "还差300金币", while 0 or a negative value
        // shows the reached text.
        if (isApplying) {
            setText("大额提现页-差额文本", "大额提现审核中，请耐心等待");
        } else if (lackGold > 0) {
            setText("大额提现页-差额文本", "还差" + lackGold + "金币");
        } else {
            setText("大额提现页-差额文本", "已达成，可以申请提现");
        }
        // canApply alone picks the button, whatever lackGold and isApplying are; exactly one of
        // the two gets mode 1 and the other mode 3.
        setShowMode("大额提现页-申请按钮", canApply ? 1 : 3);
        setShowMode("大额提现页-未达成按钮", canApply ? 3 : 1);
    }

    public void returnLastPage() {
        UIManager manager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        manager.backPage();
    }

    private void setText(String code, String text) {
        // The untyped lookup plus the instanceof check means a null or non-text control is
        // skipped.
        UIBaseView view = Factoray.getInstance().getUiObject().getControl(code);
        if (view instanceof UITextView) {
            ((UITextView) view).setText(text);
        }
    }

    private void setShowMode(String code, int mode) {
        UIBaseView view = Factoray.getInstance().getUiObject().getControl(code);
        if (view != null) {
            view.setShowMode(mode);
        }
    }
}
