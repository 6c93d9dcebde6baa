/*
 * Loads a paged list of work orders, filtered by status, from a POST endpoint and draws each order
 * as an inflated row inside a LinearLayout that sits in a pull-to-refresh view. initXrfreshView
 * must run first, because it stores the context, container and inflater that the callbacks and row
 * building use later; initOrderState sets the status sent with each request. Pull-down resets
 * currentPage to 1 and pull-up advances it, then getWorkingList sends the request. onCall reads
 * currentPage to decide whether the parsed rows replace the held list or are appended to it.
 * onBefore, onAfter and onFalue drive the view's loading state and stop the refresh animations.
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
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.MyWordOrderDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.WorkerFormBean;
import com.valtalia.ZhiHuiMaintain.classes.module.panlife.ui.CustomerFooter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.fragment.iView.IWorkCheckListFragementView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IWorkCheckListFragementPresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class WorkCheckListFragementPresenter extends BasePresenterCompl implements IWorkCheckListFragementPresenter {

    /**
     * 派单列表
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000009)
    @Method(AppBaseConfig.Method.POST)
    private String WORKER_FORMLIST_URL = "/cyberway-property-maintain/api/maintainApp/wuGuanWorkerFormList";

    XRefreshView xRefreshView;
    LinearLayout content;
    Context context;
    LayoutInflater inflater;
    IWorkCheckListFragementView mIWorkCheckListFragementView;
    /**
     * Holds every row currently drawn; page 1 replaces this list and later pages append to it, and
     * the whole list is redrawn each time.
     */
    ArrayList<WorkerFormBean> mWorkerFormBean = new ArrayList<>();

    public WorkCheckListFragementPresenter(IWorkCheckListFragementView mIWorkCheckListFragementView) {
        this.mIWorkCheckListFragementView = mIWorkCheckListFragementView;
    }
    //默认显示第一页
    private int currentPage = 1;
    //每页显示 十条
    private int size = 10;
    //订单状态
    public String status = "";
    @Override
    public void initXrfreshView(Context context, XRefreshView xRefreshView, LinearLayout content) {
        this.context = context;
        this.xRefreshView = xRefreshView;
        this.content = content;
        inflater = LayoutInflater.from(context);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPinnedContent(true);
        // Auto load is off, so the next page is requested only when the user pulls up and
        // onLoadMore fires.
        xRefreshView.setAutoLoadMore(false);
        //底部空布局
        CustomerFooter  footer = new CustomerFooter(context);
        footer.show(false);
        footer.setVisibility(View.GONE);
        xRefreshView.setCustomFooterView(footer);

        xRefreshView.setXRefreshViewListener(xRefreshViewListener );
    }
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onRefresh() {
            // Setting page 1 before the request makes onCall replace the held list instead of
            // appending to it.
            currentPage = 1;
            getWorkingList(currentPage,size);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
             // The page number is advanced before the request and onFalue rolls it back on
             // failure, so a failed load-more asks for that page again on the next attempt.
             currentPage++;
             getWorkingList(currentPage,size);
        }
    };


    @Override
    public void getWorkingList(int page,int size) {
        // Headers are added first, then page, size and status go into the body as strings; for
        // example page 2 with size 10 sends "2" and "10".
        Parameter parameter  = getParameter(2000009,this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("page",page+"");
        parameter.addBodyParameter("size",size+"");
        parameter.addBodyParameter("status",status);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Only the list request shows the view's loading state; other ids pass through to the base
        // class only.
        if(id == 2000009){
            mIWorkCheckListFragementView.onRequestStart(true);
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Both animations are stopped whatever the id, so neither a refresh nor a load-more
        // spinner is left running after a request finishes.
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        mIWorkCheckListFragementView.onRequestEnd(context);
    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
        // The currentPage > 1 guard keeps the page at 1 or more; a failed pull-down refresh leaves
        // it at 1.
        if (id == 2000009 && currentPage > 1) {
            currentPage--;
        }
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        if(bean.getId() == 2000009){
            // The body is expected as a JSON array string, which Gson turns into WorkerFormBean
            // objects; an empty string skips all handling.
            String bean1 = (String) bean.getBean();
            if(!StringUtil.isEmpty(bean1)){
                Type type = new TypeToken<ArrayList<WorkerFormBean>>(){}.getType();
                // This local list shadows the field; the field changes only through updateDataSet
                // or addAll.
                ArrayList<WorkerFormBean> mWorkerFormBean = (ArrayList<WorkerFormBean>) new Gson().fromJson(bean1,type);
                // For example, after two pull-ups currentPage is 3 and its rows are appended to
                // the 20 already held. An empty or null page goes to removeAllViews and leaves the
                // held list as it was.
                if(mWorkerFormBean!=null && mWorkerFormBean.size()>0){
                    if(currentPage == 1){
                        updateDataSet(mWorkerFormBean);
                    }else{
                        addAll(mWorkerFormBean);
                    }
                }else{
                    removeAllViews();
                }
            }
        }
    }

    @Override
    public void showErrorMsg(int id, ErrorBean bean) {
        mIWorkCheckListFragementView.showMessage(bean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void initOrderState(String status) {
       this.status = status;
    }

    public void updateDataSet(ArrayList<WorkerFormBean> mWorkerFormBean) {
        // Keeps a reference to the parsed list itself, so later addAll calls append into that same
        // object.
        this.mWorkerFormBean = mWorkerFormBean;
        createProListView(content,this.mWorkerFormBean);
    }
    public void addAll(ArrayList<WorkerFormBean> mWorkerFormBeans){
      mWorkerFormBean.addAll(mWorkerFormBeans);
        createProListView(content,mWorkerFormBean);
    }
    /**
     * Clears the container and inflates one row per bean on every call, so each page load redraws
     * all rows, not only the new ones. Both callers pass the content field as linearLayout.
     */
    private void createProListView(LinearLayout linearLayout, ArrayList<WorkerFormBean> mWorkerFormBeans) {
         content.setVisibility(View.VISIBLE);
         linearLayout.removeAllViews();
        for (int i = 0; i < mWorkerFormBeans.size(); i++) {
            // Inflated with a null root, so the row is attached only by the addView call at the
            // end of the loop.
            View view = inflater.inflate(R.layout.activity_work_order_item, null);
            ImageView icon = (ImageView) view.findViewById(R.id.image);
            TextView title = (TextView) view.findViewById(R.id.tittle);
            TextView timeTv = (TextView) view.findViewById(R.id.time);
            TextView statusTv = (TextView) view.findViewById(R.id.status);
            TextView problemTv = (TextView) view.findViewById(R.id.problem);
            TextView zy_tv = (TextView) view.findViewById(R.id.zy_tv);
            View line = view.findViewById(R.id.split_view);
            // This local TextView shadows the content field inside the loop; the container is
            // reached through linearLayout.
            TextView content = (TextView) view.findViewById(R.id.content);
            TextView address = (TextView) view.findViewById(R.id.address);
            WorkerFormBean workerFormBean = mWorkerFormBeans.get(i);
            title.setText(workerFormBean.getFormType());                //工单类型
            timeTv.setText(workerFormBean.getReportTime());          //报修时间
            statusTv.setText(workerFormBean.getEmergencyLevel());   //紧急程度
            problemTv.setText(workerFormBean.getMaintainItem());        //问题类型
            content.setText(workerFormBean.getContentText());      //详细描述
            address.setText(workerFormBean.getAddress());          //地址
            // The zy_tv label shows only when isAddWorker is true and is removed from the layout
            // otherwise.
            if(workerFormBean.isAddWorker()){
                zy_tv.setVisibility(View.VISIBLE);
            }else{
                zy_tv.setVisibility(View.GONE);
            }
            // The listener captures this row's bean and opens the detail screen with its id and
            // type 3.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     Intent intent = new Intent(context, MyWordOrderDetailActivity.class);
                     Bundle bundle = new Bundle();
                     bundle.putString("id",workerFormBean.getId());
                     bundle.putInt("type", 3);
                     intent.putExtras(bundle);
                     context.startActivity(intent);
                }
            });
            // The separator is hidden on the last row only; with 3 rows, rows 0 and 1 show it and
            // row 2 hides it.
            if (i == mWorkerFormBeans.size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            linearLayout.addView(view);
        }
    }

    public void removeAllViews(){
    }
}
