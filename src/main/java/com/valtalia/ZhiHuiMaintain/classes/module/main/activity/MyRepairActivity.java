/*
 * Shows the current user's repair requests as a two-tab list of pending and handled requests, with
 * pull-to-refresh and paging wired through the presenter. The tab index doubles as the form status
 * sent to the server, so tab 0 requests status "0" and tab 1 requests "1". The presenter calls
 * back updateData for a first page and loadMoreData for later pages; both rebuild every row from
 * data_list. Tapping a row opens the detail screen with that request's id, and the header button
 * opens the screen for a new request.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.DateUtils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IMyRepairView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MyRepairBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.RepairBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.MyRepairPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IMyRepairPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.view.SelectTagView;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 我的报修
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_my_repair)
public class MyRepairActivity extends BaseActivity implements IMyRepairView {

    @Click
    @Id(R.id.id_over)
    private TextView id_over;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.no_data)
    private TextView no_data;
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    @Id(R.id.content)
    private LinearLayout content;

    /**
     * Index of the selected tab, sent as the form status string on every request.
     */
    private int tab =0;

    IMyRepairPresenter iMyRepairPresenter;

    private List<String> tab_str_list;

    /**
     * Accumulated rows across pages; updateData replaces it and loadMoreData appends to it.
     */
    private List<RepairBean> data_list;


    @Override
    public void initView() {
        id_title.setText("我的报修");
        id_over.setVisibility(View.VISIBLE);
        id_over.setText("新增");
        iMyRepairPresenter.initXrfreshView(xrefresh);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        iMyRepairPresenter.initFormStatus(""+tab);
        getData("1","10",""+tab);
    }

    @Override
    public void getData(String pageNum, String pageSize, String formStatus) {
        MyRepairBean bean = new MyRepairBean();
        bean.setCommunityId("14c084c113794111b03952e125e5f255");
        bean.setPageNum(pageNum);
        bean.setPageSize(pageSize);
        bean.setFormStatus(formStatus);
        iMyRepairPresenter.getRepairList(new Gson().toJson(bean));
    }

    @Override
    public void initPresenterComple() {
        iMyRepairPresenter = new MyRepairPresenter(this);
    }

    @Override
    public void showErroeMsg(String error) {
        ToastUtil.show(this,error);
    }

    public void initData(){
        // getInt returns 0 when "state" is absent, so the first tab is the default.
        Bundle bundle = getIntent().getExtras();
        int showTab = 0;
        if(bundle != null){
            showTab = bundle.getInt("state");
        }
        // Tab order matters: position 0 is pending ("0") and position 1 is handled ("1"), matching
        // the status sent in getData.
        tab_str_list = new ArrayList<String>(){{
            add("未处理");
            add("已处理");
        }};
        data_list = new ArrayList<>();

        // The listener is attached before the initial tab is set.
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.setTabNumShow(2);
        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(showTab);
    }

    @Override
    public void updateData(List<RepairBean> data) {
        data_list.clear();
        if(data != null && data.size() > 0){
            data_list.addAll(data);
        }
        initData(data_list);
    }

    @Override
    public void loadMoreData(List<RepairBean> data) {
        data_list.addAll(data);
        initData(data_list);
    }

    @Override
    public void onRequestStart(boolean show) {
        // The progress dialog appears only when show is true, but onRequestEnd always cancels it.
        if(show){
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_over:
                getToActivity(AddRepairActivity.class,null);
                break;
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int index) {
            // Clearing the old rows before fetching keeps the previous tab's items from showing
            // while the new page loads.
            tab = index;
            iMyRepairPresenter.initFormStatus(""+tab);
            data_list.clear();
            no_data.setVisibility(View.GONE);
            content.removeAllViews();
            getData("1","10",""+tab);
        }
    };

    /**
     * Shows the empty-data text or the list container, never both.
     */
    private void initNodata(List<RepairBean> data){
        if(data != null && data.size()> 0){
            no_data.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
        }else {
            no_data.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
        }
    }

    /**
     * Drops every row view and inflates one fresh row per item, so per-row visibility changes
     * never carry over between refreshes.
     */
    private void initData(List<RepairBean> data){
        content.removeAllViews();
        initNodata(data);
        for(int i=0; i<data.size(); i++){
            View view = LayoutInflater.from(this).inflate(R.layout.activity_work_order_item,null);
            TextView tittle = (TextView)view.findViewById(R.id.tittle);
            TextView time = (TextView)view.findViewById(R.id.time);
            TextView problem = (TextView)view.findViewById(R.id.problem);
            TextView status = (TextView)view.findViewById(R.id.status);
            // This local shadows the container field; this.content below is the list container.
            TextView content = (TextView)view.findViewById(R.id.content);
            TextView address = (TextView)view.findViewById(R.id.address);
            RepairBean repairBean = data.get(i);
            // The raw form type is shown first and replaced only for "0" (in-home) or "1" (public
            // area); any other value stays as received.
            tittle.setText(repairBean.getFormType());
            time.setText(DateUtils.getHowLongTime(repairBean.getReportTime()));
            if(!StringUtil.isEmpty(repairBean.getFormType())){
                if("0".equals(repairBean.getFormType())){
                    tittle.setText("入户维修");
                }else
                    if("1".equals(repairBean.getFormType())){
                        tittle.setText("公区维修");
                    }
            }
            status.setText(repairBean.getEmergencyLevel());
            // The special-matter flag takes priority: "true" or "1" overrides the emergency label.
            // Otherwise the ordinary levels get the plain badge, the urgent levels get the yellow
            // badge, and any other level hides the badge.
            if(!StringUtil.isEmpty(repairBean.getgMOpenDay()) && (repairBean.getgMOpenDay().equals("true") || repairBean.getgMOpenDay().equals("1"))){
                status.setBackgroundResource(R.drawable.bg_yiban);
                status.setText("专项事宜");
            }else
                if("普通".equals(repairBean.getEmergencyLevel()) || "非紧急".equals(repairBean.getEmergencyLevel())){
                    status.setBackgroundResource(R.drawable.bg_yiban);
                }else if("紧急".equals(repairBean.getEmergencyLevel()) || "特急".equals(repairBean.getEmergencyLevel())){
                    status.setBackgroundResource(R.drawable.repaid_yellow);
                }else {
                    status.setVisibility(View.GONE);
                }
            if(repairBean.getMaintainItem() == null){
                problem.setVisibility(View.GONE);
            }else {
                problem.setVisibility(View.VISIBLE);
                problem.setText(repairBean.getMaintainItem());
            }
            content.setText(repairBean.getContentText());
            address.setText(repairBean.getAddress());
            // Passes the row's id as "formId", which the detail screen reads in initView.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("formId",repairBean.getId());
                    getToActivity(MyRepairDetailActivity.class,bundle);
                }
            });
            this.content.addView(view);
        }
    }
}
