/*
 * Shows appointment records under two tabs, in progress and finished, and lets the user cancel an
 * appointment after a confirm dialog. initPresenterComple reads the start tab, creates the
 * presenter and sends the first request. Each tab change calls init again with that tab's flag,
 * page 1 and a new empty list. showDialog(String) stores an appointment id so the confirm button
 * can pass it to cancelAppoint. Photos chosen in another activity come back through
 * onActivityResult and go to the presenter.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.DialogUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.view.SelectTagView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IOppointRecodeView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.CoachAuditBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.OppointRecodePresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IOppointRecodePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约记录
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_oppoint_recode)
public class OppointRecodeActivity extends BaseActivity implements IOppointRecodeView {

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
    private IOppointRecodePresenter iOppointRecodePresenter;
    /**
     * Holds "0" only until initData replaces it, which happens before the first init call.
     */
    private String tab_id = "0";
    /**
     * Built once and then reused; both dialog buttons cancel it and set it to null, so the next
     * showDialog builds a new one.
     */
    private Dialog dialog;
    /**
     * Written by showDialog(String) and read by the confirm listener, so it always holds the id
     * from the latest call.
     */
    private String id;//预约id

    @Override
    public void initView() {
        id_title.setText("学员预约记录");
        select_tag_view.setBackground("#ffffff");//背景

    }

    @Override
    public void initPresenterComple() {
        // initData runs before the presenter is created, so tab_id already holds the start tab's
        // flag when init is first called.
        initData();
        iOppointRecodePresenter = new OppointRecodePresenter(this, this, content);
        iOppointRecodePresenter.initXrfreshView(xrefresh);
        // The only initial load happens here; onResume does nothing beyond super, so the list is
        // not reloaded when the user returns to the screen.
        iOppointRecodePresenter.init(tab_id, 1, new ArrayList<>());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {
        int state = 0;
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null)
            state = mBundle.getInt("state");//tab默认选中

        // Tab 0 (预约中) sends "false" and tab 1 (已完成) sends "true".
        tab_state_list = new ArrayList<String>() {
            {
                //对应见 SelectTagView 顶部tab标签

                add("false");
                add("true");
            }
        };
        tab_str_list = new ArrayList<String>() {
            {
                add("预约中");
                add("已完成");

            }
        };

        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(state);
        // Example: state 1 selects 已完成 and sets tab_id to "true".
        tab_id = tab_state_list.get(state);
    }

    //滑动监听
    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int index) {
            tab_id = tab_state_list.get(index);
            // Each switch starts over with page 1 and a new empty list for the chosen tab's flag.
            iOppointRecodePresenter.init(tab_id, 1, new ArrayList<>());
        }
    };

    @Override
    public void showErroeMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onRequestStart(boolean must_finish) {
        if (must_finish)
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showEmptyView(ArrayList<CoachAuditBean.CoachRecordList> item_list_list) {
        if (item_list_list != null && item_list_list.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, a user cancel included, is ignored.
        if (Activity.RESULT_OK != resultCode)
            return;
        switch (requestCode) {
            // Both request codes are handled the same way.
            case 233:
            case 666:
                // sele stays null when no Intent came back, and that null is passed on unchanged.
                ArrayList<String> sele = null;
                if (null != data)
                {
                    sele = data
                            .getStringArrayListExtra("SELECTED_PHOTOS");
                }
                iOppointRecodePresenter.updatePhotoArrayList(sele);
                break;
        }
    }

    @Override
    public void showDialog(String id) {
        // The id is saved before the dialog is reused, so confirming acts on the latest
        // appointment passed in.
        this.id = id;
        if (dialog == null) {
            dialog = DialogUtil.showNoramlUpdateCustomDialog(this, "温馨提示", "是否取消预约", "取消", "确定", cancelClickListener, okClickListener);
        }
        // Reuses any existing dialog, and the overload below skips show() when it is already
        // visible.
        showDialog(dialog);
    }

    /**
     * 显示自定义Dialog
     */
    public void showDialog(Dialog dialog) {
        // Does nothing for a null dialog or one that is already showing, so show() is not called
        // twice.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    //普通更新dialog取消监听
    View.OnClickListener cancelClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The dialog is cancelled and set to null so the next showDialog builds a new one.
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        }
    };
    //普通更新dialog确定监听
    View.OnClickListener okClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }

            // Runs even when the dialog was no longer showing, with the id stored by the latest
            // showDialog call.
            iOppointRecodePresenter.cancelAppoint(id);//取消预约
        }
    };


}
