/*
 * Shows a pending material order for review and lets the user approve or reject it.
 * initPresenterComple takes the order id from the "id" extra and asks WaitCheckOrderPresenter for
 * the order's materials, which come back through updateData. initData then inflates one
 * check_order_item row per material into the content layout. The agree and disagree buttons toast
 * their label and pass the same id to the presenter's agress or disagress.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IWaitCheckOrderView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.WaitMaiterialBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.WaitCheckOrderPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IWaitCheckOrderPresenter;

import java.util.List;

/**
 * Describe:待审核物料单
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_wait_check_order)
public class WaitCheckOrderActivity extends BaseActivity implements IWaitCheckOrderView {
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.order_number)
    private TextView order_number;
    @Id(R.id.ll_order)
    @Click
    private LinearLayout ll_order ;
    @Click
    @Id(R.id.bt_agress)
    private Button bt_agress ;
    @Click
    @Id(R.id.bt_disagress)
    private Button bt_disagress;
    /**
     * Created in initPresenterComple and used there at once to fetch the order.
     */
    IWaitCheckOrderPresenter iWaitCheckOrderPresenter;
    /**
     * Defaults to an empty string, which is what the fetch and both decisions receive when the
     * screen is opened without extras.
     */
    private String id = "";//工单id

    @Override
    public void initView() {
        id_title.setText("待审核物料单");
    }

    @Override
    public void initPresenterComple() {
        iWaitCheckOrderPresenter = new WaitCheckOrderPresenter(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
        }
        // The materials are requested here and not again on resume, so the list reflects the order
        // as it was when the screen was built.
        iWaitCheckOrderPresenter.getWaitCheckOrder(id);
    }

    @Override
    public void showErroeMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onRequestStart(boolean show) {
        if (show)
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void updateData(List<WaitMaiterialBean> data_list) {
        // A null or empty result leaves any rows already shown in place, because the content
        // layout is not cleared.
        if(data_list!=null&&data_list.size()>0){
            initData(data_list);
        }
    }

    private void initData(List<WaitMaiterialBean> data_list) {
        // Clearing first keeps a repeated update from stacking rows.
        content.removeAllViews();
        for (int i = 0; i < data_list.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.check_order_item, null);
            TextView item = (TextView) view.findViewById(R.id.item);
            TextView warehouseName = (TextView) view.findViewById(R.id.warehouseName);
            TextView num = (TextView) view.findViewById(R.id.num);
            TextView total_price = (TextView) view.findViewById(R.id.total_price);
            TextView status = (TextView) view.findViewById(R.id.status);
            final WaitMaiterialBean waitMaiterialBean = data_list.get(i);
            content.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        // Both decisions use the id read at start-up, and the toast appears before the presenter
        // call.
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.bt_agress:
                // The label 同意 (agree) is shown as a toast through the error-message callback
                // before the request is sent.
                showErroeMsg("同意");
                iWaitCheckOrderPresenter.agress(id);
                break;
            case R.id.bt_disagress:
                showErroeMsg("拒绝");
                iWaitCheckOrderPresenter.disagress(id);
                break;
        }
    }
}
