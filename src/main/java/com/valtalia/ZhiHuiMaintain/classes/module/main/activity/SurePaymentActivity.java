/*
 * Payment-confirmation screen: initView sets the title, the back icon finishes the screen and the
 * commit button opens PaySuccessActivity, with no data passed.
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

// 确认缴费
@Head(R.layout.activity_head)
@Layout(R.layout.activity_sure_payment)
public class SurePaymentActivity extends BaseActivity {
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Click
    @Id(R.id.btn_commit)
    private Button btn_commit;

    @Override
    public void initView() {
        tvw_title.setText("确认缴费");
    }

    /**
     * No presenter is created, so this screen makes no requests.
     */
    @Override
    public void initPresenterComple() {

    }

    @Override
    public void onLick(View v) {
        switch (v.getId()){
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.btn_commit:
                startActivity(new Intent(this,PaySuccessActivity.class));
                break;
        }
    }
}
