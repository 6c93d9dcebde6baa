/*
 * Describes one community for the pinyin-indexed list: id, name, address and logo URL, plus the
 * letter the list groups by. It implements Serializable, so a row can be put into a Bundle or
 * Intent as an extra.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.io.Serializable;

/**
 * A community row of the pinyin community list.
 */
public class CommunityBean implements Serializable {

    private String id;
    private String name;
    private String address;
    /**
     * URL of the community logo as a string; it is not checked here.
     */
    private String logoImageURL;
    /** Index letter of the pinyin list. */
    private String sortLetters;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLogoImageURL() {
        return logoImageURL;
    }

    public void setLogoImageURL(String logoImageURL) {
        this.logoImageURL = logoImageURL;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
