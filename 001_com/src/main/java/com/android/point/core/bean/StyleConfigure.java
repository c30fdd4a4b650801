/*
 * Mutable bean holding two int page-style values, with getters, setters and a toString for
 * logging. An unset field stays 0.
 */
package com.android.point.core.bean;

/**
 * 积分墙页面样式：状态栏图标深浅（>0 为深色图标）与状态栏颜色（0 为默认黑色）。
 */
public class StyleConfigure {
    private int statusBarStyle;
    private int statusBarColor;

    public int getStatusBarStyle() {
        return statusBarStyle;
    }

    public void setStatusBarStyle(int statusBarStyle) {
        this.statusBarStyle = statusBarStyle;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public void setStatusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    @Override
    public String toString() {
        // Log form, for example StyleConfigure{statusBarStyle=1, statusBarColor=0}.
        return "StyleConfigure{statusBarStyle=" + statusBarStyle + ", statusBarColor=" + statusBarColor + "}";
    }
}
