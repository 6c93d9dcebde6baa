/*
 * Builds the screen for recording a follow-up visit on a complaint: who made the visit, the
 * channel, the outcome, a satisfied or dissatisfied choice, and a visit time taken from the clock
 * when the view is built. The record id comes from the launching intent. Submit reads and checks
 * the inputs, packs them into a RecallBean as JSON, and passes that to the presenter. The
 * presenter reports back through the view callbacks for the loading dialog, error toasts and
 * closing the screen.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.graphics.Color;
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
import com.google.gson.Gson;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.DateUtils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IRecallComplainView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.RecallBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.RecallComplainPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IRecallComplainPresenter;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 回访投诉
 */
@Layout(R.layout.activity_recall_complain)
@Head(R.layout.activity_head)
public class RecallComplainActivity extends BaseActivity implements IRecallComplainView {

    @Id(R.id.edt_name)
    private EditText edt_name;

    @Id(R.id.edt_channel)
    private EditText edt_channel;

    @Id(R.id.edt_report)
    private EditText edt_report;

    @Id(R.id.tv_time)
    private TextView tv_time;

    @Id(R.id.id_title)
    private TextView id_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Click
    @Id(R.id.tv_dissatisfied)
    private TextView tv_dissatisfied;
    @Click
    @Id(R.id.tv_satisfied)
    private TextView tv_satisfied;
    @Click
    @Id(R.id.tv_cancel)
    private TextView tv_cancel;
    @Click
    @Id(R.id.tv_submit)
    private TextView tv_submit;

    /**
     * Satisfaction flag sent as askResult: "1" for satisfied, "0" for dissatisfied; it stays "1"
     * unless the dissatisfied button is tapped.
     */
    private String result = "1";

    /**
     * Set from the inputs by submit, except id, which comes from the intent; getData reads these
     * fields rather than the views, so it only carries current input after submit has run.
     */
    private String name, channel, report, time, id;

    private IRecallComplainPresenter iRecallComplainPresenter;


    @Override
    public void initView() {
        id_title.setText("回访操作");
        // The time is captured once, when the view is built, not at submit; a screen left open
        // sends the opening time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        tv_time.setText(sdf.format(date));
    }

    @Override
    public void initPresenterComple() {
        // Without extras, id stays null and is serialized as such.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
        }
        iRecallComplainPresenter = new RecallComplainPresenter(this);
    }



    /**
     * Wraps the fields collected by submit into a RecallBean and returns it as a Gson JSON string
     * for the presenter.
     */
    public String getData() {
        RecallBean recallBean = new RecallBean();
        recallBean.setAskResult(result);
        recallBean.setAskWay(channel);
        recallBean.setId(id);
        recallBean.setOperatorName(name);
        recallBean.setOpinion(report);
        // The shown time is local, in the yyyy-MM-dd HH:mm:ss form set in initView;
        // DateUtils.Local2UTC converts it before sending.
        recallBean.setReviewTime(DateUtils.Local2UTC(time));
        Gson gson = new Gson();
        String json = gson.toJson(recallBean);
        return json;
    }

    /**
     * Checks run in order (visitor, channel, outcome), and only the first missing one is reported;
     * time is not checked because initView always fills it.
     */
    private void submit() {
        name = edt_name.getText().toString().trim();
        time = tv_time.getText().toString().trim();
        channel = edt_channel.getText().toString().trim();
        report = edt_report.getText().toString().trim();
        if (StringUtil.isEmpty(name)) {
            showErroeMsg("请输入回访人");
            return;
        }
        if (StringUtil.isEmpty(channel)) {
            showErroeMsg("请输入回访渠道");
            return;
        }
        if (StringUtil.isEmpty(report)) {
            showErroeMsg("请输入回访结果");
            return;
        }
        // The presenter gets the request only after all three checks pass.
        iRecallComplainPresenter.getRecall(getData());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 满意度
            case R.id.tv_satisfied:
                // Each choice swaps background and text colour on both buttons, so exactly one of
                // them looks selected.
                result = "1";
                tv_satisfied.setBackgroundResource(R.drawable.submit_btn_normal_bg);
                tv_dissatisfied.setBackgroundResource(R.drawable.bg_stop);
                tv_satisfied.setTextColor(Color.parseColor("#f5f6f8"));
                tv_dissatisfied.setTextColor(Color.parseColor("#323232"));
                break;
            case R.id.tv_dissatisfied:
                tv_dissatisfied.setBackgroundResource(R.drawable.submit_btn_normal_bg);
                tv_satisfied.setBackgroundResource(R.drawable.bg_stop);
                tv_dissatisfied.setTextColor(Color.parseColor("#f5f6f8"));
                tv_satisfied.setTextColor(Color.parseColor("#323232"));
                result = "0";
                break;

            case R.id.tv_submit:
                // Disabled before submit to block repeat taps; in this class, only showErroeMsg
                // turns it back on, whether the error is a local check or comes from the
                // presenter.
                tv_submit.setEnabled(false);
                submit();
                break;
            case R.id.tv_cancel:
                finish();
                break;

            /**
             * 标题返回
             */
            case R.id.id_title_menu:
                finish();
                break;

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
    public void showErroeMsg(String message) {
        // Re-enables submit so the user can correct the input and retry after any error.
        tv_submit.setEnabled(true);
        ToastUtil.show(this, message);
    }
}
