/*
 * Lists inspection tasks passed in as a JSON array in the "bean" extra, one inflated row per task.
 * Tapping a row opens XjTaskDetailActivity for that task. initPresenterComple parses the JSON into
 * XjBean objects with Gson and chooses between the list and the no-data label. createProListView
 * fills each row with the name, plan type, completion time and community.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.XjBean;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 选择巡检任务列表
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_select_task_list)
public class SelectTaskListActivity extends BaseActivity {

    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.no_data)
    private TextView no_data;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.content)
    private LinearLayout content;

    @Override
    public void initView() {

        id_title.setText("巡检任务");
    }

    @Override
    public void initPresenterComple() {
        // With no extras or an empty "bean" string, neither view's visibility is changed, so the
        // layout defaults stay in effect.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String data = bundle.getString("bean");
            if (!StringUtil.isEmpty(data)) {
                // The TypeToken subclass carries the generic element type, so Gson builds XjBean
                // objects rather than generic maps.
                Type type = new TypeToken<ArrayList<XjBean>>() {
                }.getType();
                Gson gson = new Gson();
                ArrayList<XjBean> list = gson.fromJson(data, type);
                // A null parse result and an empty array both show the no-data label.
                if (list != null && list.size() > 0) {
                    createProListView(list);
                    content.setVisibility(View.VISIBLE);
                    no_data.setVisibility(View.GONE);
                } else {
                    content.setVisibility(View.GONE);
                    no_data.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_title_menu){
            finish();
        }
    }

    private void createProListView(ArrayList<XjBean> list) {
        // Clears earlier rows so a repeated call does not duplicate them.
        content.removeAllViews();

        for (int i = 0; i < list.size(); i++) {
            LayoutInflater inflater = LayoutInflater.from(this);
            // Inflating with a null parent means the row root's layout_ attributes are not
            // applied; the container's default params are used on addView.
            View view = inflater.inflate(R.layout.xj_list_item, null);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            TextView status = (TextView) view.findViewById(R.id.status);
            TextView plan_type = (TextView) view.findViewById(R.id.plan_type);
            TextView tv_location = (TextView) view.findViewById(R.id.tv_location);
            TextView tv_finish_time = (TextView) view.findViewById(R.id.tv_finish_time);
            // Declared final so the click listener can capture this row's bean.
            final XjBean xjBean = list.get(i);
            tv_title.setText(xjBean.getName());
            plan_type.setText(xjBean.getType());
            tv_finish_time.setText(xjBean.getComplateTime());
            tv_location.setText(xjBean.getCommunityName());
            // The badge is hidden for every row. Its text and background are still set below, but
            // only for labels 1 and 2; any other value keeps the layout's text.
            status.setVisibility(View.GONE);
            if (xjBean.getStatusLabel() == 1) {//正常
                status.setText("正常");
                status.setBackgroundResource(R.drawable.bg_yiban);
            } else if (xjBean.getStatusLabel() == 2) {//超时
                status.setText("超时");
                status.setBackgroundResource(R.drawable.status);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Only the task id is passed; the detail screen receives nothing else from
                    // this row.
                    bundle.putString("id", xjBean.getId());
                    getToActivity(XjTaskDetailActivity.class, bundle);
                }
            });
            content.addView(view);
        }
    }
}
