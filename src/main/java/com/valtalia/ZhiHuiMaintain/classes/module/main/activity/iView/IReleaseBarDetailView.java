/*
 * View contract for a release bar detail that is given a ReleasebarDetail item, with request
 * hooks.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.ReleasebarDetail;

public interface IReleaseBarDetailView {
  void onRequestEnd();
  void onRequestStart(boolean isShowDialog);
  void showErroeMsg(String message);
  void back();
  void setDetailData(ReleasebarDetail item);
}
