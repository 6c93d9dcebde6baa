/*
 * Sends two club requests: one fetches the advisor list for a club, the other posts an audit
 * decision on a join application. onCall tells the replies apart by id. An advisor reply is
 * decoded from JSON and handed to the view as selectable options. A successful audit shows a fixed
 * message, closes the application detail activity and calls the view's back. A failure shows the
 * server's error text when one is given, and onBefore and onAfter set and clear the view's loading
 * state around every request.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.manager.ActivityTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.ClubApplyDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IClubAuditView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.AdvisorBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IClubAuditPresenter;

import java.util.List;

public class ClubAuditPresenter extends BasePresenterCompl implements IClubAuditPresenter {

    /**
     * Id 600012 pairs this path with joinClubAudit and the success branch in onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(600012)
    @Method(AppBaseConfig.Method.POST)
    private String join_club_audit = "/clubApp/joinClubAudit";

    /**
     * Id 600011 pairs this path with getConsultantList and the advisor branch in onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(600011)
    @Method(AppBaseConfig.Method.POST)
    private String get_advisorList = "/clubApp/advisorList";
    private IClubAuditView iClubAuditView;


    public ClubAuditPresenter(IClubAuditView iClubAuditView) {
        this.iClubAuditView = iClubAuditView;
    }

    @Override
    public void getConsultantList(String clubId) {
        // An empty or null clubId sends nothing, so the view gets neither a loading state nor
        // options.
        if (!StringUtil.isEmpty(clubId)) {
            Parameter parameter = getParameter(600011, this);
            AddRequestHeader.addHeaderParamer(parameter);
            parameter.addBodyParameter("clubId", clubId);
            OKHttpImple.getInstance().execute(parameter);
        }
    }
    @Override
    public void joinClubAudit(String id, String pass, String remark, String status, String advisorId, String activateDate, String endDate) {
        Parameter parameter = getParameter(600012, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        parameter.addBodyParameter("pass", pass);
        parameter.addBodyParameter("remark", remark);
        parameter.addBodyParameter("status", status);
        // The date range is sent only when status is "1"; for any other status both dates are left
        // out even if given.
        if ("1".equals(status)){
            parameter.addBodyParameter("activateDate", activateDate);
            parameter.addBodyParameter("endDate", endDate);
        }
        // advisorId is optional and is left out when empty.
        if (!StringUtil.isEmpty(advisorId)){
            parameter.addBodyParameter("advisorId", advisorId);
        }
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void showEmptyView(int state) {

    }

    /**
     * Left empty; failure text reaches the view through onFalue below.
     */
    @Override
    public void showErrorMsg(int errorCode, ErrorBean bean) {

    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        if (responseBean.getId()==600011){
            String bean = (String) responseBean.getBean();
            // An empty body, or one that decodes to null, leaves the view's options unchanged.
            if (!StringUtil.isEmpty(bean)){
                List<AdvisorBean> lists = new Gson().fromJson(bean, new TypeToken<List<AdvisorBean>>() {
                }.getType());
                if (lists!=null){
                    iClubAuditView.initOptionData(lists);
                }
            }
        }else if (responseBean.getId()==600012){
            // The success message is shown through the view's error-message method.
            iClubAuditView.showErrorMsg("审核成功");
            // Finishes the application detail activity from the task stack before back(), so that
            // screen does not stay open underneath.
            ActivityTask.getInstance().finishActivity(ClubApplyDetailActivity.class);
            iClubAuditView.back();
        }
    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
        // Shows the message only when an ErrorBean is present.
        if (bean!=null){
            iClubAuditView.showErrorMsg(bean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iClubAuditView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iClubAuditView.onRequestEnd();
    }
}
