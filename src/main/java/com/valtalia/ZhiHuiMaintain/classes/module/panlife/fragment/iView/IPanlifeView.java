/*
 * Lets the refresh control ask whether the list sits at its top or bottom.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.panlife.fragment.iView;

public interface IPanlifeView {
    boolean isRefreshTop();

    boolean isRefreshBottom();
}
