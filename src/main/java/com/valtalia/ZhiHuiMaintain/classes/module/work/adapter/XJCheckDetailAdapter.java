/*
 * Shows a list of options, each as a text label with a checkbox, and keeps each checkbox in step
 * with its option's selected flag in both directions. The option list itself holds the selection,
 * so the caller can read it back after the user toggles boxes. On every bind the checkbox is also
 * passed to the presenter of the hosting XJCheckDetailActivity, so the context must be that
 * activity.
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
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.XJCheckDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.XJCheckDetailBean;

import java.util.ArrayList;

public class XJCheckDetailAdapter extends BaseAdapter {


    private Context mContext;
    ArrayList<XJCheckDetailBean.AllOption> allOptions;
    LayoutInflater inflater;

    public XJCheckDetailAdapter(Context c, ArrayList<XJCheckDetailBean.AllOption> allOptions){

        this.mContext = c;
        this.allOptions = allOptions;
        inflater = LayoutInflater.from(mContext);
}

    @Override
    public int getCount() {
        int len = 0;
        // allOptions must not be null, because size() is called on it directly; an empty list
        // gives 0 rows.
        if (allOptions.size() != 0) {
            len = allOptions.size();
        }
        return len;
    }

    @Override
    public Object getItem(int i) {
        return allOptions.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView==null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.checkbox_item,null);

            holder.text = (TextView) convertView.findViewById(R.id.idGridviewTextview);
            holder.check = (CheckBox) convertView.findViewById(R.id.idGridviewCheck);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text.setText(allOptions.get(position).getContent());
        // a recycled view still carries the listener of its previous row
        holder.check.setOnCheckedChangeListener(null);
        // Restoring the saved flag on each bind keeps the box correct when a recycled view last
        // showed a different option.
        holder.check.setChecked(allOptions.get(position).isSelected());
        // The listener captures this row's position, so a toggle updates only the option bound to
        // this row; both branches amount to setSelected(b).
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    allOptions.get(position).setSelected(true);
                }else {
                    allOptions.get(position).setSelected(false);
                }
            }
        });

        ((XJCheckDetailActivity)mContext).ixjCheckDetailPresenter.isEnbale(holder.check);

        return convertView;
    }

    class ViewHolder{
        private TextView text;
        private CheckBox check;
    }
}
