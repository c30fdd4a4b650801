/*
 * Writes one Logcat line under TAG, formatted as className.method(objKey) [level] content. The
 * level argument is only text, since every line goes out through Log.e.
 */
package com.belredex.xqll.frame.iteration.tools;

import android.util.Log;

import com.belredex.xqll.frame.base.ToolsObjectBase;

/**
 * 日志：输出到Logcat，TAG为BelreDex
 */
public class LogManagement extends ToolsObjectBase {
    public static final String TAG = "BelreDex";

    /**
     * 记录一条错误：所在类、方法、对象KEY、级别和说明
     */
    public void LogPrintln(String className, String method, String objKey, String level, String content) {
        Log.e(TAG, className + "." + method + "(" + objKey + ") [" + level + "] " + content);
    }
}
