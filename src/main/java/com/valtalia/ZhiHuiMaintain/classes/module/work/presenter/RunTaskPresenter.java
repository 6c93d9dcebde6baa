/*
 * Loads a paged list of run tasks with a POST request and draws each task as an inflated row in a
 * LinearLayout, with pull-to-refresh and pull-up load-more driven by an XRefreshView. Callers set
 * the page, page size and completion filter through init, attach the refresh view with
 * initXrfreshView, and then call getRunTaskList. The refresh view must be attached before any
 * reply comes back, since onFalue and onAfter stop it. Replies come back through onBefore, onCall
 * or onFalue, and onAfter, keyed by id 300026. onCall merges each page into mrunTaskBeanArrayList
 * and rebuilds the container from it, and tapping a row opens the task detail screen for a result.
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
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.RunTaskActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.RunTaskDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IRunTaskView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.RunTaskBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IRunTaskPresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RunTaskPresenter extends BasePresenterCompl implements IRunTaskPresenter {
    IRunTaskView iRunTaskView;
    XRefreshView xRefreshView;

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300026)
    @Method(AppBaseConfig.Method.POST)
    private String getRunTaskList = "/equipmentApp/runform/list";

    /**
     * Current page, counted from 1; the listener moves it and onCall reads it to choose between
     * replacing and appending.
     */
    private int cur = 1;
    /**
     * Page size sent as pageSize; 10 unless init sets another.
     */
    private int size = 10;
    /**
     * Completion filter sent unchanged as isComplate; empty until init supplies one.
     */
    private String isComplate = "";
    Context context;

    /**
     * Accumulates every task received since the last init or first page; it is what the container
     * draws, and it decides whether the empty view shows when a page comes back empty.
     */
    ArrayList<RunTaskBean> mrunTaskBeanArrayList = new ArrayList<>();

    /**
     * Pull gestures reuse the filter and page size from init; only the page number changes.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Back to page 1 so that onCall clears the gathered list before adding the reply.
            cur = 1;
            getRunTaskList();
        }

        @Override
        public void onLoadMore(boolean b) {
            // The page is advanced before the request and onFalue rolls it back on failure, so a
            // failed load-more asks for that page again next time.
            cur++;
            getRunTaskList();
        }

        @Override
        public void onRelease(float v) {

        }

        @Override
        public void onHeaderMove(double v, int i) {

        }
    };

    LinearLayout content;

    /**
     * context must be a RunTaskActivity, because row clicks cast it to one to start the detail
     * screen; content is the container that createProListView empties and refills.
     */
    public RunTaskPresenter(Context context,IRunTaskView iRunTaskView,LinearLayout content) {
        this.iRunTaskView = iRunTaskView;
        this.content = content;
        this.context=context;
    }

    /**
     * Clears the gathered tasks but not the rows already in content; those stay until a non-empty
     * page redraws the container.
     */
    @Override
    public void init(int cur, int size,String isComplate) {
        this.cur = cur;
        this.size = size;
        this.isComplate = isComplate;
        mrunTaskBeanArrayList.clear();
    }

    @Override
    public void showErrorMsg(int i, ErrorBean errorBean) {
        iRunTaskView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int code) {

    }

    /**
     * Load-more fires only on a pull, since auto load-more is off. This must run before any
     * request finishes, because onFalue and onAfter call stop methods on the stored view.
     */
    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }


    @Override
    public void getRunTaskList() {
        // The presenter passes itself with id 300026, the id its onCall and onFalue test. Numbers
        // go as strings: with cur 2 and size 10 the body holds curPage "2" and pageSize "10".
        Parameter parameter = getParameter(300026, this);
        parameter.addBodyParameter("isComplate", isComplate);
        parameter.addBodyParameter("curPage", cur + "");
        parameter.addBodyParameter("pageSize", size + "");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }


    //网络请求回复
    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        // The empty view is hidden first and shown again only when page 1 comes back empty. A null
        // or empty result, as StringUtil judges it, changes nothing. Example: 10 rows on page 1,
        // then a load-more of 4, gives 14 gathered tasks, and all 14 are redrawn.
        super.onCall(bean);
        if (bean.getId() == 300026) {
            iRunTaskView.isShowEmptyView(false);
            String result = (String) bean.getBean();
            if (!StringUtil.isEmpty(result)) {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // RunTaskBean objects rather than maps.
                Type listType = new TypeToken<ArrayList<RunTaskBean>>() {
                }.getType();
                Gson gson = new Gson();
                ArrayList<RunTaskBean> repairListBean = gson.fromJson(result, listType);
                // Page 1 (a refresh) starts the list afresh; later pages are appended to it.
                if (cur == 1) {
                    mrunTaskBeanArrayList.clear();
                }
                if (repairListBean != null && repairListBean.size() > 0) {
                    mrunTaskBeanArrayList.addAll(repairListBean);
                    // The whole list is redrawn, so load-more keeps the earlier rows.
                    createProListView(mrunTaskBeanArrayList);
                } else {
                    // An empty later page keeps the previous rows; an empty first page shows the
                    // empty view.
                    if (mrunTaskBeanArrayList.size() > 0) {
                        iRunTaskView.isShowEmptyView(false);
                    } else {
                        iRunTaskView.isShowEmptyView(true);
                    }
                }
            }

        } else {
            if (mrunTaskBeanArrayList == null) {
                iRunTaskView.isShowEmptyView(true);
            }
        }
    }

    @Override
    public void onFalue(int id, ErrorBean strError) {
        super.onFalue(id, strError);
        // Only this request's page is rolled back, and never below 1, so a failed refresh stays on
        // page 1.
        if (id == 300026 && cur > 1) {
            cur--;
        }
        // Both spinners are stopped because the failure may belong to either a refresh or a
        // load-more.
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Puts the view into its loading state for the request.
        iRunTaskView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Ends the loading state and stops both spinners once a request is over.
        iRunTaskView.onRequestEnd();
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }

    /**
     * Rebuilds the container from scratch: every existing row is removed and one row is inflated
     * per task, in list order, so passing the full gathered list keeps earlier pages on screen.
     */
    private void createProListView(List<RunTaskBean> runListBeen) {
        content.removeAllViews();
        for (int i = 0; i < runListBeen.size(); i++) {

            RunTaskBean runTaskBean;
            View view = LayoutInflater.from(context).inflate(R.layout.run_task_item, null);
            TextView tittle = (TextView) view.findViewById(R.id.tittle);
            TextView status = (TextView) view.findViewById(R.id.status);
            TextView type = (TextView) view.findViewById(R.id.type);
            TextView finish_time = (TextView) view.findViewById(R.id.finish_time);
            runTaskBean = runListBeen.get(i);
            tittle.setText(runTaskBean.getName());
            // Status labels 1 and 2 choose the badge text and background; any other value leaves
            // the layout's defaults.
            if (runTaskBean.getStatusLabel() == 1) {
                status.setText("进行中");
                status.setBackgroundResource(R.drawable.bg_yiban);
            } else if (runTaskBean.getStatusLabel() == 2) {
                status.setText("超时");
                status.setBackgroundResource(R.drawable.repaid_yellow);
            }
            // The badge is hidden after being set, whatever the label.
            status.setVisibility(View.GONE);
            type.setText(runTaskBean.getType());
            finish_time.setText(runTaskBean.getComplateTime());
            // runTaskBean is declared inside the loop, so each listener keeps its own task. The
            // detail screen gets the task id and currentStatus, and is started with request code 0
            // for a result.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RunTaskDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", runTaskBean.getId());
                    bundle.putBoolean("currentStatus", runTaskBean.isCurrentStatus());
                    intent.putExtras(bundle);
                    ((RunTaskActivity) context).startActivityForResult(intent, 0);
                }

            });
            content.addView(view);
        }

    }
}
