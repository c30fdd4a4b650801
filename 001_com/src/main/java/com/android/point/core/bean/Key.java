/*
 * Bundle of fixed texts read through getters: page-script templates filled by String.format,
 * intent extra names, log formats, error and check messages, and names used for reflection and
 * system lookups. Only getHost is not a constant. It reads a JVM system property on every call, so
 * a change takes effect without creating a new Key.
 */
package com.android.point.core.bean;

/**
 * SDK 的文本与配置：积分墙地址、页面脚本、intent 键名、日志与错误提示、厂商 OAID 接口名。
 * 积分墙地址是一项设置：系统属性 point.host，未设置时为本机的替身服务。
 */
public class Key {
    public static final String HOST_PROPERTY = "point.host";
    public static final String DEFAULT_HOST = "http://127.0.0.1:18080/point/wall";

    public String getHost() {
        // Read on each call, so setting the property before a URL is built is enough. The default
        // applies only when the property is unset, not when it is set to an empty string.
        return System.getProperty(HOST_PROPERTY, DEFAULT_HOST);
    }

    // 调用页面脚本
    public String getJs_check() {
        // Template for String.format; the %s is placed inside single quotes as the string argument
        // of the page function.
        return "javascript:onCheckInstall('%s')";
    }

    public String getJs_progress() {
        // %d needs an integer argument; a non-integer passed to String.format throws
        // IllegalFormatConversionException.
        return "javascript:onProgress(%d)";
    }

    public String getJs_uninstall() {
        return "javascript:onUnInstall('%s')";
    }

    public String getJs_tips() {
        return "请先选择要安装的应用";
    }

    // PointDetailsActivity 的 intent 键名
    public String getKey_aid() {
        return "key_aid";
    }

    public String getKey_action() {
        return "key_action";
    }

    public String getKey_params() {
        return "key_params";
    }

    public String getKey_uid() {
        return "key_uid";
    }

    // 日志
    public String getLog_init() {
        return "initSdk-->id:%s key:%s debug:%s";
    }

    /**
     * The first slot is %d, so the action must be an integer; the other three slots take any
     * object through %s.
     */
    public String getLog_jump() {
        return "route-->action:%d aid:%s style:%s params:%s";
    }

    public String getLog_open() {
        return "open-->";
    }

    public String getLog_oaid1() {
        return "oaid-->msa sdk <=1.0.25";
    }

    public String getLog_oaid3() {
        return "oaid-->msa sdk >1.0.25";
    }

    public String getLog_oaid4() {
        return "oaid-->vendor provider";
    }

    public String getLog_oaid5() {
        return "oaid-->msa sdk not found";
    }

    public String getLog_InstallApp() {
        return "InstallApp-->";
    }

    public String getLog_CheckInstall() {
        return "CheckInstall-->";
    }

    public String getLog_OpenApp() {
        return "OpenApp-->";
    }

    public String getLog_UnInstallApp() {
        return "UnInstallApp-->";
    }

    public String getLog_CurrentPagerApp() {
        return "CurrentPagerApp-->";
    }

    // 错误提示
    public String getError_content() {
        return "初始化失败：context不能为空";
    }

    public String getError_id() {
        return "初始化失败：appId不能为空";
    }

    public String getError_key() {
        return "初始化失败：appKey不能为空";
    }

    public String getError_details1() {
        return "appId为空，请先调用initSdk初始化";
    }

    public String getError_details2() {
        return "appKey为空，请先调用initSdk初始化";
    }

    public String getAid_error() {
        return "context为空，无法获取oaid";
    }

    public String getAid_error_context() {
        return "oaid为空";
    }

    // 厂商 OAID 接口
    public String getCoosea1() {
        return "KeyguardManager为空";
    }

    /**
     * A method name used for lookup, not a message like getCoosea1.
     */
    public String getCoosea2() {
        return "obtainOaid";
    }

    /**
     * A system property name, while getVivo2 returns a content URI.
     */
    public String getVivo1() {
        return "persist.sys.identifierid.supported";
    }

    public String getVivo2() {
        return "content://com.vivo.vms.IdProvider/IdentifierId/OAID";
    }

    // 状态栏深色图标（反射用的类、字段、方法名）
    public String getClazz1() {
        return "android.view.MiuiWindowManager$LayoutParams";
    }

    public String getClazz2() {
        return "EXTRA_FLAG_STATUS_BAR_DARK_MODE";
    }

    public String getClazz3() {
        return "setExtraFlags";
    }

    public String getClazz4() {
        return "android.view.WindowManager$LayoutParams";
    }

    public String getClazz5() {
        return "MEIZU_FLAG_DARK_STATUS_BAR_ICON";
    }

    public String getClazz6() {
        return "meizuFlags";
    }

    public String getClazz7() {
        return "hasSmartBar";
    }

    public String getClazz8() {
        return "build.prop";
    }

    // 接入检查（checkedStatus）
    public String getPermission1() {
        return "------ 开始检查SDK接入状态 ------";
    }

    public String getPermission2() {
        // Same text as getPermission3 to getPermission5; each takes one %s for the permission
        // name.
        return "缺少权限：%s";
    }

    public String getPermission3() {
        return "缺少权限：%s";
    }

    public String getPermission4() {
        return "缺少权限：%s";
    }

    public String getPermission5() {
        return "缺少权限：%s";
    }

    public String getPermission6() {
        return "assets中缺少SDK配置文件";
    }

    public String getPermission7() {
        return "SDK配置文件正常";
    }

    public String getPermission8() {
        return "SDK接入不完整，请按上面的提示检查";
    }

    public String getPermission9() {
        return "SDK接入正常";
    }

    /**
     * Starts with a space so it can follow another text directly.
     */
    public String getPermission10() {
        return " 已声明";
    }

    public String getPermission11() {
        return "外部存储不可用";
    }

    public String getPermission12() {
        return "外部存储可用";
    }

    /**
     * Asset file name that SdkConfig2.isAssetReady tries to open.
     */
    public String getPermission13() {
        return "point_config.json";
    }

    public String getPermission14() {
        return "SDK配置文件内容为空";
    }

    public String getPermission16() {
        return "缺少StyleConfigure类，请检查混淆配置";
    }

    public String getPermission17() {
        return "------ SDK接入状态检查结束 ------";
    }
}
