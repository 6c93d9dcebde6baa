/*
 * Shows a run task's content. The fragment hands its pull-to-refresh view and content container to
 * a presenter, then passes the presenter the status and detail bean from its arguments. The
 * presenter is created in initPresenterComple and used in initView, so initPresenterComple must
 * run first or initView hits a null presenter. The presenter's request callbacks show and cancel a
 * progress dialog over the host activity, and its messages appear as toasts.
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
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IRunTaskContentView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.RunformDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.RunTaskContentFragementPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IRunTaskContentFragementOrderPresenter;

@Layout(R.layout.fragment_run_task_detail)
public class RunTaskContentFragement extends BaseFragment implements IRunTaskContentView {

  @Id(R.id.xscrollView) private XScrollView xscrollView;
  @Id(R.id.xrefresh) private XRefreshView xrefresh;
  @Id(R.id.content) private LinearLayout content;


  IRunTaskContentFragementOrderPresenter mIRunTaskContentFragementOrderPresenter;

  @Override public void initView() {
    xscrollView.setOnScrollListener(new XScrollView.OnScrollListener() {
      @Override public void onScrollStateChanged(ScrollView scrollView, int i, boolean b) {

      }

      @Override public void onScroll(int left, int top, int oldLeft, int oldTop) {

      }
    });
    // The refresh view and container are bound before the arguments are read, so the presenter
    // already holds them when initOrderState runs.
    mIRunTaskContentFragementOrderPresenter.initXrfreshView(getActivity(), xrefresh, content);
    Bundle bundle = getArguments();
    // With no arguments, or no bean stored under runformDetailBean, the presenter never gets an
    // order state. If the status key is missing, getInt returns 0.
    if (bundle != null){
      int status =  bundle.getInt("status");
      RunformDetailBean runformDetailBean = (RunformDetailBean) bundle.getSerializable("runformDetailBean");
      if (runformDetailBean != null){
        mIRunTaskContentFragementOrderPresenter.initOrderState(status,runformDetailBean);
      }
    }
  }

  @Override public void initPresenterComple() {
        mIRunTaskContentFragementOrderPresenter = new RunTaskContentFragementPresenter(this);
  }

  @Override public void onClick(View v) {

  }

  public void showMessage(String msg) {
    ToastUtil.show(getActivity(), msg);
  }

  /**
   * The dialog appears only when hasNetWork is true, but onRequestEnd cancels it either way.
   */
  public void onRequestStart(boolean hasNetWork) {
    if (hasNetWork) {
      AlertDialogUtil.showProgressDlg(getActivity(), R.drawable.frame_loading, true, "请稍后...", true);
    }

  }

  /**
   * The context parameter is ignored; the dialog is cancelled through the host activity.
   */
  public void onRequestEnd(Context context) {
    AlertDialogUtil.cancelDlg(getActivity());
  }
}
