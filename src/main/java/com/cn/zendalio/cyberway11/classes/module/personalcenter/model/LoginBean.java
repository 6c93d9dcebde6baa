package com.cn.zendalio.cyberway11.classes.module.personalcenter.model;

/**
 * Body of the login request, sent as JSON.
 */
public class LoginBean {

    private String username;
    /** MD5 of the typed password. */
    private String password;
    private String tenantCode;
    private String userType;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
