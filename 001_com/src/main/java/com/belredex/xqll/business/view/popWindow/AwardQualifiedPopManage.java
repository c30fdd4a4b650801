/*
 * Sets the page code to the award-qualified popup and writes its money and description texts into
 * two fixed controls.
 */
package com.belredex.xqll.business.view.popWindow;

import com.belredex.xqll.business.view.PageShowManageBase;

/**
 * 奖励达标弹窗：达标的奖励金额
 */
public class AwardQualifiedPopManage extends PageShowManageBase {
    public static final String objKey = "AwardQualifiedPopManage";

    public AwardQualifiedPopManage() {
        pageUiCode = "奖励达标弹窗";
    }

    public void setMoney(String money) {
        setText("奖励达标弹窗-奖励金额", money);
    }

    public void setDes(String des) {
        setText("奖励达标弹窗-描述", des);
    }
}
