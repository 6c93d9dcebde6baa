/*
 * Lists complaint records for one of six status tabs. The starting tab comes from the "state"
 * extra, and picking a tab clears the shown rows, stores the index, sends its status code to the
 * presenter and starts a refresh. getParameter turns a page number into a JSON query that filters
 * by company id and status, and for the last two tabs by closeTime, sorted by complaintTime newest
 * first. initData dereferences the presenter, so initPresenterComple must run before initView.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.os.Bundle;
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
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IComplaintRecodeView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CommunitysBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.ComplaintRecodeBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.ComplaintRecodePresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IComplaintRecodePresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.view.SelectTagView;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.VersionPage;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：投诉建议记录 页面
 */

@Head(R.layout.activity_head)
@Layout(R.layout.activity_complaint_recode)
public class ComplaintRecodeActivity extends BaseActivity implements IComplaintRecodeView {

    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    @Id(R.id.content)
    private LinearLayout content;
    @Id(R.id.no_data)
    private TextView no_data;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;
    private List<String> tab_str_list;
    private List<String> tab_state_list;
    private String mcid;
    /**
     * Index into both tab lists, shared by the tab listener and getParameter. Because the codes
     * are "0" to "5", the index and the status code coincide.
     */
    private int state = 0;
    private IComplaintRecodePresenter iComplaintRecodePresenter;
    private SelectTagView.OnTabSelectListener onTabSelectListener =  new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // Old rows are removed before the new tab refreshes, so results from two tabs never
            // mix.
            content.removeAllViews();
            String flowState = tab_state_list.get(position);
            // state is updated before the refresh so that getParameter builds the query for the
            // newly chosen tab.
            state = position;
            iComplaintRecodePresenter.initStatus(flowState);
            xrefresh.startRefresh();
        }
    };

    @Override
    public void initView() {
        id_title.setText("咨询建议");
        initData();
    }

    @Override
    public void initPresenterComple() {
        CommunitysBean bean = getCommunityBean();
        if (bean != null) {
            mcid = bean.getId();
        }
        iComplaintRecodePresenter = new ComplaintRecodePresenter(this,this,content);
        iComplaintRecodePresenter.initXrfreshView(xrefresh);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume refreshes the currently selected tab.
        xrefresh.startRefresh();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            //0：待受理；1：待分配；2：待处理；3：处理中 4：待回访；5：已完成
            state = bundle.getInt("state");
        }
        // The two lists are parallel: the same index gives a tab's label and its status code.
        tab_str_list = new ArrayList<String>() {{
            add("待受理");
            add("待分配");
            add("待处理");
            add("处理中");
            add("待回访");
            add("已完成");
        }};
        tab_state_list = new ArrayList<String>() {{
            add("0");
            add("1");
            add("2");
            add("3");
            add("4");
            add("5");
        }};
        select_tag_view.setTabNumShow(6);
        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(state);
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        // The presenter gets the starting status before onResume triggers the first refresh.
        iComplaintRecodePresenter.initStatus(tab_state_list.get(state));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    @Override
    public void initNodata(ArrayList<ComplaintRecodeBean.RowsBean> rows) {
        // A null or empty row list shows no_data and hides content.
        if (rows!=null&&rows.size()>0){
            no_data.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
        }else {
            no_data.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
        }
    }

    @Override
    public String getParameter(int pageNo) {
        VersionPage versionPage = new VersionPage();
        // Page numbers are sent as strings, with a fixed page size of 10.
        versionPage.setPageNum(pageNo + "");
        versionPage.setPageSize("10");

        //过滤条件
        ArrayList<VersionPage.FiltersBean> filters = new ArrayList<>();
        ArrayList<VersionPage.OrdersBean> orders = new ArrayList<>();
        VersionPage.OrdersBean orderBean = new VersionPage.OrdersBean();

        String ss = tab_state_list.get(state);

        VersionPage.FiltersBean filtersBean1 = new VersionPage.FiltersBean();
        filtersBean1.setField("companyId");
        filtersBean1.setFieldType("String");
        filtersBean1.setOperation("Eq");
        filtersBean1.setValue(getCompanyId());

        VersionPage.FiltersBean filtersBean2 = new VersionPage.FiltersBean();
        filtersBean2.setField("status");
        filtersBean2.setFieldType("Integer");
        filtersBean2.setOperation("Eq");
        // The 已完成 tab still queries status 4. Tab "4" means status 4 with closeTime IsNull, tab
        // "5" means status 4 with closeTime IsNotNull, and tab "2" means status 2 only.
        filtersBean2.setValue(ss.equals("5")?"4":ss);

        filters.add(filtersBean1);
        filters.add(filtersBean2);

        //根据status字段判断页面要查询的状态
        switch (ss){
            case "4"://待回访
                VersionPage.FiltersBean filtersBean3 = new VersionPage.FiltersBean();
                filtersBean3.setField("closeTime");
                filtersBean3.setFieldType("Date");
                filtersBean3.setOperation("IsNull");
                filtersBean3.setValue("2024-01-01");

                filters.add(filtersBean3);
                break;
            case "5"://已完成
                VersionPage.FiltersBean filtersBean4 = new VersionPage.FiltersBean();
                filtersBean4.setField("closeTime");
                filtersBean4.setFieldType("Date");
                filtersBean4.setOperation("IsNotNull");
                filtersBean4.setValue("2024-01-01");

                filters.add(filtersBean4);
                break;
        }

        //排序
        orderBean.setSort("complaintTime");
        // Newest complaintTime first.
        orderBean.setOrder("DESC");
        orders.add(orderBean);

        versionPage.setOrders(orders);
        versionPage.setFilters(filters);
        // Gson serializes the whole VersionPage, filters and order included, into the request body
        // string.
        String json = new Gson().toJson(versionPage);
        return json;
    }

    @Override
    public String getCompanyId() {
        return super.getCompanyId();
    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErroeMsg(String response) {
        ToastUtil.show(this, response);
    }
}
