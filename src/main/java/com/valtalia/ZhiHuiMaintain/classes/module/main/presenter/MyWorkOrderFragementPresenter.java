/*
 * Loads a paged list of work orders for the status set through initOrderState, and draws each
 * order as an inflated row inside a LinearLayout held by an XRefreshView. Pulling down resets
 * currentPage to 1 and pulling up increments it; both go through getWorkingList, which posts
 * request id 2000009. The base class then calls onBefore, onCall or onFalue, and onAfter. onCall
 * replaces the list on page 1 and appends on later pages, then rebuilds every row. initXrfreshView
 * must run before the first request, because onAfter and the row builder use the context, refresh
 * view, inflater and container it stores.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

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
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.MyWordOrderDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IMyWorkFragementOrderView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.WorkerFormBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IMyWorkFragementOrderPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.panlife.ui.CustomerFooter;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MyWorkOrderFragementPresenter extends BasePresenterCompl implements IMyWorkFragementOrderPresenter {
    /**
     * View callbacks for request start, request end and messages; set once in the constructor.
     */
    IMyWorkFragementOrderView iMyWordFragementOrderView;
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000009)
    @Method(AppBaseConfig.Method.POST)
    private String WORKER_FORMLIST_URL = "/cyberway-property-maintain/api/maintainApp/wuGuanWorkerFormList";
    /**
     * One-based page counter shared by the refresh listener, onCall and onFalue; a value of 1
     * makes onCall replace the list instead of appending to it.
     */
    private int currentPage = 1;
    private int size = 10;
    /**
     * Sent as the status body field; it stays the empty string until initOrderState sets it.
     */
    public String status = "";
    LayoutInflater inflater;
    Context context;
    LinearLayout content;
    XRefreshView xRefreshView;
    /**
     * All orders fetched since the last page-1 response; every rebuild draws this whole list.
     */
    ArrayList<WorkerFormBean> mWorkerFormBean = new ArrayList<>();

    public MyWorkOrderFragementPresenter(IMyWorkFragementOrderView iMyWordOrderView) {
        this.iMyWordFragementOrderView = iMyWordOrderView;
    }

    @Override
    public void initXrfreshView(Context context, XRefreshView xRefreshView, final LinearLayout lin) {
        this.context = context;
        this.xRefreshView = xRefreshView;
        this.content = lin;
        inflater = LayoutInflater.from(context);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPinnedContent(true);
        xRefreshView.setAutoLoadMore(false);
        CustomerFooter customerFooter = new CustomerFooter(context);
        customerFooter.show(false);
        customerFooter.setVisibility(View.GONE);
        xRefreshView.setCustomFooterView(customerFooter);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void getWorkingList(int page, int size) {
        Parameter p = getParameter(2000009, this);
        AddRequestHeader.addHeaderParamer(p);
        // Values are joined into strings, so a null status would be sent as the text null.
        p.addBodyParameter("page", "" + page);
        p.addBodyParameter("size", "" + size);
        p.addBodyParameter("status", "" + status);
        OKHttpImple.getInstance().execute(p);
    }

    @Override
    public void onBefore(int requestId) {
        super.onBefore(requestId);
        // Only the list request reports a start to the view, while onAfter reports an end for
        // every id.
        if (requestId == 2000009) {
            iMyWordFragementOrderView.onRequestStart(true);
        }

    }

    @Override
    public void onAfter(int requestId) {
        super.onAfter(requestId);
        // Both stop calls run whichever gesture started the request, so the indicator clears after
        // either a refresh or a load-more.
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        iMyWordFragementOrderView.onRequestEnd(context);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        if (responseBean.getId() == 2000009) {
            // The cast assumes the framework hands over the response body as a String.
            String responseText = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(responseText)) {
                // The anonymous TypeToken subclass keeps the element type that erasure would drop,
                // so Gson builds WorkerFormBean objects rather than maps.
                Type type = new com.google.gson.reflect.TypeToken<ArrayList<WorkerFormBean>>(){}.getType();
                ArrayList<WorkerFormBean> list = new Gson().fromJson(responseText,type);
                if (list != null && list.size() > 0) {
                    // The listener has already set currentPage before the request, so page 1 means
                    // a pull-down refresh. Example: after two load-mores currentPage is 3, and ten
                    // new orders are appended to give 30 rows.
                    if(currentPage == 1){
                        updateDataSet(list);
                    }else{
                        addAll(list);
                    }
                } else {
                    removeAllViews();
                }
            }
        }
    }

    public void updateDataSet(ArrayList<WorkerFormBean> list){
        // The parsed list becomes the backing list itself, so later addAll calls append to it.
        mWorkerFormBean = list;
        createProListView(content, mWorkerFormBean);
    }
    public void addAll(ArrayList<WorkerFormBean> list){
        this.mWorkerFormBean.addAll(list);
        createProListView(content, mWorkerFormBean);
    }
    public void removeAllViews(){
    }

    /**
     * Clears the container and inflates one row per order from the full list, so the work grows
     * with every page loaded. Inside the loop a local TextView named content shadows the field;
     * the field is used only on the first line.
     */
    private void createProListView(LinearLayout lin, ArrayList<WorkerFormBean> workerFormBean) {
        content.setVisibility(View.VISIBLE);
        lin.removeAllViews();
        for (int i = 0; i < workerFormBean.size(); i++) {
            // With a null parent, the inflater does not apply the layout_ attributes on the item's
            // root.
            View v = inflater.inflate(R.layout.activity_work_order_item, null);
            ImageView image = (ImageView) v.findViewById(R.id.image);
            TextView tittle = (TextView) v.findViewById(R.id.tittle);
            TextView time = (TextView) v.findViewById(R.id.time);
            TextView status = (TextView) v.findViewById(R.id.status);
            TextView pro_type = (TextView) v.findViewById(R.id.problem);
            TextView zy_tv = (TextView) v.findViewById(R.id.zy_tv);
            View split_view = v.findViewById(R.id.split_view);
            TextView content = (TextView) v.findViewById(R.id.content);
            TextView address = (TextView) v.findViewById(R.id.address);
            final WorkerFormBean workerFormBean1 = workerFormBean.get(i);
            // formType "0" and "1" choose one of two fixed titles; any other value leaves the
            // layout's own text.
            if ("0".equals(workerFormBean1.getFormType())) {
                tittle.setText("入户维修");
            } else if ("1".equals(workerFormBean1.getFormType())) {
                tittle.setText("公区维修");
            }
            time.setText(workerFormBean1.getReportTime());
            status.setText(workerFormBean1.getEmergencyLevel());
            // When gMOpenDay is "true" or "1", it wins over the emergency level and replaces both
            // the label text and its background. Otherwise two pairs of level strings pick one of
            // two backgrounds, and any other level hides the label.
            if(!StringUtil.isEmpty(workerFormBean1.getgMOpenDay()) && (workerFormBean1.getgMOpenDay().equals("true") || workerFormBean1.getgMOpenDay().equals("1"))){
                status.setBackgroundResource(R.drawable.bg_yiban);
                status.setText("专项事宜");
            }else if ("普通".equals(workerFormBean1.getEmergencyLevel()) || "非紧急".equals(workerFormBean1.getEmergencyLevel())) {
                status.setBackgroundResource(R.drawable.bg_yiban);
            }else if("紧急".equals(workerFormBean1.getEmergencyLevel()) || "特急".equals(workerFormBean1.getEmergencyLevel())){
                status.setBackgroundResource(R.drawable.repaid_yellow);
            }else{
                status.setVisibility(View.GONE);
            }
            pro_type.setText(workerFormBean1.getMaintainItem());
            content.setText(workerFormBean1.getContentText());
            address.setText(workerFormBean1.getAddress());
            if(workerFormBean1.isAddWorker()){//是否有追加人员
                zy_tv.setVisibility(View.VISIBLE);
            }else{
                zy_tv.setVisibility(View.GONE);
            }
            // workerFormBean1 is final, so each row's listener opens the detail screen with that
            // row's own id and the constant 3 as type.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(context, MyWordOrderDetailActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("id", workerFormBean1.getId());
                    mBundle.putInt("type", 3);
                    mIntent.putExtras(mBundle);
                    context.startActivity(mIntent);
                }
            });
            // The divider is hidden only on the last row, so a list with one order shows no
            // divider.
            if (i == workerFormBean.size() - 1) {
                split_view.setVisibility(View.GONE);
            }else{
                split_view.setVisibility(View.VISIBLE);
            }
            lin.addView(v);
        }
    }

    @Override
    public void showEmptyView(int requestId) {

    }

    @Override
    public void onFalue(int requestId, ErrorBean error) {
        super.onFalue(requestId, error);
        // A failed load-more undoes the increment made in onLoadMore, so the next pull retries the
        // same page. For example, page 3 fails, the counter goes back to 2, and the next pull asks
        // for 3 again. Page 1 is never lowered.
        if (requestId == 2000009 && currentPage > 1) {
            currentPage--;
        }
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }

    @Override
    public void showErrorMsg(int requestId, ErrorBean error) {
        iMyWordFragementOrderView.showMessage(error.getErrorMessage());
    }

    @Override
    public void initOrderState(String status) {
        // Takes effect on the next request; the rows already shown are not reloaded here.
        this.status = status;
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Resetting to 1 makes onCall replace the list instead of appending to it.
            currentPage = 1;
            getWorkingList(currentPage, size);
        }

        @Override
        public void onLoadMore(boolean isSlience) {
            // The page counter is advanced before the request and is rolled back on failure but not
            // on an empty page, so after an empty page the next pull asks for the page after that.
            currentPage++;
            getWorkingList(currentPage, size);
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }

        @Override
        public void onRelease(float direction) {

        }
    };
}
