/*
 * Shows a check list with pull-to-refresh, driven by a presenter that receives the status string
 * from the fragment arguments. initPresenterComple creates the presenter, passes it the status and
 * starts a refresh on the injected XRefreshView, so views must be injected before it runs.
 * initView then binds the refresh view and content container to the presenter, which must already
 * exist by then. Request start and end callbacks show and cancel a progress dialog, and messages
 * appear as toasts.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.fragment;

import android.content.Context;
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
import com.valtalia.ZhiHuiMaintain.classes.module.work.fragment.iView.IWorkCheckListFragementView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.WorkCheckListFragementPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IWorkCheckListFragementPresenter;

@Layout(R.layout.fragement_check_list)

public class WorkCheckListFragement extends BaseFragment implements IWorkCheckListFragementView {
    @Id(R.id.xscrollView)
    private XScrollView xscrollView;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.content)
    private LinearLayout content;

    IWorkCheckListFragementPresenter mIWorkCheckListFragementPresenter;


    @Override
    public void initView() {
        xscrollView.setOnScrollListener(new XScrollView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(ScrollView scrollView, int i, boolean b) {

            }

            @Override
            public void onScroll(int left, int top, int oldLeft, int oldTop) {

            }
        });
        mIWorkCheckListFragementPresenter.initXrfreshView(getActivity(), xrefresh, content);

    }

    @Override
    public void initPresenterComple() {
        mIWorkCheckListFragementPresenter = new WorkCheckListFragementPresenter(this);
        Bundle bundle = getArguments();
        // The status is empty when there are no arguments. If a bundle lacks the status key,
        // getString returns null, so the presenter can receive null.
        String status = "";
        if (bundle != null) {
            status = bundle.getString("status");
        }
        mIWorkCheckListFragementPresenter.initOrderState(status);
        // The first load starts here, right after the presenter has the status.
        xrefresh.startRefresh();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.show(getActivity(), msg);
    }

    @Override
    public void onRequestStart(boolean hasNetWork) {
        // The dialog appears only when a network is available; onRequestEnd cancels it without
        // checking.
        if (hasNetWork) {
            AlertDialogUtil.showProgressDlg(getActivity(), R.drawable.frame_loading, true, "请稍后...", true);
        }

    }

    @Override
    public void onRequestEnd(Context context) {
        AlertDialogUtil.cancelDlg(getActivity());
    }
}
