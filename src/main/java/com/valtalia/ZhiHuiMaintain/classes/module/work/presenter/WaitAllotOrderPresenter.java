/*
 * Loads paginated work orders for two lists, waiting-for-allotment and handled, and feeds them to
 * an IWaitAllotOrderView through pull-to-refresh and load-more. The state field records which list
 * the last request targeted, so the XRefreshView listener knows whether to call getWaitAllotOrder
 * or getWaitCkeckOrder again. The page field is shared by refresh, load-more, the response handler
 * and the failure rollback. initXrfreshView must run before any request finishes, because onAfter
 * stops the refresh view through the stored reference.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter;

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
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.WorkerFormBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IWaitAllotOrderView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IWaitAllotOrderPresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class WaitAllotOrderPresenter extends BasePresenterCompl implements IWaitAllotOrderPresenter {
    IWaitAllotOrderView iWaitAllotOrderView;
    XRefreshView xRefreshView;
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300021)
    @Method(AppBaseConfig.Method.POST)
    private String WAIT_ALLOT_URL = "/cyberway-property-maintain/api/maintainApp/formListWaitAllot";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300022)
    @Method(AppBaseConfig.Method.POST)
    private String WAIT_CHECK_URL = "/cyberway-property-maintain/api/maintainApp/formListHandled";

    private int page = 1;
    private int size = 10;

    private String state;

    /**
     * Refresh resets to the first page, while load-more advances page before sending, so the
     * response handler sees the new page number.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            page = 1;
            // state stays null until one of the two loaders has run, so the view must load once
            // before the user can pull.
            if (state.equals("0")) {
                getWaitAllotOrder(page);
            } else {
                getWaitCkeckOrder(page);
            }

        }

        @Override
        public void onLoadMore(boolean b) {
            //加载更多
            page++;
            if (state.equals("0")) {
                getWaitAllotOrder(page);
            } else {
                getWaitCkeckOrder(page);
            }


        }

        @Override
        public void onHeaderMove(double v, int i) {

        }

        @Override
        public void onRelease(float v) {

        }
    };

    public WaitAllotOrderPresenter(IWaitAllotOrderView iWaitAllotOrderView) {
        this.iWaitAllotOrderView = iWaitAllotOrderView;
    }

    @Override
    public void showEmptyView(int requestCode) {
    }

    @Override
    public void showErrorMsg(int requestCode, ErrorBean errorBean) {
        iWaitAllotOrderView.showErroeMsg(errorBean.getErrorMessage());
    }

    @Override
    public void initXrfreshView(XRefreshView xfvRepair) {
        this.xRefreshView = xfvRepair;
        xfvRepair.setPullLoadEnable(true);
        xfvRepair.setPullRefreshEnable(true);
        xfvRepair.setAutoLoadMore(false);
        xfvRepair.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void getWaitAllotOrder(int page) {
        state = "0";
        // Setting state before sending makes later refreshes repeat this list; page and size go in
        // the body as strings, and size is never changed from 10.
        Parameter parameter = getParameter(300021, this);
        parameter.addBodyParameter("page", page + "");
        parameter.addBodyParameter("size", size + "");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getWaitCkeckOrder(int page) {
        state = "1";
        Parameter parameter = getParameter(300022, this);
        parameter.addBodyParameter("page", page + "");
        parameter.addBodyParameter("size", size + "");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        // The body is expected as a JSON array string of WorkerFormBean; an empty body leaves the
        // view unchanged.
        String bean = (String) responseBean.getBean();
        if (!StringUtil.isEmpty(bean)) {
            Type type = new TypeToken<ArrayList<WorkerFormBean>>() {
            }.getType();
            ArrayList<WorkerFormBean> workerFormBeens = new Gson().fromJson(bean, type);
            // Page 1 replaces the shown data via updateData, while later pages are appended via
            // loadData.
            if (page == 1) {
                iWaitAllotOrderView.updateData(workerFormBeens);
            } else {
                iWaitAllotOrderView.loadData(workerFormBeens);
            }
        }
    }

    @Override
    public void onFalue(int requestCode, ErrorBean errorBean) {
        super.onFalue(requestCode, errorBean);
        // Undoes the load-more increment for either list request, so the next load-more asks for
        // the same page again: a failed page 3 sets page back to 2, and the next pull requests 3.
        // Page 1 is never decremented.
        if ((requestCode == 300021 || requestCode == 300022) && page > 1) {
            page--;
        }
    }

    @Override
    public void onBefore(int requestCode) {
        super.onBefore(requestCode);
        iWaitAllotOrderView.onRequestStart(true);

    }

    @Override
    public void onAfter(int requestCode) {
        super.onAfter(requestCode);
        // Both indicators are stopped on every completion, since nothing records whether this was
        // a refresh or a load-more.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iWaitAllotOrderView.onRequestEnd();
    }
}
