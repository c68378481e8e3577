/*
 * Checks phone-number shape only: exactly eleven digits with a leading 1; null gives false.
 */
package com.pelsaria.jhncustomer.utils;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegexUtils {

    /**
     * 简单的手机号校验：1开头的11位数字
     */
    public static boolean isMobileSimple(CharSequence input) {
        return input != null && Pattern.matches("^[1]\\d{10}$", input);
    }
}
