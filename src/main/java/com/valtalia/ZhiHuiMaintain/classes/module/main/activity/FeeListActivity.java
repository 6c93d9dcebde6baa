/*
 * Shows the fee list of one work order and lets the user either send the computed bill or switch
 * to a consult mode, where a negotiated amount and a reason are typed in. FeeListPresenter gets
 * the passed-in containers and calls back into this view with the total, hour fee, reduction, fee
 * order and which buttons to show. Each reload uses the workId from the launch extras, whether it
 * comes from initPresenterComple, refreshFeeList or a "refresh_feelist" broadcast. Tapping any of
 * the four check icons toggles isChooseConsult, which decides what total_fee_tv shows and what
 * sendFeeOrderToYz sends.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.DialogUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.MoneyValueFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IFeeListView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.FeeOrder;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.FeeListPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IFeeListPresenter;

import java.text.DecimalFormat;

/**
 * 费用清单
 */
@Head(R.layout.activity_head)//标题
@Layout(R.layout.activity_fee_list)//布局
public class FeeListActivity extends BaseActivity implements IFeeListView {


    @Id(R.id.id_title_menu)//返回
    @Click
    private ImageView id_title_menu;

    @Id(R.id.id_title)//标题
    private TextView id_title;

    /**
     * Created in initPresenterComple and then used by refreshFeeList, sendFeeOrderToYz and the
     * broadcast receiver.
     */
    IFeeListPresenter mIFeeListPresenter;

    /**
     * Set by the presenter through isHaveFeeList. It decides whether the edit button opens
     * UseMatersActivity or the no-bill dialog.
     */
    public boolean isHaveFee;

    /**
     * Handed to the presenter in initPresenterComple together with ll_hour, ll_hour_fee,
     * ll_maters_fee and xRefreshView.
     */
    @Id(R.id.content_lv)
    LinearLayout content_lv;

    @Id(R.id.ll_hour)
    LinearLayout ll_hour;

    @Id(R.id.ll_call_charge)
    LinearLayout ll_call_charge;

    @Id(R.id.ll_button)
    LinearLayout ll_button;


    @Id(R.id.ll_maters_fee)
    LinearLayout ll_maters_fee;

    @Id(R.id.ll_hour_fee)
    LinearLayout ll_hour_fee;

    @Id(R.id.tv_call_charge)
    TextView tv_call_charge;

    @Id(R.id.tv_tip)
    TextView tv_tip;


    @Id(R.id.id_over)
    @Click
    TextView id_over;

    @Id(R.id.report_content)
    @Click
    EditText report_content;

    @Id(R.id.ed_money)
    @Click
    EditText ed_money;

    @Id(R.id.act_check)
    @Click
    ImageView act_check;

    @Id(R.id.act_check1)
    @Click
    ImageView act_check1;

    @Id(R.id.act_check2)
    @Click
    ImageView act_check2;

    @Id(R.id.act_check3)
    @Click
    ImageView act_check3;

    @Id(R.id.push_fee_btn)
    @Click
    Button push_fee_btn;

    @Id(R.id.create_qrcode_btn)
    @Click
    Button create_qrcode_btn;

    @Id(R.id.total_fee_tv)
    TextView total_fee_tv;

    @Id(R.id.rl_reduce)
    RelativeLayout rl_reduce;
    @Id(R.id.rl_call_charge)
    RelativeLayout rl_call_charge;

    @Id(R.id.tv_reduce_money)
    TextView tv_reduce_money;

    /**
     * Raw total from the last updateTotalFee call, kept unformatted and possibly empty.
     * changeCheck formats it again when consult mode ends.
     */
    private String totalFee;
    @Id(R.id.xscrollView)
    private XScrollView xscrollView;
    /**
     * Empty until initPresenterComple copies it from the extras. Every fee-list request and every
     * outgoing bundle uses it.
     */
    private String workId = "";

    /**
     * Always two decimals, with trailing zeros kept: 128.5 becomes "128.50" and 3 becomes "3.00".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Created lazily by showFeeDialog and reused on later taps.
     */
    private Dialog dialog;
    /**
     * True while consult mode is on. In this mode ed_money is focusable, total_fee_tv follows the
     * typed amount, and sendFeeOrderToYz sends that amount with the reason.
     */
    public boolean isChooseConsult = false;
    /**
     * While true, edits in ed_money no longer rewrite total_fee_tv. The first three check icons
     * set it when leaving consult mode and act_check3 clears it.
     */
    public boolean isCanListener = false;
    /**
     * Kept so onDestroy can unregister the same instance.
     */
    private RefreshCastReceiver receiver;

    /**
     * Supplied by the presenter. Outside consult mode, sendFeeOrderToYz does nothing while this is
     * null.
     */
    private FeeOrder mFeeOrder;

    /**
     * Forwarded as "type" to DoneWorkingReportActivity by back().
     */
    private String formType;

    @Id(R.id.xrefresh)
    private XRefreshView xRefreshView;


    @Override
    public void initView() {
        id_title.setText("费用清单");

        id_over.setText("编辑");
        // initPresenterComple runs first and shows the button when the screen has its extras.
        if (getIntent().getExtras() == null) {
            id_over.setVisibility(View.GONE);
        }
        xscrollView.setOnScrollListener(new XScrollView.OnScrollListener() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {

            }

            @Override
            public void onScrollStateChanged(ScrollView scrollView, int scrollState, boolean isBottom) {

            }
        });

        requestFocus();
        ed_money.setFilters(new InputFilter[]{new MoneyValueFilter()});
        //编辑框的输入监听
        ed_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edf) {
                // Recorded on every edit, but total_fee_tv is rewritten only while isCanListener
                // is false.
                allConsultFee = ed_money.getText().toString();
                if (!isCanListener) {
                    if (TextUtils.isEmpty(allConsultFee)) {
                        total_fee_tv.setText("0.00");
                    } else {
                        // A trailing point: "12." splits into one part, so the total shows
                        // "12.00".
                        if (allConsultFee.indexOf(".") != -1 && allConsultFee.split("\\.").length == 1) {
                            total_fee_tv.setText(edf + "00");
                        } else {
                            boolean isPoint = allConsultFee.contains(".");
                            if (!isPoint) {// 不存在
                                // No point at all: "12" shows "12.00".
                                total_fee_tv.setText(edf + ".00");
                            } else if (isPoint && allConsultFee.split("\\.").length == 2 && allConsultFee.split("\\.")[1].length() == 1) {
                                    total_fee_tv.setText(edf + "0");

                            } else {
                                // Two or more decimals are shown as typed, for example "12.55".
                                total_fee_tv.setText("" + edf);
                            }
                        }


                    }
                }
            }


        });


    }


    //执行数据连接
    @Override
    public void initPresenterComple() {
        // The receiver stays registered until onDestroy, so broadcasts can reload the list at any
        // time after this.
        registerReceiver();

        mIFeeListPresenter = new FeeListPresenter(this);
        // The presenter receives the containers it fills with fee rows and the refresh view.
        mIFeeListPresenter.initView(this ,content_lv ,ll_hour ,ll_hour_fee,ll_maters_fee,xRefreshView);

        Bundle exB = getIntent().getExtras();
        if (exB != null) {
            workId = exB.getString("workId");
            formType = exB.getString("formType");
            // A type of "1" makes back() open DoneWorkingReportActivity before finishing.
            type = exB.getString("type");
            // Bundle.getInt returns 0 when the key is absent, so the tip shows only for an
            // explicit 1.
            int maters = exB.getInt("materialStatus");

            if (maters == 1) {
                tv_tip.setVisibility(View.VISIBLE);
            }
            // Shown whenever extras exist. With no extras, initView hides it and no list is ever
            // requested.
            id_over.setVisibility(View.VISIBLE);
            if (StringUtil.isEmpty(workId)) {
                ToastUtil.show(this, "工单编号错误");
            } else {
                mIFeeListPresenter.getFeeList(workId);
            }
        }
    }


    @Override
    public void refreshFeeList() {
        // Same check and request as RefreshCastReceiver. An empty workId only produces a toast.
        if (StringUtil.isEmpty(workId)) {
            ToastUtil.show(this, "工单编号错误");
        } else {
            mIFeeListPresenter.getFeeList(workId);
        }
    }

    @Override
    public void back() {

        // Only type "1" reopens the report screen, passing workId as "id" and formType as "type".
        // Every other type just closes this screen.
        if ("1".equals(type)) {
            Bundle b = new Bundle();
            b.putString("id", workId);
            b.putString("type", formType);
            getToActivity(DoneWorkingReportActivity.class, b);
        }
        this.finish();

    }

    @Override
    public void reductionPrice(String job_reduce) {

        // The !(x > 0) test hides the row for zero, negatives and NaN. For example, "5" shows the
        // row with "5.00".
        if (StringUtil.isEmpty(job_reduce) || !(Double.valueOf(job_reduce) > 0)){
            rl_reduce.setVisibility(View.GONE);
        }else {
            rl_reduce.setVisibility(View.VISIBLE);
            tv_reduce_money.setText(""+df.format(Double.valueOf(job_reduce)));
        }
    }

    @Override
    public void isHaveFeeList(boolean hasFee) {
        this.isHaveFee = hasFee;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu://返回
                finish();
                break;
            case R.id.id_over://编辑费用清单
                // With no bill, the fixed notice dialog appears. With a bill, the materials screen
                // opens for this workId.
                if (!isHaveFee) {
                    showFeeDialog();
                } else {
                    Bundle b1 = new Bundle();
                    b1.putString("id", workId);
                    startActivityDefault(this, UseMatersActivity.class, b1);
                }
                break;
            case R.id.create_qrcode_btn:
                Bundle b7 = new Bundle();
                b7.putString("id", workId);
                startActivityDefault(this, QrcodeActivity.class, b7);
                break;
            case R.id.push_fee_btn:
                sendFeeOrderToYz();
                break;
            // All four icons toggle consult mode. Copying isChooseConsult here sets isCanListener
            // only when leaving consult mode, so the ed_money.setText("") inside changeCheck does
            // not overwrite the total it has just restored.
            case R.id.act_check:
            case R.id.act_check1:
            case R.id.act_check2:
                isCanListener = isChooseConsult;
                controlButton();
                break;
            case R.id.act_check3:
                isCanListener = false;
                controlButton();
                break;

        }
    }

    /**
     * changeCheck runs before the flip, so it sees the old mode. From false it sets up consult
     * mode; from true it tears it down.
     */
    public void controlButton() {
        if (!isChooseConsult) {
            changeCheck();
            isChooseConsult = true;
        } else {
            changeCheck();
            isChooseConsult = false;
        }

    }


    public void changeCheck() {
        // When entering consult mode (old value false), the first three icons switch to sel_off
        // and act_check3 to sel_no. Leaving consult mode reverses them.
        act_check.setImageResource(!isChooseConsult ? R.drawable.ad_pay_ico_sel_off : R.drawable.ad_pay_ico_sel_no);
        act_check1.setImageResource(!isChooseConsult ? R.drawable.ad_pay_ico_sel_off : R.drawable.ad_pay_ico_sel_no);
        act_check2.setImageResource(!isChooseConsult ? R.drawable.ad_pay_ico_sel_off : R.drawable.ad_pay_ico_sel_no);
        act_check3.setImageResource(isChooseConsult ? R.drawable.ad_pay_ico_sel_off : R.drawable.ad_pay_ico_sel_no);
        // Entering consult mode shows "0.00" until an amount is typed. Leaving it shows the stored
        // total formatted, so "99" becomes "99.00". The display is left unchanged while totalFee
        // is empty.
        if (!StringUtil.isEmpty(totalFee)) {
            total_fee_tv.setText(!isChooseConsult ? "0.00" : "" + df.format(Double.valueOf(totalFee)));
        }

        // ed_money accepts focus only in consult mode, and it takes focus right away.
        ed_money.setFocusable(!isChooseConsult);
        ed_money.setFocusableInTouchMode(!isChooseConsult);
        if (!isChooseConsult) {
            ed_money.requestFocus();
        }
        // Leaving consult mode discards the typed amount and the reason.
        if (isChooseConsult) {
            ed_money.setText("");
            report_content.setText("");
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
    public void onRequestEnd(Context context) {
        AlertDialogUtil.cancelDlg(this);
    }

    public void sendFeeOrderToYz() {

        String xyPrice;

        // Consult mode needs an amount, a reason and a workId. It sends the padded text of
        // total_fee_tv, so a typed "12.5" goes out as "12.50", not the raw ed_money text.
        if (isChooseConsult) {
            if (StringUtil.isEmptys(ed_money.getText().toString().trim())) {
                ToastUtil.show(this, "请输入费用金额");
            } else {
                if (StringUtil.isEmptys(report_content.getText().toString().trim())) {
                    ToastUtil.show(this, "请输入协商理由");
                } else {
                    if (!StringUtil.isEmpty(workId) && !StringUtil.isEmptys(total_fee_tv.getText().toString().trim())) {
                        xyPrice = total_fee_tv.getText().toString().trim();
                        mIFeeListPresenter.sendYzFeeForm(workId, xyPrice, report_content.getText().toString().trim());
                    } else {
                        ToastUtil.show(this, "获取不到对应的收费项目");
                    }
                }
            }
        } else {
            // Normal mode sends an empty price and an empty reason once the fee order has a
            // non-empty total cost. With no fee order yet, the tap does nothing.
            if (null != mFeeOrder) {
                String maintenancePrice = mFeeOrder.getAllCost();

                if (!StringUtil.isEmpty(workId) && !StringUtil.isEmptys(maintenancePrice)) {
                    xyPrice = "";
                    mIFeeListPresenter.sendYzFeeForm(workId, xyPrice, "");
                } else {
                    ToastUtil.show(this, "获取不到对应的收费项目");
                }
            }
        }
    }


    @Override
    public void setFeeOrder(FeeOrder feeOrder) {
        mFeeOrder = feeOrder;
    }

    @Override
    public void updateTotalFee(String para) {
        // Stored before the empty check, so an empty total stays empty here and changeCheck skips
        // formatting it.
        totalFee = para;
        if (StringUtil.isEmpty(para)) {
            para = "0";
        }
        // In consult mode the display keeps "0.00" instead of the fetched total. Otherwise
        // "128.5", for example, shows "128.50".
        if (isChooseConsult) {
            total_fee_tv.setText("0.00");
        } else {
            total_fee_tv.setText(df.format(Double.valueOf(para)));

        }
    }

    @Override
    public void updateHourFee(String para) {
        String hour_fee = para;

        if (StringUtil.isEmpty(hour_fee)) {
            hour_fee = "0";
        }
        // Both call-charge rows become visible on every call. An empty fee shows "0.00".
        ll_call_charge.setVisibility(View.VISIBLE);
        rl_call_charge.setVisibility(View.VISIBLE);
        tv_call_charge.setText(df.format(Double.valueOf(hour_fee)));
    }

    public void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // RefreshCastReceiver handles this action.
        intentFilter.addAction("refresh_feelist");
        receiver = new RefreshCastReceiver();
        this.registerReceiver(receiver, intentFilter);
    }

    public void unregisterBrocastCastReceiver() {
        if (receiver != null) {
            this.unregisterReceiver(receiver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBrocastCastReceiver();
    }

    /**
     * Last text of ed_money, written by the watcher and read only there.
     */
    private String allConsultFee = "0.00";
    @Override
    public void isShowEditBtn(boolean isShow) {
        if (isShow) {
            id_over.setVisibility(View.VISIBLE);
        } else {
            id_over.setVisibility(View.GONE);
        }
    }

    @Override
    public void isShowBottomBtn(boolean isShow) {
        if (isShow) {
            ll_button.setVisibility(View.VISIBLE);
        } else {
            ll_button.setVisibility(View.GONE);
        }
    }

    public void showFeeDialog() {
        if (dialog == null) {
            // Built once and not cancelable, so only its confirm button, through okClickListener,
            // closes it.
            dialog = DialogUtil.showForceUpdateCustomDialog(this, "温馨提示", "没有账单可修改", "确认", okClickListener);
            dialog.setCancelable(false);
        }
        showDialog(dialog);
    }

    public void showDialog(Dialog dialog) {
        if (dialog != null) {
            // Skips show() when the dialog is already visible, so repeated taps do not stack it.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * 接触焦点，防止打开EditText就去输入，界面滚动到底部
     */
    public void requestFocus() {
        if (id_title != null) {
            id_title.setFocusable(true);
            id_title.setFocusableInTouchMode(true);
            id_title.requestFocus();
        }
    }

    View.OnClickListener okClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    };

    private String type;


    /**
     * Reloads the list on the "refresh_feelist" action, with the same workId check as
     * refreshFeeList.
     */
    class RefreshCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (StringUtil.isEmpty(workId)) {
                ToastUtil.show(FeeListActivity.this, "工单编号错误");
            } else {
                mIFeeListPresenter.getFeeList(workId);
            }

        }

    }
}
