/*
 * Input filter built on DigitsKeyListener with sign off and decimal point on, allowing only
 * unsigned decimal numbers. After the parent filter accepts characters, it rejects edits that
 * would leave more than `digits` characters after the point (default 1, changed through the
 * chainable setDigits). It also turns a leading "." into "0." and blocks input after a lone "0".
 */
package com.valtalia.ZhiHuiMaintain.classes.genneral.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;

public class DecimalInputTextWatcher extends DigitsKeyListener {
    private static final String TAG = "MoneyValueFilter";
    private int digits = 1;

    public DecimalInputTextWatcher() {
        super(false, true);
    }

    public DecimalInputTextWatcher setDigits(int d) {
        digits = d;
        return this;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // When the parent filter rewrites the input, later checks work on its output from index 0.
        CharSequence out = super.filter(source, start, end, dest, dstart, dend);
        if (out != null) {
            source = out;
            start = 0;
            end = out.length();
        }
        int len = end - start;
        if (len == 0) {
            return source;
        }

        if (source.toString().equals(".") && dstart == 0) {
            return "0.";
        }

        // With the field holding exactly "0", anything but a point is rejected, which blocks
        // values like "05".
        if (!source.toString().equals(".") && dest.toString().equals("0")) {
            return "";
        }

        int dlen = dest.length();
        for (int i = 0;i < dstart; i++) {
            if (dest.charAt(i) == '.') {
                // The cursor is after an existing point, so the insertion lands in the fraction.
                // With digits=2, dest "3.1" and "5" typed at the end: 3-2+1=2 is accepted. Typing
                // "7" into "3.15" gives 4-2+1=3 and is rejected.
                return (dlen-(i+1) + len > digits) ?  "" : new SpannableStringBuilder(source, start, end);
            }
        }

        for (int i = start; i < end; ++i) {
            if (source.charAt(i) == '.') {
                int di = i + 1;
                int dilen = dlen - dend;
                // The fraction length is the dest characters after the edit plus the source
                // characters after the inserted point. With digits=1 and "." inserted at index 1
                // of "123": 2+0=2>1, rejected.
                int newDLen = dilen + (end - di);
                if (newDLen > digits)
                {
                    return "";
                } else {
                    break;
                }
            }
        }
        return new SpannableStringBuilder(source, start, end);
    }
}
