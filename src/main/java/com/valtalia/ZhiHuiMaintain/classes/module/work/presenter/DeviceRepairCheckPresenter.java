/*
 * Loads a paged list of spot-check repair forms and draws each one as a tappable row inside the
 * given LinearLayout; a tap opens RepairTaskDetailActivity for that form. getDeviceMainTian sends
 * request 400035 with the page, page size and status filter, and onCall parses the JSON array into
 * benns. On page 1 benns is replaced, and on later pages it is appended to; the whole accumulated
 * list is then redrawn. Pull-to-refresh resets cur to 1 and load-more increments it, and a failed
 * later page rolls cur back. initXrfreshView must run before any request finishes, because onAfter
 * stops the refresh view it stores.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.RepairTaskDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IDeviceRepairCheckView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.DeviceRepairCheckBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IDeviceRepairCheckPresenter;

import java.util.ArrayList;
import java.util.List;

public class DeviceRepairCheckPresenter extends BasePresenterCompl implements IDeviceRepairCheckPresenter {
    IDeviceRepairCheckView iDeviceRepairCheckView;
    Context context;
    LinearLayout content;
    /**
     * Request id 400035 here is the same id that getDeviceMainTian passes to getParameter and that
     * onFalue checks.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(400035)//查询单据列表
    private String get_spotCheck_list = "/repairFormApp/repairform/spotCheck/list";

    XRefreshView xRefreshView;
    /**
     * Rows gathered across all loaded pages; they are cleared only when a page-1 response parses
     * to a non-null list.
     */
    List<DeviceRepairCheckBean> benns;
    /**
     * Current 1-based page; onCall and showEmptyView read it to tell a first load from a
     * load-more.
     */
    private int cur = 1;
    private int size = 10;
    /**
     * Status filter from the last call, kept so that refresh and load-more reuse it.
     */
    private String isComplate;

    public DeviceRepairCheckPresenter(Context context, IDeviceRepairCheckView iDeviceRepairCheckView, LinearLayout content) {
        this.iDeviceRepairCheckView = iDeviceRepairCheckView;
        this.context = context;
        this.content = content;
        // Created up front so that onCall can add to it on the first response.
        benns = new ArrayList<>();
    }

    @Override
    public void showErrorMsg(int requestId, ErrorBean errorBean) {
        iDeviceRepairCheckView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int requestId) {
        // The empty view is shown only for the first page, so an empty later page keeps the rows
        // already on screen.
        if (cur == 1) {
            iDeviceRepairCheckView.showEmptyView(null);
        }
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        // Further pages load only when the user pulls up, never by scrolling to the end.
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void getDeviceMainTian(int cur, String isComplate) {
        // Both values are stored before sending, so the response handlers see the page this
        // request asked for.
        this.isComplate = isComplate;
        this.cur = cur;
        Parameter parameter = getParameter(400035, this);
        // Sent as text; page 2 with size 10 sends curPage "2" and pageSize "10".
        parameter.addBodyParameter("curPage", cur + "");
        parameter.addBodyParameter("pageSize", size + "");
        parameter.addBodyParameter("status", isComplate);

        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responce) {
        super.onCall(responce);
        Log.e("tag", "-->>" + responce);
        // The bean is cast to String and read as a JSON array; a null result leaves both benns and
        // the screen unchanged.
        List<DeviceRepairCheckBean> lists = new Gson().fromJson((String) responce.getBean(), new TypeToken<List<DeviceRepairCheckBean>>() {
        }.getType());
        if (lists != null) {
            // Example: page 1 with 10 items replaces benns with those 10; page 2 with 4 items then
            // brings benns to 14, and all 14 are redrawn.
            if (cur == 1) {
                benns.clear();
                benns.addAll(lists);
            } else {
                benns.addAll(lists);
            }
            initDeviceMainTain(benns);
        }
    }

    @Override
    public void onFalue(int requestId, ErrorBean errorBean) {
        super.onFalue(requestId, errorBean);
        // Example: a failed page 3 sets cur back to 2, so the next load-more asks for page 3
        // again; page 1 is never moved below 1.
        if (requestId == 400035 && cur > 1) {
            cur--;
        }
    }

    @Override
    public void onBefore(int requestId) {
        super.onBefore(requestId);
        iDeviceRepairCheckView.onRequestStart(true);
    }

    @Override
    public void onAfter(int requestId) {
        super.onAfter(requestId);
        // Both are stopped because the same callback ends both refresh and load-more requests.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iDeviceRepairCheckView.onRequestEnd();
    }

    private void initDeviceMainTain(List<DeviceRepairCheckBean> list) {
        // Old rows are removed first, because every response redraws the full accumulated list
        // rather than only the new page.
        content.removeAllViews();
        // The whole list is handed to the view so it can decide whether to show its empty state.
        iDeviceRepairCheckView.showEmptyView(list);
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_repair_check,null);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            TextView status=(TextView)view.findViewById(R.id.status);
            TextView tvLocation = (TextView)view.findViewById(R.id.tv_location);
            TextView planType=(TextView)view.findViewById(R.id.plan_type);
            TextView tvFinishTime=(TextView)view.findViewById(R.id.tv_finish_time);

            final DeviceRepairCheckBean benn=list.get(i);
            tvTitle.setText(benn.getName());
            // The plan_type field is filled with the form's start date.
            planType.setText(benn.getStartDate());
            tvLocation.setText(benn.getCommunityName());
            tvFinishTime.setText(benn.getEndDate());

            // The status label in the item layout is always hidden in this list.
            status.setVisibility(View.GONE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RepairTaskDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The form id and type "1" are handed to the detail screen.
                    bundle.putString("id", benn.getId());
                    bundle.putString("type", "1");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            content.addView(view);
        }
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // A refresh always restarts from page 1 with the remembered status.
            cur = 1;
            getDeviceMainTian(cur, isComplate);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // Advanced before the request is sent; onFalue undoes this step if the page fails.
            cur++;
            getDeviceMainTian(cur, isComplate);
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }

        @Override
        public void onRelease(float direction) {
        }
    };

}
