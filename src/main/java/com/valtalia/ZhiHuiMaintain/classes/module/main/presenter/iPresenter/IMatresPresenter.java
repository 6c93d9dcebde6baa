/*
 * Declares one paged fetch taking an int page, an int pageSize and a keywords String.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

public interface IMatresPresenter {
    /**
     * 获取物资列表
     */
    void getMatresList(int page,int pageSize, String keywords);

}
