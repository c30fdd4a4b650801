/*
 * Drives the search page's states. The hot state shows the hot layer and hides the results and the
 * no-result hint, while setResultNum shows the result list or the hint. It also reads and writes
 * the search box text.
 */
package com.belredex.xqll.business.view.seachResult;

import com.belredex.xqll.business.view.PageShowManageBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.iteration.control.UITextView;

/**
 * 搜索页：搜索框文本、结果数；没有结果时显示无结果提示
 */
public class SearchResultPageManage extends PageShowManageBase {
    public static final String objKey = "SearchResultPageManage";

    public SearchResultPageManage() {
        pageUiCode = "搜索页";
    }

    public void setSearchText(String text) {
        setText("搜索页-搜索框", text);
    }

    public String getSearchText() {
        // The cast assumes the search box control is a UITextView. Any other control type throws
        // ClassCastException.
        return ((UITextView) Factoray.getInstance().getUiObject().getControl("搜索页-搜索框")).getText();
    }

    /**
     * 显示搜索结果数；为0时关闭结果列表，显示无结果提示
     */
    public void setResultNum(int num) {
        // A negative num hides both controls, since neither num == 0 nor num > 0 holds.
        show("搜索页-无结果提示", num == 0);
        show("搜索页-结果列表", num > 0);
    }

    /**
     * 还没有搜索时：显示热门列表，关闭结果和提示
     */
    public void showHotState() {
        show("搜索页-热门层", true);
        show("搜索页-无结果提示", false);
        show("搜索页-结果列表", false);
    }

    /**
     * Touches only the hot layer. Call setResultNum to choose between the results and the hint.
     */
    public void hideHot() {
        show("搜索页-热门层", false);
    }
}
