/*
 * Lists cruise tasks passed in as a JSON array in the "bean" extra, one inflated row per task.
 * Tapping a row opens CruiseTaskCodeActivity for that task. initPresenterComple parses the JSON
 * with Gson and chooses between the list and the no-data label. initCruiseTaskList builds the
 * rows, and getTaskStatus turns each task type into a badge label. The activity makes no requests
 * of its own.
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
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.CruiseTaskListBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择巡航任务列表
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_select_cruise_list)
public class SelectCruiseListActivity extends BaseActivity {

    @Id(R.id.id_title)
    private TextView id_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.content)
    private LinearLayout content;

    @Id(R.id.no_data)
    private TextView no_data;

    @Override
    public void initView() {

        id_title.setText("巡航任务");
    }

    @Override
    public void initPresenterComple() {
        // With no extras or an empty "bean" string, neither view's visibility is changed, so the
        // layout defaults stay in effect.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String data = bundle.getString("bean");
            if (!StringUtil.isEmpty(data)) {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // CruiseTaskListBean objects rather than generic maps.
                Type type = new TypeToken<ArrayList<CruiseTaskListBean>>() {
                }.getType();
                Gson gson = new Gson();
                ArrayList<CruiseTaskListBean> list = gson.fromJson(data, type);
                // A null parse result (for example the JSON text null) and an empty array both
                // show the no-data label.
                if (list != null && list.size() > 0) {
                    initCruiseTaskList(list);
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
        if (v.getId() == R.id.id_title_menu) {
            finish();
        }
    }

    private void initCruiseTaskList(List<CruiseTaskListBean> list) {
        // Clears earlier rows so a repeated call does not duplicate them.
        content.removeAllViews();

        for (int i = 0; i < list.size(); i++) {
            LayoutInflater inflater = LayoutInflater.from(this);
            // Inflating with a null parent means the row root's layout_ attributes are not
            // applied; addView then uses the container's default layout params.
            View view = inflater.inflate(R.layout.cruise_item, null);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            TextView status = (TextView) view.findViewById(R.id.status);
            TextView tv_finish_time = (TextView) view.findViewById(R.id.tv_finish_time);
            TextView tv_location = (TextView) view.findViewById(R.id.tv_location);
            // Declared final so the click listener below can capture this row's bean.
            final CruiseTaskListBean bean = list.get(i);
            tv_title.setText(bean.getTaskName());
            tv_finish_time.setText(bean.getCompletedTime());
            // The badge text comes from the task type, not from the status field.
            status.setText(getTaskStatus(bean.getTaskType()));
            tv_location.setText(bean.getCommunityName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getTaskId());
                    // The bean's status travels as "state", next to the task id and community
                    // name.
                    bundle.putInt("state", bean.getStatus());
                    bundle.putString("communityName",bean.getCommunityName());
                    getToActivity(CruiseTaskCodeActivity.class, bundle);
                }
            });
            content.addView(view);
        }
    }

    /**
     * Maps type 1 to plan, 2 to temporary and 3 to rectification. Any other value yields an empty
     * string, leaving the badge blank.
     */
    private String getTaskStatus(int status) {
        String end = "";
        switch (status) {
            case 1:
                end = "计划";
                break;
            case 2:
                end = "临时";
                break;
            case 3:
                end = "整改";
                break;
        }
        return end;
    }
}
