/*
 * Links request events from the base presenter to the report view: the loading state starts in
 * onBefore, ends in onAfter, and errors appear through showErrorMsg. This class declares no
 * endpoints and sends no request itself.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter;

import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IWorkReportView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IWorkReportPresenter;

public class WorkReportPresenter extends BasePresenterCompl implements IWorkReportPresenter {

    IWorkReportView iWorkReportView;
    public WorkReportPresenter(IWorkReportView iWorkReportView){
        this.iWorkReportView = iWorkReportView;
    }
    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void showErrorMsg(int id, ErrorBean bean) {
        iWorkReportView.showErrorMsg(bean.getErrorMessage());
    }






    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // The loading state starts for every request id, with no id check.
        iWorkReportView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iWorkReportView.onRequestEnd();
    }



}
