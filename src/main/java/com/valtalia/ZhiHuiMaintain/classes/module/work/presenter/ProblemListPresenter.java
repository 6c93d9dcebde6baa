/*
 * Shows a paged list of problems for one task step. getProblemList posts the page number, page
 * size and optional stepId. onCall reads the reply with Gson, then either replaces the cached
 * data_list (page 1) or appends to it. Every time, initProblemList rebuilds the whole row list
 * from the cache. The refresh listener drives paging by resetting or raising curPage, onFalue
 * rolls back a failed page, and each row opens a detail screen.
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
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.CruiseProblemDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IProblemListView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.ProblemBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IProblemListPresenter;

import java.util.ArrayList;

/**
 * 问题列表
 */
public class ProblemListPresenter extends BasePresenterCompl implements IProblemListPresenter {

    /**
     * The id 500020 pairs this path with the request built in getProblemList and the reply handled
     * in onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500020)
    @Method(AppBaseConfig.Method.POST)
    private String getProblemkList = "/patrol/appInterface/sameThingProblemList";

    private LinearLayout content;
    private Context context;
    private IProblemListView iProblemListView;
    private XRefreshView xRefreshView;
    /**
     * Starts at 1. Refresh resets it to 1, load-more raises it, and a failed later page lowers it
     * again.
     */
    private int curPage = 1;
    private int pageSize = 10;
    private String stepId;

    /**
     * Holds every problem loaded so far across pages, and each rebuild renders the whole cache,
     * not just the newest page.
     */
    private ArrayList<ProblemBean.Problem> data_list = new ArrayList<ProblemBean.Problem>();

    public ProblemListPresenter(Context context, IProblemListView iProblemListView, LinearLayout content){
        this.content = content;
        this.context = context;
        this.iProblemListView = iProblemListView;
    }

    @Override
    public void showEmptyView(int id) {
        // The empty view is shown only on the first page, with null as its argument, so running
        // out of data while paging keeps the rows already shown.
        if(curPage == 1){
            iProblemListView.isEmptyView(null);
        }
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        // Both pull-to-refresh and load-more are on, but auto load-more is off, so new pages come
        // only from the user's pull.
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    /**
     * 获取问题列表
     * @param stepId //任务项id
     */
    @Override
    public void getProblemList(String stepId) {
        // Stored so the refresh listener can repeat the same query without being passed the id
        // again.
        this.stepId = stepId;
        Parameter parameter = getParameter(500020,this);
        AddRequestHeader.addHeaderParamer(parameter);
        // An empty stepId is left out of the body, not sent as an empty field.
        if(!StringUtil.isEmpty(stepId)){
            parameter.addBodyParameter("stepId",stepId);
        }
        // The page values go out as strings. With the default of 10 per page, page 3 asks for
        // items 21 to 30.
        parameter.addBodyParameter("curPage",curPage+"");
        parameter.addBodyParameter("pageSize",pageSize+"");
        OKHttpImple.getInstance().execute(parameter);
    }


    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        if(responseBean.getId() == 500020){
            //问题列表
            String jsonStr = (String)responseBean.getBean();
            if(!StringUtil.isEmpty(jsonStr)){
                Gson gson = new Gson();
                ProblemBean problemBean = gson.fromJson(jsonStr, new TypeToken<ProblemBean>() {}.getType());
                if(problemBean != null){
                    // The branch is chosen from curPage, which is read after the reply arrives,
                    // not saved with the request.
                    if(curPage == 1){
                        //下拉刷新
                        updateData(problemBean.getProblems());
                    }else {
                        loadData(problemBean.getProblems());
                    }
                }
            }

        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        // Page 1 is never lowered, so a failed refresh keeps curPage at 1.
        if(id == 500020 && curPage > 1){
            curPage--;
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Unlike the appointment screen, the loading state is shown for every request id.
        iProblemListView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Both refresh and load-more indicators are stopped, and this relies on initXrfreshView
        // having run.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iProblemListView.onRequestEnd();
    }

    private void updateData(ArrayList<ProblemBean.Problem> problems){
        // A null or empty first page still clears the cache and renders an empty list.
        data_list.clear();
        if(problems != null && problems.size()>0){
            data_list.addAll(problems);
        }
        initProblemList(data_list);
    }

    private void loadData(ArrayList<ProblemBean.Problem> problems){
        if(problems != null){
            // New pages are appended, so after a refresh of 10 and a load-more of 4 the cache
            // holds 14 problems and all 14 rows are re-inflated.
            data_list.addAll(problems);
        }
        initProblemList(data_list);
    }

    private void initProblemList(ArrayList<ProblemBean.Problem> problems){
        content.removeAllViews();
        // The view receives the full list before the rows are built, so it can decide between its
        // empty state and the list.
        iProblemListView.isEmptyView(problems);
        for (int i = 0; i < problems.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.cruise_problem_item, null);
            TextView titleTv = view.findViewById(R.id.tv_title);
            TextView submitTimeTv = view.findViewById(R.id.tv_submit_time);
            TextView status = view.findViewById(R.id.status);//状态
            TextView locationTv = view.findViewById(R.id.tv_location);
            ProblemBean.Problem problem = problems.get(i);
            titleTv.setText(problem.getTaskStepName());
            submitTimeTv.setText(problem.getSubmitTime());
            // The community and place names are joined with no separator.
            locationTv.setText(problem.getCommunityName()+problem.getPlaceName());
            status.setText(problem.getType());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The detail screen receives the problem id as a string and its status as an
                    // int in the extras bundle.
                    Intent intent = new Intent(context, CruiseProblemDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id",problem.getProblemId());
                    bundle.putInt("status",problem.getStatus());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            content.addView(view);
        }

    }


    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            curPage = 1;
            getProblemList(stepId);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // curPage is raised before the request, and a failed page is undone in onFalue, so the
            // next load-more asks for that page again.
            curPage++;
            getProblemList(stepId);
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };
}
