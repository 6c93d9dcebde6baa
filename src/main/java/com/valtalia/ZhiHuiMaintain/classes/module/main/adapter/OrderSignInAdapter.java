/*
 * Supplies one inflated work-order row per OrderSignInBean in the given list. A recycled view is
 * returned unchanged, and no bean value is bound.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.OrderSignInBean;

import java.util.List;

/**
 * 选择工单列表适配: one row per work order.
 */
public class OrderSignInAdapter extends BaseAdapter {

    private Context context;
    private List<OrderSignInBean> list;

    public OrderSignInAdapter(Context context, List<OrderSignInBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives a count of zero, so nothing is drawn.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Hands back the bean at that position. The list must be non-null and the position below
        // getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable across reordering.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // OrderSignInBean maps no fields, so the row has nothing of its own to show.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_order_sign_in_item, null);
        }
        return convertView;
    }
}
