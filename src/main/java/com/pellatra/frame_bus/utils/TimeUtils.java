/*
 * Turns epoch milliseconds into display strings, mostly with a new SimpleDateFormat per call. It
 * also measures gaps between date strings, turns durations into clock text and computes MD5 hex
 * digests. Many formatters treat 0 as "no time" and return an empty string, while getHMS,
 * time2Time and the LongTime2YearAndDay overloads format whatever they receive. isSameWeek builds
 * on getDateTimeEN, getTimeStamp and getWeekOfDate, and calculateTimeDiff builds on
 * calculateTimeResult. Within this class, only getAPM reads the shared sdf field.
 */
package com.pellatra.frame_bus.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeUtils {

    static String regex = "[^0-9]";
    /**
     * Matches any single non-digit character; getTimeStamp uses it to strip everything except
     * digits.
     */
    static Pattern p = Pattern.compile(regex);

    public static SimpleDateFormat sdf;

    static {
        // hh is the 12-hour field, unlike the HH used by the other patterns here.
        sdf = new SimpleDateFormat("yyyyMMddhhmmss");
    }

    public static String getYMD(long time){
        if(time == 0){
            return "";
        }
        SimpleDateFormat sdf2=new SimpleDateFormat("yyyy.MM.dd");
        // The long is boxed to a Long, which DateFormat.format(Object) accepts as milliseconds
        // since the epoch.
        return sdf2.format(time);
    }

    public static String getHM(long time){
        if(time == 0){
            return "";
        }
        SimpleDateFormat sdf2=new SimpleDateFormat("HH:mm");
        return sdf2.format(time);
    }

    public static String getHMS(long time){
        SimpleDateFormat sdf=new SimpleDateFormat("HH:mm:ss");
        // There is no zero guard here, so 0 formats the epoch in the device zone, for example
        // "08:00:00" at UTC+8.
        return sdf.format(new Date(time));
    }

    public static String getNowTime(){
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getyMd(long time){
        if(time == 0){
            return "";
        }
        SimpleDateFormat sdf2=new SimpleDateFormat("yyyy-MM-dd");
        return sdf2.format(time);
    }

    public static String getyM(long time){
        if(time == 0){
            return "";
        }
        SimpleDateFormat sdf2=new SimpleDateFormat("yyyy-MM");
        return sdf2.format(time);
    }

    public static String getMdHm(long time){
        if(time == 0){
            return "";
        }
        SimpleDateFormat sdf2=new SimpleDateFormat("MM-dd HH:mm");
        return sdf2.format(time);
    }

    /**
     * getHM2..getHM6: formatters of epoch milliseconds for the list and chart screens; 0 gives "".
     * getHM2: question and answer time, e.g. "2021-03-05 14:30".
     */
    public static String getHM2(long time){
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * Publish date, e.g. "2021-03-05".
     */
    public static String getHM3(long time){
        return format(time, "yyyy-MM-dd");
    }

    /**
     * Review and price update time, e.g. "2021/03/05 14:30".
     */
    public static String getHM4(long time){
        return format(time, "yyyy/MM/dd HH:mm");
    }

    /**
     * Day of a price point, e.g. "03-05".
     */
    public static String getHM5(long time){
        return format(time, "MM-dd");
    }

    /**
     * Year of a price series, e.g. "2021".
     */
    public static String getHM6(long time){
        return format(time, "yyyy");
    }

    private static String format(long time, String pattern){
        if(time == 0){
            return "";
        }
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    public static String getyMdHms(long time){
        if(time == 0){
            return "";
        }
        SimpleDateFormat sdf2=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf2.format(time);
    }

    public static String getyMdHmss(long time){
        if(time == 0){
            return "";
        }
        // A 10-digit value is taken as seconds and scaled to milliseconds, for example 1614925800
        // becomes 1614925800000; 13-digit values pass through unchanged.
        if(String.valueOf(time).length()==10){
            time = time*1000;
        }
        SimpleDateFormat sdf2=new SimpleDateFormat("yyyy/MM/dd HH:mm");
        return sdf2.format(new Date(time));
    }


    public static String time2Time(Long time) {
        // time must not be null, since it is unboxed for the Date constructor.
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        String times = sdf.format(date);
        return times;
    }

    /**
     * md5加密
     */
    public static String stringToMD5(String info) {
        Log.d("MathUtils", "string = " + info);

        byte[] digesta = null;
        try {
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(info.getBytes("UTF-8"));
            digesta = mdInst.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }

        // 把密文转换成十六进制的字符串形式
        StringBuilder sb = new StringBuilder(digesta.length * 2);
        // Each byte is masked to 0..255 and zero-padded to two hex digits, for example 10 becomes
        // "0a", giving 32 lowercase characters for the 16-byte digest.
        for (byte mByte : digesta) {
            int v = mByte & 0xff;
            if (v < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(v));
        }
        return sb.toString();
    }

    public static String getCurTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sdf.format(new Date(System.currentTimeMillis()));
        return date;
    }

    public static String getCurTimeUseName() {
        // Digits only, for example "20210305143000", so the result can be used inside names.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = sdf.format(new Date(System.currentTimeMillis()));
        return date;
    }
    /**
     * 时间戳转换
     */
    public static String getSystemTime() {
        //注意月份是MM
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        Date date = new Date();
        String time = simpleDateFormat.format(date);
        return time;
    }

    /**
     * 时间转化
     */
    public static String formatTime(int second) {
        // Taking the value modulo 86400 drops whole days, and the hours are never printed. For
        // example, 3725 gives minute 125/60 = 2 and second 125%60 = 5, so the result is "02:05".
        int hour = second % (24 * 3600);
        int minute = hour % 3600 / 60;
        String strMinute = minute > 9 ? minute + "" : "0" + minute;

        int sec = hour % 3600 % 60;
        String strSecond = sec > 9 ? sec + "" : "0" + sec;
        return strMinute + ":" + strSecond;
    }


    /**
     * second to 00:00
     */
    public static String second2Time(long time) {
        if (time <= 0)
            return "00:00";
        // The input is treated as milliseconds. For example, 125000 gives minute 2 and second
        // 125%60 = 5, so the result is "02:05".
        long minute = time/60000;
        String timeStr = null;

        if (minute < 60) {
            long second = (time / 1000) % 60;
            timeStr = unitFormat(minute) + ":" + unitFormat(second);
        } else {
            // From one hour upward the result has an hour part. For example, 3725000 gives minute
            // 62, hour 1, minute 2 and second 3725-3600-120 = 5, so the result is "01:02:05". From
            // 100 hours on, the value is capped at "99:59:59".
            long hour = minute / 60;
            if (hour > 99)
                return "99:59:59";
            minute = minute % 60;
            long second = (time/1000) - 3600 * hour - 60 * minute;
            timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
        }

        return timeStr;
    }

    private static String unitFormat(long i) {
        String retStr = null;
        // Only 0..9 get a leading zero; negative values and values of 10 or more are printed as
        // they are.
        if (i >= 0 && i < 10){
            retStr = "0" + Long.toString(i);
        }else{
            retStr = "" + i;
        }
        return retStr;
    }

    /**
     * 保留两位小数
     */
    public static String getDoubleDigit(int mCurPosition) {
        DecimalFormat df=new DecimalFormat("0.00");

        // Divides by 100 as a float and prints two decimals, for example 1234 becomes "12.34".
        return df.format(mCurPosition/100f);
    }

    /**
     * 展示行程时间
     */
    public static String getTravelTransTime(long start, long end) {
        if (start == 0 || end == 0)
            return "";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        StringBuilder value = new StringBuilder();

        String startT = sdf.format(start);
        value.append(startT);
        value.append("-");
        String endT = sdf.format(end);
        // 结束时间只显示时分
        String[] endArr = endT.split(" ");

        value.append(endArr[1]);
        return value.toString();
    }

    public static String getMinute(int min, String text) {
        // Uses integer division by 60, and anything under 60 is shown as 1. For example, 45 gives
        // "1"+text and 150 gives "2"+text.
        int minute = min / 60;
        String minuteResult = "";
        if (minute == 0)
            minuteResult = "1" + text;
        else
            minuteResult = minute + text;
        return minuteResult;
    }

    /**
     * 计算两个时间差(返回的值为(秒))
     */
    public static int calculateTimeResult(String oneTime, String anotherTime) {
        if (TextUtils.isEmpty(anotherTime) || TextUtils.isEmpty(oneTime))
            return 0;
        SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss" );
        long result = 0;
        try {
            Date begin = sim.parse(oneTime);
            Date end = sim.parse(anotherTime);
            // The absolute value makes the argument order irrelevant. Empty input and parse
            // failures both give 0.
            result = Math.abs(begin.getTime() - end.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return (int) (result / 1000);
    }

    /**
     * 时间差(秒)大于max或endDate为空时返回true，否则返回false
    */
    public static boolean calculateTimeDiff(String startDate, String endDate, int max) {
        if (TextUtils.isEmpty(endDate))
            return true;
        // An empty startDate makes calculateTimeResult return 0, so the result is true only when
        // max is negative. For example, a gap of 90 s with max 60 gives true.
        return calculateTimeResult(startDate, endDate) <= max ? false : true;
    }

    public static String LongTime2YearAndDay(Long time) {
        Date date = new Date(time);
        // Only month and day are printed, for example "03/05".
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
        String times = sdf.format(date);
        return times;
    }

    public static String LongTime2YearAndDay() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");
        String times = sdf.format(date);
        return times;
    }


    /**
     * 获得当前日期是星期几
     */
    public static int getWeekOfDate(Context context) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so w runs from 0 for Sunday to 6
        // for Saturday.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if(w<0)
            w=0;
        return w;
    }

    public static int isSameWeek(Context context,String date) {
        if (date == null || date.isEmpty()) {
            return 1;
        }
        int isTime = Integer.MAX_VALUE;
        try {
            String nowTemp = getDateTimeEN(System.currentTimeMillis());
            String nowTime = getTimeStamp(nowTemp).substring(0, 8);
            // Only the leading eight digits count. For example, "2021-03-05 10:00:00" strips to
            // "20210305100000", which is cut to "20210305". Fewer than eight digits throws inside
            // the try, and the method returns 1.
            String saveTime = getTimeStamp(date).substring(0,8);
            SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
            // Counts the calendar days between the leading yyyyMMdd digits. A gap of 1 returns 1, a
            // gap larger than today's weekday index returns -1, and any other gap is returned as is.
            isTime = (int) Math.round((day.parse(nowTime).getTime() - day.parse(saveTime).getTime()) / 86400000d);
            if (isTime == 1){
                return 1;
            }else {
                int dateOfWeek = getWeekOfDate(context);
                // If today is Wednesday (index 3), a Monday save has gap 2 and returns 2, while
                // the previous Saturday has gap 4 and returns -1. A future date gives a negative
                // gap, which is returned as it is.
                if (isTime > dateOfWeek){
                    return -1;
                }else {
                    return isTime;
                }
            }
        }catch (Exception e ){
            e.printStackTrace();
            return 1;
        }
    }

    public static String getDateTimeEN(long time){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddHHmmss");
        // This is the 24-hour form; isSameWeek uses only its first eight digits.
        return sdf.format(new Date(time));
    }

    public static String getTimeStamp(String timestamp) {
        if (timestamp == null || timestamp.isEmpty()){
            return "";
        }
        Matcher m = p.matcher(timestamp);
        // For example, "2021-03-05 10:00" becomes "202103051000".
        String temp = m.replaceAll("").trim();
        return temp;
    }

    private static String getAPM(String parseType, String am, String pm){
        Date date = null;
        try {
            date = sdf.parse(parseType);
            long timestamp = date.getTime();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timestamp);
            int w = calendar.get(Calendar.AM_PM);
            // AM_PM is 0 for the morning, which selects am. A string that does not parse against
            // sdf gives "".
            return w == 0?am:pm;
        } catch (ParseException e) {
            Log.e("LW-LH","getAPM: "+e);
            return "";
        }

    }

    public static String getExhibitionTime(Context context,long time) {
        // Returns the milliseconds unchanged as decimal text.
        return String.valueOf(time);
    }

    /**
     * 时间转化时间戳
     * @param data 2018-12-31 00:00:00
     */
    public static long getTimeMillis(String data){
        if(TextUtils.isEmpty(data)) return 0;

        SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss" );
        long time = 0;
        try {
            // A parse failure leaves time at 0, the same result as empty input.
            time = sim.parse(data).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }



    /**
     * 格式化时间 00:00:00
     */
    public static String formatMiss(long co) {
        long time = co/1000;
        // Hours are not capped and can exceed two digits. For example, 3725000 gives "01:02:05"
        // and 360000000 gives "100:00:00".
        long hour = time / 3600;
        String h;
        if (hour > 9) {
            h = hour+"";
        } else {
            h = "0" + hour;
        }
        long minute = time % 3600 / 60;
        String min;
        if (minute > 9) {
            min = minute+"";
        } else {
            min =  "0" + minute;
        }
        long second = time % 3600 % 60;
        String sec;
        if (second > 9) {
            sec = second+"";
        } else {
            sec = "0" + second;
        }
        return  h + ":" + min + ":" + sec;
    }

    public static String getShowTime(Context context,String s) {
        // Returns s unchanged.
        return s;
    }
}
