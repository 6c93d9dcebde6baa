/*
 * Draws the review history of a release pass as a vertical timeline from a list of
 * ReleasebarDetail.Logs. Each row shows the log's status, operator name and creation time. The
 * connector lines above and below a row depend only on its position, so the first row has no line
 * above it and the last has none below it. Rows are recycled through a ViewHolder in the view tag,
 * and the list order is the display order.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.ReleasebarDetail;

import java.util.List;

/**
 * 放行条审核节点适配: a timeline, one row per log with its status, operator and time.
 */
public class NodeListAdapter extends BaseAdapter {

    private List<ReleasebarDetail.Logs> list;
    private Context context;

    /**
     * Takes the list first and the context second, unlike the other adapters here.
     */
    public NodeListAdapter(List<ReleasebarDetail.Logs> list, Context context) {
        this.list = list;
        this.context = context;
    }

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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_node_list, null);
            holder = new ViewHolder();
            holder.view_top = convertView.findViewById(R.id.view_top);
            holder.view_bottom = convertView.findViewById(R.id.view_bottom);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tv_operator = (TextView) convertView.findViewById(R.id.tv_operator);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ReleasebarDetail.Logs log = list.get(position);
        holder.tv_status.setText(log.getStatusItem());
        holder.tv_operator.setText(log.getOperatorName());
        holder.tv_time.setText(log.getCreatedDate());
        // The line above the first node and below the last one are hidden.
        holder.view_top.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        // getCount is read on each bind. With one log, both lines of its row are hidden. With
        // three logs, row 0 hides its top line, row 2 hides its bottom line, and row 1 shows both.
        holder.view_bottom.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    private class ViewHolder {
        View view_top;
        View view_bottom;
        TextView tv_status;
        TextView tv_operator;
        TextView tv_time;
    }
}
