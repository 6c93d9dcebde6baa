/*
 * Lists maintenance acceptance tasks under three tabs. The presenter is built in
 * initPresenterComple with this view and the content container, and initView hands it the
 * XRefreshView. It loads page 1 for tab_id on every onResume and on every tab change. It reports
 * back through onRequestStart, onRequestEnd, showEmptyView and showErrorMsg, and showEmptyView
 * swaps content for the no_data text when no tasks come back.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.view.SelectTagView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IDeviceMaintainCheckView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.DeviceMaintainCheckBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.DeviceMaintainCheckPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IDeviceMaintainCheckPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 保养验收任务列表
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_maintain_check_list)
public class DeviceMaintainCheckActivity extends BaseActivity implements IDeviceMaintainCheckView {

    @Id(R.id.id_title)
    private TextView id_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    @Id(R.id.content)
    private LinearLayout content;

    /**
     * Used in initView, so initPresenterComple must run first or that call fails on a null
     * presenter.
     */
    IDeviceMaintainCheckPresenter iDeviceMaintainCheckPresenter;

    private List<String> tab_state_list ;
    private List<String> tab_str_list ;

    /**
     * Status code sent to the presenter. "3" matches the first tab's entry in tab_state_list.
     */
    private String tab_id = "3";

    @Id(R.id.no_data)
    private TextView no_data;

    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;

    @Override
    public void initView() {
        id_title.setText("保养验收任务");
        // The presenter takes over refresh handling on this view before the tabs are set up.
        iDeviceMaintainCheckPresenter.initXrfreshView(xrefresh);
        initData();
    }

    @Override
    public void initPresenterComple() {
        iDeviceMaintainCheckPresenter = new DeviceMaintainCheckPresenter(this,this, content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        iDeviceMaintainCheckPresenter.getDeviceMainTian(1, tab_id);
    }

    private void initData() {
        int state = 0;
        // A missing bundle or key leaves state at 0. The value must be 0, 1 or 2 to match the
        // three tabs.
        Bundle bl = getIntent().getExtras();
        if (bl != null) {
            state = bl.getInt("state");
        }

        // Index i gives the status code for label i. The second and third labels both send "4".
        tab_state_list = new ArrayList<String>() {{
            add("3");
            add("4");
            add("4");
        }};
        tab_str_list = new ArrayList<String>() {{
            add("待验收");
            add("已验收");
            add("已过期");
        }};

        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.setTabNumShow(2);
        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(state);

    }

    /**
     * 点击选项
     */
    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // Choosing a tab clears the old rows and reloads from page 1. For example, position 2
            // sends "4".
            tab_id = tab_state_list.get(position);
            content.removeAllViews();
            iDeviceMaintainCheckPresenter.getDeviceMainTian(1, tab_id);
        }
    };

    @Override
    public void onRequestStart(boolean isShowDialog) {
        if (isShowDialog)
            AlertDialogUtil.showProgressDlg(DeviceMaintainCheckActivity.this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(DeviceMaintainCheckActivity.this);
    }

    @Override
    public void showEmptyView(List<DeviceMaintainCheckBean> todoListBeans) {
        // A null or empty list hides content and shows no_data. Any task shows the list again.
        if(todoListBeans!=null && todoListBeans.size()>0){
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        }else{
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showErrorMsg(String error) {
        // Errors only produce a toast; the list and the empty view are left as they were.
        ToastUtil.show(this,error);
    }
}
