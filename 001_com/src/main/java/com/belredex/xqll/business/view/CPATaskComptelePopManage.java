/*
 * Task-complete popup view: sets the tip text and shows or closes the calendar button through the
 * page base helpers.
 */
package com.belredex.xqll.business.view;

import com.belredex.xqll.business.view.PageShowManageBase;

/**
 * CPA任务完成提示弹窗：今天的阶段已完成，提示明天再来（可加日历提醒）
 */
public class CPATaskComptelePopManage extends PageShowManageBase {
    public static final String objKey = "CPATaskComptelePopManage";

    public CPATaskComptelePopManage() {
        pageUiCode = "CPA任务完成提示弹窗";
    }

    public void setTips(String tips) {
        setText("CPA任务完成提示弹窗-提示", tips);
    }

    /** 是否显示“添加日历提醒”按钮 */
    public void setCalendarShow(boolean isShow) {
        show("CPA任务完成提示弹窗-添加日历按钮", isShow);
    }
}
