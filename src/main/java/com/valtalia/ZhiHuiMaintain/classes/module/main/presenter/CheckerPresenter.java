/*
 * Loads a department list with its members from the server and renders it as collapsible sections
 * inside the given content layout, so the user can pick one member. getDepartmentList sends the
 * request, onBefore and onAfter bracket it with the view's loading state, and onCall parses the
 * JSON array into ContactBean objects and hands them to initDeptList. initDeptList builds one row
 * per department, and initCheckerList fills that row's hidden member list. Tapping a member
 * returns its id and name to the hosting activity and closes it, so the context passed in must be
 * a CheckerActivity.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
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
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.CheckerActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.ICheckerView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.ContactBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.ICheckerPresenter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CheckerPresenter extends BasePresenterCompl implements ICheckerPresenter {
    /**
     * View, context and container are fixed at construction; content is the layout every
     * department row is added to, and it is cleared on each response.
     */
    private ICheckerView iCheckerView;
    private Context context;
    private LinearLayout content;

    public CheckerPresenter(ICheckerView iCheckerView,Context context,LinearLayout content){
        this.content = content;
        this.context = context;
        this.iCheckerView = iCheckerView;

    }
    //获取部门列表
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300004)
    @Method(AppBaseConfig.Method.GET)
    private String getDepartment = "/cyberway-msf-core/api/employee/linkList";
    @Override
    public void showErrorMsg(int requestId, ErrorBean bean) {
        // The error text goes straight to the view; bean is dereferenced without a null check, so
        // callers must pass a non-null ErrorBean.
        iCheckerView.showErrorMsg(bean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int requestId) {

    }

    private XRefreshView xRefreshView;

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        // Only pull-to-refresh is enabled; load-more and auto load are turned off, so the list is
        // always shown as a single page.
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void getDepartmentList(String name) {
        // Request id 300004 matches the @Id on the getDepartment path field, and the name argument
        // is sent unchanged as the body parameter "name".
        Parameter parameter = getParameter(300004,this);
        parameter.addBodyParameter("name",name);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @SuppressWarnings("all")
    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        // The body is expected as a String. It is first parsed as a JSONArray, so a non-array body
        // raises JSONException and nothing is redrawn; only then is it re-serialised for Gson.
        String bean = (String) responseBean.getBean();
        try{
            if (!StringUtil.isEmpty(bean)){
                JSONArray array = new JSONArray(bean);
                //解析联系人列表
                List<ContactBean> list = new Gson().fromJson(array.toString(), new TypeToken<List<ContactBean>>(){}.getType());
                // A null list leaves the previous rows on screen, while an empty list still
                // reaches initDeptList, which clears the container.
                if (list != null) {
                    initDeptList(list);
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onFalue(int requestId, ErrorBean errorBean) {
        super.onFalue(requestId, errorBean);
    }

    @Override
    public void onBefore(int requestId) {
        super.onBefore(requestId);
        iCheckerView.onRequestStart(true);
    }

    @Override
    public void onAfter(int requestId) {
        super.onAfter(requestId);
        iCheckerView.onRequestEnd();
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {

        }

        @Override
        public void onLoadMore(boolean b) {

        }

        @Override
        public void onRelease(float v) {

        }

        @Override
        public void onHeaderMove(double v, int i) {

        }
    };

    private void initDeptList(List<ContactBean> dataList) {
        // Rows are rebuilt from scratch on each response, so the container is emptied first and
        // the view is told whether the list is empty.
        content.removeAllViews();
        iCheckerView.isEmptyView(dataList);
        for (int i = 0;i < dataList.size();i++){
            View view = LayoutInflater.from(context).inflate(R.layout.checker_item_list,null);
            final LinearLayout ll_dept = (LinearLayout) view.findViewById(R.id.ll_dept);
            LinearLayout ll_more = (LinearLayout) view.findViewById(R.id.ll_more);
            TextView tv_dept = (TextView) view.findViewById(R.id.tv_dept);
            final ImageView img_more = (ImageView) view.findViewById(R.id.img_more);
            final LinearLayout ll_checker = (LinearLayout) view.findViewById(R.id.ll_checker);
            ContactBean bean = dataList.get(i);
            tv_dept.setText(bean.getName());
            // The arrow's tag under id_first stores whether this department's member list is
            // expanded; it starts as false to match the GONE member list.
            img_more.setTag(R.id.id_first,false);
            ll_checker.setVisibility(View.GONE);
            // A department without members keeps its row but hides ll_dept. For example, a
            // department with 3 links shows ll_dept and gets three member rows, which start
            // collapsed.
            if (bean.getLinks() != null && bean.getLinks().size() > 0){
                ll_dept.setVisibility(View.VISIBLE);
                initCheckerList(ll_checker,bean.getLinks());
            }else {
                ll_dept.setVisibility(View.GONE);
            }
            ll_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each click flips the stored flag: false shows the members and the "on" arrow
                    // and then saves true, so the next click collapses them again.
                    boolean isShow = (boolean) img_more.getTag(R.id.id_first);
                    if (isShow){
                        ll_checker.setVisibility(View.GONE);
                        img_more.setImageResource(R.drawable.ico_list_arrow_gray_off);
                    }else{
                        ll_checker.setVisibility(View.VISIBLE);
                        img_more.setImageResource(R.drawable.ico_list_arrow_gray_on);
                    }
                    img_more.setTag(R.id.id_first,!isShow);
                }
            });
            content.addView(view);
        }
    }

    private void initCheckerList(LinearLayout ll_checker, List<ContactBean.PresonInfo> links) {
        // The container is cleared first so the member rows are never added twice.
        ll_checker.removeAllViews();
        for (int i = 0;i < links.size();i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.checker_item, null);
            TextView tv = (TextView) view.findViewById(R.id.check_name);
            final ContactBean.PresonInfo bean = links.get(i);
            tv.setText(bean.getUserName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("id",bean.getEmployeeId());
                    bundle.putString("name",bean.getUserName());
                    intent.putExtras(bundle);
                    ((CheckerActivity)context).setResult(100,intent);
                    iCheckerView.back();
                }
            });
            ll_checker.addView(view);
        }
    }
}
