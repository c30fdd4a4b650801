/*
 * Writes the recommend page's reward amount and claim-state text. setAwardState derives both the
 * state label and the claim button's visibility from one flag.
 */
package com.belredex.xqll.business.view.serviceProcess.platformRecommend;

import com.belredex.xqll.business.view.PageShowManageBase;

/**
 * 平台推荐页：推荐奖励金额和领取状态
 */
public class PlatformRecommendPageManage extends PageShowManageBase {
    public static final String objKey = "PlatformRecommendPageManage";

    public PlatformRecommendPageManage() {
        pageUiCode = "平台推荐页";
    }

    public void setMoney(String text) {
        setText("平台推荐页-奖励金额", text);
    }

    public void setState(String text) {
        setText("平台推荐页-领取状态", text);
    }

    /**
     * 领取状态：已领取时关闭领取按钮，显示"已领取"
     */
    public void setAwardState(boolean isGet) {
        // For example, isGet true writes "已领取" and hides the button, while false writes "未领取" and
        // shows it.
        setState(isGet ? "已领取" : "未领取");
        show("平台推荐页-领取按钮", !isGet);
    }
}
