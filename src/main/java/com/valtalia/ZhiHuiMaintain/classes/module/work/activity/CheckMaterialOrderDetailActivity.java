/*
 * Shows one order's detail and lets the user audit it or cancel an audit, through a presenter that
 * receives the three content containers and the order id. The "type" extra chosen by the caller
 * decides which buttons and sections init() shows. For the "addWorkerAudit" type, init() also asks
 * the presenter for the worker list. A broadcast receiver is registered when the presenter is set
 * up and unregistered in onDestroy. It reloads that worker list whenever a "refreshList" broadcast
 * arrives.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.ICheckMaterialOrderDetailView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.CheckMaterialOrderDetailPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.ICheckMaterialOrderDetailPresenter;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_material_order_detail)
public class CheckMaterialOrderDetailActivity extends BaseActivity implements ICheckMaterialOrderDetailView {

    @Id(R.id.xrefresh)
    private XRefreshView xRefreshView;
    private ICheckMaterialOrderDetailPresenter iCheckMaterialOrderDetailPresenter;
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.content)
    private LinearLayout content;
    @Click
    @Id(R.id.bt_audit)
    private Button bt_audit;
    @Click
    @Id(R.id.bt_cancel_audit)
    private Button bt_cancel_audit;
    /**
     * Both fields come from the extras in initPresenterComple and stay null when no extras are
     * passed.
     */
    private String type;//状态
    private String id;//订单id
    @Id(R.id.rl_material)
    RelativeLayout rl_material;
    @Id(R.id.content_repaid_lv)
    LinearLayout content_repaid_lv;
    @Id(R.id.content_working_no)
    LinearLayout content_working_no;
    @Override
    public void initView() {

        id_title.setText("工单详情");
    }

    /**
     * The receiver is registered here, which pairs it with the unregisterReceiver call in
     * onDestroy. Android throws on unregistering a receiver that was never registered.
     */
    @Override
    public void initPresenterComple() {
        //注册广播接收者
        registerBoradcastReceiver();
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            type = bundle.getString("type");
            id = bundle.getString("id");
        }
        // The order id is handed to the presenter once, at construction, so it must be read from
        // the extras before this line.
        iCheckMaterialOrderDetailPresenter = new CheckMaterialOrderDetailPresenter(this, this,content,content_repaid_lv,content_working_no,id);
        iCheckMaterialOrderDetailPresenter.initXrfreshView(xRefreshView);
    }

    @Override
    public void showErroeMsg(String msg) {
        ToastUtil.show(this,msg);
    }

    @Override
    public void onRequestStart(boolean actAnim) {
        if (actAnim) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    /**
     * Type "1" shows only the cancel-audit button. "addWorkerAudit" hides both buttons and the
     * material section and loads the workers. Any other value, null included, shows only the audit
     * button.
     */
    @Override
    public void init() {
        // The material section is made visible first, so only the addWorkerAudit branch ends with
        // it hidden.
        rl_material.setVisibility(View.VISIBLE);
       if("1".equals(type)){
           bt_audit.setVisibility(View.GONE);
           bt_cancel_audit.setVisibility(View.VISIBLE);
       }else if("addWorkerAudit".equals(type)){
           bt_audit.setVisibility(View.GONE);
           bt_cancel_audit.setVisibility(View.GONE);
           rl_material.setVisibility(View.GONE);
           iCheckMaterialOrderDetailPresenter.getWorkerList(id);
       }else{
           bt_audit.setVisibility(View.VISIBLE);
           bt_cancel_audit.setVisibility(View.GONE);
       }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.show(this,msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.bt_audit:
                // Both audit actions pass the same order id that was read from the extras.
                iCheckMaterialOrderDetailPresenter.showAuditDialog(id);
                break;
            case R.id.bt_cancel_audit:
                iCheckMaterialOrderDetailPresenter.showCancelAuditDialog(id);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            String action = intent.getAction();
            //	 刷新工人列表
            if (action.equals("refreshList")) {
                // The reload uses the same order id, so the refreshed worker list still belongs to
                // this order.
                iCheckMaterialOrderDetailPresenter.getWorkerList(id);
            }
        }
    };
    //注册广播
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("refreshList");
        // 注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }
    //注销广播
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This undoes the registration made in initPresenterComple, so the receiver stops getting
        // broadcasts once the activity is destroyed.
        unregisterReceiver(mBroadcastReceiver);
    }
}
