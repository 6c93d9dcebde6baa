/*
 * Submits one health check record for a member as a file upload under request id 600009, with the
 * measurements as form fields and the given files as attachments. The view follows each stage of
 * the request: onBefore starts its loading state and onAfter ends it. A successful reply shows a
 * submitted message and navigates back, and an error shows its message text.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter;

import android.content.Context;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IHealthRecordView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IHealthRecordPresenter;

import java.io.File;
import java.util.List;

public class HealthRecordPresenter extends BasePresenterCompl implements IHealthRecordPresenter {

    private Context context;
    private IHealthRecordView iHealthRecordView;

    /**
     * Upload endpoint for id 600009. Its UPLOAD method matches the executeUploadFile call in
     * submit.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(600009)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String add_health="/clubApp/addHealth";

    public HealthRecordPresenter(IHealthRecordView iHealthRecordView,Context context) {
        this.context=context;
        this.iHealthRecordView=iHealthRecordView;
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void showErrorMsg(int id, ErrorBean mErrorBean) {
        // Shows only the error's message text. The same view method also shows the success text in
        // onCall.
        iHealthRecordView.showErrorMsg(mErrorBean.getErrorMessage());
    }

    @Override
    public void submit(String memberId, String checkTime, String age, String checkNum, String companyName, String height, String healthWater, String protein, String salt, String fat, String muscleWight, String noFatWight, String wight, String targetWight, String wightControl, String fatControl, String muscleControl, String totalGrade, String fatScore, String healthScore, String fatIndex, String supersession, String nodeType,List<File> files) {
        // Each argument is added as a body field under its own name, except height, which is sent
        // under the key hight. The values are passed through as strings without any checks, so
        // their format is up to the caller.
        Parameter parameter = getParameter(600009, this);
        parameter.addBodyParameter("memberId",memberId);
        parameter.addBodyParameter("checkTime",checkTime);
        parameter.addBodyParameter("age",age);
        parameter.addBodyParameter("checkNum",checkNum);
        parameter.addBodyParameter("companyName",companyName);
        parameter.addBodyParameter("hight",height);
        parameter.addBodyParameter("healthWater",healthWater);
        parameter.addBodyParameter("protein",protein);
        parameter.addBodyParameter("salt",salt);
        parameter.addBodyParameter("fat",fat);
        parameter.addBodyParameter("muscleWight",muscleWight);
        parameter.addBodyParameter("noFatWight",noFatWight);
        parameter.addBodyParameter("wight",wight);
        parameter.addBodyParameter("targetWight",targetWight);
        parameter.addBodyParameter("wightControl",wightControl);
        parameter.addBodyParameter("fatControl",fatControl);
        parameter.addBodyParameter("muscleControl",muscleControl);
        parameter.addBodyParameter("totalGrade",totalGrade);
        parameter.addBodyParameter("fatScore",fatScore);
        parameter.addBodyParameter("healthScore",healthScore);
        parameter.addBodyParameter("fatIndex",fatIndex);
        parameter.addBodyParameter("supersession",supersession);
        parameter.addBodyParameter("nodeType",nodeType);
        AddRequestHeader.addHeaderParamer(parameter);
        // Headers are added just before the upload starts. The files go out under the form name
        // file with "jpg" passed along, and the result comes back through onCall or the failure
        // hooks.
        OKHttpImple.getInstance().executeUploadFile("file", "jpg", files, parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> mResponseBean) {
        // No id check is made because 600009 is the only request this presenter sends. Every
        // success shows the submitted message and then calls back on the view.
        super.onCall(mResponseBean);
        iHealthRecordView.showErrorMsg("提交成功");
        iHealthRecordView.back();
    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Starts the view's loading state for every request, and onRequestEnd in onAfter ends it.
        iHealthRecordView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iHealthRecordView.onRequestEnd();
    }
}
