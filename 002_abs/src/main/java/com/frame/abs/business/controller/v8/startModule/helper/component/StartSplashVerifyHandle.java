/*
 * Adds the splash countdown to the startup check. A click on the skip button, or the end of its
 * countdown, marks the ad side done as an ad finish would. When data is already done, it forwards
 * to the completion handling at once; all other messages go to the parent.
 */
package com.frame.abs.business.controller.v8.startModule.helper.component;

/**
 * 启动校验加上闪屏倒计时：闪屏页（闪屏页-顶层）倒计时结束或点跳过，和开屏广告结束一样算闪屏完成
 */
public class StartSplashVerifyHandle extends StartModuleVerifyHandle {
    public static final String SKIP_BUTTON = "闪屏-倒计时跳过按钮";

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        if (SKIP_BUTTON.equals(id) && ("MSG_CLICK".equals(msg) || "COUNT_DOWN_END".equals(msg))) {
            adState = true;
            // 数据已完成时由完成处理一并触发下一个模块；没完成时等V8StartModuleAllCompleteMsg
            if (dataState) {
                startModuleCompleteMsgHandle(id, "V8StartModuleAllCompleteMsg", parameter);
            }
            return true;
        }
        // Messages not from the skip button keep the parent's handling, including the real
        // all-complete message.
        return super.receiveMsg(id, msg, parameter);
    }
}
