/*
 * Sends a charge request for one receivable to the finance service, then either completes an
 * offline payment or passes a QR code on to the view. createCode saves the chosen payment method
 * in the type field and builds request 1005 from the annotated commit_apply_url field. Results
 * come back through the callbacks below, keyed by that id. onCall reads the saved type to choose
 * the outcome, so createCode must run before its reply arrives. A second createCode call made
 * before the first reply returns replaces the saved method.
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
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IPaymentCenterView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.PayMentBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IPaymentCenterPresenter;

import java.lang.reflect.Type;

/**
 * 收款中心
 */

public class PaymentCenterPresenter extends BasePresenterCompl implements IPaymentCenterPresenter {
    private IPaymentCenterView iPaymentCenterView;
    private Context context;
    /**
     * The Id annotation ties this path to the 1005 that createCode passes to getParameter and that
     * onCall checks.
     */
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    @Filter(MJFilter.class)
    @HttpRespon
    private String commit_apply_url = "/cyberway-property-finance/api/feeApp/wgSaveReceivable";

    public PaymentCenterPresenter(Context context, IPaymentCenterView iPaymentCenterView) {
        this.iPaymentCenterView = iPaymentCenterView;
        this.context = context;
    }

    /**
     * The payment method from the latest createCode call. It stays null until createCode runs.
     */
    private String type;

    @Override
    public void createCode(String id, String type, String category) {
        //移动支付  offline  线下支付
        this.type = type;
        // Passing this as the listener routes the callbacks for request 1005 back to this
        // presenter.
        Parameter param = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(param);
        param.addBodyParameter("receivableId", id);
        param.addBodyParameter("methodName", type);
        param.addBodyParameter("businessType", "wgApp_Fee");
        // Calling equals on the literal gives false for a null category. Only "rent" sends feeType
        // "1", and every other category sends no feeType at all.
        if ("rent".equals(category)) {
            param.addBodyParameter("feeType", "1");
        }
        OKHttpImple.getInstance().execute(param);
    }

    @Override
    public void onBefore(int requestId) {
        super.onBefore(requestId);
        iPaymentCenterView.onRequestStart(true);
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        if (bean.getId() == 1005) {
            // The reply body is taken as JSON text and parsed into a PayMentBean.
            String obj1 = bean.getBean().toString();
            if (!StringUtil.isEmpty(obj1)) {
                Type type = new TypeToken<PayMentBean>() {
                }.getType();
                Gson gson = new Gson();
                PayMentBean result = gson.fromJson(obj1, type);
                if (result != null) {
                    // With type "offline" the charge is already complete, so the view shows "收费成功"
                    // and closes. Any other method, for example a mobile one, sends result.QRCode
                    // to the view instead. An empty body, or a parse that yields null, leads to
                    // neither outcome.
                    if (this.type.equals("offline")) {
                        ToastUtil.show(context, "收费成功");
                        iPaymentCenterView.finishActivity();
                    } else {
                        iPaymentCenterView.getToActivity(result.QRCode);
                    }
                }
            }
        }
    }

    /**
     * Left empty: this presenter reports failures only through the toast in onFalue.
     */
    @Override
    public void showErrorMsg(int requestId, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int requestId) {

    }

    @Override
    public void onAfter(int requestId) {
        super.onAfter(requestId);
        // Ends the view's request state on every completion, whatever the outcome.
        iPaymentCenterView.onRequestEnd(context);
    }

    @Override
    public void onFalue(int requestId, ErrorBean errorBean) {
        super.onFalue(requestId, errorBean);
        // The toast appears only when the error carries a non-empty message. Otherwise nothing is
        // shown beyond what the base class does.
        if (errorBean != null && !StringUtil.isEmpty(errorBean.getErrorMessage())) {
            ToastUtil.show(context, errorBean.getErrorMessage().toString());
        }
    }
}
