/*
 * Switches the bill detail tabs and fills in the gold, silver and bronze task counts. Most nodes
 * are looked up by a mode key plus a constant key, so setUseModeKey must be called before the
 * setters. The two content layers use fixed node names instead and are the same in every mode.
 */
package com.frame.abs.business.controller.v4.MyPageBz.view;

import com.frame.abs.business.controller.v4.frame.BzViewManageBase;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UIButtonView;

/**
 * 账单明细页的tab（赚钱明细 / 提现记录）与金银铜牌任务数汇总。
 * 节点名由EarnDetailPageBz按页面模式登记（registerCode），本类用setUseModeKey选的模式取节点名。
 */
public class EarnDetailSelectButonManage extends BzViewManageBase {
    /**
     * These constants are lookup keys for getCode, not node names.
     */
    public static final String earnDetailButtonControId = "earnDetailButtonControId";
    public static final String earnDetailButtonSelectControId = "earnDetailButtonSelectControId";
    public static final String earnDetailControId = "earnDetailControId";
    public static final String earnTxControId = "earnTxControId";
    public static final String txRecordButtonControId = "txRecordButtonControId";
    public static final String txRecordButtonSelectControId = "txRecordButtonSelectControId";
    public static final String goldUiCode = "goldUiCode";
    public static final String silverUiCode = "silverUiCode";
    public static final String bronzeUiCode = "bronzeUiCode";
    public static final String taskTypeUiCode = "taskTypeUiCode";

    /** 赚钱明细、提现记录两层内容（tab切换时一显一隐） */
    public static final String EARN_DETAIL_LAYER = "账单明细页-赚钱明细层";
    public static final String TX_RECORD_LAYER = "账单明细页-提现记录层";

    /**
     * Stays empty until it is set, so getCode then receives an empty mode key.
     */
    protected String useModeKey = "";

    public void setUseModeKey(String modeKey) {
        // Null is stored as empty, so getCode never receives a null mode key.
        this.useModeKey = modeKey == null ? "" : modeKey;
    }

    public String getUseModeKey() {
        return useModeKey;
    }

    /**
     * 选中tab：0赚钱明细，1提现记录。选中的标题为选中态、下划线显示，另一个相反
     */
    public void setDetailSelect(int tabCode) {
        // Any code other than 0 selects the withdraw record tab, so 1 and 5 both do.
        boolean isEarn = tabCode == 0;
        setSelect(getCode(useModeKey, earnDetailButtonControId), isEarn);
        setShowModeView(getCode(useModeKey, earnDetailButtonSelectControId), isEarn ? 1 : 2);
        setSelect(getCode(useModeKey, txRecordButtonControId), !isEarn);
        setShowModeView(getCode(useModeKey, txRecordButtonSelectControId), isEarn ? 2 : 1);
        setShowModeView(EARN_DETAIL_LAYER, isEarn ? 1 : 3);
        setShowModeView(TX_RECORD_LAYER, isEarn ? 3 : 1);
    }

    /**
     * 金银铜牌任务数汇总
     */
    public void setTaskTypeCount(boolean isShow, String gold, String silver, String bronze) {
        // The counts are written even when the summary is hidden.
        setShowModeView(getCode(useModeKey, taskTypeUiCode), isShow ? 1 : 3);
        setText(getCode(useModeKey, goldUiCode), gold);
        setText(getCode(useModeKey, silverUiCode), silver);
        setText(getCode(useModeKey, bronzeUiCode), bronze);
    }

    protected void setSelect(String uiCode, boolean isSelect) {
        UIBaseView view = getFactoryUI().getControl(uiCode);
        // A control that is missing or is not a button is skipped.
        if (view instanceof UIButtonView) {
            ((UIButtonView) view).setSelect(isSelect);
        }
    }
}
