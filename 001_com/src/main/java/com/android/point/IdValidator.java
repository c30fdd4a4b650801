/*
 * Null fails, lengths of 13 or 17 fail, and a string made only of zeros fails.
 */
package com.android.point;

/**
 * 设备号（IMEI/MEID）检查：14 到 16 位十六进制数字，且不全是 0。
 */
public class IdValidator {
    public static boolean isValid(String id) {
        return id != null && id.matches("[0-9A-Fa-f]{14,16}") && !id.matches("0+");
    }
}
