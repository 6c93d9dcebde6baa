/*
 * Declares four data fetches; only workFormIndex and problemListSum take an id.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

public interface   ISmartWorkPresenter {

    void getSubmitInfo();
    void workFormIndex(String userId);
    void problemListSum(String communityId);
    void getlist();
}
