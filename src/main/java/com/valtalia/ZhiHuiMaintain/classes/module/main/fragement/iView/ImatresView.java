/*
 * View contract for paged loading, with request start, end and message callbacks.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.fragement.iView;

public interface ImatresView {
    void getMatresList(int page, int pageSize);


    void onRequestStart(boolean iscontinue);

    void onRequestEnd();

    void showMessage(String message);
}
