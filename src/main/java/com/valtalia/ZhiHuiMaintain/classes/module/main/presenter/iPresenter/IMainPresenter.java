/*
 * Declares update, download and config calls, a key handler that returns a boolean, and a
 * checked-change callback that takes an int id.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

import android.view.KeyEvent;

public interface IMainPresenter {
    void checkUpdate();

    boolean isKeyDown(int keyCode, KeyEvent event);

    void downLoad();

    void getConfig(String version,String key);

    /**
     * Here communityId comes before key, the reverse of the same-named method in
     * IMainFragementPresenter.
     */
    void getCruiseAllTaskList(String startTime,String endTime,String communityId,String key);

    void communityList(String id);

    void onCheckedChanged(int checkedId);

    void forcedChangePassword(String id);
}
