/*
 * Tracks the four steps of the no-timely config round, one record per flag. It reports the outcome
 * to the host through getNoTimelyInitCallBack. isSendComplete, which is inherited, and
 * isSendFailed keep the callback from firing twice. initAllStatus clears both guards so the next
 * round can report again.
 */
package com.belredex.xqll.business.controller.noTimely.config.helper;

import com.belredex.xqll.BelreDexSDK;
import com.belredex.xqll.business.controller.StateMachineBase;
import com.belredex.xqll.business.controller.StateMachineRecords;

/**
 * 非及时配置初始化（解锁、任务锁定、厂商、任务管控配置下载）：各步骤都成功时回调getNoTimelyInitCallBack().suc()，有步骤失败时（没有步骤在等待后）回调fail()，每轮只回调一次
 */
public class NoTimelyStateMachine extends StateMachineBase {
    public final static String objKey = "NoTimelyStateMachine";

    public static class Flags {
        // 解锁配置下载完成
        public static String UnlockConfigSyncHandle = "UnlockConfigSyncHandle";
        // 任务锁定配置下载完成
        public static String TaskLockingConfigSyncHandle = "TaskLockingConfigSyncHandle";
        // 厂商配置下载完成
        public static String SdkVendorConfigSyncHandle = "SdkVendorConfigSyncHandle";
        // 任务管控配置下载完成
        public static String TaskControlConfigSyncHandle = "TaskControlConfigSyncHandle";
    }

    /**
     * Set once a failure has been reported in this round and cleared by initAllStatus.
     */
    protected boolean isSendFailed = false;

    @Override
    protected void register() {
        // One record per step. The flag strings must equal those the sync handles in
        // NoTimelyBzHandle report.
        StateMachineRecords obj;
        obj = new StateMachineRecords();
        obj.setFlag(Flags.UnlockConfigSyncHandle);
        stateMachineRecordsObjList.add(obj);
        obj = new StateMachineRecords();
        obj.setFlag(Flags.TaskLockingConfigSyncHandle);
        stateMachineRecordsObjList.add(obj);
        obj = new StateMachineRecords();
        obj.setFlag(Flags.SdkVendorConfigSyncHandle);
        stateMachineRecordsObjList.add(obj);
        obj = new StateMachineRecords();
        obj.setFlag(Flags.TaskControlConfigSyncHandle);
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
        if (BelreDexSDK.getInstance().getNoTimelyInitCallBack() != null) {
            BelreDexSDK.getInstance().getNoTimelyInitCallBack().suc();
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
        if (BelreDexSDK.getInstance().getNoTimelyInitCallBack() != null) {
            BelreDexSDK.getInstance().getNoTimelyInitCallBack().fail();
        }
    }
}
