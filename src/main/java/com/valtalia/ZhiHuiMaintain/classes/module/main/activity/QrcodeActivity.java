/*
 * Shows a payment QR code for the order passed in as the "id" extra and switches between Alipay
 * and WeChat codes. initPresenterComple asks QrcodePresenter for the Alipay code. The presenter
 * answers through createQR with the code text and a lifetime in seconds; createQR renders the code
 * to an image file, shows it and restarts a countdown. When the countdown ends, the handler
 * requests a new code of the type chosen by the pay flag, so the image keeps being renewed while
 * the screen is open.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.QrcodeUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.Untilty;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IqrcodeView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.QrcodePresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IqrcodePresenter;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_qrcode)
public class QrcodeActivity extends BaseActivity implements IqrcodeView {
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;

    @Id(R.id.pay_method)
    @Click
    private Button pay_method;

    @Id(R.id.qrcodeIv)
    private ImageView qrcodeIv;

    IqrcodePresenter mIqrcodePresenter;

    /**
     * False while the Alipay code is shown and true for WeChat; it decides which code a timer
     * expiry requests.
     */
    private boolean pay = false;
    String orderId = "";
    private int time = 120;
    /**
     * Timer expiry posts here: message 1 requests a new Alipay code and message 2 a new WeChat
     * code.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mIqrcodePresenter.getQrcode(orderId, "alipayQRCode");
                    break;
                case 2:
                    mIqrcodePresenter.getQrcode(orderId, "weixinQRCode");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void initView() {
        id_title.setText("支付宝支付");
    }

    @Override
    public void initPresenterComple() {
        mIqrcodePresenter = new QrcodePresenter(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getString("id");
        }
        // Without an order id no code is requested; only a toast is shown.
        if (!StringUtil.isEmpty(orderId)) {
            mIqrcodePresenter.getQrcode(orderId, "alipayQRCode");
        } else {
            ToastUtil.show(this, "生成订单信息错误");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.pay_method://切换
                // Stays disabled until createQR or showMessage re-enables it, so a second tap
                // cannot start another request while one is pending.
                pay_method.setEnabled(false);
                if (pay) {
                    pay_method.setText("切换到微信二维码");
                    id_title.setText("支付宝支付");
                    mIqrcodePresenter.getQrcode(orderId, "alipayQRCode");
                } else {
                    pay_method.setText("切换到支付宝二维码");
                    id_title.setText("微信支付");
                    mIqrcodePresenter.getQrcode(orderId, "weixinQRCode");
                }
                // The flag flips after the request. With pay false, a tap requests the WeChat
                // code, relabels the button for Alipay and sets pay to true.
                pay = !pay;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending expiry from requesting a code after the screen is gone.
        timer.cancel();
    }

    @Override
    public void createQR(String codeUrl, int time) {
        // The new time is stored and a timer of that length replaces the previous one.
        this.time = time;
        timer.cancel();
        // Example: a time of 90 gives a 90000 ms timer with 1000 ms ticks; only onFinish does
        // anything.
        timer = new CountDownTimer(time * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (pay)
                    mHandler.sendEmptyMessage(2);
                else
                    mHandler.sendEmptyMessage(1);
            }
        };
        timer.start();
        pay_method.setEnabled(true);
        // The timestamp gives each rendered code a new file under the app's root path.
        String qrcodePath = Untilty.getRootPath(QrcodeActivity.this) + "qr_" + System.currentTimeMillis() + ".jpg";
        // The image is decoded and shown only if the 800x800 render succeeded; otherwise the
        // previous image stays.
        if (QrcodeUtil.createQRImage(codeUrl, 800, 800, null, qrcodePath)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    qrcodeIv.setImageBitmap(BitmapFactory.decodeFile(qrcodePath));
                }
            });
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.show(this, msg);
        pay_method.setEnabled(true);
    }

    @Override
    public void onRequestStart(boolean start) {
        if (start) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", start);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    /**
     * Built from the default time of 120, giving 120000 ms; time is declared above, so field
     * initialization already sees 120. This instance is never started: createQR cancels it and
     * puts a new timer in its place.
     */
    CountDownTimer timer = new CountDownTimer(time * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            if (pay)
                mHandler.sendEmptyMessage(2);
            else
                mHandler.sendEmptyMessage(1);
        }
    };
}
