/*
 * Loads one work-form step for display and submits the filled-in step, both through the shared
 * OKHttpImple client. The view calls initXrfreshView first, which stores the form id, the step id
 * and the pull-to-refresh widget; a pull-down then requests the same step again with those stored
 * ids. Each request carries an id (1005 for the detail GET, 1006 for the submit POST) that matches
 * the @Id on its endpoint field, and onCall switches on that id. For 1005 it hands a parsed
 * ItemStepBean to the view, and for 1006 it closes the screen. onBefore, onAfter and onFalue drive
 * the view's loading state and stop the refresh animation.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import android.content.Context;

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
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IExecuteWorkStepView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.ItemStepBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IExecuteWorkStepPresenter;

import java.lang.reflect.Type;

public class ExecuteWorkStepPresenter extends BasePresenterCompl implements IExecuteWorkStepPresenter{
    private Context mContext;
    private IExecuteWorkStepView iExecuteWorkStepView;
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.GET)
    private String itemStep = "/ic-work-form/api/app/itemStep/detail";
    /**
     * Endpoint for submitting a step; its id 1006 is the one used by itemstepSubmit and the second
     * branch of onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1006)
    @Method(AppBaseConfig.Method.POST)
    private String itemstepSubmit = "/ic-work-form/api/app/itemStep/submit";

    /**
     * Form and step ids are kept from initXrfreshView so that onRefresh can repeat the detail
     * request without arguments.
     */
    private String mFormId;

    private String mItemStepId;


    private XRefreshView xRefreshView;

    /**
     * Only pull-down refresh does anything, because initXrfreshView turns load-more off; the other
     * callbacks are left empty.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            getItemStep(mFormId,mItemStepId);
        }

        @Override
        public void onLoadMore(boolean isSilence) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }

        @Override
        public void onRelease(float direction) {

        }
    };


    public ExecuteWorkStepPresenter(Context context,IExecuteWorkStepView iExecuteWorkStepView){
        this.mContext = context;
        this.iExecuteWorkStepView = iExecuteWorkStepView;
    }


    @Override
    public void getItemStep(String formId, String itemStepId) {
        Parameter parameter =  getParameter(1005,this);
        // The common request headers are added before the body parameters and before the request
        // is executed.
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("formId",formId);
        parameter.addBodyParameter("itemStepId",itemStepId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView,String formId,String itemStepId) {
        this.xRefreshView = xRefreshView;
        this.mItemStepId = itemStepId;
        this.mFormId = formId;
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void itemstepSubmit(String formData) {
        Parameter parameter = getParameter(1006,this);
        AddRequestHeader.addHeaderParamer(parameter);
        // The whole form goes as one string under the key body, so the caller must build that
        // string completely.
        parameter.addBodyParameter("body",formData);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iExecuteWorkStepView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Both stop calls are made even though load-more is off, so the widget is reset whatever
        // state it is in.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iExecuteWorkStepView.onRequestEnd();
    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
        // A toast appears only for a non-null error with a non-empty message; the loading state is
        // cleared in either case.
        if(bean!=null&&!StringUtil.isEmpty(bean.getErrorMessage())){
            ToastUtil.show(mContext,bean.getErrorMessage());
        }
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iExecuteWorkStepView.onRequestEnd();
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        if(responseBean.getId()==1005){
            T t = responseBean.getBean();
            // The response bean is read through toString and parsed as JSON; an empty string skips
            // parsing and leaves the view unchanged.
            String data = t.toString();
            if(!StringUtil.isEmpty(data)){
                Gson gson = new Gson();
                Type type = new TypeToken<ItemStepBean>() {}.getType();
                ItemStepBean itemStepBean= gson.fromJson(data, type);
                // Gson returns null for input such as the text null, and that result is not passed
                // to the view.
                if(itemStepBean!=null){
                    iExecuteWorkStepView.setStepData(itemStepBean);
                }
            }
        }else if(responseBean.getId()==1006){
            T t = responseBean.getBean();
            String data = t.toString();
            // Any successful submit response closes the screen; its content is not inspected.
            iExecuteWorkStepView.endActivity();
        }
    }

    @Override
    public void showErrorMsg(int id, ErrorBean bean) {

    }

    @Override
    public void showEmptyView(int id) {

    }

}
