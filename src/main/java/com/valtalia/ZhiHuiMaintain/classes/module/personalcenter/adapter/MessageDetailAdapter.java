/*
 * Binds one category's messages into message_detail_item rows for a ListView, showing each
 * RowsBean's title, creation date and content. The adapter keeps the caller's list by reference
 * and never changes it, so the caller edits the list and calls notifyDataSetChanged. Read state
 * affects only the title colour.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.MessageListBean;

import java.util.List;

/**
 * Messages of one category: title, time and text; an unread message's title is dark, a read
 * one's grey. The list is the screen's own, refreshed with notifyDataSetChanged.
 */
public class MessageDetailAdapter extends BaseAdapter {

    private final Context context;
    private final List<MessageListBean.RowsBean> list;
    private final LayoutInflater inflater;

    public MessageDetailAdapter(Context context, List<MessageListBean.RowsBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list yields no rows, so getItem and getView are not called on it.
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
        // The three TextViews are looked up once per inflated view and carried in its tag; a
        // recycled convertView brings its holder back through getTag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.message_detail_item, parent, false);
            holder = new ViewHolder();
            holder.tittle = (TextView) convertView.findViewById(R.id.tittle);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field, the title colour included, is set on each bind because a reused row still
        // holds the previous message. Any isRead other than "1", null included, gives the dark
        // gray_33 title.
        MessageListBean.RowsBean bean = list.get(position);
        holder.tittle.setText(bean.getTitle());
        holder.time.setText(bean.getCreatedDate());
        holder.content.setText(bean.getContent());
        // isRead "1" is read; the screen sends that value when a row is opened.
        holder.tittle.setTextColor(context.getResources().getColor("1".equals(bean.getIsRead()) ? R.color.gray_99 : R.color.gray_33));
        return convertView;
    }

    static class ViewHolder {
        TextView tittle;
        TextView time;
        TextView content;
    }
}
