/*
 * Limits the shared can-play detection to the "list" key and treats tasks whose type flag is the
 * bronze value as needing bronze first.
 */
package com.belredex.xqll.business.controller.taskCanPlayDetectionManage.helper.component;

import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;

/**
 * 列表（key为"list"或空）的任务可玩检测：列表点击、BelreDexSDK.isTaskPlayState发起，
 * 结果TaskCanPlayDetectionEndMsg发给检测标识
 */
public class ListTaskCanPlayDetectionHandle extends TaskCanPlayDetectionHandleBase {

    @Override
    protected boolean isHandle(String key) {
        return key.equals("list");
    }

    /**
     * 铜牌任务要铜牌解锁后才能做
     */
    @Override
    public boolean isHaveBronze(TaskBase taskObj) {
        return taskObj.getTaskTypeFlags().equals("铜牌");
    }
}
