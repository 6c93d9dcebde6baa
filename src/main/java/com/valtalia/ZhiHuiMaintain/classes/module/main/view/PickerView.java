package com.valtalia.ZhiHuiMaintain.classes.module.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.PickerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel of names: the item in the middle row is the current one. Dragging moves the wheel by
 * whole rows; a tap above or below the middle moves it by the rows tapped. With loop on, the wheel
 * wraps around; with loop off it stops at the first and last item.
 */
public class PickerView extends View {

    /**
     * Rows drawn above and below the middle one.
     */
    private static final int SIDE_ROWS = 2;

    private List<PickerBean> data = new ArrayList<>();
    private int current = 0;
    private boolean isLoop = true;

    private Paint paint;
    private float rowHeight;
    private float textSize;
    private float downY;
    private float moveY;
    private boolean dragged;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        rowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
        invalidate();
    }

    /**
     * Shows a copy of the list and makes its first item current.
     */
    public void setData(List<PickerBean> list) {
        // Copying means later changes to the caller's list cannot shift what current points at.
        data = list != null ? new ArrayList<>(list) : new ArrayList<PickerBean>();
        current = 0;
        moveY = 0;
        invalidate();
    }

    /**
     * The item in the middle row, or null when the wheel is empty.
     */
    public PickerBean getCurrent() {
        if (data.size() == 0) {
            return null;
        }
        return data.get(current);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Preferred height is five rows, e.g. 40dp rows give 200dp; resolveSize still lets the
        // layout force another height.
        int height = (int) (rowHeight * (SIDE_ROWS * 2 + 1));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.size() == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        // One extra row is drawn past each side (offsets -3 to 3), so a row sliding in during a
        // drag is already visible.
        for (int offset = -SIDE_ROWS - 1; offset <= SIDE_ROWS + 1; offset++) {
            int index = indexAt(offset);
            if (index < 0) {
                continue;
            }
            float y = centerY + offset * rowHeight + moveY;
            // 0 in the middle, 1 at three rows away or farther, e.g. one row off gives 40/120,
            // about 0.33.
            float distance = Math.min(1f, Math.abs(y - centerY) / (rowHeight * (SIDE_ROWS + 1)));
            // At distance 1, text shrinks to 70% and alpha falls to 30% (76 of 255).
            paint.setTextSize(textSize * (1f - 0.3f * distance));
            // Only a resting middle row is dark; during a drag every row is grey.
            paint.setColor(offset == 0 && moveY == 0 ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            paint.setAlpha((int) (255 * (1f - 0.7f * distance)));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Ascent is negative and descent positive, so this puts the middle of the glyphs on y.
            float baseline = y - (fm.ascent + fm.descent) / 2f;
            String name = data.get(index).getName();
            canvas.drawText(name == null ? "" : name, x, baseline, paint);
        }
    }

    /**
     * Index of the item offset rows from the current one, or -1 past an end without loop.
     */
    private int indexAt(int offset) {
        int index = current + offset;
        if (isLoop) {
            // The double modulo keeps negative sums in range, e.g. current 0, offset -2 and 5
            // items give ((-2 % 5) + 5) % 5 = 3.
            index = ((index % data.size()) + data.size()) % data.size();
        } else if (index < 0 || index >= data.size()) {
            return -1;
        }
        return index;
    }

    /**
     * Moves the current item by steps rows, wrapping or stopping at the ends.
     */
    private void moveBy(int steps) {
        if (data.size() == 0 || steps == 0) {
            return;
        }
        int index = current + steps;
        if (isLoop) {
            index = ((index % data.size()) + data.size()) % data.size();
        } else {
            // Without loop, the index is clamped to the first or last item rather than dropped.
            index = Math.max(0, Math.min(data.size() - 1, index));
        }
        current = index;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragged = false;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moveY = event.getY() - downY;
                // A quarter row, 10dp with 40dp rows, separates a drag from a tap; once passed,
                // the gesture counts as a drag even if the finger comes back.
                if (Math.abs(moveY) > rowHeight / 4) {
                    dragged = true;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (dragged) {
                    // Dragging down brings earlier items to the middle.
                    moveBy(-Math.round(moveY / rowHeight));
                } else {
                    // A tap moves by the rows between the tap and the middle, rounded, e.g. 1.4
                    // rows below moves one item later.
                    moveBy(Math.round((event.getY() - getHeight() / 2f) / rowHeight));
                }
                moveY = 0;
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                moveY = 0;
                invalidate();
                break;
        }
        // Consuming every event, ACTION_DOWN included, keeps the move and up events coming to this
        // view.
        return true;
    }
}
