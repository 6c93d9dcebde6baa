// Stand-in for the Android-PickerView library: WheelView, here a plain scrollable list of options
// where a tap selects one.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class WheelView extends ScrollView {

    public enum DividerType {
        FILL, WRAP
    }

    /** Told the new index when the user taps an option. */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final LinearLayout rows;
    private final List<TextView> rowViews = new ArrayList<>();
    private int textColorCenter = Color.BLACK;
    private int textSize = 18;
    private int selected;
    private OnItemSelectedListener onItemSelectedListener;

    public WheelView(Context context) {
        super(context);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
    }

    public void setTextSize(int sp) {
        textSize = sp;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    /** Shows the options, labelled by their getPickerViewText() when they have one, else toString(). */
    public void setItems(List<?> items, int selectedIndex) {
        rows.removeAllViews();
        rowViews.clear();
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < (items == null ? 0 : items.size()); i++) {
            final int index = i;
            TextView row = new TextView(getContext());
            row.setText(label(items.get(i)));
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            row.setGravity(Gravity.CENTER);
            row.setPadding(pad, pad, pad, pad);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelected(index);
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(index);
                    }
                }
            });
            rows.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            rowViews.add(row);
        }
        setSelected(selectedIndex >= 0 && selectedIndex < rowViews.size() ? selectedIndex : 0);
    }

    public int getItemsCount() {
        return rowViews.size();
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int index) {
        selected = index;
        for (int i = 0; i < rowViews.size(); i++) {
            TextView row = rowViews.get(i);
            row.setTextColor(i == index ? textColorCenter : Color.GRAY);
            row.setBackgroundColor(i == index ? 0xFFEEEEEE : Color.TRANSPARENT);
        }
        if (index < rowViews.size()) {
            final TextView row = rowViews.get(index);
            post(new Runnable() {
                @Override
                public void run() {
                    scrollTo(0, Math.max(0, row.getTop() - getHeight() / 2 + row.getHeight() / 2));
                }
            });
        }
    }

    private static String label(Object item) {
        if (item == null) {
            return "";
        }
        try {
            Method m = item.getClass().getMethod("getPickerViewText");
            Object text = m.invoke(item);
            return text == null ? "" : text.toString();
        } catch (ReflectiveOperationException e) {
            return item.toString();
        }
    }
}
