/*
 * Opens and closes the exit-confirmation popup by page code. Each call fetches the UI manager from
 * the shared UI factory and passes it popupCode, so openPop and closePop must use the same code.
 */
package com.frame.abs.business.view.popup;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.ui.base.FactoryUI;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;

public class ExitPopView extends ToolsObjectBase {

    /**
     * Page code of the popup; changing it retargets both methods.
     */
    public String popupCode = "退出确认弹窗";

    // 打开确认退出弹窗
    public void openPop() {
        FactoryUI factoryUI = Factoray.getInstance().getUiObject();
        UIManager uiManager = (UIManager) factoryUI.getBussiness(UIKeyDefine.UIManager);
        uiManager.openPage(popupCode);
    }

    // 关闭确认退出弹窗
    public void closePop() {
        FactoryUI factoryUI = Factoray.getInstance().getUiObject();
        UIManager uiManager = (UIManager) factoryUI.getBussiness(UIKeyDefine.UIManager);
        uiManager.closePage(popupCode);
    }
}
