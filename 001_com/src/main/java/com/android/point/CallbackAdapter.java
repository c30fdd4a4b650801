/*
 * Adapts OaidLoader's three-method callback to the single-method Callback. A loaded OAID passes
 * through unchanged. A failure is logged at debug level and becomes an empty string. onSuccess
 * carries no value and is ignored.
 */
package com.android.point;

/**
 * 把 OAID 请求的结果交给 Callback：失败时给空串，让调用方照常往下走。
 */
public class CallbackAdapter implements OaidLoader.OaidCallback {
    public final Callback callback;

    public CallbackAdapter(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        Logger.log("oaid failure-->" + errorCode + ":" + errorMessage);
        callback.onOaidLoaded("");
    }

    @Override
    public void onOaidLoaded(String oaid) {
        callback.onOaidLoaded(oaid);
    }
}
