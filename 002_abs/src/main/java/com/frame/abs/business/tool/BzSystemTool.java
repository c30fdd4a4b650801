/*
 * Holds a static helper that formats a float amount as a short decimal string.
 */
package com.frame.abs.business.tool;

import java.math.BigDecimal;

/**
 * 业务层的小工具方法。
 */
public class BzSystemTool {

    /**
     * 金额显示：整数去掉小数部分（1.0→"1"），否则最多保留两位小数并去掉末尾的0（0.50→"0.5"）
     */
    public static String floatConvertInteger(float value) {
        // Float.toString is used so that 0.1f starts as "0.1" rather than its exact binary value;
        // 2.345f then rounds half-up to 2.35.
        BigDecimal decimal = new BigDecimal(Float.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        // Whole amounts strip to a negative scale, for example 10.0 becomes 1E+1, so the scale is
        // set back to 0 to print "10".
        if (decimal.scale() < 0) decimal = decimal.setScale(0);
        return decimal.toPlainString();
    }
}
