/*
 * Requests one inspection form's details by its id as request 400002 and passes the parsed
 * DeviceXjDetail to IDevicexjView.fillData. The request is sent by getXjDetail and the reply is
 * handled in onCall; only a non-empty reply reaches the view. onFalue is not overridden, so
 * failures go through the base class alone.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter;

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
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.DeviceXjDetail;
import com.valtalia.ZhiHuiMaintain.classes.module.work.fragment.iView.IDevicexjView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IDevicexjDetailPresenter;

import java.lang.reflect.Type;

/**
 * Description:设备巡检详情
 */
public class DevicexjDetailPresenter extends BasePresenterCompl implements IDevicexjDetailPresenter {
    /**
     * Receives the parsed detail; set once in the constructor.
     */
    IDevicexjView mIDevicexjView;

    /**
     * 400002 matches the id used by getXjDetail and tested in onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400002)
    @Method(AppBaseConfig.Method.POST)
    private String getXjDetail = "/inspectionApp/inspectionform/get";

    public DevicexjDetailPresenter(IDevicexjView mIDevicexjView) {
        this.mIDevicexjView = mIDevicexjView;
    }

    @Override
    public void getXjDetail(String inspectionFormId) {
        Parameter param = getParameter(400002, this);
        // The form id is sent under the body key "id".
        param.addBodyParameter("id", inspectionFormId);
        AddRequestHeader.addHeaderParamer(param);
        // No result is returned here; the reply arrives in onCall under id 400002.
        OKHttpImple.getInstance().execute(param);
    }

    @Override
    public <T> void onCall(ResponseBean<T> call) {
        super.onCall(call);
        // Only the detail request is handled; replies with other ids pass through the base call
        // alone.
        if (call.getId() == 400002) {
            String bean = (String) call.getBean();
            // A null or empty body skips parsing, so fillData is not called and the view keeps
            // what it showed.
            if (!StringUtil.isEmpty(bean)) {
                Type type = new TypeToken<DeviceXjDetail>() {
                }.getType();
                Gson gson = new Gson();
                // Malformed JSON makes Gson throw JsonSyntaxException here, before the view is
                // called.
                DeviceXjDetail xjdetail = gson.fromJson(bean, type);
                mIDevicexjView.fillData(xjdetail);
            }
        }
    }

    public void removeAllViews() {

    }

    @Override
    public void showErrorMsg(int id, ErrorBean erroBean) {

    }

    @Override
    public void showEmptyView(int id) {

    }
}
