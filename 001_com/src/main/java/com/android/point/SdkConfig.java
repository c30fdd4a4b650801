/*
 * Read-only facade the view side uses for SDK state. Each getter delegates to the SdkConfig2
 * singleton, and appId, appKey and IMEI fall back to PrefsHelper values when the in-memory field
 * is empty.
 */
package com.android.point;

import android.content.Context;
import android.text.TextUtils;

import com.android.point.core.bean.Key;
import com.android.point.interfaces.DownloadEngine;

import java.io.File;

/**
 * 视图一侧读取 SDK 状态的入口；不另存状态，全部读 SdkConfig2（initSdk 写入的同一份）。
 */
public class SdkConfig {
    private static SdkConfig instance;

    /**
     * Lazily creates the single instance; synchronized so two first calls cannot create two
     * objects.
     */
    public static synchronized SdkConfig getInstance() {
        if (instance == null) {
            instance = new SdkConfig();
        }
        return instance;
    }

    public Key getConfig() {
        return SdkConfig2.getInstance().getConfig();
    }

    public String getAppId() {
        String id = SdkConfig2.getInstance().appId;
        // A null or empty appId, for example after SdkConfig2.reset, is replaced by the stored
        // "id" preference, which may itself be null.
        return TextUtils.isEmpty(id) ? PrefsHelper.getInstance().getString("id", null) : id;
    }

    public String getAppKey() {
        String key = SdkConfig2.getInstance().appKey;
        return TextUtils.isEmpty(key) ? PrefsHelper.getInstance().getString("secrecy", null) : key;
    }

    public String getDeviceImei() {
        SdkConfig2 config = SdkConfig2.getInstance();
        if (TextUtils.isEmpty(config.imei)) {
            // Unlike appId and appKey, the stored IMEI is written back into SdkConfig2, so later
            // calls skip the preference read.
            config.imei = PrefsHelper.getInstance().getString("imei", null);
        }
        return config.imei;
    }

    /**
     * 宿主设置的引擎，没有时为 SDK 自带的 FileDownloader 引擎。
     */
    public DownloadEngine getDownloadEngine() {
        DownloadEngine engine = SdkConfig2.getInstance().downloadEngine;
        return engine != null ? engine : DownloadHelper.getInstance().getDefaultEngine();
    }

    public Context getContext() {
        return SdkConfig2.getInstance().getContext();
    }

    /**
     * 非空的普通文件。
     */
    public boolean isValidFile(File file) {
        return file != null && file.isFile() && file.length() > 0;
    }
}
