// Stand-in for the JMessage IM SDK: JMessageClient, the IM service facade. Calls answer
// locally: login always succeeds and keeps the user until logout; callbacks run on the main
// thread. State lives as long as the app process (one Application instance).
package cn.jpush.im.android.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {

    private static Object owner;
    private static UserInfo myInfo;
    private static final List<Object> receivers = new ArrayList<Object>();

    public static void login(String userName, String password, BasicCallback callback) {
        state();
        // Any name and password are accepted, unlike JMessage, which checks them with its server.
        myInfo = new UserInfo(userName, appKey());
        answer(callback, 0, "Success");
    }

    public static void logout() {
        state();
        myInfo = null;
    }

    /** The logged-in user, or null. */
    public static UserInfo getMyInfo() {
        state();
        return myInfo;
    }

    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        state();
        if (myInfo == null) {
            answer(callback, -1, "Not logged in");
            return;
        }
        if (field == UserInfo.Field.nickname) {
            myInfo.setNickname(info.getNickname());
        }
        answer(callback, 0, "Success");
    }

    public static void updateUserAvatar(File avatar, BasicCallback callback) {
        state();
        if (myInfo == null) {
            answer(callback, -1, "Not logged in");
            return;
        }
        // Only the file is kept here, unlike JMessage, which uploads it as the user's avatar.
        myInfo.setAvatarFile(avatar);
        answer(callback, 0, "Success");
    }

    /** No conversations are held, so nothing is unread. */
    public static int getAllUnReadMsgCount() {
        return 0;
    }

    /** Keeps the receiver; postEvent calls its public onEvent(EventType) method. */
    public static void registerEventReceiver(Object receiver) {
        state();
        synchronized (receivers) {
            if (!receivers.contains(receiver)) {
                receivers.add(receiver);
            }
        }
    }

    /**
     * The stand-in's way for the IM service to deliver an event (e.g. a LoginStateChangeEvent):
     * calls, on the calling thread, each registered receiver's public onEvent method whose
     * parameter accepts the event.
     */
    public static void postEvent(Object event) {
        state();
        List<Object> copy;
        synchronized (receivers) {
            copy = new ArrayList<Object>(receivers);
        }
        for (Object receiver : copy) {
            for (Method m : receiver.getClass().getMethods()) {
                if (m.getName().equals("onEvent") && m.getParameterTypes().length == 1
                        && m.getParameterTypes()[0].isInstance(event)) {
                    try {
                        m.setAccessible(true);
                        m.invoke(receiver, event);
                    } catch (InvocationTargetException e) {
                        if (e.getCause() instanceof RuntimeException) {
                            throw (RuntimeException) e.getCause();
                        }
                        throw new RuntimeException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }

    private static void answer(final BasicCallback callback, final int code, final String message) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, message);
            }
        });
    }

    // A new Application instance is a new process: it starts logged out with no receivers.
    private static synchronized void state() {
        Object app = application();
        if (app != owner) {
            owner = app;
            myInfo = null;
            synchronized (receivers) {
                receivers.clear();
            }
        }
    }

    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    // The app key from the manifest meta-data JPUSH_APPKEY, or "".
    private static String appKey() {
        Context app = application();
        if (app == null) {
            return "";
        }
        try {
            ApplicationInfo info = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.getString("JPUSH_APPKEY") != null) {
                return info.metaData.getString("JPUSH_APPKEY");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // fall through
        }
        return "";
    }
}
