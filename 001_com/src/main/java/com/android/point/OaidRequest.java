/*
 * Callback for the first OAID request, which goes through MSA. A loaded OAID goes straight to the
 * adapter. A failure starts the vendor-provider fallback and the timeout.
 */
package com.android.point;

import android.content.Context;

/**
 * MSA 请求的回调：取到即交出；MSA 失败或超时则改走厂商接口，再等 3 秒，仍无结果时给空串。
 */
public class OaidRequest implements OaidLoader.OaidCallback {
    public final OaidLoader loader;
    public final OaidLoader.OaidCallback adapter;
    public final Context context;

    public OaidRequest(OaidLoader loader, OaidLoader.OaidCallback adapter, Context context) {
        this.loader = loader;
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public void onSuccess() {
        Logger.log("oaid request accepted");
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        Logger.log("msa failure-->" + errorCode + ":" + errorMessage);
        // Runs the vendor fallback with the same adapter, so whichever source answers reaches the
        // same final Callback.
        OaidLoader.requestOaid(loader, context, adapter);
        // Scheduled after the fallback starts, so the caller still gets an answer if no vendor
        // service ever replies.
        DeviceIdHelper.scheduleTimeout();
    }

    @Override
    public void onOaidLoaded(String oaid) {
        adapter.onOaidLoaded(oaid);
    }
}
