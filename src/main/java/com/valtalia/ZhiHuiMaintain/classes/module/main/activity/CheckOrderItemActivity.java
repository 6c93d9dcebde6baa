/*
 * Shows the list of repair items for checking an order. On setup it attaches the pull-to-refresh
 * view to the presenter and requests the item list with a JSON body. The presenter renders the
 * items into the content layout, and the submit button hands over to it. The activity supplies
 * toasts, the progress dialog, and back() so the presenter can close the screen.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.google.gson.Gson;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.ICheckOrderItemView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.RepairItemBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.CheckOrderItemPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.ICheckOrderItemPresenter;

/**
 * 验单项目界面
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_check_order_item)
public class CheckOrderItemActivity extends BaseActivity implements ICheckOrderItemView {

    @Id(R.id.id_title)
    private TextView id_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.no_data)
    private TextView no_data;

    @Id(R.id.content)
    private LinearLayout content;

    @Click
    @Id(R.id.bt_submit)
    private Button bt_submit;

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    private ICheckOrderItemPresenter iCheckOrderItemPresenter;

    /**
     * Read from the "type" extra; it stays null when the activity is started without extras.
     */
    private String type;

    @Override
    public void initView() {
        id_title.setText("项目");
    }

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("type");
        }
        // The presenter gets the content layout it fills with item rows; initXrfreshView runs
        // before the first request.
        iCheckOrderItemPresenter = new CheckOrderItemPresenter(this, this, content);
        iCheckOrderItemPresenter.initXrfreshView(xrefresh);
        // The request body is the JSON form of a RepairItemBean whose only set field is itemType
        // "0".
        RepairItemBean repairItemBean = new RepairItemBean();
        repairItemBean.setItemType("0");
        iCheckOrderItemPresenter.getRepairItemList(new Gson().toJson(repairItemBean));
    }

    @Override
    public void showErrorMsg(String erroeMsg) {
        ToastUtil.show(this, erroeMsg);
    }

    @Override
    public void onRequestStart(boolean start) {
        // Only start == true opens the dialog; onRequestEnd always cancels it.
        if (start) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true,
                    "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void back() {
        // Called by the presenter, for example after a submit, to close this screen.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.bt_submit:
                // Submit is fully handed to the presenter, which decides what is sent and whether
                // back() follows.
                iCheckOrderItemPresenter.submit();
                break;
        }
    }
}
