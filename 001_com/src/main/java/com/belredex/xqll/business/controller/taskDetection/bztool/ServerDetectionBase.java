/*
 * Holds the task and callback for asynchronous server checks. Subclasses send their requests in
 * startDetection, claim their own replies in receiveMsg, and report through the callback once
 * every reply is in.
 */
package com.belredex.xqll.business.controller.taskDetection.bztool;

import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;

/**
 * 服务器检测基类：发出请求，收到全部回复后调用detectionCallBack.complete(结果, 错误)
 */
public abstract class ServerDetectionBase {
    protected TaskBase taskBase;
    protected TaskDetectionBase.DetectionCallBack detectionCallBack;
    /** 第一个错误；空表示通过 */
    protected String error = "";

    public ServerDetectionBase(TaskBase taskBase, TaskDetectionBase.DetectionCallBack detectionCallBack) {
        this.taskBase = taskBase;
        this.detectionCallBack = detectionCallBack;
    }

    public abstract void startDetection();

    /** 数据同步的回复；是本检测的请求返回true */
    public abstract boolean receiveMsg(String idCard, String msgName, Object param);

    public String getError() {
        return error;
    }
}
