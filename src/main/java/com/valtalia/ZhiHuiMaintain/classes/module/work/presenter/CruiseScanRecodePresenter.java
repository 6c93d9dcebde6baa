/*
 * Lists the records for one scanned code in a LinearLayout, ten per page. getCruiseRecodeList
 * stores the code and page and sends a request under id 1005. onCall reads the reply as a JSON
 * array of CruiseRecodeBean and, by curPage, replaces or adds to data_list before every row is
 * rebuilt. Pull-to-refresh and load-more resend the stored code with page 1 or the next page, and
 * a failed later page steps curPage back.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter;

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
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.CruiseTaskDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.ICruiseScanRecodeView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.CruiseRecodeBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.ICruiseScanRecodePresenter;

import java.util.ArrayList;
import java.util.List;

public class CruiseScanRecodePresenter extends BasePresenterCompl implements ICruiseScanRecodePresenter {

    private ICruiseScanRecodeView iCruiseScanRecodeView;
    private LinearLayout content;
    private Context context;
    private XRefreshView xRefreshView;
    /**
     * Id 1005 is the id used by getParameter and checked in onCall and onFalue; the field name
     * does not match this path.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(value = AppBaseConfig.Method.POST)
    private String get_Patrol_itemList = "/patrol/appInterface/placeCodeScanGetAll";
    private int curPage = 1;
    private int pageSize = 10;
    /**
     * Null until the first getCruiseRecodeList call, after which refresh and load more resend it.
     */
    private String codeVal;
    private ArrayList<CruiseRecodeBean> data_list = new ArrayList<>();

    public CruiseScanRecodePresenter(ICruiseScanRecodeView iDeviceRecodeView, Context mContext, LinearLayout linearLayout) {
        this.iCruiseScanRecodeView = iDeviceRecodeView;
        this.content = linearLayout;
        this.context = mContext;
    }

    @Override
    public void initXrfreshView(XRefreshView mXrf) {
        xRefreshView = mXrf;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    /**
     * The page number passed in is sent and stored in curPage, so page 1 replaces the list and
     * later pages append to it.
     */
    @Override
    public void getCruiseRecodeList(String codeVal, int pageNo) {
        this.codeVal = codeVal;
        curPage = pageNo;
        Parameter parameter = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("codeVal", codeVal);
        parameter.addBodyParameter("page", pageNo + "");
        parameter.addBodyParameter("size", pageSize + "");

        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void showEmptyView(int code) {
        if (curPage != 1)
            iCruiseScanRecodeView.isEmptyView(data_list);
        else {
            data_list.clear();
            iCruiseScanRecodeView.isEmptyView(data_list);
        }
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        // The whole body must be a JSON array. An empty body or a null parse leaves the screen
        // unchanged, and an empty array on page 1 clears it.
        if (bean.getId() == 1005) {
            String result = (String) bean.getBean();
            if (!StringUtil.isEmpty(result)) {
                Gson gson = new Gson();
                List<CruiseRecodeBean> cruiseRecodeBeanList = gson.fromJson(result,new TypeToken<List<CruiseRecodeBean>>() {}.getType());
                if (cruiseRecodeBeanList != null) {
                    if (curPage == 1) {
                        updateData(cruiseRecodeBeanList);
                    } else {
                        loadData(cruiseRecodeBeanList);
                    }
                }
            }
        }
    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        // Only the page is stepped back here and no message reaches the view; e.g. a failed page 4
        // returns curPage to 3, so the next pull asks for 4 again.
        super.onFalue(id, bean);
        if (id == 1005 && curPage > 1)
            curPage--;
    }

    @Override
    public void showErrorMsg(int id, ErrorBean bean) {
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Unlike the record list, every request id shows the start state here.
        iCruiseScanRecodeView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Both are stopped because the finishing request may have come from either gesture.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iCruiseScanRecodeView.onRequestEnd();
    }

    private void updateData(List<CruiseRecodeBean> data_list1) {
        data_list.clear();
        if (data_list1 != null && data_list1.size() > 0)
            data_list.addAll(data_list1);
        initCruiseRecodeList(data_list);
    }

    private void loadData(List<CruiseRecodeBean> data_list1) {
        // onCall passes only a non-null list here, so the parsed page is added as it is.
        data_list.addAll(data_list1);
        initCruiseRecodeList(data_list);
    }

    private void initCruiseRecodeList(List<CruiseRecodeBean> data_list1) {
        // All rows are removed and inflated again from the full list on every reply.
        content.removeAllViews();
        iCruiseScanRecodeView.isEmptyView(data_list1);
        for (int i = 0; i < data_list1.size(); i++) {
            View cruiseRecodeView = LayoutInflater.from(context).inflate(R.layout.cruise_recode_item, null);
            TextView tv_title = (TextView) cruiseRecodeView.findViewById(R.id.tv_title);
            TextView status = (TextView) cruiseRecodeView.findViewById(R.id.status);
            TextView tv_finish_time = (TextView) cruiseRecodeView.findViewById(R.id.tv_finish_time);
            TextView tv_detail = (TextView) cruiseRecodeView.findViewById(R.id.tv_detail);
            ImageView arrow = (ImageView) cruiseRecodeView.findViewById(R.id.arrow);
            final CruiseRecodeBean bean = data_list1.get(i);
            tv_title.setText(bean.getStepName());

            // The completion time is shown in full, with no split on whitespace.
            tv_finish_time.setText(bean.getCompletedTime());
            //巡更状态
            if (bean.getStepStatus() == 0) {
                status.setText("未开始");
                arrow.setVisibility(View.GONE);
                tv_detail.setVisibility(View.GONE);
            } else if (bean.getStepStatus() == 10) {
                status.setText("已完成");
            }
            cruiseRecodeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only steps with status 10 open the detail screen, which gets the step id as
                    // "id".
                    if (bean.getStepStatus() == 10) {
                        Intent intent = new Intent(context, CruiseTaskDetailActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("id", bean.getStepId());
                        intent.putExtras(bundle1);
                        context.startActivity(intent);
                    }
                }
            });
            content.addView(cruiseRecodeView);
        }
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Refresh restarts at page 1 with the stored code.
            curPage = 1;
            getCruiseRecodeList(codeVal, curPage);
        }

        @Override
        public void onLoadMore(boolean b) {
            // Load more always moves one page on, even when nothing is loaded; e.g. an empty list
            // at page 1 asks for page 2.
            curPage = curPage + 1;
            getCruiseRecodeList(codeVal, curPage);
        }

        @Override
        public void onHeaderMove(double v, int i) {

        }

        @Override
        public void onRelease(float v) {

        }
    };
}
