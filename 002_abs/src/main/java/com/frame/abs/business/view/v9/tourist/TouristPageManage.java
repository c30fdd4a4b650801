/*
 * Shows and hides the tourist home page, opening it with openPageNotRemove so the page beneath
 * stays in place, and fills its poke-for-red-packet entry. setCyxPage sets show mode 1 on the
 * entry button and writes the fixed prompt text. It skips the button when it is missing and the
 * text when that control is not a UITextView.
 */
package com.frame.abs.business.view.v9.tourist;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UITextView;

/**
 * 游客首页（工厂键TouristPageManage）：从微信登录页的游客登录进入，盖在登录页上；关闭后回到登录页
 */
public class TouristPageManage extends ToolsObjectBase {
    public static final String PAGE_ID = "4.0首页-游客";
    /** 戳一下（抢红包）入口 */
    public static final String CYX_BUTTON = "4.0首页内容层-戳一下按钮动画-游客";
    public static final String CYX_TEXT = "4.0首页内容层-戳一下文本-游客";

    private UIManager getUIManager() {
        return (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
    }

    public void openPage() {
        getUIManager().openPageNotRemove(PAGE_ID);
    }

    /** 戳一下入口：显示入口和提示文字（领取要先登录） */
    public void setCyxPage() {
        UIBaseView button = Factoray.getInstance().getUiObject().getControl(CYX_BUTTON);
        if (button != null) {
            button.setShowMode(1);
        }
        UIBaseView text = Factoray.getInstance().getUiObject().getControl(CYX_TEXT);
        if (text instanceof UITextView) {
            ((UITextView) text).setText("戳一下，领红包");
        }
    }

    public void closePage() {
        // Closes only this page id, leaving the page it was opened over in place.
        getUIManager().closePage(PAGE_ID);
    }
}
