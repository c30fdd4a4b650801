/*
 * Sets the selected state of the bottom tab buttons on every page where each tab's buttons are
 * registered under its key.
 */
package com.frame.abs.business.controller.v4.HomePage.view;

import com.frame.abs.business.controller.v4.frame.BzViewManageBase;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UIButtonView;

/**
 * 底部Tab的界面管理：各页面上的Tab按钮按常量KEY登记（见BottomBzDeal.initControlCode），
 * 选中某个Tab时在所有页面上把它设为选中、其他Tab设为未选中
 */
public class BottomBzManage extends BzViewManageBase {
    /** Tab顺序：首页、正在玩、签到、发现、我的 */
    protected static final String[] TAB_KEYS = {
            "tabPageHomeUiCocdeKeyConst",
            "tabPageTaskUiCocdeKeyConst",
            "tabPageSignInUiCocdeKeyConst",
            "tabPageDiscoverUiCocdeKeyConst",
            "tabPageMineUiCocdeKeyConst"};

    /**
     * 选中第index个Tab（0首页，1正在玩，2签到，3发现，4我的），超出范围时全部不选
     */
    public void setBottomSelected(int index) {
        // Every registered button of every tab is visited, so one call also clears the old
        // selection; index 2 selects all sign-in buttons and unselects the buttons of the other
        // four tabs. Controls that are not buttons are skipped.
        for (int i = 0; i < TAB_KEYS.length; i++) {
            for (String uiCode : getCodes(TAB_KEYS[i])) {
                UIBaseView view = getFactoryUI().getControl(uiCode);
                if (view instanceof UIButtonView) {
                    ((UIButtonView) view).setSelect(i == index);
                }
            }
        }
    }
}
