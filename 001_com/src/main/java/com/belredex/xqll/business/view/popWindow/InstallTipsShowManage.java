/*
 * Sets the page code to the install-tips popup and writes its single tip text control.
 */
package com.belredex.xqll.business.view.popWindow;

import com.belredex.xqll.business.view.PageShowManageBase;

/**
 * 安装提示弹窗：提示用户安装已下载的应用
 */
public class InstallTipsShowManage extends PageShowManageBase {
    public static final String objKey = "InstallTipsShowManage";

    public InstallTipsShowManage() {
        pageUiCode = "安装提示弹窗";
    }

    public void setTips(String tips) {
        setText("安装提示弹窗-提示", tips);
    }
}
