/*
 * Loads a paged list of maintenance forms from the server and draws each one as a row inside a
 * LinearLayout supplied by the screen. getDeviceMainTian records the page number and the
 * isComplate filter, then posts a request. Pull-down refresh restarts at page 1 and pull-up asks
 * for the next page, both through that same method. onCall parses the reply into
 * DeviceMaintainBenn objects, keeps every loaded page in benns, and redraws the whole list. The
 * listener, the request, the response and the failure handler all share cur, so they must agree on
 * which page is in flight.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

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
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IDeviceMaintainView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.DeviceMaintainBenn;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IDeviceMaintainPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.DeviceMainTainDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class DeviceMaintainPresenter extends BasePresenterCompl implements IDeviceMaintainPresenter {

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300027)
    @Method(AppBaseConfig.Method.POST)
    private String doContinueUse;

    IDeviceMaintainView iDeviceMaintainView;
    Context context;
    LinearLayout content;
    /**
     * cur is the 1-based page being requested; size is sent as pageSize, and onCall treats a page
     * shorter than 10 as the last one.
     */
    private int cur = 1, size = 10;

    /**
     * Refresh resets to page 1 and load-more advances cur before requesting, and both reuse the
     * last isComplate value; after pages 1 and 2 have loaded, a pull-up sends curPage 3.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            cur = 1;
            getDeviceMainTian(cur,isComplate);
        }

        @Override
        public void onLoadMore(boolean b) {
            cur++;
            getDeviceMainTian(cur,isComplate);
        }

        @Override
        public void onRelease(float v) {

        }

        @Override
        public void onHeaderMove(double v, int i) {

        }
    };
    XRefreshView xRefreshView;
    /**
     * Accumulates every page loaded since the last page-1 response; onCall always rebuilds the
     * rows from this whole list, not just from the newest page.
     */
    List<DeviceMaintainBenn> benns;
    private String isComplate;

    public DeviceMaintainPresenter(Context context,IDeviceMaintainView iDeviceMaintainView,LinearLayout content) {
        doContinueUse = "/maintainFormApp/maintainform/list";
        this.iDeviceMaintainView = iDeviceMaintainView;
        this.context = context;
        this.content = content;
        benns = new ArrayList<>();
    }


    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {
        iDeviceMaintainView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id) {
        // The empty state is only requested for the first page, so an empty later page keeps the
        // rows already drawn.
        if (cur == 1) {
            iDeviceMaintainView.showEmptyView(null);
        }
    }

    @Override
    public void initXrfreshView(XRefreshView xrfreshView) {
        this.xRefreshView = xrfreshView;

        //允许上拉加载更多
        xRefreshView.setPullLoadEnable(true);
        //允许下拉刷新
        xRefreshView.setPullRefreshEnable(true);
        //禁止自动加载更多
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void getDeviceMainTian(int cur,String isComplate) {
        this.isComplate = isComplate;
        this.cur =cur;
        Parameter parameter = getParameter(300027, this);
        parameter.addBodyParameter("curPage", cur+"");
        parameter.addBodyParameter("pageSize", size+"");
        parameter.addBodyParameter("isComplate", isComplate);

        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> data) {
        super.onCall(data);
        Log.e("tag","-->>"+ data);
        // The bean has to be the raw JSON array as a String; Gson maps it to a list, and a null
        // result skips every update below.
        List<DeviceMaintainBenn> listData = new Gson().fromJson((String) data.getBean(), new TypeToken<List<DeviceMaintainBenn>>() {}.getType());
        if (listData!=null){
            // Page 1 replaces the list: 7 items turn load-more off, while 10 keep it on. Later
            // pages append, and a short page, such as 4 items on page 3, disables load-more and
            // adds the finish footer after the rebuilt rows.
            if (cur== 1){
                benns.clear();
                if (listData.size()< 10) {
                    xRefreshView.setPullLoadEnable(false);
                } else {
                    xRefreshView.setPullLoadEnable(true);
                }
                benns.addAll(listData);
                initDeviceMainTain(benns);
            }else {
                benns.addAll(listData);
                initDeviceMainTain(benns);
                if (listData.size()<10){
                    xRefreshView.setPullLoadEnable(false);
                    loadFinish();
                }else{
                    xRefreshView.setPullLoadEnable(true);
                }
            }
        }
    }

    @Override
    public void onFalue(int tag, ErrorBean errorBean) {
        super.onFalue(tag, errorBean);
        // This undoes the increment made by onLoadMore, so the next pull-up retries the page that
        // failed: a failure at cur 3 returns cur to 2, and load-more asks for 3 again.
        if (cur > 1) {
            cur--;
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iDeviceMaintainView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Both indicators are stopped whichever gesture started the request; initXrfreshView must
        // have run before any response arrives, since this method and onCall both use
        // xRefreshView.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();

        iDeviceMaintainView.onRequestEnd();

    }

    /**
     * This is called right after initDeviceMainTain, which clears the container, so the footer
     * stays below the freshly built rows.
     */
    private void loadFinish() {
        content.setVisibility(View.VISIBLE);
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_load_finish,null);
        content.addView(inflate);
    }

    private void initDeviceMainTain(List<DeviceMaintainBenn> listData) {
        // Every response removes all rows and recreates them from the full list, which is also
        // passed to showEmptyView.
        content.removeAllViews();
        iDeviceMaintainView.showEmptyView(listData);
        for (int i=0;i<listData.size();i++){
            View v = LayoutInflater.from(context).inflate(R.layout.activity_device_maintain_item, null);

            TextView tittle = (TextView) v.findViewById(R.id.tittle);
            TextView status = (TextView) v.findViewById(R.id.status);
            TextView location = (TextView) v.findViewById(R.id.tv_location);
            TextView type = (TextView) v.findViewById(R.id.type);
            TextView finish_time = (TextView) v.findViewById(R.id.finish_time);

            final DeviceMaintainBenn benn = listData.get(i);
            tittle.setText(benn.getName());
            type.setText(benn.getType());
            location.setText(benn.getCommunityName());
            finish_time.setText(benn.getEndDate());
            status.setVisibility(View.GONE);
            status.setText(benn.getStatusLabel());
            // "正常" selects the yellow background; any other label, including null, gets the other
            // drawable because the constant is on the left.
            if ("正常".equals(benn.getStatusLabel())) {
                status.setBackgroundResource(R.drawable.repaid_yellow);
            } else {
                status.setBackgroundResource(R.drawable.bg_yiban);

            }

            // The listener captures the final benn of this row, so each tap opens the detail
            // screen with that form's id under the key id.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DeviceMainTainDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", benn.getId());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            content.addView(v);
        }
    }
}
