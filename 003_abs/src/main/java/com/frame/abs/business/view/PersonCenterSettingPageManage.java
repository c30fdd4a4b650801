/*
 * Opens the settings page and fills in its version and phone texts, and goes back from it, all
 * through the UIManager.
 */
package com.frame.abs.business.view;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UITextView;

/**
 * 个人中心-设置中心页：版本号、绑定的手机号；退出登录、注销账号的入口在页上（设置-退出按钮、设置-注销按钮）
 */
public class PersonCenterSettingPageManage extends BusinessViewBase {
    public static final String PAGE_ID = "设置中心";
    public static final String VERSION_TEXT = "设置-版本号";
    public static final String PHONE_TEXT = "设置-手机号";

    /**
     * 打开设置页
     * @param version 版本号
     * @param phone 绑定的手机号，空时显示“未绑定”
     */
    public void displaySettingPage(String version, String phone) {
        UIManager manager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        manager.openPage(PAGE_ID);
        // A null version still gets the prefix and shows just "v"; "1.2" shows as "v1.2".
        setText(VERSION_TEXT, "v" + (version == null ? "" : version));
        setText(PHONE_TEXT, phone == null || phone.isEmpty() ? "未绑定" : phone);
    }

    /** 返回上一页 */
    public void returnLastPage() {
        UIManager manager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        manager.backPage();
    }

    private void setText(String code, String text) {
        // The cast follows the typed lookup, and a null result is skipped.
        UITextView view = (UITextView) Factoray.getInstance().getUiObject().getControl(code, UIKeyDefine.TextView);
        if (view != null) {
            view.setText(text);
        }
    }
}
