/*
 * Sends the three complaint actions to the server and turns their results into feedback on the
 * view. Each public method builds a Parameter with getParameter, using the number that matches one
 * annotated path field's @Id. It then adds the body fields and the common headers and hands the
 * request to the shared OKHttpImple instance. The constructor has to assign the path fields,
 * because Java starts them as null. Results come back through onBefore, then onCall or onFalue,
 * then onAfter, and this class forwards them to IDealComplainView as progress start, a success
 * message with closing, an error message, and progress end.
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IDealComplainView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IDealComplainPresenter;

import java.io.File;
import java.util.List;

public class DealComplainPresenter extends BasePresenterCompl implements IDealComplainPresenter {

    /**
     * Unlike the other two requests, this one is marked UPLOAD rather than POST, because getDeal
     * sends the work report together with a list of picture files.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String get_complaint_list;

    //接受投诉
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1006)
    @Method(AppBaseConfig.Method.POST)
    private String accept_complaint;

    //人工派单
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1007)
    @Method(AppBaseConfig.Method.POST)
    private String assign_complaint;

    private IDealComplainView iDealComplainView;

    public DealComplainPresenter(IDealComplainView iDealComplainView) {
        get_complaint_list = "/comm/complaintForm/app/assign";//处理投诉

        accept_complaint = "/cyberway-property-customer/api/complaint/accept";//接受投诉
        assign_complaint = "/cyberway-property-customer/api/complaint/assign";//人工（手动）派单



        this.iDealComplainView = iDealComplainView;

    }

    @Override
    public void getDeal(String approveId, String id, String workReport,  List<File> pics) {
        Parameter parameter = getParameter(1005, this);
        parameter.addBodyParameter("approveId", approveId);//工作流审批ID
        parameter.addBodyParameter("id", id);//投诉id
        parameter.addBodyParameter("workReport", workReport);//工作报告

        AddRequestHeader.addHeaderParamer(parameter);
        // The pictures go through the upload variant of the client instead of execute, so the
        // three text fields and the pics list travel in one request.
        OKHttpImple.getInstance().executeUploadFile("complaintLogAttachment","jpg",pics,parameter);
    }

    @Override
    public void accept_complaint(String id, String operate, String opinion) {
        Parameter parameter = getParameter(1006, this);
        parameter.addBodyParameter("id", id);//业务id
        parameter.addBodyParameter("operate", operate);//操作
        parameter.addBodyParameter("opinion", opinion);//操作意见

        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void assign_complaint(String id, String opinion, String userId) {
        Parameter parameter = getParameter(1007, this);
        parameter.addBodyParameter("id", id);//业务id
        parameter.addBodyParameter("opinion", opinion);//操作意见
        parameter.addBodyParameter("userId", userId);//被指派人ID

        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }


    @Override
    public <T> void onCall(ResponseBean<T> data) {
        super.onCall(data);

        // Cases 1005 and 1006 have no break, so they fall through to 1007: every one of the three
        // requests shows the same success message and then calls back() on the view, while any
        // other id does nothing.
        switch (data.getId()) {
            case 1005:
                //处理投诉
            case 1006:
                //接受投诉
            case 1007:
                //人工派单(手动派单)
                iDealComplainView.showErroeMsg("提交成功");
                iDealComplainView.back();
                break;

        }
    }

    @Override
    public void onFalue(int tag, ErrorBean errorBean) {
        super.onFalue(tag, errorBean);

        // A failure that carries no ErrorBean shows no message from this class.
        if (errorBean != null) {
            iDealComplainView.showErroeMsg(errorBean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);

        iDealComplainView.onRequestStart();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);

        iDealComplainView.onRequestEnd();
    }

    /**
     * Both hooks are left empty, so empty-result and error callbacks of this kind change nothing
     * here; the error text the user sees comes from onFalue.
     */
    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {

    }
}
