/*
 * Requests a QR code for one maintenance form and hands it to an IqrcodeView. getQrcode posts the
 * form id, a fixed isQRCode flag and the fee argument as methodName. onBefore and onAfter bracket
 * the request with the view's start and end calls, and onCall turns the JSON reply into a createQR
 * call. Errors reach the view as a message through showErrorMsg.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IManageListView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IqrcodeView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IqrcodePresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class QrcodePresenter extends BasePresenterCompl implements IqrcodePresenter {
    /**
     * Id 2000020 links this path with the getParameter call in getQrcode and the check in onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(2000020)
    private String getQrcode = "/cyberway-property-maintain/api/maintainApp/appMaintainFromSaveReceivable";

    public IManageListView mIManageListView;
    public IqrcodeView iqrcodeView;

    public QrcodePresenter(IqrcodeView iqrcodeView) {
        this.iqrcodeView = iqrcodeView;
    }


    @Override
    public void getQrcode(String id, String fee) {
        Parameter parameter = getParameter(2000020, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("maintainFormId", id);
        // isQRCode is always sent as 1; the fee argument travels under the key methodName.
        parameter.addBodyParameter("isQRCode", "1");
        parameter.addBodyParameter("methodName", fee);
        OKHttpImple.getInstance().execute(parameter);

    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // true is passed on every request start.
        iqrcodeView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iqrcodeView.onRequestEnd();
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        try {
            if (bean.getId() == 2000020) {
                // The reply is cast straight to String before it is parsed.
                String result = (String) bean.getBean();
                if (!StringUtil.isEmpty(result)) {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString and optInt return an empty string and 0 when a key is absent, so a
                    // reply without QRCode still reaches createQR.
                    String qrCode = jsonObject.optString("QRCode");
                    int timeout_express = jsonObject.optInt("timeout_express");
                    iqrcodeView.createQR(qrCode, timeout_express);
                } else {
                    // An empty reply shows a fixed placeholder text with a timeout of 120 instead
                    // of a code.
                    iqrcodeView.createQR("无效支付码", 120);
                }
            }
        } catch (JSONException e) {
            // A malformed reply is only logged, and the view gets no createQR call.
            e.printStackTrace();
        }
    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
    }

    @Override
    public void loginTimeOut(int id) {

    }

    @Override
    public void showEmptyView(int emptyId) {

    }

    @Override
    public void showErrorMsg(int ErrorId, ErrorBean bean) {
        // The server's error text is shown to the user unchanged.
        iqrcodeView.showMessage(bean.getErrorMessage());
    }
}
