/*
 * Loads one repair form's detail from the server, passes it to the view, and rebuilds a clickable
 * list of its items inside a supplied LinearLayout; it also sends the request that receives the
 * task. init must supply the context, container and type before a detail response arrives, and
 * initXrfreshView must supply the refresh view before any request finishes, because onCall and
 * onAfter use them. The form id given to getDetail is kept so that pull-to-refresh and a
 * successful receive reload the same form. The type string "1" changes both the status labels
 * shown and the screen an item opens. The isReceived flag, set through initStatus, decides whether
 * items open at all.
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
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.DeviceRepairCheckDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.DeviceRepairDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IRepairTaskDetailView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.RepairTaskDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IRepairTaskDetailPresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class RepairTaskDetailPresenter extends BasePresenterCompl implements IRepairTaskDetailPresenter {

    IRepairTaskDetailView iRepairTaskDetailView;
    LinearLayout content;
    Context context;
    LayoutInflater inflater;
    /**
     * Mode flag set by init: "1" selects spotCheckStatus for labels and the check detail screen on
     * click, and any other value selects status and the repair detail screen.
     */
    private String type;
    private XRefreshView xRefreshView;
    /**
     * 故障单据流程明细
     */
    @Id(300034)
    @Method(AppBaseConfig.Method.POST)
    @Filter(MJFilter.class)
    @HttpRespon
    private String get_repairform_detail = "/repairFormApp/repairform/get";

    /**
     * 工作人员接受
     */
    @Id(300033)
    @Method(AppBaseConfig.Method.POST)
    @Filter(MJFilter.class)
    @HttpRespon
    private String get_receivedForm = "/repairFormApp/repairform/receivedForm";

    /**
     * Last form id passed to getDetail, reused by pull-to-refresh and after a successful receive;
     * it stays null until getDetail has run once.
     */
    private String id;
    /**
     * Gates item clicks in createProListView; while false, a click shows a prompt instead of
     * opening a screen.
     */
    private boolean isReceived = false;

    public RepairTaskDetailPresenter(IRepairTaskDetailView iRepairTaskDetailView) {
        this.iRepairTaskDetailView = iRepairTaskDetailView;
    }


    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        // Only pull-down refresh is enabled, and it reloads the current form through the listener
        // below; pull-up loading and auto load-more stay off.
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    /**
     * Only onRefresh does anything: it requests the form stored in id again, and the spinner is
     * stopped in onAfter when that request ends.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            //下拉刷新时，加载最新数据
            getDetail(id);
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


    @Override
    public void init(Context context, LinearLayout content, String type) {
        this.context = context;
        this.content = content;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void getDetail(String id) {
        // The id is stored before sending so later reloads target the same form; request id 300034
        // matches the @Id on get_repairform_detail and is the id onCall branches on.
        this.id = id;
        Parameter parameter = getParameter(300034, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        OKHttpImple.getInstance().execute(parameter);
    }


    /**
     * 接收任务
     *
     * @param formId
     */
    @Override
    public void getReceivedForm(String formId) {
        // Request id 300033 matches get_receivedForm; the form goes under the body key
        // repairFormId, and the reply is handled in the 300033 branch of onCall.
        Parameter parameter = getParameter(300033, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("repairFormId", formId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void initStatus(boolean isReceived) {
        this.isReceived = isReceived;
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iRepairTaskDetailView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Runs after every request of either id, so initXrfreshView must have stored the refresh
        // view first or this call fails; it also ends the loading state started in onBefore.
        xRefreshView.stopRefresh();
        iRepairTaskDetailView.onRequestEnd();
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        if (responseBean.getId() == 300034) {
            String result = (String) responseBean.getBean();
            // The body is parsed only when non-empty, and the list is rebuilt only when there is
            // at least one item, so an empty item list leaves any rows drawn earlier in place.
            if (!StringUtil.isEmpty(result)) {
                Type type = new TypeToken<RepairTaskDetailBean>() {
                }.getType();
                RepairTaskDetailBean repairTaskDetailBean = new Gson().fromJson(result, type);
                iRepairTaskDetailView.initData(repairTaskDetailBean);
                ArrayList<RepairTaskDetailBean.Item> items = repairTaskDetailBean.getItems();
                if (items != null && items.size() > 0) {
                    createProListView(content, items);
                }
            }
        } else if (responseBean.getId() == 300033) {
            // After a successful receive, the view shows a success message, the detail is reloaded
            // through the id stored by the last getDetail call, and the view is marked received
            // with its button enabled. The presenter's own isReceived flag changes only through
            // initStatus.
            iRepairTaskDetailView.showErrorMsg("领取成功");
            getDetail(id);
            iRepairTaskDetailView.initStatus(true);
            iRepairTaskDetailView.initButton(true);
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        // When either request fails, the view's button is enabled again, the same as after a
        // successful receive.
        iRepairTaskDetailView.initButton(true);
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {
        iRepairTaskDetailView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id) {

    }


    /**
     * Clears the container and inflates one repair_item row per item. For type "1" the label
     * follows spotCheckStatus, otherwise status. In both cases 0 gives a yellow not-started label
     * and 10 a completed label, and in the status branch status 0 with isSign "1" shows in
     * progress instead. Any other value keeps the layout's default text and background; for
     * example, spotCheckStatus 5 sets neither.
     */
    private void createProListView(LinearLayout content, ArrayList<RepairTaskDetailBean.Item> items) {
        content.setVisibility(View.VISIBLE);
        //重新布局之前清除之前已经存在的view
        content.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            View repairView = inflater.inflate(R.layout.repair_item, null);
            TextView tv_name = (TextView) repairView.findViewById(R.id.tv_name);
            TextView tv_status = (TextView) repairView.findViewById(R.id.status);
            // Declared final so that each row's click listener captures its own item.
            final RepairTaskDetailBean.Item item = items.get(i);
            tv_name.setText(item.getItemName());
            if ("1".equals(type)) {
                if (item.getSpotCheckStatus() == 0) {
                    tv_status.setText("未开始");
                    tv_status.setBackgroundResource(R.drawable.repaid_yellow);
                } else if (item.getSpotCheckStatus() == 10) {
                    tv_status.setText("已完成");
                    tv_status.setBackgroundResource(R.drawable.bg_yiban);
                }
            } else {
                if (item.getStatus() == 0) {
                    if ("1".equals(item.getIsSign())) {
                        tv_status.setText("进行中");
                    } else {
                        tv_status.setText("未开始");
                    }
                    tv_status.setBackgroundResource(R.drawable.repaid_yellow);
                } else if (item.getStatus() == 10) {
                    tv_status.setText("已完成");
                    tv_status.setBackgroundResource(R.drawable.bg_yiban);
                }
            }

            repairView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isReceived is read when the row is clicked, not when it is built, so a later
                    // initStatus call affects rows already on screen without rebuilding them.
                    if (isReceived) {
                        //如果已领取任务，再跳转到相应的故障排查界面
                        Intent intent;
                        if ("1".equals(type)) {
                            intent = new Intent(context, DeviceRepairCheckDetailActivity.class);
                        } else {
                            intent = new Intent(context, DeviceRepairDetailActivity.class);
                        }
                        Bundle bundle = new Bundle();
                        //传递itemId
                        bundle.putString("id", item.getRepairFormItemId());
                        bundle.putString("tittle", item.getItemName());

                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        iRepairTaskDetailView.showErrorMsg("请先领取任务");
                    }
                }
            });
            content.addView(repairView);
        }
    }
}
