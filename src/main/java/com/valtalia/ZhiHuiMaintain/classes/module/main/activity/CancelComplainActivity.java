/*
 * Lets the user cancel an order identified by the "id" intent extra. The user enters a reason, a
 * remark and an optional recall note. submit validates the first two locally before asking the
 * presenter to send the cancellation. The submit button is disabled on tap and re-enabled only
 * through showErroeMsg, which covers both local validation failures and presenter-reported errors.
 * back closes the screen.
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
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.ICancelComplainView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.CancelComplainPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.ICancelComplainPresenter;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_cancel_complain)
public class CancelComplainActivity extends BaseActivity implements ICancelComplainView{
    /**
     * Read from the "id" extra in initPresenterComple; it stays null when the intent carries no
     * extras and is sent to the presenter as-is.
     */
    private String id;

    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;

    @Id(R.id.id_title)
    private TextView id_title;

    @Id(R.id.edt_reason)
    private EditText edt_reason;

    @Id(R.id.edt_remark)
    private EditText edt_remark;

    @Id(R.id.edt_recall)
    private EditText edt_recall;

    @Id(R.id.tv_cancel)
    @Click
    private TextView tv_cancel;

    @Id(R.id.tv_submit)
    @Click
    private TextView tv_submit;

    private ICancelComplainPresenter iCancelComplainPresenter;

    @Override
    public void initView() {
        id_title.setText("撤单操作");
    }

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null) id = bundle.getString("id");
        iCancelComplainPresenter = new CancelComplainPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_title_menu:
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_submit:
                // Disabled before validation to block repeated taps; each validation failure below
                // goes through showErroeMsg, which turns the button back on.
                tv_submit.setEnabled(false);
                submit();
                break;
        }
    }

    private void submit() {
        // Trimmed so that input made only of spaces counts as empty and fails validation.
        String reason = edt_reason.getText().toString().trim();
        String coment = edt_remark.getText().toString().trim();
        // The recall note is optional and is passed even when empty.
        String cancel = edt_recall.getText().toString().trim();
        if (StringUtil.isEmpty(reason)){
            showErroeMsg("请输入撤单原因");
        } else if (StringUtil.isEmpty(coment)){
            showErroeMsg("请输入备注说明");
        } else {
            // Arguments go in the order id, remark, reason, recall; the remark comes before the
            // reason.
            iCancelComplainPresenter.getCancel(id,coment,reason,cancel);
        }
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
    public void back() {
        finish();
    }

    @Override
    public void showErroeMsg(String Msg) {
        // Re-enabling here is what lets the user retry after a rejected or failed submission.
        tv_submit.setEnabled(true);
        ToastUtil.show(this,Msg);
    }
}
