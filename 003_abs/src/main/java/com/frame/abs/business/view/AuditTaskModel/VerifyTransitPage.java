/*
 * Drives the withdrawal confirmation popup, with every control addressed by the string ids in the
 * constants. showPage and closePage open and close the popup through the UIManager, and
 * setControlMsgObj attaches the caller's message object to its five buttons. The setters fill in
 * the amount, the description and the reward list. Each control is looked up again through
 * Factoray on every call and skipped when the lookup returns null. setCanTixian and
 * setCanNotTixian each show one of the two withdraw buttons and hide the other, while showWarnPop
 * and closeWarnPop toggle the tip layer separately.
 */
package com.frame.abs.business.view.AuditTaskModel;

import com.frame.abs.business.model.ckbusiness.CkBusinessData;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UIListView;
import com.frame.abs.ui.iteration.control.UIPageBaseView;
import com.frame.abs.ui.iteration.control.UITextView;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;
import com.frame.abs.ui.iteration.control.util.ItemData;

import java.util.ArrayList;

/**
 * 提现确认弹窗"任务完成金币奖励列表弹窗"：可兑换的奖励列表、提现金额与说明，
 * 够提现时显示"立即提现按钮"，不够时显示"立即提现禁用按钮"，另有不够提现的提示层。
 */
public class VerifyTransitPage extends ToolsObjectBase {
    public static final String pageId = "任务完成金币奖励列表弹窗";
    public static final String closeButtonId = "任务完成金币奖励列表弹窗-关闭按钮";
    public static final String withdrawButtonId = "任务完成金币奖励列表弹窗-立即提现按钮";
    public static final String withdrawDisableButtonId = "任务完成金币奖励列表弹窗-立即提现禁用按钮";
    public static final String addUpButtonId = "任务完成金币奖励列表弹窗-累积提现按钮";
    public static final String warnLayerId = "任务完成金币奖励列表弹窗-提现提示层";
    public static final String warnTextId = "任务完成金币奖励列表弹窗-提现提示文本";
    public static final String warnCloseButtonId = "任务完成金币奖励列表弹窗-提现提示关闭按钮";
    public static final String amountId = "任务完成金币奖励列表弹窗-提现金额";
    public static final String descId = "任务完成金币奖励列表弹窗-提现说明";
    public static final String listId = "任务完成金币奖励列表弹窗-奖励列表";
    /**
     * Row template handed to addItem for each list entry; a row's own text controls are found by
     * itemDescId or itemGoldId plus "_" and the row's mode object key.
     */
    public static final String itemModeId = "任务完成金币奖励列表弹窗-奖励列表模板";
    public static final String itemDescId = "任务完成金币奖励列表弹窗-奖励列表模板-奖励说明";
    public static final String itemGoldId = "任务完成金币奖励列表弹窗-奖励列表模板-金币数";

    /**
     * Only setControlMsgObj assigns this, and getControlMsgObj hands it back.
     */
    protected ControlMsgParam controlMsgObj;

    /**
     * The control is fetched through the shared UI object on each call, so no view reference is
     * kept in this class.
     */
    protected UIBaseView getControl(String id, String type) {
        return Factoray.getInstance().getUiObject().getControl(id, type);
    }

    protected void setShow(String id, String type, boolean show) {
        UIBaseView view = getControl(id, type);
        // Mode 1 when shown, 3 when not; a control that is not found is skipped silently.
        if (view != null) view.setShowMode(show ? 1 : 3);
    }

    protected UIManager getUIManager() {
        return (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
    }

    public void showPage() {
        getUIManager().openPage(pageId);
    }

    public void closePage() {
        getUIManager().closePage(pageId);
    }

    public void setControlMsgObj(ControlMsgParam controlMsgObj) {
        this.controlMsgObj = controlMsgObj;
        // A button whose lookup returns null at this moment is skipped and does not get the object
        // later, since showPage does not re-apply it.
        String[] buttons = {closeButtonId, withdrawButtonId, withdrawDisableButtonId, addUpButtonId, warnCloseButtonId};
        for (String id : buttons) {
            UIBaseView view = getControl(id, UIKeyDefine.Button);
            if (view != null) view.setControlMsgObj(controlMsgObj);
        }
    }

    public ControlMsgParam getControlMsgObj() {
        return controlMsgObj;
    }

    /** 够提现：显示可点的立即提现按钮 */
    public void setCanTixian() {
        setShow(withdrawButtonId, UIKeyDefine.Button, true);
        setShow(withdrawDisableButtonId, UIKeyDefine.Button, false);
    }

    /** 不够提现：显示禁用的立即提现按钮 */
    public void setCanNotTixian() {
        setShow(withdrawButtonId, UIKeyDefine.Button, false);
        setShow(withdrawDisableButtonId, UIKeyDefine.Button, true);
    }

    public void showWarnPop(String tips) {
        UITextView text = (UITextView) getControl(warnTextId, UIKeyDefine.TextView);
        if (text != null) text.setText(tips);
        // The tip layer is looked up with the Page type, and its text is set before the layer is
        // made visible.
        setShow(warnLayerId, UIKeyDefine.Page, true);
    }

    public void closeWarnPop() {
        setShow(warnLayerId, UIKeyDefine.Page, false);
    }

    public void setTixianAmount(String amount) {
        UITextView text = (UITextView) getControl(amountId, UIKeyDefine.TextView);
        if (text != null) text.setText(amount);
    }

    public void setTixianDescrip(String desc) {
        UITextView text = (UITextView) getControl(descId, UIKeyDefine.TextView);
        if (text != null) text.setText(desc);
    }

    /** 可兑换的奖励列表 */
    public void setCanExchangeItems(ArrayList<CkBusinessData> dataList) {
        UIListView listView = (UIListView) getControl(listId, UIKeyDefine.ListView);
        // Without the list control or its underlying view nothing is drawn and dataList is never
        // read.
        if (listView == null || listView.getView() == null) return;
        // Old rows are cleared first so a repeated call replaces the list instead of appending to
        // it.
        listView.removeAll();
        for (int i = 0; i < dataList.size(); i++) {
            CkBusinessData data = dataList.get(i);
            // Each row is keyed by the data's object key and built from the row template, with the
            // data object attached to the row.
            ItemData itemData = listView.addItem(data.getObjKey(), itemModeId, data);
            // A row that failed to build is skipped and the loop goes on with the next entry.
            if (itemData == null || itemData.getUIBaseView() == null) continue;
            UIPageBaseView itemView = (UIPageBaseView) itemData.getUIBaseView();
            // Controls inside a row carry the row's mode key as a suffix, e.g. itemDescId + "_" +
            // k for mode key k, so each row's texts are found within its own view.
            UITextView desc = (UITextView) itemView.findView(itemDescId + "_" + itemData.getModeObjKey());
            if (desc != null) desc.setText(data.getBzDesc());
            UITextView gold = (UITextView) itemView.findView(itemGoldId + "_" + itemData.getModeObjKey());
            if (gold != null) gold.setText(data.getGoldNumber());
        }
        // The list is refreshed once after all rows are added, not once per row.
        listView.updateList();
    }

    public void showList() { setShow(listId, UIKeyDefine.ListView, true); }

    public void hideList() { setShow(listId, UIKeyDefine.ListView, false); }
}
