/*
 * Tool keys that BussinessRegedit matches to tool classes; Factoray caches each tool under the
 * same string.
 */
package com.frame.appTest.frame.iteration;

/**
 * 工具对象KEY
 */
public class FrameKeyDefine {
    public static final String LogUtil = "LogManagement";
    public static final String JsonUtil = "JsonTool";
    public static final String WeiXinApi = "WeiXinApi";
    public static final String SdkConfig = "SDK_CONFIG";
    public static final String AppBaseConfig = "APP_BASE_CONFIG";
}
