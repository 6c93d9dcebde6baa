/*
 * Loads the contact list for a contact screen. getDepartmentList sends the name filter to the
 * employee link-list endpoint, registered on an annotated String field whose @Id, 300004, is the
 * id passed to getParameter. The callbacks overridden from BasePresenterCompl then handle the
 * result: onBefore and onAfter switch the view's loading state, onCall parses the returned JSON
 * array into ContactBean objects for the view, and showErrorMsg forwards error text.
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
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ContactActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IContactView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.ContactBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IContactPresenter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ContactPresenter extends BasePresenterCompl implements IContactPresenter {
    /**
     * Set once in the constructor; it receives loading state, error text and the parsed contacts.
     */
    IContactView iContactView;

    /**
     * These annotations declare the path as a GET request with id 300004, the same id
     * getDepartmentList passes to getParameter.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.GET)
    @Id(300004)
    private String getDepartment="/cyberway-msf-core/api/employee/linkList";



    public ContactPresenter(IContactView iContactView) {
        this.iContactView = iContactView;
    }

    @Override
    public void showErrorMsg(int id, ErrorBean bean) {
        // Only the message text is passed on; the id is ignored because this presenter sends one
        // kind of request.
        iContactView.showErrorMsg(bean.getErrorMessage());
    }

    @Override
    public void loginTimeOut(int id) {
        super.loginTimeOut(id);
    }

    @Override
    public void getDepartmentList(String name) {
        //联系人列表
        Parameter parameter = getParameter(300004, this);
        parameter.addBodyParameter("name",name);
        AddRequestHeader.addHeaderParamer(parameter);
        // The response comes back through the overridden callbacks below.
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void searchContact(String str) {

    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        //数据返回回来之后直接在ResponseBean中的bean信息，直接解析就可以
        try {
            // The payload must be a String holding a JSON array; an empty string skips parsing and
            // leaves the view as it was.
            String data= (String) bean.getBean();
            if(!StringUtil.isEmpty(data)){
                // Building a JSONArray first checks that the text is an array, so malformed text
                // ends in the JSONException catch below; Gson then maps the array to ContactBean
                // objects.
                JSONArray dataArray=new JSONArray(data);
                Gson gson =new Gson();
                List<ContactBean> groupList =gson.fromJson(dataArray.toString(),new TypeToken<List<ContactBean>>(){}.getType());
                // A null list leaves the view untouched; an empty list is pushed so the view
                // clears the previous result.
                if(groupList!=null){
                    // The cast assumes the view is a ContactActivity, and a finishing activity is
                    // not updated.
                    if(!((ContactActivity)iContactView).isFinishing()){
                        iContactView.initData(groupList);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Starts the view's loading state, which onAfter ends.
        iContactView.onRequestStart(true);
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iContactView.onRequestEnd();
    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
    }

}
