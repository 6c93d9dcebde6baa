/*
 * Supplies one inflated inspection row per DeviceCheckBean in the list given to the constructor.
 * Rows are recycled unchanged, and nothing from the bean is bound to them.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.DeviceCheckBean;

import java.util.List;

/**
 * 设备巡检列表适配: one row per inspection.
 */
public class DeviceCheckAdapter extends BaseAdapter {

    private Context context;
    private List<DeviceCheckBean> list;

    public DeviceCheckAdapter(Context context, List<DeviceCheckBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view draws no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean itself. Requires a non-null list and a position below getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions, so an id moves with the row when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // DeviceCheckBean maps no fields, so the row has nothing of its own to show.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_device_check_item, null);
        }
        return convertView;
    }
}
