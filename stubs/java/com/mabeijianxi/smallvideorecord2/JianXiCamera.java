// Stand-in for small-video-record2 (a video camera library): JianXiCamera, which keeps the
// folder for recorded videos.
package com.mabeijianxi.smallvideorecord2;

public class JianXiCamera {

    private static String videoCachePath;
    private static boolean debug;

    public static void setVideoCachePath(String path) {
        videoCachePath = path;
    }

    public static void initialize(boolean isDebug, String logPath) {
        debug = isDebug;
    }
}
