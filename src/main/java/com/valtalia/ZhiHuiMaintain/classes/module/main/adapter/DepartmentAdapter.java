/*
 * Binds departments into the shared left-hand list of LeftTypeAdapter. Each row shows the
 * ContactBean's name, and any department whose chick flag the screen has set is highlighted.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.adapter;

import android.content.Context;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.ContactBean;

import java.util.List;

/**
 * 功能  联系人左侧部门列表适配: one row per department.
 */
public class DepartmentAdapter extends LeftTypeAdapter<ContactBean> {

    public DepartmentAdapter(Context context, List<ContactBean> list) {
        super(context, list);
    }

    @Override
    protected String name(ContactBean item) {
        return item.getName();
    }

    @Override
    protected boolean checked(ContactBean item) {
        return item.isChick();
    }
}
