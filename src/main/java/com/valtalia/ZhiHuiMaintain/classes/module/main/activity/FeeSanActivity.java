/*
 * Lets the user type an hours fee and a repair fee for one work order, shows their sum, and either
 * sends both fees to FeeSanPresenter or opens the QR-code screen. initView reads workId from the
 * extras and attaches a watcher to each field, and initPresenterComple creates the presenter. Each
 * watcher re-reads both fields, so after any edit all, tFee and rFee reflect the latest text of
 * both. The send and QR actions then use these shared values.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ArithUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IFeeSanView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.FeeSanPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IFeeSanPresenter;

/**
 * 费用清单
 */
@Head(R.layout.activity_head)//标题
@Layout(R.layout.activity_fee_san)//布局
public class FeeSanActivity extends BaseActivity implements IFeeSanView {

    @Id(R.id.id_title_menu)//返回
    @Click
    private ImageView id_title_menu;

    @Id(R.id.id_title)//标题
    private TextView id_title;

    private IFeeSanPresenter iFeeSanPresenter;


    @Id(R.id.push_fee_btn)
    @Click
    Button push_fee_btn;

    @Id(R.id.create_qrcode_btn)
    @Click
    Button create_qrcode_btn;


    @Id(R.id.time_fee)
    EditText time_fee;

    /**
     * Amount strings stored by the last watcher run, with "0" in place of empty text. They stay
     * null until the first edit.
     */
    private String rFee;

    private String tFee;

    @Id(R.id.repair_fee)
    EditText repair_fee;

    @Id(R.id.tv_allcost)
    TextView tv_allcost;

    /**
     * Sum of both fees, or 0 when either text cannot be parsed. It decides whether sending is
     * allowed and is passed to the QR screen.
     */
    private double all = 0.00;

    private String workId = "";

    @Override
    public void initView() {
        id_title.setText("费用清单");
        Bundle exB = getIntent().getExtras();
        if (exB != null) {
            workId = exB.getString("workId");
            // A missing or empty workId only shows a toast, and the screen stays open.
            if (StringUtil.isEmpty(workId)) {
                ToastUtil.show(this, "工单编号错误");
            }
        }
        initData();

    }


    //执行数据连接
    @Override
    public void initPresenterComple() {
        iFeeSanPresenter = new FeeSanPresenter(this);
    }

    /**
     * 输入监听
     */
    private void initData() {
        time_fee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both fields are read on every change, and an empty field counts as "0". For
                // example, hours "30" and repair empty give all = 30.0 and the text "30.0元". Text
                // that Double.valueOf cannot parse gives all = 0.
                rFee = repair_fee.getText().toString().trim();
                tFee = s.toString().trim();

                if (StringUtil.isEmpty(rFee)){
                    rFee = "0";
                }
                if (StringUtil.isEmpty(s.toString().trim())){
                    tFee = "0";
                }
                try {
                    all = ArithUtil.add(Double.valueOf(rFee), Double.valueOf(tFee));
                } catch (NumberFormatException e) {
                    all = 0;
                }
                tv_allcost.setText(all+"元");

            }
        });

        repair_fee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the hours watcher with the roles swapped. Repair "20" with hours "15"
                // gives all = 35.0 and the text "35.0元".
                tFee = time_fee.getText().toString().trim();
                rFee = s.toString().trim();

                if (StringUtil.isEmpty(tFee)){
                    tFee = "0";
                }
                if (StringUtil.isEmpty(s.toString().trim())){
                    rFee = "0";
                }

                try {
                    all = ArithUtil.add(Double.valueOf(rFee), Double.valueOf(tFee));
                } catch (NumberFormatException e) {
                    all = 0;
                }
                tv_allcost.setText(all+"元");
            }
        });


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu://返回
                finish();
                break;

            case R.id.push_fee_btn:
                sendFeeOrderToYz();
                break;

            case R.id.create_qrcode_btn:
                Bundle b7 = new Bundle();
                b7.putString("id", workId);
                // The fee extra carries all as Java's double text, so 35.0 becomes "35.0".
                if (!StringUtil.isEmpty(""+all)){
                    b7.putString("fee", ""+all);
                }else{
                    b7.putString("fee", "test");
                }
                startActivityDefault(this, QrcodeActivity.class, b7);
                break;

        }
    }

    public void sendFeeOrderToYz() {
        // Only a positive sum is sent. tFee and rFee are the strings the last watcher stored, for
        // example "15" and "20".
        if (all>0){
            iFeeSanPresenter.sendYzFeeForm(workId, tFee,rFee);
        }else {
            showMessage("总计为0元");
        }

    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onRequestStart(boolean isShow) {
        // The progress dialog is shown only when isShow is true, but onRequestEnd always cancels
        // it.
        if (isShow) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", isShow);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }


}
