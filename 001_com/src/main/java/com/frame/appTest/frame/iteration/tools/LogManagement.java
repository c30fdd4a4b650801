/*
 * Writes one formatted log line per call under the tag appTest.
 */
package com.frame.appTest.frame.iteration.tools;

import android.util.Log;

import com.frame.appTest.frame.base.ToolsObjectBase;

/**
 * 日志输出
 */
public class LogManagement extends ToolsObjectBase {

    public void LogPrintln(String className, String method, String index, String level, String msg) {
        // Every level is logged at error priority; the level appears only in the text, for example
        // Foo.bar[3,info]: msg.
        Log.e("appTest", className + "." + method + "[" + index + "," + level + "]: " + msg);
    }
}
