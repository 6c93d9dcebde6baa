/*
 * Shows the Wl list for one work order and lets it be edited or revoked. It reads the order id and
 * the isCanAddwl flag from the launching intent. It then gives the refresh view, the content
 * container and the id to an IMyWlPresenter and asks it for page 1 with 10 rows. The presenter
 * calls back through the IMyWlView methods to show toasts and the progress dialog, show the
 * formatted total fee, store the id and close the screen. A refresh_wl broadcast restarts the
 * pull-to-refresh, and finishActivity broadcasts refresh_workerDetail, which
 * MyWordOrderDetailActivity listens for.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.DialogUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IMyWlView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.MyWlPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IMyWlPresenter;

import java.text.DecimalFormat;

/**
 * 描述：物料列表
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_my_wl)
public class MyWlActivity extends BaseActivity implements IMyWlView {
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;
    /**
     * Edit button. It is visible only when the launcher set isCanAddwl, and onClick uses it to
     * open MyApplayMatresActivity.
     */
    @Id(R.id.id_over)
    @Click
    TextView id_over;
    @Id(R.id.content)
    LinearLayout content;
    @Id(R.id.total_fee_tv)
    private TextView total_fee_tv;
    /**
     * Revoke button. It follows the same visibility rule as id_over and opens the confirmation
     * dialog.
     */
    @Click
    @Id(R.id.tv_revoke)
    TextView tv_revoke;
    @Id(R.id.xrefresh)
    private XRefreshView xRefreshView;
    @Id(R.id.xscrollView)
    private XScrollView xscrollView;
    /**
     * Created in initPresenterComple. The OK handler of the revoke dialog calls it, so it must
     * exist before that dialog can be confirmed.
     */
    IMyWlPresenter iMywlPresenter;
    /**
     * Work order id taken from the intent extras. If it stays empty, initPresenterComple shows an
     * error toast instead of loading.
     */
    String id = "";
    /**
     * Formats with exactly two decimals, so 12.5 shows as 12.50 and 3.456 as 3.46.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Revoke confirmation dialog. It is built lazily, and either button sets it back to null, so
     * the next tap builds a new one.
     */
    private Dialog dialog;
    private RefreshCastReceiver receiver;//广播

    @Override
    public void initView() {
        // The receiver is registered here and unregistered in onDestroy, so refresh_wl broadcasts
        // are handled only while this activity exists.
        registerReceiver();
        id_title.setText("物料单");
        id_over.setText("编辑");
        tv_revoke.setText("撤销");
        xscrollView.setOnScrollListener(new XScrollView.OnScrollListener() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {

            }

            @Override
            public void onScrollStateChanged(ScrollView scrollView, int state, boolean arriveBottom) {

            }
        });
    }

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            // getBoolean returns false when the key is missing, so both buttons are hidden unless
            // the caller allowed adding. INVISIBLE keeps their layout space.
            boolean isCanAddwl = bundle.getBoolean("isCanAddwl");
            if (isCanAddwl) {
                id_over.setVisibility(View.VISIBLE);
                tv_revoke.setVisibility(View.VISIBLE);
            } else {
                id_over.setVisibility(View.INVISIBLE);
                tv_revoke.setVisibility(View.INVISIBLE);
            }
        }
        iMywlPresenter = new MyWlPresenter(this);
        // The presenter gets the views and the id before any request is made, so it has the
        // refresh view and the container it works with before loading starts.
        iMywlPresenter.initView(this, xRefreshView, content, id);
        if (StringUtil.isEmpty(id)) {
            ToastUtil.show(this, "工单编号错误");
        } else {
            // Asks for the first page, with 10 rows per page.
            iMywlPresenter.getWlList(id, 1, 10);
        }
    }

    @Override
    public void getWlList(String id, int pageIndex, int pageSize) {
    }


    private void show() {
        // Reuses a dialog that has not been dismissed. showDialog skips show() when it is already
        // visible, so repeated taps do not stack dialogs.
        if (dialog == null) {
            dialog = DialogUtil.showNoramlUpdateCustomDialog(
                    MyWlActivity.this, "温馨提示", "确定撤销物料单吗?", "取消", "确定",
                    cancelClickListener,
                    OkClickListener);
        }
        showDialog(dialog);
    }

    public void showDialog(Dialog dialog){
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        }
    };

    View.OnClickListener OkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Closes and drops the dialog first, then asks the presenter to revoke the list for
            // the current id.
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
            iMywlPresenter.revokeWlList(id);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            // Passes the order id as formId and sets fromWl to true for MyApplayMatresActivity.
            case R.id.id_over:
                Bundle bundle = new Bundle();
                bundle.putString("formId", id);
                bundle.putBoolean("fromWl", true);
                startActivityDefault(MyWlActivity.this, MyApplayMatresActivity.class, bundle);
                break;
            case R.id.tv_revoke:
                show();
                break;
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(this, message);
    }

    @Override
    public void onRequestStart(boolean isShow) {
        // Shows the spinner only when asked. onRequestEnd calls cancelDlg in every case.
        if (isShow) {
            AlertDialogUtil.showProgressDlg(MyWlActivity.this, R.drawable.frame_loading, true, "请稍后...", isShow);
        }
    }

    @Override
    public void onRequestEnd(Context context) {
        AlertDialogUtil.cancelDlg(MyWlActivity.this);
    }

    /**
     * 展示总计费用
     *
     * @param totalFee
     */
    @Override
    public void totalFee(double totalFee) {
        // For example, 25 becomes 25.00 followed by the 元 unit.
        total_fee_tv.setText(df.format(totalFee) + "元");
    }


    /**
     * This no-argument overload builds a filter for refresh_wl and then calls the Context
     * two-argument registerReceiver.
     */
    public void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh_wl");
        receiver = new RefreshCastReceiver();
        registerReceiver(receiver, intentFilter);
    }


    /**
     * Inner class, so onReceive can reach xRefreshView directly. Each broadcast restarts the
     * pull-to-refresh.
     */
    class RefreshCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            xRefreshView.startRefresh();
        }
    }

    public void unregisterBrocastCastReceiver() {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBrocastCastReceiver();
    }

    @Override
    public void saveCurrentWorkIdInfo() {
        // Keeps the current id under spSelectWlFormNoData in the shared preferences held by
        // MApplication.
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWlFormNoData", id);
    }

    @Override
    public void finishActivity() {
        // Broadcasts refresh_workerDetail before finishing, so an open MyWordOrderDetailActivity
        // restarts its refresh.
        Intent intent = new Intent();
        intent.setAction("refresh_workerDetail");
        sendBroadcast(intent);
        finish();
    }
}
