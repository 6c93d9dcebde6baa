/*
 * Shows a list of strings as rows, one row per string, with each row displaying its text in
 * item_dialog_tv. Row views handed back for reuse keep their TextView in a tag holder, so
 * findViewById runs only when a row is first inflated.
 */
package com.valtalia.ZhiHuiMaintain.classes.genneral.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtalia.ZhiHuiMaintain.R;

import java.util.List;

/**
 * 选择dialog的适配器
 */
public class DialogAdapter extends BaseAdapter {

    private Context context;
    private List<String> items;
    private LayoutInflater inflater;

    /**
     * The list is kept by reference, so later changes to it appear in the next getCount and
     * getView calls.
     */
    public DialogAdapter(Context context, List<String> items) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids run from 0 to size minus 1 and follow positions
        // when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        String name = items.get(i);
        HoldView holdView = null;
        if (view == null) {
            view = inflater.inflate(R.layout.item_dialog_adapter, null);
            holdView = new HoldView();
            holdView.tv = (TextView) view.findViewById(R.id.item_dialog_tv);
            view.setTag(holdView);
        } else {
            holdView = (HoldView) view.getTag();
        }
        holdView.tv.setText(name);
        return view;
    }

    /**
     * Holds a row's TextView so that recycled rows skip the view lookup.
     */
    class HoldView {
        TextView tv;
    }
}
