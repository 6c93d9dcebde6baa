/*
 * Shows device inspection tasks as a list under two tabs, pending and completed, whose positions
 * map to the state codes "-1" and "0". The presenter sets up the pull-to-refresh view. The list
 * adapter is bound to data_list, which starts empty here. The starting tab comes from an optional
 * "state" int extra and defaults to the first tab.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IDeviceCheckView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.adapter.DeviceCheckAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.DeviceCheckBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.DeviceCheckPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IDeviceCheckPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.view.SelectTagView;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_head_list)
public class DeviceCheckActivity extends BaseActivity implements IDeviceCheckView {

    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.lvw_list)
    private ListView lvw_list;
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;

    private List<DeviceCheckBean> data_list;
    private DeviceCheckAdapter adapter;

    /**
     * Index-aligned with tab_str_list: the tab at position i shows tab_str_list[i] and stands for
     * tab_state_list[i].
     */
    private List<String> tab_state_list;// 状态
    private List<String> tab_str_list;// 显示文字

    IDeviceCheckPresenter iDeviceCheckPresenter;

    @Override
    public void initView() {
        id_title.setText("设备巡检");
        // The presenter must already exist from initPresenterComple, or this call throws a
        // NullPointerException.
        iDeviceCheckPresenter.initXrfreshView(xrefresh);
        initData();
    }

    @Override
    public void initPresenterComple() {
        iDeviceCheckPresenter = new DeviceCheckPresenter(this);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // Both a missing bundle and a bundle without "state" give 0, the pending tab, because
        // getInt returns 0 for a missing key.
        int state = 0;
        if (bundle != null)
            state = bundle.getInt("state");

        tab_state_list = new ArrayList<String>() {{
            add("-1");
            add("0");
        }};
        tab_str_list = new ArrayList<String>() {{
            add("待处理");
            add("已完成");
        }};

        data_list = new ArrayList<>();
        // The adapter receives this list instance. Items added to data_list appear after the
        // adapter is notified, but a new list assigned to the field would not be seen.
        adapter = new DeviceCheckAdapter(this, data_list);
        lvw_list.setAdapter(adapter);

        lvw_list.setOnItemClickListener(lvw_list_onItemClick);
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.setTabNumShow(2);
        select_tag_view.initView(tab_str_list);
        // state is an index into the two tabs, so only 0 and 1 select a tab.
        select_tag_view.setShowTab(state);

    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // Translates the tab position into its state code through the index-aligned list, e.g.
            // position 1 gives "0".
            String state = tab_state_list.get(position);


        }
    };

    private AdapterView.OnItemClickListener lvw_list_onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title bar's menu icon acts as back.
            case R.id.id_title_menu:
                finish();
                break;
        }
    }
}
