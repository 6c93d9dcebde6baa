/*
 * Profile of one member tied to a club card: name, gender code, birthday, mobile, photo URL and an
 * entityCard flag, carried through Java serialization.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.io.Serializable;

/**
 * One member that comes with a club card; gender 0 is female.
 */
public class SubMember implements Serializable {

    private String userName;
    /**
     * A member never given a gender reads 0, the female code, so an unset gender and female look
     * the same.
     */
    private int gender;
    /**
     * Birthday kept as text; no date parsing happens here.
     */
    private String birthday;
    private String mobile;
    /**
     * A URL string only; nothing here loads or checks it.
     */
    private String photoUrl;
    /**
     * Starts false until set.
     */
    private boolean entityCard;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public boolean isEntityCard() {
        return entityCard;
    }

    public void setEntityCard(boolean entityCard) {
        this.entityCard = entityCard;
    }
}
