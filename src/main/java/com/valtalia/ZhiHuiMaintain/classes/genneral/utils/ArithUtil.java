/*
 * Helpers for double arithmetic and formatting: add, sub and mul round their results half-up to
 * two decimals, and formate1 and formate2 format a value to one or two decimals.
 */
package com.valtalia.ZhiHuiMaintain.classes.genneral.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 运算结果保留两位小数（四舍五入）
 */
public class ArithUtil {
    public static double add(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.valueOf(v1));
        BigDecimal b2 = new BigDecimal(Double.valueOf(v2));
        // The exact BigDecimal result is turned back into a double and then rounded, and
        // setScale's mode 4 is ROUND_HALF_UP. For example, add(0.1, 0.2) gives
        // 0.30000000000000004, which rounds to 0.3.
        return new BigDecimal(b1.add(b2).doubleValue()).setScale(2, 4).doubleValue();
    }

    public static double sub(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.valueOf(v1));
        BigDecimal b2 = new BigDecimal(Double.valueOf(v2));
        return new BigDecimal(b1.subtract(b2).doubleValue()).setScale(2, 4).doubleValue();
    }
    public static double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.valueOf(v1));
        BigDecimal b2 = new BigDecimal(Double.valueOf(v2));
        return new BigDecimal(b1.multiply(b2).doubleValue()).setScale(2, 4).doubleValue();
    }
    
    public static String formate1(double value) {
        // DecimalFormat rounds half-even and uses the default locale's decimal separator.
        DecimalFormat df1 = new DecimalFormat("0.0");
        return df1.format(value);
    }
    
    public static String formate2(double value) {
        DecimalFormat df1 = new DecimalFormat("0.00");
        return df1.format(value);
    }
}
