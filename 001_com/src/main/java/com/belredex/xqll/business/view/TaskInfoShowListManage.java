/*
 * Manages the task rows shown in list pages, one set of rows per mode, and the page-level controls
 * around them: the no-data, no-more and load-more markers and a lock progress list. The
 * constructor registers page controls for the audit, game and appprogram modes from PAGES, and the
 * row template codes go in the mode-free map. addData and upDateData keep showData and the UI list
 * in step: a row is recorded only after its template child was added. Every row control is found
 * by appending "_" and the task objKey to the resolved control name.
 */
package com.belredex.xqll.business.view;

import com.belredex.xqll.business.controller.BzSystemTool;
import com.belredex.xqll.business.controller.listPage.bztool.TaskListData;
import com.belredex.xqll.business.controller.listPage.bztool.TaskListStateDataTool;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.frame.iteration.tools.SystemTool;
import com.belredex.xqll.ui.iteration.control.UIBaseView;
import com.belredex.xqll.ui.iteration.control.UIImageView;
import com.belredex.xqll.ui.iteration.control.UIPageBaseView;
import com.belredex.xqll.ui.iteration.control.UITextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 任务列表页（审核、游戏、应用三种，按模式setUseModeKey("audit"|"game"|"appprogram")区分）的视图：
 * 列表行按模板"51星球SDK-右边内容列表模板"加入，行内控件KEY为"模板控件KEY_任务objKey"
 */
public class TaskInfoShowListManage extends BusinessViewBase {
    // 页面控件（按模式登记）
    public final String listPageUiCodeKey = "listPageUiCodeKey";
    public final String noDataUiCodeKey = "noDataUiCodeKey";
    public final String noMoreUiCodeKey = "noMoreUiCodeKey";
    public final String loadMoreUiCodeKey = "loadMoreUiCodeKey";
    public final String lockListPageUiCodeKey = "lockListPageUiCodeKey";
    // 列表行模板的控件
    public final String modeUiCodeKey = "modeUiCodeKey";
    /**
     * Row template keys resolve through the mode-free map, and rowControl appends "_objKey" to
     * them.
     */
    public final String iconUiCodeKey = "iconUiCodeKey";
    public final String nameUiCodeKey = "nameUiCodeKey";
    public final String moneyUiCodeKey = "moneyUiCodeKey";
    public final String unitUiCodeKey = "unitUiCodeKey";
    public final String taskDesUiCodeKey = "taskDesUiCodeKey";
    public final String labelOneUiCodeKey = "labelOneUiCodeKey";
    public final String labelTwoUiCodeKey = "labelTwoUiCodeKey";
    public final String labelTreeUiCodeKey = "labelTreeUiCodeKey";
    public final String labelOnePageUiCodeKey = "labelOnePageUiCodeKey";
    public final String labelTwoPageUiCodeKey = "labelTwoPageUiCodeKey";
    public final String labelTreePageUiCodeKey = "labelTreePageUiCodeKey";
    public final String timeOutUiCodeKey = "timeOutUiCodeKey";
    public final String countTimeUiCodeKey = "countTimeUiCodeKey";
    public final String countTimePageUiCodeKey = "countTimePageUiCodeKey";
    public final String playingPageTextUiCodeKey = "playingPageTextUiCodeKey";
    public final String playingPageDesTextUiCodeKey = "playingPageDesTextUiCodeKey";
    public final String iconTipsUiCodeKey = "iconTipsUiCodeKey";
    public final String treeInfoPageUiCode = "treeInfoPageUiCode";
    public final String fourInfoPageUiCode = "fourInfoPageUiCode";
    public final String treeInfoPageMoneyUiCode = "treeInfoPageMoneyUiCode";
    public final String treeInfoPageDesUiCode = "treeInfoPageDesUiCode";
    public final String fourInfoPageMoneyUiCode = "fourInfoPageMoneyUiCode";
    public final String fourInfoPageDesUiCode = "fourInfoPageDesUiCode";
    public final String tpUiCode = "tpUiCode";
    public final String ypUiCode = "ypUiCode";
    public final String jpUiCode = "jpUiCode";
    public final String secondWithdraw = "secondWithdraw";
    public final String addMoenyTips = "addMoenyTips";
    public final String addMoenyIconTips = "addMoenyIconTips";
    public final String withdrawIconTips = "withdrawIconTips";
    public final String taskCountNumPage = "taskCountNumPage";
    public final String taskCountNumTitleUiCode = "taskCountNumTitleUiCode";
    // 解锁进度列表模板
    public final String lockListModeCode = "lockListModeCode";
    /**
     * setLockList shows unLockModeCode for unfinished items and lockModeCode for finished ones.
     */
    public final String unLockModeCode = "unLockModeCode";
    public final String lockModeCode = "lockModeCode";
    public final String lockStateUiCode = "lockStateUiCode";

    /**
     * 三种列表页的页面前缀
     */
    public static final String[][] PAGES = {
            {"audit", "51星球SDK-列表页"},
            {"game", "51星球SDK-游戏列表页"},
            {"appprogram", "51星球SDK-应用列表页"},
    };

    /**
     * 各模式当前显示的行（objKey→数据）
     */
    protected final LinkedHashMap<String, LinkedHashMap<String, TaskListData>> showData = new LinkedHashMap<>();

    public TaskInfoShowListManage() {
        for (String[] page : PAGES) {
            // Each control name is the page prefix, the content-layer suffix and a control suffix,
            // so each mode gets its own five page controls.
            String content = page[1] + "-内容层";
            registerCode(page[0], listPageUiCodeKey, content + "-任务列表");
            registerCode(page[0], noDataUiCodeKey, content + "-无数据");
            registerCode(page[0], noMoreUiCodeKey, content + "-没有更多");
            registerCode(page[0], loadMoreUiCodeKey, content + "-加载更多");
            registerCode(page[0], lockListPageUiCodeKey, content + "-解锁进度列表");
        }
    }

    /**
     * 列表页内容层的KEY（当前模式）
     */
    public String getContentCode() {
        for (String[] page : PAGES) {
            if (page[0].equals(useModeKey)) {
                return page[1] + "-内容层";
            }
        }
        // Unknown modes, such as "more" or "", have no content layer and get "".
        return "";
    }

    protected LinkedHashMap<String, TaskListData> rows() {
        // The row map is created on first use for a mode, so rows() never returns null and each
        // mode keeps its rows apart; switching mode switches which rows every other method sees.
        LinkedHashMap<String, TaskListData> rows = showData.get(useModeKey);
        if (rows == null) {
            rows = new LinkedHashMap<>();
            showData.put(useModeKey, rows);
        }
        return rows;
    }

    protected UIBaseView control(String key) {
        return Factoray.getInstance().getUiObject().getControl(getControlCode(key));
    }

    protected UIBaseView rowControl(String key, String objKey) {
        // The row control name is the resolved name, "_" and the objKey; the name control for task
        // k7 ends in "_k7".
        return Factoray.getInstance().getUiObject().getControl(getControlCode(key) + "_" + objKey);
    }

    protected UIPageBaseView listView() {
        UIBaseView view = control(listPageUiCodeKey);
        // Null when the list control is missing or of another type; addData then skips rows and
        // clearList touches no UI.
        return view instanceof UIPageBaseView ? (UIPageBaseView) view : null;
    }

    protected void show(String key, boolean isShow) {
        // Unlike setRowText, show and showRow call setShowMode on the control directly, so the
        // control must exist.
        control(key).setShowMode(isShow ? UIBaseView.SH_SHOW : UIBaseView.SH_CLOSE);
    }

    protected void showRow(String key, String objKey, boolean isShow) {
        rowControl(key, objKey).setShowMode(isShow ? UIBaseView.SH_SHOW : UIBaseView.SH_CLOSE);
    }

    protected void setRowText(String key, String objKey, String text) {
        UIBaseView view = rowControl(key, objKey);
        if (view instanceof UITextView) {
            ((UITextView) view).setText(text == null ? "" : text);
        }
    }

    /**
     * 在列表末尾加入数据行（已显示的行更新）
     */
    public void addData(ArrayList<TaskListData> dataList) {
        // a copy: the data tool refills its list when a second load of the same list starts meanwhile
        for (TaskListData data : new ArrayList<>(dataList)) {
            // A row already shown in this mode is refreshed in place and keeps its position.
            if (rows().containsKey(data.getObjKey())) {
                upDateData(data);
                continue;
            }
            UIPageBaseView list = listView();
            // Without a list or its view the row is skipped and not recorded, so a later call can
            // still add it.
            if (list == null || list.getView() == null) {
                continue;
            }
            // A null result from addChild means no row was created, and the row is then not
            // recorded.
            if (list.addChild(getControlCode(modeUiCodeKey), data.getObjKey(), "", -1) == null) {
                continue;
            }
            rows().put(data.getObjKey(), data);
            showRowData(data);
        }
    }

    /**
     * 更新一行；没有显示的行加到末尾
     */
    public void upDateData(TaskListData data) {
        // A row not yet shown goes through addData, which appends it at the end.
        if (!rows().containsKey(data.getObjKey())) {
            ArrayList<TaskListData> list = new ArrayList<>();
            list.add(data);
            addData(list);
            return;
        }
        // Replacing a LinkedHashMap value keeps the key's insertion position, so the row order
        // does not change.
        rows().put(data.getObjKey(), data);
        showRowData(data);
    }

    /**
     * 移除一行
     */
    public void remove(String objKey) {
        // Unknown objKeys change nothing, so a second remove has no effect.
        if (rows().remove(objKey) == null) {
            return;
        }
        rowControl(modeUiCodeKey, objKey).removeView();
        // Removing the last row turns on the no-data marker.
        if (rows().isEmpty()) {
            showNoData();
        }
    }

    public void clearList() {
        // Only the current mode's rows are forgotten, and the UI list is emptied and scrolled to
        // the top; the no-data marker is left unchanged.
        rows().clear();
        UIPageBaseView list = listView();
        if (list != null) {
            list.removeAll();
            list.scrollToTop();
        }
    }

    public int getListSize() {
        return rows().size();
    }

    /**
     * 显示的行的objKey，按显示顺序
     */
    public ArrayList<String> getShowObjKeyList() {
        // A new list in insertion order, so changing it does not touch the rows.
        return new ArrayList<>(rows().keySet());
    }

    protected void showRowData(TaskListData data) {
        String objKey = data.getObjKey();
        UIBaseView icon = rowControl(iconUiCodeKey, objKey);
        if (icon instanceof UIImageView) {
            // The local icon is used when its relative path is set and the file exists; it loads
            // from the official dir plus "/" plus that path, otherwise from the download URL.
            String local = data.getTaskLocalIcon();
            if (!SystemTool.isEmpty(local) && BzSystemTool.checkFileIsExists(local)) {
                ((UIImageView) icon).setImagePath(EnvironmentTool.getInstance().getOfficialDir() + "/" + local);
            } else {
                ((UIImageView) icon).setOnlinePath(data.getDownloadUrl());
            }
        }
        setRowText(nameUiCodeKey, objKey, data.getTaskName());
        setRowText(moneyUiCodeKey, objKey, data.getTaskMoney());
        setRowText(unitUiCodeKey, objKey, data.getRewardUnit());
        setRowText(taskDesUiCodeKey, objKey, data.getTaskDes());
        setRowText(labelOneUiCodeKey, objKey, data.getTaskLabelOne());
        setRowText(labelTwoUiCodeKey, objKey, data.getTaskLabelTwo());
        setRowText(labelTreeUiCodeKey, objKey, data.getTaskLabelTree());
        // Each label's container shows only when its text is non-empty.
        showRow(labelOnePageUiCodeKey, objKey, !SystemTool.isEmpty(data.getTaskLabelOne()));
        showRow(labelTwoPageUiCodeKey, objKey, !SystemTool.isEmpty(data.getTaskLabelTwo()));
        showRow(labelTreePageUiCodeKey, objKey, !SystemTool.isEmpty(data.getTaskLabelTree()));
        // One medal badge shows for medal 0, 1 or 2, and any other value shows none.
        showRow(jpUiCode, objKey, data.getMedal() == 0);
        showRow(ypUiCode, objKey, data.getMedal() == 1);
        showRow(tpUiCode, objKey, data.getMedal() == 2);
        showRow(secondWithdraw, objKey, data.isSecondWithdrawal());
        showRow(withdrawIconTips, objKey, data.isSecondWithdrawal());
        showRow(iconTipsUiCodeKey, objKey, data.isIconTipsShow());
        // Added-money tips need card state 1 or 3 and a positive addMoney; state 2 with addMoney 5
        // shows none.
        boolean isAddMoney = (data.getCardState() == 1 || data.getCardState() == 3) && data.getAddMoney() > 0;
        showRow(addMoenyTips, objKey, isAddMoney);
        showRow(addMoenyIconTips, objKey, isAddMoney);
        boolean isCount = !SystemTool.isEmpty(data.getTaskCount());
        showRow(taskCountNumPage, objKey, isCount);
        // A count of "5" gives the text 剩余5份; without a count, the container is closed and the
        // text is empty.
        setRowText(taskCountNumTitleUiCode, objKey, isCount ? "剩余" + data.getTaskCount() + "份" : "");
        // Playing rows show the countdown container, the running label and the remaining time;
        // other rows get empty text there.
        boolean isPlaying = data.getListState() == TaskListStateDataTool.ListState.Playing;
        showRow(countTimePageUiCodeKey, objKey, isPlaying);
        setRowText(playingPageTextUiCodeKey, objKey, isPlaying ? "进行中" : "");
        setRowText(playingPageDesTextUiCodeKey, objKey, isPlaying ? remainText(data.getRemainTime()) : "");
        boolean isTimeOut = data.getListState() == TaskListStateDataTool.ListState.TimeOut;
        // && binds tighter than ||: the marker shows when the task timed out, or when a state
        // description exists and the row is not playing; its text is the timeout message or the
        // state description.
        showRow(timeOutUiCodeKey, objKey, isTimeOut || !SystemTool.isEmpty(data.getStateDes()) && !isPlaying);
        setRowText(timeOutUiCodeKey, objKey, isTimeOut ? "任务已超时" : data.getStateDes());
        // The three-info and four-info blocks are always closed here.
        showRow(treeInfoPageUiCode, objKey, false);
        showRow(fourInfoPageUiCode, objKey, false);
    }

    /**
     * 剩余时间文本，如"剩余12分05秒"
     */
    protected String remainText(long second) {
        // Zero or negative seconds give empty text.
        if (second <= 0) {
            return "";
        }
        // Minutes are not capped and seconds are padded to two digits: 725 gives 12 minutes 05
        // seconds, and 3661 gives 61 minutes 01 seconds.
        return "剩余" + (second / 60) + "分" + String.format(java.util.Locale.CHINA, "%02d", second % 60) + "秒";
    }

    public void showNoData() {
        show(noDataUiCodeKey, true);
    }

    public void hideNoData() {
        show(noDataUiCodeKey, false);
    }

    public void showNoMore() {
        show(noMoreUiCodeKey, true);
    }

    public void hideNoMore() {
        show(noMoreUiCodeKey, false);
    }

    public void openLoadMore() {
        show(loadMoreUiCodeKey, true);
    }

    public void closeLoadMore() {
        show(loadMoreUiCodeKey, false);
    }

    public void hideLoadMore() {
        show(loadMoreUiCodeKey, false);
    }

    /**
     * true显示任务列表，false显示解锁进度列表
     */
    public void setLockState(boolean isTaskList) {
        // The task list and the lock list are shown as alternatives, never both at once.
        show(listPageUiCodeKey, isTaskList);
        show(lockListPageUiCodeKey, !isTaskList);
        // Showing the lock list also closes the no-more and load-more markers; switching back
        // leaves them as they are.
        if (!isTaskList) {
            hideNoMore();
            closeLoadMore();
        }
    }

    /**
     * 解锁进度列表：每项一行，state为true时显示完成图标
     */
    public void setLockList(ArrayList<String[]> items) {
        UIBaseView view = control(lockListPageUiCodeKey);
        // Without a page view for the lock list, nothing changes.
        if (!(view instanceof UIPageBaseView)) {
            return;
        }
        UIPageBaseView list = (UIPageBaseView) view;
        // The list is rebuilt from scratch on each call, not updated row by row.
        list.removeAll();
        for (int i = 0; i < items.size(); i++) {
            // Row keys are the mode, "Lock" and the index, such as "gameLock0", so each mode gets
            // its own row names.
            String objKey = useModeKey + "Lock" + i;
            if (list.addChild(getControlCode(lockListModeCode), objKey, "", -1) == null) {
                continue;
            }
            // Each item is {text, state} and needs at least two entries; only a state of exactly
            // "1" counts as complete.
            boolean isComplete = "1".equals(items.get(i)[1]);
            setRowText(lockStateUiCode, objKey, items.get(i)[0]);
            showRow(lockModeCode, objKey, isComplete);
            showRow(unLockModeCode, objKey, !isComplete);
        }
    }
}
