/*
 * Shows a list screen titled 选择工单 with a pull-to-refresh view whose setup is handed to the
 * presenter. The list adapter is bound to an empty list that this class never fills itself.
 * initView uses the presenter, so initPresenterComple has to run before it.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IOrderSignInView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.adapter.OrderSignInAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.OrderSignInBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.OrderSignInPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IOrderSignInPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 签入
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_order_sign_in)
public class OrderSignInActivity extends BaseActivity implements IOrderSignInView {

    @Id(R.id.id_title)
    private TextView id_title;

    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    IOrderSignInPresenter iOrderSignInPresenter;

    @Id(R.id.lvw_list)
    private ListView lvw_list;

    private OrderSignInAdapter adapter;
    private List<OrderSignInBean> data_list;

    @Override
    public void initView() {

        id_title.setText("选择工单");
        // Needs iOrderSignInPresenter to be built already, or this call fails with a null
        // presenter.
        iOrderSignInPresenter.initXrfreshView(xrefresh);
        initData();
    }

    @Override
    public void initPresenterComple() {

        // Built here because initView calls initXrfreshView on it.
        iOrderSignInPresenter = new OrderSignInPresenter(this);
    }

    private void initData() {
        data_list = new ArrayList<>();
        // The adapter keeps this list; this class adds nothing to it.
        adapter = new OrderSignInAdapter(this, data_list);
        lvw_list.setAdapter(adapter);
    }

    /**
     * The title menu icon closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }
}
