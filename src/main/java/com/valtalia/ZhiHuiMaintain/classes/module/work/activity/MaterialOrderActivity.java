/*
 * Shows material requisition and return requests under two tabs, and passes the tab index itself
 * to the presenter as the list state. The presenter is created in initPresenterComple and must
 * exist before initView, which sets up the refresh view and the tab bar and sends the first
 * request for state 0. Results arrive through updateData, which replaces the local list, and
 * through loadData, which appends to it. Progress and errors are shown through the view callbacks.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.valtalia.ZhiHuiMaintain.classes.module.main.view.SelectTagView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IMaterialOrderView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.MaterialBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.MaterialOrderPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IMaterialOrderPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 物料单
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_head_list)
public class MaterialOrderActivity extends BaseActivity implements IMaterialOrderView {

    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;//返回按钮

    @Id(R.id.lvw_list)
    private ListView lvw_list;//listview
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;//刷新
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;//选中按钮
    private List<String> tab_str_list;//选择标签文字布局
    /**
     * Rows received so far; it is cleared on every tab change and on every updateData.
     */
    private List<MaterialBean> data_list;
    private Dialog dialog;
    IMaterialOrderPresenter iMaterialOrderPresenter;
    /**
     * Tab index, 0 for 领料申请 and 1 for 退料申请, sent unchanged to getMaterialList.
     */
    int state = 0;

    @Override
    public void initView() {
        id_title.setText("物料单");
        iMaterialOrderPresenter.initXrfreshView(xrefresh);
        // Created before initData and the first request, because updateData and the tab listener
        // both clear it.
        data_list = new ArrayList<>();
        initData();
        iMaterialOrderPresenter.getMaterialList(state);
    }

    @Override
    public void initPresenterComple() {
        iMaterialOrderPresenter = new MaterialOrderPresenter(this);
    }

    private void initData() {
        // No intent extra is read, so the screen always opens on 领料申请.
        state = 0;
        tab_str_list = new ArrayList<String>() {
            {
                //对应见 SelectTagView 顶部tab标签
                add("领料申请");
                add("退料申请");

            }
        };
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.setTabNumShow(2);//显示多少个tab标签
        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(state);
    }

    //滑动监听
    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int mstate) {
            state = mstate;
            // Cleared before the request so rows from the old tab are not kept when the new
            // results are appended or replaced.
            data_list.clear();
            iMaterialOrderPresenter.getMaterialList(state);
        }
    };

    @Override
    public void showErroeMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onRequestStart(boolean must_finish) {
        if (must_finish)
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void updateData(List<MaterialBean> newData) {
        // Replaces the contents, so a null or empty result leaves the list empty.
        data_list.clear();
        if (newData != null && newData.size() > 0)
            data_list.addAll(newData);
    }

    @Override
    public void loadData(List<MaterialBean> newData) {

        // Appends a further page; newData must not be null, since addAll throws on a null
        // collection.
        data_list.addAll(newData);
    }

    @Override
    public void onLick(View v) {
        // The base handler runs first, and then the back icon closes the screen.
        super.onLick(v);
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;

        }
    }

}
