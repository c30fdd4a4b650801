/*
 * Static helpers for money arithmetic on BigDecimal with two decimals and HALF_UP rounding, plus a
 * file check under the SDK directory.
 */
package com.belredex.xqll.business.controller;

import com.belredex.xqll.frame.base.ToolsObjectBase;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 业务通用计算：金额和本地文件检查
 */
public class BzSystemTool extends ToolsObjectBase {

    /**
     * 文件是否存在：相对路径按SDK正式目录下的文件查
     */
    public static boolean checkFileIsExists(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File file = new File(path);
        // A relative path such as "a/b.apk" is looked up under EnvironmentTool's official
        // directory. A directory returns false.
        if (!file.isAbsolute()) {
            file = new File(EnvironmentTool.getInstance().getOfficialDir(), path);
        }
        return file.isFile();
    }

    /**
     * 两个金额相加，保留两位小数（避免浮点误差）
     */
    public static float numAdd(float a, float b) {
        // Float.toString gives the short decimal form, for example 0.1f becomes "0.1", so 0.1f +
        // 0.2f is computed as exactly 0.30 before converting back to float.
        return new BigDecimal(Float.toString(a)).add(new BigDecimal(Float.toString(b)))
                .setScale(2, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * 金额保留两位小数，如"1.5"得"1.50"；不是数字时原样返回
     */
    public static String keepTwoDecimals(String money) {
        try {
            // HALF_UP turns "1.005" into "1.01". Null input throws inside the try, so null is
            // returned.
            return new BigDecimal(money.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
            return money;
        }
    }

    /**
     * 金额保留两位小数（四舍五入），如1.005f得1.01f
     */
    public static float keepTwoDecimals(float money) {
        // Unlike the String overload, a NaN or infinite input throws NumberFormatException here.
        return new BigDecimal(Float.toString(money)).setScale(2, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * 金额换成显示的虚拟币数：去掉多余的0，如"1.50"得"1.5"，"2.00"得"2"
     */
    public static String moneyToGold(String money) {
        try {
            // Rounds to two places first, so "1.234" gives "1.23". toPlainString avoids exponent
            // form, so "100" stays "100" rather than "1E+2".
            BigDecimal value = new BigDecimal(money.trim()).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
            return value.toPlainString();
        } catch (Exception e) {
            return money;
        }
    }
}
