package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.util.Comparator;

/**
 * Orders communities by their pinyin index letter: "@" first, "#" (not a letter) last, letters A to
 * Z between.
 */
public class PinyinComparator implements Comparator<CommunityBean> {

    @Override
    public int compare(CommunityBean o1, CommunityBean o2) {
        String s1 = letter(o1);
        String s2 = letter(o2);
        if (s1.equals(s2)) {
            return 0;
        }
        // "@" is 64 and "#" is 35 in char order, both below "A" at 65. Without these checks "#"
        // would sort first.
        if (s1.equals("@") || s2.equals("#")) {
            return -1;
        }
        if (s1.equals("#") || s2.equals("@")) {
            return 1;
        }
        // Plain char order, so lower-case letters (from 97) sort after "Z" (90).
        return s1.compareTo(s2);
    }

    /** A missing letter sorts as "#". */
    private static String letter(CommunityBean bean) {
        String s = bean.getSortLetters();
        return s == null || s.isEmpty() ? "#" : s;
    }
}
