/*
 * Shows a pull-to-refresh list of inspections for the status in the fragment arguments. The
 * presenter gets the activity, this view and the content container when it is built in
 * initPresenterComple, so content must be injected by then. initView later gives the presenter
 * only the XRefreshView, sets the status and starts the first refresh. Request callbacks show and
 * cancel a progress dialog, and messages appear as toasts.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.fragment;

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
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IXjListView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.XjListPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IXjListPresenter;

@Layout(R.layout.xj_fragement)

public class XjListFragement extends BaseFragment implements IXjListView {
    @Id(R.id.xscrollView)
    private XScrollView xscrollView;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.content)
    private LinearLayout content;

    IXjListPresenter mIXjListPresenter;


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
        // This relies on initPresenterComple having run first; only the refresh view is passed
        // here because the presenter received the container at construction.
        mIXjListPresenter.initXrfreshView(xrefresh);
        Bundle bundle = getArguments();
        // The status is empty without arguments; if the bundle lacks the status key, getString
        // returns null.
        String status = "";
        if (bundle != null) {
            status = bundle.getString("status");
        }
        mIXjListPresenter.initOrderState(status);
        // The refresh starts after initOrderState, so the presenter already has the status when
        // the first load begins.
        xrefresh.startRefresh();
    }

    @Override
    public void initPresenterComple() {
        mIXjListPresenter = new XjListPresenter(getActivity(),this,content);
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
        if (hasNetWork) {
            AlertDialogUtil.showProgressDlg(getActivity(), R.drawable.frame_loading, true, "请稍后...", true);
        }

    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(getActivity());
    }
}
