package com.cn.zendalio.cyberwayframework2_0.classes.http.abstracts;

import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;

/**
 * Receives the answers of the requests a presenter sends, on the main thread: onBefore, then
 * onCall or onFalue, then onAfter.
 */
public abstract class INetWorkAbstract {

    public <T> void onCall(ResponseBean<T> responseBean) {
    }

    /** A failed answer's message is shown through showErrorMsg (the error hook of every presenter). */
    public void onFalue(int id, ErrorBean errorBean) {
        if (errorBean != null && errorBean.getErrorMessage() != null) {
            showErrorMsg(id, errorBean);
        }
    }

    public void onBefore(int id) {
    }

    public void onAfter(int id) {
    }

    public void inProgress(float progress, long total, int id) {
    }

    public void loginTimeOut(int id) {
    }

    public void showErrorMsg(int id, ErrorBean errorBean) {
    }

    public void showEmptyView(int id) {
    }
}
