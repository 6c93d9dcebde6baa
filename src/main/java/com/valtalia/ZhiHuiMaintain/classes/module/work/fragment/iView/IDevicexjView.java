/*
 * Lets a presenter hand a loaded DeviceXjDetail to the view that shows it.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.fragment.iView;

import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.DeviceXjDetail;

public interface IDevicexjView {
    void fillData(DeviceXjDetail deviceXjDetail);
}
