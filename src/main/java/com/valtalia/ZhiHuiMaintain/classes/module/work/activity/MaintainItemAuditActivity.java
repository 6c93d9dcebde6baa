/*
 * Shows maintenance items for review under two tabs, unreviewed and reviewed. initData picks the
 * starting tab from the "state" extra and turns it into a state code in tab_id. Both onResume and
 * a tab change have the presenter reload page 1 for that code into content, and then start an
 * XRefreshView refresh. isEmptyView switches between the list and the no-data text depending on
 * whether the returned list has entries.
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
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IMaintainItemAuditView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.MaintainItemAuditItem;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.MaintainItemAuditPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IMaintainItemAuditPresenter;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(value = R.layout.activity_maintain_item_audit)
public class MaintainItemAuditActivity extends BaseActivity implements IMaintainItemAuditView {

    /**
     * Created in initPresenterComple and used by onResume and the tab listener without a null
     * check, so it must be set before either runs.
     */
    private IMaintainItemAuditPresenter iMaintainItemAuditPresenter;
    @Id(value = R.id.id_title)
    private TextView id_title;
    @Click
    @Id(value = R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(value = R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(value = R.id.content)
    private LinearLayout content;
    @Id(value = R.id.no_data)
    private TextView no_data;

    @Id(value = R.id.select_tag_view)
    private SelectTagView select_tag_view;

    private List<String> tab_state_list;
    private List<String> tab_str_list;
    /**
     * The state code sent to the presenter; it is always taken from tab_state_list by tab index.
     */
    private String tab_id = "0";

    @Override
    public void initView() {
        id_title.setText("维修项目审核");
        initData();
    }

    @Override
    public void initPresenterComple() {
        iMaintainItemAuditPresenter = new MaintainItemAuditPresenter(this, MaintainItemAuditActivity.this, content);
        iMaintainItemAuditPresenter.initXrfreshView(xrefresh);
    }

    /**
     * Reloading on every resume means the list reflects changes made on screens opened from it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        iMaintainItemAuditPresenter.init(tab_id, 1);
        xrefresh.startRefresh();
    }


    /**
     * The "state" extra is used as a tab index: 0 selects "未审核" with code "0", and 1 selects "已审核"
     * with code "1". Any other value makes tab_state_list.get throw IndexOutOfBoundsException. A
     * missing extra falls back to index 0.
     */
    public void initData() {
        Bundle extras = getIntent().getExtras();
        int state = 0;
        if (extras != null) {
            state = extras.getInt("state");
        }
        // tab_state_list and tab_str_list are parallel lists, so index i gives both the tab title
        // and its state code.
        tab_state_list = new ArrayList<String>() {{
            add("0");
            add("1");
        }};
        tab_str_list = new ArrayList<String>() {{
            add("未审核");
            add("已审核");
        }};
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.setTabNumShow(2);
        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(state);
        tab_id = tab_state_list.get(state);
    }


    @Override
    public void onRequestStart(boolean isDialog) {
        if (isDialog) {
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    /**
     * Both a null list and an empty one show the no-data text.
     */
    @Override
    public void isEmptyView(ArrayList<MaintainItemAuditItem> maintainApplyItemList) {
        if (maintainApplyItemList != null && maintainApplyItemList.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    //选择tab的监听
    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        // Switching tabs resets paging to page 1 for the new state before refreshing.
        @Override
        public void onTabSelect(int position) {
            tab_id = tab_state_list.get(position);
            iMaintainItemAuditPresenter.init(tab_id, 1);
            xrefresh.startRefresh();
        }
    };
}
