/*
 * Holds the integrating app's callback and the event codes passed to it. getCode maps each
 * callback message name to its code, from 10001 to 10013, and returns 0 for any other name.
 * sendCallBackMsg forwards a code and text to the stored callback, turning a null text into an
 * empty string. Without a callback set, events are dropped and the call returns false.
 */
package com.belredex.xqll.business.controller.callBack.bztool;

import com.belredex.xqll.BelreDexCallBack;
import com.belredex.xqll.frame.base.ToolsObjectBase;

/**
 * 接入方回调（BelreDexSDK.setCallBack）：SDK事件以"CallBack*Msg"发给"CallBackMsgId"，
 * 由CallBackMsgHandle按消息换成事件码交给这里；初始化失败直接以10002回调
 */
public class CallBackManage extends ToolsObjectBase {
    /** 初始化成功 */
    public static final int INIT_SUC = 10001;
    /** 初始化失败（媒体信息缺失、校验不通过等） */
    public static final int INIT_FAIL = 10002;
    /** 任务完成，msg为[TaskAwardOrderInfo]的JSON */
    public static final int TASK_COMPLETE = 10003;
    /** 任务可玩检测结束，msg为{taskObjKey,result,errorMsg} */
    public static final int TASK_CAN_PLAY_DETECTION_END = 10004;
    /** 审核任务图标下载完成，msg为objKey列表的JSON */
    public static final int AUDIT_ICON_DOWNLOAD_FINISH = 10005;
    /**
     * Icon download finished for game tasks.
     */
    public static final int GAME_ICON_DOWNLOAD_FINISH = 10006;
    /**
     * Icon download finished for APPPROGRAM tasks.
     */
    public static final int APPPROGRAM_ICON_DOWNLOAD_FINISH = 10007;
    /**
     * Icon download finished for all task types.
     */
    public static final int ALL_TYPE_ICON_DOWNLOAD_FINISH = 10008;
    /** 防作弊数据上传完成 */
    public static final int ANTI_CHEATING_COMPLETE = 10009;
    /** 领取类任务获取完成 */
    public static final int GAIN_TASK_GET_COMPLETE = 10010;
    /** 推荐任务检测完成，msg为可做的推荐任务objKey，没有时空串 */
    public static final int RECOMMEND_TASK_COMPLETE = 10011;
    /** 快捷开始任务结果，msg为{state,msg}（state "0"成功） */
    public static final int TASK_SHORTCUT_START = 10012;
    /** 快捷完成任务结果，msg为{state,msg}（state "0"成功） */
    public static final int TASK_SHORTCUT_COMPLETE = 10013;

    /**
     * Null until setCallBack is called; sendCallBackMsg checks it on each call.
     */
    protected BelreDexCallBack callBack;

    public void setCallBack(BelreDexCallBack callBack) {
        this.callBack = callBack;
    }

    public BelreDexCallBack getCallBack() {
        return callBack;
    }

    /**
     * 回调接入方；没有设置回调时不做事，返回false
     */
    public boolean sendCallBackMsg(int code, String msg) {
        if (callBack == null) {
            return false;
        }
        // The callback runs on the calling thread, inside sendCallBackMsg.
        callBack.onCallBack(code, msg == null ? "" : msg);
        return true;
    }

    /**
     * 回调消息对应的事件码，不是回调消息时为0
     */
    public static int getCode(String msgKey) {
        switch (msgKey) {
            case "CallBackInitSucMsg":
                return INIT_SUC;
            case "CallBackInitFailMsg":
                return INIT_FAIL;
            case "CallBackTaskCompleteMsg":
                return TASK_COMPLETE;
            case "CallBackTaskCanPlayDetectionEndMsg":
                return TASK_CAN_PLAY_DETECTION_END;
            case "CallBackAuditTaskIconDownloadFinishMsg":
                return AUDIT_ICON_DOWNLOAD_FINISH;
            case "CallBackGameTaskIconDownloadFinishMsg":
                return GAME_ICON_DOWNLOAD_FINISH;
            case "CallBackAppprogramTaskIconDownloadFinishMsg":
                return APPPROGRAM_ICON_DOWNLOAD_FINISH;
            case "CallBackAllTypeTaskIconDownloadFinishMsg":
                return ALL_TYPE_ICON_DOWNLOAD_FINISH;
            case "CallBackAnticheatingCompleteMsg":
                return ANTI_CHEATING_COMPLETE;
            case "CallBackGainTaskGetCompleteMsg":
                return GAIN_TASK_GET_COMPLETE;
            // The recommend-task event uses a name that does not start with CallBack, so senders
            // must use exactly this key to get 10011.
            case "GetTaskCompleteCallBackMsg":
                return RECOMMEND_TASK_COMPLETE;
            case "CallBackTaskShortcutExecuteStartCallBackMsg":
                return TASK_SHORTCUT_START;
            case "CallBackTaskShortcutExecuteCompleteCallBackMsg":
                return TASK_SHORTCUT_COMPLETE;
            default:
                // The value 0 lets a caller tell that a message name is not a callback event.
                return 0;
        }
    }
}
