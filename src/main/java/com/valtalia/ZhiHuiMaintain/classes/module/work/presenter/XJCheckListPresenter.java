/*
 * Drives a paged list of spot-check forms for one status, plus a fetch of per-status counts.
 * getXJCheckList and GET_status_Number post requests through OKHttpImple, and the replies come
 * back through onBefore, onCall, onFalue and onAfter, told apart by the request ids 400016 and
 * 1005. Rows are inflated by hand into the content LinearLayout, and every page rebuilds the whole
 * layout from data_list. The pull listener moves the curPage field, and onCall reads it to choose
 * between replacing and appending rows. initXrfreshView must run before any request finishes,
 * because onAfter calls into xRefreshView.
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
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.XJCheckItemListActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IXJCheckListView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.DeviceStatusNumBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.XJCheckBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IXJCheckListPresenter;

import java.util.ArrayList;
import java.util.List;

public class XJCheckListPresenter extends BasePresenterCompl implements IXJCheckListPresenter {

    private IXJCheckListView ixjCheckListView;
    private LinearLayout content;
    private Context context;
    private XRefreshView xRefreshView;

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    private String get_status_number = "/spotCheckApp/statusNumber";

    /**
     * Request path for the form list, paired with id 400016 the same way.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400016)
    @Method(AppBaseConfig.Method.POST)
    private String getXjList = "/spotCheckApp/spotCheckform/list";

    /**
     * One-based page of the latest list request; only the pull listener and onFalue change it.
     */
    private int curPage = 1;
    private int pageSize = 10;
    /**
     * Last status filter sent; refresh and load-more reuse it, and it is passed on to the detail
     * screen.
     */
    private String status;

    public XJCheckListPresenter(Context context ,IXJCheckListView ixjCheckListView, LinearLayout content) {
        this.context=context;
        this.content=content;
        this.ixjCheckListView=ixjCheckListView;
    }

    @Override
    public void showErrorMsg(int id, ErrorBean msg) {
        ixjCheckListView.showErrorMsg(msg.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id) {
        // Only a first-page result may switch the screen to the empty state, so an empty load-more
        // page leaves the rows already shown.
        if(curPage==1){
            ixjCheckListView.showEmptyView(null);
        }
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView=xRefreshView;

        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        // Auto load-more is off, so the next page is fetched only when the user pulls up.
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void getXJCheckList(String status, int curPage) {
        this.status=status;
        Parameter parameter = getParameter(400016, this);
        parameter.addBodyParameter("status",status);
        parameter.addBodyParameter("curPage", curPage + "");
        parameter.addBodyParameter("pageSize", pageSize + "");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void GET_status_Number() {
        Parameter parameter = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        if (bean.getId() == 400016) {
            // The reply arrives as a JSON array string; an empty string changes nothing on screen.
            String s = (String) bean.getBean();
            if (!StringUtil.isEmpty(s)) {
                java.lang.reflect.Type type = new TypeToken<List<XJCheckBean>>() {
                }.getType();
                Gson gson = new Gson();
                List<XJCheckBean> dataList = gson.fromJson(s, type);
                if (dataList != null) {
                    // Page 1 replaces the rows and later pages append. After a refresh curPage is
                    // 1 and the list is swapped; after two load-mores it is 3, and the new ten
                    // items join the twenty already shown.
                    if (curPage == 1) {
                        updateDataSet(dataList);
                    } else {
                        addAll(dataList);
                    }
                }
            }
        }else if(bean.getId()==1005){
            String s = (String) bean.getBean();
            if (!StringUtil.isEmpty(s)) {
                java.lang.reflect.Type type = new TypeToken<DeviceStatusNumBean>() {
                }.getType();
                Gson gson = new Gson();
                DeviceStatusNumBean deviceStatusNumBean = gson.fromJson(s, type);
                ixjCheckListView.initNUm(deviceStatusNumBean);
            }
        }
    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
        if (id == 400016) {
            // Undoes the increment made by onLoadMore so that the next pull asks for the same page
            // again. A failed page 3 sets curPage back to 2, and the next load-more tries page 3
            // again.
            if (curPage > 1) {
                curPage--;
            }
            ixjCheckListView.onRequestEnd();
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        if (id == 400016) {
            ixjCheckListView.onRequestStart(true);
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
         // Both pull animations stop after every request, including the count request 1005.
         xRefreshView.stopRefresh();
         xRefreshView.stopLoadMore();
         if (id == 400016) {
            ixjCheckListView.onRequestEnd();
        }
    }

    /**
     * Rows currently shown. updateDataSet swaps in the list Gson produced, so addAll appends to
     * that list.
     */
    List<XJCheckBean> data_list = new ArrayList<>();

    public void updateDataSet(List<XJCheckBean> dataList) {
        data_list = dataList;
        createProListView(content,data_list);
    }

    public void addAll(List<XJCheckBean> dataList){
        data_list.addAll(dataList);
        createProListView(content,data_list);
    }

    /**
     * Pull handler that moves curPage. Refresh resets it to 1, and load-more advances it before
     * the request, so onCall sees the new page.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            curPage = 1;
            getXJCheckList(status,curPage);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            curPage++;
            getXJCheckList(status,curPage);
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };

    /**
     * Clears the layout and re-inflates one row per item on every call, so each appended page
     * redraws every row so far. The view also receives the full list through showEmptyView to
     * decide on its empty state.
     */
    private void createProListView(LinearLayout layout,List<XJCheckBean> list) {
        content.setVisibility(View.VISIBLE);
        layout.removeAllViews();
        ixjCheckListView.showEmptyView(list);
        for (int i=0;i<list.size();i++) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.item_xj_check, null);
            TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
            TextView status = (TextView) contentView.findViewById(R.id.status);
            TextView plan_type = (TextView) contentView.findViewById(R.id.plan_type);
            TextView tv_location = (TextView) contentView.findViewById(R.id.tv_location);
            TextView tv_finish_time = (TextView) contentView.findViewById(R.id.tv_finish_time);

            XJCheckBean xjCheckBean = list.get(i);
            tv_title.setText(xjCheckBean.getName());
            plan_type.setText(xjCheckBean.getStartDate());
            tv_finish_time.setText(xjCheckBean.getEndDate());
            tv_location.setText(xjCheckBean.getCommunityName());

            // The badge is set to GONE. Label 1 gets 正常 with one background and label 2 gets 超时
            // with another; any other label gets no text.
            status.setVisibility(View.GONE);
            if(xjCheckBean.getStatusLabel()==1){
                status.setText("正常");
                status.setBackgroundResource(R.drawable.bg_yiban);
            }else if(xjCheckBean.getStatusLabel()==2){
                status.setText("超时");
                status.setBackgroundResource(R.drawable.status);
            }
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(context, XJCheckItemListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id",xjCheckBean.getId());
                    // Qualified with the outer class because the local TextView named status hides
                    // the field. The detail screen gets the form id and the list's status filter.
                    bundle.putString("status", XJCheckListPresenter.this.status);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            layout.addView(contentView);
        }
    }

}
