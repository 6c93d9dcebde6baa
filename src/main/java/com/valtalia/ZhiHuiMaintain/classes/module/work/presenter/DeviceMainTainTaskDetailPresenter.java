/*
 * Drives the detail screen for one maintenance form item. getXjFornItemDetail (request 400024)
 * loads the item. getEquipmentList (400038) loads its equipment. totalSubmit (400026) uploads a
 * result with images, and sign (400023) sends a sign-in for an id. Every reply comes back through
 * onCall, onAfter and showErrorMsg, keyed by request id. A 400024 reply fills the view and stores
 * the form and item ids that totalSubmit and the per-row click handlers read later. A 400038 reply
 * rebuilds one row per equipment in the layout given to init, so init must run before that reply
 * arrives.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.DeviceMainTainResultActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.H5Activity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IDeviceMainTainTaskDetailView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.DeviceMainTainTaskDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IDeviceMainTainTaskDetailPresenter;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DeviceMainTainTaskDetailPresenter extends BasePresenterCompl implements IDeviceMainTainTaskDetailPresenter {

    Context context;
    IDeviceMainTainTaskDetailView iDeviceMainTainTaskDetailView;
    /**
     * Last item parsed from a 400024 reply; null until the first non-empty reply.
     */
    DeviceMainTainTaskDetailBean xjFormItem;
    /**
     * Overwritten by both getXjFornItemDetail and getEquipmentList; a successful 400026 submit
     * re-fetches the detail with whichever of them ran last.
     */
    String id;
    /**
     * Stays "" until a 400024 reply parses to a non-null bean; the value is read when a row is
     * clicked, not when the rows are built.
     */
    String inspectionFormId = "";
    /**
     * Sent by totalSubmit, so a submit made before any detail has loaded sends "" as the item id.
     */
    String maintainFormItemId = "";
    LinearLayout content;
    LayoutInflater inflater;

    /**
     * Each annotated path field pairs a URL with a request id; the same number is passed to
     * getParameter and compared against responseBean.getId() in onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400024)
    @Method(AppBaseConfig.Method.POST)
    private String inspectionformItem = "/maintainFormApp/maintainFormItem/get";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400038)
    @Method(AppBaseConfig.Method.POST)
    private String get_maintain_equipmentList = "/maintainFormApp/equipmentList/get";

    /**
     * The UPLOAD method pairs with the executeUploadFile call in totalSubmit, not with execute.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400026)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String total_submit = "/maintainFormApp/maintainFormItem/submit";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400023)
    @Method(AppBaseConfig.Method.POST)
    private String getInspectionFormItemSign = "/maintainFormApp/maintainFormItem/sign";

    public DeviceMainTainTaskDetailPresenter(IDeviceMainTainTaskDetailView iDeviceMainTainTaskDetailView) {
        this.iDeviceMainTainTaskDetailView = iDeviceMainTainTaskDetailView;
    }

    /**
     * Stores the context, the row container and an inflater built from that context;
     * createProListView and the click handlers depend on all three.
     */
    @Override
    public void init(Context context, LinearLayout content) {
        this.context = context;
        this.content = content;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public void getXjFornItemDetail(String id) {
        // 获取巡检点信息
        this.id = id;
        // The reply for 400024 arrives in onCall, which parses the item and stores its ids.
        Parameter parameter = getParameter(400024, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("maintainFormItemId", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getEquipmentList(String id, String isCompleted) {
        //根据巡检点id获取设备列表
        this.id = id;
        Parameter parameter = getParameter(400038, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("maintainFormItemId", id);
        // isCompleted is forwarded unchanged; its reply (400038) rebuilds the equipment rows.
        parameter.addBodyParameter("isCompleted", isCompleted);
        OKHttpImple.getInstance().execute(parameter);
    }


    /**
     * The item id comes from the last loaded detail, not from a parameter; after success onCall
     * reloads the detail and shows a confirmation.
     */
    @Override
    public void totalSubmit(String maintainResult, String description, List<File> imgs) {
        // 组装该巡检点的提交参数
        Parameter parameter = getParameter(400026, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("maintainFormItemId", maintainFormItemId);
        parameter.addBodyParameter("description", description);
        parameter.addBodyParameter("maintainResult", maintainResult);
        // Every file in imgs goes into one multipart upload under the form field "file", with
        // "jpg" passed as the second argument.
        OKHttpImple.getInstance().executeUploadFile("file", "jpg", imgs, parameter);
    }

    @Override
    public void sign(String id) {
        Parameter parameter = getParameter(400023, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // No handling for 400023 exists in onCall; its effect is the refresh triggered in onAfter.
        parameter.addBodyParameter("id", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void onBefore(int requestId) {
        super.onBefore(requestId);
        if (requestId == 400015) {
            iDeviceMainTainTaskDetailView.onRequestStart(true);
        }
    }

    @Override
    public void onAfter(int requestId) {
        super.onAfter(requestId);
        // Called for every request id, so each of the four requests ends the loading state here.
        iDeviceMainTainTaskDetailView.onRequestEnd();
        if (requestId == 400023) {
            // After the sign request ends, the view is told to reload the detail so the screen
            // reflects the new state.
            iDeviceMainTainTaskDetailView.getXjDetail();
        }
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        if (responseBean.getId() == 400024) {
            // The reply body is raw JSON text; it is cast to String and parsed with Gson. An empty
            // body leaves the view and the stored ids untouched.
            String temp = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(temp)) {
                Type type = new TypeToken<DeviceMainTainTaskDetailBean>() {
                }.getType();
                xjFormItem = new Gson().fromJson(temp, type);
                // fillData is called even when Gson returns null, for example when the body is the
                // JSON literal null, but the stored ids change only for a non-null bean.
                iDeviceMainTainTaskDetailView.fillData(xjFormItem);
                if (xjFormItem != null) {
                    inspectionFormId = xjFormItem.getMaintainFormId();
                    maintainFormItemId = xjFormItem.getMaintainFormItemId();
                }
            }
        } else if (responseBean.getId() == 400026) {
            // Re-fetches with the id kept by the last fetch call, so the screen shows the state
            // after the submit.
            getXjFornItemDetail(id);
            iDeviceMainTainTaskDetailView.showErrorMsg("提交成功");
        } else if (responseBean.getId() == 400038) {
            String xjList = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(xjList)) {
                Type type = new TypeToken<ArrayList<DeviceMainTainTaskDetailBean.Equipment>>() {
                }.getType();
                // A TypeToken keeps the generic element type, so Gson builds Equipment objects and
                // not maps.
                ArrayList<DeviceMainTainTaskDetailBean.Equipment> equipments = new Gson().fromJson(xjList, type);
                if (equipments != null) {
                    // An empty body or a null list leaves the previously built rows on screen.
                    createProListView(content, equipments);
                }
            }
        }
    }

    @Override
    public void onFalue(int requestId, ErrorBean errorBean) {
        super.onFalue(requestId, errorBean);
    }

    @Override
    public void showErrorMsg(int requestId, ErrorBean errorBean) {
        // Passes the error text from ErrorBean straight to the view.
        iDeviceMainTainTaskDetailView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int requestId) {
    }

    /**
     * Builds one inflated row per equipment inside likeImageLayout and wires its two click
     * targets. It then tells the view whether every row is filled in.
     */
    private void createProListView(LinearLayout likeImageLayout, ArrayList<DeviceMainTainTaskDetailBean.Equipment> equipments) {
        likeImageLayout.setVisibility(View.VISIBLE);
        likeImageLayout.removeAllViews();//在循环生成子view前先删除所有子view
        // Starts true and is cleared by any row with writerStatus 0. Statuses [10, 0, 10] give
        // false, and an empty list gives true with the layout emptied.
        boolean isUpData = true;
        for (int i = 0; i < equipments.size(); i++) {
            // With a null root the item layout's own layout_* attributes are dropped, and addView
            // gives the row default LinearLayout parameters.
            View view = inflater.inflate(R.layout.device_mt_detail_item, null);

            TextView device_no = view.findViewById(R.id.device_no);
            TextView device_name = view.findViewById(R.id.device_name);
            TextView device_type = view.findViewById(R.id.device_type);
            TextView state = view.findViewById(R.id.state);
            TextView install_address = view.findViewById(R.id.install_address);
            RelativeLayout rl_check = view.findViewById(R.id.rl_check);
            RadioButton cb1 = view.findViewById(R.id.act_cb1);
            RadioButton cb2 = view.findViewById(R.id.act_cb2);
            RadioButton cb3 = view.findViewById(R.id.act_cb3);
            RadioGroup act_rg = view.findViewById(R.id.act_rg);
            RelativeLayout rl_xj = view.findViewById(R.id.rl_xj);
            RelativeLayout rl_detail = view.findViewById(R.id.rl_detail);

            final DeviceMainTainTaskDetailBean.Equipment item = equipments.get(i);
            device_no.setText(item.getCode());
            device_name.setText(item.getName());
            device_type.setText(item.getCategoryName());
            install_address.setText(item.getInstallPosition());
            // Only statuses 0 and 10 are handled; any other value keeps the inflated defaults for
            // the state text and rl_check and does not clear isUpData.
            if (item.getWriterStatus() == 0) {
                state.setText("未填写");
                rl_check.setVisibility(View.GONE);
                isUpData = false;
            } else if (item.getWriterStatus() == 10) {
                state.setText("已填写");
                rl_check.setVisibility(View.VISIBLE);
                // Each checkResult maps to one of three radio buttons: "0" to cb1, "1" to cb2 and
                // "2" to cb3. Any other value leaves them as inflated.
                if ("1".equals(item.getCheckResult())) {
                    cb1.setChecked(false);
                    cb2.setChecked(true);
                    cb3.setChecked(false);
                } else if ("0".equals(item.getCheckResult())) {
                    cb1.setChecked(true);
                    cb2.setChecked(false);
                    cb3.setChecked(false);
                } else if ("2".equals(item.getCheckResult())) {
                    cb1.setChecked(false);
                    cb2.setChecked(false);
                    cb3.setChecked(true);
                }
                // The buttons are disabled so the filled-in result is shown read-only.
                cb1.setEnabled(false);
                cb2.setEnabled(false);
                cb3.setEnabled(false);
            }
            // The listener captures the final item, so each row opens its own equipment's page; it
            // needs a non-empty stored token.
            rl_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (StringUtil.isEmpty(SharedPrefrenceUtil.getToken())) {
                        iDeviceMainTainTaskDetailView.showErrorMsg("请先登录");
                    } else {
                        Bundle b = new Bundle();
                        b.putString("titleName", item.getName());
                        b.putString("url", item.getEquipmentH5());
                        b.putBoolean("isNotNeedLogin", false);
                        Intent intent = new Intent(context, H5Activity.class);
                        intent.putExtras(b);
                        context.startActivity(intent);
                    }

                }
            });
            rl_xj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Opening the result screen is blocked until the view reports a sign-in;
                    // otherwise a message asks the user to sign in first.
                    if (iDeviceMainTainTaskDetailView.getSignState()) {
                        Intent intent = new Intent(context, DeviceMainTainResultActivity.class);
                        Bundle b = new Bundle();
                        b.putString("id", item.getEquipmentId());
                        // The maintain form ids travel under the keys inspectionFormId and
                        // inspectionFormItemId, and the receiving screen reads them by those
                        // names.
                        b.putString("inspectionFormId", inspectionFormId);
                        b.putString("inspectionFormItemId", maintainFormItemId);
                        b.putString("h5Str", item.getEquipmentH5());
                        b.putInt("xjStatus", item.getWriterStatus());
                        b.putString("titleName", item.getName());
                        intent.putExtras(b);
                        context.startActivity(intent);
                    } else {
                        iDeviceMainTainTaskDetailView.showErrorMsg("请先签到");
                    }

                }
            });

            likeImageLayout.addView(view);
        }
        // Reports the isUpData flag once, after all rows are added.
        iDeviceMainTainTaskDetailView.initClick(isUpData);
    }
}
