package com.belredex.xqll;

/**
 * 没有可做任务时的点击回调
 */
public interface NoTaskClickCallBack {
    void onClick();
}
