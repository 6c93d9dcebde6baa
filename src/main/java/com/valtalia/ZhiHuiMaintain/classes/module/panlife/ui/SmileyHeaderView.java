/*
 * Builds the pull-to-refresh header entirely in code: a vertical, centred stack with an orange
 * smiley glyph above a grey 14sp hint. It keeps no state and takes no callbacks, so it shows the
 * same content in every pull state.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.panlife.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberwayframework2_0.classes.utils.DensityUtil;

/**
 * Pull-to-refresh header given to XRefreshView.setCustomHeaderView: a smiley with a line of
 * text.
 */
public class SmileyHeaderView extends LinearLayout {

    public SmileyHeaderView(Context context) {
        // Delegates to the two-argument constructor so views made in code and views inflated from
        // XML are set up the same way.
        this(context, null);
    }

    public SmileyHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView smiley = new TextView(context);
        smiley.setText("\u263A");
        smiley.setTextColor(Color.parseColor("#F2AB43"));
        smiley.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        addView(smiley);
        TextView hint = new TextView(context);
        hint.setText("下拉刷新");
        hint.setTextColor(Color.parseColor("#999999"));
        hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(hint);
        // Only top and bottom padding is set, giving the header its 10dp margin above the smiley
        // and below the hint.
        int padding = DensityUtil.dip2px(context, 10);
        setPadding(0, padding, 0, padding);
    }
}
