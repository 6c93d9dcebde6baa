/*
 * View contract with a single hook, initCode, that takes and returns nothing.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

public interface IMyDoorCardView {
    void initCode();
}
