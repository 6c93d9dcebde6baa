/*
 * Models the logged-in user: identity and avatar, two token fields (one for each reply that can
 * fill it), chat account credentials, a single role type beside a list of role codes, and the
 * user's communities. The class implements Serializable, and so does its nested Community, so Java
 * serialization can write the whole object as long as the lists it holds are serializable
 * themselves. No method has logic.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model;

import java.io.Serializable;
import java.util.List;

/**
 * Logged-in user as the server returns it; cached as JSON under "sp_userinfo".
 */
public class UserInfoBean implements Serializable {

    private String id;
    private String fullName;
    private String avatar;
    /** Token of the login reply. */
    private String token;
    /** Token as the profile reply names it. */
    private String accessToken;
    /** JMessage account. */
    private String talkId;
    private String talkPwd;
    /**
     * roleType is a single string kept beside roleTypes, and nothing here keeps the two in step.
     */
    private String roleType;
    /** Role codes such as "maintainer", "alloter". */
    private List<String> roleTypes;
    /**
     * communitys is null until set, and its getter hands back the stored list itself.
     */
    private List<Community> communitys;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Either token or accessToken may be null depending on which reply filled the object, so a
     * reader needing the token may have to try both.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getTalkId() {
        return talkId;
    }

    public void setTalkId(String talkId) {
        this.talkId = talkId;
    }

    public String getTalkPwd() {
        return talkPwd;
    }

    public void setTalkPwd(String talkPwd) {
        this.talkPwd = talkPwd;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public List<String> getRoleTypes() {
        return roleTypes;
    }

    public void setRoleTypes(List<String> roleTypes) {
        this.roleTypes = roleTypes;
    }

    public List<Community> getCommunitys() {
        return communitys;
    }

    public void setCommunitys(List<Community> communitys) {
        this.communitys = communitys;
    }

    /**
     * A community of the user; cached as JSON under "sp_zhujiang_community".
     */
    public static class Community implements Serializable {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
