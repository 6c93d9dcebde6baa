/*
 * Presenter for the audit screen that sends three audit decisions (hang-up form, return form and
 * added maintenance item) as POST requests through the framework, with ids 300036, 300037 and
 * 300038 taken from the @Id annotations on the URL fields. onCall matches the returned id, shows
 * "审核成功" through the view's message method and closes screens through ActivityTask: the two form
 * audits close both the work order detail and the audit screens, the item audit closes only the
 * audit screen. onBefore starts the view's loading state, and both onAfter and onFalue end it.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.manager.ActivityTask;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.AuditActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.MyWordOrderDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IAuditView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IAuditPresenter;

public class AuditPresenter extends BasePresenterCompl implements IAuditPresenter {
    private IAuditView iAuditView;
    // 挂单审核
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300036)
    @Method(AppBaseConfig.Method.POST)
    private String guadan_audit_url = "/cyberway-property-maintain/api/maintainApp/auditHangupForm";

    // 退单审核
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300037)
    @Method(AppBaseConfig.Method.POST)
    private String return_audit_url = "/cyberway-property-maintain/api/maintainApp/auditReturnForm";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300038)
    @Method(AppBaseConfig.Method.POST)
    private String maintainItem_audit_url = "/cyberway-property-maintain/api/maintainApp/auditAddMaintainItem";

    public AuditPresenter(IAuditView iAuditView) {
        this.iAuditView = iAuditView;
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBen) {
        iAuditView.showErrorMsg(errorBen.getErrorMessage());
    }

    @Override
    public void maintainItemAudit(String formItemId, String auditResult, String remark) {
        // The three values are sent as given, including an empty remark.
        Parameter parameter = getParameter(300038, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("formItemId", formItemId);
        parameter.addBodyParameter("auditResult", auditResult);
        parameter.addBodyParameter("remark", remark);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void guandanAudit(String id, String auditResult, String reason) {
        Parameter parameter = getParameter(300036, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        parameter.addBodyParameter("auditResult", auditResult);
        // An empty reason is replaced with "-1", so the reason parameter is always sent;
        // returnAudit sends its reason unchanged.
        if (!StringUtil.isEmpty(reason)){
            parameter.addBodyParameter("reason", reason);
        }else {
            parameter.addBodyParameter("reason", "-1");
        }

        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void returnAudit(String id, String auditResult, String reason) {
        Parameter parameter = getParameter(300037, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        parameter.addBodyParameter("auditResult", auditResult);
        parameter.addBodyParameter("reason", reason);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public <T> void onCall(ResponseBean<T> response) {
        super.onCall(response);
        if (response.getId() == 300036) {
            iAuditView.showErrorMsg("审核成功");
            // Both the detail and the audit screens are finished once a hang-up audit succeeds.
            ActivityTask.getInstance().finishActivity(MyWordOrderDetailActivity.class, AuditActivity.class);
        } else if (response.getId() == 300037) {
            iAuditView.showErrorMsg("审核成功");
            ActivityTask.getInstance().finishActivity(MyWordOrderDetailActivity.class, AuditActivity.class);
        }else if (response.getId() == 300038){
            iAuditView.showErrorMsg("审核成功");
            // Only the audit screen is finished here, so the work order detail screen stays open.
            ActivityTask.getInstance().finishActivity(AuditActivity.class);
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBen) {
        super.onFalue(id, errorBen);
        // Loading is ended on failure here as well as in onAfter.
        iAuditView.onRequestEnd();
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iAuditView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iAuditView.onRequestEnd();
    }
}
