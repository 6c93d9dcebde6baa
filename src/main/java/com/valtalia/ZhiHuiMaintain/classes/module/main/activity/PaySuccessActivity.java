/*
 * Confirms a finished payment: the back icon closes the screen and the button opens the charge
 * record list.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;

/**
 * 支付成功页面
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_pay_success)
public class PaySuccessActivity extends BaseActivity {

    @Id(R.id.btn_commit)
    @Click
    private Button btn_commit;

    @Id(R.id.id_title)
    private TextView tvw_title;

    //返回
    @Id(R.id.id_title_menu)
    @Click
    private ImageView ivw_left;

    @Override
    public void initView() {
        tvw_title.setText("支付成功");
    }

    @Override
    public void initPresenterComple() {

    }


    @Override
    public void onLick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.btn_commit:
                // Opens ChargeRecordActivity without finishing this screen, so pressing back
                // returns here.
                startActivity(new Intent(PaySuccessActivity.this, ChargeRecordActivity.class));
                break;
        }
    }


}
