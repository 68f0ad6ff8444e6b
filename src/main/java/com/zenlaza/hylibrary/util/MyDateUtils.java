/*
 * Converts between yyyy-MM-dd text and Date or Calendar values, zero-padded, so month 3 day 5
 * formats as -03-05.
 */
package com.zenlaza.hylibrary.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与字符串转换，格式 yyyy-MM-dd
 */
public class MyDateUtils {
    private static final String SHORT_FORMAT = "yyyy-MM-dd";

    public static Date str2Date(String str) throws ParseException {
        // A new SimpleDateFormat is made per call because the class is not thread-safe. Parsing is
        // lenient by default, so an out-of-range month rolls into the next year.
        return new SimpleDateFormat(SHORT_FORMAT, Locale.CHINA).parse(str);
    }

    public static String formatShort(Calendar calendar) {
        return new SimpleDateFormat(SHORT_FORMAT, Locale.CHINA).format(calendar.getTime());
    }
}
