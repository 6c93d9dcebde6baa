/*
 * Shows the materials and fees actually used on one work order and lets the user save changes to
 * them. initPresenterComple builds the presenter, hands it the containers it fills, and asks it to
 * load the fee list for the order id from the intent extras. The presenter reports back through
 * updateCallOutCharge and updateTotalFee, which together compute the displayed total. The save
 * button passes the order id back to the presenter.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ArithUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IUseMatresView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.UseMatresPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IUseMatresPresenter;

import java.text.DecimalFormat;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_use_maters)
public class UseMatersActivity extends BaseActivity implements IUseMatresView {
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.content_lv)
    LinearLayout content_lv;
    @Click
    @Id(R.id.save_btn)
    Button save_btn;
    @Id(R.id.total_fee_tv)
    TextView total_fee_tv;
    @Id(R.id.ll_call_charge)
    LinearLayout ll_call_charge;
    @Id(R.id.rl_call_charge)
    RelativeLayout rl_call_charge;
    @Id(R.id.tv_call_charge)
    TextView tv_call_charge;
    @Id(R.id.ll_hour)
    LinearLayout ll_hour;
    @Id(R.id.ll_hour_fee)
    LinearLayout ll_hour_fee;
    @Id(R.id.ll_maters_fee)
    LinearLayout ll_maters_fee;
    IUseMatresPresenter mIUseMatresPresenter;
    String id;
    /**
     * Formats every displayed amount with exactly two decimals, so 42.5 becomes "42.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Kept between calls so updateTotalFee can add it to the materials total. It is null until
     * updateCallOutCharge or updateTotalFee sets it.
     */
    private String callOutCharge;

    @Override
    public void initView() {
        id_title.setText("实际用料");
    }

    @Override
    public void initPresenterComple() {
        mIUseMatresPresenter = new UseMatresPresenter(this);
        mIUseMatresPresenter.initView(this,content_lv,ll_hour,ll_hour_fee,ll_maters_fee);
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            id = bundle.getString("id");
        }
        // A missing or empty id means no request is made, and only an error toast is shown.
        if(!StringUtil.isEmpty(id)) {
            mIUseMatresPresenter.getFeeList(id);
        }else{
            showMessage("工单编号错误");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.save_btn:
                // Uses whatever id was read at startup, even an empty one.
                mIUseMatresPresenter.changeMatresList(id);
                break;
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.show(UseMatersActivity.this,msg);
    }

    @Override
    public void onRequestStart(boolean isShow) {
        // A false isShow shows nothing, while onRequestEnd always cancels the dialog.
        if (isShow){
            AlertDialogUtil.showProgressDlg(this,
                    R.drawable.frame_loading, true, "请稍后...", isShow);
        }
    }

    @Override
    public void onRequestEnd(Context context) {
        AlertDialogUtil.cancelDlg(UseMatersActivity.this);
    }

    @Override
    public void updateTotalFee(String totalFee) {
        // If the call-out charge has not arrived yet, it is fixed at "0" here and stays so until
        // updateCallOutCharge replaces it. The total therefore includes the charge only when that
        // call comes first. For example, call-out "30" and fee "12.5" give "42.50元". Non-numeric
        // strings make Double.valueOf throw NumberFormatException.
        if(StringUtil.isEmpty(callOutCharge)){
            callOutCharge ="0";
        }
        if(StringUtil.isEmpty(totalFee)){
            totalFee ="0";
        }
        double mTotal = ArithUtil.add(Double.valueOf(callOutCharge),Double.valueOf(totalFee));
        total_fee_tv.setText(df.format(mTotal) + "元");
    }

    @Override
    public void updateCallOutCharge(String totalFee) {
        if(StringUtil.isEmpty(totalFee)){
            totalFee ="0";
        }
        // Stored for later totals only; a total already on screen is not recomputed here, so it
        // does not include this charge.
        callOutCharge = totalFee;
        // The call-out views are made visible only here, so they appear only once this method has
        // run.
        rl_call_charge.setVisibility(View.VISIBLE);
        ll_call_charge.setVisibility(View.VISIBLE);
        tv_call_charge.setText(df.format(Double.valueOf(totalFee))+"元");
    }

    @Override
    public void sendRefreshBroadCastReceiver() {
        Intent intent = new Intent();
        intent.setAction("refresh_feelist");
        sendBroadcast(intent);
    }
}
