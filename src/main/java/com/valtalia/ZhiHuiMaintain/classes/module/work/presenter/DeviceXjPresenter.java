/*
 * Loads a paged work-order list from request 2000009 into a pull-to-refresh container and redraws
 * one row per item in a LinearLayout. initXrfreshView must run first, since it stores the context,
 * refresh view, content container and inflater that the other methods use. Pulling down resets
 * currentPage to 1 and pulling up increments it; both call getWorkingList with the status chosen
 * by initOrderState. onCall replaces the list on page 1 and appends on later pages, then rebuilds
 * every row; onAfter and onFalue stop both refresh animations.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter;

import android.content.Context;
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
import com.valtalia.ZhiHuiMaintain.classes.module.panlife.ui.CustomerFooter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.XjBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.fragment.iView.XjView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IDevicexjPresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class DeviceXjPresenter extends BasePresenterCompl implements IDevicexjPresenter {
    XjView mXjView;
    Context context;
    /**
     * 工单列表接口
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000009)
    @Method(AppBaseConfig.Method.POST)
    private String WORKER_FORMLIST_URL = "/cyberway-property-maintain/api/maintainApp/wuGuanWorkerFormList";

    /**
     * Items gathered across pages; a page-1 reply replaces it with the list Gson returned, and
     * later pages append into that list.
     */
    ArrayList<XjBean> mWorkerFormBean = new ArrayList<>();

    /**
     * Page numbers start at 1, and each request asks for size items, 10 here.
     */
    private int currentPage = 1;
    private int size = 10;

    public DeviceXjPresenter(XjView view) {
        this.mXjView = view;
    }

    @Override
    public void initXrfreshView(final Context context, XRefreshView xRefreshView, LinearLayout content) {
        this.context = context;
        // These fields are declared lower in the class and stay null until this runs.
        this.xRefreshView = xRefreshView;
        this.content = content;
        inflater = LayoutInflater.from(context);

        // Pull-down and pull-up are both enabled, while autoload is off, so more items load only
        // when the user pulls up.
        this.xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPinnedContent(true);
        xRefreshView.setAutoLoadMore(false);

        // The custom footer is both told not to show and set to GONE, so no footer appears while
        // loading more.
        CustomerFooter customerFooter = new CustomerFooter(context);
        customerFooter.show(false);
        customerFooter.setVisibility(View.GONE);
        this.xRefreshView.setCustomFooterView(customerFooter);
        // Routes the refresh gestures to the listener below, which drives currentPage and
        // getWorkingList.
        this.xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void getWorkingList(int page, int size) {
        // 2000009 matches the @Id on WORKER_FORMLIST_URL and the id tested in onBefore, onCall and
        // onFalue.
        Parameter param = getParameter(2000009, this);
        AddRequestHeader.addHeaderParamer(param);
        // Numbers are sent as decimal strings; status is the field set by initOrderState, 0 unless
        // changed.
        param.addBodyParameter("page", page + "");
        param.addBodyParameter("size", size + "");
        param.addBodyParameter("status", status + "");
        OKHttpImple.getInstance().execute(param);
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {

        @Override
        public void onRefresh() {
            // Resetting to 1 makes onCall replace the list instead of appending to it.
            currentPage = 1;
            getWorkingList(currentPage, size);

        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // The page is advanced before the request and is stepped back on failure, but not on
            // an empty page. The next load-more then asks for the page after it.
            currentPage++;
            getWorkingList(currentPage, size);
        }

        @Override
        public void onRelease(float direction) {
            // 释放刷新
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }
    };

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        if (id == 2000009) {
            // Only the list request starts the loading state.
            mXjView.onRequestStart(true);
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Both animations are stopped whatever gesture started the request, since only one of them
        // is running.
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        mXjView.onRequestEnd(context);
    }

    @Override
    public <T> void onCall(ResponseBean<T> call) {
        super.onCall(call);
        if (call.getId() == 2000009) {
            String bean = (String) call.getBean();
            // A null or empty body leaves the list and rows unchanged.
            if (!StringUtil.isEmpty(bean)) {
                Type type = new TypeToken<ArrayList<XjBean>>() {
                }.getType();
                Gson gson = new Gson();
                ArrayList<XjBean> mWorkerFormListBeanList = gson.fromJson(bean, type);
                // A null or empty page calls removeAllViews, whose body is empty, so the rows
                // already shown stay on screen.
                if (mWorkerFormListBeanList != null && mWorkerFormListBeanList.size() > 0) {
                    // Example: a refresh loads page 1 with 10 items and replaces the list; a
                    // pull-up then loads page 2, appends 10 more, and all 20 rows are drawn again.
                    if (currentPage == 1) {
                        updateDataSet(mWorkerFormListBeanList);
                    } else {
                        addAll(mWorkerFormListBeanList);
                    }
                } else {
                    removeAllViews();
                }
            }
        }
    }

    public void updateDataSet(ArrayList<XjBean> mWorkerFormList) {
        // The incoming list object becomes the backing list instead of being copied into it.
        this.mWorkerFormBean = mWorkerFormList;
        createProListView(content, mWorkerFormBean);
    }

    public void addAll(ArrayList<XjBean> mWorkerFormList) {
        // Appends, then redraws the whole list rather than only the new rows.
        this.mWorkerFormBean.addAll(mWorkerFormList);
        createProListView(content, mWorkerFormBean);
    }

    private void createProListView(LinearLayout content, ArrayList<XjBean> mWorkerFormList) {
        // Callers pass the content field as the argument, so this.content and content are the same
        // container.
        this.content.setVisibility(View.VISIBLE);
        // Clearing first keeps the row count equal to the list size after each redraw.
        content.removeAllViews();
        for (int i = 0; i < mWorkerFormList.size(); i++) {
            // Inflating with a null parent means the row's root layout parameters from XML are not
            // applied.
            View mView = inflater.inflate(R.layout.activity_work_order_item, null);
            ImageView iv = (ImageView) mView.findViewById(R.id.image);
            TextView title = (TextView) mView.findViewById(R.id.tittle);
            TextView time = (TextView) mView.findViewById(R.id.time);
            TextView status = (TextView) mView.findViewById(R.id.status);
            TextView problem = (TextView) mView.findViewById(R.id.problem);
            TextView workid = (TextView) mView.findViewById(R.id.zy_tv);
            View view = (View) mView.findViewById(R.id.split_view);
            TextView name = (TextView) mView.findViewById(R.id.content);
            TextView phone = (TextView) mView.findViewById(R.id.address);
            content.addView(mView);
        }
    }

    LayoutInflater inflater;

    XRefreshView xRefreshView;

    LinearLayout content;


    @Override
    public void onFalue(int id, ErrorBean erroBean) {
        super.onFalue(id, erroBean);
        // Steps a failed load-more back; the check keeps a failed page-1 request from dropping the
        // page to 0. Example: page 3 fails, page returns to 2.
        if (id == 2000009 && currentPage > 1) {
            currentPage--;
        }
        // Stops the animations here too, in case the failure path does not reach onAfter.
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }

    @Override
    public void showErrorMsg(int id, ErrorBean erroBean) {
        // Shows the message carried by the ErrorBean through the list view.
        mXjView.showMessage(erroBean.getErrorMessage());
    }

    /**
     * Public and read by getWorkingList on every request, so changing it changes which orders the
     * next request asks for.
     */
    public int status = 0;


    @Override
    public void initOrderState(int status) {
        this.status = status;
        if (this.status == 0) {
            content.setVisibility(View.VISIBLE);
            content.removeAllViews();
            View mView = inflater.inflate(R.layout.xj_task_content, null);
            content.addView(mView);
        } else if (this.status == 1) {

            content.setVisibility(View.VISIBLE);
            content.removeAllViews();
            View mView = inflater.inflate(R.layout.xj_work_sj, null);
            content.addView(mView);

        } else if (this.status == 2) {

            content.setVisibility(View.VISIBLE);
            content.removeAllViews();
            View mView = inflater.inflate(R.layout.xj_record, null);
            content.addView(mView);
        }

    }

    public void removeAllViews() {
    }

    @Override
    public void showEmptyView(int id) {

    }
}
