/*
 * Shows quality patrol tasks in five status tabs, filled into the content layout by
 * QualityPatrolPresenter, with a pull-to-refresh view. The tab index is kept in state and its
 * status code in tab_id; onResume and tab selection pass tab_id to the presenter's init with page
 * 1. A "筛选" header button opens a dialog, and its trimmed text is handed to the presenter's
 * initCommunityName. Tab changes pass an empty string to that same call. The presenter reports
 * back through the view callbacks here for the progress dialog, the tab counts and the empty
 * placeholder.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ScreenUtils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IQualityPatrolView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CommunitysBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.QualityBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.QualityNumBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.QualityPatrolPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IQualityPatrolPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.view.SelectTagView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.Task;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_quality_patrol)
public class QualityPatrolActivity extends BaseActivity implements IQualityPatrolView {
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;

    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.no_data)
    private TextView no_data;

    private String communityId;
    private String communityName;
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;

    /**
     * Status codes for the five tabs, parallel by index to tab_str_list: 0 未开始, 10 进行中, 30 已取消, 40
     * 已完成, 60 已整改.
     */
    private List<String> tab_state_list;
    private List<String> tab_str_list;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    /**
     * initData replaces this with the opening tab's code, and every tab selection replaces it
     * again.
     */
    private String tab_id = "0";
    /**
     * Tab index from 0 to 4, used to look up tab_state_list.
     */
    private int state = 0;
    private String mWorkType;
    /**
     * Created in initPresenterComple; onResume, tab selection and the dialog's OK button all call
     * it.
     */
    private IQualityPatrolPresenter iQualityPatrolPresenter;

    @Click
    @Id(R.id.id_over)
    TextView id_over;


    @Override
    public void initPresenterComple() {
        id_over.setVisibility(View.VISIBLE);
        id_over.setText("筛选");
        id_title.setText("品质巡查");
        // Must run before the presenter is built, because communityId is passed at construction;
        // it stays null without a community bean or id.
        getUserInfo();
        iQualityPatrolPresenter = new QualityPatrolPresenter(this, this, content, communityId, mWorkType);
        iQualityPatrolPresenter.initXrfreshView(xrefresh);
    }

    private void getUserInfo() {
        CommunitysBean communitysBean = getCommunityBean();
        if (communitysBean != null) {
            if (!StringUtil.isEmpty(communitysBean.getId())) {
                communityId = communitysBean.getId();
            }
        }
    }

    @Override
    public void initView() {
        initData();

    }

    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 when "state" is absent, so 未开始 opens by default; a value
            // outside 0 to 4 would throw at tab_state_list.get below.
            state = bundle.getInt("state");
        }
        tab_state_list = new ArrayList<String>() {
            {
                add("0");
                add("10");
                add("30");
                add("40");
                add("60");
            }
        };
        tab_str_list = new ArrayList<String>() {
            {
                add("未开始");
                add("进行中");
                add("已取消");
                add("已完成");
                add("已整改");
            }
        };

        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.setTabNumShow(5);
        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(state);
        // Example: a state of 3 opens 已完成 with tab_id "40".
        tab_id = tab_state_list.get(state);
    }

    @Override
    protected void onResume() {
        super.onResume();
        iQualityPatrolPresenter.init(tab_id, 1);
        xrefresh.setPullLoadEnable(true);
        xrefresh.startRefresh();
    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            state = position;
            tab_id = tab_state_list.get(position);
            iQualityPatrolPresenter.init(tab_id, 1);
            xrefresh.setPullLoadEnable(true);
            // Passes an empty string to initCommunityName, the same call the filter dialog's OK
            // button makes with its typed text.
            iQualityPatrolPresenter.initCommunityName("");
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
    public void initNum(QualityNumBean bean) {
        if (bean != null) {
            loadUserInfo();
            // Counts go to tabs by index, matching the tab labels: ready, processing, closed,
            // completed, rectification.
            select_tag_view.setShowTab(state, 0, bean.getReady());
            select_tag_view.setShowTab(state, 0, bean.getReady());
            select_tag_view.setShowTab(state, 1, bean.getProcessing());
            select_tag_view.setShowTab(state, 2, bean.getClosed());
            select_tag_view.setShowTab(state, 3, bean.getCompleted());
            select_tag_view.setShowTab(state, 4, bean.getRectification());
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
            case R.id.id_over:
                showSelectDialog();
                break;
        }
    }

    @Override
    public void isEmptyView(List<QualityBean.RowBean> bean) {
        // A null list counts as empty and shows the no-data text instead of the list.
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

    /**
     * Built on the first opening and reused after a cancel by outside touch. Both buttons dismiss
     * it and set it to null, so the next opening builds a fresh dialog with an empty text field.
     */
    private Dialog selectDialog;

    public void showSelectDialog() {
        // 布置内容
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_select, null);
        if (null == selectDialog) {
            selectDialog = new Dialog(this, R.style.user_define_dialog);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            selectDialog.setContentView(layout, layoutParams);
            selectDialog.setCanceledOnTouchOutside(true);
            // Views are looked up through the dialog after setContentView, because the inflated
            // layout is now its content.
            EditText comment_content_edt = selectDialog.findViewById(R.id.comment_content_edt);
            TextView tv_cancel = (TextView) selectDialog.findViewById(R.id.tv_cancel);
            TextView tv_ok = (TextView) selectDialog.findViewById(R.id.tv_ok);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectDialog != null) {
                        selectDialog.dismiss();
                        selectDialog = null;
                    }
                }
            });

            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectDialog != null) {
                        selectDialog.dismiss();
                        selectDialog = null;
                    }
                    // The dialog is dismissed before the text is used; StringUtil.trim2 trims it
                    // and the result goes to the presenter.
                    iQualityPatrolPresenter.initCommunityName(StringUtil.trim2(comment_content_edt.getText().toString()));
                }
            });

            Window dialogWindow = selectDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Example: on a screen 1080 pixels wide, the dialog is 864 pixels wide and centred.
            lp.width = (int) ((((double) ScreenUtils.getScreenWidth(this)) * 0.8));
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }
        selectDialog.show();
    }

}
