/*
 * Sets the progress popup's page code, its title text and a percent label built from an int.
 */
package com.belredex.xqll.business.view.popWindow;

import com.belredex.xqll.business.view.PageShowManageBase;

/**
 * 进度弹窗：下载等耗时操作的进度（0..100）
 */
public class ProgressPopManage extends PageShowManageBase {
    public static final String objKey = "ProgressPopManage";

    public ProgressPopManage() {
        pageUiCode = "进度弹窗";
    }

    public void setProgress(int progress) {
        // Clamps the value into 0..100 before formatting. For example, 130 shows "100%", -5 shows
        // "0%" and 42 shows "42%".
        int value = Math.max(0, Math.min(100, progress));
        setText("进度弹窗-进度", value + "%");
    }

    public void setTitle(String title) {
        setText("进度弹窗-标题", title);
    }
}
