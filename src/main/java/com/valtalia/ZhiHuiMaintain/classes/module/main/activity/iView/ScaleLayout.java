package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Frame around the picture pager. While touch is off it takes every touch itself, so the pictures
 * can neither be swiped nor zoomed; setIsCanTouch(true) hands the touches to them.
 */
public class ScaleLayout extends FrameLayout {

    /**
     * Starts false, so the pager is locked until setIsCanTouch(true).
     */
    private boolean isCanTouch = false;

    public ScaleLayout(Context context) {
        super(context);
    }

    public ScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIsCanTouch(boolean isCanTouch) {
        this.isCanTouch = isCanTouch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While touch is off, every event is intercepted, so children never see a touch. Once on,
        // FrameLayout's default applies.
        return !isCanTouch || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Swallowed while touch is off.
        return !isCanTouch || super.onTouchEvent(event);
    }
}
