package com.valtalia.ZhiHuiMaintain.classes.genneral.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores single key/values (user name, head image) in their own preferences file.
 */
public class SharedPreferencesUtils {

    /**
     * 保存在手机里面的文件名
     */
    private static final String FILE_NAME = "share_date";

    /**
     * Stores the value under its own type; any other object is stored as its text.
     */
    public static void setParam(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // A null value removes the key instead of storing anything.
        if (object == null) {
            editor.remove(key);
        } else if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // A Double is stored as text, so 1.5 has to be read back with getString.
            editor.putString(key, object.toString());
        }
        // apply writes to disk in the background; the new value can be read at once from memory.
        editor.apply();
    }
}
