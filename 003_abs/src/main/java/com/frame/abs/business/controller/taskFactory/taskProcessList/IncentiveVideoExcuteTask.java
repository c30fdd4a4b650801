/*
 * Runs a reward-video task. Showing the task page keys the video to the task id and asks the video
 * page manager to show the ad. A reward-verify message for that key sets the watched flag. A later
 * close message for the same key submits completion only when the flag is set, and messages not
 * claimed here go to the base class.
 */
package com.frame.abs.business.controller.taskFactory.taskProcessList;

import com.frame.abs.business.view.CSJRewardVideoPageManage;
import com.frame.abs.frame.base.Factoray;

/**
 * 激励视频类型执行任务处理类
 */
public class IncentiveVideoExcuteTask extends ExcuteTaskBase {
    /**
     * This stays null until taskMainPageShow runs. id.equals(null) is false, so neither handler
     * matches before then.
     */
    private String videoObjKey; // 激励视频唯一标识
    private boolean videoWatchState = false; // 激励视频观看状态(true:已观看完成,false:未完成)

    /**
     * 消息接收处理
     */
    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        boolean isHandle = false;
        if (!isHandle) {
            isHandle = IncentiveVideoResultHandle(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = IncentiveVideoCloseHandle(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = super.receiveMsg(id, msg, parameter);
        }
        return isHandle;
    }


    /**
     * 激励视频观看结果处理
     */
    protected boolean IncentiveVideoResultHandle(String id, String msg, Object parameter) {
        boolean isHandle = false;
        if (id.equals(videoObjKey) && msg.equals("CSJ_J_AD_REWARD_VERIFY")) {
            videoWatchState = true;
            isHandle = true;
        }
        return isHandle;
    }

    /**
     * 激励视频关闭处理
     */
    protected boolean IncentiveVideoCloseHandle(String id, String msg, Object parameter) {
        boolean isHandle = false;
        // A close that arrives without a prior reward-verify is not claimed and passes on to the
        // base class.
        if (id.equals(videoObjKey) && msg.equals("CSJ_J_AD_CLOSE") && videoWatchState) {
            sendTaskCompleteRqeustHandleMsg();
            isHandle = true;
        }
        return isHandle;
    }


    @Override
    protected void taskMainPageShow() {
        CSJRewardVideoPageManage csjRewardVideoPageManage = (CSJRewardVideoPageManage) Factoray.getInstance().getBussiness("CSJRewardVideoPageManage");
        // The video key equals the task id, which ties the video's messages to this task.
        videoObjKey = taskId;
        csjRewardVideoPageManage.setObjKey(videoObjKey);
        csjRewardVideoPageManage.showCSJRewardVideoAD();
    }

    @Override
    protected void currentTaskCompleteHandle() {
        super.currentTaskCompleteHandle();
    }


}
