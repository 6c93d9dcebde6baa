/*
 * Declares door queries keyed by community or property id, a log query whose paging and date range
 * all arrive as strings, and an open action taking a whole DoorBean.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.DoorBean;

/**
 * 开门管理页面presenter
 */

public interface IOpenDoorPresenter {
    void GETWlanDoorList(String communityId);
    void GETDoorType(String propertyId);
    void GETDoorList(String propertyId);
    void GETLog(String currPage,String key,String pageSize,String startDateTime,String endDateTime,String type);
    void open(DoorBean deviceId);
}
