/*
 * Callbacks for an environment inspection screen. It receives detail, equipment and image data,
 * and saves, caches and reads InspectionBean records by id. updateCache receives one EquipmentBean
 * together with the full list and a string. cacheEnvironMent receives one ItemSteps entry of a
 * CruiseItemDetailBean with an id.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AttachInfosBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CruiseItemDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.EnvironmentBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.EquipmentBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.InspectionBean;

import java.util.ArrayList;
import java.util.List;

public interface IEnvironmentView {

    void showErrorMsg(String msg);

    void onRequestStart();

    void onRequestEnd();

    void setData(EnvironmentBean detail);

    void setImage(List<AttachInfosBean> data);

    void setEquipmentData(EquipmentBean bean);

    void saveData(String id);

    void requestData();

    String getCid();

    void backActivity();

    void showUpLoadMessage(String msg);

    /**
     * Takes a string argument that the implementer uses for the broadcast it sends.
     */
    void sendBrodercast(String refresh);

    void updateCache(EquipmentBean equipment, ArrayList<EquipmentBean> beans,String s);

    ArrayList<InspectionBean> SelectDataBases(String id);

    void cacheEnvironMent(CruiseItemDetailBean.ItemSteps env, String id);
}
