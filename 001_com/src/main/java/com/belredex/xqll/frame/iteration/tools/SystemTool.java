/*
 * Gathers static helpers over Android services: converting time to and from text, checking,
 * launching and installing packages, overlay and device identifier queries, the clipboard, and
 * jumps to other apps. Many helpers reach the system through the application context held by
 * EnvironmentTool. Those that start screens go through activityOrContext, which prefers the
 * current activity. The oaid field is the only instance state, and it is only stored and returned
 * here.
 */
package com.belredex.xqll.frame.iteration.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.content.FileProvider;

import com.belredex.xqll.frame.base.ToolsObjectBase;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 系统工具：字符串与时间、应用安装与打开、权限、设备标识和常用跳转
 */
public class SystemTool extends ToolsObjectBase {
    /**
     * 安装包FileProvider的authority后缀（前面是应用包名）
     */
    public static final String FILE_PROVIDER_SUFFIX = ".belredex.fileprovider";

    protected String oaid = "";

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getOaid() {
        return oaid;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static int SystemVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 秒数按格式转成日期文本，如"MM月dd日"
     */
    public static String timeSecendToString(long second, String pattern) {
        // Seconds are multiplied by 1000 because Date takes milliseconds, so second 60 becomes
        // 60000 ms. The text uses the default time zone of SimpleDateFormat.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(second * 1000L));
    }

    /**
     * 日期文本按格式转成秒数，格式不符时返回0
     */
    public static long stringToTimeSecend(String time, String pattern) {
        // Parsed milliseconds are divided by 1000, which drops any sub-second part. Any exception,
        // such as text that does not match the pattern, gives 0.
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime() / 1000L;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Callers below use the result directly, so EnvironmentTool must have its application context
     * set before they run.
     */
    private static Context context() {
        return EnvironmentTool.getInstance().getApplicationContext();
    }

    /**
     * Returns the current activity when one is set, otherwise the application context.
     */
    private static Context activityOrContext() {
        Activity activity = EnvironmentTool.getInstance().getActivity();
        return activity != null ? activity : context();
    }

    public static boolean isInstall(String packageName) {
        if (isEmpty(packageName)) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that is turned into false. Flags 0 asks for no extra details.
            context().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开已安装的应用，没有启动入口时返回false
     */
    public static boolean openApp(String packageName) {
        if (isEmpty(packageName)) {
            return false;
        }
        // getLaunchIntentForPackage returns null when the package is missing or has no launcher
        // entry.
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        // NEW_TASK is required when an activity is started from a non-activity context such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context().startActivity(intent);
        return true;
    }

    /**
     * 安装包是否损坏（不存在或无法解析）
     */
    public static boolean isApkDamage(String path) {
        // A missing path, or one that is not a regular file, counts as damaged before any parsing
        // is tried.
        if (isEmpty(path) || !officialFile(path).isFile()) {
            return true;
        }
        // getPackageArchiveInfo returns null when the file cannot be parsed as a package, and that
        // is reported as damaged.
        PackageInfo info = context().getPackageManager().getPackageArchiveInfo(officialFile(path).getPath(), 0);
        return info == null;
    }

    /**
     * 打开系统安装界面安装本地安装包（经FileProvider）
     */
    public static boolean startInstall(String path) {
        File file = officialFile(path);
        if (!file.isFile()) {
            return false;
        }
        Context context = activityOrContext();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // From API 24 a file URI handed to another app is refused. So a content URI is built from
        // FileProvider with the authority "package name + FILE_PROVIDER_SUFFIX", which must match
        // the provider declared in the manifest, and read permission on it is granted.
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER_SUFFIX, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        // This MIME type is the package archive type, so the system installer picks up the intent.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /**
     * 文件：相对路径（如步骤的本地保存URL）相对官方目录
     */
    protected static File officialFile(String path) {
        File file = new File(path);
        // For example, "a.apk" resolves to the official directory plus "/a.apk", while an absolute
        // path such as "/sdcard/a.apk" is kept as is.
        return file.isAbsolute() ? file : new File(EnvironmentTool.getInstance().getOfficialDir(), path);
    }

    /**
     * 是否有悬浮窗权限
     */
    public static boolean isFloatingWindowPermission() {
        // Before API 23 the overlay permission is granted at install and canDrawOverlays does not
        // exist, so it is reported as held.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        return Settings.canDrawOverlays(context());
    }

    /**
     * 卡槽slotIndex的IMEI；没有权限或取不到时返回空串
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context, int slotIndex) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getImei(slot) exists from API 26; older releases fall back to getDeviceId, which
            // ignores slotIndex. A missing permission throws, which the catch turns into an empty
            // string.
            String imei = Build.VERSION.SDK_INT >= 26 ? manager.getImei(slotIndex) : manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndoridID() {
        // ANDROID_ID is read from secure settings, and a null result becomes an empty string.
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * 申请读取手机状态权限
     */
    public static void getPhoneState(Context context) {
        Activity activity = EnvironmentTool.getInstance().getActivity();
        // Asks only when an activity is set and the API is 23 or higher. The answer reaches that
        // activity with request code 101.
        if (activity != null && Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(new String[]{"android.permission.READ_PHONE_STATE"}, 101);
        }
    }

    public static void copyToClip(String text) {
        ClipboardManager manager = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        // A null text is copied as an empty string. "text" is only the clip's label.
        manager.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
    }

    /**
     * Shared launcher for the jump helpers. It adds NEW_TASK, starts from the activity or the
     * application context, and returns false instead of throwing when no app handles the intent or
     * the start fails.
     */
    private static boolean start(Intent intent) {
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activityOrContext().startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 打开QQ与客服QQ号聊天
     */
    public static boolean toQQ(String qq) {
        // The number is appended to a fixed URI scheme, and the result is false when no installed
        // app handles that scheme.
        return start(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq)));
    }

    public static boolean openBrowser() {
        // A bare http URI lets the system choose an app that handles web links.
        return start(new Intent(Intent.ACTION_VIEW, Uri.parse("http://")));
    }

    /**
     * 打开微信扫一扫
     */
    public static boolean openWechatScan() {
        Intent intent = new Intent();
        // Names an explicit component in another app and adds an extra for its scan shortcut.
        // start returns false when that component is not installed.
        intent.setComponent(new android.content.ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
        intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
        intent.setAction(Intent.ACTION_VIEW);
        return start(intent);
    }

    /**
     * 打开支付宝扫一扫
     */
    public static boolean openAlipayScan() {
        // Uses a fixed URI scheme of another app, so the result is false when nothing on the
        // device receives it.
        return start(new Intent(Intent.ACTION_VIEW, Uri.parse("alipayqr://platformapi/startapp?saId=10000007")));
    }
}
