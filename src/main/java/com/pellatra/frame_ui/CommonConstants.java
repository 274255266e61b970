/*
 * Shared preference keys, preference file names, cache-entry keys with their lifetimes, and
 * integer dialog type codes, read and written through CommonDataCenter's persistence calls.
 */
package com.pellatra.frame_ui;

public class CommonConstants {
    /**
     * Stored in the LOCAL_USER_INFO preference file; unLogin writes 3 here, which the status list
     * on LOCAL_USER_INFO documents as the rejected state.
     */
    public static final String AUDITING_STATUS = "auditing_status";

    public static final String USER_ID = "user_id";
    public static final String USER_AREA_CODE = "user_area_code";

    /**
     * Keys for token entries and their lifetimes: CommonDataCenter stores the access and refresh
     * tokens under these keys with the matching lifetime, and unLogin overwrites the access and
     * message entries with empty strings.
     */
    public static class ACacheContacts {
        public static final String LOGIN_ACCESS_TOKEN = "loginAccessToken";
        public static final String LOGIN_MESSAGE_TOKEN = "loginMessageToken";
        public static final String LOGIN_REFRESH_TOKEN = "loginRefreshToken";

        private static final int SECOND_IN_SECOND = 1;
        private static final int MINUTE_IN_SECOND = 60;
        private static final int HOUR_IN_SECOND = 60 * MINUTE_IN_SECOND;
        /**
         * One day is 24 × 60 × 60 = 86400, so the lifetimes below are 2,592,000 for 30 days,
         * 5,184,000 for 60 days and 172,800 for 2 days, all well inside int range.
         */
        private static final int DAY_IN_SECOND = 24 * HOUR_IN_SECOND;

        /**
         * token信息 失效时间， 30天
         */
        public static final int ACCESS_TOKEN_EXPIRED = 30 * DAY_IN_SECOND;

        /**
         * 刷新 token 失效时间， 60天
         */
        public static final int REFRESH_TOKEN_EXPIRED = 60 * DAY_IN_SECOND;

        /**
         * 推送 token 失效时间， 2天
         */
        public static final int MESSAGE_TOKEN_EXPIRED = 2 * DAY_IN_SECOND;
    }

    /**
     * Names of preference files; the user-info name is kept private and read only through
     * getUserInfoPreName, so callers cannot rely on a public constant for it.
     */
    public static class SharedPreferencesFile {

        /**
         * 登录信息使用的 preferences
         */
        public final static String LOGIN_INFO_PRE_NAME = "login_info";

        /**
         * 用户相关信息使用的 preferences
         */
        private static String USER_INFO_PRE_NAME = "user_info";

        /**
         * 获取用户信息文件名称
         */
        public static String getUserInfoPreName() {
            return USER_INFO_PRE_NAME;
        }

        /**
         * 本地化用户相关信息 的 preferences 。<br/> <br/>
         * 认证状态·<br/>
         * {@link CommonConstants#AUDITING_STATUS}<br/>
         * 0 = 未认证 <br/>
         * 1 = 认证中 <br/>
         * 2 = 已认证 <br/>
         * 3 = 认证被拒绝<br/>
         */
        public final static String LOCAL_USER_INFO = "local_user_info";

        /**
         * 是否上传过通讯录的标志 <br/>
         */
        public final static String LOAD_PHONE_CONTACTS_AND_UPLOAD = "LOAD_PHONE_CONTACTS_AND_UPLOAD";
    }

    /**
     * The codes are 0, 1, 2, 4, 5 and 6 with no 3, so compare against these constants rather than
     * treating the values as a dense range.
     */
    public interface WaitDialogType {
        /**
         * 提交 dialog 类型
         */
        int submit = 0;


        /**
         * 处理 dialog 类型
         */
        int handle = 1;

        /**
         * 登陆 dialog 类型
         */
        int login = 2;


        /**
         * 登陆加载
         */
        int loading = 4;


        /**
         * 充值加载
         */
        int recharge = 5;

        /**
         * app 版本
         */
        int update = 6;

    }

    /**
     * Codes run from 0 to 3 without gaps.
     */
    public interface LimitAuthDialogType {
        /**
         * 登陆
         */
        int login = 0;


        /**
         * 鉴权
         */
        int auth = 1;

        /**
         * 载入健康信息
         */
        int health = 2;

        /**
         * 未载入健康信息
         */
        int unHealth = 3;
    }

}
