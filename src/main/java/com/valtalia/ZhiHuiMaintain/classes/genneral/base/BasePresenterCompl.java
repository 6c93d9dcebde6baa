/*
 * Base for presenters that builds framework Parameter objects and reads the cached user info.
 * getParameter pairs an API key with a network object, and loadUserInfo parses the "sp_userinfo"
 * preference with Gson.
 */
package com.valtalia.ZhiHuiMaintain.classes.genneral.base;

import com.cn.zendalio.cyberwayframework2_0.classes.http.abstracts.INetWorkAbstract;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.UserInfoBean;

import java.lang.reflect.Type;

public abstract class BasePresenterCompl extends INetWorkAbstract {

    /**
     * Wraps apikey and param into a new Parameter through setParameter, creating a fresh object on
     * each call.
     */
    public Parameter getParameter(int apikey, INetWorkAbstract param) {
        Parameter parameter = new Parameter();
        parameter.setParameter(apikey, param);
        return parameter;
    }

    /**
     * Returns null when the key is empty; otherwise it returns whatever Gson produces, with no
     * further null check.
     */
    public UserInfoBean loadUserInfo() {
        String str = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_userinfo");
        if (!StringUtil.isEmpty(str)) {
            Type type = new TypeToken<UserInfoBean>() {
            }.getType();
            return new Gson().fromJson(str, type);
        } else {
            return null;
        }
    }
}
