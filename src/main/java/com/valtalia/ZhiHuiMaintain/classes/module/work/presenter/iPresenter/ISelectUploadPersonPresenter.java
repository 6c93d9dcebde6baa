/*
 * Declares two void operations, each taking one string.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

public interface ISelectUploadPersonPresenter {
    void getDepartmentList(String companyId);

    void getDepartmentPersonList(String s);
}
