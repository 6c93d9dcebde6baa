/*
 * Sends a user's new personal signature to the user service as a PUT to a per-user path, and
 * closes the screen once the request succeeds. putUserInfo appends the user id to updateUserUrl,
 * which is the field that request 1005 is built from. It then sends the text under the single body
 * key "body". onAfter and onFalue both restore the base path afterwards, so the next call appends
 * to a clean path.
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
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IPersonalSignatureView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IPersonalSignaturePresenter;

/**
 * 修改个性签名的实现
 */
public class PersonalSignaturePresenter extends BasePresenterCompl implements IPersonalSignaturePresenter {

    private IPersonalSignatureView mIPersonalSignatureView;
    private Context mContext;

    /**
     * The trailing "/" lets the appended user id form the last path segment. For example, userId
     * "42" gives "/cyberway-msf-user/api/user/42".
     */
    @Id(1005)
    @Method(AppBaseConfig.Method.PUT)
    @Filter(MJFilter.class)
    @HttpRespon
    private String updateUserUrl = "/cyberway-msf-user/api/user/";


    public PersonalSignaturePresenter(Context mContext, IPersonalSignatureView iPersonalSignatureView) {
        this.mContext = mContext;
        this.mIPersonalSignatureView = iPersonalSignatureView;
    }


    @Override
    public void putUserInfo(String s, String userId) {
        // The path is changed before getParameter builds request 1005. If it were not reset
        // afterwards, a second call for "42" would produce ".../user/4242".
        updateUserUrl = updateUserUrl + userId;
        Parameter parameter = getParameter(1005, this);
        // The whole signature text goes out as one parameter named "body".
        parameter.addBodyParameter("body", s);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }


    @Override
    public void onBefore(int requestId) {
        super.onBefore(requestId);
        mIPersonalSignatureView.onRequestStart(true);
    }

    @Override
    public <T> void onCall(ResponseBean<T> response) {
        super.onCall(response);
        // A successful reply closes the screen without reading the response content.
        if (response.getId() == 1005) {//用户信息修改
            mIPersonalSignatureView.endActivity();
        }
    }

    @Override
    public void showErrorMsg(int requestId, ErrorBean errorBean) {

    }

    @Override
    public void onFalue(int requestId, ErrorBean errorBean) {
        super.onFalue(requestId, errorBean);
        // On failure this method ends the view's request state itself and shows any non-empty
        // message through the view.
        mIPersonalSignatureView.onRequestEnd();
        if (errorBean != null && !StringUtil.isEmpty(errorBean.getErrorMessage())) {
            mIPersonalSignatureView.showErrorMsg(errorBean.getErrorMessage());
        }
        // Restores the base path so a later putUserInfo does not append onto this user id.
        updateUserUrl = "/cyberway-msf-user/api/user/";
    }

    @Override
    public void showEmptyView(int requestId) {

    }

    @Override
    public void onAfter(int requestId) {
        super.onAfter(requestId);
        mIPersonalSignatureView.onRequestEnd();
        // The same reset runs after every completed request, keeping the field at its base value
        // between calls.
        updateUserUrl = "/cyberway-msf-user/api/user/";
    }
}
