package com.android.point;

/**
 * 厂商接口取 OAID 的结果。
 */
public interface IdCallback {
    void onSuccess(String oaid);

    void onError(Throwable e);
}
