package com.valtalia.ZhiHuiMaintain.classes.genneral.utils;

import java.util.regex.Pattern;

/**
 * 字符串工具类: the app's static empty checks and phone number checks.
 */
public class StringUtil {

    /**
     * Eleven digits: a 1, then 3 to 9, then nine more. Spaces, hyphens and a +86 prefix do not
     * match, so callers must strip them first.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * A 0, two or three more area code digits, an optional hyphen, then a 7 or 8 digit number.
     * 0755-12345678 and 075512345678 both match.
     */
    private static final Pattern LANDLINE = Pattern.compile("^0\\d{2,3}-?\\d{7,8}$");

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String str) {
        // Whitespace is not empty here; " " returns false. Use isEmptys for blank checks.
        return str == null || str.length() == 0;
    }

    /**
     * Looser check for values read from the server or typed in: null, blank, "null" and "0" all
     * count as empty (a count of 0 hides its badge).
     */
    public static boolean isEmptys(String str) {
        if (str == null) {
            return true;
        }
        String s = str.trim();
        // Only an exact "0" after trimming counts, so "00" or "0.0" is not empty. The "null" match
        // ignores case.
        return s.length() == 0 || "null".equalsIgnoreCase(s) || "0".equals(s);
    }

    /**
     * 11-digit mainland mobile number.
     */
    public static boolean checkMobileNumber(String mobile) {
        // The match runs on the trimmed text, so a number with spaces around it passes while the
        // caller's string keeps them.
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    /**
     * A mobile number or a landline with area code (e.g. 0755-12345678).
     */
    public static boolean isPhoneNumberValid(String phone) {
        if (phone == null) {
            return false;
        }
        String p = phone.trim();
        return MOBILE.matcher(p).matches() || LANDLINE.matcher(p).matches();
    }

    /**
     * Trims ordinary and full-width (U+3000) spaces at both ends; null gives "".
     */
    public static String trim2(String str) {
        if (str == null) {
            return "";
        }
        int start = 0;
        int end = str.length();
        // Both loops stop at the other index, so an all-space string gives "" and never a negative
        // range.
        while (start < end && isSpace(str.charAt(start))) {
            start++;
        }
        while (end > start && isSpace(str.charAt(end - 1))) {
            end--;
        }
        return str.substring(start, end);
    }

    private static boolean isSpace(char c) {
        return Character.isWhitespace(c) || c == '\u3000' || c == '\u00A0';
    }
}
