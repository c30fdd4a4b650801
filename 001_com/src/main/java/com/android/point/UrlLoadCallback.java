/*
 * Receives the collected device info, builds a signed offer-wall URL from it and loads that URL
 * through RewardPointView.runOnView.
 */
package com.android.point;

import android.text.TextUtils;

import com.android.point.widget.RewardPointView;

import java.security.MessageDigest;

/**
 * 设备信息到手后拼出积分墙地址并打开：HOST?参数，签名为 md5(appId+userId+deviceId+timestamp+appKey)；
 * 没有用户 id 时为游客页（type=2）。页面类型和 aid 跟在参数后面。
 */
public class UrlLoadCallback extends PermissionChecker.Callback {
    public final RewardPointView view;

    public UrlLoadCallback(RewardPointView view) {
        this.view = view;
    }

    @Override
    public void onDeviceInfo(String deviceInfo) {
        String hostDeviceId = SdkConfig2.getInstance().deviceId;
        // A device id set by the host wins; only when it is empty is the collected device info
        // string used instead.
        String deviceId = TextUtils.isEmpty(hostDeviceId) ? deviceInfo : hostDeviceId;
        String userId = RewardPointView.userIdOf(view);
        // Seconds, not milliseconds. The same value is both signed and sent, so the two must stay
        // identical.
        long timestamp = System.currentTimeMillis() / 1000;
        String sign = sign(SdkConfig.getInstance().getAppId(), userId, deviceId, timestamp, SdkConfig.getInstance().getAppKey());
        final String url = RewardPointView.HOST + "?"
                + RewardPointView.buildRequestParams(view, userId == null ? "2" : "1", userId, deviceId, timestamp, sign, view.imei)
                + "&action=" + view.action + (TextUtils.isEmpty(view.aid) ? "" : "&aid=" + view.aid);
        RewardPointView.runOnView(view, new Runnable() {
            @Override
            public void run() {
                RewardPointView.loadUrl(view, url);
            }
        });
    }

    public static String sign(String appId, String userId, String deviceId, long timestamp, String appKey) {
        // A null userId adds nothing, while a null appId, deviceId or appKey appends the text
        // "null" through string concatenation.
        String text = appId + (userId == null ? "" : userId) + deviceId + timestamp + appKey;
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // Each digest byte becomes two lowercase hex digits, giving 32 characters. A
                // negative byte prints unsigned, so -1 gives "ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // An encoding or algorithm failure yields an empty signature rather than an exception.
            return "";
        }
    }
}
