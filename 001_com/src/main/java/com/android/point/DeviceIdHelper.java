package com.android.point;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaDrm;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.UUID;

/**
 * 设备id帮助类
 *
 */
public class DeviceIdHelper {

    public static OaidLoader.OaidCallback oaidCallback;
    public static Handler mainHandler;
    public static IdProvider provider;

    /**
     * Branches are tested in order and the first match wins, so a device matching several (e.g.
     * brand "HONOR" that also reports an EMUI property) gets the earlier provider. Returns null
     * when nothing matches, and callers must handle that.
     */
    public static IdProvider createProvider(Context context) {
        IdProvider hwIdProvider;
        if (Build.MANUFACTURER.equalsIgnoreCase("LENOVO") || Build.BRAND.equalsIgnoreCase("LENOVO")
                || Build.BRAND.equalsIgnoreCase("ZUK")) {
            hwIdProvider = new LenovoIdProvider(context);
        } else if (Build.MANUFACTURER.equalsIgnoreCase("MOTOLORA") || Build.BRAND.equalsIgnoreCase("MOTOLORA")) {
            hwIdProvider = new LenovoIdProvider(context);
        } else if (Build.MANUFACTURER.equalsIgnoreCase("MEIZU") || Build.BRAND.equalsIgnoreCase("MEIZU") || Build.DISPLAY.toUpperCase().contains("FLYME")) {
            hwIdProvider = new MeizuOaidSupplier(context);
        } else if (Build.MANUFACTURER.equalsIgnoreCase("NUBIA") || Build.BRAND.equalsIgnoreCase("NUBIA")) {
            hwIdProvider = new NubiaOaidSupplier(context);
        } else if (Build.MANUFACTURER.equalsIgnoreCase("XIAOMI") || Build.BRAND.equalsIgnoreCase("XIAOMI") || Build.BRAND.equalsIgnoreCase("REDMI") || !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name", ""))
                || Build.MANUFACTURER.equalsIgnoreCase("BLACKSHARK") || Build.BRAND.equalsIgnoreCase("BLACKSHARK")) {
            hwIdProvider = new XiaomiIdProvider(context);
        } else if (Build.MANUFACTURER.equalsIgnoreCase("SAMSUNG") || Build.BRAND.equalsIgnoreCase("SAMSUNG")) {
            hwIdProvider = new SamsungIdProvider(context);
        } else if (Build.MANUFACTURER.equalsIgnoreCase("VIVO") || Build.BRAND.equalsIgnoreCase("VIVO")
                || !TextUtils.isEmpty(getSystemProperty("ro.vivo.os.version", ""))) {
            hwIdProvider = new VivoIdProvider(context);
        } else if (Build.MANUFACTURER.equalsIgnoreCase("ASUS") || Build.BRAND.equalsIgnoreCase("ASUS")) {
            hwIdProvider = new AsusIdProvider(context);
        } else {
            boolean isHuawei = Build.MANUFACTURER.equalsIgnoreCase("HUAWEI") || Build.BRAND.equalsIgnoreCase("HUAWEI")
                    || Build.BRAND.equalsIgnoreCase("HONOR");
            if (isHuawei) {
                hwIdProvider = new HuaweiIdProvider(context);
            } else if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.emui", ""))) {
                hwIdProvider = new HuaweiIdProvider(context);
            } else if (Build.MANUFACTURER.equalsIgnoreCase("OPPO") || Build.BRAND.equalsIgnoreCase("OPPO")
                    || Build.BRAND.equalsIgnoreCase("REALME")
                    || !TextUtils.isEmpty(getSystemProperty("ro.build.version.opporom", ""))) {
                hwIdProvider = new OppoIdProvider(context);
            } else if (Build.MANUFACTURER.equalsIgnoreCase("ONEPLUS") || Build.BRAND.equalsIgnoreCase("ONEPLUS")) {
                hwIdProvider = new OppoIdProvider(context);
            } else {
                // Coolpad support is detected by the package being installed; getPackageInfo
                // throws when it is absent, which leaves the flag false.
                boolean isCoolpadServiceSupport = false;
                try {
                    context.getPackageManager().getPackageInfo("com.coolpad.deviceidsupport", 0);
                    isCoolpadServiceSupport = true;
                } catch (Exception e) {
                    //ignore
                }
                if (isCoolpadServiceSupport) {
                    hwIdProvider = new CoolpadIdProvider(context);
                } else if (getSystemProperty("ro.odm.manufacturer", "").equalsIgnoreCase("PRIZE")) {
                    hwIdProvider = new KeyguardOaidProvider(context);
                } else if (!TextUtils.isEmpty(getSystemProperty("ro.build.freeme.label", ""))) {
                    hwIdProvider = new FreemeIdProvider(context);
                } else {
                    hwIdProvider = null;
                }
            }
        }
        return hwIdProvider;
    }

    /**
     * Tries ANDROID_ID first, then the Widevine ID, and last builds a 15-digit string. Each digit
     * is the length of one Build field mod 10, e.g. MANUFACTURER "samsung" (7) gives '7'. Devices
     * with identical build strings get identical results.
     */
    public static String getPrimaryId() {
        String androidId = Settings.Secure.getString(SdkConfig2.getInstance().getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (StringUtil.isNotEmpty(androidId)) {
            return androidId;
        }
        androidId = getSecondaryId();
        if (StringUtil.isNotEmpty(androidId)) {
            return androidId;
        }
        androidId = "";
        // Appending an int to a String adds its decimal digit, so each step adds exactly one
        // character.
        androidId += Build.BOARD.length() % 10;

        String abi = null;
        // SUPPORTED_ABIS exists from API 21. deepToString counts the brackets and separators too,
        // e.g. "[arm64-v8a]" is 11 characters, giving '1'.
        if (Build.VERSION.SDK_INT >= 21) {
            abi = Arrays.deepToString(Build.SUPPORTED_ABIS);
        } else {
            abi = Build.CPU_ABI;
        }
        androidId += abi.length() % 10;
        androidId += Build.DEVICE.length() % 10;
        androidId += Build.DISPLAY.length() % 10;

        androidId += Build.HOST.length() % 10;
        androidId += Build.ID.length() % 10;

        androidId += Build.MANUFACTURER.length() % 10;
        androidId += Build.BRAND.length() % 10;
        androidId += Build.MODEL.length() % 10;
        androidId += Build.PRODUCT.length() % 10;

        androidId += Build.BOOTLOADER.length() % 10;
        androidId += Build.HARDWARE.length() % 10;

        androidId += Build.TAGS.length() % 10;
        androidId += Build.TYPE.length() % 10;
        androidId += Build.USER.length() % 10;
        return androidId;
    }

    /**
     * Returns "" when the property is null or when anything is thrown, including Errors. Each byte
     * becomes two lowercase hex digits; "%02x" on a byte treats it as unsigned, so 0x0A is "0a"
     * and -1 is "ff".
     */
    public static String getSecondaryId() {
        String deviceId = "";
        MediaDrm wvDrm = null;
        try {
            UUID WIDEVINE_UUID = new UUID(-0x121074568629b532L, -0x5c37d8232ae2de13L);
            wvDrm = new MediaDrm(WIDEVINE_UUID);
            byte[] widevineId = wvDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
            if (widevineId == null) {
                return deviceId;
            }
            StringBuilder sb = new StringBuilder();
            for (byte anId : widevineId) {
                sb.append(String.format("%02x", anId));
            }
            deviceId = sb.toString();
        } catch (java.lang.Exception e) {
            Logger.log(e);
        } catch (java.lang.Error e) {
            Logger.log(e);
        } finally {
            if (wvDrm != null) {
                wvDrm.release();
            }
        }
        return deviceId;
    }

    /**
     * A non-Application context falls back to the Application held by SdkConfig2.
     */
    public static void initApplication(Context context) {
        if (context instanceof Application) {
            initDownloader((Application) context);
        } else {
            SdkConfig2 model = SdkConfig2.getInstance();
            initDownloader(model.getApplication());
        }
    }

    /**
     * Does nothing unless downloads are enabled. Every task uses 3 connections with 30 s connect
     * and read timeouts. Any Throwable is only printed, so a setup failure leaves the downloader
     * unconfigured without reaching the caller.
     */
    public static void initDownloader(Application app) {
        try {
            if (SdkConfig2.getInstance().isDownloadEnabled()) {
                FileDownloader.setupOnApplicationOnCreate(app)
                        .connectionCreator(new FileDownloadUrlConnection
                                .Creator(new FileDownloadUrlConnection.Configuration()
                                .connectTimeout(30000)
                                .readTimeout(30000)))
                        .connectionCountAdapter(new FileDownloadHelper.ConnectionCountAdapter() {
                            @Override
                            public int determineConnectionCount(int taskId, String url,
                                                                 String path, long sofarBytes) {
                                return 3;
                            }
                        })
                        .commit();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * A cached OAID is delivered synchronously on the caller's thread. Otherwise only one request
     * can be pending, because oaidCallback is static and a new call replaces the previous one.
     */
    public static void getOaid(Context context, Callback callback) {
        if (!TextUtils.isEmpty(SdkConfig2.getInstance().getCachedOaid())) {
            callback.onOaidLoaded(SdkConfig2.getInstance().getCachedOaid());
        } else {
            OaidLoader loader = new OaidLoader();
            CallbackAdapter adapter = new CallbackAdapter(callback);
            if (context == null) {
                adapter.onFailure(0, "context avail");
                return;
            }
            OaidRequest req = new OaidRequest(loader, adapter,
                    context instanceof Application ? context : context.getApplicationContext());
            if (isMdidSupported()) {
                Logger.log(SdkConfig2.getInstance().getConfig().getLog_oaid1());
                // Stored before InitSdk so notifySuccess and notifyError, which deliver only to
                // this field, have a target.
                oaidCallback = req;
                if (isMdidSupported()) {
                    try {
                        int code = MdidSdkHelper.InitSdk(context.getApplicationContext(), true, new LegacyMdidListener());
                        Logger.log("<=1.0.25-->code:" + code);
                        if (1008614 == code || 1008610 == code) {
                            if (oaidCallback != null) {
                                oaidCallback.onSuccess();
                            }
                        }
                        // The timeout is scheduled even after onSuccess above. It has effect only
                        // if oaidCallback is still set when it fires.
                        scheduleTimeout();
                    } catch (Throwable e) {
                        e.printStackTrace();
                        notifyError(0, e.getMessage());
                    }
                } else {
                    notifyError(0, "not support");
                }
            } else if (isMdidSupported()) {
                Logger.log(SdkConfig2.getInstance().getConfig().getLog_oaid3());
                oaidCallback = req;
                if (isMdidSupported()) {
                    try {
                        int code = MdidSdkHelper.InitSdk(context.getApplicationContext(), true, new MdidListener());
                        Logger.log(">1.0.25-->code:" + code);
                        if (1008614 == code || 1008610 == code) {
                            if (oaidCallback != null) {
                                oaidCallback.onSuccess();
                            }
                        }
                        scheduleTimeout();
                    } catch (Throwable e) {
                        e.printStackTrace();
                        notifyError(0, e.getMessage());
                    }
                } else {
                    notifyError(0, "not support");
                }
            } else {// 不支持时直接回调失败
                // This path never stores oaidCallback, so a pending earlier request is left as it
                // is.
                req.onFailure(0, SdkConfig2.getInstance().getConfig().getLog_oaid5());
            }
        }
    }

    /**
     * Requires API 23 or higher and the OAID flag in SdkConfig2.
     */
    public static boolean isMdidSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && SdkConfig2.getInstance().isOaidSupported();
    }

    /**
     * Removing every message on mainHandler cancels all pending timeouts, since scheduleTimeout
     * posts them all to this one handler. The field is cleared before invoking, so each request
     * gets at most one result and a repeat call does nothing.
     */
    public static void notifyOaid(String oaid) {
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        if (oaidCallback != null) {
            OaidLoader.OaidCallback cb = oaidCallback;
            oaidCallback = null;
            cb.onOaidLoaded(oaid);
        }
    }

    /**
     * 请求已发出：只告知等待中的回调，不清除它，厂商接口的结果稍后仍经 notifyOaid 送达。
     */
    public static void notifySuccess() {
        if (oaidCallback != null) {
            oaidCallback.onSuccess();
        }
    }

    /**
     * 设备信息：已缓存时直接交给 loader，否则先取 OAID，再由 loader 拼出设备信息。
     */
    public static void loadDeviceInfo(Context context, DeviceInfoLoader loader) {
        String cached = SdkConfig2.getInstance().deviceInfo;
        if (!TextUtils.isEmpty(cached)) {
            loader.onDeviceInfo(cached);
        } else {
            getOaid(context, loader);
        }
    }

    /**
     * 后台线程执行（网络请求等）。
     */
    public static void runInBackground(Runnable task) {
        Thread thread = new Thread(task, "point-bg");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Same single-delivery rule as notifySuccess: timeouts are cancelled and the field is cleared
     * before the callback runs.
     */
    public static void notifyError(int code, String message) {
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        if (oaidCallback != null) {
            OaidLoader.OaidCallback cb = oaidCallback;
            oaidCallback = null;
            cb.onFailure(code, message);
        }
    }

    /**
     * Reuses the existing handler, so timeouts from repeated calls stack up and notifySuccess or
     * notifyError cancels them together. Fires on the main thread after 3 s.
     */
    public static void scheduleTimeout() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.postDelayed(new TimeoutTask(), 3000);
    }

    /**
     * Always posts rather than running inline, so the task runs on a later main-loop turn even
     * when called from the main thread.
     */
    public static void postCallback(CallbackTask r) {
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new PostCallbackRunnable(r));
    }

    /**
     * Builds a comma-separated list with one entry per slot, e.g. "A,B" for two slots. Each slot
     * prefers getImei, then getDeviceId, then getMeid; a slot with none is skipped. A throw in any
     * slot ends the loop but keeps earlier entries. Below API 23, or when nothing was found, it
     * falls back to getImeiFromTelephony. A simCount of 0 or less reads no slots.
     */
    public static String readDeviceIds(Context context, TelephonyManager tm, int simCount) {
        int i;
        StringBuilder sb = new StringBuilder();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                i = 0;
                while (true) {
                    if (i >= simCount) {
                        break;
                    }
                    String imei1 = tm.getImei(i);
                    String meid = tm.getMeid(i);
                    String imei = tm.getDeviceId(i);
                    if (StringUtil.isNotEmpty(imei1)) {
                        sb.append(sb.length() > 0 ? "," : "").append(imei1);
                    } else if (StringUtil.isNotEmpty(imei)) {
                        sb.append(sb.length() > 0 ? "," : "").append(imei);
                    } else if (StringUtil.isNotEmpty(meid)) {
                        sb.append(sb.length() > 0 ? "," : "").append(meid);
                    }
                    i++;
                }
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                i = 0;
                while (i < simCount) {
                    String imei = tm.getDeviceId(i);
                    if (StringUtil.isNotEmpty(imei)) {
                        sb.append(sb.length() > 0 ? "," : "").append(imei);
                    }
                    i++;
                }
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        }
        if (sb.length() == 0) {
            String imei1 = getImeiFromTelephony(context);
            if (StringUtil.isNotEmpty(imei1)) {
                sb.append(imei1);
            }
        }
        return sb.toString();
    }

    /**
     * Returns null, not "", when the permission is missing, nothing is found, or a call throws.
     * getImei and getMeid are only tried from API 26.
     */
    public static String getImeiFromTelephony(Context mContext) {
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                String imei1 = tm.getDeviceId();
                if (StringUtil.isNotEmpty(imei1)) {
                    return imei1;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String imei = tm.getImei();
                    if (StringUtil.isNotEmpty(imei)) {
                        return imei;
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String meid = tm.getMeid();
                    if (StringUtil.isNotEmpty(meid)) {
                        return meid;
                    }
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads android.os.SystemProperties through reflection. On any failure it returns "", not
     * defaultValue, so a caller passing "0" gets "" in that case.
     */
    public static String getSystemProperty(String propName, String defaultValue) {
        String prop = null;
        try {
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getMethod("get", String.class, String.class);
            prop = (String) method.invoke(spClz, propName, defaultValue);
        } catch (Exception e) {
            Logger.log(e);
        }
        return prop == null ? "" : prop;
    }
}
