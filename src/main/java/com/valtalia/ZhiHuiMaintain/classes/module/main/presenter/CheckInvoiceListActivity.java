/*
 * Screen that lists a payment record's electronic invoices. It is opened with extras for a record
 * ("bean"), a mode ("type", either "check" or "apply") and a code string, as ChargeRecordPresenter
 * sends them. initPresenterComple reads the extras and builds a CheckInvoiceListPresenter around
 * the content layout and the refresh view, and initView sets the title from the mode. The view
 * callbacks show a QR popup, toasts, and a progress dialog while a request runs.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.ICheckInvoiceListView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.PaymentRecodeBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.ICheckInvoiceListPresener;
import com.valtalia.ZhiHuiMaintain.classes.module.main.view.QRCodeWindow;

/**
 * @desc : 申请电子发票
 */
@Layout(R.layout.activity_check_invoice_list)
@Head(R.layout.activity_head)
public class CheckInvoiceListActivity extends BaseActivity implements ICheckInvoiceListView {

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Id(R.id.content)
    private LinearLayout content;

    @Id(R.id.parent)
    private RelativeLayout parent;

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    private QRCodeWindow mQRCodeWindow;

    ICheckInvoiceListPresener iCheckInvoiceListPresenter;

    PaymentRecodeBean.DataList paymentRecodeBean;

    private String type;
    private String code;

    @Override
    public void initPresenterComple() {
        // All setup depends on the extras. Without them no presenter is created and type stays
        // null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            paymentRecodeBean = (PaymentRecodeBean.DataList) bundle.getSerializable("bean");
            type = bundle.getString("type");
            code = bundle.getString("code");
            iCheckInvoiceListPresenter = new CheckInvoiceListPresenter(this, content, this, paymentRecodeBean, type, code);
            iCheckInvoiceListPresenter.initXrfreshView(xrefresh);
        }
    }

    @Override
    public void initView() {
        // Reads the type set by initPresenterComple. Only "check" and "apply" get a title.
        if (type.equals("check")) {
            tvw_title.setText("查看电子发票");
        } else if (type.equals("apply")) {
            tvw_title.setText("申请电子发票");
        }
        tvw_title.setTextColor(Color.parseColor("#FFFFFF"));
    }

    @Override
    public void onLick(View v) {
        switch (v.getId()) {
        case R.id.id_title_menu:
            finish();
            break;
        default:
            break;
        }
    }

    /**
     * 显示二维码
     *
     * @param url
     * @param headUrl
     */
    @Override
    public void ShowCodeWindow(String url, String headUrl) {
        // Each call opens a new QRCodeWindow over parent. Closing it starts a refresh, so the
        // invoice list is fetched again.
        mQRCodeWindow = new QRCodeWindow(this, parent, url, headUrl);
        mQRCodeWindow.setOnClick(new QRCodeWindow.HandleEvent() {
            @Override
            public void close() {
                xrefresh.startRefresh();
            }
        });
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(this, message);
    }

    @Override
    public void onRequestStart(boolean isShow) {
        // The dialog is shown only when isShow is true, while onRequestEnd always cancels it.
        if (isShow) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }
}
