package com.belredex.xqll.business;

/**
 * Each value is a compile-time constant copied into callers, and the value, not the field name, is
 * what gets matched. "applySatrtTask" must keep that exact spelling.
 */
@SuppressWarnings("ALL")
public class InterfaceMsgKey {
    /**
     * 命   名： installSend
     * 功   能： 快手联运统计接口
     */
    public static final String QUICK_HAND_INSTALL_STATISCAL = "installSend";

    /**
     * 命   名： applyFinishTask
     * 功   能： 请求运行完成
     */
    public static final String APPLY_FINISH_TASK = "applyFinishTask";

    /**
     * 命   名： applyRetryFinishTask
     * 功   能： 请求再次完成运行
     */
    public static final String APPLY_RETRY_FINISH_TASK = "applyRetryFinishTask";

    /**
     * 命   名： applyCancelTask
     * 功   能： 请求取消运行
     */
    public static final String APPLY_CANCEL_TASK = "applyCancelTask";

    /**
     * 命   名： applySatrtTask
     * 功   能： 请求开始游戏
     */
    public static final String APPLY_SATRT_TASK = "applySatrtTask";
    /**
     * 命   名： getServerTime
     * 功   能： 获取服务器时间
     */
    public static final String GET_SERVER_TIME = "getServerTime";
}
