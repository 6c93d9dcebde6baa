/*
 * Makes a ListView report the height of all its rows, so an enclosing ScrollView can scroll it as
 * one block.
 */
package com.valtalia.ZhiHuiMaintain.classes.genneral.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that measures all its rows, for use inside a ScrollView.
 */
public class CustomNodeListView extends ListView {

    public CustomNodeListView(Context context) {
        super(context);
    }

    public CustomNodeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNodeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits in a MeasureSpec's size bits, whose top two bits hold the
        // mode; AT_MOST with it lets ListView measure every row instead of one screen.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
