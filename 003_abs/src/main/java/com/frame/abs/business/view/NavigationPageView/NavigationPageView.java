package com.frame.abs.business.view.NavigationPageView;

import com.frame.abs.business.model.NavigationPage.NavigationPageRankList;
import com.frame.abs.business.view.BusinessViewBase;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UIListView;
import com.frame.abs.ui.iteration.control.UIPageBaseView;
import com.frame.abs.ui.iteration.control.UITextView;
import com.frame.abs.ui.iteration.control.util.ItemData;

import java.util.ArrayList;

/**
 * 导航页（底部目录）视图：首页、任务、排行、我的四个标签，各对应一个内容层；排行内容层有排行榜列表。
 */
public class NavigationPageView extends BusinessViewBase {
    public static final String pageId = "导航页";
    public static final String TAB_HOME = "导航页-首页按钮";
    public static final String TAB_TASK = "导航页-任务按钮";
    public static final String TAB_RANK = "导航页-排行按钮";
    public static final String TAB_MINE = "导航页-我的按钮";
    public static final String[] TABS = {TAB_HOME, TAB_TASK, TAB_RANK, TAB_MINE};
    public static final String[] LAYERS = {"导航页-首页内容层", "导航页-任务内容层", "导航页-排行内容层", "导航页-我的内容层"};
    public static final String rankListId = "导航页-排行内容层-排行榜列表";
    public static final String rankEmptyId = "导航页-排行内容层-暂无排行";
    public static final String rankModeId = "导航页-排行榜列表模板";
    public static final String rankNoId = "导航页-排行榜列表模板-名次";
    public static final String rankNameId = "导航页-排行榜列表模板-昵称";
    public static final String rankGoldId = "导航页-排行榜列表模板-金币";

    protected String currentTab = TAB_HOME;

    public void showNavigationPage() {
        ((UIManager) uiFactoryObj.getBussiness(UIKeyDefine.UIManager)).openPage(pageId);
        selectTab(currentTab);
    }

    public boolean isTab(String controlId) {
        for (String tab : TABS) {
            if (tab.equals(controlId)) return true;
        }
        return false;
    }

    public String getCurrentTab() {
        return currentTab;
    }

    /** 切到某标签：只显示它的内容层 */
    public void selectTab(String tabId) {
        currentTab = tabId;
        for (int i = 0; i < TABS.length; i++) {
            UIBaseView layer = uiFactoryObj.getControl(LAYERS[i], UIKeyDefine.Page);
            if (layer != null) layer.setShowMode(TABS[i].equals(tabId) ? 1 : 3);
        }
    }

    /** 填排行榜 */
    public void setRankList(ArrayList<NavigationPageRankList.RankItem> rankList) {
        UIListView listView = (UIListView) uiFactoryObj.getControl(rankListId, UIKeyDefine.ListView);
        if (listView != null && listView.getView() != null) {
            listView.removeAll();
            for (NavigationPageRankList.RankItem item : rankList) {
                ItemData itemData = listView.addItem(rankListId + "_" + item.getRank(), rankModeId, item);
                if (itemData == null || itemData.getUIBaseView() == null) continue;
                UIPageBaseView itemView = (UIPageBaseView) itemData.getUIBaseView();
                String suffix = "_" + itemData.getModeObjKey();
                UITextView no = (UITextView) itemView.findView(rankNoId + suffix);
                if (no != null) no.setText(item.getRank());
                UITextView name = (UITextView) itemView.findView(rankNameId + suffix);
                if (name != null) name.setText(item.getNickName());
                UITextView gold = (UITextView) itemView.findView(rankGoldId + suffix);
                if (gold != null) gold.setText(item.getGoldNumber());
            }
            listView.updateList();
        }
        UIBaseView empty = uiFactoryObj.getControl(rankEmptyId, UIKeyDefine.TextView);
        if (empty != null) empty.setShowMode(rankList.isEmpty() ? 1 : 3);
    }
}
