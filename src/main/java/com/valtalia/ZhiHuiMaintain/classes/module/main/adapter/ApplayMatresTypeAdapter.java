/*
 * Supplies the shared left-hand list base with each material category's display text, taken from
 * its name, and its selected state, taken from the item's isCheck flag, so a category list fits
 * the same column layout.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.adapter;

import android.content.Context;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MatresCategoryBean;

import java.util.List;

/**
 * 功能  申请物料左侧物料类型适配: one row per category.
 */
public class ApplayMatresTypeAdapter extends LeftTypeAdapter<MatresCategoryBean.MaterielCategory> {

    public ApplayMatresTypeAdapter(Context context, List<MatresCategoryBean.MaterielCategory> list) {
        super(context, list);
    }

    @Override
    protected String name(MatresCategoryBean.MaterielCategory item) {
        return item.getName();
    }

    @Override
    protected boolean checked(MatresCategoryBean.MaterielCategory item) {
        return item.isCheck();
    }
}
