package com.frame.abs.frame.iteration.tools;

import android.util.Log;

import com.frame.abs.frame.base.ToolsObjectBase;

/**
 * 日志输出
 */
public class LogManagement extends ToolsObjectBase {

    /**
     * @param className 类名
     * @param method    方法名
     * @param index     位置编号
     * @param level     级别（"1"信息 "2"警告 "3"错误）
     * @param msg       内容
     */
    public void LogPrintln(String className, String method, String index, String level, String msg) {
        String text = className + "." + method + "[" + index + "]: " + msg;
        if ("3".equals(level)) {
            Log.e("abs", text);
        } else if ("2".equals(level)) {
            Log.w("abs", text);
        } else {
            Log.i("abs", text);
        }
    }
}
