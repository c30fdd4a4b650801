/*
 * Single-method listener the host implements to receive SDK events as an int code and a text
 * payload.
 */
package com.belredex.xqll;

/**
 * 接入方的SDK事件回调：code为事件码（如10002媒体信息校验失败），msg为说明或JSON内容
 */
public interface BelreDexCallBack {
    void onCallBack(int code, String msg);
}
