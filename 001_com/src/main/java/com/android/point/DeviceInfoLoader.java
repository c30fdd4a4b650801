/*
 * Builds a comma-separated device identifier string and hands it to a wrapped callback. When
 * onDeviceInfo fires, it reuses a value cached in SdkConfig2 or in preferences if one exists.
 * Otherwise it joins the OAID, two ids from DeviceIdHelper and, with phone-state permission, the
 * telephony ids, then drops empty and "null" pieces. The result is cached only when the
 * platform-specific source succeeded, and the delegate receives it in either case.
 */
package com.android.point;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class DeviceInfoLoader extends PermissionChecker.Callback {

    /**
     * Receives the final string; when this is null, onDeviceInfo does nothing at all, including no
     * caching.
     */
    public final PermissionChecker.Callback delegate;
    public final Context context;

    public DeviceInfoLoader(PermissionChecker checker, PermissionChecker.Callback callback, Context applicationContext) {
        this.delegate = callback;
        this.context = applicationContext;
    }

    @Override
    public void onDeviceInfo(String deviceInfo) {

        if (delegate != null) {
            SdkConfig2 config = SdkConfig2.getInstance();
            // Memory cache first, then the persisted preference; a non-empty value from either
            // skips all id collection below.
            if (TextUtils.isEmpty(config.deviceInfo)) {
                config.deviceInfo = PrefsHelper.getInstance().getString("did_s", null);
            }
            String info = config.deviceInfo;
            if (TextUtils.isEmpty(info)) {
                StringBuilder builder = new StringBuilder();
                String oaid = SdkConfig2.getInstance().getOaid();
                if (!TextUtils.isEmpty(oaid)) {
                    builder.append(oaid);
                }
                // A separator is added whenever anything precedes, so an empty OAID with ids "A"
                // and "B" gives "A,B". A null id is appended by StringBuilder as the text null,
                // and the cleanup loop removes it.
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(DeviceIdHelper.getPrimaryId());
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(DeviceIdHelper.getSecondaryId());

                boolean phoneStateRead = true;
                if (PermissionChecker.getInstance().isGranted(context, Manifest.permission.READ_PHONE_STATE)
                        && PermissionChecker.getInstance().isRuntimeGranted(context, Manifest.permission.READ_PHONE_STATE)) {
                    try {
                        TelephonyManager telephonyManager =
                                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        // Number of SIM slots to query: the slot count on API 23 and later, the
                        // active subscription count on API 22, and a single slot before that.
                        int phoneCount = Build.VERSION.SDK_INT >= 23 ? telephonyManager.getPhoneCount()
                                : Build.VERSION.SDK_INT >= 22
                                ? SubscriptionManager.from(context).getActiveSubscriptionInfoCount() : 1;
                        String separator = "";
                        if (Build.VERSION.SDK_INT >= 23) {
                            String ids = DeviceIdHelper.readDeviceIds(context, telephonyManager, phoneCount);
                            if (!TextUtils.isEmpty(ids)) {
                                if (builder.length() > 0) {
                                    separator = ",";
                                }
                                builder.append(separator);
                                builder.append(ids);
                            }
                        } else {
                            String imei = telephonyManager.getDeviceId();
                            if (IdValidator.isValid(imei)) {
                                if (builder.length() > 0) {
                                    separator = ",";
                                }
                                builder.append(separator);
                                builder.append(imei);
                            }
                        }
                    } catch (Throwable e) {
                        // Any failure here, including a permission lost between the check and the
                        // call, counts as an unread phone state, which blocks caching below API
                        // 29.
                        e.printStackTrace();
                        phoneStateRead = false;
                    }
                } else {
                    phoneStateRead = false;
                }

                info = builder.toString();
                // 去掉空值和 "null" 片段
                if (!TextUtils.isEmpty(info)) {
                    StringBuilder cleaned = new StringBuilder();
                    // Example: "O,,null,B" splits into O, an empty piece, null and B, and is
                    // rejoined as "O,B".
                    String[] parts = info.split(",");
                    for (int i = 0; i < parts.length; i++) {
                        String part = parts[i];
                        if (part != null && !TextUtils.isEmpty(part) && !"null".equals(part)) {
                            if (cleaned.length() > 0) {
                                cleaned.append(",");
                            }
                            cleaned.append(part);
                        }
                    }
                    info = cleaned.toString();
                }
                Logger.info("DeviceInfo:" + info);
                // On API 29 and later a non-empty OAID is required for caching; on earlier
                // versions a successful phone-state read is required. Otherwise the string is
                // still delivered but is rebuilt on the next call.
                if (Build.VERSION.SDK_INT >= 29 ? !TextUtils.isEmpty(oaid) : phoneStateRead) {
                    SdkConfig2.getInstance().deviceInfo = info;
                    PrefsHelper.getInstance().putString("did_s", info);
                }
            }
            delegate.onDeviceInfo(info);
        }
    }
}
