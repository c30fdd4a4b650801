/*
 * Schedules one delayed query asking the server whether the rewards for a list of order keys have
 * arrived. startGet sets up a timer tool whose callback calls requestState. requestState sends the
 * user id and the joined order keys as a free-use download, with ID_CARD as the receiver.
 */
package com.frame.abs.business.controller.v6.taskAwardPage.bztool;

import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.model.tool.DataSynchronizer;
import com.frame.abs.business.model.tool.MFreeDataSynchronizer;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.TimerTool;

import java.util.ArrayList;

/**
 * 奖励到账查询（工厂键"RewardAlreadyTool"）：领取成功后隔一段时间向服务器查一次这些订单的奖励是否已到账
 * （TaskManage/getRewardAlreadyState，回执标识"RewardAlreadyTool"）。
 */
public class RewardAlreadyTool extends ToolsObjectBase {
    public static final String ID_CARD = "RewardAlreadyTool";
    /**
     * setOrderKeyList replaces this reference instead of copying the list, so later edits to the
     * caller's list show up in the next request.
     */
    protected ArrayList<String> orderKeyList = new ArrayList<>();

    public void setOrderKeyList(ArrayList<String> orderKeyList) {
        this.orderKeyList = orderKeyList;
    }

    public ArrayList<String> getOrderKeyList() {
        return orderKeyList;
    }

    /**
     * 开始查询
     * @param intervalSecond 间隔秒数（不大于0时立即查）
     */
    public void startGet(long intervalSecond) {
        // The timer is looked up under FrameKeyDefine.TimerTool plus this class's suffix, so
        // repeated calls reuse and reconfigure the timer stored under that key.
        TimerTool timer = (TimerTool) Factoray.getInstance().getTool(FrameKeyDefine.TimerTool + "_RewardAlreadyTool");
        // The timer is closed first, and only then are its delay, run count and callback replaced.
        timer.closeTimer();
        // Seconds become milliseconds: 3 gives 3000, and -2 is clamped to 0.
        timer.setDelyTime((int) Math.max(0, intervalSecond * 1000));
        // One run, so each startGet leads to at most one query.
        timer.setRunCount(1);
        timer.setCallBack(new TimerTool.TimerCallback() {
            @Override
            public void onTimer(String key, int iCount) {
                requestState();
            }
        });
        timer.openTimer();
    }

    protected void requestState() {
        DataSynchronizer dataSynchronizer = (DataSynchronizer) Factoray.getInstance().getTool("DataSynchronizer");
        MFreeDataSynchronizer freeDataSynchronizer = (MFreeDataSynchronizer) dataSynchronizer.getDataSyncObj("DataSyncModelFreeUse");
        PersonInfoRecord personInfoObj = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
        java.util.HashMap<String, String> param = new java.util.HashMap<>();
        param.put("userId", personInfoObj.getUserId());
        // For example, keys ["a","b"] become "a,b", and an empty list sends "".
        param.put("orderKeyList", String.join(",", orderKeyList));
        freeDataSynchronizer.startSyn("TaskManage", "getRewardAlreadyState", "download", ID_CARD, param);
    }
}
