/*
 * Loads a paged list of quality-patrol tasks for one community and a count per status, and renders
 * each task as an inflated row inside the supplied LinearLayout. The XRefreshView listener drives
 * paging. A pull-to-refresh resets to page 1 and fetches both the list and the counts, while a
 * pull-up fetches the next page. Responses arrive in onCall, keyed by request id: page 1 replaces
 * data_list, later pages append to it, and the container is rebuilt from data_list each time. The
 * list URL field gets query parameters added before each list request and is set back to its bare
 * path once the response or failure arrives.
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
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IQualityPatrolView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.QualityBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.QualityNumBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IQualityPatrolPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.VersionPage;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.H5Activity;
import com.valtalia.ZhiHuiMaintain.config.AppConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QualityPatrolPresenter extends BasePresenterCompl implements IQualityPatrolPresenter {
    /**
     * Request id 500001 ties this URL to getParameter(500001, ...) and to the id checks in onCall,
     * onFalue and onBefore. The field is rewritten for each request, so its initializer is the
     * bare path that gets restored.
     */
    @Id(500001)
    @Method(AppBaseConfig.Method.POST)
    @Filter(MJFilter.class)
    @HttpRespon
    private String get_quality_task_list = "/cyberway-property-patrol/api/quality/app/task/list";
    @Id(500021)
    @Method(AppBaseConfig.Method.GET)
    @Filter(MJFilter.class)
    @HttpRespon
    private String getTaskNum = "/cyberway-property-patrol/api/quality/app/task/statusNum";
    private IQualityPatrolView iQualityPatrolView;
    /**
     * 1-based page sent as pageNum; onCall treats page 1 as a replace and any higher page as an
     * append.
     */
    private int curPage = 1;
    /**
     * Status filter sent as the status query parameter; the default "10" is the code getStatus
     * labels as in progress.
     */
    private String state = "10";
    private int pageSize = 10;
    private LinearLayout content;
    private Context context;
    private String communityId = "", communityName = "";
    /**
     * Every row loaded so far across all pages; the row views are rebuilt from this list on each
     * list response.
     */
    private List<QualityBean.RowBean> data_list = new ArrayList<>();
    private String mWorkType;
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Set by initXrfreshView; initCommunityName and onAfter use it without a null check, so
     * initXrfreshView must run before any request.
     */
    private XRefreshView xRefreshView;//刷新

    public QualityPatrolPresenter(Context context, IQualityPatrolView iQualityPatrolView, LinearLayout content, String communityId, String workType) {
        this.iQualityPatrolView = iQualityPatrolView;
        this.content = content;
        this.context = context;
        this.mWorkType = workType;
        this.communityId = communityId;
    }

    @Override
    public void init(String state, int curPage) {
        this.state = state;
        this.curPage = curPage;
        data_list.clear();
        content.removeAllViews();
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        // Both pull directions are enabled, but with auto-load off, load-more fires only on an
        // explicit pull.
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // A refresh restarts at page 1 so onCall replaces the list, and it reloads the status
            // counts alongside it.
            curPage = 1;
            getCruiseTaskList(communityId,communityName);
            getTaskNum(communityId);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // The page is incremented before the request is sent, and a failed load rolls it back
            // in onFalue.
            curPage++;
            getCruiseTaskList(communityId,communityName);
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }
    };

    @Override
    public void getCruiseTaskList(String communityId, String communityName) {
        // Adds the filters as a query string to the path field before getParameter reads it. For
        // example, state "10" ends the path with "&status=10".
        get_quality_task_list = get_quality_task_list + "?communityId=" + communityId + "&communityName=" + communityName + "&workType=" + mWorkType + "&status=" + state;
        Parameter parameter = getParameter(500001, this);
        AddRequestHeader.addHeaderParamer(parameter);
        VersionPage bean = new VersionPage();
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("pageNum", curPage);
        queryMap.put("pageSize", "10");
        // The paging map is serialised with Gson and sent as a single "body" parameter; for page 2
        // it holds pageNum 2 and pageSize "10".
        parameter.addBodyParameter("body", new Gson().toJson(queryMap));
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void initCommunityName(String communityName) {
        this.communityName = communityName;
        // Stores the name that both requests use, then starts a refresh, which runs onRefresh and
        // so loads page 1 and the counts.
        xRefreshView.startRefresh();
    }

    @Override
    public void getTaskNum(String communityName) {
        // Sends the stored communityName field set by initCommunityName; the method's argument is
        // not read.
        Parameter parameter = getParameter(500021, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("communityName", this.communityName);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void showEmptyView(int id) {
        iQualityPatrolView.isEmptyView(data_list);
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {

    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        if (responseBean.getId() == 500001) {
            // The response arrives as a JSON string; an empty one skips parsing, but the path
            // reset below still runs.
            String beanString = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(beanString)) {
                QualityBean qualityBean = new Gson().fromJson(beanString, new TypeToken<QualityBean>() {
                }.getType());
                if (qualityBean != null) {
                    // Page 1 replaces the list and any later page appends. For example, page 2
                    // returning 10 rows after a first page of 10 leaves 20 rows, and all 20 are
                    // re-rendered.
                    if (curPage == 1) {
                        updateData(qualityBean.getRows());
                    } else {
                        loadData(qualityBean.getRows());
                    }
                }
            }
            // Restores the bare path so the next getCruiseTaskList builds its query string on the
            // plain URL.
            get_quality_task_list = "/cyberway-property-patrol/api/quality/app/task/list";
        } else if (responseBean.getId() == 500021) {
            String beanString = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(beanString)) {
                QualityNumBean qualityNumBean = new Gson().fromJson(beanString, new TypeToken<QualityNumBean>() {
                }.getType());
                // The parsed counts go straight to the view and are not kept here.
                iQualityPatrolView.initNum(qualityNumBean);
            }
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        // The curPage > 1 guard keeps the page at 1 or above, so a failed refresh leaves it at 1.
        if (id == 500001 && curPage > 1) {
            curPage--;
        }
        get_quality_task_list = "/cyberway-property-patrol/api/quality/app/task/list";
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        if (id == 500001) {
            // Only list requests signal a start to the view; the count request does not.
            iQualityPatrolView.onRequestStart(true);
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Runs after every request, including the count request, so the refresh and load-more
        // indicators both stop whichever one started.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iQualityPatrolView.onRequestEnd();
    }

    private void updateData(ArrayList<QualityBean.RowBean> rows) {
        data_list.clear();
        // Null or empty rows leave data_list empty, which still reaches initCruiseTaskList, so the
        // container is cleared and the empty list goes to the view's empty-state check.
        if (rows != null && rows.size() > 0) {
            data_list.addAll(rows);
        }
        initCruiseTaskList(data_list);
    }

    private void loadData(ArrayList<QualityBean.RowBean> rows) {
        data_list.addAll(rows);
        initCruiseTaskList(data_list);
    }

    private void initCruiseTaskList(List<QualityBean.RowBean> rows) {
        // Removes every existing row view and inflates one view per entry, so the container
        // mirrors data_list in order. The work grows with the total rows loaded, not just the new
        // page.
        content.removeAllViews();
        iQualityPatrolView.isEmptyView(rows);
        for (int i = 0; i < rows.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.cruise_item, null);
            TextView tv_title = view.findViewById(R.id.tv_title);
            TextView status = view.findViewById(R.id.status);
            TextView tv_finish_time = view.findViewById(R.id.tv_finish_time);
            TextView tv_location = view.findViewById(R.id.tv_location);
            QualityBean.RowBean bean = rows.get(i);
            tv_title.setText(bean.getName());
            tv_finish_time.setText(bean.getStartDate() + " ~ " + bean.getEndDate());
            status.setText(getStatus(bean.getStatus()));
            tv_location.setText(bean.getQualityCommunityName());
            // Each listener captures its own row, so a tap opens the H5 page with that task's id,
            // customUpload=1, and the extra flags passed in the Bundle.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, H5Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", AppConfig.baseH5 + "/staffH5/#/property/pages/quality/index?taskId=" + bean.getId() + "&customUpload=1");
                    bundle.putString("isHideHead", "true");
                    bundle.putString("isToken", "2");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            content.addView(view);
        }
    }

    private String getStatus(String status) {
        // Maps the server status code to a display label: 0 not started, 10 in progress, 30
        // cancelled, 40 completed, 60 rectified. Any other code yields an empty label.
        String state = "";
        switch (status) {
            case "0":
                state = "未开始";
                break;
            case "10":
                state = "进行中";
                break;
            case "30":
                state = "已取消";
                break;
            case "40":
                state = "已完成";
                break;
            case "60":
                state = "已整改";
                break;
        }
        return state;
    }
}
