package com.pellatra.invest.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Keeps lists (e.g. the search history) in SharedPreferences as JSON text.
 */
public class SPObUtils {

    private static final String FILE_NAME = "sp_object";

    public static void putList(Context context, String key, List<String> list) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
                .putString(key, new Gson().toJson(list))
                .apply();
    }

    /** The saved list, or null when nothing was saved under the key. */
    public static List<String> getList(Context context, String key) {
        String json = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, null);
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }
}
