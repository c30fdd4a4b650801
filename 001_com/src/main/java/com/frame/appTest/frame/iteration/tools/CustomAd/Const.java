package com.frame.appTest.frame.iteration.tools.CustomAd;

/**
 * 自定义广告适配器的常量
 */
public class Const {
    /**
     * 加载失败且广告SDK没有给出错误码时上报的错误码
     */
    public static final int LOAD_ERROR = -1;
}
