/*
 * Declares two void operations, each taking one String: a search term and a community id.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

public interface IContactPresenter {
    void searchContact(String comm);

    void getDepartmentList(String communityId);
}
