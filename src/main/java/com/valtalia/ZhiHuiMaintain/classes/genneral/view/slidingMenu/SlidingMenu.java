/*
 * Turns an Activity's views into a left drawer. attachToActivity moves those views into
 * contentFrame, and setMenu inflates a layout into menuFrame, which lies beneath it. The menu is
 * uncovered by shifting contentFrame right with translationX, with no relayout.
 * onInterceptTouchEvent records each down point and decides when a horizontal move becomes a drag.
 * onTouchEvent then follows the finger through setOffset, and ends with settle, which snaps fully
 * open or shut, updates open and fires a listener. Measure, layout, the drag clamp and the
 * half-way snap test share one menu width: the measured width minus behindOffset, never below
 * zero.
 */
package com.valtalia.ZhiHuiMaintain.classes.genneral.view.slidingMenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Left side menu behind an Activity's content. attachToActivity moves the content into this
 * view; dragging the content to the right (from the left edge, or anywhere in full screen touch
 * mode) uncovers the menu, and dragging back or tapping the uncovered content closes it.
 */
public class SlidingMenu extends FrameLayout {

    /** Menu on the left (the only mode). */
    public static final int LEFT = 0;
    /** Drag starts only at the left edge of the content. */
    public static final int TOUCHMODE_MARGIN = 0;
    /** Drag starts anywhere on the content. */
    public static final int TOUCHMODE_FULLSCREEN = 1;
    /** Drag is off. */
    public static final int TOUCHMODE_NONE = 2;
    /** attachToActivity: slide the whole window, title included. */
    public static final int SLIDING_WINDOW = 0;
    /** attachToActivity: slide only the content view. */
    public static final int SLIDING_CONTENT = 1;

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    private final FrameLayout menuFrame;
    private final FrameLayout contentFrame;
    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    /**
     * Width in pixels of the shadow strip that dispatchDraw paints just left of the content's
     * edge; no shadow is drawn while it is 0.
     */
    private int shadowWidth;
    private Drawable shadowDrawable;
    /**
     * Pixels of content left showing when open; menuWidth subtracts it from this view's width.
     */
    private int behindOffset;
    /**
     * Read only in setOffset, so a new value shows at the next drag or settle.
     */
    private float fadeDegree;
    /**
     * Changed only by settle, so it is true only after a snap to fully open.
     */
    private boolean open;
    private OnOpenedListener onOpenedListener;
    private OnClosedListener onClosedListener;

    private final int touchSlop;
    private final int edgeWidth;
    /**
     * downX, downY and startTranslation are captured at ACTION_DOWN in onInterceptTouchEvent; a
     * drag continues from wherever the content was, open or closed.
     */
    private float downX;
    private float downY;
    private float startTranslation;
    /**
     * Set once a move passes touchSlop; cleared at each ACTION_DOWN and at the end of a gesture.
     */
    private boolean dragging;

    public SlidingMenu(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 48 dp in pixels: at density 2.0 the edge zone for TOUCHMODE_MARGIN is 96 px wide.
        edgeWidth = (int) (48 * getResources().getDisplayMetrics().density);
        menuFrame = new FrameLayout(context);
        // Shown when a drag begins and hidden again when the menu settles closed.
        menuFrame.setVisibility(INVISIBLE);
        contentFrame = new FrameLayout(context);
        // Adding menuFrame first puts it below contentFrame in drawing order, so the content
        // covers it until translated.
        addView(menuFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    public void setShadowDrawable(int resId) {
        shadowDrawable = getContext().getDrawable(resId);
        invalidate();
    }

    /**
     * Width of the content left showing when the menu is open.
     */
    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        // Menu width depends on behindOffset and is applied in onMeasure and onLayout, so a new
        // layout pass is needed.
        requestLayout();
    }

    /**
     * How much the menu is faded while it is still partly covered (0 none, 1 fully).
     */
    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
    }

    public void setMenu(int layoutRes) {
        // Clearing first makes a second call replace the menu instead of stacking a second layout.
        menuFrame.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, menuFrame, true);
    }

    /**
     * Moves the activity's content (SLIDING_CONTENT) or its whole window view (SLIDING_WINDOW)
     * into this menu and puts this menu in its place.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        // Already placed somewhere: nothing is moved, so repeated calls have no effect.
        if (getParent() != null) {
            return;
        }
        ViewGroup parent;
        if (slideStyle == SLIDING_WINDOW) {
            parent = (ViewGroup) activity.getWindow().getDecorView();
        } else {
            parent = (ViewGroup) activity.findViewById(android.R.id.content);
        }
        // Each child must leave its parent before addView accepts it, since a view has one parent.
        // Taking index 0 until the parent is empty keeps their order and leaves this view as the
        // parent's only child.
        while (parent.getChildCount() > 0) {
            View child = parent.getChildAt(0);
            parent.removeViewAt(0);
            contentFrame.addView(child);
        }
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        this.onOpenedListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        this.onClosedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int menuWidth = menuWidth();
        // super has measured menuFrame at full width; it is re-measured to the menu width.
        // Example: width 1080, behindOffset 200 gives 880.
        menuFrame.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Overrides the full-width layout super gave the menu frame.
        menuFrame.layout(0, 0, menuWidth(), bottom - top);
        if (open) {
            // After a relayout, such as a size change, an open menu keeps the content at the new
            // menu width.
            contentFrame.setTranslationX(menuWidth());
        }
    }

    private int menuWidth() {
        return Math.max(0, getMeasuredWidth() - behindOffset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Even with dragging off, an open menu still takes touches so it can be closed.
        if (touchModeAbove == TOUCHMODE_NONE && !open) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startTranslation = contentFrame.getTranslationX();
                dragging = false;
                // A touch on the uncovered content of an open menu belongs to the menu.
                return open && downX >= startTranslation;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // A drag may start when the menu is open, in full screen mode, or when the down
                // point was within edgeWidth of the left side.
                boolean allowed = open || touchModeAbove == TOUCHMODE_FULLSCREEN || downX <= edgeWidth;
                // The move must pass the slop and be more horizontal than vertical, so vertical
                // scrolls stay with the content. With slop 16, dx 20 and dy 30, nothing is taken.
                if (allowed && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    menuFrame.setVisibility(VISIBLE);
                    // Returning true sends ACTION_CANCEL to the child, and the rest of the gesture
                    // comes to onTouchEvent.
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Nothing below took the touch: keep it when it may start a drag.
                return open || touchModeAbove == TOUCHMODE_FULLSCREEN
                        || (touchModeAbove == TOUCHMODE_MARGIN && ev.getX() <= edgeWidth);
            case MotionEvent.ACTION_MOVE:
                // No vertical test here: once the gesture is this view's, any horizontal move past
                // the slop drags.
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                    menuFrame.setVisibility(VISIBLE);
                }
                if (dragging) {
                    // Clamped to 0..menuWidth. With width 880: starting at 880 with dx -300 gives
                    // 580; starting at 0 with dx -50 gives 0.
                    setOffset(Math.max(0, Math.min(menuWidth(), startTranslation + dx)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Snaps open past half the width: with width 880, a translation of 500 opens
                    // and 400 closes.
                    settle(contentFrame.getTranslationX() > menuWidth() / 2f);
                } else if (open) {
                    // A tap with no drag on the uncovered content of an open menu closes it.
                    settle(false);
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void setOffset(float x) {
        contentFrame.setTranslationX(x);
        int menuWidth = menuWidth();
        // Fraction of the menu uncovered, 0 to 1; a zero width gives 0 so there is no division by
        // zero.
        float shown = menuWidth == 0 ? 0 : x / menuWidth;
        // Example: fadeDegree 0.5 and shown 0.25 give alpha 1 - 0.5 × 0.75 = 0.625; fully open
        // gives 1.
        menuFrame.setAlpha(1 - fadeDegree * (1 - shown));
        invalidate();
    }

    private void settle(final boolean toOpen) {
        setOffset(toOpen ? menuWidth() : 0);
        // Worked out before open is overwritten, so snapping back to the same state fires no
        // listener.
        boolean changed = toOpen != open;
        open = toOpen;
        if (!toOpen) {
            menuFrame.setVisibility(INVISIBLE);
        }
        if (changed) {
            if (toOpen && onOpenedListener != null) {
                onOpenedListener.onOpened();
            } else if (!toOpen && onClosedListener != null) {
                onClosedListener.onClosed();
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children, so the shadow lies over both frames at the content's moving
        // edge.
        super.dispatchDraw(canvas);
        float x = contentFrame.getTranslationX();
        if (shadowDrawable != null && shadowWidth > 0 && x > 0) {
            // The strip ends at the content's left edge: x 880 and width 20 give 860 to 880.
            shadowDrawable.setBounds((int) x - shadowWidth, 0, (int) x, getHeight());
            shadowDrawable.draw(canvas);
        }
    }
}
