/*
 * Sets the page code to the network error page and writes its explanation text into one fixed
 * control.
 */
package com.belredex.xqll.business.view.serviceProcess.networkExceptionResultManage;

import com.belredex.xqll.business.view.PageShowManageBase;

/**
 * 网络异常结果页：显示异常说明，点重试按钮（网络异常页-重试按钮）重新发起
 */
public class NetworkExceptionResultPageManage extends PageShowManageBase {
    public static final String objKey = "NetworkExceptionResultPageManage";

    public NetworkExceptionResultPageManage() {
        pageUiCode = "网络异常页";
    }

    public void setTips(String text) {
        setText("网络异常页-说明", text);
    }
}
