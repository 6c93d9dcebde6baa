/*
 * Calls made on the logic side: load place data by id, and save an audit from place id, status,
 * time and tag strings.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

public interface IExamineReleaseBarPresenter {

    void getPlaceData(String id);

    void auditSave(String placeId,String status,String time,String tag);
}
