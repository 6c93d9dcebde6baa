package com.valtalia.ZhiHuiMaintain.classes.genneral.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.valtalia.ZhiHuiMaintain.greendao.gen.DaoMaster;
import com.valtalia.ZhiHuiMaintain.greendao.gen.DaoSession;

import jiguang.chat.location.service.LocationService;

/**
 * The app's Application: holds the app-wide preferences, context and location service, and opens
 * the greenDAO database of offline tasks.
 */
public class MApplication extends Application {

    /** One preference file for the whole app. */
    private static final String SP_NAME = "zhihui_maintain";
    /** greenDAO database of offline tasks (InspectionBean, MyCruiseTaskListBean). */
    private static final String DB_NAME = "zhihui_maintain.db";

    /**
     * Null until onCreate runs; code that runs earlier, such as a content provider, sees null.
     */
    public static SharedPreferences sharedPreferences;
    public static Context mContext;
    /** Set by SplashActivity.initSDK, used by SigninActivity. */
    public static LocationService locationService;

    private static MApplication instance;
    private DaoSession daoSession;

    public static MApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mContext = getApplicationContext();
        sharedPreferences = getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** The session is opened on first use. */
    public DaoSession getDaoSession() {
        // Lazy creation is not synchronized, so two threads calling this at the same moment can
        // open two sessions.
        if (daoSession == null) {
            // greenDAO's DevOpenHelper drops and recreates all tables when the schema version
            // rises, so stored offline tasks are lost on upgrade.
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, DB_NAME);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }

    /**
     * Called by SplashActivity.initSDK to start Tencent X5 (TBS). The X5 stand-in offers only
     * QbSdk.canLoadX5, so there is nothing to start here.
     */
    public void initTbs() {
    }
}
