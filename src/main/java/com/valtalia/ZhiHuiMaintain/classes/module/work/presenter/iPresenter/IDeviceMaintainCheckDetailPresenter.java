/*
 * Declares three void operations; getXjFornItemDetail and totalSubmit both take an inspectionId
 * string, and totalSubmit adds a totalResult string and a List of File.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter;

import android.content.Context;
import android.widget.LinearLayout;

import java.io.File;
import java.util.List;

public interface IDeviceMaintainCheckDetailPresenter {
    void init(Context mContext, LinearLayout linearLayout);

    void getXjFornItemDetail(String inspectionId);

    void totalSubmit(String inspectionId, String totalResult, List<File> files);

}
