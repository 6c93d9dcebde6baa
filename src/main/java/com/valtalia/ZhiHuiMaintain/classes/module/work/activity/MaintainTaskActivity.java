/*
 * Shows the repair task list under two tabs, pending and finished, and loads the tasks through a
 * presenter that fills the content layout itself. The selected tab maps to a string flag ("false"
 * or "true") held in tab_id, and every request sends that flag with page 1. initPresenterComple
 * must create the presenter before initView uses it. onResume then reloads the current tab, so the
 * list is fetched again each time the screen comes back. The presenter reports back through the
 * view callbacks for the progress dialog, the empty state and the error toast.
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
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IMaintainTaskView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.RepairTaskBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.MainTainTaskPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IMainTainTaskPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修任务
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_maintain_task)
public class MaintainTaskActivity extends BaseActivity implements IMaintainTaskView {

    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;//返回按钮

    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;//选中按钮

    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;//刷新

    @Id(R.id.no_data)
    private TextView no_data;

    private List<String> tab_str_list;//选择标签文字布局
    private List<String> tab_state_list;
    IMainTainTaskPresenter iMainTainTaskPresenter;
    /**
     * Holds "0" only until initData replaces it with a flag from tab_state_list; onResume and the
     * tab listener send this value.
     */
    private String tab_id = "0";


    @Override
    public void initView() {
        id_title.setText("维修任务");
        // Uses the presenter, so initPresenterComple must already have run.
        iMainTainTaskPresenter.initXrfreshView(xrefresh);
        initData();
    }

    @Override
    public void initPresenterComple() {
        // The presenter gets the content layout so it can add task rows into it; this activity
        // only toggles its visibility.
        iMainTainTaskPresenter = new MainTainTaskPresenter(this, this, content);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen and reloads page 1 for the currently selected tab.
        iMainTainTaskPresenter.getMainTianTask(1, tab_id);
    }

    private void initData() {
        int state = 0;
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null)
            state = mBundle.getInt("state");//tab默认选中

        // Index i of this list is the flag sent for tab i: tab 0 (待处理) sends "false" and tab 1
        // (已完成) sends "true".
        tab_state_list = new ArrayList<String>() {
            {
                //对应见 SelectTagView 顶部tab标签
                add("false");
                add("true");

            }
        };
        tab_str_list = new ArrayList<String>() {
            {
                add("待处理");
                add("已完成");

            }
        };

        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.setTabNumShow(2);//显示多少个tab标签
        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(state);
        // Example: state 1 selects 已完成 and sets tab_id to "true".
        tab_id = tab_state_list.get(state);
    }

    //滑动监听
    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int state) {
            tab_id = tab_state_list.get(state);
            // Old rows are removed before the new request so rows from the previous tab do not mix
            // with the new ones.
            content.removeAllViews();
            iMainTainTaskPresenter.getMainTianTask(1, tab_id);
        }
    };

    @Override
    public void onRequestStart(boolean must_finish) {
        // Only requests with must_finish set show the blocking progress dialog, while onRequestEnd
        // cancels the dialog either way.
        if (must_finish)
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showEmptyView(List<RepairTaskBean> taskBeanList) {
        // A null list and an empty list both switch to the no-data text.
        if (taskBeanList != null && taskBeanList.size() > 0) {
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
