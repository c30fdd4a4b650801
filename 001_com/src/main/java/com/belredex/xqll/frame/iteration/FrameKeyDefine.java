/*
 * Registry keys for the framework tools: RegistrationObjectBase.registrationToolsObject maps each
 * key to a tool class, and Factoray.getTool caches the result per key.
 */
package com.belredex.xqll.frame.iteration;

/**
 * 框架工具的注册KEY
 */
public class FrameKeyDefine {
    public static final String JsonUtil = "JsonUtil";
    public static final String LogUtil = "LogUtil";
    public static final String AesUtil = "AesUtil";
    public static final String Md5Util = "Md5Util";
    public static final String Md5UtilByte = "Md5UtilByte";
    public static final String Base64UtilByte = "Base64UtilByte";
    public static final String Download = "Download";
    public static final String UploadQueueUtil = "UploadQueueUtil";
    public static final String EnvironmentUtil = "EnvironmentUtil";
    public static final String SystemUtil = "SystemUtil";
    /**
     * TimerTool is not matched on its own: only keys of the form TimerTool_name, which split on
     * the underscore into exactly two parts, create a timer.
     */
    public static final String TimerTool = "TimerTool";
    public static final String AppRunDetectionTool = "AppRunDetectionTool";
    public static final String InstallationSourceTool = "InstallationSourceTool";
    public static final String UninstallSoftTool = "UninstallSoftTool";
}
