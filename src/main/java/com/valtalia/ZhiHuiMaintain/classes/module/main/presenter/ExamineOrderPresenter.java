/*
 * Sends work-order audit requests and a work-hour proportion lookup, then turns each server reply
 * into view updates. Each endpoint field carries an @Id. The same number is passed to getParameter
 * when a request is built, and onCall compares it with bean.getId() to choose the reaction.
 * orderExamine and auditFormAppAndAllot build nearly the same POST body, the second adding a
 * worker id, and both success branches close MyWordOrderDetailActivity and send the view back.
 * onBefore and onAfter wrap every request in the view's start and end hooks, and proList is
 * rebuilt on each proportion reply.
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
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.MyWordOrderDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IExamineOrderView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IExamineOrderPresenter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ExamineOrderPresenter extends BasePresenterCompl implements IExamineOrderPresenter {
    /**
     * Audit endpoint: its id 300035 is the one orderExamine builds with and the first branch of
     * onCall matches.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300035)
    @Method(AppBaseConfig.Method.POST)
    private String order_examine = "/cyberway-property-maintain/api/maintainApp/auditFormApp";
    /**
     *  获取工作比列
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300048)
    @Method(AppBaseConfig.Method.POST)
    private String workHourProportionList = "/maintainApp/workHourProportionList";
    //分配工单 接口
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1007)
    @Method(AppBaseConfig.Method.POST)
    private String auditFormAppAndAllot = "/cyberway-property-maintain/api/maintainApp/auditFormAppAndAllot";
    private IExamineOrderView iExamineOrderView;
    /**
     * Replaced with a new list on every 300048 reply, so the view gets a fresh list instead of one
     * that grows across calls.
     */
    private ArrayList<String> proList;
    public ExamineOrderPresenter(IExamineOrderView iExamineOrderView){
        this.iExamineOrderView = iExamineOrderView;
    }
    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        // Audit success and audit-plus-allot success react the same way: show a message, close the
        // detail screen through the activity stack, then let the view go back.
        if (bean.getId() == 300035){
            iExamineOrderView.showErrorMsg("审核成功");
            ActivityTask.getInstance().finishActivity(MyWordOrderDetailActivity.class);
            iExamineOrderView.back();
        }else if (bean.getId() == 300048){
            String jsonBeanStr = bean.getBean().toString();
            proList = new ArrayList<String>();
            // Example: a body holding a JSON array of two entries gives a three-item list, the two
            // entries as strings followed by the default ratio. An empty body still gives the view
            // a one-item list with only the default.
            if (!StringUtil.isEmpty(jsonBeanStr)){
                try {
                    JSONArray data = new JSONArray(jsonBeanStr);
                    for (int i = 0; i < data.length(); i++) {
                        String list = data.get(i).toString();
                        proList.add(list);
                    }
                    // Appended after the server entries, so the default ratio is always the last
                    // item.
                    proList.add("默认比例:1");
                    //数据设置到界面中
                    iExamineOrderView.setProportionData(proList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else {
                proList.add("默认比例:1");
                iExamineOrderView.setProportionData(proList);
            }

        }else if (bean.getId() == 1007){
            iExamineOrderView.showErrorMsg("分配成功");
            ActivityTask.getInstance().finishActivity(MyWordOrderDetailActivity.class);
            iExamineOrderView.back();
        }
    }

    @Override
    public void onFalue(int requestId, ErrorBean bean) {
        super.onFalue(requestId, bean);
    }

    /**
     * Error text from the server goes straight to the view. onFalue adds nothing beyond the base
     * handling.
     */
    @Override
    public void showErrorMsg(int requestId, ErrorBean errorBean) {
        iExamineOrderView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int requestId) {

    }

    @Override
    public void onBefore(int requestId) {
        super.onBefore(requestId);
        iExamineOrderView.onRequestStart(true);
    }

    @Override
    public void onAfter(int requestId) {
        super.onAfter(requestId);
        iExamineOrderView.onRequestEnd();
    }

    @Override
    public void orderExamine(String id, String maintainItemsId, String emergencyLevel, String auditResultCode, String checkerId, String workReport, String feedback,String extra) {
        // id, maintainItemsId, emergencyLevel and auditResultCode are always sent. The three
        // optional fields are added only when non-empty, so an empty value is left out instead of
        // being sent blank.
        Parameter pmOrderExamine = getParameter(300035, this);
        AddRequestHeader.addHeaderParamer(pmOrderExamine);
        pmOrderExamine.addBodyParameter("id", id);
        pmOrderExamine.addBodyParameter("maintainItemsId", maintainItemsId);
        pmOrderExamine.addBodyParameter("emergencyLevel", emergencyLevel);
        pmOrderExamine.addBodyParameter("auditResultCode", auditResultCode);
        if (!StringUtil.isEmpty(checkerId)) {
            pmOrderExamine.addBodyParameter("checkerId", checkerId);

        }
        if (!StringUtil.isEmpty(workReport)) {
            pmOrderExamine.addBodyParameter("workReport", workReport);
        }
        if (!StringUtil.isEmpty(feedback)) {
            pmOrderExamine.addBodyParameter("feedback", feedback);
        }
        OKHttpImple.getInstance().execute(pmOrderExamine);
    }

    @Override
    public void workProportion(String formId) {
        // The reply comes back under 300048 and is turned into the proportion list in onCall.
        Parameter pmWorkPro = getParameter(300048, this);
        AddRequestHeader.addHeaderParamer(pmWorkPro);
        pmWorkPro.addBodyParameter("formId", formId);
        OKHttpImple.getInstance().execute(pmWorkPro);
    }

    @Override
    public void auditFormAppAndAllot(String id, String maintainItemsId, String emergencyLevel, String auditResultCode, String checkerId, String workReport, String feedback, String extra, String workerId) {
        // Same body as orderExamine plus an optional workerId. It is sent under id 1007, so onCall
        // reports an allocation instead of an audit.
        Parameter pmOrderExamine = getParameter(1007, this);
        AddRequestHeader.addHeaderParamer(pmOrderExamine);
        pmOrderExamine.addBodyParameter("id", id);
        pmOrderExamine.addBodyParameter("maintainItemsId", maintainItemsId);
        pmOrderExamine.addBodyParameter("emergencyLevel", emergencyLevel);
        pmOrderExamine.addBodyParameter("auditResultCode", auditResultCode);
        if (!StringUtil.isEmpty(checkerId)) {
            pmOrderExamine.addBodyParameter("checkerId", checkerId);

        }
        if (!StringUtil.isEmpty(workReport)) {
            pmOrderExamine.addBodyParameter("workReport", workReport);
        }
        if (!StringUtil.isEmpty(feedback)) {
            pmOrderExamine.addBodyParameter("feedback", feedback);
        }
        if (!StringUtil.isEmpty(workerId)){
            pmOrderExamine.addBodyParameter("workerId", workerId);
        }
        OKHttpImple.getInstance().execute(pmOrderExamine);
    }
}
