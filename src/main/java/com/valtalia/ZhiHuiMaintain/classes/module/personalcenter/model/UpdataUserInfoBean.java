/*
 * Gathers the profile fields of an update as plain strings with accessors. Nothing is validated,
 * and fields that are never set stay null.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model;

/** Request body of a profile update (avatar or signature). */
public class UpdataUserInfoBean {

    private String fullName;
    private String loginName;
    private String mobileTel;
    private String email;
    /**
     * avatarSrc holds the avatar as a string, and its form is not checked here.
     */
    private String avatarSrc;
    /** Personal signature. */
    private String intro;

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getMobileTel() {
        return mobileTel;
    }

    public void setMobileTel(String mobileTel) {
        this.mobileTel = mobileTel;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAvatarSrc() {
        return avatarSrc;
    }

    public void setAvatarSrc(String avatarSrc) {
        this.avatarSrc = avatarSrc;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
