/*
 * Binds the buildings of a ManageBean into the shared left-hand list of LeftTypeAdapter. Each row
 * shows getBuildName, and the rows whose check flag is set are highlighted.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.adapter;

import android.content.Context;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.ManageBean;

import java.util.List;

/**
 * 功能  负责的楼栋左侧列表适配: one row per building.
 */
public class LdAdapter extends LeftTypeAdapter<ManageBean.Build> {

    public LdAdapter(Context context, List<ManageBean.Build> list) {
        super(context, list);
    }

    @Override
    protected String name(ManageBean.Build item) {
        return item.getBuildName();
    }

    @Override
    protected boolean checked(ManageBean.Build item) {
        return item.isCheck();
    }
}
