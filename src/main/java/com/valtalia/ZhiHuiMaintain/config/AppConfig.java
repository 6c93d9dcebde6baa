/*
 * Extends the base config with app settings: three base URLs and a version flag as non-final
 * statics that can be reassigned at run time, plus per-instance logging and cache-mode fields.
 */
package com.valtalia.ZhiHuiMaintain.config;

import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;

public class AppConfig extends AppBaseConfig {

    public static String baseURL = "https://www.service-host.example/ic/api/dev";
    public static String baseH5URL = "https://www.service-host.example/ic/admin/dev";
    public static String baseH5 = "https://www.service-host.example";
    public static boolean isNewVersion = false;


    public static String VIDEO_URL = "";

    public boolean isLog = true;

    public AppCacheMode appCacheMode = AppCacheMode.APP_CONFIG_NETWORK;
    public static final String USER_HEAD_IMG = "userHeadImg";
    public static final String CHAT_HEAD_IMG = "chatUserHeadImg";
    /**
     * Differs only in case from Constant.USER_NAME, which is "username", so the two keys are not
     * interchangeable.
     */
    public static final String USER_NAME = "userName";
}
