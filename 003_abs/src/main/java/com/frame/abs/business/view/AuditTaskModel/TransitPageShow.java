/*
 * Fills and shows the task home page. Setters write text or images into controls found by fixed
 * ids. setControlMsgObj stamps the flow's notify object onto the page, its four buttons and the
 * list, and initList and addNewItems build gold-reward rows from CkBusinessData. Row withdraw
 * buttons take the notify object held when the row is built, so setControlMsgObj must come before
 * list loading for rows to carry it. canLoadMore is only stored and returned here, for the
 * caller's paging.
 */
package com.frame.abs.business.view.AuditTaskModel;

import com.frame.abs.business.model.ckbusiness.CkBusinessData;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UIButtonView;
import com.frame.abs.ui.iteration.control.UIImageView;
import com.frame.abs.ui.iteration.control.UIListView;
import com.frame.abs.ui.iteration.control.UIPageBaseView;
import com.frame.abs.ui.iteration.control.UITextView;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;
import com.frame.abs.ui.iteration.control.util.ItemData;

import java.util.ArrayList;

/**
 * 回调业务的任务首页（中转页"任务首页"）：任务信息层、可兑换金币与可提现金额、按日加载的金币奖励列表。
 * 页面上的按钮都带上当前流程的控件通知对象，AdCallbackBzContentHandle据此认出自己的点击。
 */
public class TransitPageShow extends ToolsObjectBase {
    /**
     * Control ids are full names from the page layout. Row controls are looked up inside a row by
     * these template ids with "_" and the row's mode key appended.
     */
    public static final String pageId = "任务首页";
    public static final String backButtonId = "任务首页-返回按钮";
    public static final String startTaskButtonId = "任务首页-信息层-开始任务按钮";
    public static final String videoButtonId = "任务首页-信息层-视频攻略按钮";
    public static final String allWithdrawButtonId = "任务首页-一键提现按钮";
    public static final String titleId = "任务首页-标题";
    public static final String taskIconId = "任务首页-信息层-任务图标";
    public static final String taskNameId = "任务首页-信息层-任务名称";
    public static final String onlineCountId = "任务首页-信息层-在线人数";
    public static final String withdrawCountId = "任务首页-信息层-提现人数";
    public static final String rewardAmountId = "任务首页-信息层-奖励金额";
    public static final String downWithdrawMoneyId = "任务首页-信息层-最低提现金额";
    public static final String grantAmountId = "任务首页-信息层-已发放金额";
    public static final String canExchangeGoldId = "任务首页-可兑换金币";
    public static final String canWithdrawAmountId = "任务首页-可提现金额";
    public static final String listId = "任务首页-列表层";
    public static final String noDataId = "任务首页-暂无数据";
    public static final String noMoreDataId = "任务首页-没有更多数据";
    public static final String downNewId = "任务首页-下拉刷新提示";
    public static final String upMoreId = "任务首页-上拉加载提示";
    public static final String itemModeId = "任务首页-金币奖励列表模板";
    public static final String itemWithdrawButtonId = "任务首页-金币奖励列表模板-提现按钮";
    public static final String itemDescId = "任务首页-金币奖励列表模板-奖励说明";
    public static final String itemGoldId = "任务首页-金币奖励列表模板-金币数";
    public static final String itemTimeId = "任务首页-金币奖励列表模板-完成时间";

    /**
     * Kept so that rows added later reuse it. It stays null until setControlMsgObj is called.
     */
    protected ControlMsgParam controlMsgObj;
    protected String taskId = "";
    /** 列表能否再上拉加载 */
    protected boolean canLoadMore = true;

    /**
     * A null result means the control is not found, and every caller in this class checks for it
     * and then does nothing.
     */
    protected UIBaseView getControl(String id, String type) {
        return Factoray.getInstance().getUiObject().getControl(id, type);
    }

    protected void setText(String id, String text) {
        UITextView view = (UITextView) getControl(id, UIKeyDefine.TextView);
        // Null text is shown as empty, so earlier text is replaced rather than kept.
        if (view != null) view.setText(text == null ? "" : text);
    }

    protected void setShow(String id, String type, boolean show) {
        UIBaseView view = getControl(id, type);
        // Mode 1 shows the control and mode 3 hides it; no other mode is used here.
        if (view != null) view.setShowMode(show ? 1 : 3);
    }

    public ControlMsgParam getControlMsgObj() {
        return controlMsgObj;
    }

    /** 设置控件通知对象：返回、开始任务、视频攻略、一键提现按钮与列表都带上它 */
    public void setControlMsgObj(ControlMsgParam controlMsgObj) {
        this.controlMsgObj = controlMsgObj;
        String[] buttons = {backButtonId, startTaskButtonId, videoButtonId, allWithdrawButtonId};
        for (String id : buttons) {
            UIBaseView view = getControl(id, UIKeyDefine.Button);
            if (view != null) view.setControlMsgObj(controlMsgObj);
        }
        UIBaseView list = getControl(listId, UIKeyDefine.ListView);
        if (list != null) list.setControlMsgObj(controlMsgObj);
        UIBaseView page = getControl(pageId, UIKeyDefine.Page);
        if (page != null) page.setControlMsgObj(controlMsgObj);
    }

    public void setTitle(String title) { setText(titleId, title); }

    public void setTaskIcon(String iconPath) {
        UIImageView view = (UIImageView) getControl(taskIconId, UIKeyDefine.ImageView);
        // A null or empty path leaves the current image unchanged.
        if (view != null && iconPath != null && !iconPath.equals("")) view.setImagePath(iconPath);
    }

    public void setTaskName(String name) { setText(taskNameId, name); }

    /**
     * The id is also put on the start-task button as user data, so a click carries it. The field
     * updates even when the button is missing.
     */
    public void setTaskId(String taskId) {
        this.taskId = taskId;
        UIBaseView view = getControl(startTaskButtonId, UIKeyDefine.Button);
        if (view != null) view.setUserData(taskId);
    }

    public String getTaskId() { return taskId; }

    public void setOnlinePersonCount(String count) { setText(onlineCountId, count); }

    public void setTixianPersonCount(String count) { setText(withdrawCountId, count); }

    public void setRewardAmount(String amount) { setText(rewardAmountId, amount); }

    public void setDownWithdrawlMoney(String money) { setText(downWithdrawMoneyId, money); }

    public void setGrantAmount(String amount) { setText(grantAmountId, amount); }

    public void setCanExchangeGold(String gold) { setText(canExchangeGoldId, gold); }

    public void setCanTixianAmount(String amount) { setText(canWithdrawAmountId, amount); }

    public void showTransitPage() {
        UIManager uiManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        uiManager.openPage(pageId);
    }

    /** 用一页数据重建列表 */
    public void initList(ArrayList<CkBusinessData> dataList) {
        // Rebuilding needs the list's native view. Without it the old rows stay and nothing is
        // added.
        UIListView listView = (UIListView) getControl(listId, UIKeyDefine.ListView);
        if (listView == null || listView.getView() == null) return;
        // All rows are removed first, so the duplicate check in addItems only skips keys repeated
        // within this one page of data.
        listView.removeAll();
        addItems(listView, dataList);
    }

    /** 在列表末尾追加一页数据 */
    public void addNewItems(ArrayList<CkBusinessData> dataList) {
        // Unlike initList, the view is not checked here; addItems returns early when it is
        // missing.
        UIListView listView = (UIListView) getControl(listId, UIKeyDefine.ListView);
        if (listView == null) return;
        addItems(listView, dataList);
    }

    protected void addItems(UIListView listView, ArrayList<CkBusinessData> dataList) {
        if (listView.getView() == null) return;
        // An empty page adds nothing but still calls updateList.
        for (int i = 0; i < dataList.size(); i++) {
            CkBusinessData data = dataList.get(i);
            String itemKey = data.getObjKey();
            // Rows are keyed by objKey. A key already in the list is skipped, so loading an
            // overlapping page does not duplicate rows.
            if (listView.isInList(itemKey)) continue;
            ItemData itemData = listView.addItem(itemKey, itemModeId, data);
            setItemData(itemData);
        }
        // The list is refreshed once after all additions, not once per row.
        listView.updateList();
    }

    /**
     * Fills one row. Its controls are found inside the row view by template id plus "_" and the
     * mode key; for example, the gold text of a row with mode key k is 任务首页-金币奖励列表模板-金币数_k.
     */
    protected void setItemData(ItemData itemData) {
        if (itemData == null) return;
        CkBusinessData data = (CkBusinessData) itemData.getData();
        UIPageBaseView itemView = (UIPageBaseView) itemData.getUIBaseView();
        if (itemView == null) return;
        String suffix = "_" + itemData.getModeObjKey();
        UITextView desc = (UITextView) itemView.findView(itemDescId + suffix);
        if (desc != null) desc.setText(data.getBzDesc());
        UITextView gold = (UITextView) itemView.findView(itemGoldId + suffix);
        // Gold is shown with a leading plus sign, so 50 becomes +50.
        if (gold != null) gold.setText("+" + data.getGoldNumber());
        UITextView time = (UITextView) itemView.findView(itemTimeId + suffix);
        if (time != null) time.setText(data.getCompleteTime());
        UIButtonView button = (UIButtonView) itemView.findView(itemWithdrawButtonId + suffix);
        if (button != null) {
            // The row button gets the current notify object and the whole item, so a click handler
            // can tell the flow and read that row's data.
            button.setControlMsgObj(controlMsgObj);
            button.setModeData(itemData);
        }
    }

    public void showNoData() { setShow(noDataId, UIKeyDefine.TextView, true); }

    public void hideNoData() { setShow(noDataId, UIKeyDefine.TextView, false); }

    public void showNoMoreData() { setShow(noMoreDataId, UIKeyDefine.TextView, true); }

    public void hideNoMoreData() { setShow(noMoreDataId, UIKeyDefine.TextView, false); }

    public void hideDownNew() { setShow(downNewId, UIKeyDefine.TextView, false); }

    public void hideUpMore() { setShow(upMoreId, UIKeyDefine.TextView, false); }

    public void listShow() { setShow(listId, UIKeyDefine.ListView, true); }

    public void listHide() { setShow(listId, UIKeyDefine.ListView, false); }

    public void setCanLoadMore() { canLoadMore = true; }

    public void setCantLoadMore() { canLoadMore = false; }

    public boolean isCanLoadMore() { return canLoadMore; }
}
