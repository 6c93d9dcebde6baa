/*
 * Declares one log query whose signature matches GETLog in IOpenDoorPresenter exactly.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

/**
 * 无线门口机页面presenter
 */

public interface IWlanDoorPresenter {
    void GETLog(String currPage,String key,String pageSize,String startDateTime, String endDateTime, String type );
}
