package com.pelsaria.jhncustomer.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 服务器时间（yyyy-MM-dd HH:mm:ss）转成显示用的格式
 */
public class DateTimeUtils {

    /**
     * The server writes times with seconds, appointment times without them.
     */
    private static final String[] SERVER_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * 年月日 时分
     */
    public static String getPat(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * 月日
     */
    public static String getPatMd(String time) {
        return format(time, "MM-dd");
    }

    /**
     * 月日 时分
     */
    public static String getPatMdHm(String time) {
        return format(time, "MM-dd HH:mm");
    }

    /**
     * 年月日
     */
    public static String getpatyMd(String time) {
        return format(time, "yyyy-MM-dd");
    }

    /**
     * A time that cannot be read is returned as it came.
     */
    private static String format(String time, String pattern) {
        if (time == null) {
            return "";
        }
        for (String serverPattern : SERVER_PATTERNS) {
            try {
                Date date = new SimpleDateFormat(serverPattern, Locale.CHINA).parse(time);
                return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return time;
    }
}
