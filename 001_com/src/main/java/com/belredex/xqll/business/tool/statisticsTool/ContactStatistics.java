/*
 * Holds one touch statistics record: a time, page and window size as strings, and the list of
 * touched points.
 */
package com.belredex.xqll.business.tool.statisticsTool;

import android.graphics.Point;

import java.util.ArrayList;

/**
 * 一次触点统计：时间、页面、窗口大小和触摸轨迹坐标
 */
public class ContactStatistics {
    private String contact_time = "0";
    private String page_id = "";
    private String window_size = "";
    /**
     * The list is returned by reference, so callers add points directly through getContactList.
     */
    private ArrayList<Point> contactList = new ArrayList<>();

    public String getContact_time() {
        return contact_time;
    }

    /**
     * Unlike the list setter, the string setters keep a null value as given.
     */
    public void setContact_time(String contact_time) {
        this.contact_time = contact_time;
    }

    public String getPage_id() {
        return page_id;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public String getWindow_size() {
        return window_size;
    }

    public void setWindow_size(String window_size) {
        this.window_size = window_size;
    }

    public ArrayList<Point> getContactList() {
        return contactList;
    }

    public void setContactList(ArrayList<Point> contactList) {
        // Null is replaced by an empty list, so getContactList never returns null after this
        // setter runs.
        this.contactList = contactList == null ? new ArrayList<Point>() : contactList;
    }
}
