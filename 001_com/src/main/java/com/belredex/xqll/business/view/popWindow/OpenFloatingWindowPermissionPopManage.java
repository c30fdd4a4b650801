/*
 * Sets the page code to the floating-window permission popup and writes its tip text through the
 * inherited setText.
 */
package com.belredex.xqll.business.view.popWindow;

import com.belredex.xqll.business.view.PageShowManageBase;

/**
 * 开启悬浮窗权限弹窗：开始任务前没有悬浮窗权限时打开
 */
public class OpenFloatingWindowPermissionPopManage extends PageShowManageBase {
    public static final String objKey = "OpenFloatingWindowPermissionPopManage";

    public OpenFloatingWindowPermissionPopManage() {
        pageUiCode = "开启悬浮窗权限弹窗";
    }

    public void setTips(String tips) {
        setText("开启悬浮窗权限弹窗-提示", tips);
    }
}
