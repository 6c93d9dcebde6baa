/*
 * Lists family members that the caller passes in as a JSON array under the "bean" extra.
 * initPresenterComple decodes that string with Gson into SubMember objects, initMemberList
 * inflates one row per member into the content layout, and isEmptyView then switches between that
 * layout and the no-data label. Pull refresh and load-more are switched off, so the list only
 * reflects what was passed in at launch.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.PicassoHelper;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.view.CircleImageView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.SubMember;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Describe:家庭成员
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_head_list_nomal)
public class SubMemberActivity extends BaseActivity {
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.no_data)
    private TextView no_data;
    @Id(R.id.content)
    private LinearLayout content;

    @Override
    public void initView() {
        id_title.setText("家庭成员");
        // No request is ever repeated here, because the data comes only from the intent extras.
        xrefresh.setPullLoadEnable(false);
        xrefresh.setPullRefreshEnable(false);
        xrefresh.setAutoLoadMore(false);
    }

    @Override
    public void initPresenterComple() {
        ArrayList<SubMember> memlist;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String str = bundle.getString("bean");
            // A missing or empty "bean" string leaves memlist null, which isEmptyView turns into
            // the no-data state without building any rows.
            if (StringUtil.isEmpty(str)) {
                memlist = null;
            } else {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic ArrayList<SubMember> type, so
                // Gson builds SubMember elements rather than plain maps.
                Type members = new TypeToken<ArrayList<SubMember>>() {
                }.getType();
                memlist = gson.fromJson(str, members);
                initMemberList(memlist);
            }
        } else {
            memlist = null;
        }
        // Runs on every branch, so an empty JSON array such as [] still shows the no-data label
        // after initMemberList adds nothing.
        isEmptyView(memlist);
    }

    /**
     * 家庭成员
     *
     * @param mems
     */
    private void initMemberList(ArrayList<SubMember> mems) {
        // Clearing first keeps a repeated call from duplicating member rows.
        content.removeAllViews();
        View view;
        for (int i = 0; i < mems.size(); i++) {
            view = LayoutInflater.from(this).inflate(R.layout.item_sub_meber, null);
            CircleImageView circle_img = (CircleImageView) view.findViewById(R.id.circle_img);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_sex = (TextView) view.findViewById(R.id.tv_sex);
            TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
            TextView tv_phone = (TextView) view.findViewById(R.id.tv_phone);
            final TextView tv_need_card = (TextView) view.findViewById(R.id.tv_need_card);
            SubMember subMember = mems.get(i);
            PicassoHelper.load(this, PicassoHelper.imgPath(subMember.getPhotoUrl()), circle_img, R.drawable.img_login_user, R.drawable.img_login_user);
            tv_name.setText(subMember.getUserName());
            // Gender 0 shows 女 (female); any other value, for example 1 or 2, shows 男 (male).
            tv_sex.setText(subMember.getGender() == 0 ? "女" : "男");
            tv_date.setText(subMember.getBirthday());
            tv_phone.setText(subMember.getMobile());
            // isEntityCard true shows 是 (yes) and false shows 否 (no).
            tv_need_card.setText(subMember.isEntityCard() ? "是" : "否");
            content.addView(view);
        }
    }

    private void isEmptyView(ArrayList list) {
        // Null and zero size are treated alike: the content layout is hidden and the no-data label
        // shown.
        if (list == null || list.size() <= 0) {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        }
    }
}
