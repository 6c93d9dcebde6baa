/*
 * Fetches a document by GET for a given channel code and hands the parsed UserProtocol to the
 * view. getUserProtocol starts request 1005, and onBefore and onAfter toggle the view's loading
 * state around it. onCall parses the string body with Gson and refreshes the view only when the
 * parse gives a non-null object, and errors are shown as view messages.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter;

import android.view.View;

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
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.iView.IUserProtocol;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.UserProtocol;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.iPresenter.IUserProtocolPresenter;

import java.lang.reflect.Type;

public class UserProtocolPresenter extends BasePresenterCompl implements IUserProtocolPresenter {

    /***
     * 获取用户协议信息
     *
     */

    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.GET)
    @Id(1005)
    private String mUserProtocol = "/comm/appInterface/doc";

    private IUserProtocol mIUserProtocol;

    public UserProtocolPresenter(IUserProtocol IUserProtocol) {
        mIUserProtocol = IUserProtocol;
    }


    @Override
    public void onLick(View view) {

    }



    @Override
    public void getUserProtocol(String appType) {
        // Id 1005 must match the id on the annotated path field and the checks in onBefore and
        // onCall; the channel code is sent as the body parameter "channelCode".
        Parameter parameter = getParameter(1005, this);
        parameter.addBodyParameter("channelCode",appType);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void showErrorMsg(int id, ErrorBean bean) {
        mIUserProtocol.showMession(bean.getErrorMessage());
    }



    @Override
    public void loginTimeOut(int id) {

    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // The loading state is turned on, with true, only for this request id, but onAfter ends it
        // for any id.
        if (id == 1005) {
            mIUserProtocol.onRequestStart(true);

        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        mIUserProtocol.onRequestEnd();
    }



    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        if (bean.getId() == 1005) {
            // The body is cast straight to String, so this handler relies on a string body being
            // delivered for this id.
            String beans = (String) bean.getBean();
            if (StringUtil.isEmpty(beans)) {
                return;
            }
            Type type = new TypeToken<UserProtocol>() {}.getType();
            Gson gson = new Gson();
            UserProtocol userProtocol = gson.fromJson(beans, type);
            // A null parse result, as when the body is the JSON literal null, leaves the view as
            // it is.
            if (userProtocol != null){
                mIUserProtocol.refreshUi(userProtocol);
            }

        }
    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
    }
}
