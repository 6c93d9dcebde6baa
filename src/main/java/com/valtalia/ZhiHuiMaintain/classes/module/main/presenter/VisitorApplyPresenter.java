/*
 * Loads one visitor application by id and releases it. getInfo points the GET path field at the
 * given id and sends request 1005; onCall parses the reply into a VisitorApplyBean for the view.
 * examine sends request 1006 with the id, and its reply tells the view the release succeeded.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import android.content.Context;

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
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IVisitorApplyView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.VisitorApplyBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IVisitorApplyPresenter;

import java.util.HashMap;
import java.util.Map;

public class VisitorApplyPresenter extends BasePresenterCompl implements IVisitorApplyPresenter {
    /**
     * This path is only a base; getInfo replaces the whole value with the base plus an id before
     * each load.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.GET)
    @Id(1005)
    private String getvisitorApplyList = "/cyberway-property-customer/api/visitorApply/";
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(1006)
    private String release = "/cyberway-property-customer/api/visitorApply/app/release";
    private IVisitorApplyView iVisitorApplyView;
    private Context context;

    public VisitorApplyPresenter(IVisitorApplyView iVisitorApplyView, Context context) {
        this.iVisitorApplyView = iVisitorApplyView;
        this.context = context;
    }

    @Override
    public void showEmptyView(int requestId) {

    }

    @Override
    public void showErrorMsg(int requestId, ErrorBean errorBean) {
        // The view shows a message only when the error carries non-empty text.
        if (errorBean != null && !StringUtil.isEmpty(errorBean.getErrorMessage())) {
            iVisitorApplyView.showMessage(errorBean.getErrorMessage());
        }
    }

    @Override
    public void getInfo(String id) {
        // The path is set before getParameter builds the request, so the request goes out for this
        // id. The path is rebuilt from the constant base each time, so ids never pile up.
        getvisitorApplyList = "/cyberway-property-customer/api/visitorApply/" + id;
        Parameter parameter = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void examine(String id) {
        Parameter parameter;
        Map<String, String> objectMap = new HashMap<>();
        objectMap.put("id", id);
        Gson gson = new Gson();
        String json = gson.toJson(objectMap);
        parameter = getParameter(1006, this);
        // The id is sent as a body parameter of the POST.
        parameter.addBodyParameter("id", id);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> response) {
        super.onCall(response);
        // Replies are picked out by request id: 1005 carries the application, and 1006 confirms
        // the release.
        if (response.getId() == 1005) {
            String result = response.getBean().toString();
            // An empty body ends handling before parsing, and initInfo is called only when Gson
            // returns a bean.
            if (StringUtil.isEmpty(result)) {
                return;
            }
            Gson gson = new Gson();
            VisitorApplyBean visitorApplyBean = gson.fromJson(result,
                    new TypeToken<VisitorApplyBean>() {
                    }.getType());
            if (visitorApplyBean != null) {
                iVisitorApplyView.initInfo(visitorApplyBean);
            }
        } else if (response.getId() == 1006) {
            iVisitorApplyView.suc();
        }
    }

    @Override
    public void onFalue(int requestId, ErrorBean errorBean) {
        super.onFalue(requestId, errorBean);

    }

    @Override
    public void onBefore(int requestId) {
        super.onBefore(requestId);
        // The loading state is switched on here and ended in onAfter with the stored context.
        iVisitorApplyView.onRequestStart(true);
    }

    @Override
    public void onAfter(int requestId) {
        super.onAfter(requestId);
        iVisitorApplyView.onRequestEnd(context);
    }
}
