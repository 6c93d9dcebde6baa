/*
 * Describes one selectable weekday for appointments: a key, a display name, a list of time strings
 * and a checked flag. setKeyName turns a lowercase English day name into a Chinese label and sets
 * keyIndex with Monday as 0 and Sunday as 6. Sorting on keyIndex therefore orders a week from
 * Monday to Sunday.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.util.ArrayList;

public class OppointTimeBean {
    private String key;

    public int getKeyIndex() {
        return keyIndex;
    }

    public void setKeyIndex(int keyIndex) {
        this.keyIndex = keyIndex;
    }

    /**
     * keyIndex can also be set directly, but a later setKeyName call with a known day overwrites
     * it.
     */
    private int keyIndex;
    private String keyName;
    private ArrayList<String> time;
    private boolean checked;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKeyName() {
        return keyName;
    }

    // Maps an English day name to its display name and a Monday-based index (0..6)
    public void setKeyName(String dayName) {
        // Matching is exact and case sensitive, so "Sunday" or null matches nothing and leaves
        // keyName and keyIndex unchanged. An untouched keyIndex reads 0, the same value Monday
        // gets.
        if ("sunday".equals(dayName)) {
            this.keyName = "周日";
            keyIndex=6;
        } else if ("monday".equals(dayName)) {
            this.keyName = "周一";
            keyIndex=0;
        } else if ("tuesday".equals(dayName)) {
            this.keyName = "周二";
            keyIndex=1;
        } else if ("wednesday".equals(dayName)) {
            this.keyName = "周三";
            keyIndex=2;
        } else if ("thursday".equals(dayName)) {
            this.keyName = "周四";
            keyIndex=3;
        } else if ("friday".equals(dayName)) {
            this.keyName = "周五";
            keyIndex=4;
        } else if ("saturday".equals(dayName)) {
            this.keyName = "周六";
            keyIndex=5;
        }
    }

    public ArrayList<String> getTime() {
        return time;
    }

    public void setTime(ArrayList<String> time) {
        this.time = time;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
