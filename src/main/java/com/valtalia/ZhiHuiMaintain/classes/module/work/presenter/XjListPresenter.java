/*
 * Presenter for a paged inspection list: getXjList sends request 400001 with the status filter and
 * page, and onCall parses the JSON array into XjBean items. Page 1 replaces the held list and
 * later pages append to it; the rows in content are then rebuilt from the whole list. Each row
 * opens XjTaskDetailActivity with its id. Pull-load is turned off once a page returns fewer than
 * 10 items, and a failed load-more rolls the page back. initXrfreshView must be called before any
 * response arrives, since every callback touches xRefreshView.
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
import com.valtalia.ZhiHuiMaintain.classes.module.panlife.ui.CustomerFooter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.XjTaskDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IXjListView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.XjBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IXjListPresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class XjListPresenter extends BasePresenterCompl implements IXjListPresenter {
    IXjListView mXjListView;
    LinearLayout content;
    Context context;
    XRefreshView xRefreshView;
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400001)
    @Method(AppBaseConfig.Method.POST)
    private String getXjList="/inspectionApp/inspectionform/list";
    /**
     * currgetPage is 1-based and size is sent as pageSize. The short-page checks in updateDataSet
     * and addAll use a literal 10, which matches size only while size stays 10.
     */
    private int currgetPage = 1;
    private int size = 10;
    /**
     * Sent as currentStatus; it is an empty string until initOrderState sets it.
     */
    public String status = "";
    /**
     * Holds every row loaded so far; a page-1 response replaces it and later pages append to it.
     */
    ArrayList<XjBean> mXjBeanArrayList=new ArrayList<>();
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onHeaderMove(double v, int i) {
        }

        @Override
        public void onRefresh() {
            currgetPage = 1;
            getXjList();
        }

        @Override
        public void onLoadMore(boolean b) {
            // The page is advanced before the request; onFalue undoes this if the request fails.
            currgetPage++;
            getXjList();
        }

        @Override
        public void onRelease(float v) {
        }

    };
    public XjListPresenter(Context context, IXjListView mXjListView, LinearLayout content){
           this.mXjListView=mXjListView;
           this.content=content;
           this.context=context;
    }
    @Override
    public void showErrorMsg(int id, ErrorBean err) {
        mXjListView.showMessage(err.getErrorMessage());
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        CustomerFooter xRefreshViewFooter = new CustomerFooter(context);
        xRefreshViewFooter.show(false);
        xRefreshViewFooter.setVisibility(View.GONE);
        xRefreshView.setCustomFooterView(xRefreshViewFooter);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void getXjList() {
        Parameter param=getParameter(400001,this);
        param.addBodyParameter("currentStatus", status);
        param.addBodyParameter("curPage", "" + currgetPage);
        param.addBodyParameter("pageSize", "" + size);
        AddRequestHeader.addHeaderParamer(param);
        OKHttpImple.getInstance().execute(param);
    }
    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        if (responseBean.getId() == 400001) {
            String result = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(result)) {
                Type type = new TypeToken<ArrayList<XjBean>>() {
                }.getType();
                ArrayList<XjBean> workerFormBean = new Gson().fromJson(result, type);
                if (workerFormBean != null) {
                    if (currgetPage == 1) {
                        updateDataSet(workerFormBean);
                    } else {
                        addAll(workerFormBean);
                    }
                } else {
                    removeAllViews();
                }
            }
        }
    }

    @Override
    public void onFalue(int requestId, ErrorBean errorBean) {
        super.onFalue(requestId, errorBean);
        if (requestId == 400001 && currgetPage > 1) {
            currgetPage--;
        }
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }

    @Override
    public void onBefore(int requestId) {
        super.onBefore(requestId);
        mXjListView.onRequestStart(true);
    }

    @Override
    public void onAfter(int requestId) {
        super.onAfter(requestId);
        mXjListView.onRequestEnd();
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();

    }

    /**
     * Keeps the parsed list itself as the backing list, so addAll appends to it. Exactly 10 items
     * keeps pull-load on, while 9 turns it off.
     */
    public void updateDataSet(ArrayList<XjBean> workerFormBean) {
        mXjBeanArrayList = workerFormBean;
        if (mXjBeanArrayList.size() < 10) {
            xRefreshView.setPullLoadEnable(false);
        } else {
            xRefreshView.setPullLoadEnable(true);
        }
        createProListView(content,mXjBeanArrayList);
    }

    /**
     * Every new page rebuilds all rows from the full list. A short page also disables pull-load
     * and adds the finish footer after the rows; the next rebuild clears that footer because
     * createProListView empties parent first.
     */
    public void addAll(ArrayList<XjBean> workerFormBean) {
        mXjBeanArrayList.addAll(workerFormBean);
        createProListView(content,mXjBeanArrayList);

        if (workerFormBean != null && workerFormBean.size() < 10) {
            xRefreshView.setPullLoadEnable(false);
            loadFinish(content);
        } else {
            xRefreshView.setPullLoadEnable(true);
        }
    }
    /**
     * Inflates one xj_list_item per bean, filling title, type, finish time and community name;
     * every call in this class passes content as parent.
     */
    private void createProListView(LinearLayout parent, ArrayList<XjBean> CheckResults) {
        content.setVisibility(View.VISIBLE);
        parent.removeAllViews();
        for (int i = 0; i < CheckResults.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.xj_list_item, null);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            TextView tvStatus = (TextView) view.findViewById(R.id.status);
            TextView tvType = (TextView) view.findViewById(R.id.plan_type);
            TextView tvLocation = (TextView) view.findViewById(R.id.tv_location);
            TextView tvTime = (TextView) view.findViewById(R.id.tv_finish_time);
          final XjBean xjBean= CheckResults.get(i);
            tvTitle.setText(xjBean.getName());
            tvType.setText(xjBean.getType());
            tvTime.setText(xjBean.getComplateTime());
            tvLocation.setText(xjBean.getCommunityName());
            tvStatus.setVisibility(View.GONE);
            // statusLabel 1 or 2 chooses the badge text and background drawable; other values
            // leave both unset.
            if (xjBean.getStatusLabel()==1){
                tvStatus.setText("正常");
                tvStatus.setBackgroundResource(R.drawable.bg_yiban);
            }else if (xjBean.getStatusLabel()==2){
                tvStatus.setText("超时");
                tvStatus.setBackgroundResource(R.drawable.status);
            }
            // Each row captures its own final xjBean, so a click opens the detail activity with
            // that row's id in the "id" extra.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context,XjTaskDetailActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("id",xjBean.getId());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            parent.addView(view);
        }
    }

    /**
     * Appends the item_load_finish view after the existing rows without clearing them.
     */
    private void loadFinish(LinearLayout parent) {
        content.setVisibility(View.VISIBLE);
        View view = LayoutInflater.from(context).inflate(R.layout.item_load_finish, null);
        parent.addView(view);
    }
    @Override
    public void initOrderState(String status) {
        this.status=status;
    }

    public void removeAllViews() {

    }

    @Override
    public void showEmptyView(int requestId) {

    }
}
