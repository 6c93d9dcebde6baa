// Stand-in for small-video-record2 (a video camera library): StringUtils.
package com.mabeijianxi.smallvideorecord2;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
