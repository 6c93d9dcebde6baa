/*
 * Shows check tasks under four status tabs and lets the presenter fill the shared content layout
 * with the list for the selected tab. initView sets the title and runs initData, which turns the
 * tab index from the launching intent into a status code. initPresenterComple builds the presenter
 * around content and the pull-to-refresh view. Each onResume reloads the per-status counts and
 * page 1 of the current tab, and the presenter reports back through the view callbacks below,
 * which toggle the empty placeholder and set the tab badges.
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
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IXJCheckListView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.DeviceStatusNumBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.XJCheckBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.XJCheckListPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IXJCheckListPresenter;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_xj_check_list)

public class XJCheckListActivity extends BaseActivity implements IXJCheckListView {
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.no_data)
    private TextView no_data;
    /**
     * Created in initPresenterComple; onResume and the tab listener both call it, so it must exist
     * before either of them runs.
     */
    IXJCheckListPresenter ixjCheckListPresenter;
    /**
     * Parallel lists: the status code at index i is the one passed to the presenter for the tab
     * labelled at index i.
     */
    private List<String> tab_state_list, tab_str_list;
    /**
     * Status code of the tab whose list is loaded; it starts as "0" and is replaced in initData
     * and on each tab selection.
     */
    private String tab_id = "0";
    int state = 0;

    @Override
    public void initView() {
        id_title.setText("核查任务");
        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is absent, so a launch without "state" opens
            // the first tab.
            state = bundle.getInt("state");
        }
        tab_state_list = new ArrayList<String>() {
            {
                add("0");
                add("2");
                add("3");
                add("5");

            }
        };
        tab_str_list = new ArrayList<String>() {
            {
                add("未开始");
                add("进行中");
                add("已完成");
                add("已过期");
            }
        };
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.setTabNumShow(4);
        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(state);
        // state indexes the four-entry list and must be 0 to 3; for example, state 2 gives tab_id
        // "3", while 4 would throw IndexOutOfBoundsException.
        tab_id = tab_state_list.get(state);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so counts and page 1 are fetched again after coming
        // back from another screen.
        ixjCheckListPresenter.GET_status_Number();
        ixjCheckListPresenter.getXJCheckList(tab_id, 1);
    }

    @Override
    public void initPresenterComple() {
        ixjCheckListPresenter = new XJCheckListPresenter(this, this, content);
        ixjCheckListPresenter.initXrfreshView(xrefresh);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }


    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int selectTagText) {
            // The previous tab's rows are removed before page 1 of the newly selected status is
            // requested.
            tab_id = tab_state_list.get(selectTagText);
            content.removeAllViews();
            ixjCheckListPresenter.getXJCheckList(tab_id, 1);
        }
    };

    @Override
    public void onRequestStart(boolean isShow) {
        if (isShow) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void showEmptyView(List<XJCheckBean> XJCheckBean) {
        // A null list and an empty list both hide the content layout and show the no_data
        // placeholder.
        if (XJCheckBean != null && XJCheckBean.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initNUm(DeviceStatusNumBean bean) {
        if (bean != null) {
            loadUserInfo();
            // Badge indexes 0 to 3 follow the tab order in tab_str_list: ready, received,
            // completed and expired counts.
            select_tag_view.setShowTab(state, 0, bean.getReady());
            select_tag_view.setShowTab(state, 1, bean.getReceived());
            select_tag_view.setShowTab(state, 2, bean.getCompleted());
            select_tag_view.setShowTab(state, 3, bean.getExpired());
        }
    }
}
