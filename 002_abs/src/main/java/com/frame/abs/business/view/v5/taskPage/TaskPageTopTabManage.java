package com.frame.abs.business.view.v5.taskPage;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.control.UIBaseView;

import java.util.HashSet;

/**
 * 任务页（"5.2任务页"）顶部分类按钮：游戏、应用、审核、老版本。每个按钮有"-选中"标记节点；
 * 选中某分类时只显示它的标记与它的内容页，未解锁的分类按钮隐藏、内容页删除（不再显示）。
 */
public class TaskPageTopTabManage extends ToolsObjectBase {
    public static final String[] TYPE_KEYS = {"game", "appprogram", "audit", "old"};
    public static final String[] TITLE_IDS = {"5.2任务页-标题-游戏", "5.2任务页-标题-应用", "5.2任务页-标题-审核", "5.2任务页-标题-老版本"};
    public static final String[] PAGE_IDS = {"5.2任务页-内容层-游戏列表页", "5.2任务页-内容层-应用列表页", "5.2任务页-内容层-审核列表页", "5.2任务页-内容层-老版本页"};
    public static final String SELECT_SUFFIX = "-选中";

    protected HashSet<String> deletedPages = new HashSet<>();
    protected String selectKey = "";

    protected UIBaseView getControl(String id, String type) {
        return Factoray.getInstance().getUiObject().getControl(id, type);
    }

    protected int indexOf(String objTypeKey) {
        for (int i = 0; i < TYPE_KEYS.length; i++) {
            if (TYPE_KEYS[i].equals(objTypeKey)) return i;
        }
        return -1;
    }

    /** 选中分类：标记与内容页只留它的 */
    public void setButtonSelect(String objTypeKey) {
        selectKey = objTypeKey;
        for (int i = 0; i < TYPE_KEYS.length; i++) {
            boolean select = TYPE_KEYS[i].equals(objTypeKey);
            UIBaseView mark = getControl(TITLE_IDS[i] + SELECT_SUFFIX, UIKeyDefine.Page);
            if (mark != null) mark.setShowMode(select ? 1 : 3);
            UIBaseView page = getControl(PAGE_IDS[i], UIKeyDefine.Page);
            if (page != null) page.setShowMode(select && !deletedPages.contains(PAGE_IDS[i]) ? 1 : 3);
        }
    }

    public String getSelectKey() {
        return selectKey;
    }

    /** 分类按钮能否展示 */
    public void isShowButton(String objTypeKey, boolean isShow) {
        int index = indexOf(objTypeKey);
        if (index < 0) return;
        UIBaseView button = getControl(TITLE_IDS[index], UIKeyDefine.Button);
        if (button != null) button.setShowMode(isShow ? 1 : 3);
        if (isShow) deletedPages.remove(PAGE_IDS[index]);
    }

    /** 删除（不再显示）某分类的内容页 */
    public void deletePage(String pageCode) {
        deletedPages.add(pageCode);
        UIBaseView page = getControl(pageCode, UIKeyDefine.Page);
        if (page != null) page.setShowMode(3);
    }

    public boolean isPageDeleted(String pageCode) {
        return deletedPages.contains(pageCode);
    }
}
