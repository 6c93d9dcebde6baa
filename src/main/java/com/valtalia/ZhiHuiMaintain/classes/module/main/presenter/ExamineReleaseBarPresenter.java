/*
 * Loads the pass places for a community and submits a release-pass audit, sending each reply to a
 * branch chosen by request id. getPlaceData and auditSave each build a parameter with the id that
 * onCall later matches. For 1005 the body is parsed into a PlacesBean for the view; for 1007 the
 * presenter reports success and goes back. Failure messages reach the view through onFalue, and
 * onBefore and onAfter wrap each request in the view's loading hooks.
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
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IExamineReleaseBarPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IExamineReleaseBarView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.PlacesBean;

public class ExamineReleaseBarPresenter extends BasePresenterCompl implements IExamineReleaseBarPresenter {
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.GET)
    private String places = "/cyberway-property-customer/api/releasePass/places";
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1007)
    @Method(AppBaseConfig.Method.POST)
    private String passsave = "/cyberway-property-customer/api/releasePass/passSave";
    private IExamineReleaseBarView iExamineReleaseBarView;
    private Context context;

    public ExamineReleaseBarPresenter(Context context, IExamineReleaseBarView iExamineReleaseBarView) {
        this.context = context;
        this.iExamineReleaseBarView = iExamineReleaseBarView;
    }

    @Override
    public void onBefore(int requestId) {
        super.onBefore(requestId);
        iExamineReleaseBarView.onRequestStart(true);
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        if (bean.getId() == 1005) {
            String jsonBeanStr = bean.getBean().toString();
            if (jsonBeanStr != null) {
                PlacesBean placesBean = new Gson().fromJson(jsonBeanStr, new TypeToken<PlacesBean>() {
                }.getType());
                // A null PlacesBean from Gson is reported to the view as no data instead of being
                // passed on.
                if (placesBean != null) {
                    iExamineReleaseBarView.setDetailData(placesBean);
                } else {
                    iExamineReleaseBarView.showErroeMsg("暂无相关数据");
                }
            }
        } else if (bean.getId() == 1007) {
            iExamineReleaseBarView.showErroeMsg("审核成功");
            iExamineReleaseBarView.back();
        }
    }

    @Override
    public void onFalue(int requestId, ErrorBean bean) {
        super.onFalue(requestId, bean);
        // bean may be null here, so the message is shown only when an ErrorBean is present.
        if (bean != null) {
            iExamineReleaseBarView.showErroeMsg(bean.getErrorMessage());
        }
    }

    @Override
    public void onAfter(int requestId) {
        super.onAfter(requestId);
        iExamineReleaseBarView.onRequestEnd();
    }

    @Override
    public void auditSave(String id, String result, String passContent, String rejectContent) {
        // Id 1007 ties this submit to the second branch of onCall.
        Parameter pmauditSave = getParameter(1007, this);
        AddRequestHeader.addHeaderParamer(pmauditSave);
        pmauditSave.addBodyParameter("id", id);
        pmauditSave.addBodyParameter("result", result);
        // result must not be null, because equals is called on it. "1" sends passContent as
        // content and "0" sends rejectContent; any other value sends no content field at all.
        if (result.equals("1")) {
            pmauditSave.addBodyParameter("content", passContent);
        } else if (result.equals("0")) {
            pmauditSave.addBodyParameter("content", rejectContent);
        }
        OKHttpImple.getInstance().execute(pmauditSave);
    }

    @Override
    public void getPlaceData(String communityId) {
        // The reply comes back under id 1005 and is parsed into PlacesBean.
        Parameter pmPlaceData = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(pmPlaceData);
        pmPlaceData.addBodyParameter("communityId", communityId);
        OKHttpImple.getInstance().execute(pmPlaceData);

    }

    /**
     * Left empty. Errors for this screen are shown through onFalue instead.
     */
    @Override
    public void showErrorMsg(int requestId, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int requestId) {

    }

}
