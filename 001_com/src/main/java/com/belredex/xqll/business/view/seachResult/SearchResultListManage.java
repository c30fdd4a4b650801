/*
 * Sets up the shared list renderer for search results. Each item fills a name and a money control,
 * and the base class appends "元" to the money.
 */
package com.belredex.xqll.business.view.seachResult;

import com.belredex.xqll.business.view.suspendedWindowFactory.WindowListViewBase;

/**
 * 搜索页的结果列表，每项一个任务（列表项字段：name,money）
 */
public class SearchResultListManage extends WindowListViewBase {
    public static final String objKey = "SeachResultListManage";

    public SearchResultListManage() {
        listUiCode = "搜索页-结果列表";
        modeUiCode = "搜索结果模板";
        fieldNames = new String[]{"name","money"};
        fieldUiCodes = new String[]{"搜索结果模板-名称","搜索结果模板-金额"};
    }
}
