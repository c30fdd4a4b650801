package com.frame.abs.ui.iteration.bussiness;

import android.util.Log;

import com.frame.abs.frame.base.ObjectBase;

/**
 * UI框架日志
 */
public class UILogManagement extends ObjectBase {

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
            Log.e("absUI", text);
        } else if ("2".equals(level)) {
            Log.w("absUI", text);
        } else {
            Log.i("absUI", text);
        }
    }
}
