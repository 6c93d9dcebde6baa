/*
 * Loads paged spot-check maintenance forms and lists them in a LinearLayout as clickable rows,
 * with pull-to-refresh and pull-to-load-more. A pull on the XRefreshView sets the page in cur and
 * calls getDeviceMainTian, which posts request 400028 with the page, the page size and the status
 * filter. onCall parses the reply and either replaces or extends the accumulated list in benns,
 * then rebuilds every row from it. onAfter stops the refresh animations, so initXrfreshView must
 * have been called before any request finishes. On failure, onFalue steps the page back.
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
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.DeviceMainTainDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IDeviceMaintainCheckView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.DeviceMaintainCheckBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IDeviceMaintainCheckPresenter;

import java.util.ArrayList;
import java.util.List;

public class DeviceMaintainCheckPresenter extends BasePresenterCompl implements IDeviceMaintainCheckPresenter {
    IDeviceMaintainCheckView iDeviceMaintainCheckView;
    /**
     * The annotations attach id 400028, POST and MJFilter to this path; the same id is passed to
     * getParameter and checked in onFalue.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400028)
    @Method(AppBaseConfig.Method.POST)
    private String get_spotCheck_list = "/maintainFormApp/maintainform/spotCheck/list";
    /**
     * cur is the 1-based page last requested and size the fixed page length, so page 3 asks for
     * items 21 to 30.
     */
    private int cur = 1, size = 10;
    Context context;
    LinearLayout content;
    XRefreshView xRefreshView;
    /**
     * The status filter from the last getDeviceMainTian call, kept so refresh and load-more pulls
     * reuse it.
     */
    private String isComplate;
    /**
     * Every row received since the last page-1 load; initDeviceMainTain redraws from this list,
     * not from the latest page alone.
     */
    List<DeviceMaintainCheckBean> benns;

    public DeviceMaintainCheckPresenter(Context context, IDeviceMaintainCheckView iDeviceMaintainCheckView, LinearLayout content) {
        this.iDeviceMaintainCheckView = iDeviceMaintainCheckView;
        this.context = context;
        this.content = content;
        benns = new ArrayList<>();
    }

    @Override
    public void showErrorMsg(int type, ErrorBean errorBean) {
        iDeviceMaintainCheckView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int type) {
        // Only a failed first page is shown as empty, so a later empty or failed page leaves the
        // rows already on screen.
        if (cur == 1)
            iDeviceMaintainCheckView.showEmptyView(null);
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        // Both pull directions are on and auto load-more is off, so new pages are fetched only by
        // an explicit pull-up.
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // A pull-down always restarts at page 1, which makes onCall clear benns before adding
            // the new rows.
            cur = 1;
            getDeviceMainTian(cur, isComplate);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // The page number is incremented before the request is sent. If that request fails,
            // onFalue steps cur back and the next pull asks for the same page again.
            cur++;
            getDeviceMainTian(cur, isComplate);
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };

    @Override
    public void getDeviceMainTian(final int cur, String isComplate) {
        // Both values are stored before sending because onCall and onFalue read the fields, not
        // the arguments, once the reply arrives.
        this.isComplate = isComplate;
        this.cur = cur;
        Parameter parameter = getParameter(400028, this);
        parameter.addBodyParameter("curPage", cur + "");
        parameter.addBodyParameter("pageSize", size + "");
        parameter.addBodyParameter("status", isComplate);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        Log.e("tag", "-->>" + responseBean);
        Gson gson = new Gson();
        // The bean is cast to a String holding a JSON array; if Gson yields null, benns and the
        // rows stay as they were.
        List<DeviceMaintainCheckBean> benn = gson.fromJson((String) responseBean.getBean(),
                new TypeToken<List<DeviceMaintainCheckBean>>() {
                }.getType());
        if (benn != null) {
            // Page 1 replaces the list and other pages append to it. For example, after pages 1
            // and 2 of 10 items each, benns holds 20, and a refresh brings it back to 10.
            if (cur == 1) {
                benns.clear();
                benns.addAll(benn);
            } else {
                benns.addAll(benn);
            }
            initDeviceMainTain(benns);
        }
    }

    @Override
    public void onFalue(int type, ErrorBean errorBean) {
        super.onFalue(type, errorBean);
        // The request id is checked so only a failed list call undoes the increment, and page 1 is
        // never stepped below 1.
        if (type == 400028 && cur > 1) {
            cur--;
        }
    }

    @Override
    public void onBefore(int type) {
        super.onBefore(type);
        iDeviceMaintainCheckView.onRequestStart(true);
    }

    @Override
    public void onAfter(int type) {
        super.onAfter(type);
        // Both animations are stopped whatever the outcome, because either pull direction may have
        // started this request.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iDeviceMaintainCheckView.onRequestEnd();
    }


    private void initDeviceMainTain(List<DeviceMaintainCheckBean> benn) {
        // All rows are removed and rebuilt from the full list each time, so appending one page
        // still re-inflates every row.
        content.removeAllViews();
        // The whole list goes to the view, which can judge from it whether to show the empty
        // state.
        iDeviceMaintainCheckView.showEmptyView(benn);
        for (int i = 0; i < benn.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_xj_check, null);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            TextView tv_status = (TextView) view.findViewById(R.id.status);
            TextView tv_location = (TextView) view.findViewById(R.id.tv_location);
            TextView plan_type = (TextView) view.findViewById(R.id.plan_type);
            TextView tv_finish_time = (TextView) view.findViewById(R.id.tv_finish_time);
            // The bean is final so the click listener below can capture the item for this row.
            final DeviceMaintainCheckBean bean = benn.get(i);
            tv_title.setText(bean.getName());
            // The view named plan_type shows the start date and tv_finish_time shows the end date;
            // the status label is hidden for these rows.
            plan_type.setText(bean.getStartDate());
            tv_location.setText(bean.getCommunityName());
            tv_finish_time.setText(bean.getEndDate());
            tv_status.setVisibility(View.GONE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DeviceMainTainDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());
                    // The detail screen receives the item id and the fixed type "1".
                    bundle.putString("type", "1");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            content.addView(view);
        }
    }

}
