/*
 * Shows a paged list of patrol records in a LinearLayout and loads the patrol point list for a
 * community. The type given to the constructor picks the endpoint: exactly "audit" uses the audit
 * step list (id 1005), and anything else uses the completed-task list (id 500001). Results are
 * told apart in onCall by request id. curPage decides whether a reply replaces data_list or is
 * added to it, and content is rebuilt from data_list each time. Pull-to-refresh and load-more
 * repeat the last stored filters. The completed-task path has a query added per request and is
 * reset when a response or a failure comes back.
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
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.CruiseTaskItemDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CruiseRecode;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.VersionPage;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.ICruiseRecodeView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.ItemBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.ICruiseRecodePresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CruiseRecodePresenter extends BasePresenterCompl implements ICruiseRecodePresenter {

    private ICruiseRecodeView iCruiseRecodeView;
    private LinearLayout content;
    private Context context;
    /**
     * Read only by the refresh listener; direct calls to the list methods pass their own
     * community.
     */
    private String communityId = "";
    private XRefreshView xRefreshView;
    /**
     * The ids 500001, 1005 and 500012 on these three paths are the same ids passed to getParameter
     * and matched in onCall, onFalue and onBefore. getCruiseTaskList is not final because
     * getCruiseRecodeList adds a query to it.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500001)
    @Method(value = AppBaseConfig.Method.POST)
    private String getCruiseTaskList = "/cyberway-property-patrol/api/app/taskStep/completedList";
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(value = AppBaseConfig.Method.POST)
    private String listAuditStep = "/patrol/appInterface/listAuditStep";
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500012)
    @Method(value = AppBaseConfig.Method.POST)
    private String get_Patrol_itemList = "/cyberway-property-patrol/api/app/item/list";
    /**
     * Holds the page of the request in flight, and onCall reads it to choose between replacing (1)
     * and adding (any other value), so it must be set before a request is sent.
     */
    private int curPage = 1;
    private int pageSize = 10;
    private String searchStart = "";
    private String searchEnd = "";
    private String itemId = "";
    private String type = "";
    /**
     * Every row on screen comes from this list, which grows page by page and is cleared only when
     * page 1 is reloaded or shown as empty.
     */
    private List<CruiseRecode.Rows> data_list = new ArrayList<>();

    public CruiseRecodePresenter(Context mContext, ICruiseRecodeView iCruiseRecodeView,
                                 LinearLayout linearLayout, String communityId, String type) {
        this.iCruiseRecodeView = iCruiseRecodeView;
        this.content = linearLayout;
        this.context = mContext;
        this.communityId = communityId;
        this.type = type;
    }

    @Override
    public void initXrfreshView(XRefreshView mXrf) {
        xRefreshView = mXrf;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void getPatrolItemList(String community) {
        // The reply comes back to onCall under id 500012 and reaches the view only when it parses
        // to a non-empty list.
        Parameter parameter = getParameter(500012, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("communityId", community);
        parameter.addBodyParameter("workType", "1");

        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getCruiseRecodeList(String community, String startTime, String endTime, String pointId, int pageNo) {

        // the query is appended to the request path; it is reset once the response arrives
        if(!StringUtil.isEmpty(startTime)) {

            // Every filter travels in the URL here while paging travels in the JSON "body"; the
            // path is reset when any response or a failure arrives, so two calls without a reset
            // in between would chain two query strings.
            getCruiseTaskList
                    = getCruiseTaskList+"?communityId="+community+"&itemId="+pointId+"&workType=1&searchStart="+startTime+"&searchEnd="+endTime;
        }else {
            // With no startTime, endTime is left out as well, even if it was given.
            getCruiseTaskList
                    = getCruiseTaskList+"?communityId="+community+"&itemId="+pointId+"&workType=1";
        }

        // Stored so the refresh and load-more listeners can repeat the same query with a different
        // page.
        this.searchStart = startTime;
        this.searchEnd = endTime;
        this.curPage = pageNo;
        this.itemId = pointId;
        Parameter parameter = getParameter(500001, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // The page size goes out as the fixed text "10", not from pageSize; e.g. pageNo 2 sends a
        // VersionPage with number "2" and size "10", turned into JSON as the "body" parameter.
        VersionPage versionPage = new VersionPage();
        versionPage.setPageNum(""+pageNo);
        versionPage.setPageSize("10");
        Gson gson = new Gson();
        parameter.addBodyParameter("body", gson.toJson(versionPage));

        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getAuditRecodeList(String community, String startTime, String endTime, String pointId, int pageNo) {

        this.searchStart = startTime;
        this.searchEnd = endTime;
        this.curPage = pageNo;
        this.itemId = pointId;
        // Filters go in as body parameters and the path stays as declared. community, start and
        // end are left out when empty, while itemId and paging are always sent, so an empty point
        // id still goes out.
        Parameter parameter = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        if (!StringUtil.isEmpty(community))
            parameter.addBodyParameter("communityId", community);
        if (!StringUtil.isEmpty(startTime))
            parameter.addBodyParameter("searchStart", startTime);
        if (!StringUtil.isEmpty(endTime))
            parameter.addBodyParameter("searchEnd", endTime);
        parameter.addBodyParameter("itemId", pointId);
        parameter.addBodyParameter("pageNo", pageNo + "");
        parameter.addBodyParameter("pageSize", pageSize + "");

        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void showEmptyView(int code) {
        // The code argument is not read. On page 1 the list is cleared first, so the view sees no
        // rows; on later pages the rows already loaded stay.
        if (curPage != 1) {
            iCruiseRecodeView.isEmptyView(data_list);
        } else {
            data_list.clear();
            iCruiseRecodeView.isEmptyView(data_list);
        }
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        // Both record endpoints share one parser: the body becomes one CruiseRecode, and its rows
        // replace the list when curPage is 1 or are added to it otherwise. An empty body leaves
        // the screen unchanged.
        if (bean.getId() == 500001 || bean.getId() == 1005) {
            String result = (String) bean.getBean();
            // Restores the bare path, whatever the body, so the next getCruiseRecodeList builds its
            // query from scratch; for id 1005 this is harmless since that request never alters it.
            getCruiseTaskList = "/cyberway-property-patrol/api/app/taskStep/completedList";
            if (!StringUtil.isEmpty(result)) {
                Gson gson = new Gson();
                CruiseRecode cruiseRecode = gson.fromJson(result, new TypeToken<CruiseRecode>() {
                }.getType());
                if (cruiseRecode != null) {
                    if (curPage == 1) {
                        updateData(cruiseRecode.getRows());
                    } else {
                        loadData(cruiseRecode.getRows());
                    }
                }
            }
        } else if (bean.getId() == 500012) {
            String result = (String) bean.getBean();
            if (!StringUtil.isEmpty(result)) {
                // An empty array leaves the view's items as they were, because fillItem is
                // skipped.
                Type type = new TypeToken<ArrayList<ItemBean>>() {
                }.getType();
                Gson gson = new Gson();
                ArrayList<ItemBean> data_List = gson.fromJson(result, type);
                if (data_List != null && data_List.size() > 0)
                    iCruiseRecodeView.fillItem(data_List);
            }
        }
    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
        // For the record ids a page above 1 is stepped back. E.g. load more moves 2 to 3 and the
        // request fails, so curPage returns to 2 and the next pull asks for 3 again. A failed page
        // 1 stays at 1.
        if (bean != null)
            iCruiseRecodeView.showErrorMsg(bean.getErrorMessage());
        if ((id == 500001 || id == 1005) && curPage > 1) {
            curPage--;
        }

        // Runs for every failing id, including 500012, so the next cruise request starts from the
        // bare path.
        getCruiseTaskList = "/cyberway-property-patrol/api/app/taskStep/completedList";
    }

    @Override
    public void showErrorMsg(int id, ErrorBean bean) {
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Only the completed-task list shows the start state, but onAfter ends it for every id.
        if (id == 500001)
            iCruiseRecodeView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Both are stopped because the request that finished may have come from either gesture.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iCruiseRecodeView.onRequestEnd();
    }

    private void updateData(List<CruiseRecode.Rows> data_list1) {
        // Page 1 replaces everything; null or empty rows leave an empty list, and the view is told
        // so through initCruiseRecodeList.
        data_list.clear();
        if (data_list1 != null && data_list1.size() > 0)
            data_list.addAll(data_list1);
        initCruiseRecodeList(data_list);
    }

    private void loadData(List<CruiseRecode.Rows> data_list1) {
        // A page 2+ response whose rows are null adds nothing.
        if (data_list1 != null)
            data_list.addAll(data_list1);
        initCruiseRecodeList(data_list);
    }

    private void initCruiseRecodeList(List<CruiseRecode.Rows> rowsList) {
        // Every row is removed and one view is inflated per record, so adding page 3 of ten-row
        // pages re-creates all 30 views.
        content.removeAllViews();
        iCruiseRecodeView.isEmptyView(rowsList);
        for (int i = 0; i < rowsList.size(); i++) {
            View cruiseRecodeView = LayoutInflater.from(context).inflate(R.layout.cruise_recode_item, null);
            TextView tv_title = (TextView) cruiseRecodeView.findViewById(R.id.tv_title);
            TextView status = (TextView) cruiseRecodeView.findViewById(R.id.status);
            TextView tv_finish_time = (TextView) cruiseRecodeView.findViewById(R.id.tv_finish_time);
            TextView tv_detail = (TextView) cruiseRecodeView.findViewById(R.id.tv_detail);
            ImageView arrow = (ImageView) cruiseRecodeView.findViewById(R.id.arrow);
            final CruiseRecode.Rows bean = rowsList.get(i);
            tv_title.setText(bean.getName());

            // Shows only the part before the first whitespace, e.g. "2020-01-02 08:30" shows
            // "2020-01-02"; a record without checkTime (e.g. not started) leaves it blank.
            if (bean.getCheckTime() != null)
                tv_finish_time.setText(bean.getCheckTime().split("\\s")[0]);
            //巡更状态
            if (bean.getStatus().equals("0")) {
                status.setText("未开始");
                arrow.setVisibility(View.GONE);
                tv_detail.setVisibility(View.GONE);
            } else if (bean.getStatus().equals("10")) {
                status.setText("已完成");
            }
            cruiseRecodeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only completed records open the detail screen; the extras carry id, name and
                    // a fixed "10" status.
                    if (bean.getStatus().equals("10")) {
                        Intent intent = new Intent(context, CruiseTaskItemDetailActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("id", bean.getId());
                        bundle1.putString("name", bean.getName());
                        bundle1.putString("cruiseStatus", "10");
                        intent.putExtras(bundle1);
                        context.startActivity(intent);
                    }
                }
            });
            content.addView(cruiseRecodeView);
        }
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Refresh restarts at page 1 with the stored filters; a null or other type falls to
            // the completed-task list.
            curPage = 1;
            if ("audit".equals(type)) {
                getAuditRecodeList(communityId, searchStart, searchEnd, itemId, curPage);
            } else {
                getCruiseRecodeList(communityId, searchStart, searchEnd, itemId, curPage);
            }
        }

        @Override
        public void onLoadMore(boolean b) {
            // With nothing loaded, load more asks for page 1 instead of page 2; otherwise it asks
            // for the next page, e.g. 1 to 2.
            if (data_list.size() == 0) {
                curPage = 1;
            } else {
                curPage = curPage + 1;
            }
            if ("audit".equals(type)) {
                getAuditRecodeList(communityId, searchStart, searchEnd, itemId, curPage);
            } else {
                getCruiseRecodeList(communityId, searchStart, searchEnd, itemId, curPage);
            }
        }

        @Override
        public void onHeaderMove(double v, int i) {

        }

        @Override
        public void onRelease(float v) {

        }
    };
}
