/*
 * Reuses the task list view under a separate "more" mode, which has its own list and no-data
 * controls, while row controls come from the mode-free map.
 */
package com.belredex.xqll.business.view;

import com.belredex.xqll.business.controller.listPage.bztool.TaskListData;

import java.util.ArrayList;

/**
 * "更多任务"列表（详情页底部推荐的其他任务）：与任务列表同一行模板，列表为"51星球SDK详情页-更多任务列表"
 */
public class MoreTaskListShowManage extends TaskInfoShowListManage {
    public static final String MODE = "more";

    public MoreTaskListShowManage() {
        // Only the list and no-data codes are registered for this mode, so keys such as
        // noMoreUiCodeKey resolve to the raw key.
        registerCode(MODE, listPageUiCodeKey, "51星球SDK详情页-更多任务列表");
        registerCode(MODE, noDataUiCodeKey, "51星球SDK详情页-更多任务-无数据");
        // Mode-free codes apply to every mode of this object, audit, game and appprogram rows
        // included.
        registerModeCode(modeUiCodeKey, "51星球SDK-右边内容列表模板");
        registerModeCode(iconUiCodeKey, "51星球SDK-右边内容列表模板-任务推荐左侧头像");
        registerModeCode(nameUiCodeKey, "51星球SDK-右边内容列表模板-信息内容层-右侧标题层-任务名称");
        registerModeCode(moneyUiCodeKey, "51星球SDK-右边内容列表模板-信息内容层-右侧标题层-总奖金额");
        registerModeCode(unitUiCodeKey, "51星球SDK-右边内容列表模板-信息内容层-右侧标题层-金额单位");
        registerModeCode(taskDesUiCodeKey, "51星球SDK-右边内容列表模板-任务推荐右侧内容层-任务描述");
        setUseModeKey(MODE);
    }

    /**
     * 显示这些任务（替换原有的行）
     */
    public void showList(ArrayList<TaskListData> dataList) {
        // The mode is reset first because clearList and addData act on whatever mode is current.
        setUseModeKey(MODE);
        clearList();
        addData(dataList);
        // addData skips rows it cannot add, so the no-data marker depends on the input size, not
        // on the rows actually shown.
        if (dataList.isEmpty()) {
            showNoData();
        } else {
            hideNoData();
        }
    }
}
