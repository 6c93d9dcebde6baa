/*
 * Shows the list of completed charges. ChargeRecordPresenter fills the content layout and drives
 * the XRefreshView. The activity supplies toasts, the progress dialog, the content visibility, the
 * QR code window and navigation. onResume starts a refresh, so the list reloads each time the
 * screen comes to the front. Closing the QR window also starts a refresh.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IChargeRecordView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.PaymentRecodeBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.ChargeRecordPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IChargeRecordPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.view.QRCodeWindow;

import java.util.List;

/**
 * Description: 已完成收费界面
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_charge_record)
public class ChargeRecordActivity extends BaseActivity implements IChargeRecordView {

    /**
     * Created in initPresenterComple; onResume and the QR window's close handler rely on xrefresh,
     * which the presenter wires up through initXrfreshView.
     */
    IChargeRecordPresenter iChargeRecordPresenter;


    @Id(R.id.id_title)
    private TextView tvw_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;


    @Id(R.id.content)
    private LinearLayout content;

    @Id(R.id.no_data)
    TextView no_data;

    @Id(R.id.parent)
    private LinearLayout parent;

    @Override
    public void initView() {
        tvw_title.setText("已完成收费");
    }

    @Override
    public void initPresenterComple() {
        // The presenter is given this activity twice and the content layout that holds the record
        // rows.
        iChargeRecordPresenter = new ChargeRecordPresenter(this, this, content);
        iChargeRecordPresenter.initXrfreshView(xrefresh);
    }


    @Override
    public void onLick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    @Override
    public void showMessage(String str) {
        ToastUtil.show(this, str);
    }

    @Override
    public void onRequestStart(boolean start) {
        // A dialog is shown only when start is true; onRequestEnd cancels it either way.
        if (start) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true,
                    "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }


    /**
     * 判断是否有数据
     *
     * @param content
     */
    @Override
    public void isNoData(List<PaymentRecodeBean.DataList> content) {
        // A null or empty list hides the content layout; this method never changes no_data.
        if (null != content && content.size() > 0) {
            this.content.setVisibility(View.VISIBLE);
        } else {
            this.content.setVisibility(View.GONE);
        }
    }

    @Override
    public void isNoData() {

    }

    private QRCodeWindow mQRCodeWindow;

    /**
     * ShowCodeWindow---显示二维码的dialog
     */
    @Override
    public void ShowCodeWindow(String url, final String title) {
        // The window is attached to the parent layout and shows the given url and title as a QR
        // code.
        mQRCodeWindow = new QRCodeWindow(ChargeRecordActivity.this, parent, url, title);
        mQRCodeWindow.setOnClick(new QRCodeWindow.HandleEvent() {
            @Override
            public void close() {
                // Closing the code window reloads the record list.
                xrefresh.startRefresh();
            }
        });
    }

    /**
     * Title: goToActivity
     * Description:跳转到下一个界面
     */
    @Override
    public void goToActivity(Class cls, Bundle b) {
        // Goes through BaseActivity.getToActivity, passing the bundle along unchanged.
        getToActivity(cls, b);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts a refresh on every resume, including the first time the screen is shown.
        xrefresh.startRefresh();
    }
}
