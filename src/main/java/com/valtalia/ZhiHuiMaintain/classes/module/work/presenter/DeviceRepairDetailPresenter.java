/*
 * Drives a repair-form item detail screen through four requests: item detail (400030), equipment
 * list (400039), sign-in (400032) and result submit with photo files (400031). onCall sorts
 * responses by id. The detail response fills the view and stores repairFormId and
 * repairFormItemId. totalSubmit and the equipment row taps later reuse these two ids, so until a
 * detail response arrives they are sent as empty strings. The equipment response builds one row
 * per equipment item in the container and tells the view whether every row is already filled in.
 * After a sign-in request finishes, the view is asked to reload the detail; after a successful
 * submit, the detail is fetched again using the stored item id. init must be called before
 * getEquipmentList, because that path uses content and inflater.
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
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.DeviceRepairResultActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.H5Activity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IDeviceRepairDetailView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.DeviceRepairDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IDeviceRepairDetailPresenter;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DeviceRepairDetailPresenter extends BasePresenterCompl implements IDeviceRepairDetailPresenter {

    IDeviceRepairDetailView iDeviceRepairDetailView;
    Context context;    //定义上下文
    LinearLayout content; //定义视图容器
    LayoutInflater inflater;
    /**
     * Last parsed detail; it stays null until a 400030 response carries a non-empty body.
     */
    DeviceRepairDetailBean xjFormItem;
    /**
     * Item id from the latest detail or equipment request, reused to reload the detail after a
     * submit.
     */
    String id;
    /**
     * Set from the detail response and passed to the fill screen; it stays "" if no detail has
     * loaded.
     */
    String inspectionFormId = "";
    /**
     * Set from the detail response and used as the item id for both submit and the fill screen,
     * not the id given to getXjFornItemDetail.
     */
    String maintainFormItemId = "";
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(400030)          //获取巡检单实体
    private String get_repairFormItem_detail = "/repairFormApp/repairFormItem/get";

    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(400039) //获取设备项list
    private String get_repair_equipmentList = "/repairFormApp/equipmentList/get";

    /**
     * Uses the UPLOAD method; totalSubmit sends it through executeUploadFile rather than execute.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.UPLOAD)
    @Id(400031)
    private String get_repairFormItem_submit = "/repairFormApp/repairFormItem/submit";
    /*
     **
     *
     **巡检单签到
     *
     * */

    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(400032)
    private String get_repairFormItem_sign = "/repairFormApp/repairFormItem/sign";

    /**
     * Only the view is kept here; the context, container and inflater come later from init.
     */
    public DeviceRepairDetailPresenter(IDeviceRepairDetailView iDeviceRepairDetailView) {
        this.iDeviceRepairDetailView = iDeviceRepairDetailView;
    }

    @Override
    public void init(Context context, LinearLayout linearLayout) {
        this.context = context;
        this.content = linearLayout;
        // Cached once so that createProListView can inflate a row for each equipment item.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void getXjFornItemDetail(String id) {
        this.id = id;
        Parameter parameter = getParameter(400030, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("repairFormItemId", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void showErrorMsg(int requestId, ErrorBean errorBean) {
        iDeviceRepairDetailView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int requestId) {

    }

    @Override
    public void getEquipmentList(String id, String xjFormId) {
        this.id = id;
        // Old rows are cleared before the request goes out, so the container stays empty until the
        // new list arrives.
        content.removeAllViews();
        Parameter parameter = getParameter(400039, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("repairFormItemId", id);
        // The second argument is sent under the name isCompleted.
        parameter.addBodyParameter("isCompleted", xjFormId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void totalSubmit(String status, String remarks, List<File> files) {
        Parameter parameter = getParameter(400031, this);

        AddRequestHeader.addHeaderParamer(parameter);   //公共请求头
        // The item id comes from the detail response; if submit runs before that response, the
        // item id is sent as "".
        parameter.addBodyParameter("repairFormItemId", maintainFormItemId);
        parameter.addBodyParameter("description", remarks);
        parameter.addBodyParameter("repairResult", status);
        // The files are attached through the upload call using the arguments "file" and "jpg".
        OKHttpImple.getInstance().executeUploadFile("file", "jpg", files, parameter);
    }


    @Override
    public void sign(String inspectionFormItemId) {
        Parameter parameter = getParameter(400032, this);       //获取 请求封装
        AddRequestHeader.addHeaderParamer(parameter);
        // Sign-in uses the id the caller passes, not any stored id.
        parameter.addBodyParameter("id", inspectionFormItemId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void onBefore(int requestId) {
        super.onBefore(requestId);
        // Only a submit shows the loading state, but onAfter ends the loading state after every
        // request.
        if (requestId == 400031) {        //提交请求
            iDeviceRepairDetailView.onRequestStart(true);
        }
    }

    @Override
    public void onAfter(int requestId) {
        super.onAfter(requestId);
        iDeviceRepairDetailView.onRequestEnd();
        // Once a sign-in request finishes, the view reloads the detail so that the new sign-in
        // state is shown.
        if (requestId == 400032) {
            iDeviceRepairDetailView.getXjDetail();
        }
    }

    @Override
    public <T> void onCall(ResponseBean<T> responce) {
        super.onCall(responce);
        if (responce.getId() == 400030) {
            String jsonStr = (String) responce.getBean();
            // An empty body leaves the previous detail and ids in place.
            if (StringUtil.isEmpty(jsonStr)) {
                return;
            }
            Type type = new TypeToken<DeviceRepairDetailBean>() {
            }.getType();
            xjFormItem = new Gson().fromJson(jsonStr, type);
            // The view gets the parsed result even when it is null; the ids below are updated only
            // for a non-null result.
            iDeviceRepairDetailView.fillData(xjFormItem);
            if (xjFormItem != null) {
                inspectionFormId = xjFormItem.getRepairFormId();
                maintainFormItemId = xjFormItem.getRepairFormItemId();
            }

        } else if (responce.getId() == 400031) {
            // The detail is fetched again with the stored id so the screen shows the submitted
            // state, and then the success message is shown.
            getXjFornItemDetail(id);
            iDeviceRepairDetailView.showErrorMsg("提交成功");
        } else if (responce.getId() == 400039) {
            String jsonStr = (String) responce.getBean();

            if (StringUtil.isEmpty(jsonStr)) {
                return;
            }

            Type type = new TypeToken<ArrayList<DeviceRepairDetailBean.Equipment>>() {
            }.getType();
            ArrayList<DeviceRepairDetailBean.Equipment> pro = new Gson().fromJson(jsonStr, type);
            if (pro != null) {
                // Rows go into the container set by init; a null parse leaves it empty, because
                // getEquipmentList already cleared it.
                createProListView(content, pro);
            }
        }
    }


    @Override
    public void onFalue(int requestId, ErrorBean errorBean) {
        super.onFalue(requestId, errorBean);
    }

    private void createProListView(LinearLayout proListView, ArrayList<DeviceRepairDetailBean.Equipment> list) {
        proListView.setVisibility(View.VISIBLE);
        proListView.removeAllViews();
        // The flag stays true only if no row has a writer status of 0. Example: statuses 10, 0, 10
        // give false.
        boolean flag = true;    //默认 设备项都 已填写，有未填写项时巡检单不能完成
        for (int i = 0; i < list.size(); i++) {
            View item = inflater.inflate(R.layout.device_repair_detail_item, null);
            // 分别填写 名称
            TextView v1 = (TextView) item.findViewById(R.id.device_no);
            TextView v2 = (TextView) item.findViewById(R.id.device_name);
            TextView v3 = (TextView) item.findViewById(R.id.device_type);
            TextView v4 = (TextView) item.findViewById(R.id.state);
            TextView v5 = (TextView) item.findViewById(R.id.install_address);

            RelativeLayout relativeLayout = (RelativeLayout) item.findViewById(R.id.rl_check);
            RadioButton pass = (RadioButton) item.findViewById(R.id.act_cb1);// 合格
            RadioButton nopass = (RadioButton) item.findViewById(R.id.act_cb2);// 不合格
            RadioGroup group = (RadioGroup) item.findViewById(R.id.act_rg);// 合格不合格按钮组

            final RelativeLayout rl_xj = (RelativeLayout) item.findViewById(R.id.rl_xj);
            final RelativeLayout rl_detail = (RelativeLayout) item.findViewById(R.id.rl_detail);

            final DeviceRepairDetailBean.Equipment pro = list.get(i);
            v1.setText(pro.getCode());
            v2.setText(pro.getName());
            v3.setText(pro.getCategoryName());
            v5.setText(pro.getInstallPosition());
            // Status 0 means not filled in: the result area is hidden, and the form cannot be
            // completed.
            if (pro.getWriterStatus() == 0) {
                v4.setText("未填写");
                relativeLayout.setVisibility(View.GONE);
                flag = false;   //此时巡检单不能 完成
            } else if (pro.getWriterStatus() == 10) {
                v4.setText("已填写");
                relativeLayout.setVisibility(View.VISIBLE);

                // A result of "1" checks the not-passed button and "0" checks the passed button;
                // any other value leaves both buttons as inflated.
                if ("1".equals(pro.getCheckResult())) {
                    pass.setChecked(false);
                    nopass.setChecked(true);
                } else if ("0".equals(pro.getCheckResult())) {
                    pass.setChecked(true);
                    nopass.setChecked(false);
                }

                // Disabled so that a recorded result can only be viewed here, not changed.
                pass.setEnabled(false);
                nopass.setEnabled(false);
            }

            rl_detail.setOnClickListener(new View.OnClickListener() {//运行H5
                @Override
                public void onClick(View view) {
                    // The equipment page opens only when a non-empty token is stored; otherwise a
                    // login prompt is shown.
                    if (StringUtil.isEmpty(SharedPrefrenceUtil.getToken())) {
                        iDeviceRepairDetailView.showErrorMsg("请先登录");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("titleName", pro.getName());
                    bundle.putString("url", pro.getEquipmentH5());
                    bundle.putBoolean("isNotNeedLogin", false);
                    Intent intent = new Intent(context, H5Activity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            rl_xj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {    //运行 填写 巡检单的Activity
                    // The fill screen opens only after the view reports that sign-in is done;
                    // otherwise the user is asked to sign in first.
                    if (iDeviceRepairDetailView.getSignState()) {
                        Intent intent = new Intent(context, DeviceRepairResultActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", pro.getEquipmentId());
                        // Both form ids come from the last detail response, so they are "" if that
                        // response has not been handled.
                        bundle.putString("inspectionFormId", inspectionFormId);
                        bundle.putString("inspectionFormItemId", maintainFormItemId);
                        bundle.putString("h5Str", pro.getEquipmentH5());
                        bundle.putInt("xjStatus", pro.getWriterStatus());
                        bundle.putString("titleName", pro.getName());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        iDeviceRepairDetailView.showErrorMsg("请先签到");
                    }
                }
            });

            proListView.addView(item);
        }

        // Called once all rows are added, with true only if every row had a non-zero writer
        // status.
        iDeviceRepairDetailView.initClick(flag);
    }

}
