/*
 * Groups communities under one index letter: idx holds the letter and list holds the communities
 * filed under it. Nothing here checks that each community's name really belongs under that letter.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.util.ArrayList;

/** Communities grouped under one pinyin index letter. */
public class PinyinCommunityBean {

    /** Index letter, e.g. "A". */
    private String idx;
    /**
     * Null until set; the getter and setter share the same list object with callers.
     */
    private ArrayList<CommunityBeanList> list;

    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public ArrayList<CommunityBeanList> getList() {
        return list;
    }

    public void setList(ArrayList<CommunityBeanList> list) {
        this.list = list;
    }

    /**
     * One community entry with id, name, address and logo link, all stored as the given text.
     */
    public static class CommunityBeanList {

        private String id;
        private String name;
        private String address;
        /**
         * Link text, not loaded or validated here.
         */
        private String logoImageURL;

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
    }
}
