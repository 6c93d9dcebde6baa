/*
 * Horizontal scrolling bar of text tabs built from a list of strings, each tab sized to a share of
 * the screen width. initView inflates one item per string into a single horizontal LinearLayout
 * and keeps the inflated roots in view_list. Each tab's index is stored as the click target's tag,
 * so a click maps straight back to view_list and the listener. A selection, whether by click or
 * setShowTab, first resets every tab and then highlights one. setShowTab's three-argument form
 * also shows or hides a count badge on one tab.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtalia.ZhiHuiMaintain.R;

import java.util.ArrayList;
import java.util.List;

public class SelectTagView extends HorizontalScrollView {

    private LinearLayout llt_contnet;
    private Context context;
    /**
     * Inflated tab roots in list order; position i here matches the tag i stored on that tab's
     * llt_tab.
     */
    private List<View>view_list;
    private List<String>tab_list;
    //    设置横向滑动Tag显示的个数
    private int tab_show_num = 4;
    private OnTabSelectListener listener;

    public SelectTagView(Context context) {
        super(context);
        init(context);
    }

    public SelectTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SelectTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Shared by all three constructors; the single horizontal LinearLayout added here is the only
     * direct child of the scroll view and holds every tab.
     */
    private void init(Context context) {
        this.context = context;
        view_list = new ArrayList<>();
        setBackground("#F6F7F9");
        llt_contnet = new LinearLayout(context);
        llt_contnet.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        llt_contnet.setOrientation(LinearLayout.HORIZONTAL);
        addView(llt_contnet);
    }

    /**
     * 设置背景色
     * @param string
     */
    public void setBackground(String string){
        setBackgroundColor(Color.parseColor(string));
    }

    /**
     * Tag，用List存
     * @param list
     */
    public void initView(List<String> list){
        // Each call replaces the whole bar: old tabs are removed from the layout and from
        // view_list before the new ones are built.
        tab_list = list;
        llt_contnet.removeAllViews();
        view_list.clear();
        // With a null or empty list the bar is left empty and getTabWidth is never called, so its
        // division by the list size is not reached.
        if (list != null && list.size() > 0){
            for (int i = 0; i < list.size(); i++) {
                // Each tab gets width getTabWidth() and the full height of the bar.
                View view = LayoutInflater.from(context).inflate(R.layout.item_tab_select,null);
//            设置tag容器的长宽
                view.setLayoutParams(new ViewGroup.LayoutParams(
                        getTabWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
                view_list.add(view);
                LinearLayout llt_tab = (LinearLayout) view.findViewById(R.id.llt_tab);
                TextView tvw_content = (TextView) view.findViewById(R.id.tvw_content);
                View view_content = view.findViewById(R.id.view_content);
                // The index tag is what llt_tab_onClick reads to find this tab in view_list.
                llt_tab.setTag(i);
                llt_tab.setOnClickListener(llt_tab_onClick);

                tvw_content.setText(list.get(i));
                // After a rebuild only the first tab shows its view_content indicator.
                if (i == 0)view_content.setVisibility(View.VISIBLE);
                llt_contnet.addView(view);
            }
        }
    }

    /**
     * 初始化Tag
     * @param view
     */
    private void initState(View view){
        // Only resets text color and the indicator; the count badge is left as it was.
        TextView tvw_content = (TextView) view.findViewById(R.id.tvw_content);
        View view_content = view.findViewById(R.id.view_content);

        tvw_content.setTextColor(Color.parseColor("#999999"));
        view_content.setVisibility(View.INVISIBLE);
    }
    /**
     * 选中状态
     * @param view
     */
    private void initSelectState(View view){
        TextView tvw_content = (TextView) view.findViewById(R.id.tvw_content);
        View view_content = view.findViewById(R.id.view_content);

        tvw_content.setTextColor(Color.parseColor("#008dd2"));
        view_content.setVisibility(View.VISIBLE);
    }

    /**
     * 选中状态下的内容
     * @param view
     * @param num
     */
    private void initSelectStateDot(View view,int num){
        LinearLayout llt_tab = (LinearLayout) view.findViewById(R.id.ll_num);
        TextView tvw_content = (TextView) view.findViewById(R.id.tv_num);

        // Badge text for a count: 150 shows "99+", 7 shows "7", and 0 or a negative count hides
        // the badge.
        llt_tab.setVisibility(View.VISIBLE);
        if (num > 99){
            tvw_content.setText("99+");
        }else if (num > 0){
            tvw_content.setText(num+"");
        }else {
//            设置Tag左上角数量不显示
            llt_tab.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener llt_tab_onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag was set as a boxed int in initView, so the cast unboxes it back to the tab
            // index.
            int num = (int) v.getTag();
            View view = view_list.get(num);
            for (View view_last:view_list){
                initState(view_last);
            }
            initSelectState(view);
            // The callback runs after the highlight is already updated; with no listener set, a
            // click only changes the highlight.
            if (listener != null){
                listener.onTabSelect(num);
            }
        }
    };

    /**
     * 设置显示某个Tag
     * @param num
     */
    public void setShowTab(int num){
        // Highlights a tab without calling the listener; num must be a valid index into the
        // current tab list.
        View view = view_list.get(num);
        for (View view_last:view_list){
            initState(view_last);
        }
        initSelectState(view);
    }

    /**
     * 设置显示某个Tag左上角的数量
     * @param num
     */
    public void setShowTab(int num,int numDot,int dot){
        // The badge tab numDot can differ from the highlighted tab num; both indexes must be in
        // range.
        View view = view_list.get(num);
        View view_last_dot = view_list.get(numDot);
        for (View view_last:view_list){
            initState(view_last);
        }
        initSelectStateDot(view_last_dot,dot);
        initSelectState(view);
    }

    private int getTabWidth(){
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // Clamps the visible count to the list size and keeps the clamped value: on a 1080 px
        // screen with the default 4 and 3 tabs, tab_show_num becomes 3 and each tab is 360 px
        // wide, and a later list of 6 also gets 360 px tabs unless setTabNumShow is called again.
        if (tab_show_num > tab_list.size()){
            tab_show_num = tab_list.size();
        }
        return screenWidth / tab_show_num;
    }

    /**
     * Only affects widths computed afterwards, so it must be called before initView.
     */
    public void setTabNumShow(int num){
        tab_show_num = num;
    }

    public interface OnTabSelectListener{
        void onTabSelect(int num);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener){
        this.listener = listener;
    }

}
