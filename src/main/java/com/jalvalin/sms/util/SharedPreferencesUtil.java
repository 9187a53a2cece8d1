/*
 * Reads and writes the app's key-value settings in one private SharedPreferences file, picking the
 * typed getter or putter from the runtime type of the default or value. Boolean, Integer, Long and
 * Float keep their own types; anything else goes through toString and is kept as a String.
 * saveData writes with apply, and every other writer uses commit.
 */
package com.jalvalin.sms.util;

import android.content.Context;
import android.content.SharedPreferences;

/*
 * 本地存储，所有数据存在同一个文件中
 */

public class SharedPreferencesUtil {
    /**
     * Every key shares this file, so clear wipes all stored values at once.
     */
    private static final String FILE_NAME = "OrderingMealsTable";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reads key with the type of defValue (String, Boolean, Integer, Long or Float), so callers
     * cast the result to that type.
     */
    public static Object getData(Context context, String key, Object defValue) {
        SharedPreferences sp = getPreferences(context);
        if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        }
        // A key stored under another type makes SharedPreferences throw ClassCastException here;
        // with a "" default an absent key reads as "".
        return sp.getString(key, defValue == null ? null : defValue.toString());
    }

    /**
     * 异步保存（apply）
     */
    public static void saveData(Context context, String key, Object value) {
        put(getPreferences(context).edit(), key, value).apply();
    }

    /**
     * 同步保存（commit），返回时已写入文件
     */
    public static void saveDataSync(Context context, String key, Object value) {
        put(getPreferences(context).edit(), key, value).commit();
    }

    public static void remove(Context context, String key) {
        getPreferences(context).edit().remove(key).commit();
    }

    public static void clear(Context context) {
        // Removes every key in the file, not only those of one feature.
        getPreferences(context).edit().clear().commit();
    }

    private static SharedPreferences.Editor put(SharedPreferences.Editor editor, String key, Object value) {
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A null String here acts as removing the key, as SharedPreferences defines for
            // putString.
            editor.putString(key, value == null ? null : value.toString());
        }
        return editor;
    }
}
