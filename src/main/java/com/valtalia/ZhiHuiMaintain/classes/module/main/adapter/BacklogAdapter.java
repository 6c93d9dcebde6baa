/*
 * Backs a ListView of backlog rows stored in one list. setList replaces that list and addData
 * extends it, and each call redraws. The list is never null, because a null argument becomes an
 * empty list. getView inflates the row layout only when no view is recycled and keeps the row's
 * three TextViews in a ViewHolder tag. It then fills in the title, the creation time and the 专项事宜
 * label from the row bean.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.BacklogBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 待办事项列表适配: each row shows the task name, its creation time and the 专项事宜 mark, in the
 * same row layout as the home page's backlog preview.
 */
public class BacklogAdapter extends BaseAdapter {

    private Context context;
    private List<BacklogBean.Rows> list;

    public BacklogAdapter(Context context, List<BacklogBean.Rows> list) {
        this.context = context;
        // With the empty fallback, getCount returns 0 instead of failing on a null list.
        this.list = list != null ? list : new ArrayList<BacklogBean.Rows>();
    }

    /**
     * Replaces the rows.
     */
    public void setList(List<BacklogBean.Rows> list) {
        // The given list is kept as it is, so a later addData appends into that same list.
        this.list = list != null ? list : new ArrayList<BacklogBean.Rows>();
        notifyDataSetChanged();
    }

    /**
     * Appends a page; null adds nothing.
     */
    public void addData(List<BacklogBean.Rows> data) {
        if (data != null) {
            list.addAll(data);
        }
        // The view is redrawn even when data is null, which only repeats the current rows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow the order of rows and do not stay with a
        // row after setList.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_backlog_main_item, null);
            holder = new ViewHolder();
            holder.tv_tittle = (TextView) convertView.findViewById(R.id.tv_tittle);
            holder.repair_time = (TextView) convertView.findViewById(R.id.repair_time);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BacklogBean.Rows bean = list.get(position);
        // As on the home page: the 专项事宜 label shows only when the extra flag is "true" or "1".
        if (bean.getExtra() != null && !StringUtil.isEmpty(bean.getExtra().getgMOpenDay())
                && (bean.getExtra().getgMOpenDay().equals("true") || bean.getExtra().getgMOpenDay().equals("1"))) {
            // Visibility is set in both branches because a recycled row keeps the previous row's
            // state. For example, a flag of "1" shows the label, while "false" or a missing extra
            // hides it.
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setText("专项事宜");
        } else {
            holder.status.setVisibility(View.GONE);
        }
        holder.tv_tittle.setText(bean.getName());
        holder.repair_time.setText(bean.getCreatedDate());
        return convertView;
    }

    /**
     * The cached TextViews mean findViewById runs only for newly inflated rows.
     */
    private class ViewHolder {
        TextView tv_tittle;
        TextView repair_time;
        TextView status;
    }
}
