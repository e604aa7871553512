/*
 * Formats epoch milliseconds with a pattern, defaulting to yyyy-MM-dd HH:mm when it is null.
 */
package com.android.sys.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    public static String formatTime(long time, String pattern) {
        return new SimpleDateFormat(pattern == null ? "yyyy-MM-dd HH:mm" : pattern).format(new Date(time));
    }
}
