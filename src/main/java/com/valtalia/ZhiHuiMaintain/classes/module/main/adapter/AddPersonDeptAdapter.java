/*
 * Supplies the shared left-hand list base with each trade's display text, taken from its trade
 * name, and its selected state, taken from the item's isCheck flag.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.adapter;

import android.content.Context;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.AddPersonBean;

import java.util.List;

/**
 * 功能  增员左侧工种列表适配: one row per trade.
 */
public class AddPersonDeptAdapter extends LeftTypeAdapter<AddPersonBean> {

    public AddPersonDeptAdapter(Context context, List<AddPersonBean> list) {
        super(context, list);
    }

    @Override
    protected String name(AddPersonBean item) {
        return item.getTradeName();
    }

    @Override
    protected boolean checked(AddPersonBean item) {
        return item.isCheck();
    }
}
