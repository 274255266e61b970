/*
 * Holds the server addresses and page endpoints as static strings, each chosen by
 * IS_RELEASE_SERVER between a release value and a test value. HOST and MEDIA_HOST are not final,
 * so they can be replaced at run time; the rest are fixed. FrameB.init reads HOST only as the
 * default for the stored "host" preference, so the RemoteFactory built there keeps whichever host
 * was resolved at that moment.
 */
package com.pellatra.frame_bus.api;

/**
 * @des 接口地址配置
 */

public class ApiConfig {

    /**
     * This is a compile-time constant, so every ternary on it is resolved at build time; switching
     * servers needs a rebuild.
     */
    public static final boolean IS_RELEASE_SERVER = true; // true 发布地址  false测试地址

    public static String MQTT_SOCKET =  IS_RELEASE_SERVER ? "" : "";

    public static final String API_VERSION = "1.000";

    public static String HOST = IS_RELEASE_SERVER ? "http://manageapi.example:8090/" : "http://manageapi.example:8090/";

    public static final String RABBITMQ_HOST = IS_RELEASE_SERVER ? "" : "";

    // Set in FrameB.init from the "media_host" preference of "server_config" (default: the API host).
    public static String MEDIA_HOST = IS_RELEASE_SERVER ? "http://203.0.113.10:20001/" : "http://203.0.113.10:20001/";

    public static final String HOST_PROTO_USER = IS_RELEASE_SERVER ? "" : "";

    public static final String HOST_PROTO_MANTRANS = IS_RELEASE_SERVER ? "" : "";

    public static final String HOST_PROTO_ENTERPRISE = IS_RELEASE_SERVER ? "" : "";

    public static final String HOST_SHARE_ALBUM = IS_RELEASE_SERVER ? "" : "";

    public static final String HOST_SHARE_ALBUM_MINIPROGRAM_PUBLIC = IS_RELEASE_SERVER ? "" : "";

    public static final String HOST_SHARE_ALBUM_MINIPROGRAM_PASSWORD = IS_RELEASE_SERVER ? "" : "";

    public static final String HOST_SHARE_ALBUM_MINIPROGRAM_BUY = IS_RELEASE_SERVER ? "" : "";

    public static final String HOST_RECRUIT_ASSESSOR = IS_RELEASE_SERVER ? "" : "";

    public static final String HOST_INVITE_FRIENDS = IS_RELEASE_SERVER ? "" : "";

    public static final String HOST_ZH_PRIVACY = IS_RELEASE_SERVER ? "" : "";

    public static final String HOST_EN_PRIVACY = IS_RELEASE_SERVER ? "" : "";

    public static final String HOST_ID_PRIVACY = IS_RELEASE_SERVER ? "" : "";

    public static final String HOST_SHARE_USER = IS_RELEASE_SERVER ? "" : "";

    public static final String HOST_GET_INVITE_CODE = IS_RELEASE_SERVER ? "" : "";

    public static final String HOST_SHARE_PICTURE = IS_RELEASE_SERVER ? "" : "";

    public static final String HOST_SHARE_DYNAMIC = IS_RELEASE_SERVER ? "" : "";

    public static final String HOST_SHARE_PICTURE_MINIPROGRAM = IS_RELEASE_SERVER ? "" : "";

    public static final String HOST_MQTT = IS_RELEASE_SERVER ? "" : "";


    /**
     * 允许单独改变服务器地址
     */
    public static String changeAppServer(String host) {

        // Replacing HOST after FrameB.init has run does not change the RemoteFactory already
        // built. It only affects code that reads HOST afterwards.
        HOST = host;
        return HOST;

    }
}
