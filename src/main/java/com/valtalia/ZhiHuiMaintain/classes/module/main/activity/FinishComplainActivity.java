/*
 * One opinion form serves two complaint actions, chosen by the "status" extra. A status of "2"
 * sends a follow-up through get_complaint_follow; any other value, null included, completes the
 * complaint through getFinish. isFollow decides the title, the hint, the empty-input message and
 * the presenter call. back, the request hooks and showErroeMsg are the view callbacks.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IFinishComplainView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.FinishComplainPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IFinishComplainPresenter;

/**
 * 投诉跟进 / 完成: status "2" (待处理) sends a follow-up, any other status completes the complaint.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_finish_complain)
public class FinishComplainActivity extends BaseActivity implements IFinishComplainView {

    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.edt_opinion)
    private EditText edt_opinion;
    @Click
    @Id(R.id.tv_cancel)
    private TextView tv_cancel;
    @Click
    @Id(R.id.tv_submit)
    private TextView tv_submit;

    /**
     * Complaint id from the extras; if the extra is absent it is null and passed on as it is.
     */
    private String id;
    private String status;
    private IFinishComplainPresenter iFinishComplainPresenter;

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            status = bundle.getString("status");
        }
        iFinishComplainPresenter = new FinishComplainPresenter(this);
    }

    @Override
    public void initView() {
        if (isFollow()) {
            id_title.setText("跟进操作");
            edt_opinion.setHint("请输入跟进意见");
        } else {
            id_title.setText("完成操作");
            edt_opinion.setHint("请输入处理意见");
        }
    }

    private boolean isFollow() {
        // The constant comes first, so a missing status counts as completion instead of throwing.
        return "2".equals(status);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
            // The back arrow and cancel both close the screen without sending anything.
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void submit() {
        String opinion = edt_opinion.getText().toString().trim();
        // The text is trimmed first, so input made only of spaces counts as empty.
        if (StringUtil.isEmpty(opinion)) {
            showErroeMsg(isFollow() ? "请输入跟进意见" : "请输入处理意见");
            return;
        }
        // Stays disabled until showErroeMsg re-enables it, which blocks duplicate sends while a
        // request runs.
        tv_submit.setEnabled(false);
        if (isFollow()) {
            iFinishComplainPresenter.get_complaint_follow(id, opinion);
        } else {
            iFinishComplainPresenter.getFinish(id, opinion);
        }
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErroeMsg(String message) {
        // Every error re-enables submit, so the user can try again.
        tv_submit.setEnabled(true);
        ToastUtil.show(this, message);
    }
}
