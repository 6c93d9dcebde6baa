/*
 * A View that splits its height into equal cells, one per entry of bStrings, and draws each entry
 * centred in its cell. dispatchTouchEvent maps the finger's y to a cell, stores it in choose so
 * the next draw highlights it, reports it to the listener and shows it in textDialog. Lifting the
 * finger or cancelling clears the highlight and hides textDialog.
 */
package com.valtalia.ZhiHuiMaintain.classes.genneral.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A-Z index bar: draws the letters top to bottom and, while touched, tells the listener which
 * letter is under the finger and shows it in the given TextView.
 */
public class SideBarView extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private String[] bStrings = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * Index of the highlighted letter, -1 for none.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView textDialog;
    private OnTouchingLetterChangedListener listener;

    public SideBarView(Context context) {
        super(context);
    }

    public SideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The letters to show; an empty array shows none.
     */
    public void setbStrings(String[] strings) {
        bStrings = strings == null ? new String[0] : strings;
        // Cleared because the old index may not exist in the new array.
        choose = -1;
        invalidate();
    }

    /**
     * The view that shows the touched letter in large type while the finger is down.
     */
    public void setTextView(TextView textView) {
        this.textDialog = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bStrings.length == 0) {
            return;
        }
        int width = getWidth();
        // Each letter gets an equal share of the height; 540 px with the 27 default entries gives
        // 20 px cells.
        float cell = (float) getHeight() / bStrings.length;
        float density = getResources().getDisplayMetrics().density;
        // Text fills 80% of a cell but stops at 14 dp, so a tall bar does not get oversized
        // letters.
        paint.setTextSize(Math.min(cell * 0.8f, 14 * density));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < bStrings.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
            paint.setFakeBoldText(i == choose);
            // Centres the glyph vertically in cell i; ascent is negative, so the shift moves the
            // baseline down.
            float y = cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(bStrings[i], width / 2f, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (bStrings.length == 0) {
            // With no letters, touches go to the normal View handling.
            return super.dispatchTouchEvent(event);
        }
        // Same cell split as onDraw: y = 45 in a 540 px bar with 27 entries gives 45 / 540 * 27 =
        // 2.25, index 2, "C". The cast truncates toward zero, so a y slightly above the top still
        // gives 0.
        int index = (int) (event.getY() / getHeight() * bStrings.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // ACTION_DOWN and ACTION_MOVE both fall to default; only lifting or cancelling
                // clears the selection.
                choose = -1;
                if (textDialog != null) {
                    textDialog.setVisibility(View.INVISIBLE);
                }
                invalidate();
                break;
            default:
                // Reports only when the cell changes and lies inside the array, so holding still
                // on a letter does not repeat the callback and positions below the bar are
                // ignored.
                if (index != choose && index >= 0 && index < bStrings.length) {
                    choose = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(bStrings[index]);
                    }
                    if (textDialog != null) {
                        textDialog.setText(bStrings[index]);
                        textDialog.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                break;
        }
        // Consuming every event keeps the following move and up events coming to this view;
        // onTouchEvent and click listeners are bypassed because super is not called.
        return true;
    }
}
