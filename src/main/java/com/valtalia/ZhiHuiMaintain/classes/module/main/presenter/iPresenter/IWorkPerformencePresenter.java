package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

/**
 * 工作业绩页面presenter
 */

public interface IWorkPerformencePresenter {
}
