package com.cn.zendalio.cyberwayframework2_0.classes.utils;

public class StringUtil {
    private static final StringUtil INSTANCE = new StringUtil();

    public static StringUtil getInstance() {
        return INSTANCE;
    }

    /**
     * True for null and for text that is empty or only blanks.
     */
    public boolean isEmpty(String str) {
        // trim removes only characters up to U+0020, so a full-width space (U+3000) counts as
        // text.
        return str == null || str.trim().length() == 0;
    }
}
