/*
 * A horizontal two-tab strip whose two TextViews are built in init, share one click listener and
 * are identified by the index tag that initTab assigns. A click repaints every tab in the
 * unselected style, paints the clicked one selected, then reports its index to the listener if one
 * is set. initTab must run before any click, because the listener unboxes that tag into an int.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TopTabSelectView extends LinearLayout {

    /**
     * Receives the tapped tab's index, 0 or 1.
     */
    public interface OnTabSelectListener {
        void onTabSelect(int select);
    }

    private Context context;
    private List<TextView> view_list;
    private OnTabSelectListener onTabSelectListener;

    public TopTabSelectView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public TopTabSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public TopTabSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only the first tab starts selected; both are added in list order, so a view_list index
     * matches the on-screen position.
     */
    private void init() {
        view_list = new ArrayList<>();
        setOrientation(LinearLayout.HORIZONTAL);
        TextView view1 = initTvw();
        TextView view2 = initTvw();

        view_list.add(view1);
        view_list.add(view2);

        initSelectState(view1);

        addView(view1);
        addView(view2);
    }

    private TextView initTvw() {
        TextView tvw = new TextView(context);
        tvw.setGravity(Gravity.CENTER);
        tvw.setPadding(10, 10, 10, 10);
        initState(tvw);
        tvw.setOnClickListener(onClickListener);
        return tvw;
    }

    private void initState(TextView view) {
        view.setTextColor(Color.parseColor("#ffffff"));
        view.setBackgroundColor(Color.parseColor("#0090d6"));
    }

    private void initSelectState(TextView view2) {
        view2.setTextColor(Color.parseColor("#008dd2"));
        view2.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    /**
     * Labels and tags tabs by list position; at most two strings fit, since a third would reach
     * view_list.get(2) and throw.
     */
    public void initTab(List<String> strings) {
        for (int i = 0; i < strings.size(); i++) {
            view_list.get(i).setText(strings.get(i));
            view_list.get(i).setTag(i);
        }
    }

    /**
     * Example: tapping the second tab reads tag 1, resets both tabs, selects the tapped one and
     * calls onTabSelect(1).
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = (int) view.getTag();
            for (TextView textView : view_list) {
                initState(textView);
            }
            TextView tvw = (TextView) view;
            initSelectState(tvw);
            if (onTabSelectListener != null) {
                onTabSelectListener.onTabSelect(position);
            }
        }
    };

    /**
     * Paints tab 0 or 1 as selected without calling the listener; the other tab keeps whatever
     * style it had.
     */
    public void setSelectTab(int tab) {
        initSelectState(view_list.get(tab));
    }

    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        this.onTabSelectListener = onTabSelectListener;
    }
}
