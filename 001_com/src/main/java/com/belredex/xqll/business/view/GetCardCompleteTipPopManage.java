/*
 * Card-complete popup view: opens by its page code and writes the card name into its one text
 * control.
 */
package com.belredex.xqll.business.view;

import com.belredex.xqll.business.view.PageShowManageBase;

/**
 * 领卡完成的提示弹窗：领到的卡名
 */
public class GetCardCompleteTipPopManage extends PageShowManageBase {
    public static final String objKey = "GetCardCompleteTipPopManage";

    public GetCardCompleteTipPopManage() {
        pageUiCode = "领卡完成提示弹窗";
    }

    public void setCardName(String text) {
        setText("领卡完成提示弹窗-卡名", text);
    }
}
