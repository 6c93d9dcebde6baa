/*
 * Adapts an alphabetically grouped community list, showing a letter header above the first
 * community of each sort letter and handling taps that pick a community. A section number is the
 * character code of an item's first sort letter, and getView compares each row with the first row
 * that has the same code. The context must be a PinyinSwitchCommunityActivity. Picking a community
 * sends that activity's refresh broadcast and saves the choice, then either opens MainActivity or
 * returns the choice as an activity result, depending on the jump type given at construction.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.IPresenter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.MainActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.PinyinSwitchCommunityActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CommunityBean;

import java.util.List;

/**
 * 功能  自定义ListView 自带A-Z索引栏的Adapter
 */
public class CommunityListAdapter extends BaseAdapter implements SectionIndexer {

    private List<CommunityBean> list = null;
    private Context mContext;
    /**
     * 0 opens MainActivity; 1 or 2 return a result to the caller; any other value only sends the
     * refresh broadcast.
     */
    int jumpType = 0;

    public CommunityListAdapter(Context mContext, List<CommunityBean> list, int type) {
        this.mContext = mContext;
        this.list = list;
        this.jumpType = type;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     *
     * @param list
     */
    public void updateListView(List<CommunityBean> list) {
        // Keeps the caller's list object itself, then redraws.
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup arg2) {
        ViewHolder viewHolder;
        final CommunityBean mContent = list.get(position);
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_letter_item, null);
            viewHolder.communityName = (TextView) view.findViewById(R.id.title);
            viewHolder.pinyinLetterCategory = (TextView) view.findViewById(R.id.catalog);
            viewHolder.pinyinLetterCategory.setClickable(false);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // A header shows only on the first row of its letter. For example, with sort letters A, A,
        // B, row 2 has section 66 and getPositionForSection(66) returns 2, so it gets a B header;
        // row 1 maps back to row 0 and hides its header.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            viewHolder.pinyinLetterCategory.setVisibility(View.VISIBLE);
            viewHolder.pinyinLetterCategory.setText(mContent.getSortLetters());
            viewHolder.pinyinLetterCategory.setClickable(false);
        } else {
            viewHolder.pinyinLetterCategory.setVisibility(View.GONE);
        }

        viewHolder.communityName.setText(this.list.get(position).getName());
        // The tap listener is on the name text, not the whole row, and is rebound with the current
        // position on each bind.
        viewHolder.communityName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCommunity(list.get(position));
            }
        });

        return view;

    }


    /**
     * 根据ListView的当前位置获取分类的首字母的char ascii值
     */
    public int getSectionForPosition(int position) {
        // Returns the raw character code, e.g. 'C' gives 67; the item's sort-letter string must be
        // non-empty.
        return list.get(position).getSortLetters().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // Scans from the top, upper-casing each first letter before comparing, and returns -1 when
        // no item starts with that letter.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }


    final static class ViewHolder {
        TextView pinyinLetterCategory;
        TextView communityName;
    }

    @Override
    public Object[] getSections() {
        // No section objects are supplied.
        return null;
    }

    public void selectCommunity(CommunityBean bean) {
        ((PinyinSwitchCommunityActivity) mContext).sendRefreshBroadCastReceiver();
        // Saves the choice as JSON under sp_currentSelectCommunityString, passes the bean to
        // MainActivity as a Serializable extra, and finishes the picker.
        if (jumpType == 0) {
            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_currentSelectCommunityString", IPresenter.gson.toJson(bean));
            Intent intent = new Intent(mContext, MainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("communityBean", bean);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
            ((PinyinSwitchCommunityActivity) mContext).finish();
        } else if (jumpType == 1 || jumpType == 2) {
            // Returns both the JSON string and the Serializable bean with RESULT_OK, after also
            // saving the JSON to shared preferences.
            PinyinSwitchCommunityActivity activity = (PinyinSwitchCommunityActivity) mContext;
            Bundle bundle = new Bundle();
            bundle.putString("sp_currentSelectCommunityString", IPresenter.gson.toJson(bean));
            Log.e("tag", "selectCommunity-->>>" + IPresenter.gson.toJson(bean));
            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_currentSelectCommunityString", IPresenter.gson.toJson(bean));
            new Gson();
            bundle.putSerializable("communityBean", bean);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

}
