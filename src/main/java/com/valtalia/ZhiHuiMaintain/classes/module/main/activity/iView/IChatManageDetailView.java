/*
 * A single callback that lets the caller send the screen back.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

public interface IChatManageDetailView {

    void back();
}
