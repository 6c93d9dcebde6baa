/*
 * Loads the patrol problem list page by page and draws each row into a LinearLayout. The host
 * calls init to set the status filter and reset the list, then initXrfreshView to bind
 * pull-to-refresh. A pull, or a direct getCruiseProblemList call, appends the query to the
 * endpoint field and posts the page number in the body. Responses arrive in onCall: page 1
 * replaces the held rows, later pages append to them, and every change redraws the whole list.
 * onBefore and onAfter bracket each request with the view's loading signals and stop the refresh
 * spinners.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter;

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
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.CruiseTaskItemActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MyCruiseProblemBean;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.VersionPage;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.ICruiseProblemView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.ICruiseProblemPresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AllCruiseProblemPresenter extends BasePresenterCompl implements ICruiseProblemPresenter{

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500016)
    @Method(AppBaseConfig.Method.POST)
    private String patrol_problem="/cyberway-property-patrol/api/app/problem/list";

    private Context context;
    /**
     * 巡检问题列表
     */
    private LinearLayout content;
    private ICruiseProblemView iCruiseProblemView;
    private XRefreshView xRefreshView;
    /**
     * Rows shown so far across all loaded pages. It is cleared by init and by a page-1 response.
     */
    private List<MyCruiseProblemBean.RowBean> data_list=new ArrayList<>();
    /**
     * Page of the latest request, starting at 1. It is set by init, the refresh listener and
     * getCruiseProblemList, and onCall reads it to choose between replace and append.
     */
    private int curPage=1;
    private int pageSize=10;


    private String communityId;
    /**
     * Status filter set by init and reused for every refresh and load-more.
     */
    private String state;
    private String itemStepId;
    private String workType;

    public AllCruiseProblemPresenter(ICruiseProblemView iCruiseProblemView,Context context,LinearLayout content,String communityId,String itemStepId,String workType){
      this.content=content;
        this.context=context;
        this.iCruiseProblemView=iCruiseProblemView;
        this.communityId = communityId;
        this.itemStepId = itemStepId;
        this.workType = workType;
    }

    @Override
    public void init(String state,int curPage) {
        // Only clears the rows and views and sends no request, so a refresh or a
        // getCruiseProblemList call must follow before anything is shown.
        this.state = state;
        this.curPage = curPage;
        //先清空
        data_list.clear();
        content.removeAllViews();
    }

    @Override
    public void showErrorMsg(int id, ErrorBean bean) {
        iCruiseProblemView.showErrorMsg(bean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id) {
        // Only the first page reports empty; an empty later page leaves the rows already shown.
        if(curPage==1){
            iCruiseProblemView.isEmptyView(null);
        }
    }


    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        // Both pull directions are on and auto load is off, so the next page is fetched only when
        // the user pulls up.
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);

    }

    /**
     * The communityId argument is what goes into the query; the refresh listener passes the field
     * set in the constructor.
     */
    @Override
    public void getCruiseProblemList(int page, String communityId, String status, String type) {
        this.curPage=page;
        if(!StringUtil.isEmpty(type)){
            // workType is added only when type is non-empty. For example, communityId c1, empty
            // type, status 2 and itemStepId s give ?communityId=c1&status=2&itemStepId=s.
            patrol_problem+="?communityId="+communityId+"&workType="+type+"&status="+status+"&itemStepId="+itemStepId;
        }else {
            patrol_problem+="?communityId="+communityId+"&status="+status+"&itemStepId="+itemStepId;
        }
        Parameter parameter=getParameter(500016,this);
        AddRequestHeader.addHeaderParamer(parameter);
        VersionPage page1=new VersionPage();
        page1.setPageNum(""+page);
        // The page size is sent as the literal "10", and pageNum is the page passed in.
        page1.setPageSize("10");
        parameter.addBodyParameter("body",new Gson().toJson(page1));
        OKHttpImple.getInstance().execute(parameter);
    }
    @Override
    public <T> void onCall(ResponseBean<T> respon) {
        super.onCall(respon);
        if(respon.getId()==500016){
           // The reply is read as a JSON string. An empty one leaves the list unchanged, but the
           // path is still reset afterwards.
           String result=(String)respon.getBean();
            if(!StringUtil.isEmpty(result)){
                Type type=new TypeToken<MyCruiseProblemBean>(){}.getType();
                MyCruiseProblemBean cruiseProblemBean=new Gson().fromJson(result,type);
                if(cruiseProblemBean!=null){
                    // curPage holds the page of the latest request, so page 1 replaces the rows
                    // and any higher page appends to them.
                    if(curPage==1){
                        updateData(cruiseProblemBean.getRows());
                    }else {
                        loadData(cruiseProblemBean.getRows());
                    }
                }
            }
            //还原网络地址
            patrol_problem = "/cyberway-property-patrol/api/app/problem/list";

        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        // A failed load-more undoes the increment, so the next pull retries the same page; for
        // example, a failed page 3 leaves curPage at 2. The path is reset here too, so the next
        // query starts from the bare endpoint.
        if (id == 500016 && curPage > 1) {
            curPage--;
        }
        //还原网络地址
        patrol_problem="/cyberway-property-patrol/api/app/problem/list";
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iCruiseProblemView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Stopping both the refresh and the load-more spinners covers whichever gesture started
        // the request. xRefreshView must be bound by initXrfreshView before any request ends.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iCruiseProblemView.onRequestEnd();

    }

    /**
     * 刷新
     **/
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // A pull-down always restarts at page 1, so its response replaces the list.
            curPage=1;
            getCruiseProblemList(curPage,communityId,state,workType);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // The page is advanced before the request and is rolled back in onFalue on failure.
            curPage++;
            getCruiseProblemList(curPage,communityId,state,workType);
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }

        @Override
        public void onRelease(float direction) {

        }
    };

    private void updateData(List<MyCruiseProblemBean.RowBean> list){
        // A null or empty first page still redraws, which clears the rows and hands the view an
        // empty list.
        data_list.clear();
        if(list!=null&&list.size()>0){
            data_list.addAll(list);
        }
        initCruiseProblemList(data_list);
    }

    private void loadData(List<MyCruiseProblemBean.RowBean> list){

        // A null page appends nothing, but the existing rows are still redrawn.
        if(list!=null){
            data_list.addAll(list);
        }
        initCruiseProblemList(data_list);
    }

    /**
     * 巡检问题列表,加载数据
     */
    private void initCruiseProblemList(List<MyCruiseProblemBean.RowBean> list) {
        // Each call rebuilds every row from the full list, so the work grows with the number of
        // pages loaded.
        content.removeAllViews();
        // The view is given the whole accumulated list before any rows are added.
        iCruiseProblemView.isEmptyView(list);
        for (int k = 0; k < list.size(); k++) {
            View cruiseProblemItem = LayoutInflater.from(context).inflate(R.layout.cruise_problem_item, null);
            TextView title = (TextView) cruiseProblemItem.findViewById(R.id.tv_title);
            TextView submitTime = (TextView) cruiseProblemItem.findViewById(R.id.tv_submit_time);
            TextView status = (TextView) cruiseProblemItem.findViewById(R.id.status);
            TextView location = (TextView) cruiseProblemItem.findViewById(R.id.tv_location);
            // Held in a final local so each row's click listener opens its own problem.
            final MyCruiseProblemBean.RowBean rowBean = list.get(k);
            title.setText(rowBean.getTaskStepName());
            submitTime.setText(rowBean.getSubmitTime());
            location.setText(rowBean.getPlaceName());
            status.setText(rowBean.getTypeName());
            cruiseProblemItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent();
                    intent.setClass(context, CruiseTaskItemActivity.class);
                    // The keys prblemId, status and cruiseStatus are passed as they stand. status
                    // goes as a string, and cruiseStatus is always "10" from this list.
                    bundle.putString("prblemId",rowBean.getId());
                    bundle.putString("status",String.valueOf(rowBean.getStatus()));
                    bundle.putString("cruiseStatus","10");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            content.addView(cruiseProblemItem);
        }
    }
}
