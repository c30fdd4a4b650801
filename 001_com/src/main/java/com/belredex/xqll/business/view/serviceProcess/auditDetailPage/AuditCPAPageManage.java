/*
 * Sets the page code to the audit task detail page and writes its title, reward amount and
 * description, each setter writing one fixed text control.
 */
package com.belredex.xqll.business.view.serviceProcess.auditDetailPage;

import com.belredex.xqll.business.view.PageShowManageBase;

/**
 * 服务进程的审核任务详情页：任务名、奖励金额、任务说明
 */
public class AuditCPAPageManage extends PageShowManageBase {
    public static final String objKey = "AuditCpaTaskPageManage";

    public AuditCPAPageManage() {
        pageUiCode = "审核任务详情页";
    }

    public void setTitle(String text) {
        setText("审核任务详情页-标题", text);
    }

    public void setMoney(String text) {
        setText("审核任务详情页-奖励金额", text);
    }

    public void setDes(String text) {
        setText("审核任务详情页-说明", text);
    }
}
