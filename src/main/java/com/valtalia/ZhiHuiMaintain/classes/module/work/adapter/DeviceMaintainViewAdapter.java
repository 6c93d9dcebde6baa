/*
 * Shows DeviceMaintainResultBean.AllOption entries as checkbox rows, each labelled with the
 * option's content and checked from its selected flag. A row's check change is written back into
 * the list object given to the constructor, so the caller reads the chosen options from that same
 * list. Every bound checkbox is then passed to the presenter held by DeviceMainTainResultActivity,
 * so the context must be that activity.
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
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.DeviceMainTainResultActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.DeviceMaintainResultBean;

import java.util.ArrayList;

public class DeviceMaintainViewAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Shared with the caller by reference; selections are stored by changing these option objects
     * directly.
     */
    ArrayList<DeviceMaintainResultBean.AllOption> allOptions;

    public DeviceMaintainViewAdapter(Context mContext, ArrayList<DeviceMaintainResultBean.AllOption> allOptions) {

        this.mContext = mContext;
        this.allOptions = allOptions;
    }

    @Override
    public int getCount() {
        // Yields the list size, zero for an empty list; a null list makes size() throw.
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
        // Every row returns id 0, so the id carries no row identity.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DeviceMaintainViewAdapter.ViewHolder holder = null;
        View view;
        // The first bind inflates checkbox_item and stores the looked-up views in a ViewHolder
        // tag; later binds of a recycled view read them back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            view = inflater.inflate(R.layout.checkbox_item, null);
            holder.text = view.findViewById(R.id.idGridviewTextview);
            holder.check = view.findViewById(R.id.idGridviewCheck);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (DeviceMaintainViewAdapter.ViewHolder) view.getTag();
        }
        // The cast requires the context to be a DeviceMainTainResultActivity, otherwise a
        // ClassCastException is thrown.
        final DeviceMainTainResultActivity activity = (DeviceMainTainResultActivity) mContext;
        holder.text.setText(allOptions.get(position).getContent());
        // The old listener is cleared before the state is set, so a recycled row does not write
        // this state to the option at its previous position.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(allOptions.get(position).isSelected());
        // Bound to this call's position; for example, unticking row 0 calls
        // allOptions.get(0).setSelected(false).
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
        // Called on each bind after the row's state and listener are set, so the presenter
        // receives the checkbox as currently displayed.
        activity.iDeviceMainTainResultPresenter.isEnbale(holder.check);
        return view;
    }


    class ViewHolder {
        private CheckBox check;
        private TextView text;
    }
}
