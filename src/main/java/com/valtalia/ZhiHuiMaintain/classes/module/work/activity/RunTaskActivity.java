/*
 * Shows a paged, pull-to-refresh list of run tasks split into two tabs, pending and completed. The
 * activity hands the XRefreshView and the content container to RunTaskPresenter, which fills the
 * list and reports back through the IRunTaskView callbacks for loading, errors and the empty
 * state. initView dereferences the presenter, so the base class must call initPresenterComple
 * first. The selected tab index is sent to the presenter as a string status. The first load, every
 * tab change and a qualifying activity result all restart from page 1 with page size 10.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity;

import android.content.Intent;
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
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IRunTaskView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.RunTaskPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IRunTaskPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行计划任务
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_head_list)
public class RunTaskActivity extends BaseActivity implements IRunTaskView {

    @Id(R.id.no_data)
    TextView no_data;
    @Id(R.id.id_title)
    private TextView id_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.content)
    private LinearLayout content;

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;

    /**
     * Index of the selected tab, also sent to the presenter as the status string: 0 for pending, 1
     * for completed.
     */
    public int tab = 0;

    /**
     * Status codes kept in the same order as the tab titles. The requests send the tab index
     * itself, which equals the code at both positions.
     */
    private List<String> tab_state_list;

    private List<String> tab_string_list;

    IRunTaskPresenter iRunTaskPresenter;

    @Override
    public void initView() {
        id_title.setText("运行任务");
        iRunTaskPresenter.initXrfreshView(xrefresh);
        initData();
    }

    @Override
    public void initPresenterComple() {
        iRunTaskPresenter = new RunTaskPresenter(this, this, content);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 when "state" is absent, so a bundle without it opens the pending
            // tab.
            tab = bundle.getInt("state");
        }
        tab_state_list = new ArrayList<String>() {
            {
                add("0");
                add("1");
            }
        };
        tab_string_list = new ArrayList<String>() {
            {
                add("待处理");
                add("已完成");
            }
        };
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.initView(tab_string_list);
        select_tag_view.setShowTab(tab);
        // Page 1, page size 10 and the current tab as status, for example "1" for the completed
        // tab. The presenter is reset before startRefresh is called on the refresh view it was
        // given.
        iRunTaskPresenter.init(1, 10, "" + tab);
        xrefresh.startRefresh();
    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            String status = tab_state_list.get(position);
            // Each tab switch stores the new index and restarts paging at page 1 with that index
            // as status.
            tab = position;
            iRunTaskPresenter.init(1, 10,  tab + "");
            xrefresh.startRefresh();
        }
    };

    @Override
    public void onRequestStart(boolean isShowLoading) {
        // The progress dialog appears only when the presenter asks for it. onRequestEnd cancels
        // the dialog whether or not one was shown.
        if (isShowLoading)
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String error) {
        ToastUtil.show(this, error);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_title_menu) {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A returned result with request code 0 and non-null data reloads the current tab from
        // page 1.
        if (requestCode == 0 && requestCode == 0 && data != null) {
            iRunTaskPresenter.init(1, 10, tab + "");
            xrefresh.startRefresh();
        }
    }

    @Override
    public void isShowEmptyView(boolean isShowEmptyView) {
        // The no-data label and the list container are switched together, so exactly one of them
        // is visible after each call.
        if (isShowEmptyView) {
            no_data.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
        } else {
            no_data.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
        }
    }

}
