/*
 * Loads the personal center's menu tree and sends taps on the personal info row to
 * PersonInfoActivity. getRoleTypePrivileges builds request 1005 with a "type" body parameter and
 * the shared headers, then runs it through the OKHttpImple singleton. onCall receives the response
 * under the same id, parses the JSON text into IndexMenu items and passes them to the view. The
 * failure and lifecycle callbacks only defer to the base presenter.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter;

import android.content.Context;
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
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.IndexMenu;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.PersonInfoActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.fragment.iView.IPersonalCenter;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.iPresenter.IPersonalCenterPresenter;
import com.valtalia.ZhiHuiMaintain.config.AppConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PersonalCenterPresenter extends BasePresenterCompl implements IPersonalCenterPresenter {
    private IPersonalCenter iPersonalCenter;

    private Context context;

    @Override
    public void onFalue(int requestId, ErrorBean errorBean) {
        super.onFalue(requestId,errorBean);
    }

    @Override
    public void onAfter(int requestId) {
        super.onAfter(requestId);

    }

    @Override
    public void onBefore(int requestId) {
        super.onBefore(requestId);
    }

    @Override
    public void loginTimeOut(int requestId) {

    }

    @Override
    public void showEmptyView(int requestId) {

    }

    @Override
    public void showErrorMsg(int requestId,ErrorBean bean) {

    }

    /**
     * The GET path for request 1005. The same number is passed to getParameter in
     * getRoleTypePrivileges and checked in onCall, so all three must change together.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.GET)
    private String getRoleTypePrivileges = "/cyberway-msf-core/api/menu/type/tree";
    public PersonalCenterPresenter(Context context, IPersonalCenter iPersonalCenter) {
	this.iPersonalCenter = iPersonalCenter;
	this.context = context;
    }
    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
	super.onCall(responseBean);
	// Only response 1005 is handled here. Any other id ends after the base class has seen it.
	if (responseBean.getId() == 1005) {
	    String result = (String)responseBean.getBean();
	    // A null or empty body skips parsing, so the view's current menu stays as it is.
	    if (!StringUtil.isEmpty(result)) {
		// The anonymous TypeToken subclass keeps the full generic type ArrayList<IndexMenu>. Gson
		// needs it to build IndexMenu objects instead of untyped maps.
		Type type = new TypeToken<ArrayList<IndexMenu>>() {}.getType();
		ArrayList<IndexMenu> menus = new Gson().fromJson(result, type);
		// The same parsed list goes to loadMenu when AppConfig.isNewVersion is false and to
		// loadMenus when it is true.
		if (!AppConfig.isNewVersion) {
		    iPersonalCenter.loadMenu(menus);
		} else {
		    iPersonalCenter.loadMenus(menus);
		}
	    }
	}
    }

    @Override
    public void onClick(View view) {
	if (view.getId() == R.id.ll_person_info) {
	    iPersonalCenter.getToActivity(PersonInfoActivity.class, null);
	}
	
    }

    @Override
    public void getRoleTypePrivileges(String url,String type) {
	// The body parameter and headers are both set on this one Parameter before execute sends it.
	Parameter parameter = getParameter(1005, this);
	parameter.addBodyParameter("type", type);
	AddRequestHeader.addHeaderParamer(parameter);
	OKHttpImple.getInstance().execute(parameter);
	
    }
	
}
