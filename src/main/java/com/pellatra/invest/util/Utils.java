/*
 * Runs a countdown on a TextView: while it runs, clicks are disabled and the remaining whole
 * seconds are shown; at the end, clicks are restored and messageContent is shown.
 */
package com.pellatra.invest.util;

import android.os.CountDownTimer;
import android.widget.TextView;

public class Utils {
    /**
     * 倒计时
     * @param button         显示倒计时的控件
     * @param mss            倒计时秒数
     * @param messageContent 倒计时结束后显示的文字
     */
    public static void countdowntime(TextView button, int mss, String messageContent) {
        // Seconds become milliseconds, so 60 gives 60000, with a tick every 100 ms.
        CountDownTimer timer = new CountDownTimer(mss * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59950 ms left shows "59".
                button.setText("" + millisUntilFinished / 1000);
                button.setClickable(false);
            }

            @Override
            public void onFinish() {
                button.setClickable(true);
                button.setText(messageContent);
            }
        };
        timer.start();
    }
}
