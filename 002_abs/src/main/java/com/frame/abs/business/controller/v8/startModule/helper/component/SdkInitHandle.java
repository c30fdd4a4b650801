/*
 * Starts a fixed set of SDK tools and opens their list pages in response to bus messages. On
 * SdkInitMsg the tool map is rebuilt from the factory and each tool in it is initialised.
 * SdkOpenListMsg looks up a tool by its key and opens its detail page. The map is shared state
 * that only register fills, so an open request that comes before the first init finds no tool and
 * does nothing.
 */
package com.frame.abs.business.controller.v8.startModule.helper.component;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.sdk.SdkBase;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Sdk初始化类
 */
public class SdkInitHandle extends ComponentBase {
    /**
     * Key值为sdk工具名称
     */
    protected HashMap<String, SdkBase> sdkInitHandles = new HashMap<>();

    /**
     * Tries the list-open handler first and then the init handler. The first one that recognises
     * msg stops the chain, and false is returned for any other message.
     */
    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        boolean isHandle = false;
        if (!isHandle) {
            isHandle = openSdkListMsg(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = sdkInitMsgHandle(id, msg, parameter);
        }
        return isHandle;
    }

    /**
     * sdk初始化
     *
     * @param id         传入
     * @param msg        SdkInitMsg
     * @param parameter 传入
     */
    protected boolean sdkInitMsgHandle(String id, String msg, Object parameter) {
        boolean isHandle = false;
        if (msg.equals("SdkInitMsg")) {
            // register runs before initSdk so the loop walks a freshly rebuilt map. A repeated
            // SdkInitMsg fetches every tool again and initialises each one a second time.
            register();
            initSdk();
            isHandle = true;
        }
        return isHandle;
    }

    /**
     * 启动页面-打开列表页
     *
     * @param id         任意
     * @param msg        SdkOpenListMsg
     * @param parameter objKey
     */
    protected boolean openSdkListMsg(String id, String msg, Object parameter) {
        boolean isHandle = false;
        if (msg.equals("SdkOpenListMsg")) {
            // parameter must be a String key; any other type makes this cast throw.
            openListPage((String) parameter);
            isHandle = true;
        }
        return isHandle;
    }

    /**
     * 注册sdk初始化类型
     */
    protected void register() {
        // Clearing first means that after each call the map holds exactly these seven keys, each
        // mapped to whatever the factory returns for that name.
        sdkInitHandles.clear();
        sdkInitHandles.put("SdkHelpGroupTool", (SdkBase) Factoray.getInstance().getTool("SdkHelpGroupTool"));
        sdkInitHandles.put("SdkIbxTool", (SdkBase) Factoray.getInstance().getTool("SdkIbxTool"));
        sdkInitHandles.put("SDK_LX_VOICE_TOOL", (SdkBase) Factoray.getInstance().getTool("SDK_LX_VOICE_TOOL"));
        sdkInitHandles.put("SdkXianWanTool", (SdkBase) Factoray.getInstance().getTool("SdkXianWanTool"));
        sdkInitHandles.put("SdkMzqTaskTool", (SdkBase) Factoray.getInstance().getTool("SdkMzqTaskTool"));
        sdkInitHandles.put("SdkDianZhuanTool", (SdkBase) Factoray.getInstance().getTool("SdkDianZhuanTool"));
        sdkInitHandles.put("SdkMoKuTool", (SdkBase) Factoray.getInstance().getTool("SdkMoKuTool"));
    }

    protected void initSdk() {
        Iterator<Map.Entry<String, SdkBase>> iterator = sdkInitHandles.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, SdkBase> entry = iterator.next();
            SdkBase value = entry.getValue();
            // Iteration follows HashMap order, so the tools start in no fixed sequence.
            value.initSdk();
        }
    }

    /**
     * 打开列表页
     *
     * @param key sdk工具Key
     */
    protected void openListPage(String key) {
        // Keys that were not registered are ignored.
        if (sdkInitHandles.containsKey(key)) {
            sdkInitHandles.get(key).openDetail();
        }
    }
}
