/*
 * Gives fragments a shared start-up sequence and a set of readers that rebuild cached session data
 * from JSON strings kept in the application's shared preferences. When startView runs, the
 * subclass first sets up its presenter and then its click listeners. Each reader fetches one
 * preference key, parses it with a new Gson instance, and returns null or an empty string when the
 * stored value is empty. Nothing is cached between calls, so each call reflects the latest stored
 * value. Six of the readers parse the same "sp_user_info" entry and each picks a different part of
 * it.
 */
package com.valtalia.ZhiHuiMaintain.classes.genneral.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.cn.zendalio.cyberwayframework2_0.classes.base.AppBaseFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CommunitysBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.IndexMenu;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.Menu;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.UserInfoMsgBean;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.UserInfoBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends AppBaseFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Presenter setup comes first, so listeners registered afterwards can refer to a presenter
     * that already exists.
     */
    @Override
    public void startView() {
        initPresenterComple();
        setOnclickListener();
    }

    /**
     * Required hook that every subclass must provide; startView calls it before
     * setOnclickListener.
     */
    public abstract void initPresenterComple();

    /**
     * Empty by default, so subclasses override it only when they have listeners to register.
     */
    public void setOnclickListener() {

    }

    /**
     * Starts the given activity from this fragment's host activity, so the fragment must be
     * attached or getActivity() is null. A null bundle simply means the intent carries no extras.
     */
    public void getToActivity(Class<? extends BaseActivity> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    //加载菜单栏数据
    public ArrayList<Menu> loadMenuList() {
        // The anonymous TypeToken keeps the generic element type, so Gson builds Menu objects
        // rather than maps. The method returns null when "sp_menu_key" holds nothing.
        String str = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_menu_key");
        if (!StringUtil.isEmpty(str)) {
            Type type = new TypeToken<ArrayList<Menu>>() {
            }.getType();
            return new Gson().fromJson(str, type);
        } else {
            return null;
        }
    }
    //加载首页菜单
    public ArrayList<IndexMenu> loadMenuLists() {
        // Same steps as loadMenuList, but it reads "index_menu_key" and yields IndexMenu elements.
        String str = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "index_menu_key");
        if (!StringUtil.isEmpty(str)) {
            Type type = new TypeToken<ArrayList<IndexMenu>>() {
            }.getType();
            return new Gson().fromJson(str, type);
        } else {
            return null;
        }
    }
    /**
     * Reads "sp_userinfo", which is a different key from the "sp_user_info" used by the readers
     * below. It returns null both when nothing is stored and when Gson yields null.
     */
    public UserInfoBean loadUserInfo() {
        String str = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_userinfo");
        if (!StringUtil.isEmpty(str)) {
            Type type = new TypeToken<UserInfoBean>() {
            }.getType();
            UserInfoBean userInfoBean = new Gson().fromJson(str, type);
            if (userInfoBean != null) {
                return userInfoBean;
            }
        }
        return null;
    }
    //加载用户数据
        public UserInfoMsgBean.UserVo getUserBean() {
        String str = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_user_info");
        if (!StringUtil.isEmpty(str)) {
            UserInfoMsgBean userInfoBean = new Gson().fromJson(str, new TypeToken<UserInfoMsgBean>() {
            }.getType());
            if (userInfoBean != null) {
                // Only the nested userVo is returned. The result is null when the string is empty,
                // when parsing gives null, or when the parsed object has no userVo.
                UserInfoMsgBean.UserVo userVo = userInfoBean.getUserVo();
                if (userVo != null)
                    return userVo;
            }
        }
        return null;
    }
    //加载用户数据
    public UserInfoMsgBean.EmployeeVo getEmployeeVoBean() {
        String str = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_user_info");
        if (!StringUtil.isEmpty(str)) {
            UserInfoMsgBean userInfoBean = new Gson().fromJson(str, new TypeToken<UserInfoMsgBean>() {
            }.getType());
            if (userInfoBean != null) {
                UserInfoMsgBean.EmployeeVo employeeVo = userInfoBean.getEmployeeVo();
                if (employeeVo != null)
                    return employeeVo;
            }
        }
        return null;
    }
    //加载用户角色
    public UserInfoMsgBean.RoleVos getRoleVosBean() {
        String str = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_user_info");
        if (!StringUtil.isEmpty(str)) {
            UserInfoMsgBean userInfoBean = new Gson().fromJson(str, new TypeToken<UserInfoMsgBean>() {
            }.getType());
            if (userInfoBean != null) {
                List<UserInfoMsgBean.RoleVos> roleVos = userInfoBean.getRoleVos();
                // Only the first role is returned, so a user with roles [a, b] gets a. A missing
                // or empty list gives null.
                if (roleVos != null && roleVos.size() > 0) {
                    return roleVos.get(0);
                }
            }
        }
        return null;
    }
//判断是否报修工
    public boolean isRepairWorker() {
        // Unlike getRoleVosBean, this checks every role and returns true on the first codeName
        // equal to "maintainer". Because equals is called on the literal, a null codeName just
        // fails the match.
        String str = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_user_info");
        if (!StringUtil.isEmpty(str)) {
            UserInfoMsgBean userInfoBean = new Gson().fromJson(str, new TypeToken<UserInfoMsgBean>() {
            }.getType());
            if (userInfoBean != null) {
                List<UserInfoMsgBean.RoleVos> roleVos = userInfoBean.getRoleVos();
                if (roleVos != null && roleVos.size() > 0) {
                    for (int i = 0; i < roleVos.size(); i++) {
                        String codeName = roleVos.get(i).getCodeName();
                        if ("maintainer".equals(codeName))
                            return true;
                    }
                }
            }
        }
        return false;
    }
    //加载用户所在小区数据
    public CommunitysBean getCommunityBean() {
        // getCid depends on this reader, so both read the "sp_zhujiang_community" key.
        String str = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_zhujiang_community");
        if (!StringUtil.isEmpty(str)) {
            Type type = new TypeToken<CommunitysBean>() {
            }.getType();
            return new Gson().fromJson(str, type);
        } else {
            return null;
        }
    }
    //加载公司ID
    public String getCompanyId() {
        // Returns "" instead of null when the info, the employeeVo or its companyId is missing or
        // empty, so callers always get a non-null string.
        String str = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_user_info");
        if (!StringUtil.isEmpty(str)) {
            UserInfoMsgBean userInfoBean = new Gson().fromJson(str, new TypeToken<UserInfoMsgBean>() {
            }.getType());
            if (userInfoBean != null) {
                UserInfoMsgBean.EmployeeVo employeeVo = userInfoBean.getEmployeeVo();
                if (employeeVo != null && !StringUtil.isEmpty(employeeVo.getCompanyId()))
                    return employeeVo.getCompanyId();
            }
        }
        return "";
    }
    //加载小区ID
    public String getCid() {
        // Reuses getCommunityBean, so the community JSON is parsed again on every call.
        CommunitysBean communityBean = getCommunityBean();
        if (communityBean != null && !StringUtil.isEmpty(communityBean.getId()))
            return communityBean.getId();
        return "";
    }
    //加载用户ID
    public String getUserId() {
        // Follows the same pattern as getCompanyId, but takes the id from userVo and falls back to
        // "".
        String str = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_user_info");
        if (!StringUtil.isEmpty(str)) {
            UserInfoMsgBean userInfoBean = new Gson().fromJson(str, new TypeToken<UserInfoMsgBean>() {
            }.getType());
            if (userInfoBean != null) {
                UserInfoMsgBean.UserVo userVo = userInfoBean.getUserVo();
                if (userVo != null && !StringUtil.isEmpty(userVo.getId()))
                    return userVo.getId();
            }
        }
        return "";
    }
}
