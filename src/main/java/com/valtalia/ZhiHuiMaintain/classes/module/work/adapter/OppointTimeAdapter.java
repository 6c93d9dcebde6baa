/*
 * Lists one OppointTimeBean's time strings, one row per entry, and reads bean.getTime() afresh on
 * every call. Rows are recycled through a ViewHolder kept in the view's tag. Each row's delete
 * text calls deleteTime on the context, passing the bean's key and that row's time string.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.OppointTimeActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.OppointTimeBean;

/**
 * The time ranges of one day of coach plan times, each with a delete action. The context must
 * be the OppointTimeActivity, which does the deleting.
 */
public class OppointTimeAdapter extends BaseAdapter {

    private final Context context;
    private final OppointTimeBean bean;
    private final LayoutInflater inflater;

    public OppointTimeAdapter(Context context, OppointTimeBean bean) {
        this.context = context;
        this.bean = bean;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null time list counts as zero rows, so an empty day shows nothing.
        return bean.getTime() == null ? 0 : bean.getTime().size();
    }

    @Override
    public Object getItem(int position) {
        return bean.getTime().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated against the parent for its layout params but not attached, as the list
            // attaches it.
            convertView = inflater.inflate(R.layout.item_oppoint_time, parent, false);
            holder = new ViewHolder();
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            // The holder in the tag lets a recycled row skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final String time = bean.getTime().get(position);
        holder.tv_time.setText(time);
        // A new listener is set on every bind, so a recycled row deletes its current time and not
        // the one it first showed.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OppointTimeActivity) context).deleteTime(bean.getKey(), time);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tv_time;
        TextView tv_delete;
    }
}
