/*
 * Writes the account, server and progress texts on the earning task detail page. pageUiCode is the
 * same page code that CPLPageManage uses, so both classes point at one page.
 */
package com.belredex.xqll.business.view.serviceProcess.cplTaskDetailPageManage;

import com.belredex.xqll.business.view.PageShowManageBase;

/**
 * 赚钱任务详情页的用户信息区：游戏账号、区服、当前进度
 */
public class CPLUserInfoManage extends PageShowManageBase {
    public static final String objKey = "CPLUserInfoManage";

    public CPLUserInfoManage() {
        pageUiCode = "赚钱任务详情页";
    }

    public void setAccount(String text) {
        setText("赚钱任务详情页-用户账号", text);
    }

    public void setServer(String text) {
        setText("赚钱任务详情页-用户区服", text);
    }

    public void setProgress(String text) {
        setText("赚钱任务详情页-用户进度", text);
    }
}
