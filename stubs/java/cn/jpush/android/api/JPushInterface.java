// Stand-in for the JPush push SDK: JPushInterface. Calls answer locally; the registration id
// is generated once and kept in the app's SharedPreferences.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

public class JPushInterface {

    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private static boolean debugMode;
    // The application that called init; another application (a new process) starts uninitialised.
    private static Context initedApp;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initedApp = context.getApplicationContext();
        SharedPreferences sp = initedApp.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (sp.getString(KEY_REGISTRATION_ID, "").length() == 0) {
            SecureRandom random = new SecureRandom();
            // The id is made here at random, unlike JPush, whose server hands it out when the
            // device registers.
            String id = String.format("%08x%010x", random.nextInt(), random.nextLong() & 0xffffffffffL);
            sp.edit().putString(KEY_REGISTRATION_ID, id).commit();
        }
    }

    /** "" until init has run in this application, then the kept registration id. */
    public static String getRegistrationID(Context context) {
        Context app = context.getApplicationContext();
        if (initedApp == null || app != initedApp) {
            return "";
        }
        return app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_REGISTRATION_ID, "");
    }
}
