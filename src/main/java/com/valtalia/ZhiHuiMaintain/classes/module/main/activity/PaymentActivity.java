/*
 * Shows a payment QR code and the amount to pay, using the code, total and payment type passed in
 * the launching intent's extras. initPresenterComple reads the extras, shows the total and calls
 * createQR. createQR writes the code to a new image file on a background thread, and when that
 * succeeds mHandler loads the file into ig_code. filePath and success are written by that worker
 * thread and read afterwards. Both buttons only close the screen.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ArithUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.QrcodeUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.Untility;
import com.valtalia.ZhiHuiMaintain.classes.module.main.view.QRCodeWindow;

/**
 * ================================================
 * 支付页面
 * <p>
 */

@Head(R.layout.activity_head)
@Layout(R.layout.activity_payment)
public class PaymentActivity extends BaseActivity{

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.ig_code)
    private ImageView ig_code;
    @Click
    @Id(R.id.btn_commit)
    private Button btn_commit;

    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.tvw_account)
    private TextView tvw_account;

    @Id(R.id.parent)
    private LinearLayout parent;
    QRCodeWindow mQRCodeWindow;

    /**
     * Set by the worker thread in createQR before it posts message 0, so mHandler reads the path
     * of the file just written.
     */
    private String filePath;
    private String code;
    private String totalMoney;
    private String payType = "";

    boolean success=false;


    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            code = bundle.getString("code");
            totalMoney = bundle.getString("totalMoney");
            payType = bundle.getString("payType");
            // totalMoney must parse as a double, and is formatted by ArithUtil.formate2 behind the
            // currency sign.
            tvw_account.setText("￥" + ArithUtil.formate2(Double.valueOf(totalMoney)));
            createQR(code);
        }
    }

    @Override
    public void initView() {
        // payType is filled only in initPresenterComple, so the title is set only if that has
        // already run. Any type other than these two leaves the title unchanged.
        if(payType.equals("alipayQRCode")){//支付宝支付
            tvw_title.setText("支付宝支付");
        }else if(payType.equals("weixinQRCode")){//微信支付
            tvw_title.setText("微信支付");
        }
    }

    @Override
    public void onLick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.btn_commit:
                finish();
                break;
        }
    }
    public void createQR(final String QRCode) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = QRCode;
                // The current time in the name gives each call its own file under the root path.
                filePath = Untility.getRootPath(PaymentActivity.this) + "qr_" + System.currentTimeMillis() + ".jpg";
                success = QrcodeUtil.createQRImage(PaymentActivity.this, url, null, filePath);
                // On failure no message is sent, and ig_code keeps whatever image it had.
                if(success) {
                    mHandler.sendEmptyMessage(0);
                }
            }
        }).start();
    }
    /**
     * Created with the no-argument constructor, so messages are handled on the looper of the
     * thread that builds the activity. The bitmap decode and setImageBitmap therefore run there
     * rather than on the worker.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                ig_code.setImageBitmap(BitmapFactory.decodeFile(filePath));
            }

        }

    };
}
