/*
 * Presenter contract that loads privileges for a user id and application number, fetches a count,
 * and handles view clicks.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import android.view.View;

public interface IWorkFragmentPresenter {

    void  getRoleTypePrivileges( String userid,String applicationNo);

    void getWorkerHandingFormCount();

    void onclick(View view);
}
