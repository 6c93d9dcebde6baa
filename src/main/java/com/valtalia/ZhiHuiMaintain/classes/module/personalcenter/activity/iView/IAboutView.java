/*
 * Declares an empty view contract that asks nothing of its implementer.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.iView;

public interface IAboutView {
}
