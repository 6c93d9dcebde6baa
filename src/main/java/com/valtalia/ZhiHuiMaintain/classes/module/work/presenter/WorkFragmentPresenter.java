/*
 * Sends two requests for the work screen: a POST for a count shown as a badge (id 2000028) and a
 * GET for a menu tree (id 1005). onCall routes each response by its id to the view. The
 * constructor casts the context to MainActivity, so the presenter can only be built with that
 * activity. onAfter tells the view that a request ended, for both ids.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter;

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
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.MainActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.IndexMenu;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.UserInfoBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.fragment.iView.IWorkView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IWorkFragmentPresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class WorkFragmentPresenter extends BasePresenterCompl implements IWorkFragmentPresenter {

    /**
     * 获取消息数量
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000028)
    @Method(AppBaseConfig.Method.POST)
    private String WORKERHANDINGFormCOUNT_URL_URL = "/cyberway-property-maintain/api/maintainApp/receiveFormNumber";

    /**
     * 获取菜单
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.GET)
    private String getRoleTypePrivileges = "/cyberway-msf-core/api/menu/type/tree";

    IWorkView iWorkView;
    Context context;
    UserInfoBean userInfoBean;
    public WorkFragmentPresenter(Context context, IWorkView iWorkView){
        this.iWorkView = iWorkView;
        this.context = context;
        // The cast throws ClassCastException for any context that is not a MainActivity.
        userInfoBean = ((MainActivity)this.context).loadUserInfo();
    }
    @Override
    public void showEmptyView(int id) {
    }

    @Override
    public void showErrorMsg(int id, ErrorBean bean) {

    }



    @Override
    public void getWorkerHandingFormCount() {
        // type=worker is added only when the stored role type equals "maintainer"; when the user
        // info or role is null, the request goes out without a type.
        UserInfoBean userInfo = SharedPrefrenceUtil.getUserInfo();
        Parameter parameter = getParameter(2000028,this);
        if(userInfo!=null && userInfo.getRoleType()!=null && userInfo.getRoleType().equals("maintainer")){
            parameter.addBodyParameter("type","worker");
        }
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }



    //获取菜单
    @Override
    public void getRoleTypePrivileges(String roleType,String type) {
        // The response is handled in onCall under id 1005 and parsed as a list of IndexMenu.
        Parameter parameter = getParameter(1005,this);
        parameter.addBodyParameter("type",type);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void onclick(View view) {

    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Runs for both ids, so the view's end-of-request handling is shared by the count and menu
        // requests.
        iWorkView.onRequestEnd();
    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        if(bean.getId()==2000028){
            // The count string is passed on unchanged; when it is empty the badge is not updated
            // and keeps its previous value.
            String unreadCount = (String) bean.getBean();
            if(!StringUtil.isEmpty(unreadCount))
            iWorkView.updateBadgeView(unreadCount);
        }else if(bean.getId() == 1005){ //获取菜单
            String bean1 = (String) bean.getBean();
            if(!StringUtil.isEmpty(bean1)){
                // The menu JSON array is parsed with Gson and handed to the view in one call; an
                // empty body skips loadMenu.
                Type type = new TypeToken<ArrayList<IndexMenu>>(){}.getType();
                ArrayList<IndexMenu> mIndexMenu = (ArrayList<IndexMenu>) new Gson().fromJson(bean1,type);
                iWorkView.loadMenu(mIndexMenu);
            }

        }
    }

}
