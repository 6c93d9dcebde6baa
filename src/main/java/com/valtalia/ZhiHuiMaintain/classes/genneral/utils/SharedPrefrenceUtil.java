/*
 * Reads and writes string entries in SharedPreferences. The first three methods act on whatever
 * instance is passed in. The rest read the app-wide MApplication.sharedPreferences under fixed
 * keys, turning stored JSON back into UserInfoBean or PersonInfo with Gson. Missing values come
 * back as null for the objects and as an empty string for the token.
 */
package com.valtalia.ZhiHuiMaintain.classes.genneral.utils;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.PersonInfo;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.UserInfoBean;

import java.lang.reflect.Type;

/**
 * @Description: SharedPreference 本地信息存储工具类
 */
public class SharedPrefrenceUtil {

    public static void writeToSp(SharedPreferences sp, String key,
                                 String value) {
        try {
            // A null sp makes synchronized throw NullPointerException, which the empty catch
            // swallows, so the call does nothing; commit writes to disk before returning.
            synchronized (sp) {
                if (sp != null) {
                    SharedPreferences.Editor ed = sp.edit();
                    ed.putString(key, value);
                    ed.commit();
                }
            }

        } catch (Exception ex) {
        }

    }

    public static String getInfo(SharedPreferences sp, String key) {
        if (sp != null) {
            // A missing key and a null sp both give an empty string, so callers cannot tell them
            // apart.
            return sp.getString(key, "");
        }
        return "";
    }

    public static void clearSpInfo(SharedPreferences sp) {
        try {

            synchronized (sp) {
                if (sp != null) {
                    SharedPreferences.Editor ed = sp.edit();
                    ed.clear();
                    ed.commit();
                }
            }

        } catch (Exception ex) {

        }
    }

    /**
     * 获取本地USER_INFO信息
     *
     * @return UserInfoBean
     */
    public static UserInfoBean getUserInfo() {

        String userInfoJson = MApplication.sharedPreferences.getString(
                "sp_userinfo", "");
        if (!StringUtil.isEmpty(userInfoJson)) {
            Type type = new TypeToken<UserInfoBean>() {
            }.getType();
            Gson gson = new Gson();
            // Malformed JSON makes Gson throw, and that exception is not caught here.
            return gson.fromJson(userInfoJson, type);
        }
        return null;
    }


    /**
     * 获取本地PersonInfo信息
     *
     * @return PersonInfo
     */
    public static PersonInfo getPersonInfo() {

        String userInfoJson = MApplication.sharedPreferences.getString(
                "sp_personInfo", "");
        if (!StringUtil.isEmpty(userInfoJson)) {
            Type type = new TypeToken<PersonInfo>() {
            }.getType();
            Gson gson = new Gson();
            return gson.fromJson(userInfoJson, type);
        }
        return null;
    }

    /**
     * 获取TOKEN信息
     *
     * @return token
     */
    public static String getToken() {
        return MApplication.sharedPreferences.getString("sp_token_key", "");
    }

}
