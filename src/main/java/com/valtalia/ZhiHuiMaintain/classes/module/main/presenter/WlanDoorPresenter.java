/*
 * Sends a door-access log query to the server. GETLog packs the caller's six filter values, plus
 * the logged-in user's id and full name, into one JSON object. It posts that object as the "body"
 * parameter of request 1009, whose path and POST method come from the annotated GETdoorLog field.
 * Replies arrive in onCall.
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
import com.google.gson.Gson;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IWlanDoorPresenter;

import java.util.HashMap;
import java.util.Map;

public class WlanDoorPresenter extends BasePresenterCompl implements IWlanDoorPresenter {

    /**
     * These annotations bind request id 1009 to this path, the POST method and MJFilter, so
     * GETLog's getParameter call must pass the same 1009.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1009)
    @Method(AppBaseConfig.Method.POST)
    private String GETdoorLog = "/cyberway-property-customer/api/doorApp/log";

    @Override
    public void GETLog(String communityId, String companyId,String deviceName,String mobilePhone,String openDoorType,String status) {
        Map<String, Object> map = new HashMap<>();
        map.put("communityId", communityId);
        map.put("companyId", companyId);
        map.put("deviceName", deviceName);
        map.put("mobilePhone", mobilePhone);
        map.put("openDoorType", openDoorType);
        map.put("status", status);
        // A user must already be loaded, because getId() and getFullName() are read directly from
        // what loadUserInfo() returns, and each of these two lines calls it again.
        map.put("userId", loadUserInfo().getId());
        map.put("userName", loadUserInfo().getFullName());
        Gson gson = new Gson();
        // With Gson's default settings, a null argument is left out of the JSON instead of being
        // written as null.
        String body = gson.toJson(map);
        // Passing this presenter as the callback target is what routes the reply to onCall below.
        Parameter parameter = getParameter(1009, WlanDoorPresenter.this);
        parameter.addBodyParameter("body", body);
        AddRequestHeader.addHeaderParamer(parameter);
        // The reply for id 1009 comes back through this presenter's callbacks; onCall passes it to
        // the base class first.
        OKHttpImple.getInstance().execute(parameter);
    }


    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        String json = (String) bean.getBean();
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void showErrorMsg(int id, ErrorBean bean) {

    }
}
