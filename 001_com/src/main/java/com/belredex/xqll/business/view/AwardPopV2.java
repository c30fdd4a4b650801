/*
 * Reward popup view: opens by its page code and writes money and description into two text
 * controls, with null becoming empty text.
 */
package com.belredex.xqll.business.view;

import com.belredex.xqll.business.view.PageShowManageBase;

/**
 * 奖励弹窗（第二版）：获得的奖励金额与说明
 */
public class AwardPopV2 extends PageShowManageBase {
    public static final String objKey = "AwardPopV2";

    public AwardPopV2() {
        pageUiCode = "奖励弹窗";
    }

    public void setMoney(String money) {
        setText("奖励弹窗-奖励金额", money);
    }

    public void setDes(String des) {
        setText("奖励弹窗-描述", des);
    }
}
