/*
 * Stage list for the earning task detail page. Each JSON item fills a name control and a money
 * control, and the money gets "元" appended.
 */
package com.belredex.xqll.business.view.serviceProcess.cplTaskDetailPageManage;

import com.belredex.xqll.business.view.suspendedWindowFactory.WindowListViewBase;

/**
 * 赚钱任务详情页的阶段奖励（列表项字段：name,money）
 */
public class CPLTaskStageListManage extends WindowListViewBase {
    public static final String objKey = "CPLTaskStageListManage";

    public CPLTaskStageListManage() {
        listUiCode = "赚钱任务详情页-阶段列表";
        modeUiCode = "赚钱任务阶段模板";
        fieldNames = new String[]{"name","money"};
        fieldUiCodes = new String[]{"赚钱任务阶段模板-名称","赚钱任务阶段模板-金额"};
    }
}
