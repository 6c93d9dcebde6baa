/*
 * Draws a scanner overlay sized from the view's own width and height on each draw, with nothing
 * kept between frames. drawViewfinder only asks for a redraw. onDraw lays a translucent mask
 * around a centred square, then an L-shaped bar at each corner, then a fixed horizontal line
 * through the middle of the square.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.view.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Scanner overlay: darkens the preview outside a centred square frame and marks the frame's
 * corners and a scan line across it.
 */
public final class ViewfinderView extends View {

    private static final int MASK_COLOR = 0x60000000;
    private static final int CORNER_COLOR = 0xff00c0ff;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Redraws the overlay, e.g. when the preview (re)starts.
     */
    public void drawViewfinder() {
        invalidate();
    }

    /**
     * The square frame: two thirds of the narrower side, centred.
     */
    private Rect getFramingRect() {
        // Example: 1080 by 1920 gives size 720, left 180 and top 600, so the frame runs from (180,
        // 600) to (900, 1320).
        int size = Math.min(getWidth(), getHeight()) * 2 / 3;
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        return new Rect(left, top, left + size, top + size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Before layout the size is zero and no frame can be computed.
        if (width == 0 || height == 0) {
            return;
        }
        Rect frame = getFramingRect();

        // Top, left, right and bottom bands; the right and bottom ones start one pixel past
        // frame.right and frame.bottom, leaving those edges clear.
        paint.setColor(MASK_COLOR);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        paint.setColor(CORNER_COLOR);
        // For a 720 frame the bars are 72 long and max(4, 12) = 12 thick; the floor of 4 keeps
        // them visible on small frames.
        int length = frame.width() / 10;
        int thick = Math.max(4, length / 6);
        // Two bars per corner, one horizontal and one vertical, each drawn inside the frame.
        canvas.drawRect(frame.left, frame.top, frame.left + length, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + length, paint);
        canvas.drawRect(frame.right - length, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + length, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + length, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - length, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - length, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - length, frame.right, frame.bottom, paint);

        // The line sits at the frame's centre, 3 pixels tall and inset by thick at both ends;
        // onDraw never moves it.
        int middle = frame.centerY();
        canvas.drawRect(frame.left + thick, middle - 1, frame.right - thick, middle + 2, paint);
    }
}
