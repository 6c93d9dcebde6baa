/*
 * Base class for the left-hand category lists. Subclasses only say how to read an item's name and
 * whether it is checked; this class does the counting, the row recycling and the highlighting.
 * getView inflates list_left_type_item only when there is no view to recycle, stores its three
 * child views in a ViewHolder tag, then writes the name and picks one of two colour sets from
 * checked(). Selection state lives in the items themselves, not in the adapter.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtalia.ZhiHuiMaintain.R;

import java.util.List;

/**
 * A left-hand type list (list_left_type_item): one row per item with its name, the checked one
 * highlighted. The list is kept as given; the screen refills it and calls notifyDataSetChanged.
 */
public abstract class LeftTypeAdapter<T> extends BaseAdapter {

    private Context context;
    private List<T> list;

    public LeftTypeAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Text for the row, read on every bind.
     */
    protected abstract String name(T item);

    /**
     * True for a row to highlight. Nothing limits this to one item: every item that returns true
     * gets the highlight.
     */
    protected abstract boolean checked(T item);

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_left_type_item, null);
            holder = new ViewHolder();
            holder.ll_bg = (LinearLayout) convertView.findViewById(R.id.ll_bg);
            holder.view_line = convertView.findViewById(R.id.view_line);
            holder.typeName = (TextView) convertView.findViewById(R.id.typeName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        T bean = list.get(position);
        holder.typeName.setText(name(bean));
        // The checked row gets a white background, blue text and the mark on its left.
        if (checked(bean)) {
            holder.ll_bg.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.typeName.setTextColor(context.getResources().getColor(R.color.main_blue));
            holder.view_line.setVisibility(View.VISIBLE);
        } else {
            // Both branches set the background, text colour and mark, so a recycled row that was
            // highlighted loses all three when it shows an unchecked item.
            holder.ll_bg.setBackgroundColor(context.getResources().getColor(R.color.main_bg));
            holder.typeName.setTextColor(context.getResources().getColor(R.color.gray_66));
            // INVISIBLE rather than GONE keeps the mark's space, so the text does not shift
            // between the two states.
            holder.view_line.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    private class ViewHolder {
        LinearLayout ll_bg;
        View view_line;
        TextView typeName;
    }
}
