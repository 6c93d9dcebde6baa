/*
 * Loads complaint records page by page and lists them in the given container, opening a detail
 * screen when a row is tapped. pageNo is the shared state: pull-to-refresh resets it to 1 and
 * load-more increments it, and then getRecodeList asks the view for that page's request body.
 * onCall replaces data_list for page 1 and appends to it for later pages, and initData then
 * redraws every row from data_list. onAfter stops both the refresh and the load-more animations,
 * so initXrfreshView must run before the first request finishes.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ComplainRecodeDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IComplaintRecodeView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.ComplaintRecodeBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IComplaintRecodePresenter;

import java.util.ArrayList;

public class ComplaintRecodePresenter extends BasePresenterCompl implements IComplaintRecodePresenter {
    private IComplaintRecodeView iComplaintRecodeView;
    private LinearLayout content;
    private Context context;
    public ComplaintRecodePresenter(IComplaintRecodeView iComplaintRecodeView, Context context, LinearLayout content){
        this.iComplaintRecodeView = iComplaintRecodeView;
        this.content = content;
        this.context = context;
    }

    //请求投诉建议记录列表
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    private String get_complaint_list = "/cyberway-property-customer/api/complaint/list";
    @Override
    public void showErrorMsg(int requestId, ErrorBean bean) {

    }

    @Override
    public void showEmptyView(int requestId) {
        // Only the first page reports emptiness, by passing an empty list to the view; an empty
        // later page keeps the rows already loaded.
        if (pageNo == 1) {
            iComplaintRecodeView.initNodata(new ArrayList<ComplaintRecodeBean.RowsBean>());
        }
    }

    private XRefreshView xRefreshView;
    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void getRecodeList() {
        Parameter parameter = getParameter(1005,this);
        // The view builds the whole body for the current page, and request id 1005 matches the
        // annotated get_complaint_list path.
        parameter.addBodyParameter("body",iComplaintRecodeView.getParameter(pageNo));
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    private String status;
    @Override
    public void initStatus(String status) {
        this.status = status;
    }

    @SuppressWarnings("all")
    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        //请求投诉建议列表
        if (responseBean.getId() == 1005){
            String bean = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(bean)) {
                //解析投诉建议方法
                ComplaintRecodeBean recodeBean = new Gson().fromJson(bean, new TypeToken<ComplaintRecodeBean>() {
                }.getType());
                if (recodeBean != null){
                    // Page 1 replaces the list and any later page appends. For example, 10 rows
                    // from page 1 and 5 from page 2 leave 15 rows, and all of them are redrawn.
                    if (pageNo == 1) {
                        updateData(recodeBean.getRows());
                    }else{
                        loadData(recodeBean.getRows());
                    }
                }else {
                    // A null parse result clears the list only on page 1; on later pages the rows
                    // already loaded are kept.
                    if (pageNo == 1) {
                        // 清空原有数据
                        updateData(new ArrayList<ComplaintRecodeBean.RowsBean>());
                    }
                }
            }else {
                // An empty body is handled the same way: page 1 shows an empty list, and later
                // pages change nothing.
                if (pageNo == 1) {
                    // 清空原有数据
                    updateData(new ArrayList<ComplaintRecodeBean.RowsBean>());
                }
            }
        }
    }

    /**
     * Holds every row loaded so far across pages, and it is the list initData draws from.
     */
    private ArrayList<ComplaintRecodeBean.RowsBean> data_list = new ArrayList<>();
    private void loadData(ArrayList<ComplaintRecodeBean.RowsBean> rows) {
        data_list.addAll(rows);
        initData(data_list);
    }

    private void updateData(ArrayList<ComplaintRecodeBean.RowsBean> rows) {
        data_list.clear();
        data_list.addAll(rows);
        initData(data_list);
    }

    @Override
    public void onFalue(int requestId, ErrorBean errorBean) {
        super.onFalue(requestId, errorBean);
    }

    @Override
    public void onBefore(int requestId) {
        super.onBefore(requestId);
        iComplaintRecodeView.onRequestStart();
    }

    @Override
    public void onAfter(int requestId) {
        super.onAfter(requestId);
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iComplaintRecodeView.onRequestEnd();
    }
    /**
     * The current page starts at 1 and is changed only by the refresh listener; requests and
     * responses both read it.
     */
    private int pageNo = 1;
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            pageNo = 1;
            getRecodeList();
        }

        @Override
        public void onLoadMore(boolean b) {
            // The page is incremented before the request is sent, so the response to it is handled
            // as an append.
            pageNo++;
            getRecodeList();
        }

        @Override
        public void onRelease(float v) {

        }

        @Override
        public void onHeaderMove(double v, int i) {

        }
    };

    private void initData(ArrayList<ComplaintRecodeBean.RowsBean> dataList) {
        // All rows are rebuilt on every update, not only the new ones, and the view gets the full
        // list to decide its empty state.
        content.removeAllViews();
        iComplaintRecodeView.initNodata(dataList);
        for (int i=0;i<dataList.size();i++){
            View view = LayoutInflater.from(context).inflate(R.layout.item_complain_recode,null);
            TextView complain_type = (TextView) view.findViewById(R.id.tv_type);
            TextView complain_time = (TextView) view.findViewById(R.id.tv_time);
            TextView status = (TextView) view.findViewById(R.id.status);
            TextView complain_content = (TextView) view.findViewById(R.id.tv_content);
            final ComplaintRecodeBean.RowsBean item = dataList.get(i);
            // The status label is shown only when gMOpenDay is the text "true" or "1"; any other
            // value, empty text or a null item hides it.
            if (item != null && !StringUtil.isEmpty(item.getgMOpenDay()) && (item.getgMOpenDay().equals("true") || item.getgMOpenDay().equals("1"))){
                status.setVisibility(View.VISIBLE);
            }else{
                status.setVisibility(View.GONE);
            }
            complain_type.setText("投诉类型:"+item.getFormTypeName());
            complain_time.setText(item.getComplaintTime());
            complain_content.setText(item.getContentText());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent record_detail = new Intent(context,ComplainRecodeDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The row's id is passed to the detail screen under the key "id".
                    bundle.putString("id",item.getId());
                    record_detail.putExtras(bundle);
                    context.startActivity(record_detail);
                }
            });
            content.addView(view);
        }
    }
}
