package com.pellatra.invest.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellatra.invest.CYApplication;

/**
 * SharedPreferences helper. All user parameters (login state, user id, token, location ...) live
 * in one file, whether they are written with or without a Context; other files are named by the
 * caller (e.g. "user_config").
 */
public class SPUtils {

    private static final String USER_FILE = "user_params";
    private static final String KEY_TOKEN = "token";

    public static void setUserParam(String key, Object object) {
        setParams(USER_FILE, CYApplication.sInstance, key, object);
    }

    public static void setUserParam(Context context, String key, Object object) {
        setParams(USER_FILE, context, key, object);
    }

    public static Object getUserParams(String key, Object defaultObject) {
        return getParam(USER_FILE, CYApplication.sInstance, key, defaultObject);
    }

    public static Object getUserParams(Context context, String key, Object defaultObject) {
        return getParam(USER_FILE, context, key, defaultObject);
    }

    public static String getToken() {
        return getToken(CYApplication.sInstance);
    }

    public static String getToken(Context context) {
        return (String) getUserParams(context, KEY_TOKEN, "");
    }

    public static void setToken(Context context, String token) {
        setUserParam(context, KEY_TOKEN, token);
    }

    /**
     * Stores the value under its own type (String, Integer, Boolean, Float, Long; anything else is
     * stored as its toString()). A null value removes the key.
     */
    public static void setParams(String spName, Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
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
            editor.putString(key, object.toString());
        }
        editor.apply();
    }

    /**
     * Reads the value with the type of the default, which is returned when the key is absent.
     */
    public static Object getParam(String spName, Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }
}
