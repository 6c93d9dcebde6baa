/*
 * Lists club-membership applications under three tabs (pending, agreed, rejected) and asks
 * ClubExaminePresenter to fill the shared content container. initData picks a status-filter string
 * for each tab based on the user's club roles, then selects the starting tab from the intent's
 * "state" extra. tab_id and state always change together, both in initData and on a tab tap, and
 * each change reloads page 1. isEmptyView is called back with the loaded rows and switches between
 * the list and the no-data text.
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
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IClubExamineView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.ClubExamineBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.ClubExaminePresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IClubExaminePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 航会入会待审核、已同意、已拒绝列表
 */

@Head(R.layout.activity_head)
@Layout(R.layout.activity_club_examine)
public class ClubExamineActivity extends BaseActivity implements IClubExamineView {

    private IClubExaminePresenter iClubExaminePresenter;
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    /**
     * The status filter sent to the presenter; it may list several ids separated by commas, and
     * the default is replaced in initData.
     */
    private String tab_id = "1";
    private List<String> tab_str_list;              //tab名称
    /**
     * Valid values are 0 to 2, matching the three tabs.
     */
    private int state = 0;                         //当前选中的tab下标
    private List<String> tab_state_list;           //tab对应的状态ID

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.no_data)
    private TextView no_data;

    @Override
    public void initView() {
        id_title.setText("入会审核");
    }

    @Override
    public void initPresenterComple() {
        initData();
        // The presenter receives the content container and fills it itself; this activity only
        // toggles that container's visibility.
        iClubExaminePresenter = new ClubExaminePresenter(this, this, content);
        iClubExaminePresenter.initXrfreshView(xrefresh);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page 1 of the current tab is reloaded each time the screen becomes visible, so returning
        // from the audit screen shows current data.
        iClubExaminePresenter.getClubExamineList(tab_id, 1, state);
    }

    public void initData() {
        Bundle bond = getIntent().getExtras();
        // Bundle.getInt returns 0 when the key is absent, so the pending tab opens by default.
        if (bond != null)
            state = bond.getInt("state");

        // Fallback mapping for a user who is neither a club leader nor a club manager.
        tab_state_list = new ArrayList<String>() {
            {
                add("1");
                add("2");
                add("-1");
            }
        };
        // A user with both roles sees both roles' pending work in one tab: tab 0 sends "1,3" to
        // the presenter.
        if (isClubLeader() && isClubManager()) {
            tab_state_list = new ArrayList<String>() {
                {
                    add("1,3");
                    add("2,3,4");
                    add("-1");
                }
            };
        } else if (isClubLeader()) {
            tab_state_list = new ArrayList<String>() {
                {
                    add("3");
                    add("2");
                    add("-1");
                }
            };
        } else if (isClubManager()) {
            tab_state_list = new ArrayList<String>() {
                {
                    add("1");
                    add("2,3,4");
                    add("-1");
                }
            };
        }

        tab_str_list = new ArrayList<String>() {
            {
                add("待审核");
                add("已同意");
                add("已拒绝");
            }
        };

        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.setTabNumShow(3);  //设置每行的tab个数
        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(state);
        // state indexes this list directly, so it must be 0, 1 or 2.
        tab_id = tab_state_list.get(state);
    }

    /**
     * 点击不同的tab选项 切换数据
     */
    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int p) { //点击了第P个选项，p=0,1,2
            // The filter is set before the request, so later paging uses the newly selected tab.
            tab_id = tab_state_list.get(p);
            state = p;
            iClubExaminePresenter.getClubExamineList(tab_id, 1, p);
        }
    };

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(this, msg);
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
    public void isEmptyView(List<ClubExamineBean> list) {
        // A null list counts as empty.
        if (list != null && list.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:    // 返回
                finish();
                break;
        }
    }
}
