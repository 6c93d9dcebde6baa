/*
 * Models a community as a tree: buildings, each with its houses, and each house with its
 * resident's contact fields. ManageBean itself is not Serializable, but the nested Build and House
 * are. So a single Build, together with its list of houses, can be put into a Bundle on its own,
 * while the outer object cannot. Getters and setters share the stored references, and every list
 * starts null.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Buildings the housekeeper looks after in the current community, with their houses and residents.
 */
public class ManageBean {

    private String communityName;
    /**
     * Null until set; no empty list is created by default, so callers check for null before
     * iterating.
     */
    private ArrayList<Build> builds;

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public ArrayList<Build> getBuilds() {
        return builds;
    }

    public void setBuilds(ArrayList<Build> builds) {
        this.builds = builds;
    }

    /** One building; travels in the fragment arguments under "info". */
    public static class Build implements Serializable {

        private String buildName;
        /** Selected in the building list (set on the client). */
        private boolean check;
        /**
         * Every House must stay Serializable, because serializing a Build also writes this whole
         * list; a non-serializable element would fail with NotSerializableException.
         */
        private ArrayList<House> houses;

        public String getBuildName() {
            return buildName;
        }

        public void setBuildName(String buildName) {
            this.buildName = buildName;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public ArrayList<House> getHouses() {
            return houses;
        }

        public void setHouses(ArrayList<House> houses) {
            this.houses = houses;
        }
    }

    /** One house of a building and its resident's phone and chat account. */
    public static class House implements Serializable {

        /**
         * Each House is a flat record; it holds no link back to the Build whose list contains it.
         */
        private String houseName;
        private String userName;
        /**
         * The phone number is kept as text, so leading zeros and symbols such as "+" are
         * preserved.
         */
        private String userTel;
        /** Shows the chat button when filled. */
        private String userTalkId;
        /**
         * talkId and talkAppKey are stored separately from userTalkId; this class does not tie the
         * three values together.
         */
        private String talkId;
        private String talkAppKey;

        public String getHouseName() {
            return houseName;
        }

        public void setHouseName(String houseName) {
            this.houseName = houseName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserTel() {
            return userTel;
        }

        public void setUserTel(String userTel) {
            this.userTel = userTel;
        }

        public String getUserTalkId() {
            return userTalkId;
        }

        public void setUserTalkId(String userTalkId) {
            this.userTalkId = userTalkId;
        }

        public String getTalkId() {
            return talkId;
        }

        public void setTalkId(String talkId) {
            this.talkId = talkId;
        }

        public String getTalkAppKey() {
            return talkAppKey;
        }

        public void setTalkAppKey(String talkAppKey) {
            this.talkAppKey = talkAppKey;
        }
    }
}
