/*
 * Overrides onScrollChanged to call the registered listener whenever a downward scroll reaches the
 * bottom of the single child.
 */
package com.valtalia.ZhiHuiMaintain.classes.genneral.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that tells its listener each time it is scrolled to the bottom (load the next
 * page).
 */
public class ControlableScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScroll(ControlableScrollView view);
    }

    private OnScrollListener onScrollListener;

    public ControlableScrollView(Context context) {
        super(context);
    }

    public ControlableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ControlableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only downward movement counts (t greater than oldt), so scrolling up near the bottom
        // does not fire; with no listener or no child there is nothing to check.
        if (onScrollListener == null || t <= oldt || getChildCount() == 0) {
            return;
        }
        View child = getChildAt(0);
        // The bottom is reached when the scroll offset plus the visible height covers the child
        // plus padding; for a 2000 px child in an 800 px view without padding this holds from t =
        // 1200.
        if (t + getHeight() >= child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom()) {
            onScrollListener.onScroll(this);
        }
    }
}
