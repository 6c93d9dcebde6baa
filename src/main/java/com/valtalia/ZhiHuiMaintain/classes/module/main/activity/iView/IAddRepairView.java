/*
 * Callbacks for a repair entry screen: success and error messages, request signals and going back.
 * Three setters each receive an AttachInfosBean list, one each for voice, image and video
 * attachments.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import android.content.Context;

import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AttachInfosBean;

import java.util.List;

public interface IAddRepairView {
    void showSuccess(String msg);

    void back();

    void showErroeMsg(String msg);

    void onRequestStart(boolean b);

    void onRequestEnd(Context context);

    void  setVoice(List<AttachInfosBean> data);
    void  setImage(List<AttachInfosBean> data);
    void  setVedio(List<AttachInfosBean> data);
}
