/*
 * Builds the load-more footer in code, without a layout file. A vertical container holds one
 * centred, 48dp-high horizontal row with a 20dp spinner and a grey 14sp hint padded 8dp to its
 * right. show changes only that inner row, leaving the footer itself attached for XRefreshView.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.panlife.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cn.zendalio.cyberwayframework2_0.classes.utils.DensityUtil;

/**
 * Load-more footer given to XRefreshView.setCustomFooterView: a small spinner and a line of
 * text. show(false) hides its content while keeping the view in place.
 */
public class CustomerFooter extends LinearLayout {

    private LinearLayout mContentView;

    public CustomerFooter(Context context) {
        // Code-only construction goes through the two-argument constructor, so each path runs
        // initView once.
        this(context, null);
    }

    public CustomerFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        mContentView = new LinearLayout(context);
        mContentView.setOrientation(HORIZONTAL);
        mContentView.setGravity(Gravity.CENTER);
        // Sizes are written in dp and converted with DensityUtil.dip2px before being used as pixel
        // layout sizes.
        int height = DensityUtil.dip2px(context, 48);
        int size = DensityUtil.dip2px(context, 20);
        ProgressBar progressBar = new ProgressBar(context);
        mContentView.addView(progressBar, new LayoutParams(size, size));
        TextView hint = new TextView(context);
        hint.setText("正在加载...");
        hint.setTextColor(Color.parseColor("#999999"));
        hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        hint.setPadding(DensityUtil.dip2px(context, 8), 0, 0, 0);
        mContentView.addView(hint);
        addView(mContentView, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    public void show(boolean show) {
        // GONE rather than INVISIBLE, so the hidden row takes no space inside the footer.
        mContentView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
