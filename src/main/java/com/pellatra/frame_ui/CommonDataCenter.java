/*
 * Process-wide store for login state, tokens, user profile fields and app settings, persisted to
 * shared preferences through FrameB's sp() writer and read back through PersistenceData. Setters
 * update an in-memory field and persist the value. The token, client id and area-code getters
 * return only the field, so they see only what a setter stored in this process, while the login
 * flag, name, portrait, permission and first-launch getters read the preference on every call.
 * initData() must be subscribed before getPlaceType can translate codes, and unLogin() clears the
 * session asynchronously on an IO thread.
 */
package com.pellatra.frame_ui;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.pellatra.frame_bus.FrameB;
import com.pellatra.frame_bus.data.ACache;
import com.pellatra.frame_bus.data.PersistenceData;
import com.pellatra.frame_ui.bean.CountryDistrictsBean;
import com.pellatra.frame_ui.bean.video.VideoPlayBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  数据中心
 *
 */
public class CommonDataCenter {
    /**
     * 标志用户是否登录
     */
    private boolean mIsLogged = false;
    /**
     * 标志用户 通讯录是否上传
     */
    private boolean mIsLoadPhoneContactsAndUpload = false;

    /**
     * 标志用户是否完成鉴权
     */
    private boolean mIsAuthUser = false;

    /**
     * 刷新token
     */
    private String mRefreshToken;

    /**
     * 登陆 token
     */
    private String mAccessToken;

    /**
     * Last value passed to setUserSign, which also persists it under user_sign.
     */
    private String sign;

    private Map<String, String> mAppConfigMap = new HashMap<>();

    /**
     * Index-to-label map filled by initData from the select_place_type string array: position i
     * maps to the i-th string, and getPlaceType looks codes up here.
     */
    private Map<Integer, String> mPlaceTypeMap = new HashMap<>();

    /**
     * 我播放过的视频
     */
    private List<VideoPlayBean> mVideoPlayBeans = new ArrayList<>();
    /**
     * 用户身份id clientId == user_id
     */
    private String mClientID;
    /**
     * 选择的国家 地区代码
     */
    private String mUserAreaCode;

    /**
     * Set by setUserName, but getUserName reads the preference instead of this field.
     */
    private String mUserName;

    private String mUserPhone;
    /**
     * 国际码 +86 ， +88
     */
    private String mUserFullPhoneNum;

    private String mUserPwd;

    private String mUserSex;

    /**
     * 头像
     */
    private String mUserPortrait;

    //=====================配置信息=========================

    /**
     * 国家区号集合
     */
    private List<CountryDistrictsBean> mCountryDistrictsBeanList;

    private String mAppLanguage;


    private CommonDataCenter() {

    }

    /**
     * sInstance is created when Singleton is first loaded, which happens on the first get() call.
     */
    private static class Singleton {
        private static CommonDataCenter sInstance = new CommonDataCenter();
    }

    public static CommonDataCenter get() {
        return Singleton.sInstance;
    }

    public void setUserSex(String userSex) {
        mUserSex = userSex;
    }

    /**
     * 设置登陆状态
     *
     * @param isLogged 是否已经登陆
     */
    public void setLogged(boolean isLogged) {
        mIsLogged = isLogged;
        Log.e("setLogged=",""+isLogged);
        // Writes is_logged, the same key isLogged reads; initData fills mIsLogged from
        // local_user_info instead.
        FrameB.get().sp().putSharedPreference(
                "is_logged", isLogged, CommonConstants.SharedPreferencesFile.LOGIN_INFO_PRE_NAME);
    }

    /**
     * 设置 国家地区代码
     */
    public void setUserAreaCode(String userAreaCode) {
        mUserAreaCode = userAreaCode;
        FrameB.get().sp().putSharedPreference(
                CommonConstants.USER_AREA_CODE, userAreaCode,
                CommonConstants.SharedPreferencesFile.getUserInfoPreName());
    }

    /**
     * 设置 刷新token
     */
    public void setRefreshToken(String refreshToken) {
        mRefreshToken = refreshToken;
        // Persisted with the 60-day lifetime from ACacheContacts; getRefreshToken returns only the
        // in-memory copy.
        FrameB.get().sp().putStrTimeLimit(
                CommonConstants.ACacheContacts.LOGIN_REFRESH_TOKEN, refreshToken,
                CommonConstants.ACacheContacts.REFRESH_TOKEN_EXPIRED);
    }

    /**
     * 设置 登陆token
     *
     * 存储sp，设置有效时间
     */
    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
        FrameB.get().sp().putStrTimeLimit(
                CommonConstants.ACacheContacts.LOGIN_ACCESS_TOKEN, accessToken,
                CommonConstants.ACacheContacts.ACCESS_TOKEN_EXPIRED);
    }

    /**
     * 标志 用户是否登录
     *
     * @return true 是, false 否
     */
    public boolean isLogged() {
        // Reads is_logged on every call with false as the default, so it does not look at
        // mIsLogged.
        return (boolean) PersistenceData.getSharedPreferences(
                "is_logged", false, CommonConstants.SharedPreferencesFile.LOGIN_INFO_PRE_NAME);
    }

    /**
     * 标志 用户是否完成鉴权
     */
    public boolean isAuthUser() {
        // Returns the in-memory flag, which starts false.
        return mIsAuthUser;
    }

    public String getPlaceType(String code) {
        // A null or empty code returns "" without touching the map.
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        // The code is parsed as a decimal int and used as an index: with a three-entry array, "1"
        // returns the second label while "7" is returned unchanged as "7". Before initData has run
        // the map is empty, so every numeric code is echoed back. A non-numeric code makes
        // Integer.parseInt throw NumberFormatException.
        return mPlaceTypeMap.containsKey(Integer.parseInt(code))
                ? mPlaceTypeMap.get(Integer.parseInt(code)) : code;
    }

    /**
     * 查询 用户id
     */
    public String getClientID() {
        return mClientID;
    }

    /**
     * 设置 用户id
     */
    public void setClientID(String clientID) {
        mClientID = clientID;
        // Persisted under user_id in the user-info file; getClientID returns only the in-memory
        // field.
        FrameB.get().sp().putSharedPreference(
                CommonConstants.USER_ID, clientID,
                CommonConstants.SharedPreferencesFile.getUserInfoPreName());
    }

    /**
     * 查询 国家地区代码
     */
    public String getUserAreaCode() {
        return mUserAreaCode;
    }

    /**
     * 查询 刷新token
     */
    public String getRefreshToken() {
        return mRefreshToken;
    }

    /**
     * 查询 登陆token
     */
    public String getAccessToken() {
        return mAccessToken;
    }


    /**
     * 查询用户昵称
     *
     * @return 昵称
     */
    public String getUserName() {
        // Reads user_name from login_info on every call, giving "" when it was never set.
        return (String) PersistenceData.getSharedPreferences(
                "user_name", "", CommonConstants.SharedPreferencesFile.LOGIN_INFO_PRE_NAME);
    }

    public void setUserName(String userName) {
        mUserName = userName;
        FrameB.get().sp().putSharedPreference(
                "user_name", userName, CommonConstants.SharedPreferencesFile.LOGIN_INFO_PRE_NAME);
    }


    /**
     * 查询用户头像
     *
     * @return 头像路径
     */
    public String getUserPortrait() {
        return (String) PersistenceData.getSharedPreferences(
                "user_portrait", "", CommonConstants.SharedPreferencesFile.LOGIN_INFO_PRE_NAME);
    }

    /**
     * 设置 头像路径
     */
    public void setUserPortrait(String userPortrait) {
        mUserPortrait = userPortrait;
        FrameB.get().sp().putSharedPreference(
                "user_portrait", userPortrait, CommonConstants.SharedPreferencesFile.LOGIN_INFO_PRE_NAME);
    }

    /**
     * setUserSign
     */
    public void setUserSign(String sign) {
        this.sign = sign;
        FrameB.get().sp().putSharedPreference(
                "user_sign", sign, CommonConstants.SharedPreferencesFile.LOGIN_INFO_PRE_NAME);
    }


    /**
     * 标记权限
     */
    public void recordPermission(int permission) {
        // Stored in login_info under the same key readPermission reads.
        FrameB.get().sp().putSharedPreference(
                "record_permission", permission, CommonConstants.SharedPreferencesFile.LOGIN_INFO_PRE_NAME);
    }
    /**
     *   获取记录的权限标记
     * @return 未记录时为 0
     */
    public int readPermission(){
        return (int)PersistenceData.getSharedPreferences(
                "record_permission",0,CommonConstants.SharedPreferencesFile.LOGIN_INFO_PRE_NAME);
    }

    /**
     * 是否初次打开app
     *
     * @return 是否（初次）
     */
    public boolean isFirstInApp() {
        // Defaults to true until setFlagOfFirstInApp writes false; nothing here writes true back.
        return (boolean) PersistenceData.getSharedPreferences(
                "is_first_guide", true, CommonConstants.SharedPreferencesFile.LOGIN_INFO_PRE_NAME);
    }

    /**
     * 设置 初次进入app的 标志值
     */
    public void setFlagOfFirstInApp() {
        FrameB.get().sp().putSharedPreference(
                "is_first_guide", false, CommonConstants.SharedPreferencesFile.LOGIN_INFO_PRE_NAME);
    }

    public boolean isFirstShowProtocol() {
        // Works the same way as isFirstInApp: true until setFirstShowProtocol writes false.
        return (boolean) PersistenceData.getSharedPreferences(
                "is_first_show_protocol", true, CommonConstants.SharedPreferencesFile.LOGIN_INFO_PRE_NAME);
    }

    public void setFirstShowProtocol() {
        FrameB.get().sp().putSharedPreference(
                "is_first_show_protocol", false, CommonConstants.SharedPreferencesFile.LOGIN_INFO_PRE_NAME);
    }

    /**
     * 获取工程设定的语言
     */
    public String getLanguageInApp() {
        // An empty cache counts as not loaded, so if the stored language is "" the preference is
        // read again on every call.
        if (TextUtils.isEmpty(mAppLanguage)) {
            mAppLanguage = (String) PersistenceData.getSharedPreferences(
                    "language", "", CommonConstants.SharedPreferencesFile.LOGIN_INFO_PRE_NAME);
        }
        return mAppLanguage;
    }

    /**
     * 设置应用语言
     *
     * @param language 语言
     */
    public void setLanguageInApp(String language) {
        // Null becomes "" so the preference always receives a non-null string.
        if (TextUtils.isEmpty(language)) {
            language = "";
        }
        mAppLanguage = language;
        FrameB.get().sp().putSharedPreference(
                "language", language, CommonConstants.SharedPreferencesFile.LOGIN_INFO_PRE_NAME);
    }

    public void setVideoCash(List<VideoPlayBean> cash) {
        // A null or empty list is ignored, so an earlier stored list stays in place and the cache
        // cannot be cleared through this method.
        if (null == cash || cash.isEmpty()) {
            return;
        }
        // The field keeps the caller's list, but getVideoCash always deserializes the preference
        // rather than returning this reference.
        mVideoPlayBeans = cash;
        FrameB.get().sp().putSharedPreference("video_cash", getGson().toJson(cash),
                CommonConstants.SharedPreferencesFile.LOGIN_INFO_PRE_NAME);
    }

    public List<VideoPlayBean> getVideoCash() {
        String cash = (String) PersistenceData.getSharedPreferences(
                "video_cash", "", CommonConstants.SharedPreferencesFile.LOGIN_INFO_PRE_NAME);
        // When nothing is stored, the method returns a new empty ArrayList rather than null.
        if (TextUtils.isEmpty(cash)) {
            return  new ArrayList<>();
        }
        // The anonymous TypeToken keeps the generic element type, so Gson builds VideoPlayBean
        // objects instead of maps.
        return getGson().fromJson(cash, new TypeToken<List<VideoPlayBean>>() {}.getType());
    }

    /**
     * 返回内联的 gson
     *
     * @return gson
     */
    public Gson getGson() {
        // Created lazily on first use; initData later replaces it with a new instance.
        if (null == mGson) {
            mGson = new Gson();
        }
        return mGson;
    }

    private Gson mGson;
    @SuppressLint("CheckResult")
    public Flowable<Object> initData() {
        return Flowable
                .create((FlowableOnSubscribe<Object>) emitter -> {
                    // Loads the login flag from local_user_info, the key unLogin clears, rather
                    // than from is_logged, which setLogged writes.
                    mIsLogged = (boolean) PersistenceData.getSharedPreferences(
                            "local_user_info", false, CommonConstants.SharedPreferencesFile.LOGIN_INFO_PRE_NAME);

                    mIsLoadPhoneContactsAndUpload = (boolean) PersistenceData.getSharedPreferences(
                            CommonConstants.SharedPreferencesFile.LOAD_PHONE_CONTACTS_AND_UPLOAD, false, CommonConstants.SharedPreferencesFile.LOGIN_INFO_PRE_NAME);
                    // Needs AppManager to supply an Application so the string array resource can
                    // be read.
                    String[] allword = AppManager.get().getApplication().getResources().getStringArray(R.array.select_place_type);
                    for (int i = 0; i < allword.length; i++) {
                        // Resubscribing puts the same indices again, so the map is overwritten
                        // rather than growing.
                        mPlaceTypeMap.put(i,allword[i]);
                    }

                    mGson = new Gson();


                    //已经登录发出 "go"，否则发出 "done"
                    if (mIsLogged) {
                        // "go" when the local_user_info flag was true, otherwise "done".
                        emitter.onNext("go");
                    } else {
                        emitter.onNext("done");
                    }
                }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io());
    }

    @SuppressLint("CheckResult")
    public void unLogin() {
        // Subscribes at once and returns before the reset runs on the IO thread, so state read
        // immediately after unLogin may still be the old values.
        Flowable
                .create(new FlowableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(FlowableEmitter<Object> emitter) throws Exception {
                        // Tokens and the client id become "" rather than null.
                        mIsLoadPhoneContactsAndUpload = false;
                        mIsLogged = false;
                        mRefreshToken = "";
                        mClientID = "";
                        mAccessToken = "";

                        FrameB.get().sp()
                                .putSharedPreference(CommonConstants.SharedPreferencesFile.LOAD_PHONE_CONTACTS_AND_UPLOAD,
                                        false,
                                        CommonConstants.SharedPreferencesFile.LOGIN_INFO_PRE_NAME);
                        // Both login keys are cleared: local_user_info, which initData reads, and
                        // is_logged, which isLogged reads.
                        FrameB.get().sp()
                                .putSharedPreference("local_user_info",
                                        false,
                                        CommonConstants.SharedPreferencesFile.LOGIN_INFO_PRE_NAME);
                        FrameB.get().sp()
                                .putSharedPreference("is_logged",
                                        false,
                                        CommonConstants.SharedPreferencesFile.LOGIN_INFO_PRE_NAME);

                        // Status 3 goes to the LOCAL_USER_INFO file, not login_info.
                        FrameB.get().sp()
                                .putSharedPreference(CommonConstants.AUDITING_STATUS,
                                        3, CommonConstants.SharedPreferencesFile.LOCAL_USER_INFO);

                        FrameB.get().sp().refreshAccessToken("");

                        // The access and message token entries are overwritten with "" under their
                        // usual lifetimes; the refresh-token entry written by setRefreshToken is
                        // not overwritten, and only mRefreshToken is emptied.
                        ACache
                                .get(AppManager.get().getApplication())
                                .put(CommonConstants.ACacheContacts.LOGIN_ACCESS_TOKEN
                                        , "", CommonConstants.ACacheContacts.ACCESS_TOKEN_EXPIRED);
                        ACache
                                .get(AppManager.get().getApplication())
                                .put(CommonConstants.ACacheContacts.LOGIN_MESSAGE_TOKEN
                                        , "", CommonConstants.ACacheContacts.MESSAGE_TOKEN_EXPIRED);
                        System.out.println("登出" + " CommonDataCenter unLogin finish");
                        // The item is dropped, because the subscribe() call has no consumer.
                        emitter.onNext("go");
                    }
                }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }
}
