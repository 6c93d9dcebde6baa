/*
 * Drives the maintenance work-order detail screen. getDetail posts the order id under request
 * 300028, and onCall parses the reply into a DeviceMainTainDetailBean, hands it to the view and
 * builds one row per item inside the LinearLayout given to init. getReceivedForm claims the order
 * under request 400022, and its success tells the view the order is received and re-enables the
 * button. A row opens an item screen only after initStatus(true) has set this presenter's received
 * flag; otherwise it asks the user to claim the task first. init must run before a detail reply
 * arrives, because row building uses the inflater, context, container and type it stores.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.DeviceMainTainTaskDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.DeviceMaintainCheckDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IDeviceMainTainDetailView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.DeviceMainTainDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IDeviceMainTainDetailPresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Description: 设备维保工单详情列表P层
 */
public class DeviceMainTainDetailPresenter extends BasePresenterCompl implements IDeviceMainTainDetailPresenter {

    /**
     * Receives every callback this presenter makes; it is set only in the constructor.
     */
    IDeviceMainTainDetailView iDeviceMainTainDetailView;

    /**
     * Request id 300028 links this path to getDetail and to the detail-parsing branch in onCall.
     */
    @Filter(MJFilter.class)
    @Id(300028)
    @Method(AppBaseConfig.Method.POST)
    @HttpRespon
    private String doContinueUse = "/maintainFormApp/maintainform/get";

    /**
     * Request id 400022 links this path to getReceivedForm and to the claim-success branch in
     * onCall.
     */
    @Filter(MJFilter.class)
    @Id(400022)
    @Method(AppBaseConfig.Method.POST)
    @HttpRespon
    private String get_receivedForm = "/maintainFormApp/maintainform/receivedForm";


    /**
     * context, inflater and content stay null until init runs, and createProListView needs all
     * three.
     */
    Context context;
    LayoutInflater inflater;
    LinearLayout content;
    /**
     * The value "1" switches rows to spot-check status and to the check detail activity; any other
     * value uses the task status and the task detail activity.
     */
    private String type;
    /**
     * Starts false, so item rows refuse to open until initStatus(true) is called.
     */
    private boolean isReceived = false;

    public DeviceMainTainDetailPresenter(IDeviceMainTainDetailView iDeviceMainTainDetailView) {
        this.iDeviceMainTainDetailView = iDeviceMainTainDetailView;
    }

    @Override
    public void init(Context context, LinearLayout linearLayout, String type) {
        this.context = context;
        this.content = linearLayout;
        this.type = type;
        // The inflater is derived from the same context that later starts the item activities.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void getDetail(String dataId) {
        Parameter parameter = getParameter(300028, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", dataId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getReceivedForm(String maintainFormId) {
        Parameter parameter = getParameter(400022, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("maintainFormId", maintainFormId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void initStatus(boolean isReceived) {
        this.isReceived = isReceived;
    }

    @Override
    public void onBefore(int taskNum) {
        super.onBefore(taskNum);
        iDeviceMainTainDetailView.onRequestStart(true);
    }

    @Override
    public void onAfter(int taskNum) {
        super.onAfter(taskNum);
        iDeviceMainTainDetailView.onRequestEnd();
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        if (bean.getId() == 300028) {
            final String response = (String) bean.getBean();
            if (!StringUtil.isEmpty(response)) {
                Gson gson = new Gson();
                Type type = new TypeToken<DeviceMainTainDetailBean>() {
                }.getType();
                DeviceMainTainDetailBean detailBean = gson.fromJson(response, type);
                iDeviceMainTainDetailView.fillData(detailBean);
                // Rows are rebuilt only for a non-empty item list, so an empty or null list leaves
                // earlier rows in place.
                ArrayList<DeviceMainTainDetailBean.Item> items = detailBean.getItems();
                if (items != null && items.size() > 0) {
                    createProListView(content, items);
                }
            }
        } else if (bean.getId() == 400022) {
            iDeviceMainTainDetailView.showErrorMsg("领取成功");
            // Marks the order as received on the view and re-enables the button after a successful
            // claim.
            iDeviceMainTainDetailView.initStatus(true);
            iDeviceMainTainDetailView.initButton(true);
        }
    }

    @Override
    public void onFalue(int code, ErrorBean errorBean) {
        super.onFalue(code, errorBean);
        // Any failure re-enables the button so the user can try again.
        iDeviceMainTainDetailView.initButton(true);
    }

    @Override
    public void showEmptyView(int taskNum) {

    }

    @Override
    public void showErrorMsg(int taskNum, ErrorBean errorBean) {
        iDeviceMainTainDetailView.showErrorMsg(errorBean.getErrorMessage());
    }

    private void createProListView(LinearLayout content, final ArrayList<DeviceMainTainDetailBean.Item> items) {
        // The container is shown and emptied first, so each detail reply replaces the rows instead
        // of appending to them.
        content.setVisibility(View.VISIBLE);
        content.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            View convertView = inflater.inflate(R.layout.xj_pro_item, null);
            TextView nameTv = (TextView) convertView.findViewById(R.id.tv_name);
            TextView statusTv = (TextView) convertView.findViewById(R.id.status);

            final DeviceMainTainDetailBean.Item data = items.get(i);
            nameTv.setText(data.getItemName());
            // In spot-check mode, status 0 gives a yellow not-started label and 10 gives a done
            // label; any other value keeps the layout's default text and background.
            if ("1".equals(type)) {
                if (data.getSpotCheckStatus() == 0) {
                    statusTv.setText("未开始");
                    statusTv.setBackgroundResource(R.drawable.repaid_yellow);
                } else if (data.getSpotCheckStatus() == 10) {
                    statusTv.setText("已完成");
                    statusTv.setBackgroundResource(R.drawable.bg_yiban);
                }

            } else {
                // In task mode, status 0 with isSign "1" shows in-progress, status 0 otherwise
                // shows not-started, and both use the yellow background. For example, status 0
                // with isSign "1" gives in-progress on yellow, while status 10 gives the done
                // label.
                if (data.getStatus() == 0) {
                    if ("1".equals(data.getIsSign())) {
                        statusTv.setText("进行中");
                    } else {
                        statusTv.setText("未开始");
                    }

                    statusTv.setBackgroundResource(R.drawable.repaid_yellow);
                } else if (data.getStatus() == 10) {
                    statusTv.setText("已完成");
                    statusTv.setBackgroundResource(R.drawable.bg_yiban);
                }
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The received flag is read at click time, so calling initStatus later also
                    // unlocks rows that were already built.
                    if (isReceived) {//已经领取过
                        Intent intent;
                        if ("1".equals(type)) {
                            intent = new Intent(context, DeviceMaintainCheckDetailActivity.class);
                        } else {
                            intent = new Intent(context, DeviceMainTainTaskDetailActivity.class);
                        }

                        // Passes the item's form-item id and its name under the keys "id" and
                        // "tittle".
                        Bundle bundle = new Bundle();
                        bundle.putString("id", data.getMaintainFormItemId());
                        bundle.putString("tittle", data.getItemName());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        // An unclaimed order only shows a prompt to claim the task first, and no
                        // activity starts.
                        iDeviceMainTainDetailView.showErrorMsg("请先领取任务");
                    }


                }
            });

            content.addView(convertView);
        }

    }
}
