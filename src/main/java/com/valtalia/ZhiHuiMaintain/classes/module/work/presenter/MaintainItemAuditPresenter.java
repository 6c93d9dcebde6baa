/*
 * Fetches maintenance-item audit records filtered by a status value and shows them as tappable
 * rows in a LinearLayout supplied by the caller. init sets the filter and the starting page, and
 * getMaintainList sends request 300039. The overridden base-presenter hooks handle the reply:
 * onCall parses it and either replaces or extends data_list, onFalue rolls the page back, and
 * onBefore and onAfter mark the start and end of the request for the view and the refresh widget.
 * The page field is shared between the pull-to-refresh listener and those hooks. initXrfreshView
 * has to be called before the first response, since onCall and onAfter use the widget it stores.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.AuditActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IMaintainItemAuditView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.MaintainItemAuditBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.MaintainItemAuditItem;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IMaintainItemAuditPresenter;

import java.util.ArrayList;

public class MaintainItemAuditPresenter extends BasePresenterCompl implements IMaintainItemAuditPresenter {
    /**
     * The annotations bind this endpoint to request id 300039. getMaintainList sends that id, and
     * onCall and onFalue check it.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300039)
    @Method(AppBaseConfig.Method.POST)
    private String maintainItem_audit_list = "/cyberway-property-maintain/api/maintainApp/maintainFormItemList";

    private IMaintainItemAuditView iMaintainItemAuditView;
    private Context context;
    private LinearLayout content;
    private XRefreshView xRefreshView;
    /**
     * Status value sent with every request. It is set only through init and kept for refresh and
     * load-more.
     */
    private String filterStatus;
    /**
     * Page number counted from 1. On page 1 the list is rebuilt from scratch, and on any higher
     * page rows are appended.
     */
    private int page = 1;
    private int size = 10;
    /**
     * Holds all rows received since the last page-1 response and is the source for every rebuild
     * of the container.
     */
    private ArrayList<MaintainItemAuditItem> data_list = new ArrayList<>();
    public MaintainItemAuditPresenter(Context context,IMaintainItemAuditView iMaintainItemAuditView, LinearLayout content) {
        this.context = context;
        this.content = content;
        this.iMaintainItemAuditView = iMaintainItemAuditView;
    }

    /**
     * 初始化参数
     * @param filterStatus
     * @param page
     */
    @Override
    public void init(String filterStatus, int page) {
        // Must run before getMaintainList so the status body field carries the filter. A starting
        // page other than 1 makes the first response append instead of replace.
        this.filterStatus = filterStatus;
        this.page = page;
    }

    @Override
    public void showErrorMsg(int id, ErrorBean error) {
        iMaintainItemAuditView.showErrorMsg(error.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id) {
        // The empty state is shown only for the first page, so rows already shown stay visible
        // when a later page comes back empty.
        if(page == 1 ){
            iMaintainItemAuditView.isEmptyView(null);
        }
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    /**
     * Refresh resets to page 1 and load-more moves to the next page, and both reuse the stored
     * filter. Release and header-move events are ignored.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            page = 1;
            getMaintainList();
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // page is incremented before the request, and onFalue rolls it back if the request
            // fails.
            page++;
            getMaintainList();
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };

    /**
     *网络请求，获取报修项目审核的数据
     */
    @Override
    public void getMaintainList() {
        // Headers are attached before the body fields. page and size are sent as strings, and
        // status is sent as given to init.
        Parameter parameter = getParameter(300039, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("status", filterStatus);
        parameter.addBodyParameter("page", page+"");
        parameter.addBodyParameter("size", size+"");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        // Replies for any other request id go only to the base class and are otherwise ignored.
        if(bean.getId() == 300039){
            String msg = (String) bean.getBean();
            // A body that StringUtil reports as empty stops here without touching the list or the
            // load-more state.
            if(StringUtil.isEmpty(msg)){
                return;
            }else {
                // The body is parsed as one object whose rows hold this page's items. A null parse
                // result also returns early.
                MaintainItemAuditBean result = new Gson().fromJson(msg,new TypeToken<MaintainItemAuditBean>(){}.getType());
                if(result == null){
                    return;
                }else {
                    // This compares the number of rows on this page with the page size. For
                    // example, 8 rows with size 10 disables load-more, and 10 rows keeps it on.
                    if(result.getRows() == null || result.getRows().size() < size){
                        xRefreshView.setPullLoadEnable(false);
                    }else {
                        xRefreshView.setPullLoadEnable(true);
                    }
                    // Page 1 replaces data_list and later pages append to it. Both paths then
                    // rebuild every row.
                    if (page == 1) {
                        updateData(result.getRows());
                    } else {
                        loadData(result.getRows());
                    }
                }
            }
        }
    }

    @Override
    public void onFalue(int id, ErrorBean error) {
        super.onFalue(id, error);
        // Only a failed request with this id on a page above 1 is rolled back, so the next pull-up
        // asks for the same page again.
        if(id == 300039 && page > 1){
            page--;
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iMaintainItemAuditView.onRequestStart(true);

    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Stops both the refresh and the load-more animation, whichever of them started the
        // request.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iMaintainItemAuditView.onRequestEnd();
    }
    /**
     * A null or empty page still clears data_list, so the rebuild shows no rows.
     */
    private void updateData(ArrayList<MaintainItemAuditItem> list) {
        data_list.clear();
        if(list != null && list.size()>0){
            data_list.addAll(list);
        }
        initMaintainItemList(data_list);
    }
    /**
     * Appends the new page after the rows already held, keeping the server's order.
     */
    private void loadData(ArrayList<MaintainItemAuditItem> list) {
        data_list.addAll(list);
        initMaintainItemList(data_list);
    }

    /**
     *
     * @param list 报修项目审核数据
     */
    private void initMaintainItemList(ArrayList<MaintainItemAuditItem> list) {
        // Every row is removed and recreated from the full list on each update. The list is given
        // to isEmptyView before the rows are built.
        content.removeAllViews();
        iMaintainItemAuditView.isEmptyView(list);
        for (int i = 0; i <list.size() ; i++) {
            final MaintainItemAuditItem bean = list.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.maintain_item_item,null);
            TextView tv_title = (TextView)view.findViewById(R.id.tv_title);
            TextView status = (TextView)view.findViewById(R.id.status);
            TextView tv_order_code = (TextView)view.findViewById(R.id.tv_order_code);
            ImageView arrow = (ImageView)view.findViewById(R.id.arrow);
            TextView tv_detail = (TextView)view.findViewById(R.id.tv_detail);

            tv_title.setText(bean.getMaintainItemName());
            tv_order_code.setText(bean.getFormNo());

            // Rows with status 0 show the arrow and the detail hint, and rows with any other
            // status hide them.
            if(bean.getStatus() == 0){
                arrow.setVisibility(View.VISIBLE);
                tv_detail.setVisibility(View.VISIBLE);
            }else {
                arrow.setVisibility(View.GONE);
                tv_detail.setVisibility(View.GONE);
            }
            // Status 0 is labelled not audited, 1 approved and 9 rejected, and only 9 uses a
            // different background. Any other code keeps the layout's default text and background.
            if(bean.getStatus() == 0){
                status.setText("未审核");
                status.setBackgroundResource(R.drawable.bg_yiban);
            }else if(bean.getStatus() == 1){
                status.setText("已同意");
                status.setBackgroundResource(R.drawable.bg_yiban);
            }else if(bean.getStatus() == 9){
                status.setText("已拒绝");
                status.setBackgroundResource(R.drawable.bt_qiangdan);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only rows with status 0 respond to a tap. They open AuditActivity with the
                    // item id as formId and the type "2".
                    if(bean.getStatus() == 0 ){
                        Intent intent = new Intent(context,AuditActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("formId",bean.getId());
                        bundle.putString("type","2");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });
            content.addView(view);
        }
    }
}
