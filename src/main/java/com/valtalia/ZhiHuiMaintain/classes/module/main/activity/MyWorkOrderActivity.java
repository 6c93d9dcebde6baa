/*
 * Shows the user's work orders under four tabs. Each tab position maps through tab_state_list to a
 * status code. Every selection clears lv and replaces its fragment with a new MyWorkFragement that
 * gets that code as its status argument. The starting tab comes from the state extra, or 0 when
 * there are no extras, and initFragementView adds the matching fragment once at startup.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IMyWorkOrderView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.WorkOrderBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.fragement.MyWorkFragement;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.MyWorkOrderPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IMyWordOrderPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.view.SelectTagView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：我的工单Activity
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_my_work_order)
public class MyWorkOrderActivity extends BaseActivity implements IMyWorkOrderView {
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.lv)
    private LinearLayout lv;
    /**
     * Status codes, matched by index to tab_string_list: position 0 gives an empty string, and
     * positions 1 to 3 give "0", "1" and "2".
     */
    private List<String> tab_state_list;
    private List<String> tab_string_list;
    IMyWordOrderPresenter iMyWordOrderPresenter;
    private List<WorkOrderBean> data_list;
    /**
     * Starting tab index. A value outside 0 to 3 makes initFragementView add no fragment.
     */
    public int jumpStatePosition = 0;

    @Override
    public void initView() {
        id_title.setText("我的工单");
        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            jumpStatePosition = bundle.getInt("state");
        }

        tab_state_list = new ArrayList<String>() {
            {
                add("");
                add("0");
                add("1");
                add("2");
            }
        };

        tab_string_list = new ArrayList<String>() {
            {
                add("全部");
                add("待处理");
                add("已挂单");
                add("已完成");
            }
        };
        data_list = new ArrayList<>();
        // The listener is attached before the tabs are built and the starting tab is chosen.
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.initView(tab_string_list);
        select_tag_view.setShowTab(jumpStatePosition);
        initFragementView();
    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // Looks up the status by tab position, so position 2 gives "1". The fragment is then
            // rebuilt for that status.
            String state = tab_state_list.get(position);
            addFragement(state);
        }
    };

    @Override
    public void initPresenterComple() {
        iMyWordOrderPresenter = new MyWorkOrderPresenter(MyWorkOrderActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    public void initFragementView() {
        // Each branch equals addFragement(tab_state_list.get(jumpStatePosition)) for indexes 0 to
        // 3. Any other index leaves lv empty.
        if (jumpStatePosition == 0) {
            addFragement(tab_state_list.get(0));
        } else if (jumpStatePosition == 1) {
            addFragement(tab_state_list.get(1));
        } else if (jumpStatePosition == 2) {
            addFragement(tab_state_list.get(2));
        } else if (jumpStatePosition == 3) {
            addFragement(tab_state_list.get(3));
        }
    }

    public void addFragement(String status) {
        // Clears leftover views from lv, then replace() swaps out any fragment already in that
        // container. Each tab change creates a fresh fragment instead of reusing one.
        lv.removeAllViews();
        MyWorkFragement myWorkFragement = new MyWorkFragement();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        myWorkFragement.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.lv, myWorkFragement).commit();
    }
}
