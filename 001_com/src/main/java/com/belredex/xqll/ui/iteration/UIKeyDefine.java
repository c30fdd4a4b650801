/*
 * String constants for framework object keys and control type names. The type values are compared
 * with the obj_key read from page description nodes, and with getType() when a container picks its
 * layout.
 */
package com.belredex.xqll.ui.iteration;

/**
 * UI对象KEY和控件类型（页面描述文件里的obj_key）
 */
public class UIKeyDefine {
    public static final String UIManager = "UIManager";
    public static final String MsgManager = "MsgManager";
    /**
     * SDK页面描述文件（v19）的配置KEY
     */
    public static final String UIBaseConfig = "UIBaseConfig";

    /**
     * UIPageBaseView compares getType() with Page and ListView to choose between a frame, a linear
     * or a scrolling container.
     */
    public static final String Page = "Page";
    public static final String Layout = "Layout";
    public static final String ListView = "ListView";
    /**
     * 列表项容器：按模板复制出来的一组控件
     */
    public static final String FragmentView = "FragmentView";
    public static final String TextView = "TextView";
    public static final String EditText = "EditText";
    public static final String Button = "Button";
    public static final String ImageView = "ImageView";
    public static final String ProgressView = "ProgressView";
    public static final String CountDownProgressView = "CountDownProgressView";
}
