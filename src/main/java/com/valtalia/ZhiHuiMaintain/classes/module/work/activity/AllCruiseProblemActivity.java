/*
 * Lists cruise problems for one cruise node, filtered by one of three status tabs. The intent
 * supplies the node id, work type and starting tab. The community id, node and type go into an
 * AllCruiseProblemPresenter, which is handed the content container and the refresh view. Each tab
 * tap or resume resets the presenter to page 1 for the current status code and starts a refresh,
 * and the presenter reports back through showErrorMsg, the request start and end hooks and
 * isEmptyView.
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
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MyCruiseProblemBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.view.SelectTagView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.ICruiseProblemView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.AllCruiseProblemPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.ICruiseProblemPresenter;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_all_cruise_problem)
public class AllCruiseProblemActivity extends BaseActivity implements ICruiseProblemView {
    @Id(R.id.id_title)
    private TextView id_title;

    @Id(R.id.no_data)
    private TextView no_data;

    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;

    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    //显示集合
    private List<String> tab_str_list;

    //巡航状态集合
    private List<String> tab_state_list;

    /**
     * Status code of the selected tab, sent to the presenter; the default "0" matches tab index 0.
     */
    private String tab_id = "0";
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.content)
    private LinearLayout content;

    private ICruiseProblemPresenter iCruiseProblemPresenter;
    private String itemStepId;//巡航节点ID
    private String workType;//工作类型
    private String communityId; //默认的小区

    @Override
    public void initView() {
        id_title.setText("巡航相同问题");
        initData();
    }

    @Override
    public void initPresenterComple() {
        //获取传递过来的巡航节点ID 和工作类型
        Bundle extras = getIntent().getExtras();
        // Missing extras leave itemStepId and workType null when they are passed to the presenter.
        if (extras != null) {
            itemStepId = extras.getString("itemStepId");
            workType = extras.getString("workType");
        }
        /*
        设置默认的communityId
         */
        CommunitysBean communitysBean = getCommunityBean();
        // With no bean or an empty id, communityId stays null for the presenter.
        if (communitysBean != null && !StringUtil.isEmpty(communitysBean.getId())) {
            communityId = communitysBean.getId();
        }
        // onResume calls this presenter directly, so it has to be built before the first resume.
        iCruiseProblemPresenter = new AllCruiseProblemPresenter(this, this, content, communityId, itemStepId, workType);
        iCruiseProblemPresenter.initXrfreshView(xrefresh);

    }

    /**
     * Every resume resets the presenter to page 1 with the selected tab_id, then reloads.
     */
    @Override
    protected void onResume() {
        super.onResume();
        iCruiseProblemPresenter.init(tab_id, 1);
        xrefresh.startRefresh();
    }

    public void initData() {
        Bundle extras = getIntent().getExtras();
        // Missing extras or a missing state key give index 0; any value outside 0 to 2 would throw
        // in tab_state_list.get.
        int state = 0;
        if (extras != null) {
            state = extras.getInt("state");
        }
        // Tab index maps to status code: 0 to "0", 1 to "1", 2 to "9". For example, state 2 shows
        // the third tab and sets tab_id to "9". Both lists must keep the same length and order.
        tab_state_list = new ArrayList<String>() {{
            add("0");
            add("1");
            add("9");
        }};
        tab_str_list = new ArrayList<String>() {{
            add("未开始");
            add("进行中");
            add("已完成");
        }};
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.setTabNumShow(3);
        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(state);
        // tab_id is set here so the first onResume loads the tab that is shown.
        tab_id = tab_state_list.get(state);
    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int select) {
            // Example: tapping index 1 sets tab_id to "1", resets to page 1 and starts a refresh,
            // the same as on resume.
            tab_id = tab_state_list.get(select);
            iCruiseProblemPresenter.init(tab_id, 1);
            xrefresh.startRefresh();
        }
    };

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onRequestStart(boolean showProgress) {
        // The progress dialog appears only when requested, but onRequestEnd cancels
        // unconditionally, so a quiet request still ends with a cancel call.
        if (showProgress) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void isEmptyView(List<MyCruiseProblemBean.RowBean> rows) {
        // Null or empty rows hide the list and show the no-data label.
        if (rows != null && rows.size() > 0) {//有数据
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title menu id is handled; tapping it closes the screen.
        if (v.getId() == R.id.id_title_menu) {
            finish();
        }
    }
}
