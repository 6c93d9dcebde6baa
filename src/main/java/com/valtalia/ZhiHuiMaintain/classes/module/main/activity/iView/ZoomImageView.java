package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView whose picture fits the view and can be zoomed with two fingers (1x to 4x), dragged
 * while zoomed, and switched between 1x and 2x by a double tap. While the picture is at 1x,
 * drags are left to the parent, so a ViewPager still swipes.
 */
public class ZoomImageView extends ImageView {

    /**
     * Both scales are relative to fitScale, so 4 means four times the fitted size.
     */
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix matrix = new Matrix();
    /**
     * Scale of the picture when it just fits the view; zoom is measured against it.
     */
    private float fitScale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Needed for setImageMatrix to take effect, since other scale types override the matrix.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales about the fingers' focus, so that point stays under them.
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The 1.01 margin absorbs float drift, so a picture at fit counts as 1x.
                if (getZoom() > 1.01f) {
                    fitToView();
                } else {
                    // From fit (zoom 1), this reaches zoom 2 centred on the tap.
                    zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getZoom() > 1.01f) {
                    // Scroll distances run opposite to the finger, so they are negated to make the
                    // picture follow.
                    matrix.postTranslate(-distanceX, -distanceY);
                    keepInside();
                    setImageMatrix(matrix);
                    return true;
                }
                // Not consumed at 1x, so the drag is left to the parent.
                return false;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Refit on every new picture. fitToView waits until the view has a size.
        fitToView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Refit when the view is resized, which also covers the first layout after the drawable
        // was set.
        fitToView();
    }

    /**
     * Current zoom against the fitted size; 1 means fitted.
     */
    private float getZoom() {
        float[] values = new float[9];
        matrix.getValues(values);
        // Scaling is always uniform, so the X scale stands for both. Example: fitScale 0.5 with a
        // matrix scale of 1.0 gives zoom 2.
        return values[Matrix.MSCALE_X] / fitScale;
    }

    /**
     * Centres the whole picture in the view at the largest size that fits.
     */
    private void fitToView() {
        Drawable d = getDrawable();
        int vw = getWidth();
        int vh = getHeight();
        // Nothing to fit before layout, or for a drawable with no intrinsic size.
        if (d == null || vw == 0 || vh == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        // Example: a 1080x1920 view and a 2000x1000 picture give min(0.54, 1.92) = 0.54. The
        // picture is 1080x540 with (1920 - 540) / 2 = 690 above it.
        fitScale = Math.min((float) vw / dw, (float) vh / dh);
        matrix.reset();
        matrix.postScale(fitScale, fitScale);
        matrix.postTranslate((vw - dw * fitScale) / 2f, (vh - dh * fitScale) / 2f);
        setImageMatrix(matrix);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        if (getDrawable() == null) {
            return;
        }
        float zoom = getZoom();
        // Clamped to 1..4. Example: zoom 3.5 with factor 1.5 would give 5.25, so it is capped at 4
        // and factor becomes 4 / 3.5 ≈ 1.143.
        float target = Math.max(1f, Math.min(MAX_SCALE, zoom * factor));
        factor = target / zoom;
        matrix.postScale(factor, factor, focusX, focusY);
        keepInside();
        setImageMatrix(matrix);
    }

    /**
     * Moves the picture so it leaves no gap at an edge, and centres it along a side where it is
     * smaller than the view.
     */
    private void keepInside() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        // The picture's bounds as drawn, after the current matrix.
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        int vw = getWidth();
        int vh = getHeight();
        if (rect.width() <= vw) {
            // Centres along an axis where the picture fits; otherwise closes a gap at the leading
            // or trailing edge.
            dx = (vw - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < vw) {
            dx = vw - rect.right;
        }
        if (rect.height() <= vh) {
            dy = (vh - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < vh) {
            dy = vh - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed the parent must not take the drag away.
        if (getParent() != null) {
            // The parent may intercept only at 1x with one finger, so a pinch or a drag of a
            // zoomed picture is never taken away.
            getParent().requestDisallowInterceptTouchEvent(getZoom() > 1.01f || event.getPointerCount() > 1);
        }
        // Always consumed, so this view receives the rest of each gesture.
        return true;
    }
}
