/*
 * Shows EnvironmentBean.CheckRecords.OptionsBean entries as checkbox rows, each showing the
 * option's content and checked from its selected value. Toggling a row stores the new state on the
 * matching option in the list object passed to the constructor, so the caller finds the selections
 * in that same list. Every bound checkbox is then passed to the presenter held by
 * ItemInspectionResultActivity, so the context must be that activity.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.EnvironmentBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.ItemInspectionResultActivity;

import java.util.ArrayList;

public class ItemDaymicViewAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Not copied; checkbox changes update these option objects in place.
     */
    ArrayList<EnvironmentBean.CheckRecords.OptionsBean> allOptions;

    LayoutInflater inflater;

    public ItemDaymicViewAdapter(Context mContext, ArrayList<EnvironmentBean.CheckRecords.OptionsBean> allOptions) {
        this.mContext = mContext;
        this.allOptions = allOptions;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Gives the list size, so an empty list shows nothing; a null list makes size() throw.
        if (allOptions.size() != 0) {
            return allOptions.size();
        } else {
            return 0;
        }

    }

    @Override
    public Object getItem(int position) {
        return allOptions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows share id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemDaymicViewAdapter.ViewHolder holder = null;
        View view;
        // Inflates and caches the row views in a ViewHolder tag on first use; recycled views
        // return that holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            view = inflater.inflate(R.layout.checkbox_item, null);
            holder.text = view.findViewById(R.id.idGridviewTextview);
            holder.check = view.findViewById(R.id.idGridviewCheck);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ItemDaymicViewAdapter.ViewHolder) view.getTag();
        }
        // Fails with ClassCastException unless the context passed in is an
        // ItemInspectionResultActivity.
        final ItemInspectionResultActivity activity = (ItemInspectionResultActivity) mContext;
        holder.text.setText(allOptions.get(position).getContent());
        // The old listener is cleared before the state is set, so a recycled row does not write
        // this state to its previous position's option.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(allOptions.get(position).getSelected());
        // Captures this bind's position; for example, ticking row 1 calls
        // allOptions.get(1).setSelected(true).
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    allOptions.get(position).setSelected(true);
                } else {
                    allOptions.get(position).setSelected(false);
                }
            }
        });
        // Runs on every bind after the state and listener are set, so the presenter is given the
        // checkbox in its bound state.
        activity.mItemInspectionResultPresenter.isEnbale(holder.check);
        return view;
    }


    class ViewHolder {
        private CheckBox check;
        private TextView text;
    }
}
