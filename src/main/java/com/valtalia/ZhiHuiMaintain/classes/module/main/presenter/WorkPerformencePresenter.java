/*
 * Presenter for the work performance view that only stores the view passed to its constructor. The
 * error and empty-data callbacks it overrides from BasePresenterCompl have empty bodies, so
 * neither request errors nor empty replies reach that view.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IWorkPerformenceView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IWorkPerformencePresenter;

public class WorkPerformencePresenter extends BasePresenterCompl implements IWorkPerformencePresenter {
	IWorkPerformenceView iWorkPerformenceView;

	public WorkPerformencePresenter(IWorkPerformenceView iWorkPerformenceView)
	{
		this.iWorkPerformenceView = iWorkPerformenceView;

	}

	@Override
	public void showErrorMsg(int requestId, ErrorBean errorBean) {

	}

	@Override
	public void showEmptyView(int id) {

	}
}
