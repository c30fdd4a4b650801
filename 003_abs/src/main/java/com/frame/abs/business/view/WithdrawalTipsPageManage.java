/*
 * Shows a single tips dialog with a title and a content text, filled either by the two preset
 * messages or by calling showTips directly; closeTips closes it.
 */
package com.frame.abs.business.view;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UITextView;

/**
 * 提现提示弹窗：金币不足、申请成功、申请失败等；“提现提示弹窗-确定按钮”关闭
 */
public class WithdrawalTipsPageManage extends BusinessViewBase {
    public static final String PAGE_ID = "提现提示弹窗";

    /** 金币不足 */
    public void showNotEnoughGoldTips(long lackGold) {
        // For example, lackGold 500 gives a message saying 500 more coins are needed before
        // withdrawing.
        showTips("金币不足", "还差" + lackGold + "金币才能提现，快去做任务赚金币吧！");
    }

    /** 申请已提交 */
    public void showApplySuccessTips(String money) {
        // money is shown as given, followed by the yuan unit; for example, "10" gives 10 yuan.
        showTips("提现申请已提交", "提现" + money + "元的申请已提交，请留意到账情况");
    }

    public void showTips(String title, String content) {
        UIManager manager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        // The title and content are set after the page is opened.
        manager.openPageNotRemove(PAGE_ID);
        setText("提现提示弹窗-标题", title);
        setText("提现提示弹窗-内容", content);
    }

    public void closeTips() {
        UIManager manager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        manager.closePage(PAGE_ID);
    }

    private void setText(String code, String text) {
        UIBaseView view = Factoray.getInstance().getUiObject().getControl(code);
        // Missing or non-text controls are skipped.
        if (view instanceof UITextView) {
            ((UITextView) view).setText(text);
        }
    }
}
