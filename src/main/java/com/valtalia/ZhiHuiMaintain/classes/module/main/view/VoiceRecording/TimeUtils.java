package com.valtalia.ZhiHuiMaintain.classes.module.main.view.VoiceRecording;

import java.util.Locale;

/**
 * Formats a recording length.
 */
public class TimeUtils {

    /**
     * Milliseconds as "mm:ss", e.g. 65000 gives "01:05".
     */
    public static String long2String(long time) {
        long seconds = time / 1000;
        // Minutes are not capped, so 3,600,000 ms gives "60:00"; Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
