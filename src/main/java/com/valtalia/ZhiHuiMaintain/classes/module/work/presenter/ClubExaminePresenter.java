/*
 * Fetches club join applications page by page, filtered by filterStatus, and draws each one as a
 * name and phone row in the given LinearLayout. getClubExamineList records the filter, page and
 * status so the pull listener can resend the same query for a refresh or the next page. onCall
 * decodes the JSON body and either replaces data_list (page 1) or appends to it, then rebuilds
 * every row; a row click opens the application detail with that bean and the stored status.
 * onAfter stops both pull animations, so initXrfreshView must run before any request completes.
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
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.ClubApplyDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IClubExamineView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.ClubExamineBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IClubExaminePresenter;

import java.util.ArrayList;
import java.util.List;

public class ClubExaminePresenter extends BasePresenterCompl implements IClubExaminePresenter {
    /**
     * Id 600010 ties this path to getClubExamineList and to the checks in onCall and onFalue.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(600010)
    @Method(AppBaseConfig.Method.POST)
    private String clubExamine = "/clubApp/joinClubList";


    private IClubExamineView iClubExamineView;
    private Context context;
    private LinearLayout content;
    private XRefreshView xRefreshView;
    /**
     * Kept from the last getClubExamineList call so pull-to-refresh and load-more repeat the same
     * filter.
     */
    private String filterStatus;
    /**
     * Never sent to the server; it is only passed on to the detail screen when a row is clicked.
     */
    private int status;


    public ClubExaminePresenter(Context context, IClubExamineView iClubExamineView, LinearLayout content) {
        this.iClubExamineView = iClubExamineView;
        this.context = context;
        this.content = content;
    }

    @Override
    public void showEmptyView(int state) {

    }

    @Override
    public void showErrorMsg(int errorCode, ErrorBean bean) {
        // Reads bean without a null check.
        iClubExamineView.showErrorMsg(bean.getErrorMessage());
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }


    /**
     * 1-based page number; each call to getClubExamineList overwrites it with the page it was
     * given.
     */
    private int page = 1;
    private int size = 10;

    @Override
    public void getClubExamineList(String filterStatus, int page, int status) {
        this.filterStatus = filterStatus;
        this.status = status;
        this.page = page;
        Parameter parameter = getParameter(600010, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("filterStatus", filterStatus);
        parameter.addBodyParameter("page", page + "");
        parameter.addBodyParameter("size", size + "");
        OKHttpImple.getInstance().execute(parameter);
    }

    private List<ClubExamineBean> data_list = new ArrayList<>();


    private String clubId = "";
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Reset to 1 so the reply replaces data_list rather than extending it.
            page = 1;
            getClubExamineList(filterStatus, page, status);

        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // page is incremented before the request and restored in onFalue on failure.
            page++;
            getClubExamineList(filterStatus, page, status);
        }

        @Override
        public void onRelease(float direction) {
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        if (responseBean.getId() == 600010) {
            String bean = (String) responseBean.getBean();
            // An empty body changes nothing, even on page 1, so the previous rows stay on screen.
            if (!StringUtil.isEmpty(bean)) {
                List<ClubExamineBean> lists = new Gson().fromJson(bean, new TypeToken<List<ClubExamineBean>>() {
                }.getType());
                if (lists != null) {
                    if (page == 1) {
                        updateData(lists);
                    } else {
                        loadData(lists);
                    }

                }
            }
        }
    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
        // Steps back only above page 1, so page never falls below 1.
        if (id == 600010 && page > 1) {
            page--;
        }

    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iClubExamineView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Stops both animations whichever gesture started the request; xRefreshView must already
        // be set.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iClubExamineView.onRequestEnd();
    }

    private void updateData(List<ClubExamineBean> data) {
        // Clears in place and copies the elements, so data_list stays the same object and the
        // parsed list is not kept.
        data_list.clear();
        // A null or empty reply leaves data_list empty, and the rebuild then shows the empty
        // state.
        if (data != null && data.size() > 0) {
            data_list.addAll(data);
        }
        initClubExamineList(data_list);
    }

    private void loadData(List<ClubExamineBean> data) {
        // Called only from onCall after its null check, so data is never null here.
        data_list.addAll(data);
        initClubExamineList(data_list);
    }

    private void initClubExamineList(List<ClubExamineBean> data) {
        // Removes and reinflates every row on each call; isEmptyView gets the full list before the
        // rows are added.
        content.removeAllViews();
        iClubExamineView.isEmptyView(data);
        List<ClubExamineBean> examineBeanList = data;
        for (int i = 0; i < examineBeanList.size(); i++) {
            // Inflating with a null parent means the item's root layout params are not applied.
            View view = LayoutInflater.from(context).inflate(R.layout.club_examine_item, null);
            TextView name = (TextView) view.findViewById(R.id.name);
            TextView phone = (TextView) view.findViewById(R.id.phone);

            final ClubExamineBean bean = examineBeanList.get(i);

            name.setText(bean.getName());
            phone.setText(bean.getMobilePhone());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ClubApplyDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // Passes the whole bean as a Serializable extra, along with the status from
                    // the most recent list request at click time.
                    bundle.putSerializable("bean", bean);
                    bundle.putInt("status", status);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            content.addView(view);
        }
    }
}
