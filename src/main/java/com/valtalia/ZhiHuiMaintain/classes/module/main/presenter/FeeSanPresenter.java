/*
 * Pushes a fee form with work and material amounts to the receivable endpoint and reports the
 * outcome to the view. sendYzFeeForm builds the request under id 2000020, which matches the @Id on
 * getQrcode, and onBefore and onAfter switch the view's loading state on and off around it. onCall
 * shows the success message for any response without checking its id, and showErrorMsg passes
 * error text to the view.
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
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IFeeSanView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IFeeSanPresenter;

public class FeeSanPresenter extends BasePresenterCompl implements IFeeSanPresenter {

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000020)
    @Method(AppBaseConfig.Method.POST)
    private String getQrcode = "/cyberway-property-maintain/api/maintainApp/appMaintainFromSaveReceivable";
    IFeeSanView iFeeSanView;

    public FeeSanPresenter(IFeeSanView iFeeSanView){
        this.iFeeSanView=iFeeSanView;
    }
    @Override
    public void showErrorMsg(int id, ErrorBean bean) {
        iFeeSanView.showMessage(bean.getErrorMessage());
    }

    @Override
    public void sendYzFeeForm(String id, String work, String mater) {
        Parameter parameter = getParameter(2000020, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("maintainFormId",id);
        // workPay and materielPay are added as given with no empty check, unlike
        // FeeListPresenter.sendYzFeeForm, which skips empty values and sends remark instead of
        // materielPay.
        parameter.addBodyParameter("workPay",work);
        parameter.addBodyParameter("materielPay",mater);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        iFeeSanView.showMessage("费用单推送成功");
    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        // Nothing beyond the base-class handling runs here on failure.
        super.onFalue(id, bean);
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iFeeSanView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iFeeSanView.onRequestEnd();
    }
}
