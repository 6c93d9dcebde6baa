/*
 * View type for the nearby-circle screen; it declares no methods.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.iview;

public interface INearbyCircle {
}
