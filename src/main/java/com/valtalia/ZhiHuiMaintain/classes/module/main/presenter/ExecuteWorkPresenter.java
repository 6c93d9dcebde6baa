/*
 * Drives the work-order execution screen: it loads the order detail, signs in, submits the work or
 * a spot check, and keeps a pull-to-refresh view in step. initXrfreshView stores the refresh view
 * and the work id, which the refresh listener and the sign-in reply reuse to reload the detail.
 * Each request method builds a parameter whose id, 1005 to 1008, selects a branch in onCall. Both
 * onAfter and onFalue stop the refresh animations and end the view's loading state, so
 * initXrfreshView has to run before any request completes.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import android.content.Context;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IExecuteWorkView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MyWorkOrderBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IExecuteWorkPresenter;

public class ExecuteWorkPresenter extends BasePresenterCompl implements IExecuteWorkPresenter   {
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.GET)
    private String workFormDetaiil = "/ic-work-form/api/app/workForm/detail";
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1006)
    @Method(AppBaseConfig.Method.POST)
    private String orderSignin = "/ic-work-form/api/app/workForm/signIn";
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1007)
    @Method(AppBaseConfig.Method.POST)
    private String submitWork = "/ic-work-form/api/app/workForm/submit";
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1008)
    @Method(AppBaseConfig.Method.POST)
    private String submitSpot = "/ic-work-form/api/app/spot/submit";
    private IExecuteWorkView iExecuteWorkView;
    private XRefreshView xRefreshView;
    private Context mContext;
    /**
     * Set in initXrfreshView and null until that call. A pull-to-refresh and a successful sign-in
     * both reload the detail with it.
     */
    private String mWorkId;
    private LinearLayout ll_execute;
    /**
     * Only onRefresh does anything. Load-more is turned off in initXrfreshView, so the other
     * callbacks stay empty.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            orderDetail(mWorkId);
        }

        @Override
        public void onLoadMore(boolean isSilence) {

        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };

    public ExecuteWorkPresenter(Context mContext, IExecuteWorkView iExecuteWorkView,LinearLayout ll_execute) {
        this.mContext = mContext;
        this.iExecuteWorkView = iExecuteWorkView;
        this.ll_execute = ll_execute;
    }

    @Override
    public void showEmptyView(int requestId) {
    }

    //获取工单详情
    @Override
    public void orderDetail(String formId) {
        Parameter pmOrderDetail = getParameter(1005,this);
        AddRequestHeader.addHeaderParamer(pmOrderDetail);
        pmOrderDetail.addBodyParameter("formId",formId);
        OKHttpImple.getInstance().execute(pmOrderDetail);
    }

    @Override
    public void workSignIn(String formId,String signPlace) {
        Parameter pmWorkSign = getParameter(1006,this);
        AddRequestHeader.addHeaderParamer(pmWorkSign);
        pmWorkSign.addBodyParameter("formId",formId);
        pmWorkSign.addBodyParameter("signPlace",signPlace);
        OKHttpImple.getInstance().execute(pmWorkSign);
    }

    @Override
    public void submitWork(String body) {
        // The whole submission travels as one string under the "body" key, so the caller must
        // prepare its full content.
        Parameter pmSubmit = getParameter(1007,this);
        AddRequestHeader.addHeaderParamer(pmSubmit);
        pmSubmit.addBodyParameter("body",body);
        OKHttpImple.getInstance().execute(pmSubmit);
    }

    @Override
    public void submitSpot(String body) {
        Parameter pmSubmit = getParameter(1008,this);
        AddRequestHeader.addHeaderParamer(pmSubmit);
        pmSubmit.addBodyParameter("body",body);
        OKHttpImple.getInstance().execute(pmSubmit);
    }
    //初始化下拉刷新控件
    @Override
    public void initXrfreshView(XRefreshView xRefreshView, String mWorkId) {
        this.xRefreshView = xRefreshView;
        this.mWorkId = mWorkId;
        // Pull-up loading and auto load-more are off and only pull-down refresh is on, which
        // matches a listener that handles only onRefresh.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public <T> void onCall(ResponseBean<T> response) {
        super.onCall(response);
        if (response.getId() == 1005) {//获取详情
            String jsonStr = response.getBean().toString();
            // An empty detail body or a null Gson result leaves the view's current order data as
            // it was.
            if (!StringUtil.isEmpty(jsonStr)){
                MyWorkOrderBean orderBean = new Gson().fromJson(jsonStr,new TypeToken<MyWorkOrderBean>(){}.getType());
                if (orderBean!=null){
                    iExecuteWorkView.setOrderData(orderBean);
                }
            }
        } else if (response.getId() == 1006) {//签到
            // The detail is reloaded with mWorkId, not with the formId sent in the sign-in, so the
            // screen shows the order set in initXrfreshView.
            ToastUtil.show(mContext,"签到成功");
            orderDetail(mWorkId);
        }else if (response.getId() == 1007) {//提交工单
            // A plain submit ends the screen without a message, while the spot-check branch shows
            // one first.
            iExecuteWorkView.endFinish();
        }else if (response.getId() == 1008) {//提交核查
            iExecuteWorkView.showErrorMsg("核查成功");
            iExecuteWorkView.endFinish();
        }
    }

    @Override
    public void onBefore(int requestId) {
        // Unlike the other presenters here, no start hook on the view is called; only onRequestEnd
        // is used, in onAfter and onFalue.
        super.onBefore(requestId);
    }

    @Override
    public void onAfter(int requestId) {
        super.onAfter(requestId);
        // Runs after each request to end both refresh states and the view's loading state.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iExecuteWorkView.onRequestEnd();
    }

    @Override
    public void onFalue(int requestId, ErrorBean error) {
        super.onFalue(requestId, error);
        // The toast appears only when the error carries a non-empty message. The refresh and
        // loading reset below runs either way.
        if (error != null && !StringUtil.isEmpty(error.getErrorMessage())) {
            ToastUtil.show(mContext,error.getErrorMessage());
        }
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iExecuteWorkView.onRequestEnd();
    }

    @Override
    public void showErrorMsg(int requestId, ErrorBean errorBean) {

    }


}
