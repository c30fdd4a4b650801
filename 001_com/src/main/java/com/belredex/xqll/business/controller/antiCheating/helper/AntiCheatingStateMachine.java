/*
 * Tracks the two list downloads as records and reports the outcome through the SDK's init
 * callback. sendCompleteMsg and sendFailedMsg both check the sent flags, so only the first outcome
 * of a round is reported. initAllStatus clears the failure flag along with the base state to begin
 * a new round.
 */
package com.belredex.xqll.business.controller.antiCheating.helper;

import com.belredex.xqll.BelreDexSDK;
import com.belredex.xqll.business.controller.StateMachineBase;
import com.belredex.xqll.business.controller.StateMachineRecords;

/**
 * 防作弊初始化（黑名单、不上传名单下载）：各步骤都成功时回调getAntiCheatingInitCallBack().suc()，有步骤失败时（没有步骤在等待后）回调fail()，每轮只回调一次
 */
public class AntiCheatingStateMachine extends StateMachineBase {
    public final static String objKey = "AntiCheatingStateMachine";

    public static class Flags {
        // 不通过应用名单下载完成
        public static String NoPassSoftInfoSyncHandle = "NoPassSoftInfoSyncHandle";
        // 不上传应用名单下载完成
        public static String NoUploadSoftInfoSyncHandle = "NoUploadSoftInfoSyncHandle";
    }

    protected boolean isSendFailed = false;

    @Override
    protected void register() {
        // Each record starts in the waitting status from StateMachineRecords, and the records are
        // added in this order.
        StateMachineRecords obj;
        obj = new StateMachineRecords();
        obj.setFlag(Flags.NoPassSoftInfoSyncHandle);
        stateMachineRecordsObjList.add(obj);
        obj = new StateMachineRecords();
        obj.setFlag(Flags.NoUploadSoftInfoSyncHandle);
        stateMachineRecordsObjList.add(obj);
    }

    @Override
    public void initAllStatus() {
        super.initAllStatus();
        isSendFailed = false;
    }

    @Override
    public void sendCompleteMsg() {
        if (isSendComplete) {
            return;
        }
        isSendComplete = true;
        // A missing callback is skipped, but the complete flag is already set, so a callback
        // registered later gets no outcome for this round.
        if (BelreDexSDK.getInstance().getAntiCheatingInitCallBack() != null) {
            BelreDexSDK.getInstance().getAntiCheatingInitCallBack().suc();
        }
    }

    @Override
    public void sendFailedMsg() {
        // Nothing is reported while isComplete() is false, or after a failure or a success was
        // already sent.
        if (!isComplete() || isSendFailed || isSendComplete) {
            return;
        }
        isSendFailed = true;
        if (BelreDexSDK.getInstance().getAntiCheatingInitCallBack() != null) {
            BelreDexSDK.getInstance().getAntiCheatingInitCallBack().fail();
        }
    }
}
