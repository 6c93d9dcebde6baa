/*
 * Lets the user pick a payment method for a list of bills, shows their total, and asks
 * PaymentCenterPresenter to create a payment code. initView calls initData, which reads the
 * serialized bill list and a mode string from the extras and sums the fees into all_fee. In "pay"
 * mode it hides the two online options and selects offline. The commit button joins the bills'
 * object ids and passes them, with the chosen type and the mode, to the presenter. The presenter
 * answers through the IPaymentCenterView callbacks, and getToActivity opens PaymentActivity with
 * the returned code, the type and the total.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.DialogUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IPaymentCenterView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.HouseFeeObjListBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.PaymentCenterPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IPaymentCenterPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * ================================================
 * 支付中心
 * <p>
 */

@Head(R.layout.activity_head)
@Layout(R.layout.activity_payment_center)
public class PaymentCenterActivity extends BaseActivity implements IPaymentCenterView {

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Click
    @Id(R.id.ivw_zhifubao)
    private ImageView ivw_zhifubao;
    @Click
    @Id(R.id.ivw_weixin)
    private ImageView ivw_weixin;
    @Click
    @Id(R.id.ivw_yh)
    private ImageView ivw_yh;
    @Click
    @Id(R.id.btn_commit)
    private Button btn_commit;

    @Id(R.id.ll_wx)
    private LinearLayout ll_wx;
    @Id(R.id.ll_zfb)
    private LinearLayout ll_zfb;
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.tvw_account)
    private TextView tvw_account;

    /**
     * Running total of all bill fees; only initData adds to it and getToActivity forwards it.
     */
    private double all_fee = 0d;
    private List<HouseFeeObjListBean> fee_list;


    IPaymentCenterPresenter iPaymentCenterPresenter;
    /**
     * Selected payment type sent to the presenter: "alipayQRCode", "weixinQRCode" or "offline".
     */
    private String type;
    /**
     * Mode string from the extras. "pay" limits the choice to offline, and the value is forwarded
     * unchanged to createCode.
     */
    private String mType;

    @Override
    public void initPresenterComple() {

        // The presenter gets this activity both as its context and as the view it reports back to.
        iPaymentCenterPresenter = new PaymentCenterPresenter(this,this);
    }

    @Override
    public void initView() {
        tvw_title.setText("支付中心");
        initData();
    }

    private void initData() {
        // Default selection before any tap; only type is set here, not the checkbox images.
        type = "alipayQRCode";
        fee_list = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        List<HouseFeeObjListBean> list = (List<HouseFeeObjListBean>) bundle.getSerializable("fee_list");
        mType = bundle.getString("type");
        // Compared from the literal side, so a missing "type" extra simply keeps all three options
        // visible.
        if("pay".equals(mType)){
            ll_zfb.setVisibility(View.GONE);
            ll_wx.setVisibility(View.GONE);
            zhifu_select_onClick(ivw_yh);
        }
        if(list != null){
            fee_list.addAll(list);
            // Each fee string is parsed with Double.valueOf and added through ArithUtil.add; for
            // example, fees "12.5" and "7.5" give all_fee 20.0.
            for(HouseFeeObjListBean bean:fee_list){
                all_fee = ArithUtil.add(all_fee,Double.valueOf(bean.fee));
            }
            tvw_account.setText("￥" + ArithUtil.formate2(all_fee));
        }
    }

    @Override
    public void onLick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.ivw_zhifubao:
                zhifu_select_onClick(v);
                break;
            case R.id.ivw_weixin:
                zhifu_select_onClick(v);
                break;
            case R.id.ivw_yh:
                zhifu_select_onClick(v);
                break;
            case R.id.btn_commit:
                btn_commit_onClick();
                break;
        }
    }

    private void btn_commit_onClick() {
        String ids = "";
        // An empty or missing list sends no request and only shows a toast.
        if(fee_list != null && fee_list.size() != 0){
            for(HouseFeeObjListBean bean: fee_list){
                ids += "," + bean.objectId;
            }
            // Drops the leading comma: ids "a" and "b" build ",a,b", which becomes "a,b".
            ids = ids.substring(1,ids.length());
            iPaymentCenterPresenter.createCode(ids,type,mType);
        }else{
            ToastUtil.show(this,"请选择账单");
        }
    }

    /**
     * Marks the tapped option checked and the other two unchecked, then records its type. Any view
     * other than the two online icons selects offline, which is how initData forces it in "pay"
     * mode.
     */
    private void zhifu_select_onClick(View v) {
        if(v.getId() == R.id.ivw_zhifubao){
            select_change_img(true,ivw_zhifubao);
            select_change_img(false,ivw_weixin);
            select_change_img(false,ivw_yh);
            type = "alipayQRCode";
        }else if(v.getId() == R.id.ivw_weixin){
            select_change_img(true,ivw_weixin);
            select_change_img(false,ivw_zhifubao);
            select_change_img(false,ivw_yh);
            type = "weixinQRCode";
        }else{
            select_change_img(true,ivw_yh);
            select_change_img(false,ivw_zhifubao);
            select_change_img(false,ivw_weixin);
            type = "offline";
        }
    }

    private void select_change_img(boolean check,ImageView ivw) {
        if(check){
            ivw.setImageResource(R.drawable.checkbox_on);
        }else{
            ivw.setImageResource(R.drawable.checkbox_off);
        }
    }

    /**
     * 发起网络请求返回状态
     *
     * @param isLoading
     */
    @Override
    public void onRequestStart(boolean isLoading) {
        // With isLoading false no dialog is shown, while onRequestEnd cancels the dialog either
        // way.
        if (isLoading) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    /**
     * 请求结束后返回状态
     */
    @Override
    public void onRequestEnd(Context mContext) {
        AlertDialogUtil.cancelDlg(this);
    }

    /**
     * 跳转页面
     * @param code
     */
    @Override
    public void getToActivity(String code) {
        Bundle bundle = new Bundle();
        bundle.putString("code",code);
        bundle.putString("payType",type);
        // Sent as text, e.g. "20.0", which PaymentActivity parses back with Double.valueOf.
        bundle.putString("totalMoney",String.valueOf(all_fee));
        getToActivity(PaymentActivity.class,bundle);
        // Finishing here means going back from the QR screen does not return to this one.
        finish();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * Built lazily by showDialog and set back to null whenever either button cancels it, so the
     * next call builds a fresh dialog.
     */
    public Dialog dialog = null;
    public void showDialog() {
        if (dialog == null) {
            dialog = DialogUtil.showNoramlUpdateCustomDialog(this, "温馨提示", "请提醒业主，如需开具发票，需在90天有效期内申请，逾期不再提供开票服务！", "取消", "确定", cancelClickListener, new OKListener(PaymentCenterActivity.class, true));
        }
        // The overload skips a null dialog and one already showing, so repeated calls do not stack
        // dialogs.
        showDialog(dialog);
    }
    private void showDialog(Dialog aDialog) {
        if (aDialog != null) {
            if (!aDialog.isShowing()) {
                aDialog.show();
            }
        }
    }
    class OKListener implements View.OnClickListener {
        public Class<? extends BaseActivity> activity;
        boolean isFinish = false;
        public OKListener(Class<? extends BaseActivity> aClass, boolean aIsFinish) {
            super();
            activity = aClass;
            isFinish = aIsFinish;
        }

        @Override
        public void onClick(View v) {
            // Commits with the current selection first, then closes and clears the dialog.
            btn_commit_onClick();
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                    dialog = null;
                }
            }
        }
    }

    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                    dialog = null;
                }
            }
        }
    };
}
