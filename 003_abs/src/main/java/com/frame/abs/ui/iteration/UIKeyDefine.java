/*
 * Shared string constants. The first group are keys for the UI business objects and the base
 * description manager, used with FactoryUI.getBussiness. The second group are control type names
 * that appear as obj_key in page description files and choose the class in
 * FactoryUI.createControlObj.
 */
package com.frame.abs.ui.iteration;

/**
 * UI对象KEY和控件类型（页面描述文件里的obj_key）
 */
public class UIKeyDefine {
    public static final String UIManager = "UIManager";
    public static final String MsgManager = "MsgManager";
    public static final String UILogManagement = "UILogManagement";
    /** 业务层页面描述（官方目录下的u） */
    public static final String UIBaseConfig = "UIBaseConfig";

    /**
     * Type names must match obj_key exactly; any other value builds a plain UIBaseView.
     */
    public static final String Page = "Page";
    public static final String TextView = "TextView";
    public static final String Button = "Button";
    public static final String ImageView = "ImageView";
    public static final String EditText = "EditText";
    public static final String WebView = "WebView";
    public static final String ListView = "ListView";
    public static final String CountDownProgressView = "CountDownProgressView";
    /** 提示弹窗页（确定、取消按钮带弹窗本身发出点击） */
    public static final String PopWarn = "PopWarn";
}
