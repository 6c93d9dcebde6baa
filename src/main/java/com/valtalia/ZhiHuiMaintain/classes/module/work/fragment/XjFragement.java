/*
 * Shows the inspection detail for one device. It loads the detail by the id argument through a
 * presenter and pushes the result back to the host activity. initView binds the refresh view and
 * container, gives the presenter the status argument and asks it for the detail when the status is
 * 0, 1 or 2; the result comes back through fillData. fillData casts the host to DeviceXjActivity,
 * so this fragment works only inside that activity, and it also hands the bean to the presenter's
 * updateXjInfo. The presenter is created in initPresenterComple, which must run before initView.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseFragment;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.DeviceXjActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.DeviceXjDetail;
import com.valtalia.ZhiHuiMaintain.classes.module.work.fragment.iView.XjFragementView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.XjFragmentPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IXjFragementPresenter;

import java.util.List;

@Layout(R.layout.xj_fragement)
public class XjFragement extends BaseFragment implements XjFragementView {
    @Id(R.id.xscrollView)
    private XScrollView xscrollView;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.content) private LinearLayout content;


    /**
     * Public, so code outside the fragment can reach the presenter; it stays null until
     * initPresenterComple runs.
     */
    public IXjFragementPresenter mIXjFragementPresenter;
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
        mIXjFragementPresenter.initXrfreshView(getActivity(),xrefresh,content);
        Bundle bundle=getArguments();
        // Without arguments the defaults are status 0 and an empty id, which still leads to a
        // getXjDetail call with an empty id. With a bundle that lacks the id key, xjid becomes
        // null.
        int status =0;
        String xjid="";
        if (bundle!= null){
            status = bundle.getInt("status");
            xjid=bundle.getString("id");
        }
        mIXjFragementPresenter.initOrderState(status);

        // Statuses 0, 1 and 2 each request the detail; any other status only sets the presenter's
        // state and fetches nothing.
        if (status ==0||1==status){
            mIXjFragementPresenter.getXjDetail(xjid);
        }else if (2==status){
            mIXjFragementPresenter.getXjDetail(xjid);
        }
    }

    @Override
    public void initPresenterComple() {
        mIXjFragementPresenter = new  XjFragmentPresenter(this);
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
    public void onRequestEnd(Context context) {
        AlertDialogUtil.cancelDlg(getActivity());
    }


    @Override
    public void fillData(DeviceXjDetail bean) {
        if (getActivity()!= null){
            if (getActivity().getSupportFragmentManager() != null){
                List<Fragment> fragmentList = getActivity().getSupportFragmentManager().getFragments();
                if (fragmentList != null && fragmentList.size() >0){
                    for (int i =0;i <fragmentList.size();i++){

                        ((DeviceXjActivity)getActivity()).fillData(bean);
                        mIXjFragementPresenter.updateXjInfo(bean);
                    }
                }
            }
        }
    }


}
