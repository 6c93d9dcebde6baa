/*
 * Loads one equipment record for a repair form item and submits the repair result with photos,
 * passing server replies to an IDeviceRepairResultView. getEquipmentRecord sends request 400033,
 * and onCall parses its JSON into DeviceRepairResultBean for fillData. submitInspectionItemRecord
 * uploads fields and files as request 400034; when that reply arrives, onCall shows a message and
 * finishes the host screen, so init must already have stored a DeviceRepairResultActivity context.
 * setXjStatus stores an integer that isEnbale and getStatus later read.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter;

import android.content.Context;
import android.view.View;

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
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.DeviceRepairResultActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IDeviceRepairResultView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.DeviceMaintainResultBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.DeviceRepairResultBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IDeviceRepairResultPresenter;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DeviceRepairResultPresenter extends BasePresenterCompl implements IDeviceRepairResultPresenter {
    IDeviceRepairResultView iDeviceRepairResultView;
    Context context;
    /**
     * 设备详情
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400033)
    @Method(AppBaseConfig.Method.POST)
    private String get_repair_equipmentRecord = "/repairFormApp/equipmentRecord/get";
    /**
     * 保存
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400034)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String get_repair_equipmentRecord_submit = "/repairFormApp/equipmentRecord/submit";

    /**
     * Last parsed 400033 reply; null until the first non-empty reply arrives, then replaced by
     * each later one.
     */
    DeviceRepairResultBean deviceMaintainResultBean;

    /**
     * 保养记录
     */
    ArrayList<DeviceMaintainResultBean.MaintainCheckRecord> parameterRecords = null;

    /**
     * The context is not set here; init supplies it and must run before a submit reply, which
     * casts it.
     */
    public DeviceRepairResultPresenter(IDeviceRepairResultView iDeviceRepairResultView) {
        this.iDeviceRepairResultView = iDeviceRepairResultView;
    }

    @Override
    public void init(Context context) {
        // onCall casts this to DeviceRepairResultActivity after a submit, so any other Context
        // type throws ClassCastException there and a null one throws NullPointerException.
        this.context = context;
    }

    @Override
    public void getEquipmentRecord(String equipmentId, String repairFormId, String repairFormItemId) {
        // 400033 matches the @Id on get_repair_equipmentRecord, and onCall picks out the reply by
        // the same number.
        Parameter param = getParameter(400033, this);
        AddRequestHeader.addHeaderParamer(param);
        param.addBodyParameter("equipmentId", equipmentId);
        param.addBodyParameter("repairFormId", repairFormId);
        param.addBodyParameter("repairFormItemId", repairFormItemId);
        // No result is returned here; the reply is handled in onCall under id 400033.
        OKHttpImple.getInstance().execute(param);
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void submitInspectionItemRecord(
            String equipmentId,
            String repairFormItemId,
            String repairFormId,
            String questionContent,
            String checkResult,
            String reporterName,
            String reporterPhone,
            List<File> files) {
        // 400034 matches the @Id on get_repair_equipmentRecord_submit, whose method is UPLOAD, in
        // line with executeUploadFile below.
        Parameter param = getParameter(400034, this);
        AddRequestHeader.addHeaderParamer(param);
        // The signature takes repairFormItemId before repairFormId, the reverse of
        // getEquipmentRecord, so callers must not swap them.
        param.addBodyParameter("equipmentId", equipmentId);
        param.addBodyParameter("repairFormItemId", repairFormItemId);
        param.addBodyParameter("repairFormId", repairFormId);
        param.addBodyParameter("questionContent", questionContent);
        param.addBodyParameter("checkResult", checkResult);
        // Reporter fields are sent only for checkResult "1" or "2"; for "0", null or any other
        // value they are left out even when given. Comparing from the literal keeps a null
        // checkResult from throwing.
        if ("1".equals(checkResult) || "2".equals(checkResult)) {
            param.addBodyParameter("reporterName", reporterName);
            param.addBodyParameter("reporterPhone", reporterPhone);
        }
        // Body fields and the file list go out together in one upload request rather than through
        // execute.
        OKHttpImple.getInstance().executeUploadFile("file", "jpg", files, param);
    }


    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Runs for every request id, so both the detail load and the submit show the view's
        // loading state.
        iDeviceRepairResultView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Likewise ends the loading state for every id, success or failure.
        iDeviceRepairResultView.onRequestEnd();
    }

    @Override
    public <T> void onCall(ResponseBean<T> call) {
        super.onCall(call);
        // The bean is cast to String, so the reply is expected as raw JSON text; a null or empty
        // body skips parsing and fillData is not called.
        if (call.getId() == 400033) {
            String bean = (String) call.getBean();
            if (!StringUtil.isEmpty(bean)) {
                // The anonymous TypeToken subclass captures the target type for Gson; for this
                // non-generic bean it matches DeviceRepairResultBean.class.
                Type type = new TypeToken<DeviceRepairResultBean>() {
                }.getType();
                Gson gson = new Gson();
                deviceMaintainResultBean = gson.fromJson(bean, type);
                iDeviceRepairResultView.fillData(deviceMaintainResultBean);

            }
        }
        // The submit reply body is not read; reaching here shows the success text and then closes
        // the activity.
        if (call.getId() == 400034) {
            iDeviceRepairResultView.showErrorMsg("提交成功");
            ((DeviceRepairResultActivity) context).finish();
        }
    }

    @Override
    public void onFalue(int id, ErrorBean erroBean) {
        // Failure adds nothing beyond the base handling; the error text reaches the user through
        // showErrorMsg.
        super.onFalue(id, erroBean);
    }

    @Override
    public void showErrorMsg(int id, ErrorBean erroBean) {
        // Shows the message carried by the ErrorBean.
        iDeviceRepairResultView.showErrorMsg(erroBean.getErrorMessage());
    }

    /**
     * Stays 0 until setXjStatus is called.
     */
    private int mtStatus;

    @Override
    public void setXjStatus(int status) {
        mtStatus = status;
    }

    @Override
    public void isEnbale(View v) {
        // Only status 10 disables the view; nothing here enables it again, so a later status
        // change leaves it disabled.
        if (mtStatus == 10) {
            v.setEnabled(false);
        }
    }

    @Override
    public int getStatus() {
        return mtStatus;
    }
}
