/*
 * Manages the task page's four top tabs, matched by index across TYPE_KEYS, TITLE_IDS and
 * PAGE_IDS. setButtonSelect marks one tab and asks the content layer to show its page,
 * isShowButton sets a tab button's show mode, and deletePage detaches a content page from the
 * layer. The deletedPages set is the state all three share: deletePage adds to it, showing a
 * button removes from it, and selection skips any page still in it.
 */
package com.frame.abs.business.view.v5.taskPage;

import android.view.View;
import android.view.ViewGroup;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UIPageBaseView;

import java.util.HashSet;

/**
 * 任务页（"5.2任务页"）顶部分类按钮：游戏、应用、审核、老版本。每个按钮有"-选中"标记节点；
 * 选中某分类时只显示它的标记与它的内容页，未解锁的分类按钮隐藏、内容页删除（移出内容层）。
 */
public class TaskPageTopTabManage extends ToolsObjectBase {
    /**
     * The three arrays must stay the same length and in the same order, because one index picks an
     * entry from each.
     */
    public static final String[] TYPE_KEYS = {"game", "appprogram", "audit", "old"};
    public static final String[] TITLE_IDS = {"5.2任务页-标题-游戏", "5.2任务页-标题-应用", "5.2任务页-标题-审核", "5.2任务页-标题-老版本"};
    public static final String[] PAGE_IDS = {"5.2任务页-内容层-游戏列表页", "5.2任务页-内容层-应用列表页", "5.2任务页-内容层-审核列表页", "5.2任务页-内容层-老版本页"};
    public static final String SELECT_SUFFIX = "-选中";
    public static final String CONTENT_ID = "5.2任务页-内容层";

    protected HashSet<String> deletedPages = new HashSet<>();

    protected UIBaseView getControl(String id, String type) {
        return Factoray.getInstance().getUiObject().getControl(id, type);
    }

    /**
     * Returns -1 for an unknown key, and both callers then treat the key as no tab.
     */
    protected int indexOf(String objTypeKey) {
        for (int i = 0; i < TYPE_KEYS.length; i++) {
            if (TYPE_KEYS[i].equals(objTypeKey)) return i;
        }
        return -1;
    }

    /**
     * 选中分类：标记只留它的；内容层切到它的内容页（还没显示时），内容层因此发出PAGE_CHANGE_MSG，
     * 顶部分类组件据此嵌入或刷新该分类的列表
     */
    public void setButtonSelect(String objTypeKey) {
        for (int i = 0; i < TYPE_KEYS.length; i++) {
            // The mark node is the title ID plus SELECT_SUFFIX, for example "5.2任务页-标题-游戏-选中". It
            // gets mode 1 for the chosen key and 3 for every other key, so an unknown key sets 3
            // on all four.
            UIBaseView mark = getControl(TITLE_IDS[i] + SELECT_SUFFIX, UIKeyDefine.Page);
            if (mark != null) mark.setShowMode(TYPE_KEYS[i].equals(objTypeKey) ? 1 : 3);
        }
        int index = indexOf(objTypeKey);
        UIBaseView content = getControl(CONTENT_ID, UIKeyDefine.Page);
        UIBaseView page = index < 0 ? null : getControl(PAGE_IDS[index], UIKeyDefine.Page);
        // The page switches only if it exists, has a view, is not already VISIBLE and was not
        // deleted, so selecting the tab already on screen does not switch again.
        if (content instanceof UIPageBaseView && page != null && page.getView() != null
                && page.getView().getVisibility() != View.VISIBLE && !deletedPages.contains(PAGE_IDS[index])) {
            ((UIPageBaseView) content).showChildPage(PAGE_IDS[index]);
        }
    }

    /** 分类按钮能否展示 */
    public void isShowButton(String objTypeKey, boolean isShow) {
        int index = indexOf(objTypeKey);
        if (index < 0) return;
        UIBaseView button = getControl(TITLE_IDS[index], UIKeyDefine.Button);
        if (button != null) button.setShowMode(isShow ? 1 : 3);
        // Showing the button clears the deleted mark so the tab can be selected again; hiding the
        // button does not delete the page.
        if (isShow) deletedPages.remove(PAGE_IDS[index]);
    }

    /** 删除某分类的内容页：移出内容层，内容层的页序号与显示的分类一一对应 */
    public void deletePage(String pageCode) {
        // Recorded before the null check, so later selection skips even a page whose control is
        // not found.
        deletedPages.add(pageCode);
        UIBaseView page = getControl(pageCode, UIKeyDefine.Page);
        UIBaseView content = getControl(CONTENT_ID, UIKeyDefine.Page);
        if (page == null) return;
        page.setShowMode(3);
        // The view is taken out of its parent only when the page was really in the layer's child
        // list, so a second call for the same page does nothing more.
        if (content instanceof UIPageBaseView && ((UIPageBaseView) content).getChildren().remove(page)
                && page.getView() != null && page.getView().getParent() instanceof ViewGroup) {
            ((ViewGroup) page.getView().getParent()).removeView(page.getView());
        }
    }
}
