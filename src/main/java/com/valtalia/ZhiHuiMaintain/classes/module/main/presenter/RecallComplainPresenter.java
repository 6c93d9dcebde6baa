/*
 * Submits a complaint review to the server as one pre-serialised body string and reports the
 * outcome through the view. A successful response shows a success message and closes the screen,
 * and a failure shows the server's error message. onBefore and onAfter bracket every request with
 * the view's loading start and end.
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
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IRecallComplainView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IRecallComplainPresenter;

public class RecallComplainPresenter extends BasePresenterCompl implements IRecallComplainPresenter {
    /**
     * Request id 1005 links this endpoint to getParameter(1005, ...) and to the id check in
     * onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    private String get_complaint_list = "/cyberway-property-customer/api/complaint/review";
    private IRecallComplainView iRecallComplainView;

    public RecallComplainPresenter(IRecallComplainView iRecallComplainView) {
        this.iRecallComplainView = iRecallComplainView;
    }

    @Override
    public void getRecall(String body) {
        Parameter parameter = getParameter(1005, this);
        // The caller supplies the already serialised payload, which is sent unchanged as the
        // "body" parameter.
        parameter.addBodyParameter("body", body);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {

    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        // Any exception thrown while the view shows the message or navigates back is caught and
        // dropped, so onCall returns normally.
        try {
            if (bean.getId() == 1005) {
                iRecallComplainView.showErroeMsg("提交成功");
                iRecallComplainView.back();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        // A null error bean shows nothing.
        if (errorBean != null) {
            iRecallComplainView.showErroeMsg(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iRecallComplainView.onRequestStart();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iRecallComplainView.onRequestEnd();
    }


}
