/*
 * Sets the page code to the earning task detail page and writes its title, reward amount and
 * description, each setter writing one fixed text control.
 */
package com.belredex.xqll.business.view.serviceProcess.cplTaskDetailPageManage;

import com.belredex.xqll.business.view.PageShowManageBase;

/**
 * 服务进程的赚钱（CPL）任务详情页：任务名、总奖励、任务说明
 */
public class CPLPageManage extends PageShowManageBase {
    public static final String objKey = "CPLTaskPageManage";

    public CPLPageManage() {
        pageUiCode = "赚钱任务详情页";
    }

    public void setTitle(String text) {
        setText("赚钱任务详情页-标题", text);
    }

    public void setMoney(String text) {
        setText("赚钱任务详情页-奖励金额", text);
    }

    public void setDes(String text) {
        setText("赚钱任务详情页-说明", text);
    }
}
