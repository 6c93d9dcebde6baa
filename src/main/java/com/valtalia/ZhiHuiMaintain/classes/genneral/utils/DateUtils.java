package com.valtalia.ZhiHuiMaintain.classes.genneral.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期工具类. Times are "yyyy-MM-dd HH:mm:ss" and dates "yyyy-MM-dd", as the server and the
 * date pickers use them.
 */
public class DateUtils {

    public static final String PATTERN_TIME = "yyyy-MM-dd HH:mm:ss";
    public static final String PATTERN_DATE = "yyyy-MM-dd";

    /**
     * Order matters. parse ignores trailing text, so with the date-only pattern first, a full time
     * would lose its hours.
     */
    private static final String[] PATTERNS = {PATTERN_TIME, "yyyy-MM-dd HH:mm", PATTERN_DATE};

    /**
     * Now as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurrentTimes() {
        return new SimpleDateFormat(PATTERN_TIME, Locale.CHINA).format(new Date());
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat(PATTERN_DATE, Locale.CHINA).format(new Date());
    }

    /**
     * A server time shown without seconds ("yyyy-MM-dd HH:mm"); text that is no time comes back
     * unchanged.
     */
    public static String getCurrentDate(String time) {
        Date date = parse(time);
        if (date == null) {
            return time;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /**
     * Milliseconds of a date or time string, 0 when it cannot be read.
     */
    public static long getCurrentDateMillons(String time) {
        Date date = parse(time);
        return date == null ? 0 : date.getTime();
    }

    /**
     * True when the first time is later than the second; false when either cannot be read.
     */
    public static boolean isDateBigger(String first, String second) {
        Date d1 = parse(first);
        Date d2 = parse(second);
        if (d1 == null || d2 == null) {
            return false;
        }
        return d1.getTime() > d2.getTime();
    }

    /**
     * True when the first time is earlier than the second (e.g. now is before the start time).
     */
    public static boolean compare(String first, String second) throws ParseException {
        // Unlike isDateBigger, unreadable input throws ParseException instead of giving false.
        return parseStrict(first).getTime() < parseStrict(second).getTime();
    }

    /**
     * True when the first time is not later than the second (e.g. now has not passed the end
     * time).
     */
    public static boolean compareTime(String first, String second) throws ParseException {
        return parseStrict(first).getTime() <= parseStrict(second).getTime();
    }

    /**
     * Whole days from begin to end; 0 when either cannot be read.
     */
    public static long getDaySub(String begin, String end) {
        Date d1 = parseDay(begin);
        Date d2 = parseDay(end);
        if (d1 == null || d2 == null) {
            return 0;
        }
        // Division truncates toward zero: 36 hours apart gives 1. An end before the begin gives a
        // negative count.
        return (d2.getTime() - d1.getTime()) / (24L * 60 * 60 * 1000);
    }

    /**
     * How long ago a time was: 刚刚, N分钟前, N小时前, N天前, or the date itself after 30 days.
     */
    public static String getHowLongTime(String time) {
        Date date = parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        // A time in the future gives a negative diff and shows 刚刚.
        long diff = System.currentTimeMillis() - date.getTime();
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        long day = 24 * hour;
        if (diff < minute) {
            return "刚刚";
        } else if (diff < hour) {
            return diff / minute + "分钟前";
        } else if (diff < day) {
            // Values are truncated, never rounded: 90 minutes ago gives 1小时前.
            return diff / hour + "小时前";
        } else if (diff < 30 * day) {
            return diff / day + "天前";
        }
        return new SimpleDateFormat(PATTERN_DATE, Locale.CHINA).format(date);
    }

    /**
     * A local "yyyy-MM-dd HH:mm:ss" time as the same pattern in UTC; unreadable text comes back
     * unchanged.
     */
    public static String Local2UTC(String localTime) {
        // Parsed in the device's time zone; at UTC+8, 08:00 local becomes 00:00 UTC.
        Date date = parse(localTime);
        if (date == null) {
            return localTime;
        }
        SimpleDateFormat utc = new SimpleDateFormat(PATTERN_TIME, Locale.CHINA);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        return utc.format(date);
    }

    private static Date parseStrict(String time) throws ParseException {
        Date date = parse(time);
        if (date == null) {
            throw new ParseException("Unparseable date: " + time, 0);
        }
        return date;
    }

    private static Date parseDay(String time) {
        if (StringUtil.isEmpty(time)) {
            return null;
        }
        try {
            // This format is lenient and ignores anything after the date, so two times on the same
            // day give 0 days.
            return new SimpleDateFormat(PATTERN_DATE, Locale.CHINA).parse(time.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    private static Date parse(String time) {
        if (StringUtil.isEmpty(time)) {
            return null;
        }
        String t = time.trim();
        for (String pattern : PATTERNS) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
                // Strict parsing rejects out-of-range fields such as month 13 instead of rolling
                // them over.
                sdf.setLenient(false);
                return sdf.parse(t);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }
}
