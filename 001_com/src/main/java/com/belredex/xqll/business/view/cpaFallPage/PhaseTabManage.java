/*
 * Builds and refreshes a list of phase tabs. Callers clear it, add AwardListData entries, set the
 * selected phase key, then call updateList, which rebuilds one template row per entry. Each row's
 * controls are found by the resolved template code plus "_" plus the phase key, so phase keys
 * should differ within one list. Separate setters switch the award layer, a phase-flags text and
 * one more control between show modes 1 and 3.
 */
package com.belredex.xqll.business.view.cpaFallPage;

import com.belredex.xqll.business.controller.audit.fallPage.bztool.AwardListData;
import com.belredex.xqll.business.view.BusinessViewBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.SystemTool;
import com.belredex.xqll.ui.iteration.UIKeyDefine;
import com.belredex.xqll.ui.iteration.control.UIBaseView;
import com.belredex.xqll.ui.iteration.control.UIPageBaseView;
import com.belredex.xqll.ui.iteration.control.UITextView;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.ArrayList;

/**
 * 详情页的阶段（奖励）标签列表：每个阶段一行，选中的行显示选中状态；行的消息参数为AwardListData
 */
public class PhaseTabManage extends BusinessViewBase {
    /**
     * Rows are rendered in this order. addData appends without checking for duplicates, and only
     * clearList empties the list.
     */
    protected ArrayList<AwardListData> dataList = new ArrayList<>();
    /**
     * Compared with each row's phase key in updateList. It is never null, because setSelectItem
     * maps null to "".
     */
    protected String selectObjKey = "";

    /**
     * Also empties the rendered rows and puts the award layer back to mode 1, undoing
     * setAwardHide's mode 3.
     */
    public void clearList() {
        dataList.clear();
        ((UIPageBaseView) control("listUiCodeKeyConst")).removeAll();
        control("awardPageUiCodeKeyConst").setShowMode(1);
    }

    public void addData(AwardListData data) {
        dataList.add(data);
    }

    /**
     * Only stores the key. Rows keep their old state until updateList runs again.
     */
    public void setSelectItem(String phaseObjKey) {
        selectObjKey = phaseObjKey == null ? "" : phaseObjKey;
    }

    public String getSelectItem() {
        return selectObjKey;
    }

    public void updateList() {
        UIPageBaseView listObj = (UIPageBaseView) control("listUiCodeKeyConst");
        // Rebuilds from scratch, so rows from an earlier call do not stack up under the new ones.
        listObj.removeAll();
        for (int i = 0; i < dataList.size(); i++) {
            AwardListData data = dataList.get(i);
            // A null phase key would throw at the equals check below.
            String key = data.getPhaseObjKey();
            listObj.addChild(getControlCode("modeUiCodeKeyConst"), key, UIKeyDefine.FragmentView, i);
            ControlMsgParam param = new ControlMsgParam();
            param.setObjKey(key);
            param.setParam(data);
            // The message param carries both the key and the whole AwardListData object for this
            // row.
            item("modeUiCodeKeyConst", key).setControlMsgObj(param);
            boolean select = key.equals(selectObjKey);
            // Each row shows exactly one of its two layers. For example, selectObjKey "" matches
            // no row, so every row gets mode 3 on its select layer and mode 1 on its unselected
            // layer.
            item("selectPageUiCodeKeyConst", key).setShowMode(select ? 1 : 3);
            item("noSelectPageUiCodeKeyConst", key).setShowMode(select ? 3 : 1);
            // Title and money are written to both layers, so a change of selection only needs the
            // show-mode flip.
            setText(item("selectTitleUiCodeKeyConst", key), data.getTitle());
            setText(item("noSelectTitleUiCodeKeyConst", key), data.getTitle());
            setText(item("selectMoneyUiCodeKeyConst", key), data.getDes());
            setText(item("noSelectMoneyUiCodeKeyConst", key), data.getDes());
            item("addMoneyPage", key).setShowMode(3);
        }
    }

    /** 只有一个阶段时隐藏奖励层 */
    public void setAwardHide() {
        control("awardPageUiCodeKeyConst").setShowMode(3);
    }

    public void setPhaseFlags(String flags) {
        UIBaseView view = control("phaseFlgsUiCode");
        // If SystemTool.isEmpty reports the flags empty, the control is hidden and its old text is
        // left in place.
        if (SystemTool.isEmpty(flags)) {
            view.setShowMode(3);
        } else {
            setText(view, flags);
            view.setShowMode(1);
        }
    }

    public void setMiaoTi(boolean isMiaoTi) {
        control("miaotixian").setShowMode(isMiaoTi ? 1 : 3);
    }

    protected UIBaseView control(String key) {
        return Factoray.getInstance().getUiObject().getControl(getControlCode(key));
    }

    protected UIBaseView item(String key, String objKey) {
        // Row controls are named template code + "_" + objKey, which matches the key passed to
        // addChild in updateList.
        return Factoray.getInstance().getUiObject().getControl(getControlCode(key) + "_" + objKey);
    }

    /**
     * Controls that are not UITextView are skipped, and null text is written as "".
     */
    protected void setText(UIBaseView view, String text) {
        if (view instanceof UITextView) {
            ((UITextView) view).setText(text == null ? "" : text);
        }
    }
}
