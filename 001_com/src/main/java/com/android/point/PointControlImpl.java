/*
 * Implements the SDK's public Control entry point on top of shared singletons. initSdk validates
 * its arguments, binds the preference store and saves the app id and key. Every route method
 * funnels into launchPage, which starts PointDetailsActivity with extras keyed by names from the
 * SDK config. getDeviceInfo chains DeviceIdHelper and DeviceInfoLoader, and checkedStatus only
 * logs an integration report. setDeviceId writes through PrefsHelper, whose preferences object
 * initSdk assigns, so initSdk comes first.
 */
package com.android.point;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.android.point.core.bean.Key;
import com.android.point.core.bean.StyleConfigure;
import com.android.point.interfaces.Control;
import com.android.point.interfaces.DownloadEngine;
import com.android.point.interfaces.IDeviceInfoCallBack;
import com.android.point.widget.PointDetailsActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

import org.json.JSONObject;

public final class PointControlImpl
        implements Control {

    /**
     * Shared by every route overload; aid, StyleConfigure and customParams may be null, and uid is
     * 0 in the overloads that don't take it.
     */
    public final void launchPage(Context context, int action, String aid,
                                 StyleConfigure styleConfigure, Map<String, String> customParams, int uid) {

        Logger.info(String.format(SdkConfig2.getInstance().getConfig().getLog_jump(), action, aid,
                styleConfigure == null ? null : styleConfigure.toString(),
                customParams == null ? null : customParams.toString()));

        Intent intent = new Intent(context, PointDetailsActivity.class);
        intent.putExtra(SdkConfig2.getInstance().getConfig().getKey_aid(), aid);
        intent.putExtra(SdkConfig2.getInstance().getConfig().getKey_action(), action);
        intent.putExtra(SdkConfig2.getInstance().getConfig().getKey_uid(), uid);

        if (customParams != null) {
            try {
                // Only a non-empty map is sent, serialized as a JSON object string such as
                // {"k":"v"}. If serialization fails, the extra is dropped but the page still
                // launches.
                if (customParams.size() > 0) {
                    JSONObject obj = new JSONObject(customParams);
                    String encodeParams = obj.toString();
                    intent.putExtra(SdkConfig2.getInstance().getConfig().getKey_params(), encodeParams);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // The style travels through the SdkConfig2 singleton rather than the intent. Each launch
        // therefore replaces the previous one, with null when the overload passes none.
        SdkConfig2.getInstance().styleConfigure = styleConfigure;

        // Needed because context may be an application context; Android requires a new-task flag
        // when an activity is started from outside an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void checkedStatus(Context context) {
        // Pure diagnostics: each check only logs through Logger, and nothing is thrown or
        // returned.
        Key mKey = SdkConfig2.getInstance().getConfig();

        boolean hasApply2 = PermissionChecker.getInstance()
                .isGranted(context, Manifest.permission.INTERNET);
        boolean hasApply3 = PermissionChecker.getInstance()
                .isGranted(context, Manifest.permission.READ_PHONE_STATE);
        boolean hasApply4 = PermissionChecker.getInstance()
                .isGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        boolean hasApply5 = PermissionChecker.getInstance()
                .isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Logger.info(mKey.getPermission1());

        if (!hasApply2) {
            Logger.error(String.format(mKey.getPermission2(), Manifest.permission.INTERNET));
        } else {
            Logger.info(Manifest.permission.INTERNET + mKey.getPermission10());
        }

        if (!hasApply3) {
            Logger.error(String.format(mKey.getPermission3(), Manifest.permission.READ_PHONE_STATE));
        } else {
            Logger.info(Manifest.permission.READ_PHONE_STATE + mKey.getPermission10());
        }

        if (!hasApply4) {
            Logger.error(String.format(mKey.getPermission4(), Manifest.permission.READ_EXTERNAL_STORAGE));
        } else {
            Logger.info(Manifest.permission.READ_EXTERNAL_STORAGE + mKey.getPermission10());
        }

        if (!hasApply5) {
            Logger.error(String.format(mKey.getPermission5(), Manifest.permission.WRITE_EXTERNAL_STORAGE));
        } else {
            Logger.info(Manifest.permission.WRITE_EXTERNAL_STORAGE + mKey.getPermission10());
        }

        if (!SdkConfig2.getInstance().isStorageReady()) {
            Logger.error(mKey.getPermission11());
        } else {
            Logger.info(mKey.getPermission12());
        }

        // The asset read runs only when isAssetReady reports true. A failed open or read leaves
        // configure null, which is logged as empty rather than thrown.
        boolean assetIsReady = SdkConfig2.getInstance().isAssetReady();
        if (!assetIsReady) {
            Logger.error(mKey.getPermission6());
        } else {
            // 读取 assets 中的配置文件内容
            String configure = null;
            BufferedReader reader = null;
            InputStreamReader streamReader = null;
            try {
                InputStream stream = context.getAssets().open(mKey.getPermission13());
                streamReader = new InputStreamReader(stream);
                reader = new BufferedReader(streamReader);
                String content = "";
                String line;
                // readLine strips line breaks and the lines are joined directly, so the content
                // serves only the emptiness test below.
                while ((line = reader.readLine()) != null) {
                    content = content + line;
                }
                reader.close();
                streamReader.close();
                configure = content;
            } catch (Exception e) {
                e.printStackTrace();
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                if (streamReader != null) {
                    try {
                        streamReader.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }

            if (TextUtils.isEmpty(configure)) {
                Logger.error(mKey.getPermission14());
            } else {
                Logger.info(mKey.getPermission7());
            }
        }

        boolean hasStyleConfigure;

        // Catching Throwable also covers linkage errors, so a StyleConfigure that can't be loaded
        // or constructed is reported as missing instead of crashing the check.
        try {
            new StyleConfigure();
            hasStyleConfigure = true;
        } catch (Throwable e) {
            hasStyleConfigure = false;
            e.printStackTrace();
        }

        if (!hasStyleConfigure) {
            Logger.error(mKey.getPermission16());
        }

        // The overall verdict depends on the internet permission, the phone-state permission,
        // asset readiness and StyleConfigure. The storage permissions, storage readiness and asset
        // content affect only their own log lines.
        if (!hasApply2 || !hasApply3 || !assetIsReady || !hasStyleConfigure) {
            Logger.error(mKey.getPermission8());
        } else {
            Logger.info(mKey.getPermission9());
        }

        Logger.info(mKey.getPermission17());
    }

    /**
     * 获取设备信息回调
     */
    @Override
    public void getDeviceInfo(Context context, final IDeviceInfoCallBack deviceCallback) {
        // Without a callback, no device information is collected.
        if (deviceCallback == null) {
            return;
        }
        PermissionChecker checker = PermissionChecker.getInstance();
        // Adapts the public IDeviceInfoCallBack to PermissionChecker.Callback so DeviceInfoLoader
        // can deliver its string to it.
        PermissionChecker.Callback deviceInfoCallback = new PermissionChecker.Callback() {
            @Override
            public void onDeviceInfo(String deviceInfo) {
                if (deviceCallback != null) {
                    deviceCallback.onDeviceInfo(deviceInfo);
                }
            }
        };
        DeviceIdHelper.loadDeviceInfo(context, new DeviceInfoLoader(checker, deviceInfoCallback, context));
    }

    @Override
    public Fragment getFragment(boolean disableBanner, int actionId) {
        // The flag is passed to the fragment, which hides its banner view when it is true.
        return new PointFragment(disableBanner, actionId);
    }

    @Override
    public String getVersion() {
        return "2.1.3";
    }

    @Override
    public void initSdk(Context context, String id, String key) {
        SdkConfig2.getInstance().getConfig();
        // The key is masked as *** in the log; the third argument records the debug flag, which is
        // false in this overload.
        Logger.info(String.format(SdkConfig2.getInstance().getConfig().getLog_init(), id, "***", false));
        // Checked in the order context, id, key. The first failure throws IllegalArgumentException
        // with a message from the config, and nothing is stored.
        if (context == null) {
            throw new IllegalArgumentException(SdkConfig2.getInstance().getConfig().getError_content());
        } else if (TextUtils.isEmpty(id)) {
            throw new IllegalArgumentException(SdkConfig2.getInstance().getConfig().getError_id());
        } else if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException(SdkConfig2.getInstance().getConfig().getError_key());
        }

        try {
            SdkConfig2.getInstance().context = context;
            // Preferences are bound before the putString calls below, since those writes go
            // through this object. reset runs before id, key and debug are assigned, so those
            // fields end up with the values passed here. Failures after validation are printed,
            // not thrown.
            PrefsHelper.getInstance().preferences =
                    context.getSharedPreferences(context.getPackageName() + ".dz_configs", 4);
            SdkConfig2.getInstance().reset();
            SdkConfig2.getInstance().appId = id;
            PrefsHelper.getInstance().putString("id", id);
            SdkConfig2.getInstance().appKey = key;
            PrefsHelper.getInstance().putString("secrecy", key);
            SdkConfig2.getInstance().debug = false;
            DeviceIdHelper.initApplication(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void routeDetails(Context context, String aid) {
        // The route overloads differ only in which of aid, StyleConfigure, customParams and uid
        // they pass; the rest become null or 0.
        launchPage(context, Ls.ACTION_DETAILS, aid, null, null, 0);
    }

    @Override
    public void routeIndex(Context context) {
        launchPage(context, Ls.ACTION_MAIN, null, null, null, 0);
    }

    @Override
    public void routeSearch(Context context) {
        launchPage(context, Ls.ACTION_SEARCH, null, null, null, 0);
    }

    @Override
    public void setDeviceId(String deviceId) {
        // Kept in memory and also persisted under the "did" preference.
        SdkConfig2.getInstance().deviceId = deviceId;
        PrefsHelper.getInstance().putString("did", deviceId);
    }

    @Override
    public void setDownloadEngine(DownloadEngine engine) {
        SdkConfig2.getInstance().downloadEngine = engine;
    }

    @Override
    public void routeDetails(Context context, String aid, int uid) {
        launchPage(context, Ls.ACTION_DETAILS, aid, null, null, uid);
    }

    @Override
    public void routeIndex(Context context, int uid) {
        launchPage(context, Ls.ACTION_MAIN, null, null, null, uid);
    }

    @Override
    public void routeSearch(Context context, int uid) {
        launchPage(context, Ls.ACTION_SEARCH, null, null, null, uid);
    }

    @Override
    public void routeDetails(Context context, String aid, StyleConfigure configure) {
        launchPage(context, Ls.ACTION_DETAILS, aid, configure, null, 0);
    }

    @Override
    public void routeIndex(Context context, StyleConfigure configure) {
        launchPage(context, Ls.ACTION_MAIN, null, configure, null, 0);
    }

    @Override
    public void routeSearch(Context context, StyleConfigure configure) {
        launchPage(context, Ls.ACTION_SEARCH, null, configure, null, 0);
    }

    @Override
    public void routeDetails(Context context, String aid, StyleConfigure configure, int uid) {
        launchPage(context, Ls.ACTION_DETAILS, aid, configure, null, uid);
    }

    @Override
    public void routeIndex(Context context, StyleConfigure configure, int uid) {
        launchPage(context, Ls.ACTION_MAIN, null, configure, null, uid);
    }

    @Override
    public void routeSearch(Context context, StyleConfigure configure, int uid) {
        launchPage(context, Ls.ACTION_SEARCH, null, configure, null, uid);
    }

    @Override
    public void routeDetails(Context context, String aid, StyleConfigure configure, Map<String, String> customParams) {
        launchPage(context, Ls.ACTION_DETAILS, aid, configure, customParams, 0);
    }

    @Override
    public void routeIndex(Context context, StyleConfigure styleConfigure, Map<String, String> customParams) {
        launchPage(context, Ls.ACTION_MAIN, null, styleConfigure, customParams, 0);
    }

    @Override
    public void routeSearch(Context context, StyleConfigure styleConfigure, Map<String, String> customParams) {
        launchPage(context, Ls.ACTION_SEARCH, null, styleConfigure, customParams, 0);
    }

    @Override
    public void initSdk(Context context, String id, String key, boolean debug) {
        SdkConfig2.getInstance().getConfig();
        // Same flow as the three-argument initSdk, except that debug comes from the caller.
        Logger.info(String.format(SdkConfig2.getInstance().getConfig().getLog_init(), id, "***", debug));
        if (context == null) {
            throw new IllegalArgumentException(SdkConfig2.getInstance().getConfig().getError_content());
        } else if (TextUtils.isEmpty(id)) {
            throw new IllegalArgumentException(SdkConfig2.getInstance().getConfig().getError_id());
        } else if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException(SdkConfig2.getInstance().getConfig().getError_key());
        }

        try {
            SdkConfig2.getInstance().context = context;
            PrefsHelper.getInstance().preferences =
                    context.getSharedPreferences(context.getPackageName() + ".dz_configs", 4);
            SdkConfig2.getInstance().reset();
            SdkConfig2.getInstance().appId = id;
            PrefsHelper.getInstance().putString("id", id);
            SdkConfig2.getInstance().appKey = key;
            PrefsHelper.getInstance().putString("secrecy", key);
            SdkConfig2.getInstance().debug = debug;
            DeviceIdHelper.initApplication(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initSdk(String id, String key) {
        // Uses the context SdkConfig2 already holds, so one must have been stored earlier, for
        // example by a context-taking initSdk; otherwise the context check throws.
        Context context = SdkConfig2.getInstance().getContext();
        SdkConfig2.getInstance().getConfig();
        Logger.info(String.format(SdkConfig2.getInstance().getConfig().getLog_init(), id, "***", false));
        if (context == null) {
            throw new IllegalArgumentException(SdkConfig2.getInstance().getConfig().getError_content());
        } else if (TextUtils.isEmpty(id)) {
            throw new IllegalArgumentException(SdkConfig2.getInstance().getConfig().getError_id());
        } else if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException(SdkConfig2.getInstance().getConfig().getError_key());
        }

        try {
            SdkConfig2.getInstance().context = context;
            PrefsHelper.getInstance().preferences =
                    context.getSharedPreferences(context.getPackageName() + ".dz_configs", 4);
            SdkConfig2.getInstance().reset();
            SdkConfig2.getInstance().appId = id;
            PrefsHelper.getInstance().putString("id", id);
            SdkConfig2.getInstance().appKey = key;
            PrefsHelper.getInstance().putString("secrecy", key);
            SdkConfig2.getInstance().debug = false;
            DeviceIdHelper.initApplication(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void routeDetails(Context context, String aid, StyleConfigure styleConfigure, Map<String, String> customParams, int uid) {
        launchPage(context, Ls.ACTION_DETAILS, aid, styleConfigure, customParams, uid);
    }

    @Override
    public void routeIndex(Context context, StyleConfigure styleConfigure, Map<String, String> customParams, int uid) {
        launchPage(context, Ls.ACTION_MAIN, null, styleConfigure, customParams, uid);
    }

    @Override
    public void routeSearch(Context context, StyleConfigure styleConfigure, Map<String, String> customParams, int uid) {
        launchPage(context, Ls.ACTION_SEARCH, null, styleConfigure, customParams, uid);
    }

    @Override
    public Fragment getFragment(int actionId) {
        // The banner stays enabled, because bannerDisabled defaults to false.
        return new PointFragment(actionId);
    }

    @Override
    public void setOaid(String oaid) {
        // Stored through SdkConfig2.setOaid; DeviceInfoLoader reads the OAID back from there when
        // it builds its string.
        SdkConfig2.getInstance().setOaid(oaid);
    }
}
