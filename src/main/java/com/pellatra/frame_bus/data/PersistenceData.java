/*
 * Wraps SharedPreferences reads and writes dispatched by value type, a time-limited string cache
 * through ACache, and the in-memory access token and language. The static reader takes the
 * Application from FrameB, so it only works after FrameB.init has stored one; the writer uses the
 * Application given to this instance. The token and language sit in static fields, so every
 * instance and both static getters see the same values, and nothing here writes them to storage.
 */
package com.pellatra.frame_bus.data;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.pellatra.frame_bus.FrameB;

/**
 * @des 数据持久化
 */

public class PersistenceData {

    private static String mAccessToken;

    private static String mLanguage;

    private Application mApplication;

    public PersistenceData(Application application) {
        mApplication = application;
    }

    public static Object getSharedPreferences(String key, Object defaultValue, String spName) {

        // The simple class name of the default picks the typed getter, so defaultValue must not be
        // null. A default of any other type, such as a Double, is returned without reading the
        // file at all.
        String type = defaultValue.getClass().getSimpleName();
        SharedPreferences settings = FrameB.get().getApplication().getSharedPreferences(spName, Context.MODE_PRIVATE);

        if ("Integer".equals(type)) {
            return settings.getInt(key, (Integer) defaultValue);
        } else if ("Boolean".equals(type)) {
            return settings.getBoolean(key, (Boolean) defaultValue);
        } else if ("String".equals(type)) {
            return settings.getString(key, (String) defaultValue);
        } else if ("Float".equals(type)) {
            return settings.getFloat(key, (Float) defaultValue);
        } else if ("Long".equals(type)) {
            return settings.getLong(key, (Long) defaultValue);
        }
        return defaultValue;
    }


    // 增加类型判断，判断传值类型，判空处理
    @SuppressLint("CheckResult")
    public void putSharedPreference(String key, Object object, String spName) {
        SharedPreferences sp_userdata = mApplication.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp_userdata.edit();
        String type;
        // A null value is routed to putString, which Android treats as removing the key.
        if (object == null) {
            type = "String";
        } else {
            type = object.getClass().getSimpleName();
        }

        if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) object);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) object);
        } else if ("String".equals(type)) {
            editor.putString(key, (String) object);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) object);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) object);
        }
        // Types other than the five above write nothing, but apply still runs. apply updates the
        // in-memory preferences at once and writes to disk in the background.
        editor.apply(); // 保存信息
    }

    /**
     * 只对String类型作时间限制缓存
     */
    public String getTimeLimitStr(String key) {
        return ACache.get(FrameB.get().getApplication()).getAsString(key);
    }

    public void putStrTimeLimit(String key, String value, int saveTime) {
        ACache.get(FrameB.get().getApplication()).put(key, value, saveTime);
    }

    public static String getAccessToken() {
        return mAccessToken;
    }
    public void refreshAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    public static String getLanguage() {
        return mLanguage;
    }

    public void refreshLanguage(String language) {
        mLanguage = language;
    }
}
