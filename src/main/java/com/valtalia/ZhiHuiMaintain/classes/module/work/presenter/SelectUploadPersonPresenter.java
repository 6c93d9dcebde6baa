/*
 * Fetches two lists for choosing a person: the departments of a community and the users of one
 * department, each by its own POST request. getDepartmentList and getDepartmentPersonList send the
 * id they are given. onCall tells the replies apart by id, 500004 or 500005, turns the JSON into
 * bean lists and hands them to fillDepartment or fillPerson on the view. Nothing here forces the
 * department call to come first; a caller passes whatever departId it holds. onBefore and onAfter
 * bracket each request with the view's loading state.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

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
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.ISelectUploadPersonView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.PatrolDepartmentBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.PatrolUserBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.ISelectUploadPersonPresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SelectUploadPersonPresenter extends BasePresenterCompl implements ISelectUploadPersonPresenter {

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500004)
    @Method(AppBaseConfig.Method.POST)
    private String patrolDepartmentList = "/patrol/appInterface/getDepartmentList";

    /**
     * User list path, tied in the same way to id 500005.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500005)
    @Method(AppBaseConfig.Method.POST)
    private String patrolUserList = "/patrol/appInterface/getUserList";

    LinearLayout content;
    ISelectUploadPersonView mISelectUploadPersonView;
    Context context;
    LayoutInflater inflater;

    /**
     * The view given here receives every result, error message and loading callback.
     */
    public SelectUploadPersonPresenter(ISelectUploadPersonView mISelectUploadPersonView) {
        this.mISelectUploadPersonView = mISelectUploadPersonView;

    }


    @Override
    public void getDepartmentList(String communityId) {
        // communityId is sent as given; the reply arrives in onCall under id 500004.
        Parameter parameter = getParameter(500004, this);
        parameter.addBodyParameter("communityId", communityId);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getDepartmentPersonList(String departId) {
        // departId is sent as given; the reply arrives in onCall under id 500005.
        Parameter parameter = getParameter(500005, this);
        parameter.addBodyParameter("departId", departId);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    public void removeAllViews() {
    }

    @Override
    public void showEmptyView(int code) {

    }

    @Override
    public void showErrorMsg(int i, ErrorBean errorBean) {
        // Only the error's message text reaches the view; the request id is not passed on.
        mISelectUploadPersonView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        // Both branches work alike: a null or empty string, an empty array or a null from Gson
        // calls neither fill method, so whatever the view last showed stays.
        super.onCall(bean);
        if (bean.getId() == 500004) {
            String result = (String) bean.getBean();
            if (!StringUtil.isEmpty(result)) {
                // A TypeToken keeps the element type, so Gson builds PatrolDepartmentBean objects
                // rather than maps.
                Type listType = new TypeToken<ArrayList<PatrolDepartmentBean>>() {
                }.getType();
                Gson gson = new Gson();
                ArrayList<PatrolDepartmentBean> contactGroupList = gson.fromJson(result, listType);
                if (contactGroupList != null && contactGroupList.size() > 0) {
                    mISelectUploadPersonView.fillDepartment(contactGroupList);
                }
            }
        } else if (bean.getId() == 500005) {
            String result = (String) bean.getBean();
            if (!StringUtil.isEmpty(result)) {
                Type listType = new TypeToken<ArrayList<PatrolUserBean>>() {
                }.getType();
                Gson gson = new Gson();
                ArrayList<PatrolUserBean> patrolUserBeanList = gson.fromJson(result, listType);
                if (patrolUserBeanList != null && patrolUserBeanList.size() > 0) {
                    mISelectUploadPersonView.fillPerson(patrolUserBeanList);
                }
            }
        }
    }

    @Override
    public void onFalue(int id, ErrorBean strError) {
        // Nothing beyond the base handling; this presenter keeps no paging state to roll back.
        super.onFalue(id, strError);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Loading starts for either request; onAfter ends it.
        mISelectUploadPersonView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        mISelectUploadPersonView.onRequestEnd();
    }
}
