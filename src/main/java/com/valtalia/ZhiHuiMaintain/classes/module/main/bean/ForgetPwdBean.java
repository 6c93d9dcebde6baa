/*
 * Gathers what a password reset needs: app and user type, the phone number, the code sent to it, a
 * tenant code and the new password typed twice. Every field is a String that starts null and is
 * stored as given.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

/**
 * Request body for resetting the password (sent through fastjson, which reads the getters).
 */
public class ForgetPwdBean {

    private String appType;
    private String phoneNumber;
    /**
     * The code is held as text, so leading zeros in a value like "012345" are kept.
     */
    private String verificationCode;
    private String userType;
    private String tenantCode;
    /**
     * newPassword and confirmNewPassword are kept separately and nothing here compares them, so a
     * mismatch passes through this class unchanged.
     */
    private String newPassword;
    private String confirmNewPassword;

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getConfirmNewPassword() {
        return confirmNewPassword;
    }

    public void setConfirmNewPassword(String confirmNewPassword) {
        this.confirmNewPassword = confirmNewPassword;
    }
}
