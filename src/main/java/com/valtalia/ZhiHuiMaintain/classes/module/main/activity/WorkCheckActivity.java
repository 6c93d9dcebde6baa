/*
 * Work-order check screen with two tabs, "pending check" (state 0) and "check records" (state 1),
 * kept in `state` and mapped to a filter id in `tab_id`. initData reads the optional "state" extra
 * and selects the starting tab; initPresenterComple builds the presenter with the community id and
 * the content container, then wires the radio-group listener. Every tab switch, radio switch and
 * resume follows the same order: set `tab_id`, call presenter `init(tab_id, 1)`, then start a pull
 * refresh. The presenter reports back through the view callbacks, which drive the progress dialog,
 * the tab badge counts and the swap between the content list and the no-data text.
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
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IWorkCheckView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CommunitysBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MineWorkOrderBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MyCruiseTaskListBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.WorkCheckPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IWorkCheckPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.view.SelectTagView;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.VersionPage;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.Task;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.TaskNumBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 工单核查
 */
@Head(value = R.layout.activity_head)
@Layout(value = R.layout.activity_work_check)
public class WorkCheckActivity extends BaseActivity implements IWorkCheckView {
    /**
     * Shown only on the records tab, because onTabSelect hides it when state is 0; checking a
     * button reloads with tab_id "1" or "2".
     */
    @Id(R.id.act_main_rg)
    private RadioGroup act_main_rg;
    @Id(R.id.act_main_first)
    private RadioButton act_main_first;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;

    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    @Id(R.id.no_data)
    private TextView no_data;

    /**
     * Starting value only; initData overwrites it with tab_state_list.get(state), and tab or radio
     * changes overwrite it again.
     */
    private String tab_id = "10";

    private List<String> tab_state_list;//tab 状态的列表
    private List<String> tab_str_list;//tab 文本的列表
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.content)
    private LinearLayout content;
    /**
     * Used as an index into two-element lists, so it must be 0 or 1; a missing extra gives 0,
     * because Bundle.getInt defaults to 0.
     */
    private int state = 0;//0待核查,1核查记录

    private String communityId;

    @Override
    public void initPresenterComple() {
        // If there is no bean or its id is empty, communityId stays null and the presenter is
        // built with null.
        CommunitysBean bean = getCommunityBean();
        if (bean != null && !StringUtil.isEmpty(bean.getId()))
            communityId = bean.getId();
        iWorkCheckPresenter = new WorkCheckPresenter(this, this, communityId, content);
        iWorkCheckPresenter.initXrfreshView(xrefresh);
        initListener();
    }

    @Override
    public void initView() {
        initData();
        id_title.setText("工单核查");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    public void initListener() {
        //添加监听器，单选按钮切换的时候会触发
        act_main_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Every branch reloads from page 1 before refreshing, so the list never mixes pages
            // from two filters.
            public void onCheckedChanged(RadioGroup group, int id) {
                switch (id) {
                    case R.id.act_main_first:
                        tab_id = "1";
                        iWorkCheckPresenter.init(tab_id, 1);
                        break;
                    case R.id.act_main_work:
                        tab_id = "2";
                        iWorkCheckPresenter.init(tab_id, 1);
                        break;
                }
                // Runs for any checked id; an id outside the two cases refreshes with tab_id
                // unchanged.
                xrefresh.startRefresh();
            }
        });
    }

    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            state = bundle.getInt("state");
        }

        // The lists run in parallel: tab_str_list.get(i) is the label for the filter id
        // tab_state_list.get(i).
        tab_state_list = new ArrayList<String>() {
            {
                add("0");
                add("1");
            }
        };

        tab_str_list = new ArrayList<String>() {
            {
                add("待核查");
                add("核查记录");
            }
        };
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.setTabNumShow(2);
        select_tag_view.initView(tab_str_list);
        //如果传进来的中间参数是1，那么就显示第二个标签的位置
        select_tag_view.setShowTab(state);
        // For example, state 1 gives tab_id "1" and shows the "check records" tab.
        tab_id = tab_state_list.get(state);
    }

    //增加TAB切换的回调方法
    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {

        @Override
        public void onTabSelect(int position) {//tab切换回调方法，参数为点击的是哪个位置
            // For example, position 1 makes the radio group visible, sets tab_id "1", reloads page
            // 1 and refreshes. It then checks act_main_first, which fires the group listener and
            // reloads again only if that button was not already checked.
            state = position;
            act_main_rg.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
            tab_id = tab_state_list.get(state);
            iWorkCheckPresenter.init(tab_id, 1);
            xrefresh.setPullLoadEnable(true);
            xrefresh.startRefresh();
            switch (position) {
                case 1:
                    act_main_first.setChecked(true);
                    break;
            }
        }
    };
    IWorkCheckPresenter iWorkCheckPresenter;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the current tab from page 1 and also requests the first page of orders, using
        // the JSON built by getparameter(1).
        iWorkCheckPresenter.init(tab_id, 1);
        iWorkCheckPresenter.getOrder(getparameter(1));
        xrefresh.setPullLoadEnable(true);
        xrefresh.startRefresh();
    }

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
    public void initNum(TaskNumBean num) {
        if (num != null) {
            loadUserInfo();
            // Writes the counts into badge slots 0 to 4 of the current tab; nothing is updated
            // when num is null.
            select_tag_view.setShowTab(state, 0, num.getReady());
            select_tag_view.setShowTab(state, 0, num.getReady());
            select_tag_view.setShowTab(state, 1, num.getProcessing());
            select_tag_view.setShowTab(state, 2, num.getClosed());
            select_tag_view.setShowTab(state, 3, num.getOverdue());
            select_tag_view.setShowTab(state, 4, num.getCompleted());
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void isEmptyView(List<MyCruiseTaskListBean.RowBean> workCheckListBean) {
        // A null or empty list hides the content and shows the no-data text.
        if (workCheckListBean != null && workCheckListBean.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void isUnlineEmptyView(List<Task> workCheckListBean) {
        if (workCheckListBean != null && workCheckListBean.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getparameter(int pageNum) {
        VersionPage version = new VersionPage();
        version.setPageNum(pageNum + "");
        version.setPageSize("" + 10);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(version);
        return jsonStr;
    }

    @Override
    public void initNodata(ArrayList<MineWorkOrderBean.RowBean> rowBeen) {
        if (rowBeen != null && rowBeen.size() > 0) {
            no_data.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
        } else {
            no_data.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
        }
    }
}
