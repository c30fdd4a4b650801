/*
 * Process-wide mutable holder of SDK state. Its fields are public and written directly by callers,
 * with no locking beyond the synchronized getInstance. getConfig and getKeys hand out the same Key
 * object. The OAID is cached: an empty field is reloaded from preferences on read. The class also
 * hosts helpers for activity lookup and for storage and asset checks.
 */
package com.android.point;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Environment;
import android.text.TextUtils;

import com.android.point.core.bean.Key;
import com.android.point.core.bean.StyleConfigure;
import com.android.point.interfaces.DownloadEngine;

import java.io.InputStream;

/**
 * SDK 的状态（单例）：初始化时的 context、appId/appKey、设备信息缓存、下载引擎、页面样式。
 */
public class SdkConfig2 {
    private static SdkConfig2 instance;

    public Context context;
    public String appId;
    public String appKey;
    public boolean debug;
    public String deviceId;
    public String deviceInfo;
    public String oaid;
    public String imei;
    public DownloadEngine downloadEngine;
    public StyleConfigure styleConfigure;

    /**
     * One Key for the life of the singleton; final, so both getters always return this same
     * object.
     */
    private final Key key = new Key();

    public static synchronized SdkConfig2 getInstance() {
        if (instance == null) {
            instance = new SdkConfig2();
        }
        return instance;
    }

    public Key getConfig() {
        return key;
    }

    public Key getKeys() {
        return key;
    }

    /**
     * 重新初始化前清掉上一次的 id、key 和由它们得出的设备信息。
     */
    public void reset() {
        // deviceId, oaid, imei, downloadEngine and styleConfigure keep their values across a
        // reset.
        appId = null;
        appKey = null;
        deviceInfo = null;
    }

    public Context getContext() {
        return context;
    }

    public Application getApplication() {
        // Returns null instead of throwing when no context is set; the cast expects the
        // application context to be an Application.
        return context == null ? null : (Application) context.getApplicationContext();
    }

    /**
     * 从 context 解包出 Activity，找不到时返回 null。
     */
    public Activity findActivity(Context ctx) {
        // Walks the wrapper chain through getBaseContext. A context that is not a ContextWrapper,
        // or a null argument, ends the loop with null.
        while (ctx instanceof ContextWrapper) {
            if (ctx instanceof Activity) {
                return (Activity) ctx;
            }
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        return null;
    }

    public boolean isStorageReady() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * assets 中是否带有 SDK 配置文件。
     */
    public boolean isAssetReady() {
        if (context == null) {
            return false;
        }
        // Only opening the asset is tested. Try-with-resources closes the stream at once, and a
        // missing file shows up as an exception mapped to false.
        try (InputStream ignored = context.getAssets().open(key.getPermission13())) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 宿主没有设置自己的下载引擎时，用 SDK 自带的 FileDownloader 引擎，需要初始化它。
     */
    public boolean isDownloadEnabled() {
        return downloadEngine == null;
    }

    /**
     * MSA（移动安全联盟）OAID SDK 是否在包里。
     */
    public boolean isOaidSupported() {
        try {
            // Class lookup alone decides support. Throwable is caught, so a missing class and a
            // linkage error both give false.
            Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
        // Also stored, so getCachedOaid can reload the value whenever the field is empty.
        PrefsHelper.getInstance().putString("oaid", oaid);
    }

    public String getOaid() {
        return getCachedOaid();
    }

    public String getCachedOaid() {
        // An empty string counts like null, so an empty field triggers a preference read on every
        // call until a non-empty value is stored.
        if (TextUtils.isEmpty(oaid)) {
            oaid = PrefsHelper.getInstance().getString("oaid", null);
        }
        return oaid;
    }
}
