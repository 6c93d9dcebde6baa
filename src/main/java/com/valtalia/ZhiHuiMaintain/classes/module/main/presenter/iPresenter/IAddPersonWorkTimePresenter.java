/*
 * Declares one operation that receives an Android context, a target LinearLayout and the
 * AddPersonBean.Worker entries to fill it with.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.AddPersonBean;

import java.util.ArrayList;

public interface IAddPersonWorkTimePresenter {
    /**
     * The entries are typed as ArrayList, so callers cannot pass other List implementations.
     */
    void fillData(Context context, LinearLayout llMainItem, ArrayList<AddPersonBean.Worker> data);
}
