/*
 * Sets up the shared JSON list renderer for hot search words. Each item's "text" field goes into
 * the template's text control, and rows are keyed by the item's objKey or else its index.
 */
package com.belredex.xqll.business.view.seachResult;

import com.belredex.xqll.business.view.suspendedWindowFactory.WindowListViewBase;

/**
 * 搜索页的热门搜索词（列表项字段：text）
 */
public class SearchHotListManage extends WindowListViewBase {
    public static final String objKey = "SearchHotListManage";

    public SearchHotListManage() {
        listUiCode = "搜索页-热门列表";
        modeUiCode = "搜索热词模板";
        fieldNames = new String[]{"text"};
        fieldUiCodes = new String[]{"搜索热词模板-文本"};
    }
}
