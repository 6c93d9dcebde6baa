/*
 * Login presenter contract on top of IPresenter: logs in by user name, fetches the community list
 * and push registration by user id, stores user JSON, and routes clicks, key presses and text
 * changes from the view.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.iPresenter;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.valtalia.ZhiHuiMaintain.classes.genneral.base.IPresenter;

/**
 * des:登陆接口
 */

public interface ILoginPresenter extends IPresenter {

    void toLogin(String userName);

    void communityList(String userId);

    void uploadJpush(String userId);

    void saveUserInfo(String json);

    void onLick(View view);

    void initXrfreshView();


    /**
     * 按键动作
     * @param keycode
     * @param event
     * @return true 消耗事件,false,传递事件
     */
    boolean isKeyDown(int keycode, KeyEvent event);

    void onTextWatcher(EditText editText, Editable s);
}
