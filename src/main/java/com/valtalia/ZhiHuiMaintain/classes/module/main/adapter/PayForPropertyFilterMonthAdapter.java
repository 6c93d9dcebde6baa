/*
 * Fills a grid of month labels and marks one as selected when tapped. Every inflated tile is kept
 * in monthView; a tap resets all kept tiles to the unselected look, restyles the tapped one, and
 * passes that tile's month string to the registered OnItemSelectListener. The click handler finds
 * the tile's root view and list position through two view tags set in getView.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtalia.ZhiHuiMaintain.R;

import java.util.ArrayList;
import java.util.List;

public class PayForPropertyFilterMonthAdapter extends BaseAdapter
{
    private Context mContext;
    private List<String> list;
    private String mon;
    /**
     * Every root view ever inflated, added once at inflation; recycled views are not added again,
     * so this is exactly the set of tiles that exist.
     */
    private List<View> monthView;
    private OnItemSelectListener onItemSelectListener;

    public PayForPropertyFilterMonthAdapter(Context mContext,List<String> list,String mon)
    {
        this.mContext=mContext;
        this.list=list;
        this.mon=mon;
        monthView=new ArrayList<>();
    }

    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder=null;
        if(convertView==null)
        {
            convertView= LayoutInflater.from(mContext).inflate(R.layout.popwin_pay_for_property_filter_gridview_item,null);
            viewHolder=new ViewHolder();
            viewHolder.llt_bg=(LinearLayout)convertView.findViewById(R.id.llt_bg);
            viewHolder.tvw_content=(TextView)convertView.findViewById(R.id.tvw_content);

            // The click handler reads the row and its position from these tags; the position is
            // set again on every bind below, so a recycled view reports the month it shows.
            viewHolder.llt_bg.setTag(R.id.id_first,convertView);
            viewHolder.llt_bg.setOnClickListener(llt_bg_onClick);
            // Registering here, rather than on each bind, keeps each view in monthView only once.
            monthView.add(convertView);

            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder=(ViewHolder)convertView.getTag();
        }

        viewHolder.llt_bg.setTag(R.id.id_second,position);
        String content=list.get(position);
        viewHolder.tvw_content.setText(content);

        return convertView;
    }
    private class ViewHolder
    {
        LinearLayout llt_bg;
        TextView tvw_content;
    }
    private View.OnClickListener llt_bg_onClick=new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            initMon(view);
        }
    };
    /**
     * Styles are reset on all tiles before the tapped one is marked, so at most one tile looks
     * selected at a time.
     */
    private void initMon(View view)
    {
        initUnSelect(monthView);
        initSelect((View)view.getTag(R.id.id_first));
        // Without a listener, the tap still changes the look but reports no month.
        if(onItemSelectListener!=null)
        {
            // list.get uses the tag position of the last bind, the month the tile shows.
            int location=(int)view.getTag(R.id.id_second);
            String month=list.get(location);
            onItemSelectListener.onSelect(month);
        }
    }
    /**
     * Sets each tile to the unselected background and text color and hides its check image; each
     * view's children are looked up here, not through its holder.
     */
    private void initUnSelect(List<View> viewList)
    {
        for(View view:viewList)
        {
            LinearLayout llt_bg=(LinearLayout)view.findViewById(R.id.llt_bg);
            llt_bg.setBackgroundResource(R.drawable.shape_item_round_corner_grey);
            ImageView ivw_select=(ImageView)view.findViewById(R.id.ivw_select);
            ivw_select.setVisibility(View.GONE);
            TextView tvw_content=(TextView)view.findViewById(R.id.tvw_content);
            tvw_content.setTextColor(Color.parseColor("#333333"));
        }
    }
    /**
     * The reverse of initUnSelect for one tile: selected background, check image shown, selected
     * text color.
     */
    private void initSelect(View view)
    {
        LinearLayout llt_bg=(LinearLayout)view.findViewById(R.id.llt_bg);
        llt_bg.setBackgroundResource(R.drawable.layerlist_circle_rectangle_bg_blue);
        ImageView ivw_select=(ImageView)view.findViewById(R.id.ivw_select);
        ivw_select.setVisibility(View.VISIBLE);
        TextView tvw_content=(TextView)view.findViewById(R.id.tvw_content);
        tvw_content.setTextColor(Color.parseColor("#008dd2"));
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener)
    {
        this.onItemSelectListener=onItemSelectListener;
    }
    public interface OnItemSelectListener
    {
        void onSelect(String mon);
    }
    public void setMon(String mon)
    {
        this.mon=mon;
    }
}
