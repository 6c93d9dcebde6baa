/*
 * Binds shop items for a sticky-header list. Each PanlifeModel row shows its count, icon and check
 * mark, and rows are grouped under headers by getHeaderId. Both check toggles change the shared
 * models in place and then call notifyDataSetChanged, which rebinds the rows and headers on screen
 * so the icons follow the flags. The header toggle compares shoppingHead by reference. A row joins
 * a section's bulk tick only if it holds that very ShoppingHead object; an equal but separate one
 * does not count.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.panlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.view.stickyListView.StickyListHeadersAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.panlife.model.PanlifeModel;

import java.util.List;

/**
 * Shop rows under sticky shop headers: rows sharing a ShoppingHead form one section. Ticking a
 * row ticks that row; ticking a header ticks the header and all its rows.
 */
public class PanlifeAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private final Context context;
    private final List<PanlifeModel> list;
    private final LayoutInflater inflater;

    public PanlifeAdapter(Context context, List<PanlifeModel> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem, getView and getHeaderId, which index list
        // directly, are not reached for it.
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
        // Views are recycled, so the holder is built once per inflated view and kept in its tag.
        // Every field is rebound below because a reused view still shows its previous row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_panlife, parent, false);
            holder = new ViewHolder();
            holder.iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PanlifeModel model = list.get(position);
        holder.tv_count.setText("数量：" + model.count);
        holder.iv_check.setImageResource(model.isCheck ? R.drawable.choose : R.drawable.select_normal);
        Picasso.with(context).load(model.shoppingIcon).placeholder(R.drawable.defualt)
                .error(R.drawable.defualt).into(holder.iv_icon);
        // A fresh listener is set on each bind so the click acts on the model now shown in this
        // view. Ticking a row does not change its header's flag.
        holder.iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                model.isCheck = !model.isCheck;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeadHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_panlife_head, parent, false);
            holder = new HeadHolder();
            holder.iv_head_check = (ImageView) convertView.findViewById(R.id.iv_head_check);
            holder.tv_shop_title = (TextView) convertView.findViewById(R.id.tv_shop_title);
            convertView.setTag(holder);
        } else {
            holder = (HeadHolder) convertView.getTag();
        }
        // The header is read from the row at position, so all rows of a section need the same
        // header object for one header to stand for them.
        final PanlifeModel.ShoppingHead head = list.get(position).shoppingHead;
        holder.tv_shop_title.setText(head.shoppingTtitle);
        holder.iv_head_check.setImageResource(head.isCheck ? R.drawable.choose : R.drawable.select_normal);
        holder.iv_head_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                head.isCheck = !head.isCheck;
                // Goes through the whole list. For example, with three rows sharing head and one
                // of them unticked, tapping an unticked header sets head.isCheck and all three
                // rows to true.
                for (PanlifeModel model : list) {
                    if (model.shoppingHead == head) {
                        model.isCheck = head.isCheck;
                    }
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * The group number of the row's shop.
     */
    @Override
    public long getHeaderId(int position) {
        // Every row needs a non-null shoppingHead; it is dereferenced here and in getHeaderView
        // without a check.
        return list.get(position).shoppingHead.seclect;
    }

    static class ViewHolder {
        ImageView iv_check;
        ImageView iv_icon;
        TextView tv_count;
    }

    static class HeadHolder {
        ImageView iv_head_check;
        TextView tv_shop_title;
    }
}
