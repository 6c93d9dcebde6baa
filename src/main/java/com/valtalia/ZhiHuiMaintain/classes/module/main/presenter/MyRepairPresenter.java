/*
 * Loads a worker's repair forms page by page into a pull-to-refresh list. Pulling down resets the
 * page counter cur to 1 and pulling up advances it, and either way the view's getData is called
 * with cur, a page size of 10 and the stored formStatus. getRepairList posts a prepared body to
 * the list endpoint. onCall parses the JSON reply and, depending on cur, either replaces or
 * extends the view's list. onBefore and onAfter bracket each request with the view's start and end
 * hooks and stop the refresh view's animations.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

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
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IMyRepairView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.RepairBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IMyRepairPresenter;

import java.util.List;

public class MyRepairPresenter extends BasePresenterCompl implements IMyRepairPresenter {

    IMyRepairView iMyRepairView;
    /**
     * Set by initFormStatus and passed unchanged on every refresh and load-more, so it stays null
     * until initFormStatus runs.
     */
    private String formStatus;
    /**
     * 1-based page currently requested; onCall reads it to choose between replacing and appending,
     * so it must already hold the page of the request in flight when the reply arrives.
     */
    private int cur = 1;
    private int size = 10;
    private int status = 0;


    @HttpRespon
    @Id(300006)
    @Method(AppBaseConfig.Method.POST)
    @Filter(MJFilter.class)
    private String getRepairList = "/cyberway-property-maintain/api/maintainApp/workerReportFormList";


    public MyRepairPresenter(IMyRepairView iMyRepairView) {
        this.iMyRepairView = iMyRepairView;
    }

    @Override
    public void showErrorMsg(int i, ErrorBean errorBean) {
        iMyRepairView.showErroeMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int i) {

    }


    /**
     * Set in initXrfreshView; onAfter calls stopRefresh and stopLoadMore on it, so initXrfreshView
     * has to run before the first request completes.
     */
    XRefreshView xRefreshView;


    @Override
    public void initXrfreshView(XRefreshView mXrfreshView) {
        this.xRefreshView = mXrfreshView;

        // Both pull directions are enabled, and auto load-more is off, so the next page is fetched
        // only when the user pulls up.
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }


    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Resetting to 1 here is what makes onCall replace the list rather than append to it.
            cur = 1;
            iMyRepairView.getData("" + cur, "" + 10, formStatus);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // cur is advanced before the request and rolled back only on failure, so an empty
            // load-more still moves on to the next page.
            cur++;
            iMyRepairView.getData("" + cur, "" + 10, formStatus);
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };




    @Override
    public void getRepairList(String body) {
        // The caller's body string travels as a single form field named body, and the common
        // headers are added before the request is executed.
        Parameter parameter = getParameter(300006, this);
        parameter.addBodyParameter("body", body);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }


    @Override
    public void initFormStatus(String formStatus) {
        this.formStatus = formStatus;
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        // The bean is cast to String, so the reply is expected as raw JSON text; an empty string
        // produces no view update at all.
        String str = (String) responseBean.getBean();
        // Any exception from parsing or from the view callbacks is caught and dropped, which
        // leaves the shown list unchanged.
        try {
            if (!StringUtil.isEmpty(str)) {
                Gson gson = new Gson();
                List<RepairBean> repairList = gson.fromJson(str, new TypeToken<List<RepairBean>>() {
                }.getType());
                if (repairList != null && repairList.size() > 0) {
                    if (cur == 1) {
                        iMyRepairView.updateData(repairList);
                    } else {
                        iMyRepairView.loadMoreData(repairList);
                    }
                } else {
                    // An empty or null page on page 1 replaces the list; later pages go to
                    // loadMoreData.
                    if (cur == 1) {
                        iMyRepairView.updateData(repairList);
                    } else {
                        iMyRepairView.loadMoreData(repairList);
                    }
                }

            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onFalue(int i, ErrorBean errorBean) {
        super.onFalue(i, errorBean);
        // Example: a load-more from page 2 to 3 that fails sets cur back to 2, so the next pull
        // asks for page 3 again; cur never drops below 1.
        if (cur > 1) {
            cur--;
        }
    }

    @Override
    public void onAfter(int i) {
        super.onAfter(i);
        // Both animations are stopped, because this presenter does not track whether the request
        // came from a refresh or a load-more.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iMyRepairView.onRequestEnd();
    }

    @Override
    public void onBefore(int i) {
        super.onBefore(i);
        // Paired with onRequestEnd in onAfter, so the view's loading state opens and closes once
        // per request.
        iMyRepairView.onRequestStart(true);
    }
}
