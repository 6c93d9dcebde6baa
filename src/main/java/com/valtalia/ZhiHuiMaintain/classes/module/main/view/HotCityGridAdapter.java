/*
 * Grid adapter over a list of CityModel that shows each city name and marks one chosen position
 * with a highlight color and a check icon. The list is kept by reference from the constructor, and
 * getCount and getView read it directly. clickPosition starts at 0, so the first item is marked
 * until setClickPosition changes it. The value -1 turns off the styling in fillValue.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtalia.ZhiHuiMaintain.R;

import java.util.List;

public final class HotCityGridAdapter extends BaseAdapter {

    private List<CityModel> list = null;
    private LayoutInflater mInflater;
    private Context context = null;
    /**
     * 0 marks the first item at start; -1 skips all selection styling in fillValue.
     */
    private int clickPosition = 0;

    public HotCityGridAdapter(Context context, List<CityModel> list) {
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return this.list.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView,
                              ViewGroup parent) {
        MyHolder holder;
        // Inflates and caches the child views only for a new cell; a recycled cell reuses the
        // holder stored in its tag.
        if (convertView == null) {
            holder = new MyHolder();
            convertView = mInflater.inflate(R.layout.city_hot_item_layout, parent, false);
            holder.textView = (TextView) convertView.findViewById(R.id.city_hot_text);
            holder.ivSelectChecked = (ImageView) convertView.findViewById(R.id.ivSelectChecked);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        CityModel cityModel = list.get(position);
        holder.textView.setText(cityModel.getName());

        fillValue(position, holder);
        return convertView;
    }

    public int getClickPosition() {
        return clickPosition;
    }

    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    private void fillValue(int position, MyHolder holder) {
        holder.textView.setText(list.get(position).getName());
        // With -1, a recycled cell keeps whatever color and icon visibility it had before. For
        // example, with clickPosition 2, cell 2 gets the highlight color and a visible icon, and
        // every other cell gets the unselected color with the icon gone.
        if (clickPosition != -1) {
            if (this.clickPosition == position) {
                holder.textView.setTextColor(context.getResources().getColor(R.color.backtopcolor));
                holder.ivSelectChecked.setVisibility(View.VISIBLE);
            } else {
                holder.textView.setTextColor(context.getResources().getColor(R.color.drop_down_unselected));
                holder.ivSelectChecked.setVisibility(View.GONE);
            }
        }
    }


    private final class MyHolder {
        ImageView ivSelectChecked;
        TextView textView;
    }
}
