/*
 * Shows patrol or decoration problems for the current community, split across three state tabs,
 * and leaves loading and filling the content layout to CruiseProblemPresenter. initData builds the
 * parallel label and state-code lists and picks the starting tab from the intent's "state" int.
 * initPresenterComple reads the community id and workType, sets the title, creates the presenter
 * and hands it the XRefreshView. Each onResume and each tab change re-initialises the presenter
 * with the selected state code and 1, then starts a refresh. onResume therefore depends on the
 * presenter already existing, and isEmptyView swaps between the list and the no-data label.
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
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.CruiseProblemPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.ICruiseProblemPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡航问题类型页面
 */
@Head(value = R.layout.activity_head)
@Layout(R.layout.activity_cruise_problem)
public class CruiseProblemActivity extends BaseActivity implements ICruiseProblemView {

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    private ICruiseProblemPresenter iCruiseProblemPresenter;
    private List<String> tab_state_list;//tab字段
    private List<String> tab_str_list;//tab列表字符串
    /**
     * Overwritten in initData with the code of the tab chosen from the intent.
     */
    private String tab_id = "0";//当前选中的工作状态

    /**
     * Stays null when there is no community or its id is empty, and is handed to the presenter as
     * it is.
     */
    private String communityId;//小区ID
    private String mWorkType;

    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.no_data)
    private TextView no_data;

    @Override
    public void initView() {
        initData();

    }

    @Override
    public void initPresenterComple() {
        CommunitysBean community = getCommunityBean();
        if (community!=null&&!StringUtil.isEmpty(community.getId())){
            communityId = community.getId();
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mWorkType = bundle.getString("workType");
        }
        // Any workType other than "1" or "5" leaves the title unchanged.
        if (!StringUtil.isEmpty(mWorkType)) {
            switch (mWorkType) {
                case "1"://巡航问题
                    id_title.setText("巡航问题");
                    break;
                case "5"://装修问题
                    id_title.setText("装修问题");
                    break;
            }
        }
        // The presenter receives the content layout and fills it itself; this activity only
        // toggles its visibility.
        iCruiseProblemPresenter = new CruiseProblemPresenter(this, this, content, communityId,mWorkType);
        iCruiseProblemPresenter.initXrfreshView(xrefresh);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means the list is fetched again whenever the user comes back
        // from another screen.
        iCruiseProblemPresenter.init(tab_id,1);
        xrefresh.startRefresh();
    }

    //初始化数据
    public void initData() {
        //0:未开始，1：进行中，9:已完成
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

        // getInt returns 0 when "state" is absent, so the first tab is the default. The value
        // indexes tab_state_list and must be 0 to 2. For example, state 2 selects "已完成" and tab_id
        // "9", while a larger value throws.
        int selectPos = 0;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            selectPos = bundle.getInt("state");
        }
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.setTabNumShow(3);
        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(selectPos);
        tab_id = tab_state_list.get(selectPos);
    }

    /**
     * Maps the tapped position to its state code through the same parallel list used in initData.
     */
    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int pos) {

            tab_id = tab_state_list.get(pos);
            iCruiseProblemPresenter.init(tab_id,1);
            xrefresh.startRefresh();
        }
    };



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onRequestStart(boolean isLoadMore) {
        // The blocking dialog appears only when isLoadMore is true; other requests start without
        // one.
        if (isLoadMore) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {

        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void isEmptyView(List<MyCruiseProblemBean.RowBean> data) {
        // A null or empty list hides the content and shows the no-data label.
        if (data != null && data.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }
}
