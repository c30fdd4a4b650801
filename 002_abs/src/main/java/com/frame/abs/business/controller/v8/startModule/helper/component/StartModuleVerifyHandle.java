/*
 * Holds back the next start-up stage until the splash-screen ad has finished and the start-module
 * data has completed. Three message handlers each set one of two flags. A skipped, closed or
 * failed splash ad sets adState, and V8StartModuleAllCompleteMsg sets dataState. Each handler then
 * calls sendMsgToNextModule, which fires the two follow-on messages once both flags are true. The
 * isFiring latch stops them from going out a second time on this instance, whatever order the
 * events arrive in.
 */
package com.frame.abs.business.controller.v8.startModule.helper.component;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.business.controller.v4.statisticalFactory.tool.LargeMarketStatisticsManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.AdMananage.AdTool.AdBaseTool;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

/**
 * 启动模块数据校验类
 */
public class StartModuleVerifyHandle extends ComponentBase {
    /**
     * Both state flags are written outside the lock and read inside the synchronized
     * sendMsgToNextModule; volatile makes those writes visible to that read.
     */
    protected volatile boolean adState = false;
    protected volatile boolean dataState = false;
    protected LargeMarketStatisticsManage largeMarketStatisticsManage = (LargeMarketStatisticsManage)Factoray.getInstance().getTool("LargeMarketStatisticsManage");
    /**
     * Set after the first send and never reset, so the next-module messages go out at most once.
     */
    protected volatile boolean isFiring = false;

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        boolean isHandle = false;
        if (!isHandle) {
            isHandle = adSikpMsgHandle(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = adLoadFailedMsgHandle(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = startModuleCompleteMsgHandle(id, msg, parameter);
        }
        return isHandle;
    }

    /**
     * 广告位跳过处理
     *
     * @param id         任意字符
     * @param msg        AD_SKIP 或 AD_CLOSE
     * @param parameter AdBaseTool类型
     */
    protected boolean adSikpMsgHandle(String id, String msg, Object parameter) {
        boolean isHandle = false;
        // Only the splash ad position counts here. Skip or close events from other positions
        // return false.
        if (msg.equals("AD_SKIP") || msg.equals("AD_CLOSE")) {
            try {
                // If parameter is not an AdBaseTool, or its position name is null, this throws and
                // the catch below swallows it, so the message counts as unhandled.
                AdBaseTool adBaseTool = (AdBaseTool) parameter;
                if (adBaseTool.getAdPositinName().equals("闪屏-开屏广告位")) {
                    adState = true;
                    sendMsgToNextModule();
                    isHandle = true;
                }
            } catch (Exception e) {

            }
        }
        return isHandle;
    }

    /**
     * 广告位加载失败处理
     *
     * @param id         任意字符
     * @param msg        AD_FAIL_SHOW_MANY
     * @param parameter ControlMsgParam类型
     */
    protected boolean adLoadFailedMsgHandle(String id, String msg, Object parameter) {
        boolean isHandle = false;
        if (msg.equals("AD_FAIL_SHOW_MANY")) {
            try {
                ControlMsgParam controlMsgParam = (ControlMsgParam) parameter;
                if (controlMsgParam.getObjKey().equals("闪屏-开屏广告位")) {
                    // The failure statistic is recorded before the ad stage is marked done, so a
                    // failed splash ad still lets start-up go on.
                    largeMarketStatisticsManage.startSend("m_action_app_user_load_adata_fail");
                    adState = true;
                    sendMsgToNextModule();
                    isHandle = true;
                }
            } catch (Exception e) {

            }
        }
        return isHandle;
    }

    /**
     * 启动过程执行完毕
     *
     * @param id         任意字符
     * @param msg        V8StartModuleAllCompleteMsg
     * @param parameter 任意字符
     */
    protected boolean startModuleCompleteMsgHandle(String id, String msg, Object parameter) {
        boolean isHandle = false;
        if (msg.equals("V8StartModuleAllCompleteMsg")) {
            dataState = true;
            sendMsgToNextModule();
            isHandle = true;
        }
        return isHandle;
    }

    /**
     * 触发下一个模块事件
     */
    private synchronized void sendMsgToNextModule() {
        // Example: the data completes first, so dataState is true and adState false, and nothing
        // is sent. Later the splash ad closes, both flags are true and isFiring is false, so both
        // messages go out and isFiring becomes true. A further AD_CLOSE finds isFiring set and
        // sends nothing.
        if (adState && dataState && !isFiring) {
            Factoray.getInstance().getMsgObject().sendMessage("AutoBingdingStartMsg", "", "","");
            //启动完成的预请求链
            Factoray.getInstance().getMsgObject().sendMessage("StartModuleRequsetStartMsg", "", "","");
            // This is set inside the synchronized method, so two callers cannot both pass the
            // check and send twice.
            isFiring = true;
        }
    }
}
