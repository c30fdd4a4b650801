package com.frame.abs.frame.iteration.tools.adTool;

import com.frame.abs.frame.iteration.tools.sdk.SdkBase;

/**
 * 投放广告/任务墙工具（穿山甲、百度、语音红包、蘑菇星球、试玩、应用赚）的基类。
 * 工具的key（getKey）是结果消息的发送者；继承SdkBase，SdkInitHandle可按SDK工具初始化和打开它们。
 * 下面的竞价与展示设置是各广告工具可选实现的步骤，默认什么也不做。
 */
public class AdToolBase extends SdkBase {
    /** 请求广告 */
    public void requestAd() {
    }

    /** 检查广告是否加载好 */
    public void checkLoadAd() {
    }

    /** 取竞价价格 */
    public void getPrice() {
    }

    /** 取第二高价 */
    public void getSecondPrice() {
    }

    /** 取竞价失败结果 */
    public void getFailResult() {
    }

    /** 设置底价 */
    public void setAdLowPrice() {
    }

    /** 跳过时是否弹确认窗 */
    public void setShowPopWindowInSkip() {
    }

    /** 是否显示奖励倒计时 */
    public void setShowRewardDownCount() {
    }

    /** 是否显示下载确认窗 */
    public void setShowDownloadWindow() {
    }
}
