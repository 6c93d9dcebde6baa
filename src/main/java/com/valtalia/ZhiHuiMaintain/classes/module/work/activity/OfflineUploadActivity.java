/*
 * Lists cruise check tasks stored for offline upload and lets the user delete or submit them. The
 * presenter owns the content layout and the data: onResume asks it to read the stored tasks again.
 * The delete and submit buttons hand off to it without arguments, so the presenter decides which
 * tasks they act on. isNoData then shows the list and the bottom bar when tasks exist, and hides
 * both behind the no-data text otherwise.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.OfflineUploadView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.CruiseCheckTask;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.OfflineUploadPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IOfflineUploadPresenter;

import java.util.List;

/**
 * 离线上传
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_offline_upload)
public class OfflineUploadActivity extends BaseActivity implements OfflineUploadView {

    /**
     * Set in initPresenterComple; onResume and the button handlers assume it already exists.
     */
    IOfflineUploadPresenter mIOfflineUploadPresenter;

    @Id(R.id.id_head_bg)
    private LinearLayout id_head_bg;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Id(R.id.content)
    private LinearLayout content;

    @Click
    @Id(R.id.bt_delete)
    Button bt_delete;

    @Id(R.id.no_data)
    private TextView no_data;

    @Id(R.id.bottom_lv)
    private LinearLayout bottom_lv;

    @Click
    @Id(R.id.bt_submit)
    Button bt_submit;

    @Override
    public void initView() {
        // Restyles the shared header for this screen: main_bg background, visible back icon and a
        // white title.
        id_head_bg.setBackgroundResource(R.color.main_bg);
        ivw_left.setVisibility(View.VISIBLE);
        tvw_title.setText("离线上传");
        tvw_title.setTextColor(Color.parseColor("#FFFFFF"));
    }

    @Override
    public void initPresenterComple() {
        mIOfflineUploadPresenter = new OfflineUploadPresenter(this, this, content);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reread on every resume, so the list matches the stored data each time the screen is
        // shown.
        mIOfflineUploadPresenter.selectData();
    }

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
    public void onLick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.bt_delete:
                mIOfflineUploadPresenter.delete();
                break;
            case R.id.bt_submit:
                mIOfflineUploadPresenter.submit();
                break;

        }
    }

    @Override
    public void isNoData(List<CruiseCheckTask> item_list_list) {
        // With a null or empty list, content and bottom_lv are both hidden and only the no-data
        // text shows.
        if (item_list_list != null && item_list_list.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
            bottom_lv.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
            bottom_lv.setVisibility(View.GONE);
        }
    }

}
