package com.pellatra.frame_ui.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Input rules of the login forms.
 */
public class PasswordLimitUtil {

    /**
     * A mainland mobile number: 11 digits, starting with 1 then 3 to 9.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNO(String mobile) {
        return !TextUtils.isEmpty(mobile) && MOBILE.matcher(mobile).matches();
    }
}
