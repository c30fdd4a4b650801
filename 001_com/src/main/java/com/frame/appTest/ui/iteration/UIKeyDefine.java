/*
 * Keys for UI business objects and config lookups, plus the control type strings that
 * FactoryUI.getControl and UIPageBaseView compare to choose control classes and container layout.
 */
package com.frame.appTest.ui.iteration;

/**
 * UI对象KEY和控件类型（页面描述文件里的obj_key）
 */
public class UIKeyDefine {
    public static final String UIManager = "UIManager";
    public static final String MsgManager = "MsgManager";
    public static final String UIStartConfig = "UIStartConfig";

    public static final String Page = "Page";
    public static final String Layout = "Layout";
    public static final String TextView = "TextView";
    public static final String Button = "Button";
    public static final String WebView = "WebView";
}
