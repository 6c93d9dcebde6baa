/*
 * Loads the building list for the management screen with one POST request (id 2000016) and hands
 * the parsed builds and community name to the view. The request goes out through getParameter and
 * OKHttpImple, onBefore and onAfter bracket it with the view's loading callbacks, and onCall
 * parses the JSON reply.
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
import com.google.gson.reflect.TypeToken;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IManageListView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.ManageBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IManageListPresenter;

import java.util.ArrayList;

public class MyManageListPresenter extends BasePresenterCompl implements IManageListPresenter {

    public IManageListView mIManageListView;

    /**
     * Path for request id 2000016, the same id onCall checks before parsing a reply.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000016)
    @Method(AppBaseConfig.Method.POST)
    private String getManageList = "/comm/appInterface/handleBuilding";

    public MyManageListPresenter(IManageListView mIManageListView) {
        super();
        this.mIManageListView = mIManageListView;
    }

    @Override
    public void getManageList() {
        Parameter parameter = getParameter(2000016, this);
        // Only the headers are added; this request sends no body fields.
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Fires without checking the id, since this presenter sends only the one request.
        mIManageListView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        mIManageListView.onRequestEnd();
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void loginTimeOut(int id) {

    }

    @Override
    public <T> void onCall(ResponseBean<T> call) {
        super.onCall(call);
        if(call.getId()==2000016){
            String strManageJson = (String) call.getBean();
            // An empty body or an empty builds list leaves the view untouched, and the community
            // name is only updated when at least one build is present.
            if(!StringUtil.isEmpty(strManageJson)){
                 ManageBean manageBean = new Gson().fromJson(strManageJson, new TypeToken<ManageBean>() {
                }.getType());
                 ArrayList<ManageBean.Build> mManageList = manageBean.getBuilds();
                 if(mManageList!=null&&mManageList.size()>0) {
                    mIManageListView.initData(mManageList);
                     mIManageListView.updateCommunityName(manageBean.getCommunityName());
                 }
            }
        }
    }

    @Override
    public void showErrorMsg(int id, ErrorBean e) {
        // Shows the error text exactly as it arrives, with no filtering by message.
        mIManageListView.showMessage(e.getErrorMessage());
    }
}
