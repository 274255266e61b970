package com.pellatra.invest.util;

import android.content.Context;

import com.google.gson.Gson;
import com.pellatra.invest.network.bean.LocationArrayInfo;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * Reads a JSON file from the app's assets (e.g. the city list "allcity.json") into a
     * LocationArrayInfo; null when the file cannot be read.
     */
    public static LocationArrayInfo getAssetsArrayByJson(Context context, String fileName) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(fileName), "UTF-8")) {
            return new Gson().fromJson(reader, LocationArrayInfo.class);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
