/*
 * Sets the page code to the incentive task detail page and writes its title, reward amount and
 * description, each setter writing one fixed text control.
 */
package com.belredex.xqll.business.view.serviceProcess.cpaTaskDetailPageManage;

import com.belredex.xqll.business.view.PageShowManageBase;

/**
 * 服务进程的激励（CPA）任务详情页：任务名、奖励金额、任务说明
 */
public class CPAPageManage extends PageShowManageBase {
    public static final String objKey = "CPATaskPageManage";

    public CPAPageManage() {
        pageUiCode = "激励任务详情页";
    }

    public void setTitle(String text) {
        setText("激励任务详情页-标题", text);
    }

    public void setMoney(String text) {
        setText("激励任务详情页-奖励金额", text);
    }

    public void setDes(String text) {
        setText("激励任务详情页-说明", text);
    }
}
