// Stand-in for the JChat app's UserEntry: the local record of an IM user who has logged in on
// this device, kept in the app's SharedPreferences file "jchat_users".
package jiguang.chat.database;

import android.content.SharedPreferences;

import jiguang.chat.utils.SharePreferenceManager;

public class UserEntry {

    private static final String FILE = "jchat_users";

    private String userName;
    private String appKey;

    public UserEntry(String userName, String appKey) {
        this.userName = userName;
        this.appKey = appKey;
    }

    /** The saved entry for this user and app key, or null. */
    public static UserEntry getUser(String userName, String appKey) {
        SharedPreferences sp = SharePreferenceManager.preferences(FILE);
        if (sp == null || !sp.contains(key(userName, appKey))) {
            return null;
        }
        return new UserEntry(userName, appKey);
    }

    public void save() {
        SharedPreferences sp = SharePreferenceManager.preferences(FILE);
        if (sp != null) {
            sp.edit().putString(key(userName, appKey), userName).commit();
        }
    }

    private static String key(String userName, String appKey) {
        return appKey + "/" + userName;
    }
}
