/*
 * Sends clock-in and clock-out records to the server and hands the raw replies to the view.
 * uploadSignIn and uploadClockOut build the same three body fields (address, latitudeStr,
 * longitudeStr) and add common headers through AddRequestHeader. They differ only in the request
 * id, 300001 or 300046, which the annotations tie to the two paths. onCall does not look at the
 * id, so both replies reach the view's initData. initView must be called before a request ends,
 * because onAfter passes the stored context to onRequestEnd.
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.ISigninView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.ISigninPresenter;

public class SigninPresenter extends BasePresenterCompl implements ISigninPresenter {

    public Context context;
    public ISigninView mISigninView;
    /*上班打卡*/
    @Id(300001)
    @Method(AppBaseConfig.Method.POST)
    @HttpRespon
    @Filter(MJFilter.class)
    private String urlSignIn = "/cyberway-property-maintain/api/maintainApp/clockIn";


    /**
     * The annotations tie request id 300046 to this clock-out path, in the same way 300001 is tied
     * to urlSignIn.
     */
    @Id(300046)
    @Method(AppBaseConfig.Method.POST)
    @HttpRespon
    @Filter(MJFilter.class)
    private String clock_out = "/cyberway-property-maintain/api/maintainApp/clockOut";

    public SigninPresenter(ISigninView iSigninView) {
        this.mISigninView = iSigninView;
    }

    @Override
    public void initView(Context context) {
        this.context = context;

    }

    @Override
    public void uploadSignIn(String address, String latitude, String longitude) {
        // Latitude and longitude are sent as strings, exactly as the caller passes them.
        Parameter parameter = getParameter(300001, this);
        parameter.addBodyParameter("address", address);
        parameter.addBodyParameter("latitudeStr", latitude);
        parameter.addBodyParameter("longitudeStr", longitude);
        // Headers are added after the body fields and before execute, so every clock request
        // carries them.
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void uploadClockOut(String address, String latitude, String longitude) {
        Parameter parameter = getParameter(300046, this);
        parameter.addBodyParameter("address", address);
        parameter.addBodyParameter("latitudeStr", latitude);
        parameter.addBodyParameter("longitudeStr", longitude);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * The clock-in and clock-out replies are handled alike. The view gets the response text
     * without being told which request produced it.
     */
    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        String bean = responseBean.getBean().toString();

        // An empty response string is not passed on, so initData only ever sees non-empty text.
        if (!StringUtil.isEmpty(bean)) {
            mISigninView.initData(bean);
        }
    }

    @Override
    public void onFalue(int requestId, ErrorBean errorBean) {
        super.onFalue(requestId, errorBean);
    }

    @Override
    public void onBefore(int ptypeId) {
        super.onBefore(ptypeId);
        // The loading state is started for both clock requests and ended in onAfter with the
        // stored context.
        mISigninView.onRequestStart(true);
    }

    @Override
    public void onAfter(int ptypeId) {
        super.onAfter(ptypeId);
        mISigninView.onRequestEnd(context);
    }

    /**
     * Only the error's message text is shown; the request id is not used.
     */
    @Override
    public void showErrorMsg(int ptypeId, ErrorBean errorBean) {
        mISigninView.showMessage(errorBean.getErrorMessage());
    }

    @Override
    public void loginTimeOut(int ptypeId) {

    }

    @Override
    public void showEmptyView(int ptypeId) {

    }
}
