/*
 * Tracks the four steps of the no-timely user-data round, which are the IP address and three model
 * downloads. It reports the outcome through getNoTimelyUserDataInitCallBack. The inherited
 * isSendComplete and the local isSendFailed allow at most one callback per round, and
 * initAllStatus resets them.
 */
package com.belredex.xqll.business.controller.noTimely.userData.helper;

import com.belredex.xqll.BelreDexSDK;
import com.belredex.xqll.business.controller.StateMachineBase;
import com.belredex.xqll.business.controller.StateMachineRecords;

/**
 * 非及时用户数据初始化（ip、各类型完成数、任务锁定记录、卡信息下载）：各步骤都成功时回调getNoTimelyUserDataInitCallBack().suc()，有步骤失败时（没有步骤在等待后）回调fail()，每轮只回调一次
 */
public class NoTimelyUserDataStateMachine extends StateMachineBase {
    public final static String objKey = "NoTimelyUserDataStateMachine";

    public static class Flags {
        // ip地址获取完成
        public static String DownloadIpHandle = "DownloadIpHandle";
        // 各类型完成数下载完成
        public static String TaskTypeCountSyncHandle = "TaskTypeCountSyncHandle";
        // 任务锁定记录下载完成
        public static String UserLockRecordSyncHandle = "UserLockRecordSyncHandle";
        // 用户卡信息下载完成
        public static String UserCardInfoSyncHandle = "UserCardInfoSyncHandle";
    }

    /**
     * Set once a failure has been reported in this round and cleared by initAllStatus.
     */
    protected boolean isSendFailed = false;

    @Override
    protected void register() {
        // One record per step. The IP flag is reported by DownloadIpHandle and the others by the
        // sync handles in NoTimelyUserDataBzHandle.
        StateMachineRecords obj;
        obj = new StateMachineRecords();
        obj.setFlag(Flags.DownloadIpHandle);
        stateMachineRecordsObjList.add(obj);
        obj = new StateMachineRecords();
        obj.setFlag(Flags.TaskTypeCountSyncHandle);
        stateMachineRecordsObjList.add(obj);
        obj = new StateMachineRecords();
        obj.setFlag(Flags.UserLockRecordSyncHandle);
        stateMachineRecordsObjList.add(obj);
        obj = new StateMachineRecords();
        obj.setFlag(Flags.UserCardInfoSyncHandle);
        stateMachineRecordsObjList.add(obj);
    }

    @Override
    public void initAllStatus() {
        super.initAllStatus();
        isSendFailed = false;
    }

    @Override
    public void sendCompleteMsg() {
        // A repeated completion in the same round is ignored.
        if (isSendComplete) {
            return;
        }
        isSendComplete = true;
        // The host callback is optional; without it the round still counts as reported.
        if (BelreDexSDK.getInstance().getNoTimelyUserDataInitCallBack() != null) {
            BelreDexSDK.getInstance().getNoTimelyUserDataInitCallBack().suc();
        }
    }

    @Override
    public void sendFailedMsg() {
        // Failure is reported only when isComplete() is true. It is not reported after a success,
        // or after a failure already sent in this round.
        if (!isComplete() || isSendFailed || isSendComplete) {
            return;
        }
        isSendFailed = true;
        if (BelreDexSDK.getInstance().getNoTimelyUserDataInitCallBack() != null) {
            BelreDexSDK.getInstance().getNoTimelyUserDataInitCallBack().fail();
        }
    }
}
