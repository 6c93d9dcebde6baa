/*
 * Custom ViewGroup that measures every visible child to exactly one cell and places the children
 * row by row in a fixed grid. onMeasure and onLayout both call columns to get the same count per
 * row, and both skip GONE children so those take no cell. The cell size comes from the two
 * setters, which trigger a new layout; until they are called, both are 0.
 */
package com.valtalia.ZhiHuiMaintain.classes.genneral.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in equal cells of mCellWidth x mCellHeight, left to right, as many per
 * row as fit, wrapping to new rows (attachment tiles).
 */
public class FixGridLayout extends ViewGroup {

    private int mCellWidth;
    private int mCellHeight;

    public FixGridLayout(Context context) {
        super(context);
    }

    public FixGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setmCellWidth(int w) {
        mCellWidth = w;
        requestLayout();
    }

    public void setmCellHeight(int h) {
        mCellHeight = h;
        requestLayout();
    }

    /**
     * Returns how many columns fit in the inner width, never fewer than 1; for width 340, padding
     * 10 on each side and cells 100 wide, 320 / 100 gives 3.
     */
    private int columns(int width) {
        int inner = width - getPaddingLeft() - getPaddingRight();
        if (mCellWidth <= 0 || inner <= 0) {
            return 1;
        }
        return Math.max(1, inner / mCellWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Children are forced to the cell size, whatever their own layout params say.
        int cellW = MeasureSpec.makeMeasureSpec(Math.max(0, mCellWidth), MeasureSpec.EXACTLY);
        int cellH = MeasureSpec.makeMeasureSpec(Math.max(0, mCellHeight), MeasureSpec.EXACTLY);
        int visible = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(cellW, cellH);
            visible++;
        }
        int cols = columns(width);
        // Ceiling division; 7 visible children in 3 columns need (7 + 2) / 3 = 3 rows.
        int rows = (visible + cols - 1) / cols;
        int height = rows * mCellHeight + getPaddingTop() + getPaddingBottom();
        // The width is taken from the spec as given, so an UNSPECIFIED width of 0 falls back to
        // one column.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cols = columns(r - l);
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // index counts only visible children, so a GONE child leaves no gap.
            int left = getPaddingLeft() + (index % cols) * mCellWidth;
            int top = getPaddingTop() + (index / cols) * mCellHeight;
            child.layout(left, top, left + mCellWidth, top + mCellHeight);
            index++;
        }
    }
}
