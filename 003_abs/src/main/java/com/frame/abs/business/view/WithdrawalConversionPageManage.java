/*
 * Opens the coin exchange page and writes the coin amount, the exchangeable money and the exchange
 * rate as text; returnLastPage goes back through UIManager.backPage. Each control is looked up
 * through Factoray's UI object at the time it is used.
 */
package com.frame.abs.business.view;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UITextView;

/**
 * 转提现页（金币兑换页）：现有金币、兑换比例、可兑换的金额；页上“去提现”进入提现页
 */
public class WithdrawalConversionPageManage extends BusinessViewBase {
    public static final String PAGE_ID = "金币兑换页";

    /**
     * @param gold 现有金币
     * @param money 可兑换金额（元）
     * @param goldPerYuan 多少金币兑1元
     */
    public void displayConversionPage(String gold, String money, int goldPerYuan) {
        UIManager manager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        manager.openPage(PAGE_ID);
        setText("金币兑换页-金币数", gold);
        // Values are shown as given, not computed here; for example, money "1.5" shows 1.5 with
        // the yuan unit, and goldPerYuan 10000 shows the rate as 10000 coins to 1 yuan.
        setText("金币兑换页-可兑换金额", money + "元");
        setText("金币兑换页-兑换比例", goldPerYuan + "金币=1元");
    }

    public void returnLastPage() {
        UIManager manager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        manager.backPage();
    }

    private void setText(String code, String text) {
        UIBaseView view = Factoray.getInstance().getUiObject().getControl(code);
        // Missing or non-text controls are skipped; the text is passed as it is, null included.
        if (view instanceof UITextView) {
            ((UITextView) view).setText(text);
        }
    }
}
