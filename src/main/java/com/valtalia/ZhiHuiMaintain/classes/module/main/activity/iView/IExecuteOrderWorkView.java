/*
 * Empty interface: implementing it requires no methods at all.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

public interface IExecuteOrderWorkView {
}
