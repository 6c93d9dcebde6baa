/*
 * Sets up a pull-to-refresh screen whose content the presenter loads: the presenter gets the
 * refresh view and its content layout, is told which status to load, and a refresh starts at once.
 * A receiver for "refresh_workerlist" is registered on the host activity during view setup and
 * unregistered in onDestroy, and each such broadcast starts another refresh. onRequestStart and
 * onRequestEnd show and hide a progress dialog around requests.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.fragement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseFragment;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IMyWorkFragementOrderView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.MyWorkOrderFragementPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IMyWorkFragementOrderPresenter;

/**
 * 工单主界面
 */
@Layout(R.layout.fragement_my_work_order)
public class MyWorkFragement extends BaseFragment implements IMyWorkFragementOrderView {

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.view_atch)
    private View view_atch;
    @Id(R.id.xscrollView)
    private XScrollView xscrollView;
    @Id(R.id.content)
    private LinearLayout content;


    IMyWorkFragementOrderPresenter mIMyWorkFragementOrderPresenter;


    @Override
    public void initView() {
        view_atch.setVisibility(View.GONE);

        // The receiver is registered before the first refresh, so a refresh broadcast is handled
        // from the start.
        registerReceiver();

        xscrollView.setOnScrollListener(new XScrollView.OnScrollListener() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {

            }

            @Override
            public void onScrollStateChanged(ScrollView scrollView, int scrollState, boolean wasInTouchMode) {

            }
        });

        // This call needs the presenter created in initPresenterComple beforehand; if initView ran
        // first, the field would still be null and this line would throw.
        mIMyWorkFragementOrderPresenter.initXrfreshView(getActivity(), xrefresh, content);
        Bundle bundle = getArguments();
        // Without arguments the status stays the empty string; with arguments lacking "status",
        // getString gives null, and that value is passed on as is.
        String bundleState = "";
        if (bundle != null) {
            bundleState = bundle.getString("status");
        }
        mIMyWorkFragementOrderPresenter.initOrderState(bundleState);
        // Starts the first load right away instead of waiting for the user to pull.
        xrefresh.startRefresh();
    }

    @Override
    public void initPresenterComple() {
        mIMyWorkFragementOrderPresenter = new MyWorkOrderFragementPresenter(this);
    }


    @Override
    public void onClick(View view) {

    }


    @Override
    public void showMessage(String msg) {
        ToastUtil.show(getActivity(), msg);
    }

    @Override
    public void onRequestStart(boolean isAlwaysRequest) {
        // Only requests flagged isAlwaysRequest show the "请稍后..." progress dialog, while
        // onRequestEnd cancels the dialog in every case.
        if (isAlwaysRequest) {
            AlertDialogUtil.showProgressDlg(getActivity(), R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd(Context context) {
        AlertDialogUtil.cancelDlg(getActivity());
    }


    /**
     * Kept so onDestroy can unregister the same receiver instance that was registered.
     */
    private RefreshCastReceiver receiver;

    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_workerlist");

        receiver = new RefreshCastReceiver();
        getActivity().registerReceiver(receiver, filter);
    }

    public void unregisterBrocastCastReceiver() {
        // The null check covers destruction before initView ever registered a receiver.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBrocastCastReceiver();
    }

    class RefreshCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast restarts the refresh, so other screens can make this list reload.
            xrefresh.startRefresh();
        }
    }



}
