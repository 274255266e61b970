/*
 * Customizes the standard JZ video player for a feed-style view by changing which inherited
 * controls are visible as the player changes state. Each override calls the superclass first and
 * then sets visibility on the inherited views, so the values here replace whatever the library
 * applied. The top and bottom bars are hidden in the normal state. The loading spinner and bottom
 * progress bar are forced hidden whenever setAllControlsVisiblity runs, and the replay label is
 * hidden by every branch of updateStartImage.
 */
package com.pellatra.invest.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * 仿抖音播放控件
 */
public class JzvdStdTikTok_new extends JZVideoPlayerStandard {
    public JzvdStdTikTok_new(Context context) {
        super(context);
    }

    public JzvdStdTikTok_new(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 重写初始化控件
     */
    @Override
    public void init(Context context) {
        super.init(context);
        // Runs after super.init so these choices replace the library defaults; FIT_XY stretches
        // the thumbnail to fill the view, ignoring its aspect ratio.
        bottomContainer.setVisibility(VISIBLE);
        currentTimeTextView.setVisibility(VISIBLE);
        totalTimeTextView.setVisibility(VISIBLE);
        fullscreenButton.setVisibility(VISIBLE);
        topContainer.setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        loadingProgressBar.setVisibility(VISIBLE);
        bottomProgressBar.setVisibility(GONE);
        thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * 恢复普通状态时把底部和顶部控件隐藏
     */
    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        // Applied after the superclass has laid out the normal-state UI, so both bars end up
        // hidden.
        bottomContainer.setVisibility(GONE);
        topContainer.setVisibility(GONE);
    }

    /*
     * 改变控件显示
     */
    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int thumbImg, int bottomPro, int retryLayout) {
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, thumbImg, bottomPro, retryLayout);
        topContainer.setVisibility(topCon);
        bottomContainer.setVisibility(bottomCon);
        startButton.setVisibility(startBtn);
        // The loadingPro and bottomPro arguments are not used here: the spinner and the bottom
        // progress bar are set GONE whatever the caller passes.
        loadingProgressBar.setVisibility(GONE);
        thumbImageView.setVisibility(thumbImg);
        bottomProgressBar.setVisibility(GONE);
        mRetryLayout.setVisibility(retryLayout);
    }

    /**
     * 隐藏控制栏的时候
     */
    @Override
    public void dissmissControlView() {
        super.dissmissControlView();
        // Controls are only hidden in states other than normal, error and auto-complete; in those
        // three states they are left as they are.
        if (currentState != CURRENT_STATE_NORMAL
                && currentState != CURRENT_STATE_ERROR
                && currentState != CURRENT_STATE_AUTO_COMPLETE) {

            // Posted so the hiding runs later from the view's message queue, not inside this call.
            post(new Runnable() {
                @Override
                public void run() {
                    bottomContainer.setVisibility(View.INVISIBLE);
                    topContainer.setVisibility(View.INVISIBLE);
                    startButton.setVisibility(View.INVISIBLE);
                    if (clarityPopWindow != null) {
                        clarityPopWindow.dismiss();
                    }
                    // The bottom progress bar is only set GONE when currentScreen is not 3.
                    if (currentScreen != 3) {
                        bottomProgressBar.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * 根据播放状态更新开始按钮
     */
    @Override
    public void updateStartImage() {
        super.updateStartImage();
        // Only the start button differs by state: shown when playing or auto-complete, invisible
        // on error, and left as the superclass set it otherwise.
        if (currentState == CURRENT_STATE_PLAYING) {
            startButton.setVisibility(VISIBLE);
            replayTextView.setVisibility(View.GONE);
        } else if (currentState == CURRENT_STATE_ERROR) {
            startButton.setVisibility(View.INVISIBLE);
            replayTextView.setVisibility(View.GONE);
        } else if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
            startButton.setVisibility(VISIBLE);
            replayTextView.setVisibility(View.GONE);
        } else {
            replayTextView.setVisibility(View.GONE);
        }
    }
}
