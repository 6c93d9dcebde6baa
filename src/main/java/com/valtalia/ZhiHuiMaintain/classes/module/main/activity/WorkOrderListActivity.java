/*
 * Work-order list screen: the presenter owns the refresh view and fills `content`, and the
 * activity only triggers refreshes and handles the empty state. A refresh starts on every resume
 * and on every "refresh_workorderlist" broadcast. The receiver is registered in initView and
 * unregistered in onDestroy, so refreshes requested from other screens reach the list only while
 * this activity exists.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IWorkOrderListView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.WorkOrderPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IWorkOrderPresenter;

/**
 * 工单列表
 */
@Head(value = R.layout.activity_head)
@Layout(value = R.layout.activity_work_order)
public class WorkOrderListActivity extends BaseActivity implements IWorkOrderListView {
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.no_data)
    private TextView no_data;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.xscrollView)
    private XScrollView xscrollView;

    /**
     * Stays null until registerReceiver runs; unregisterBrocastCastReceiver checks for that.
     */
    private RefreshCastReceiver receiver;

    IWorkOrderPresenter iWordOrderPresenter;

    @Override
    public void initPresenterComple() {
        iWordOrderPresenter = new WorkOrderPresenter(this);
    }

    @Override
    public void initView() {
        id_title.setText("工单池");
        registerReceiver();
        xscrollView.setOnScrollListener(new XScrollView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(ScrollView view, int scrollState, boolean isScrollComplete) {

            }

            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {

            }
        });
        // Hands over the refresh view and the container; the presenter fills the rows and calls
        // noData when there is nothing to show.
        iWordOrderPresenter.initXrfreshView(this, xrefresh, content);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the foreground, so changes made elsewhere show
        // up.
        xrefresh.startRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onRequestStart(boolean isShow) {
        if (isShow) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd(Context context) {
        AlertDialogUtil.cancelDlg(this);
    }


    @Override
    public void noData() {
        // Clears every row, leaving the no-data text as the container's only child.
        content.removeAllViews();
        content.addView(no_data);
        no_data.setVisibility(View.VISIBLE);
    }

    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        // The sender must use exactly this action string to reach this receiver.
        filter.addAction("refresh_workorderlist");
        receiver = new RefreshCastReceiver();
        registerReceiver(receiver, filter);
    }

    public void unregisterBrocastCastReceiver() {
        // The null guard avoids unregistering when initView never ran.
        if (receiver != null)
            unregisterReceiver(receiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBrocastCastReceiver();
    }

    class RefreshCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any matching broadcast restarts the refresh while the activity is registered.
            xrefresh.startRefresh();
        }
    }

}
