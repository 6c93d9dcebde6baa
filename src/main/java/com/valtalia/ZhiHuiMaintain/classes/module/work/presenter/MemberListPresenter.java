/*
 * Shows a paged, searchable member list and lets the user pick one member. Pull-to-refresh and
 * load-more on the XRefreshView both call getCMemberList, which posts request 600008 with the
 * current search terms and page. onCall parses the JSON reply and either replaces or extends
 * data_list, then redraws every row into content. The fields pageNo, name, mobilePhone and
 * data_list are shared between the listener, the request and the callbacks. initXrfreshView must
 * run before any request finishes, because onAfter stops the refresh view it stores.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.MemberListActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IMemberListView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.MemberBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IMemberListPresenter;

import java.util.ArrayList;
import java.util.List;

public class MemberListPresenter extends BasePresenterCompl implements IMemberListPresenter {

    private IMemberListView iMemberListView;
    private LinearLayout content;
    private Context context;
    private XRefreshView xRefreshView;

    /**
     * Request id 600008 is the same number used in getCMemberList, onCall and onFalue to identify
     * this member-list POST.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(600008)
    @Method(AppBaseConfig.Method.POST)
    private String get_member_list = "/clubApp/memberList";

    /**
     * Paging and search state kept between calls, so refresh and load-more repeat the last search;
     * empty strings mean no filter.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private String name = "";
    private String mobilePhone = "";

    public MemberListPresenter(IMemberListView iMemberListView, Context context, LinearLayout content) {
        this.iMemberListView = iMemberListView;
        this.context = context;
        this.content = content;
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        // Both pull directions are on, but load-more only fires on an explicit pull, not
        // automatically; startRefresh begins a refresh straight away so the list fills on entry.
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
        xRefreshView.startRefresh();
    }

    @Override
    public void showErrorMsg(int requestId, ErrorBean bean) {
        iMemberListView.showErrorMsg(bean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int requestId) {
        // An empty first page clears the list and shows the empty view; an empty later page leaves
        // the rows already shown untouched.
        if (pageNo == 1)
            updateData(null);
    }

    @Override
    public void getCMemberList(String name, String mobilePhone, int pageNo) {
        // Stored before the request is built because onCall checks pageNo and the refresh listener
        // reuses name and mobilePhone.
        this.pageNo = pageNo;
        this.name = name;
        this.mobilePhone = mobilePhone;
        Parameter parameter = getParameter(600008, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // Blank search terms are left out of the body, so the server receives no filter for them.
        if (!StringUtil.isEmpty(this.name))
            parameter.addBodyParameter("memberName", name);
        if (!StringUtil.isEmpty(this.mobilePhone))
            parameter.addBodyParameter("mobilePhone", mobilePhone);
        // Sent as strings; for example, page 3 with pageSize 10 asks for members 21 to 30.
        parameter.addBodyParameter("pageNo", pageNo + "");
        parameter.addBodyParameter("pageSize", pageSize + "");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> baseBean) {
        super.onCall(baseBean);
        switch (baseBean.getId()) {
            case 600008:
                // The reply body is expected as a JSON array string; an empty string or a parse
                // result of null changes nothing on screen.
                String data = (String) baseBean.getBean();
                if (!StringUtil.isEmpty(data)) {
                    List<MemberBean> list = new Gson().fromJson(data, new TypeToken<List<MemberBean>>() {
                    }.getType());
                    if (list != null) {
                        // Page 1 replaces the list, and any later page is appended; after pages 1
                        // and 2, data_list holds up to 20 members.
                        if (pageNo == 1) {
                            updateData(list);
                        } else {
                            loadData(list);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onFalue(int requestId, ErrorBean errorBean) {
        super.onFalue(requestId, errorBean);
        // Undoes the increment made by onLoadMore, so the next load-more asks for the same page
        // again; for example, a failed page 3 sets pageNo back to 2, and the next pull asks for
        // page 3 again.
        if (requestId == 600008 && pageNo > 1) {
            pageNo--;
        }
    }

    @Override
    public void onBefore(int requestId) {
        super.onBefore(requestId);

        iMemberListView.onRequestStart(true);
    }

    @Override
    public void onAfter(int requestId) {
        super.onAfter(requestId);
        // Both indicators are stopped whichever one started the request, so neither is left
        // spinning.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iMemberListView.onRequestEnd();
    }

    /**
     * Holds every page loaded so far; each render draws the whole list from it.
     */
    private List<MemberBean> data_list = new ArrayList<>();

    private void updateData(List<MemberBean> datas) {
        // A null or empty list just clears data_list, which then drives the empty view.
        data_list.clear();
        if (datas != null && datas.size() > 0) {
            data_list.addAll(datas);
        }
        initCruiseTaskList(data_list);
    }

    private void loadData(List<MemberBean> datas) {
        data_list.addAll(datas);
        initCruiseTaskList(data_list);
    }

    private void initCruiseTaskList(List<MemberBean> cruiseCheckTaskList) {
        // Rebuilds all rows from scratch on each call, so the work grows with the number of pages
        // loaded.
        content.removeAllViews();
        iMemberListView.isEmptyView(cruiseCheckTaskList);
        for (int i = 0; i < cruiseCheckTaskList.size(); i++) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_member, null);
            TextView name_tv = itemView.findViewById(R.id.tv_name);
            TextView phone_tv = itemView.findViewById(R.id.tv_phone);
            MemberBean bean = cruiseCheckTaskList.get(i);
            name_tv.setText(bean.getMemberName());
            phone_tv.setText(bean.getMobilePhone());
            // A tap returns the member's id and name with result code 101 and closes the screen;
            // context must be a MemberListActivity for the casts to work.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent =new Intent();
                    Bundle bundle =new Bundle();
                    bundle.putString("id",bean.getMemberId());
                    bundle.putString("name",bean.getMemberName());
                    intent.putExtras(bundle);
                    ((MemberListActivity)context).setResult(101,intent);
                    ((MemberListActivity)context).finish();
                }
            });
            this.content.addView(itemView);
        }
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Refresh always restarts at page 1 but keeps the current search terms.
            pageNo = 1;
            getCMemberList(name, mobilePhone, pageNo);
        }

        @Override
        public void onLoadMore(boolean b) {
            // The page number is increased before the request is sent; onFalue reverses this if
            // the request fails.
            pageNo++;
            getCMemberList(name, mobilePhone, pageNo);
        }

        @Override
        public void onRelease(float v) {

        }

        @Override
        public void onHeaderMove(double v, int i) {

        }
    };
}
