/*
 * Each delete on the Editable calls afterTextChanged again, so each pass fixes one problem and
 * returns, and the next pass checks the rest.
 */
package com.valtalia.ZhiHuiMaintain.classes.genneral.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps a decimal input to at most integerDigits digits before the point and decimalDigits
 * after it, dropping whatever is typed beyond that.
 */
public class MyWatcher implements TextWatcher {

    private final int integerDigits;
    private final int decimalDigits;

    public MyWatcher(int integerDigits, int decimalDigits) {
        this.integerDigits = integerDigits;
        this.decimalDigits = decimalDigits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int point = text.indexOf('.');
        if (point < 0) {
            if (text.length() > integerDigits) {
                // Without a point, only the integer limit applies; with integerDigits 3, "12345"
                // becomes "123".
                s.delete(integerDigits, text.length());
            }
            return;
        }
        // A second point is dropped.
        int second = text.indexOf('.', point + 1);
        if (second >= 0) {
            // Only that second point is removed, so "1.2.3" becomes "1.23" before the next pass
            // checks the decimals.
            s.delete(second, second + 1);
            return;
        }
        if (text.length() - point - 1 > decimalDigits) {
            // With decimalDigits 2, "12.345" becomes "12.34".
            s.delete(point + 1 + decimalDigits, text.length());
            return;
        }
        if (point > integerDigits) {
            // Keeps the first integerDigits digits and drops those just before the point; with
            // integerDigits 3, "1234.5" becomes "123.5".
            s.delete(integerDigits, point);
        }
    }
}
