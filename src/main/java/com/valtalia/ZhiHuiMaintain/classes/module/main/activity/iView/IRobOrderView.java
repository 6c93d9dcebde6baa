/*
 * View contract for an order list. MineWorkOrderBean rows arrive through initNodata, and request
 * parameters are read back by an int type.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MineWorkOrderBean;

import java.util.ArrayList;

public interface IRobOrderView {
    void initNodata(ArrayList<MineWorkOrderBean.RowBean> lists);

    String getparameter(int type);

    void showMsg(String message);
}
