/*
 * View contract for the main screen. It opens a BaseActivity subclass with a Bundle and shows or
 * hides BaseFragment instances through a FragmentManager the caller supplies. It also handles
 * stored InspectionBean data looked up by user id.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseFragment;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.InspectionBean;

import java.util.ArrayList;

public interface IMain {

    void getToActivity(Class<? extends BaseActivity>activty, Bundle bundle);

    void showFragment(BaseFragment fragment, FragmentManager fragmentManager);

    void deleteOldData(ArrayList<InspectionBean>  dataBases);

    boolean isDataBaseExit(String currentUserId);


    void hideFragment(FragmentManager fragmentManager, BaseFragment... fragments);

    void goback();

    /**
     * showUpdateDialog is overloaded: this form takes a force flag and a string, and the last
     * method takes two strings, so the argument types pick the form.
     */
    void showUpdateDialog(boolean isForceUpdate, String vs);

    void showModifyPwdDialog();

    void showMessage(String message);

    void showUpdateDialog(String vName, String vContent);
}
