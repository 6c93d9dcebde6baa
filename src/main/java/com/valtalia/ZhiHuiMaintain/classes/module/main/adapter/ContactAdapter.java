/*
 * Feeds a list view with the people of one department. The adapter holds a single ContactBean and
 * reads its links list again on each call, so the count, item lookup and row binding all follow
 * whatever list that bean holds at that moment. getView reuses recycled rows through a ViewHolder
 * kept in the view's tag and sets only the person's user name.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.ContactBean;

import java.util.List;

/**
 * 功能  联系人列表适配: lists the people (links) of one department by name.
 */
public class ContactAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null is allowed: links() then yields null and getCount reports zero rows, so no row is ever
     * requested.
     */
    private ContactBean contact;

    public ContactAdapter(Context context, ContactBean contact) {
        this.context = context;
        this.contact = contact;
    }

    private List<ContactBean.PresonInfo> links() {
        return contact == null ? null : contact.getLinks();
    }

    /**
     * The person shown at position.
     */
    public ContactBean.PresonInfo getData(int position) {
        // Requires a non-null links list and a position below getCount. The list view only asks
        // for positions in that range.
        return links().get(position);
    }

    @Override
    public int getCount() {
        List<ContactBean.PresonInfo> links = links();
        return links == null ? 0 : links.size();
    }

    @Override
    public Object getItem(int position) {
        return getData(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_contact_item, null);
            holder = new ViewHolder();
            holder.userName = (TextView) convertView.findViewById(R.id.userName);
            // The tag carries the holder, so a recycled row skips findViewById; the else branch
            // below reads it back.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.userName.setText(getData(position).getUserName());
        return convertView;
    }

    private class ViewHolder {
        TextView userName;
    }
}
