/*
 * Trims trailing zeros after a decimal point, then any bare trailing point; a string without a
 * point after its first character is returned unchanged.
 */
package com.pelsaria.jhncustomer.utils;

/**
 * 金额显示
 */
public class NumberUtil {

    /**
     * 格式化：去掉小数末尾多余的0，12.50 → 12.5，80.00 → 80
     */
    public static String format(String num) {
        // The point check keeps "100" intact, and ".5" (point at index 0) is also returned as it
        // is.
        if (num != null && num.indexOf(".") > 0)
            return num.replaceAll("0+?$", "").replaceAll("[.]$", "");
        return num;
    }
}
