/*
 * Drives the spot-check screen for one maintenance form item. getXjFornItemDetail (request 400024)
 * loads the item, and onCall hands it to the view and keeps its form and item ids. totalSubmit
 * (400029) uploads a score, a description and images for that stored item id. A successful submit
 * re-fetches the item with the id from the last load. A row builder like the task presenter's is
 * included, without the sign-in gate and without reporting a completion flag.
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
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IDeviceMaintainCheckDetailView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.DeviceMainTainTaskDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IDeviceMaintainCheckDetailPresenter;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DeviceMaintainCheckDetailPresenter extends BasePresenterCompl implements IDeviceMaintainCheckDetailPresenter {

    Context context;
    IDeviceMaintainCheckDetailView iDeviceMaintainCheckDetailView;
    /**
     * Last item parsed from a 400024 reply; null until the first non-empty reply.
     */
    DeviceMainTainTaskDetailBean xjFormItem;
    /**
     * Set only by getXjFornItemDetail and reused after a successful 400029 submit to reload the
     * same item.
     */
    String id;
    String inspectionFormId = "";
    /**
     * Stays "" until a 400024 reply is parsed, so a submit made before the detail loads sends "".
     */
    String maintainFormItemId = "";
    LinearLayout content;
    LayoutInflater inflater;

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400024)
    @Method(AppBaseConfig.Method.POST)
    private String inspectionformItem = "/maintainFormApp/maintainFormItem/get";

    /**
     * Uses the UPLOAD method because totalSubmit sends files with executeUploadFile.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400029)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String total_submit = "/maintainFormApp/maintainFormItem/spotCheck/submit";

    public DeviceMaintainCheckDetailPresenter(IDeviceMaintainCheckDetailView iDeviceMaintainCheckDetailView) {
        this.iDeviceMaintainCheckDetailView = iDeviceMaintainCheckDetailView;
    }

    /**
     * Must run before createProListView, which uses the inflater and the context set here.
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
        // The reply arrives in onCall under id 400024.
        Parameter parameter = getParameter(400024, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("maintainFormItemId", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * result is sent as the "score" field and describe as "spotCheckDescription"; the item id
     * comes from the last loaded detail, not from a parameter.
     */
    @Override
    public void totalSubmit(String result,String describe, List<File> imgs) {
        // 组装该巡检点的抽查提交参数
        Parameter parameter = getParameter(400029, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("maintainFormItemId", maintainFormItemId);
        parameter.addBodyParameter("spotCheckDescription", describe);
        parameter.addBodyParameter("score", result);
        // All files in imgs go into one multipart upload under the field name "file", with "jpg"
        // passed as the second argument.
        OKHttpImple.getInstance().executeUploadFile("file", "jpg", imgs, parameter);
    }

    @Override
    public void onBefore(int requestId) {
        super.onBefore(requestId);
        if (requestId == 400015) {
            iDeviceMaintainCheckDetailView.onRequestStart(true);
        }
    }

    @Override
    public void onAfter(int requestId) {
        super.onAfter(requestId);
        // Ends the loading state after every request, with no per-id follow-up.
        iDeviceMaintainCheckDetailView.onRequestEnd();
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        // The body is raw JSON text, cast to String; an empty body leaves the view and the stored
        // ids unchanged.
        if (responseBean.getId() == 400024) {
            String temp = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(temp)) {
                // A TypeToken carries the target type to Gson.
                Type type = new TypeToken<DeviceMainTainTaskDetailBean>() {
                }.getType();
                xjFormItem = new Gson().fromJson(temp, type);
                iDeviceMaintainCheckDetailView.fillData(xjFormItem);
                // Both stored ids come from this reply and are used by totalSubmit and by the row
                // click handler.
                inspectionFormId = xjFormItem.getMaintainFormId();
                maintainFormItemId = xjFormItem.getMaintainFormItemId();

            }
        }
        // Checked separately rather than with else-if; a reply carries one id, so at most one
        // branch runs.
        if (responseBean.getId() == 400029) {
            // Reloads the item so the view shows the submitted state, then shows a success
            // message.
            getXjFornItemDetail(id);
            iDeviceMaintainCheckDetailView.showErrorMsg("提交成功");
        }
    }

    @Override
    public void onFalue(int requestId, ErrorBean errorBean) {
        super.onFalue(requestId, errorBean);
    }

    @Override
    public void showErrorMsg(int requestId, ErrorBean errorBean) {
        // Forwards the server's error text to the view.
        iDeviceMaintainCheckDetailView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int requestId) {
    }

    /**
     * Fills likeImageLayout with one row per equipment, showing its code, name, category, position
     * and writer status. Each row gets a detail-page link and a result-screen link.
     */
    private void createProListView(LinearLayout likeImageLayout, ArrayList<DeviceMainTainTaskDetailBean.Equipment> equipments) {
        likeImageLayout.setVisibility(View.VISIBLE);
        // Because the layout is emptied first, rebuilding with a new list replaces the rows
        // instead of appending to them.
        likeImageLayout.removeAllViews();//在循环生成子view前先删除所有子view
        for (int i = 0; i < equipments.size(); i++) {
            // A null root drops the item layout's layout_* attributes, so addView applies default
            // parameters.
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
            // Only statuses 0 and 10 set the state text; other values keep the inflated defaults.
            if (item.getWriterStatus() == 0) {
                state.setText("未填写");
                rl_check.setVisibility(View.GONE);
            } else if (item.getWriterStatus() == 10) {
                state.setText("已填写");
                rl_check.setVisibility(View.VISIBLE);
                // checkResult "0", "1" and "2" select cb1, cb2 and cb3 in turn; any other value
                // leaves them as inflated.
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
                // The buttons are disabled so the recorded result is display-only.
                cb1.setEnabled(false);
                cb2.setEnabled(false);
                cb3.setEnabled(false);
            }
            // The final item is captured so each row's handler uses its own equipment; the detail
            // page opens only when a token is stored.
            rl_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (StringUtil.isEmpty(SharedPrefrenceUtil.getToken())) {
                        iDeviceMaintainCheckDetailView.showErrorMsg("请先登录");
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
                        // Opens the result screen with no sign-in check, passing the form ids as
                        // they stand at click time.
                        Intent intent = new Intent(context, DeviceMainTainResultActivity.class);
                        Bundle b = new Bundle();
                        b.putString("id", item.getEquipmentId());
                        // The maintain ids are sent under the keys inspectionFormId and
                        // inspectionFormItemId, and the receiving screen reads them by those
                        // names.
                        b.putString("inspectionFormId", inspectionFormId);
                        b.putString("inspectionFormItemId", maintainFormItemId);
                        b.putString("h5Str", item.getEquipmentH5());
                        b.putInt("xjStatus", item.getWriterStatus());
                        b.putString("titleName", item.getName());
                        intent.putExtras(b);
                        context.startActivity(intent);
                }
            });

            likeImageLayout.addView(view);
        }
    }
}
