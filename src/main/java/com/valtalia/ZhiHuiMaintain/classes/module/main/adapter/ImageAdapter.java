/*
 * Fills a grid with one image per URL string. getView reuses a recycled cell through the
 * ViewHolder in its tag, then hands the URL at that position, the cell's ImageView and a default
 * drawable to PicassoHelper.load, which does the loading. The list is held by reference, so the
 * grid follows later changes to it once notifyDataSetChanged is called.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.PicassoHelper;

import java.util.List;

/**
 * 图片九宫格适配: one thumbnail per image URL; relative URLs are completed by PicassoHelper.
 */
public class ImageAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;

    public ImageAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_image, null);
            holder = new ViewHolder();
            holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs on every bind, recycled cells included, so a reused cell is pointed at its new
        // position's URL. R.drawable.defualt is passed as the last argument.
        PicassoHelper.load(context, list.get(position), holder.iv_image, R.drawable.defualt);
        return convertView;
    }

    private class ViewHolder {
        ImageView iv_image;
    }
}
