/*
 * Two-method result listener without arguments, so no failure reason is passed along.
 */
package com.belredex.xqll;

/**
 * 初始化步骤的结果回调：成功suc，失败fail
 */
public interface ExecuteCallBack {
    void suc();

    void fail();
}
