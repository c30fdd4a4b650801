/*
 * Opens, closes and fills the title area of the sign-in task compliance page, looking up each
 * control through the factory's UI object by a fixed code. openPage opens the page by its code
 * through the UIManager. closePage calls backPage instead, so it steps back from whichever page is
 * current.
 */
package com.frame.abs.business.view.v7;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UITextView;

/**
 * 描述：<br>
 * 7.0达标任务管理
 * <p/>
 */
public class V7SignInTaskCompliancePageManage extends ToolsObjectBase {
    public static final String objKey = "V7SignInTaskCompliancePageManage";

    protected String pageCode = "7.0签到任务达标页";
    protected String taskCountTextUiCode = "7.0签到任务达标页-标题层-完成任务个数文本";
    protected String moneyUiCOde = "7.0签到任务达标页-标题层-金额";
    //        标题变大金额层
    protected String moneyBig = "7.0签到任务达标页-标题变大金额";
    protected String moneyBigCe = "7.0签到任务达标页-标题变大金额层";

    /**
     * 描述：<br>
     * 打开页面
     */
    public void openPage() {
        UIManager uiManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        uiManager.openPage(pageCode);
    }

    public void closePage() {
        UIManager uiManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        uiManager.backPage();
    }

    public void setCount(int num) {
        UITextView uiTextView = (UITextView) Factoray.getInstance().getUiObject().getControl(taskCountTextUiCode);
        // Produces text such as "完成3个任务"; num is not checked, so a negative value is shown as
        // given.
        uiTextView.setText("完成" + num + "个任务");
    }

    public void setMoney(String money) {
        UITextView uiTextView = (UITextView) Factoray.getInstance().getUiObject().getControl(moneyUiCOde);
        uiTextView.setText(money + "元");
    }

    public void setBigMoney(String keepTwoDecimals) {
        UIBaseView moneyBigCeView = Factoray.getInstance().getUiObject().getControl(moneyBigCe);
        // The zero test compares strings, so only the exact forms "0.0" and "0" give the layer
        // mode 3, and "0.00" takes the other branch.
        if (keepTwoDecimals.equals("0.0") || keepTwoDecimals.equals("0")) {
            moneyBigCeView.setShowMode(3);
        } else {
            moneyBigCeView.setShowMode(1);

            // The text is written only when the layer gets mode 1, e.g. "1.5" gives "已变大1.5元".
            UITextView uiTextView = (UITextView) Factoray.getInstance().getUiObject().getControl(moneyBig);
            uiTextView.setText("已变大" + keepTwoDecimals + "元");
        }
    }
}
