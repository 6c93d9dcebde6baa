/*
 * Empty contract that declares no methods, so any class can implement it.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

public interface IWorkReportPresenter {
}
