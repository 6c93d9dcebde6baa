/*
 * Filters each edit in two steps: DigitsKeyListener first drops forbidden characters, then the
 * text the edit would produce is checked.
 */
package com.valtalia.ZhiHuiMaintain.classes.genneral.utils;

import android.text.Spanned;
import android.text.method.DigitsKeyListener;

/**
 * Input filter for money: unsigned digits and one decimal point, at most 2 digits after it.
 */
public class MoneyValueFilter extends DigitsKeyListener {

    private static final int DIGITS = 2;

    public MoneyValueFilter() {
        super(false, true);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // When the parent changed the input, its output is what gets filtered from here on.
        CharSequence out = super.filter(source, start, end, dest, dstart, dend);
        if (out != null) {
            source = out;
            start = 0;
            end = out.length();
        }
        if (end - start == 0) {
            // An empty replacement is a deletion and is always allowed.
            return source;
        }
        // A point typed first becomes "0.".
        if (source.toString().equals(".") && dstart == 0) {
            return "0.";
        }
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        int point = result.indexOf('.');
        // Example: "12.34" plus "5" at the end gives "12.345", three digits after the point, so
        // the key is dropped.
        if (point >= 0 && result.length() - point - 1 > DIGITS) {
            return "";
        }
        return new StringBuilder(source.subSequence(start, end));
    }
}
