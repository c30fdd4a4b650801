/*
 * String keys that RegistrationObjectBase.registrationToolsObject compares against to decide which
 * tool class to create, and that Factoray.getTool uses as cache keys.
 */
package com.frame.abs.frame.iteration;

public class FrameKeyDefine {
    /**
     * The fields are public static but not final, so reassigning one at runtime changes the key
     * that both registration and its callers use.
     */
    public static String Base64 = "Base64Tools";//Base64工具类
    public static String FileUtil = "FileTool";//文件调用工具类
    public static String LogUtil = "LogManagement";//日志工具类
    public static String AesUtil = "AesUtil";//AES加密算法工具
    public static String JsonUtil = "JsonTool";//Json解析工具
    public static String Md5Util = "Md5Util";//Md5工具
    public static String Upload = "UploadUtil";  //文件上传的Util类
    public static String UploadQueueUtil = "UploadQueueUtil";  //多文件上传的Util类
    public static String Download = "DownloadUtil";  //文件下载Util类
    public static String DownloadQueueUtil = "DownloadQueueUtil";  //多文件下载的Util类
    /**
     * Unlike the other keys, this one is served from EnvironmentTool.getInstance() rather than by
     * creating a new object.
     */
    public static String EnvironmentUtil = "EnvironmentUtil";  //环境变量信息的Util类
    public static String AesUtilByte = "AesUtilByte";
    public static String AesUtilFile = "AesUtilFile";
    public static String Base64UtilByte = "Base64UtilByte";
    public static String Base64UtilFile = "Base64UtilFile";
    public static String FileManager = "FileManager";
    public static String FilePathUtil = "FilePathUtil";
    public static String ImageTool = "ImageTool";
    public static String ListDirUtil = "ListDirUtil";
    public static String Md5UtilByte = "Md5UtilByte";
    public static String Md5UtilFile = "Md5UtilFile";
    public static String PermissionUtil = "PermissionUtil";
    public static String SystemUtil = "SystemUtil";
    /**
     * Not matched on its own: registration accepts it only as the part before a single "_", as in
     * "TimerTool_5".
     */
    public static String TimerTool = "TimerTool";
    public static String WeiXinApi = "WeiXinApi";
    public static String QQApi = "QQApi";
    public static String PhotoTool = "PhotoTool";
    public static String UrlTool = "UrlTool";
    public static String TouchMessageTool = "TouchMessageTool";
    public static String SystemVersionTool = "SystemVersionTool";
    /**
     * Like TimerTool, only the prefix of compound keys such as "TimeOutVerifyTool_<codeId>".
     */
    public static String TimeOutVerifyTool = "TimeOutVerifyTool";
    public static String UninstallSoftTool = "UninstallSoftTool";
}
