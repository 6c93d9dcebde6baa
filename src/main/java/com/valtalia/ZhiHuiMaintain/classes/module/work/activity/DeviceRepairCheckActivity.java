/*
 * Lists repair acceptance tasks under two tabs, pending and accepted, which map to the status
 * codes "3" and "4". The presenter owns the refresh view and fills the content layout, while this
 * activity tracks the selected status in tab_id. It requests page 1 for that status on every
 * resume and on each tab change, and showEmptyView switches between the list and the no-data text.
 * initView calls the presenter, so initPresenterComple must have run before it.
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
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IDeviceRepairCheckView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.DeviceRepairCheckBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.DeviceRepairCheckPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IDeviceRepairCheckPresenter;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_device_repair_check)
public class DeviceRepairCheckActivity extends BaseActivity implements IDeviceRepairCheckView {

    IDeviceRepairCheckPresenter iDeviceRepairCheckPresenter;

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;

    @Id(R.id.content)
    private LinearLayout content;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.id_title)
    private TextView id_title;

    @Id(R.id.no_data)
    private TextView no_data;

    /**
     * Starts as "3" (pending). Because onResume reloads with the current value, coming back to
     * this screen keeps the tab last chosen.
     */
    private String tab_id = "3";//当前选中的类型

    /**
     * Parallel to tab_str_list: the same index must hold a tab's status code and its label.
     */
    private List<String> tab_state_list;

    private List<String> tab_str_list;

    @Override
    public void initView() {
        id_title.setText("维修验收任务");
        iDeviceRepairCheckPresenter.initXrfreshView(xrefresh);
        initData();
    }


    @Override
    public void initPresenterComple() {
        iDeviceRepairCheckPresenter = new DeviceRepairCheckPresenter(this, this, content);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, so the list is refreshed after returning from another
        // screen.
        iDeviceRepairCheckPresenter.getDeviceMainTian(1, tab_id);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // Defaults to tab 0 (pending) when there are no extras. Bundle.getInt also returns 0 when
        // the "state" key is missing.
        int showTab = 0;
        if (bundle != null) {
            showTab = bundle.getInt("state");
        }
        tab_state_list = new ArrayList<String>() {
            {
                add("3");
                add("4");
            }
        };
        tab_str_list = new ArrayList<String>() {
            {
                add("待验收");
                add("已验收");
            }
        };
        // The listener is registered before the tabs are built and selected, so any selection made
        // during setup still reaches onTabSelectListener.
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.setTabNumShow(2);
        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(showTab);
    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // Maps the tab position to its status; for example, position 1 gives "4".
            tab_id = tab_state_list.get(position);

            // Removes the previous tab's rows before loading, so results from two statuses are
            // never mixed.
            content.removeAllViews();
            iDeviceRepairCheckPresenter.getDeviceMainTian(1, tab_id);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;

        }
    }

    @Override
    public void onRequestStart(boolean showLoading) {
        // The dialog appears only when showLoading is true, but onRequestEnd cancels
        // unconditionally.
        if (showLoading)
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showEmptyView(List<DeviceRepairCheckBean> data) {
        // A null or empty list hides the content and shows the no-data text; otherwise the
        // reverse.
        if (data == null || data.size() <= 0) {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        }
    }


    @Override
    public void showErrorMsg(String message) {
        ToastUtil.show(this, message);
    }


}
