package com.pellatra.frame_ui.utils;

import android.text.TextUtils;

import com.pellatra.frame_bus.api.ApiConfig;

/**
 * Image address helpers.
 */
public class ImageUtil {

    /**
     * Makes an image address loadable: a full http(s) address is kept, a scheme-relative one
     * ("//host/x.png") gets http:, and a path relative to the server is put under ApiConfig.HOST.
     * null gives "".
     */
    public static String formatImageLoadStr(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        if (url.startsWith("//")) {
            return "http:" + url;
        }
        String host = ApiConfig.HOST;
        if (host.endsWith("/") && url.startsWith("/")) {
            return host + url.substring(1);
        }
        if (!host.endsWith("/") && !url.startsWith("/")) {
            return host + "/" + url;
        }
        return host + url;
    }
}
