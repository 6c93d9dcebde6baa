/*
 * Carries the four fields of a password change as plain strings with accessors. It neither
 * encrypts nor compares them.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model;

/** Request body of a password change; the passwords are AES-encrypted. */
public class UpdataPwd {

    private String userId;
    private String oldPassword;
    private String newPassword;
    /**
     * Nothing here requires confirmNewPassword to equal newPassword, so any check that they match
     * must run before this object is filled.
     */
    private String confirmNewPassword;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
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
