/*
 * Static string helpers: fall back to a default for empty strings, map emptiness to a View
 * visibility, wrap text in HTML font-color markup, and strip leading zeros. getCoursePlaces uses
 * getNumbers to find the digit run it colors.
 */
package com.pellatra.invest.util;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringManagerUtil {
    /**
     * 判断一个字符串是否为空，为空返回默认字符串，不为空返回自己
     */
    public static String isEmpty(String str, String defaultStr) {
        if (!TextUtils.isEmpty(str)) {
            return str;
        }
        return defaultStr;
    }

    /**
     * 判断一个字符串是否为空，为空返回GONE，不为空返回VISIBLE
     */
    public static int isEmpty(String str) {
        if (TextUtils.isEmpty(str)) {
            return View.GONE;
        }
        return View.VISIBLE;
    }

    /**
     * Colors the first digit run. For example, "剩余12位" with "#f00" gives the number "12", splits
     * into ["剩余","位"] and returns "剩余<font color='#f00'>12</font>位". The split limit of 2 leaves
     * later repeats of the same number uncolored.
     */
    public static String getCoursePlaces(String str, String color) {
        String sResult = "";
        if (!TextUtils.isEmpty(str)) {
            String number = getNumbers(str);
            String[] sResultArr = str.split(number, 2);
            for (int i = 0; i < sResultArr.length; i++) {
                if (i == 0) {
                    sResult += sResultArr[i] + "<font color='" + color + "'>" + number + "</font>";
                } else {
                    sResult += sResultArr[i];
                }
            }
        }
        return sResult;
    }

    /**
     * @param str   原始字符串
     * @param color 其中某一段字符串需要跟着变成的颜色
     */
    public static Spanned setTextViewColor(String strToAdd, String str, String color) {
        String result = strToAdd + "<font color='" + color + "'>" + str + "</font>";
        // Returns rendered Spanned text, while setTextViewColor2 returns raw markup so that
        // callers can join several pieces before rendering.
        return Html.fromHtml(result);
    }

    /**
     * @param str   原始字符串
     * @param color 其中某一段字符串需要跟着变成的颜色
     */
    public static String setTextViewColor2(String str, String color) {
        String result = "<font color='" + color + "'>" + str + "</font>";
        return result;
    }

    /**
     * 获取字符中的数字
     */
    public static String getNumbers(String content) {
        // Finds the first maximal digit run, so "a12b34" yields "12". Returns "" when there is no
        // digit.
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(content);
        if (matcher.find()) {
            return matcher.group(0);
        }
        return "";
    }

    /**
     * 字符串去掉0
     */
    public static String removeZero(String str) {
        // Strings of length 0 or 1 are returned unchanged.
        if (str.length() > 1) {
            // An all-zero string such as "000" is returned as it is instead of becoming empty,
            // while "0070" becomes "70".
            if (TextUtils.isEmpty(str.replaceAll("^(0+)", ""))) {
                return str;
            } else {
                str = str.replaceAll("^(0+)", "");
            }

        }
        return str;
    }
}
