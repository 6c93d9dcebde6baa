package com.valtalia.ZhiHuiMaintain.classes.genneral.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Small red count badge: a TextView with white text on a red rounded background. The caller
 * sets the count with setText and shows or hides it.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // A background from XML or a style is kept; the red one is only a default.
        if (getBackground() == null) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.RED);
            // A 9dp radius on an 18dp minimum height makes a single digit a circle and longer text
            // a pill.
            bg.setCornerRadius(9 * density);
            setBackground(bg);
        }
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        // Horizontal padding only, so wide counts stretch the pill sideways and the height stays
        // 18dp.
        int h = (int) (4 * density);
        setPadding(h, 0, h, 0);
        setMinWidth((int) (18 * density));
        setMinHeight((int) (18 * density));
    }
}
