/*
 * Shows one of five work-order lists (cruise check, check task, maintenance, repair, quality
 * patrol check), each split into three tabs. The workType extra sets the title and tab labels, and
 * the current community id is passed to CruiseAuditPresenter together with the work type. Every
 * work type uses the same tab-to-status mapping. On resume and on each tab tap, the presenter is
 * reset to the tab's status and page 1, and the refresh view starts refreshing. isEmptyView
 * switches between the list and the no-data text.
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CommunitysBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CruiseCheckTaskListBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.view.SelectTagView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.ICruiseAuditView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.CruiseAuditPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.ICruiseAuditPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡航核查、核查任务、保养任务、维修任务 列表
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_head_list)
public class CruiseAuditActivity extends BaseActivity implements ICruiseAuditView {

    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.no_data)
    private TextView no_data;

    private List<String> tab_str_list;              //tab名称
    /**
     * Status id sent to the presenter; initData sets it to the entry for the starting tab.
     */
    private String tab_id = "0";
    private int state = 0;                          //当前选中的tab下标
    private List<String> tab_state_list;            //tab对应的状态ID

    private ICruiseAuditPresenter iCruiseAuditPresenter;
    /**
     * The value is read from the "workType" extra and passed on to the presenter; the switch in
     * initView handles only these five values.
     */
    private String mWorkType;           //工单类型，1：巡航核查；2：核查任务；3：保养任务；4：维修任务；6：品质巡查核查
    /**
     * Stays null when there is no current community or its id is empty.
     */
    private String communityId;
    @Override
    public void initView() {
        // Each case sets the title and the three tab labels; for any other value both are left
        // unset.
        switch (mWorkType) {
            case "1":
                id_title.setText("巡航核查");
                tab_str_list = new ArrayList<String>() {
                    {
                        add("未核查");
                        add("已核查");
                        add("已过期");
                    }
                };
                break;
            case "2":
                id_title.setText("核查任务");
                tab_str_list = new ArrayList<String>() {
                    {
                        add("未核查");
                        add("已核查");
                        add("已过期");
                    }
                };
                break;
            case "3":
                id_title.setText("保养任务");
                tab_str_list = new ArrayList<String>() {
                    {
                        add("未验收");
                        add("已验收");
                        add("已过期");
                    }
                };
                break;
            case "4":
                id_title.setText("维修任务");
                tab_str_list = new ArrayList<String>() {
                    {
                        add("未验收");
                        add("已验收");
                        add("已过期");
                    }
                };
                break;
            case "6":
                id_title.setText("品质巡查核查");
                tab_str_list = new ArrayList<String>() {
                    {
                        add("未核查");
                        add("已核查");
                        add("已过期");
                    }
                };
                break;
            default:
                break;
        }
        // The labels must already be built, because initData passes tab_str_list to
        // select_tag_view.
        initData();
    }

    @Override
    public void initPresenterComple() {
        // communityId has to be read first because it is passed into the presenter's constructor.
        getUserInfo();
        Bundle bond = getIntent().getExtras();
        if (bond != null) {
            mWorkType = bond.getString("workType");         //工单类型
        }

        iCruiseAuditPresenter = new CruiseAuditPresenter(this, this, content,communityId, mWorkType);
        iCruiseAuditPresenter.initXrfreshView(xrefresh);
    }

    public void initData() {
        Bundle bond = getIntent().getExtras();
        if (bond != null) {
            state = bond.getInt("state");
        }

        // The same three status ids apply to every work type: tab 0 sends "7", tab 1 sends "8" and
        // tab 2 sends "-1".
        tab_state_list = new ArrayList<String>() {
            {
                add("7");
                add("8");
                add("-1");
            }
        };
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.setTabNumShow(3);  //设置每行的tab个数
        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(state);
        // state indexes this list directly, so the "state" extra must be 0, 1 or 2.
        tab_id = tab_state_list.get(state);
    }


    private void getUserInfo() {
        //获取当前社区ID
        CommunitysBean bean = getCommunityBean();
        // An empty id is ignored, so communityId stays null.
        if (bean != null && !StringUtil.isEmpty(bean.getId())) {
            communityId = bean.getId();
        }

    }


    /**
     * 点击不同的tab选项 切换数据
     */
    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int p) { //点击了第P个选项，p=0,1,2
            state = p;
            tab_id = tab_state_list.get(p);
            // init sets the filter and resets the page to 1 before the refresh starts, so the
            // first page of the new tab is refreshed.
            iCruiseAuditPresenter.init(tab_id, 1);
            xrefresh.startRefresh();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // On each return to the screen the same reset and refresh run for the current tab.
        iCruiseAuditPresenter.init(tab_id, 1);
        xrefresh.startRefresh();
    }

    @Override
    public void onRequestStart(boolean showDialog) {
        if (showDialog)
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:    // 返回
                finish();
                break;
        }
    }

    @Override
    public void isEmptyView(List<CruiseCheckTaskListBean.RowBean> cruiseCheckTaskList) {
        // A null list counts as empty.
        if (cruiseCheckTaskList != null && cruiseCheckTaskList.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }
}
