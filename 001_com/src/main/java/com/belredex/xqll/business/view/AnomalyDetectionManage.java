/*
 * Binds the shared page open and close logic to the page coded "loding页" and adds no behaviour of
 * its own.
 */
package com.belredex.xqll.business.view;

import com.belredex.xqll.business.view.PageShowManageBase;

/**
 * 异常检测中的等待页（loding页）
 */
public class AnomalyDetectionManage extends PageShowManageBase {
    public static final String objKey = "AnomalyDetectionManage";

    public AnomalyDetectionManage() {
        pageUiCode = "loding页";
    }
}
