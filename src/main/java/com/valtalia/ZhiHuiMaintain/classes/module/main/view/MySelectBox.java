/*
 * Builds its label and arrow in code, not from a layout, and holds the city list given by
 * setResource. A tap calls showPop, which does nothing for an empty list. Otherwise it builds a
 * new GridView and PopupWindow each time but reuses one HotCityGridAdapter until setResource is
 * called again. That way the position passed to setClickPosition stays with the adapter between
 * openings. The arrow image switches to up while the popup shows and back to down on dismiss.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valtalia.ZhiHuiMaintain.R;

import java.util.ArrayList;
import java.util.List;

/**
 * City select box: shows the chosen city with an arrow; a tap opens a grid of the cities below
 * it, and picking one shows it here and reports its position.
 */
public class MySelectBox extends LinearLayout {

    private TextView tv_select;
    private ImageView iv_arrow;
    private PopupWindow popupWindow;
    private HotCityGridAdapter adapter;
    private List<CityModel> cityList = new ArrayList<>();
    private OnPopItemClickListener onPopItemClickListener;

    public MySelectBox(Context context) {
        // Delegates so that boxes created in code and boxes inflated from XML get the same
        // children and click handling.
        this(context, null);
    }

    public MySelectBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        tv_select = new TextView(context);
        tv_select.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_select.setTextColor(getResources().getColor(R.color.gray_33));
        // Default label until setResource gets a non-empty list; an empty or null list leaves the
        // current label as it is.
        tv_select.setText("全部城市");
        addView(tv_select, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        iv_arrow = new ImageView(context);
        iv_arrow.setImageResource(R.drawable.ico_drop_down);
        addView(iv_arrow, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop();
            }
        });
    }

    /**
     * Fills the grid with the cities; the first one is shown as chosen.
     */
    public void setResource(List<CityModel> list) {
        // Null becomes an empty list so that showPop's size check cannot fail. The caller's list
        // is kept, not copied, so later changes to it show up in the grid.
        cityList = list != null ? list : new ArrayList<CityModel>();
        // Dropping the adapter makes the next showPop build one on the new list, leaving behind
        // the old adapter's clicked position.
        adapter = null;
        if (cityList.size() > 0) {
            tv_select.setText(cityList.get(0).getName());
        }
    }

    public void setOnPopItemClickListener(OnPopItemClickListener onPopItemClickListener) {
        this.onPopItemClickListener = onPopItemClickListener;
    }

    private void showPop() {
        // With nothing to pick, no popup opens and the arrow stays down.
        if (cityList.size() == 0) {
            return;
        }
        if (adapter == null) {
            adapter = new HotCityGridAdapter(getContext(), cityList);
        }
        GridView gridView = new GridView(getContext());
        gridView.setNumColumns(3);
        gridView.setBackgroundColor(getResources().getColor(R.color.white));
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes cityList because the adapter was built on that same list.
                // Tapping the fifth tile, for example, gives position 4, labels the box with
                // cityList.get(4) and reports 4.
                adapter.setClickPosition(position);
                adapter.notifyDataSetChanged();
                tv_select.setText(cityList.get(position).getName());
                // Dismissing before the callback means the arrow is already back to down when the
                // listener runs.
                popupWindow.dismiss();
                if (onPopItemClickListener != null) {
                    onPopItemClickListener.onPopItemClick(position);
                }
            }
        });
        // The last argument makes the popup focusable, so it takes touches and the back key while
        // open.
        popupWindow = new PopupWindow(gridView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable, here fully transparent, is set so that together with
        // setOutsideTouchable a tap outside dismisses the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_arrow.setImageResource(R.drawable.ico_drop_down);
            }
        });
        iv_arrow.setImageResource(R.drawable.ico_drop_up);
        // Anchored just below this whole box and stretched to the window width by MATCH_PARENT.
        popupWindow.showAsDropDown(this);
    }

    /**
     * id is the position of the picked city in the list given to setResource.
     */
    public interface OnPopItemClickListener {
        void onPopItemClick(int id);
    }
}
