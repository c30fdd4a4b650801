/*
 * Single static check that treats null, blank text and the word null in any case, such as " NULL
 * ", as empty.
 */
package com.android.point;

/**
 * 字符串判断。
 */
public class StringUtil {
    /** 非 null、去掉空白后非空，且不是 "null"。 */
    public static boolean isNotEmpty(String s) {
        return s != null && s.trim().length() > 0 && !"null".equalsIgnoreCase(s.trim());
    }
}
