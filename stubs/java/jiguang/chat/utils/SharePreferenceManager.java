// Stand-in for the JChat app's SharePreferenceManager: caches the IM password, avatar path and
// user name in the app's SharedPreferences file "jchat_configs" (keys cached_psw,
// cached_avatar_path, cached_username).
package jiguang.chat.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceManager {

    public static final String FILE = "jchat_configs";

    public static void setCachedPsw(String psw) {
        put("cached_psw", psw);
    }

    public static void setCachedAvatarPath(String path) {
        put("cached_avatar_path", path);
    }

    public static void setCachedUsername(String userName) {
        put("cached_username", userName);
    }

    private static void put(String key, String value) {
        SharedPreferences sp = preferences(FILE);
        if (sp != null) {
            sp.edit().putString(key, value).commit();
        }
    }

    /** The running application's preferences file, or null when none runs (UserEntry uses it too). */
    public static SharedPreferences preferences(String name) {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app == null ? null : app.getSharedPreferences(name, Context.MODE_PRIVATE);
        } catch (Exception e) {
            return null;
        }
    }
}
