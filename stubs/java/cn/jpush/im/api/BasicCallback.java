// Stand-in for the JMessage IM SDK: BasicCallback, the result of an IM call (0 means success).
package cn.jpush.im.api;

public abstract class BasicCallback {

    public BasicCallback() {
    }

    public abstract void gotResult(int responseCode, String responseMessage);
}
