/*
 * Shows maintenance tasks under two tabs, pending and completed, whose positions map to the filter
 * values "false" and "true" kept in tab_id. The presenter receives the content layout and is asked
 * for page 1 of the selected filter. Page 1 is requested on every onResume and again on every tab
 * change. The view callbacks below toggle the progress dialog, swap content for the no-data label
 * and show errors.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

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
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IDeviceMaintainView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.DeviceMaintainBenn;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.DeviceMaintainPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IDeviceMaintainPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.view.SelectTagView;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_device_maintain)
public class DeviceMaintainActivity extends BaseActivity implements IDeviceMaintainView {

    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.no_data)
    private TextView no_data;

    private List<String> tab_state_list;// 状态
    private List<String> tab_str_list;// 显示文字
    /**
     * Filter sent with each request. It starts as "false" (the pending tab) and is overwritten by
     * initData and on each tab switch.
     */
    private String tab_id = "false";

    IDeviceMaintainPresenter iDeviceMaintainPresenter;

    @Override
    public void initView() {
        id_title.setText("保养任务");
        // The presenter must already exist from initPresenterComple.
        iDeviceMaintainPresenter.initXrfreshView(xrefresh);
        initData();
    }

    @Override
    public void initPresenterComple() {
        iDeviceMaintainPresenter = new DeviceMaintainPresenter(this, this, content);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page 1 of the current tab is requested again whenever the screen returns to the
        // foreground.
        iDeviceMaintainPresenter.getDeviceMainTian(1, tab_id);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // Both a missing bundle and a missing "state" key give 0, the pending tab.
        int state = 0;
        if (bundle != null)
            state = bundle.getInt("state");

        tab_state_list = new ArrayList<String>() {{
            add("false");
            add("true");
        }};
        tab_str_list = new ArrayList<String>() {{
            add("待处理");
            add("已完成");
        }};
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.setTabNumShow(2);
        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(state);
        // state must be 0 or 1; any other value makes get throw IndexOutOfBoundsException. For
        // example, state 1 gives tab_id "true".
        tab_id = tab_state_list.get(state);
    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            tab_id = tab_state_list.get(position);
            // Old rows are removed before page 1 of the new tab is requested, since the presenter
            // was handed this same layout.
            content.removeAllViews();
            iDeviceMaintainPresenter.getDeviceMainTian(1, tab_id);

        }
    };

    @Override
    public void onRequestStart(boolean isShowProgressbar) {
        // The dialog appears only when the caller asks for it, while onRequestEnd always cancels.
        if (isShowProgressbar) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showEmptyView(List<DeviceMaintainBenn> records) {
        // Null and empty lists both hide the content and show the no-data label.
        if (records != null && records.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

}
