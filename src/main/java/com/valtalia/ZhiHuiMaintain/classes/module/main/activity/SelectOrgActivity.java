/*
 * Shows the tenant list. The presenter receives the content container and the refresh view, then
 * loads rows using a JSON filter built in getPageData. showEmptyView switches between the content
 * and a no-data label depending on whether any rows came back. The title menu button closes the
 * screen through onLick.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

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
import com.google.gson.Gson;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.ISelectOrgView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.OrgBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.Rentbean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.SelectOrgPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.ISelectOrgPresenter;

import java.util.ArrayList;

/**
 * 选择租户
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_select_org)
public class SelectOrgActivity extends BaseActivity implements ISelectOrgView {


    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.no_data)
    private TextView no_data;
    @Id(R.id.content)
    private LinearLayout content;

    private ISelectOrgPresenter iSelectOrgPresenter;

    @Override
    public void initView() {
        tvw_title.setText("租户");
    }

    @Override
    public void initPresenterComple() {
        // The presenter is given the content container and fills it with rows.
        iSelectOrgPresenter = new SelectOrgPresenter(this, this, content);
        // Pull-to-refresh behaviour is set up on the presenter side before the first load.
        iSelectOrgPresenter.initXrfreshView(xrefresh);
        // The first load uses the same filter JSON that getPageData builds.
        iSelectOrgPresenter.getCodeList(getPageData());
    }


    @Override
    public void onLick(View view) {
        // Only the title menu button is handled here, and it closes the activity.
        if (view.getId() == R.id.id_title_menu) {
            finish();
        }
    }

    @Override
    public String getPageData() {
        // Builds a request body holding one filter, field "enabled" of type Boolean with operation
        // Eq and value true, so only enabled tenants are asked for. Gson serializes it to a JSON
        // string.
        Rentbean rentbean = new Rentbean();
        Rentbean.FiltersBean filterBean = new Rentbean.FiltersBean();
        ArrayList<Rentbean.FiltersBean> rentFilterBeen = new ArrayList<>();
        filterBean.setField("enabled");
        filterBean.setFieldType("Boolean");
        filterBean.setOperation("Eq");
        filterBean.setValue(true);
        rentFilterBeen.add(filterBean);
        rentbean.setFilters(rentFilterBeen);
        Gson gson = new Gson();
        return gson.toJson(rentbean);
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(this, message);
    }

    @Override
    public void onRequestStart(boolean autoCancel) {
        // The progress dialog is shown only for requests flagged autoCancel.
        if (autoCancel) {
            AlertDialogUtil.showProgressDlg(SelectOrgActivity.this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showEmptyView(ArrayList<OrgBean.RowBean> rowBeen) {
        // A null or empty row list hides the content and shows the no-data label. Any non-empty
        // list does the reverse.
        if (rowBeen != null && rowBeen.size() > 0) {
            content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }


}
