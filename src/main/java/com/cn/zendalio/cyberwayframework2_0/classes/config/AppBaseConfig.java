package com.cn.zendalio.cyberwayframework2_0.classes.config;

/**
 * Framework configuration, extended by the app's AppConfig.
 */
public class AppBaseConfig {

    public enum Method {
        GET, POST, PUT, DELETE, DOWNLOAD, UPLOAD
    }

    public enum AppCacheMode {
        APP_CONFIG_NETWORK
    }
}
