/*
 * Single-method callback that receives the collected device info as one string.
 */
package com.android.point.interfaces;

/**
 * 设备信息回调："oaid,主id,次id,imei..."。
 */
public interface IDeviceInfoCallBack {
    void onDeviceInfo(String deviceInfo);
}
