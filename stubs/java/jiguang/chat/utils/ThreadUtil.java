// Stand-in for the JChat app's ThreadUtil: runs work on a background thread.
package jiguang.chat.utils;

public class ThreadUtil {

    public static void runInThread(Runnable task) {
        new Thread(task).start();
    }
}
