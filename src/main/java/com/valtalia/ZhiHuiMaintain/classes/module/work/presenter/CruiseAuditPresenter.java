/*
 * Loads the paged list of spot-check patrol tasks for one community and shows each task as an
 * inflated row inside a LinearLayout. Pull-to-refresh resets curPage to 1 and pull-up increments
 * it; both call getCruiseTaskList, which appends the query to the annotated URL field and posts
 * the page number in a JSON body. Replies arrive through onCall under request id 500001: page 1
 * replaces data_list, later pages append to it, and either way every row is rebuilt. init should
 * run before a fresh load to set inspectResult and clear the list, and initXrfreshView must run
 * before any reply, since onAfter stops that view.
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
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.CruiseTaskActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CruiseCheckTaskListBean;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.VersionPage;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.ICruiseAuditView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.ICruiseAuditPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CruiseAuditPresenter extends BasePresenterCompl implements ICruiseAuditPresenter {

    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.POST)
    @Id(500001)
    @HttpRespon
    private String getCruiseAuditList = "/cyberway-property-patrol/api/app/task/spot/list";

    private ICruiseAuditView iCruiseAuditView;

    private XRefreshView xRefreshView;

    private LinearLayout content;

    private Context context;

    private String communityId = "";

    private String mWorkType;

    /**
     * Set by init from its mState argument and sent as the inspectResult query value; before init
     * runs, Java string concatenation puts the text null into the URL.
     */
    private String inspectResult;

    /**
     * One-based page number sent as pageNum; a reply while it is 1 replaces the list, and any
     * other value appends.
     */
    private int curPage = 1;
    private int pageSize = 10;

    /**
     * Accumulates rows across pages and is the list handed to the view for its empty check.
     */
    private List<CruiseCheckTaskListBean.RowBean> data_list = new ArrayList<>();

    private String mState;

    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            curPage = 1;
            getCruiseTaskList(communityId, mWorkType);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // With page 2 shown, a pull-up sends pageNum 3.
            curPage = curPage + 1;
            getCruiseTaskList(communityId, mWorkType);
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }

        @Override
        public void onRelease(float direction) {
        }
    };

    @Override
    public void showEmptyView(int status) {
        // The status argument is not used; the view judges emptiness from data_list alone.
        iCruiseAuditView.isEmptyView(data_list);
    }

    public CruiseAuditPresenter(ICruiseAuditView iCruiseAuditView, Context context, LinearLayout content, String communityId, String workType) {
        this.iCruiseAuditView = iCruiseAuditView;
        this.content = content;
        this.context = context;
        this.communityId = communityId;
        this.mWorkType = workType;
    }


    @Override
    public void init(String mState, int curPage) {
        this.inspectResult = mState;
        this.curPage = curPage;
        data_list.clear();
        content.removeAllViews();
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void getCruiseTaskList(String communityId, String workType) {
        // The query is appended to the annotated URL field; it is reset once the request finishes
        getCruiseAuditList += "?communityId="+communityId
                +"&inspectResult="+inspectResult+"&workType="+ workType;
        // The parameter is built after the append, so the request carries the query string.
        Parameter parameter = getParameter(500001, this);
        AddRequestHeader.addHeaderParamer(parameter);
        VersionPage versionPage = new VersionPage();
        versionPage.setPageNum(curPage+"");
        // Page size goes in the JSON body as a fixed 10, next to the page number.
        versionPage.setPageSize("10");

        parameter.addBodyParameter("body", new Gson().toJson(versionPage));
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        if (responseBean.getId() == 500001) {
            // The reply is cast to String and parsed with Gson; an empty string skips parsing and
            // leaves the list and rows unchanged.
            String result = (String) (responseBean.getBean());
            if (!StringUtil.isEmpty(result)) {
                CruiseCheckTaskListBean bean = new Gson().fromJson(result, new TypeToken<CruiseCheckTaskListBean>(){}.getType());
                if (bean != null) {
                    // Page 1 replaces the rows, so a refresh shows only the new data, while later
                    // pages append.
                    if (curPage == 1) {
                        updateData(bean.getRows());
                    }else {
                        loadData(bean.getRows());
                    }
                }
            }
            // Restoring the bare path keeps the next call from appending a second query string
            // onto the first.
            getCruiseAuditList = "/cyberway-property-patrol/api/app/task/spot/list";
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        // The path is restored on failure too, for any id, so the next request starts from the
        // bare path.
        getCruiseAuditList = "/cyberway-property-patrol/api/app/task/spot/list";
        // A failed load-more steps the page back, so the next load-more asks for the same page.
        if (id == 500001 && curPage > 1) {
            curPage = curPage - 1;
        }
    }

    @Override
    public void showErrorMsg(int errorCode, ErrorBean errorBean) {

    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Only the list request signals the view at start, while onAfter stops both refresh
        // animations and ends the request for every id.
        if (id == 500001) {
            iCruiseAuditView.onRequestStart(true);
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iCruiseAuditView.onRequestEnd();
    }

    private void updateData(List<CruiseCheckTaskListBean.RowBean> data) {
        // A null or empty page leaves data_list empty, and the view's empty check then sees that.
        data_list.clear();
        if (data != null && data.size() > 0) {
            data_list.addAll(data);
        }
        initCruiseTaskList(data_list);
    }

    private void loadData(List<CruiseCheckTaskListBean.RowBean> data) {
        // A null page adds nothing but still rebuilds every row.
        if (data != null) {
            data_list.addAll(data);
        }
        initCruiseTaskList(data_list);
    }

    private void initCruiseTaskList(List<CruiseCheckTaskListBean.RowBean> data) {
        // All rows are removed and re-inflated from the full list on each page, so the work grows
        // with the number of rows loaded.
        content.removeAllViews();
        iCruiseAuditView.isEmptyView(data);
        for (int i = 0; i < data.size(); i++) {

            // Inflated with no parent; the row joins content at the end of this loop pass.
            View view = LayoutInflater.from(context).inflate(R.layout.cruise_item,null);
            TextView tv_title = view.findViewById(R.id.tv_title);
            TextView status = view.findViewById(R.id.status);
            TextView tv_finish_time = view.findViewById(R.id.tv_finish_time);
            TextView tv_location = view.findViewById(R.id.tv_location);
            // Declared final so the click listener can capture this row's bean.
            final CruiseCheckTaskListBean.RowBean bean = data.get(i);
            tv_title.setText(bean.getName());
            tv_finish_time.setText(bean.getStartDate()+"~"+bean.getEndDate());
            status.setText(getTaskStatus(bean.getTaskType()));
            tv_location.setText(bean.getCommunityName());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap opens CruiseTaskActivity with the row's task id and fixed extras:
                    // state 10, type check and backlog true.
                    Intent intent = new Intent(context, CruiseTaskActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id",bean.getId());
                    bundle.putString("state","10");
                    bundle.putString("type","check");
                    bundle.putBoolean("backlog",true);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            content.addView(view);

        }

    }

    private String getTaskStatus(String status) {
        String mStatus = "";
        // Codes 1 to 3 map to fixed labels and any other code gives an empty label; switching on a
        // String requires a non-null taskType.
        switch (status) {
            case "1":
                mStatus = "计划";
                break;
            case "2":
                mStatus = "临时";
                break;
            case "3":
                mStatus = "整改";
                break;
        }
        return mStatus;
    }

}
