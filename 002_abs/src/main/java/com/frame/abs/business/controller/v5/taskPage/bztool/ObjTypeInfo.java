/*
 * Holds one task-page category: its key, content page node, sort number and show flag. Instances
 * are ordered by the sort number alone.
 */
package com.frame.abs.business.controller.v5.taskPage.bztool;

/**
 * 任务页的一种任务分类（game游戏 / appprogram应用 / audit审核 / old老版本）：内容页节点、排序、能否展示。
 * 按sort自然排序。
 */
public class ObjTypeInfo implements Comparable<ObjTypeInfo> {
    protected String objTypeKey;
    protected String pageCode;
    protected int sort;
    protected boolean isShow;

    public ObjTypeInfo(String objTypeKey, String pageCode, int sort, boolean isShow) {
        this.objTypeKey = objTypeKey;
        this.pageCode = pageCode;
        this.sort = sort;
        this.isShow = isShow;
    }

    public String getObjTypeKey() { return objTypeKey; }
    public String getPageCode() { return pageCode; }
    public int getSort() { return sort; }
    public boolean isShow() { return isShow; }

    /**
     * Integer.compare is used instead of subtraction, so the result cannot overflow. For example,
     * sort 2 against sort 5 gives a negative result, so the sort-2 category comes first. Two equal
     * sorts compare as 0 whatever their keys.
     */
    @Override
    public int compareTo(ObjTypeInfo other) {
        return Integer.compare(sort, other.sort);
    }
}
