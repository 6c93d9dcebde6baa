/*
 * Draws the icon through ImageView, then paints a red dot with the count in white on top; setNum
 * stores the count and redraws.
 */
package com.valtalia.ZhiHuiMaintain.classes.genneral.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Menu icon with an unread count in a red dot at its top right corner; no dot when the count is
 * 0, "99+" above 99.
 */
public class NumImageView extends ImageView {

    private int num;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumImageView(Context context) {
        this(context, null);
    }

    public NumImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dotPaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setNum(int num) {
        this.num = num;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (num <= 0) {
            return;
        }
        String text = num > 99 ? "99+" : String.valueOf(num);
        // The dot's radius is a quarter of the smaller side, and its centre sits one radius in
        // from the top and right edges, so the dot touches both; a 48 x 48 view gets radius 12 at
        // (36, 12).
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        float cx = getWidth() - radius;
        float cy = radius;
        canvas.drawCircle(cx, cy, radius, dotPaint);
        // "99+" uses a smaller size so that three characters fit inside the dot.
        textPaint.setTextSize(radius * (text.length() > 2 ? 0.8f : 1.1f));
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative, so subtracting the average of ascent and descent puts the text's
        // vertical centre on cy.
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
