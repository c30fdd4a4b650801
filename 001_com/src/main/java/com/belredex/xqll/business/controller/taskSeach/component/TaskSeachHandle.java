/*
 * Runs the search page. receiveMsg opens or resets the page, runs searches through TaskSeachTool,
 * and pushes hot-word and result rows into the two list managers. The search tool keeps the hot
 * list and the latest results between calls, and the page manager keeps the search text and which
 * area is shown.
 */
package com.belredex.xqll.business.controller.taskSeach.component;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.listPage.bztool.TaskOpenHelperTool;
import com.belredex.xqll.business.tool.taskSeach.TaskSeachTool;
import com.belredex.xqll.business.view.seachResult.SearchResultPageManage;
import com.belredex.xqll.business.view.suspendedWindowFactory.WindowListViewBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.iteration.control.UIBaseView;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

/**
 * 搜索：列表页的搜索入口发OpenSeachResultPageMsg打开搜索页（SDK的页面不在前台时在BelreDexActivity里），
 * 页面打开时向服务器取热门词；点搜索按钮以输入的文本发SeachReultStartMsg，它（参数为搜索文本）
 * 或点热门词搜索，结果列出任务，没有结果时显示无结果提示；点结果打开任务详情页；点返回关闭搜索页
 */
public class TaskSeachHandle extends ComponentBase {
    public static final String HOT_LIST_ID = "TaskSeachHotListSync";
    public static final String HOT_TEMPLATE = "搜索热词模板";
    public static final String RESULT_TEMPLATE = "搜索结果模板";
    public static final String BACK_BUTTON = "搜索页-返回按钮";
    public static final String SEARCH_BUTTON = "搜索页-搜索按钮";
    /** 列表页内容层的搜索入口（"列表页KEY-内容层-搜索入口"） */
    public static final String LIST_ENTRY_SUFFIX = "-内容层-搜索入口";

    @Override
    public boolean receiveMsg(String objKey, String msg, Object param) {
        if (msg.equals("OpenSeachResultPageMsg")) {
            openPage();
            return true;
        }
        if (msg.equals("PAGE_OPEN") && objKey.equals(getPage().getPageUiCode())) {
            initPage();
            // Returns false, so other receivers still see the page-open message.
            return false;
        }
        if (msg.equals("SeachReultStartMsg")) {
            search(paramText(param));
            return true;
        }
        // Success and failure both go to the tool, so the hot list is refreshed in either case.
        if (HOT_LIST_ID.equals(objKey) && (msg.equals("DataSynchronizerDowload") || msg.equals("DataSynchronizerDowloadFail"))) {
            getTool().setHotListResult(param);
            ((WindowListViewBase) Factoray.getInstance().getTool("SearchHotListManage")).setList(getTool().getHotShowData());
            return true;
        }
        if (msg.equals("MSG_CLICK")) {
            return clickHandle(objKey, param);
        }
        return false;
    }

    protected void openPage() {
        // An already open page is reset in place instead of being opened again.
        if (getPage().isOpen()) {
            initPage();
        } else {
            getPage().openPageInSdk();
        }
    }

    protected void initPage() {
        SearchResultPageManage page = getPage();
        page.setSearchText("");
        page.showHotState();
        // Each reset requests the hot words again, and the reply comes back under HOT_LIST_ID.
        getTool().startHotListSync(HOT_LIST_ID);
    }

    protected void search(String text) {
        SearchResultPageManage page = getPage();
        // A search request can arrive while the page is closed, so the page is opened first.
        if (!page.isOpen()) {
            page.openPage();
        }
        page.setSearchText(text);
        page.hideHot();
        // The tool must search before the list and the count are read, because both come from its
        // latest result.
        getTool().search(text);
        ((WindowListViewBase) Factoray.getInstance().getTool("SeachResultListManage")).setList(getTool().getResultShowData());
        page.setResultNum(getTool().getResultList().size());
    }

    protected boolean clickHandle(String objKey, Object param) {
        if (objKey.equals(BACK_BUTTON)) {
            getPage().closePageInSdk();
            return true;
        }
        if (objKey.equals(SEARCH_BUTTON)) {
            // Routed through the message bus, so the typed text reaches search() through
            // receiveMsg like any other search request.
            Factoray.getInstance().getMsgObject().sendMessage("SeachReultStartMsg", "", "", getPage().getSearchText());
            return true;
        }
        // Only the suffix is fixed, so the entry matches on any list page.
        if (objKey.endsWith(LIST_ENTRY_SUFFIX)) {
            Factoray.getInstance().getMsgObject().sendMessage("OpenSeachResultPageMsg", "", "", "");
            return true;
        }
        if (!(param instanceof UIBaseView)) {
            return false;
        }
        String itemKey = ((UIBaseView) param).getObjKey();
        // Hot-word items are keyed "hot<index>", e.g. "hot2" gives index 2; the suffix must be
        // numeric for parseInt, and an index past the list is ignored but still counts as handled.
        if (objKey.equals(HOT_TEMPLATE) && itemKey != null && itemKey.startsWith("hot")) {
            int index = Integer.parseInt(itemKey.substring(3));
            if (index < getTool().getHotList().size()) {
                search(getTool().getHotList().get(index));
            }
            return true;
        }
        // The clicked item's objKey is passed unchanged to the detail opener.
        if (objKey.equals(RESULT_TEMPLATE) && itemKey != null) {
            TaskOpenHelperTool openTool = (TaskOpenHelperTool) Factoray.getInstance().getTool("TaskOpenHelperTool");
            openTool.openDetailPage(itemKey);
            return true;
        }
        return false;
    }

    protected TaskSeachTool getTool() {
        return (TaskSeachTool) Factoray.getInstance().getTool("TaskSeachTool");
    }

    protected SearchResultPageManage getPage() {
        return (SearchResultPageManage) Factoray.getInstance().getTool("SearchResultPageManage");
    }

    /**
     * Accepts a raw value or one wrapped in a ControlMsgParam; null becomes an empty search text.
     */
    protected static String paramText(Object param) {
        if (param instanceof ControlMsgParam) {
            param = ((ControlMsgParam) param).getParam();
        }
        return param == null ? "" : param.toString();
    }
}
