/*
 * Cancels a complaint: getCancel posts the complaint id, remark, cancel reason and reply content
 * as request id 1005, and the callbacks report the outcome to the view. Any response for 1005
 * counts as success, which shows a confirmation and returns to the previous screen. A failure
 * shows the server's error message, and a loading indicator wraps every request.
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.ICancelComplainView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.ICancelComplainPresenter;

public class CancelComplainPresenter extends BasePresenterCompl implements ICancelComplainPresenter {
    /**
     * Cancel request path, id 1005; onCall matches on this id.
     */
    @Id(1005)
    @HttpRespon
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.POST)
    private String get_complaint = "/cyberway-property-customer/api/complaint/cancel";
    private ICancelComplainView iCancelComplainView;

    public CancelComplainPresenter(ICancelComplainView iCancelComplainView) {
        this.iCancelComplainView = iCancelComplainView;


    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void showErrorMsg(int id, ErrorBean bean) {

    }

    @Override
    public void getCancel(String id, String remark, String cancelReason, String replyContent) {
        Parameter parameter = getParameter(1005,this);
        parameter.addBodyParameter("id",id);
        parameter.addBodyParameter("remark",remark);
        //需要回复
        if(!StringUtil.isEmpty(replyContent)){
            parameter.addBodyParameter("needReply","true");
        }else{
            parameter.addBodyParameter("needReply","false");
        }
        parameter.addBodyParameter("cancelReason",cancelReason);
        parameter.addBodyParameter("replyContent",replyContent);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }
    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        // The response body is not inspected: reaching onCall with id 1005 counts as success, so
        // the fixed message meaning "submitted successfully" is shown before closing.
        if(bean.getId()==1005){
            iCancelComplainView.showErroeMsg("提交成功");
            iCancelComplainView.back();
        }
    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
        // A null error bean shows nothing, and onAfter still clears the loading indicator.
        if(bean!=null){
            iCancelComplainView.showErroeMsg(bean.getErrorMessage());
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iCancelComplainView.onRequestStart();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iCancelComplainView.onRequestEnd();
    }
}
