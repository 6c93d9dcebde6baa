/*
 * Shows the problem follow-up screen: a two-tab selector (pending and records) above a list that
 * ProblemFollowPrensenter fills into the content layout, with a pull-to-refresh view driving the
 * loading. The activity keeps the selected tab index in state and its code in tab_id. Tab clicks,
 * the radio group shown on the second tab and onResume each hand tab_id to the presenter's init
 * with page 1, then start a refresh. The presenter reports back through the view callbacks here,
 * which toggle the progress dialog, the tab counts and the empty placeholder, and it builds its
 * page request from getparameter.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.ProblemFollowView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CommunitysBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MyCruiseTaskListBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.ProblemBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.ProblemFollowPrensenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IProblemFollowPrensenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.view.SelectTagView;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.VersionPage;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.Task;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.TaskNumBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题跟进
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_problem_follow)
public class ProblemFollowActivity extends BaseActivity implements ProblemFollowView {
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;

    @Id(R.id.content)
    private LinearLayout content;

    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;

    /**
     * Codes sent to the presenter, parallel by index to tab_str_list; a tab position picks its
     * code from here.
     */
    private List<String> tab_state_list;
    private List<String> tab_str_list;

    @Id(R.id.no_data)
    private TextView no_data;
    @Id(R.id.act_main_rg)
    private RadioGroup act_main_rg;
    @Id(R.id.act_main_first)
    private RadioButton act_main_first;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    /**
     * Code passed to the presenter's init; initData replaces it with the opening tab's code, and
     * tab or radio selection replaces it after that.
     */
    private String tab_id = "10";
    private String communityId;
    /**
     * Index of the selected tab, 0 or 1; it indexes tab_state_list, so any other value would throw
     * on lookup.
     */
    private int state = 0;

    private String workRecorderStatus = "40";

    /**
     * Created in initPresenterComple; onResume and both listeners call it, so they depend on that
     * method having run first.
     */
    IProblemFollowPrensenter iProblemFollowPrensenter;

    @Override
    public void initPresenterComple() {
        CommunitysBean communitysBean = getCommunityBean();
        // Without a community bean or with an empty id, communityId stays null and is passed to
        // the presenter as null.
        if (communitysBean != null) {
            if (!StringUtil.isEmpty(communitysBean.getId())) {
                communityId = communitysBean.getId();
            }
        }
        iProblemFollowPrensenter = new ProblemFollowPrensenter(this,this,communityId,content);
        iProblemFollowPrensenter.initXrfreshView(xrefresh);
        // The radio listener is attached only after the presenter exists, because every check
        // change calls it.
        initListener();
    }

    @Override
    public void initView() {
        initData();
        id_title.setText("问题跟进");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }


    /**
     * 初始化监听器
     */
    public void initListener() {
        act_main_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.act_main_first:
                        // The first radio button maps to code "1", the same code as the records
                        // tab, and the second to "9"; each restarts at page 1.
                        tab_id = "1";
                        iProblemFollowPrensenter.init(tab_id, 1);
                        break;
                    case R.id.act_main_work:
                        tab_id = "9";
                        iProblemFollowPrensenter.init(tab_id, 1);
                        break;
                    default:
                        break;
                }
                // Runs for every check change, including ids not matched above, so the list
                // refreshes even when tab_id is unchanged.
                xrefresh.startRefresh();
            }
        });
    }

    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt yields 0 when the "state" key is absent, so the pending tab opens by
            // default; any value other than 0 or 1 would fail at tab_state_list.get below.
            state = bundle.getInt("state");
        }
        tab_state_list = new ArrayList<String>() {
            {
                add("0");
                add("1");
            }
        };
        tab_str_list = new ArrayList<String>() {
            {
                add("待处理");
                add("问题记录");
            }
        };

        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.setTabNumShow(2);
        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(state);
        // Example: a state extra of 1 selects "问题记录" and sets tab_id to "1".
        tab_id = tab_state_list.get(state);
    }

    @Override
    protected void onResume() {
        super.onResume();
        iProblemFollowPrensenter.init(tab_id, 1);
        // Requests page 1 with a page size of 10, serialized by getparameter.
        iProblemFollowPrensenter.getOrder(getparameter(1));
        xrefresh.setPullLoadEnable(true);
        xrefresh.startRefresh();
    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            state = position;
            // The radio group belongs to the records tab, so it is hidden on the pending tab
            // (position 0) and shown on position 1.
            act_main_rg.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            tab_id = tab_state_list.get(position);
            iProblemFollowPrensenter.init(tab_id, 1);
            xrefresh.setPullLoadEnable(true);
            xrefresh.startRefresh();
            if (position == 1) {
                // Checking the first radio button fires the radio listener only when it was not
                // already checked, which sets tab_id to "1" again and starts another refresh.
                act_main_first.setChecked(true);
            }
        }
    };

    @Override
    public void onRequestStart(boolean start) {
        if (start) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void initNum(TaskNumBean bean) {
        if (bean != null) {
            loadUserInfo();
            // Each count goes to the tab at the given index, in the order ready, processing,
            // closed, overdue, completed.
            select_tag_view.setShowTab(state, 0, bean.getReady());
            select_tag_view.setShowTab(state, 0, bean.getReady());
            select_tag_view.setShowTab(state, 1, bean.getProcessing());
            select_tag_view.setShowTab(state, 2, bean.getClosed());
            select_tag_view.setShowTab(state, 3, bean.getOverdue());
            select_tag_view.setShowTab(state, 4, bean.getCompleted());
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void isEmptyView(List<MyCruiseTaskListBean.RowBean> bean) {
        // A null list is treated like an empty one: the list is hidden and the no-data text is
        // shown.
        if (null != bean && bean.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void isUnlineEmptyView(List<Task> bean) {
        if (null != bean && bean.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getparameter(int pageNo) {
        // Example: a pageNo of 3 gives a VersionPage with pageNum "3" and pageSize "10", which
        // Gson serializes to JSON.
        VersionPage versionPage = new VersionPage();
        versionPage.setPageNum(pageNo + "");
        versionPage.setPageSize("10");
        return new Gson().toJson(versionPage);
    }

    @Override
    public void initNodata(ArrayList<ProblemBean.RowBean> list) {
        if (list != null && list.size() > 0) {
            no_data.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
        } else {
            no_data.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
        }
    }
}
