/*
 * Starts the business layer by reflection and then forwards messages to it. The business classes
 * are looked up by name, so the shell compiles without them. load builds an AppParam from the
 * current environment, creates MainEnter, caches its sendMsg method and calls start. isLoaded and
 * sendMsg both test mainEnter, so sendMsg drops every message until a load has succeeded.
 */
package com.frame.appTest;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.frame.appTest.frame.iteration.tools.EnvironmentTool;
import com.frame.appTest.frame.iteration.tools.SystemTool;
import com.frame.appTest.ui.iteration.bussiness.BussinessBase;

import java.lang.reflect.Method;

/**
 * 加载业务层：外壳不对业务层编译，业务层和jar加载器一样按类名从应用的类加载器取得，
 * 构造com.frame.abs.AppParam并调用MainEnter.start。加载之前sendMsg什么都不做。
 */
public class LoadJar extends BussinessBase {
    private static final String ENTER_CLASS = "com.frame.abs.MainEnter";
    private static final String PARAM_CLASS = "com.frame.abs.AppParam";
    private Object mainEnter = null;
    /**
     * Found once in load and then reused for every call, so sendMsg does no reflective lookup per
     * message.
     */
    private Method sendMsgMethod = null;

    /**
     * 业务层不在程序里时记录日志并返回false
     */
    public boolean load() {
        // Repeat calls after a success return true without building a new entry object or calling
        // start again.
        if (mainEnter != null) {
            return true;
        }
        try {
            // Both classes must be reachable through the loader that loaded this shell class, or
            // forName fails and load returns false.
            ClassLoader loader = getClass().getClassLoader();
            Class<?> paramClass = Class.forName(PARAM_CLASS, true, loader);
            Object param = paramClass.getConstructor().newInstance();
            paramClass.getMethod("setContent", Context.class).invoke(param, EnvironmentTool.getInstance().getApplicationContext());
            paramClass.getMethod("setActivity", Activity.class).invoke(param, EnvironmentTool.getInstance().getActivity());
            paramClass.getMethod("setClassName", Class.class).invoke(param, MainActivity.class);
            paramClass.getMethod("setApkVersion", String.class).invoke(param, SystemTool.getXMLApkVersion());
            paramClass.getMethod("setOaid", String.class).invoke(param, SystemTool.getOaid());

            Class<?> enterClass = Class.forName(ENTER_CLASS, true, loader);
            Object enter = enterClass.getConstructor().newInstance();
            // Looked up before mainEnter is assigned, so once sendMsg sees a non-null mainEnter,
            // the method is already there.
            sendMsgMethod = enterClass.getMethod("sendMsg", String.class, String.class, String.class, Object.class);
            // Assigned before start runs, so messages sent while start is still running already
            // reach the business layer; if start throws, the general catch sets it back to null.
            mainEnter = enter;
            enterClass.getMethod("start", paramClass).invoke(enter, param);
            return true;
        } catch (ClassNotFoundException e) {
            // Both forName calls come before the assignment, so on this path mainEnter is still
            // null and isLoaded stays false.
            Log.e("LoadJar", "business layer " + e.getMessage() + " is not in this build");
        } catch (Exception e) {
            mainEnter = null;
            Log.e("LoadJar", "business layer failed to start", e);
        }
        return false;
    }

    public boolean isLoaded() {
        return mainEnter != null;
    }

    public void sendMsg(String strMsg, String strSenderID, String strSubType, Object param) {
        if (mainEnter == null) {
            return;
        }
        try {
            // A failure inside the business layer is only logged, so one bad message cannot break
            // the Activity callback that sent it.
            sendMsgMethod.invoke(mainEnter, strMsg, strSenderID, strSubType, param);
        } catch (Exception e) {
            Log.e("LoadJar", "sendMsg " + strMsg, e);
        }
    }
}
