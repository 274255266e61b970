/*
 * Plays one local video file inside a RelativeLayout, with a cover frame, an optional blurred
 * background, a detachable control bar (seek bar, elapsed and total time, play/pause button) and,
 * in scroll mode, vertical drags that resize the video between computed minimum and maximum sizes.
 * A caller may call setPlayContainer first, then initUrl, which runs parseMedia for metadata and
 * size bounds, sizes the views, attaches the control bar and wires its listeners in
 * initPlayControl. Two runnables posted on this view's message queue share the flags mIsPause and
 * mDragging: mProgressRun refreshes the seek bar once per second while the bar is shown, and
 * mHideControlRun hides the bar and stops those refreshes. changeUrl swaps in a fresh control bar
 * for a new path, and the play button's first tap sets the URI and starts playback.
 */
package com.cjt2325.cameralibrary.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.cjt2325.cameralibrary.R;
import com.cjt2325.cameralibrary.util.ScreenUtils;

import java.util.Formatter;
import java.util.HashMap;
import java.util.Locale;

import jp.wasabeef.glide.transformations.internal.FastBlur;

public class LocalPlayView extends RelativeLayout implements View.OnTouchListener {

    public static final String TAG = "LocalPlay";
    /**
     * Read from the bgBlur attribute; when true, initUrl and changeUrl set the background to a
     * blurred first frame.
     */
    private boolean mBgBlur = true;
    /**
     * Read from the canScroll attribute; when true, init fixes this view to screen width by 480 px
     * and routes touches to onTouch, and parseMedia uses the video's own size as the minimum.
     */
    private boolean mCanScroll = true;
    private String mPath;
    private RelativeLayout rl_root;
    private VideoView vv_player;
    /**
     * Width-to-height ratio of the video after rotation, set in parseMedia; a 1920x1080 stream
     * tagged with rotation 90 gives 1080/1920 = 0.5625.
     */
    private float mScale = 1.0f;
    private AppCompatTextView atv_seek;
    private AppCompatSeekBar asb_seek;
    private AppCompatTextView atv_time;
    private AppCompatImageView aiv_cover;
    /**
     * Inflated without a parent and added as a child only in initUrl or changeUrl; changeUrl
     * replaces it, so every listener must be attached to the current instance.
     */
    private View playerControl;
    private AppCompatImageView aiv_play_pause;
    /**
     * Tells the play button whether to resume with start() or to set the URI for a first start.
     */
    private boolean mIsPause = false;
    /**
     * Formatter writes into this builder; both are created in initPlayControl, so stringForTime
     * can only run after that.
     */
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;
    /**
     * Milliseconds the control bar stays visible before mHideControlRun hides it.
     */
    private long mHideControlDelay = 3000;

    /**
     * Hides the control bar and cancels pending progress ticks, since progress is only drawn while
     * the bar is visible.
     */
    private Runnable mHideControlRun = new Runnable() {
        @Override
        public void run() {
            playerControl.setVisibility(GONE);
            removeCallbacks(mProgressRun);
        }
    };

    /**
     * Maps playback position onto the 0..1000 seek range and reschedules itself at the next whole
     * second; at position 2300 ms of 10000 ms the progress becomes 230 and the next run comes 700
     * ms later, at 3000 ms.
     */
    private Runnable mProgressRun = new Runnable() {
        @Override
        public void run() {
            int position = vv_player.getCurrentPosition();
            int duration = vv_player.getDuration();
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * position / duration;
                asb_seek.setProgress((int) pos);
            }
            atv_seek.setText(stringForTime(position));
            // Ticks stop while dragging, when the bar is hidden or when paused; the code that
            // clears those states posts the runnable again.
            if (!mDragging && playerControl.getVisibility() == VISIBLE && !mIsPause) {
                long timeLeft = 1000 - (position % 1000);
                postDelayed(mProgressRun, timeLeft);
            }
        }
    };

    /**
     * True while the seek thumb is held, so mProgressRun does not fight the user's drag.
     */
    private boolean mDragging;

    /**
     * Duration in milliseconds as the metadata string, parsed by initPlayControl.
     */
    private String mDuration;
    private int mScreenW;
    private int mScreenH;
    /**
     * Video display size after applying rotation, set in parseMedia.
     */
    private int mVW;
    private int mVH;
    private float mDownX;
    private float mDownY;
    /**
     * mDownY is moved whenever the drag changes direction, while mDownClickY keeps the original
     * down position for tap detection.
     */
    private float mDownClickY;
    /**
     * Drag direction: 0 not yet known, 1 shrinking (finger moving up), 2 enlarging (finger moving
     * down); reset on ACTION_UP.
     */
    private int mSliding = 0;
    /**
     * Video height at the start of the current drag segment; new heights are measured from it.
     */
    private int mBaseHeight;
    /**
     * Each pixel of vertical drag changes the video height by this many pixels.
     */
    private int mRate = 4;
    private float mLastOffset;
    /**
     * Set by setPlayContainer; makes scaleVideoView(boolean) size the video straight from the
     * height instead of clamping it.
     */
    private boolean mIsWarpMax = false;
    private int mParentViewWidth;
    private Bitmap mFrameBitmap;
    private int mParentViewHeight;
    /**
     * Size bounds computed in parseMedia and used by both scaleVideoView methods.
     */
    private int mMinWidth;
    private int mMinHeight;
    private int mMaxWidth;
    private int mMaxHeight;
    private long mDownTime;

    public LocalPlayView(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    public LocalPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public LocalPlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Inflates the player layout into this view, so rl_root, vv_player and aiv_cover are found
        // on this view.
        View.inflate(getContext(), R.layout.view_local_player, this);

        final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.LocalPlayView, defStyleAttr, 0);
        mCanScroll = styledAttributes.getBoolean(R.styleable.LocalPlayView_canScroll, true);
        mBgBlur = styledAttributes.getBoolean(R.styleable.LocalPlayView_bgBlur, true);
        // The TypedArray must be recycled after its values are read.
        styledAttributes.recycle();

        rl_root = (RelativeLayout) findViewById(R.id.rl_root);
        vv_player = (VideoView) findViewById(R.id.vv_player);
        aiv_cover = (AppCompatImageView) findViewById(R.id.aiv_cover);


        // With a null root the bar has no layout params until scaleVideoView(boolean) assigns
        // them, which initUrl and changeUrl do before addView.
        playerControl = View.inflate(getContext(), R.layout.view_local_player_control, null);
        atv_seek = (AppCompatTextView) playerControl.findViewById(R.id.atv_seek);
        asb_seek = (AppCompatSeekBar) playerControl.findViewById(R.id.asb_seek);
        atv_time = (AppCompatTextView) playerControl.findViewById(R.id.atv_time);
        aiv_play_pause = (AppCompatImageView) playerControl.findViewById(R.id.aiv_play_pause);

        mScreenW = ScreenUtils.getScreenWidth(getContext());
        mScreenH = ScreenUtils.getScreenHeight(getContext());

        // A tap on the video toggles the control bar.
        vv_player.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                maybeShowControl();
            }
        });

        // Touches on the control bar go to onTouch too, so a drag over either the video or the bar
        // resizes the player.
        if (mCanScroll) {
            setLayoutParams(new RelativeLayout.LayoutParams(mScreenW, 480));
            setOnTouchListener(this);
            playerControl.setOnTouchListener(this);
        }
    }

    /**
     * duration must be a decimal millisecond string; a null or non-numeric value makes
     * Integer.parseInt throw. Listeners set here go on the current control-bar views and on the
     * shared VideoView.
     */
    private void initPlayControl(final String duration) {
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());


        atv_seek.setText("00:00");
        atv_time.setText(stringForTime(Integer.parseInt(duration)));
        // A range of 1000 makes progress per-mille of the duration, whatever the video length.
        asb_seek.setMax(1000);

        asb_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromuser) {
                // Only thumb moves by the user seek; setProgress calls from mProgressRun land here
                // with fromuser false.
                if (!fromuser) {
                    // We're not interested in programmatically generated changes to
                    // the progress bar's position.
                    return;
                }
                long duration = vv_player.getDuration();
                // Converts per-mille back to milliseconds; with a 60000 ms duration, progress 250
                // seeks to 15000 ms. The long math keeps large durations from overflowing.
                long newposition = (duration * progress) / 1000L;
                vv_player.seekTo((int) newposition);
                atv_seek.setText(stringForTime((int) newposition));
            }

            public void onStartTrackingTouch(SeekBar bar) {
                post(mProgressRun);

                mDragging = true;

                // By removing these pending progress messages we make sure
                // that a) we won't update the progress while the user adjusts
                // the seekbar and b) once the user is done dragging the thumb
                // we will post one of these messages to the queue again and
                // this ensures that there will be exactly one message queued up.
                removeCallbacks(mProgressRun);

                // The bar must not auto-hide while the thumb is held.
                removeCallbacks(mHideControlRun);

            }

            // On release, resyncs the thumb to the actual position, restarts the hide timer and
            // the progress ticks.
            public void onStopTrackingTouch(SeekBar bar) {

                mDragging = false;
                if (vv_player == null) {
                    return;
                }
                int position = vv_player.getCurrentPosition();
                int duration = vv_player.getDuration();
                if (asb_seek != null && duration > 0) {
                    // use long to avoid overflow
                    long pos = 1000L * position / duration;
                    asb_seek.setProgress((int) pos);
                }
                postDelayed(mHideControlRun, mHideControlDelay);

                // Ensure that progress is properly updated in the future.
                post(mProgressRun);

            }
        });

        // On completion the state is marked paused, so the next button tap calls start() rather
        // than reloading the URI; the bar is shown with the play icon.
        vv_player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                Log.i(TAG, "视频播放 onCompletion: " + mediaPlayer.getDuration());
                mIsPause = true;
                playerControl.setVisibility(VISIBLE);
                aiv_play_pause.animate().withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        aiv_play_pause.setBackgroundResource(R.mipmap.icon_video_160x160_home);
                    }
                }).rotation(0f).setDuration(1).start();
                post(mProgressRun);
            }
        });
        // Once prepared, the cover frame is hidden to reveal the video, and the hide timer and
        // progress ticks start.
        vv_player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                Log.d(TAG, "视频播放 onPrepared: " + mediaPlayer.getDuration() + "," + vv_player.isPlaying());
                aiv_cover.setVisibility(GONE);

                postDelayed(mHideControlRun, mHideControlDelay);

                post(mProgressRun);
            }
        });

        // Pausing cancels the hide timer so the bar stays visible. Otherwise the icon turns to
        // stop, and either playback resumes or, when not paused, the URI is set and started,
        // leaving onPrepared to start the timers.
        aiv_play_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (vv_player.isPlaying()) {
                    aiv_play_pause.animate().withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            aiv_play_pause.setBackgroundResource(R.mipmap.icon_video_160x160_home);
                        }
                    }).rotation(0f).setDuration(300).start();
                    vv_player.pause();
                    mIsPause = true;
                    removeCallbacks(mHideControlRun);
                    removeCallbacks(mProgressRun);
                } else {

                    aiv_play_pause.animate().withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            aiv_play_pause.setBackgroundResource(R.mipmap.icon_video_stop_160x160_home);
                        }
                    }).rotation(180f).setDuration(300).start();

                    if (mIsPause) {
                        vv_player.start();
                        mIsPause = false;
                        postDelayed(mHideControlRun, mHideControlDelay);
                        post(mProgressRun);
                    } else {
                        vv_player.setVideoURI(Uri.parse(mPath));
                        vv_player.start();
                    }
                }
            }
        });
    }

    /**
     * Shows the bar and restarts its timer when hidden, or hides it at once when visible.
     */
    private void maybeShowControl() {
        if (playerControl.getVisibility() != VISIBLE) {
            playerControl.setVisibility(VISIBLE);
            // Removing any pending hide first keeps exactly one hide timer queued.
            removeCallbacks(mHideControlRun);
            postDelayed(mHideControlRun, mHideControlDelay);
            post(mProgressRun);
        } else {
            post(mHideControlRun);
        }
    }

    /**
     * Handles single-finger gestures only: down records position, time and base height; up with
     * little movement is a tap; move resizes the video. Returning true consumes the gesture so
     * later events keep arriving, while multi-touch returns false.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        //判断多指触控，直接返回
        if (motionEvent.getPointerCount() != 1) {
            return false;
        }
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownTime = System.currentTimeMillis();
                mDownX = motionEvent.getX();
                mDownClickY = mDownY = motionEvent.getY();
                mBaseHeight = vv_player.getHeight();
                break;
            case MotionEvent.ACTION_UP:
                mSliding = 0;
                // A tap is movement under 50 px on both axes within 1500 ms; a 20 px drift
                // released after 300 ms toggles the bar.
                if (Math.abs(mDownX - motionEvent.getX()) < 50 && Math.abs(mDownClickY - motionEvent.getY()) < 50 && (System.currentTimeMillis() - mDownTime) < 1500) {
                    Log.i(TAG, "onTouch 触发点击事件: ");
                    maybeShowControl();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                scaleVideoView(motionEvent);
                break;
        }
        return true;
    }


    /**
     * 判断是否能放大
     *
     * @param w 宽度
     * @param h 高度
     */
    private boolean canLarge(float w, float h) {
        // Enlarging is allowed while either dimension is still below its maximum.
        return w < mMaxWidth || h < mMaxHeight;
    }

    /**
     * 判断是否能变小
     *
     * @param w 宽度
     * @param h 高度
     */
    private boolean canSmall(float w, float h) {
        // Shrinking is allowed while either dimension is still above its minimum.
        return w > mMinWidth || h > mMinHeight;
    }

    /**
     * 放大缩小视频
     */
    private void scaleVideoView(MotionEvent motionEvent) {
        motionEvent.getX();
        float y = motionEvent.getY();
        float offset = y / mDownY;
        if (mSliding == 1) {
            if (mLastOffset < offset) {
                //向下滑动，先滑到初始位置，再放大
                mDownY = y;
                mBaseHeight = vv_player.getHeight();
                mSliding = 2;
            }
            offset = y / mDownY;
        } else if (mSliding == 2) {
            if (mLastOffset > offset) {
                //向上滑动
                mDownY = y;
                mBaseHeight = vv_player.getHeight();
                mSliding = 1;
            }
            offset = y / mDownY;
        } else {
            // The first move sets the direction: y below the down point (offset < 1) means shrink,
            // above means enlarge.
            mSliding = offset > 1 ? 2 : 1;
            mLastOffset = offset;
        }
        int moveY = (int) (y - mDownY);
        moveY *= mRate;
        // 计算视频缩放
        float newVH = mBaseHeight + moveY;
        // Odd heights are rounded up to even.
        newVH = newVH % 2 != 0 ? newVH + 1 : newVH;
        float newVW = newVH * mScale;//根据比例
        //不超过最大尺寸
        if (newVH > mMaxHeight) {
            newVH = mMaxHeight;
            newVW = mMaxWidth;
        }
        mLastOffset = offset;
        if (mSliding == 2) {
            //放大
            if (!canLarge(newVW, newVH)) {
                //限制为最大尺寸
                newVW = mMaxWidth;
                newVH = mMaxHeight;
            }
        } else {
            //缩小
            if (!canSmall(newVW, newVH)) {
                //限制为最小尺寸
                newVW = mMinWidth;
                newVH = mMinHeight;
            }
        }

        // No relayout is requested when the size did not change.
        if (newVW == vv_player.getWidth() && newVH == vv_player.getHeight()) {
            return;
        }

        // This view keeps the screen width and follows the video height.
        if (this.getLayoutParams() != null) {
            this.getLayoutParams().width = mScreenW;
            this.getLayoutParams().height = (int) newVH;
            setLayoutParams(this.getLayoutParams());
        }

        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) rl_root.getLayoutParams();
        rlParams.width = (int) newVW;
        rlParams.height = (int) newVH;
        rlParams.addRule(CENTER_IN_PARENT);
        rl_root.setLayoutParams(rlParams);

        RelativeLayout.LayoutParams aivParams = (RelativeLayout.LayoutParams) aiv_cover.getLayoutParams();
        aivParams.width = (int) newVW;
        aivParams.height = (int) newVH;
        aivParams.addRule(CENTER_IN_PARENT);

        // The control bar spans the screen width and the video height, so it overlays the whole
        // video area.
        RelativeLayout.LayoutParams pcParams = (RelativeLayout.LayoutParams) playerControl.getLayoutParams();
        pcParams.width = mScreenW;
        pcParams.height = (int) newVH;
        playerControl.setLayoutParams(pcParams);

    }

    /**
     * Rounds to the nearest second; 65499 ms gives 65 s, shown as 01:05, and 3725400 ms gives 3725
     * s, shown as 1:02:05.
     */
    private String stringForTime(int timeMs) {
        int totalSeconds = (int) Math.round(timeMs * 1.0 / 1000);

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // Formatter appends to the builder, so it is cleared before each format.
        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        }
        return mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Reads size, rotation, duration and a frame from mPath, then derives mVW, mVH, mScale and the
     * min and max sizes. In non-scroll mode it needs the parent size from setPlayContainer.
     */
    private void parseMedia() {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        if (Build.VERSION.SDK_INT >= 14) {
            mmr.setDataSource(mPath, new HashMap<String, String>());
        } else {
            mmr.setDataSource(mPath);
        }
        String w = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String h = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        mDuration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        String rotation = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);

        mFrameBitmap = mmr.getFrameAtTime();
        try {
            mmr.release();
        } catch (Exception e) {
            Log.w(TAG, "parseMedia release: " + e);
        }
        // w,h是相对于手机的，如果手机是竖着的，那么w,h也是竖着的
        if (Integer.parseInt(rotation) == 90 || Integer.parseInt(rotation) == 270) {
            mVW = Integer.parseInt(h);
            mVH = Integer.parseInt(w);
        } else {
            mVW = Integer.parseInt(w);
            mVH = Integer.parseInt(h);
        }
        mScale = mVW * 1.0f / mVH;

        if (mCanScroll) {
            mMinWidth = mVW;
            mMinHeight = mVH;
        } else {

            // 视频原始宽高 <= 父容器宽高
            if (mVW <= mParentViewWidth && mVH <= mParentViewHeight) {
                mMinWidth = mVW;
                mMinHeight = mVH;
            } else if (mVW > mParentViewWidth) {
                // 原始宽大于父容器宽度 则 宽定位父容器宽度，高按比例缩放
                mMinWidth = mParentViewWidth;
                mMinHeight = (int) (mMinWidth / mScale);
            } else {
                // 原始高大于父容器高度 则 高定位父容器高度，宽按比例缩放
                mMinHeight = mParentViewHeight;
                mMinWidth = (int) (mMinHeight * mScale);
            }

            mMinWidth = mMinWidth % 2 != 0 ? mMinWidth + 1 : mMinWidth;
            mMinHeight = mMinHeight % 2 != 0 ? mMinHeight + 1 : mMinHeight;
        }

        // 视频原始宽高
        if (mVW <= mVH) {
            // 竖屏视频
            int w2h = (int) (mScreenH * mScale);

            if (w2h > mScreenW) {
                // 宽定位屏幕宽，高则按比例计算
                mMaxWidth = mScreenW;
                mMaxHeight = (int) (mVH * (mScreenW * 1.0f / mVW));
            } else {
                // 高定位屏幕高，宽按比例计算
                mMaxWidth = w2h;
                mMaxHeight = mScreenH;

                mMaxWidth = mMaxWidth % 2 != 0 ? mMaxWidth + 1 : mMaxWidth;
            }

        } else {
            // 横屏视频
            mMaxWidth = mScreenW;
            mMaxHeight = (int) (mMaxWidth / mScale);

            mMaxHeight = mMaxHeight % 2 != 0 ? mMaxHeight + 1 : mMaxHeight;
        }

        Log.i(TAG, "init 原始: " + mVW + "/" + mVH + ",scale: " + mScale +
                ",," + "最大： " + mMaxWidth + "/" + mMaxHeight +
                ",," + "最小: " + mMinWidth + "/" + mMinHeight);
    }

    /**
     * Sizes rl_root, the cover and the control bar for a newly loaded video. With isEnd, this view
     * is first set to screen width by the max or min height; otherwise its unconstrained measured
     * height is used. In max-fit mode the width comes from height * mScale; otherwise the height
     * is clamped into the min/max range.
     */
    private void scaleVideoView(boolean isEnd) {
        int initHeight = 0;
        if (isEnd) {
            initHeight = mIsWarpMax ? mMaxHeight : mMinHeight;

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mScreenW, initHeight);
            layoutParams.addRule(CENTER_IN_PARENT);
            setLayoutParams(layoutParams);
        } else {
            // A 0 spec is MeasureSpec.UNSPECIFIED, so the layout reports its natural height.
            measure(0, 0);
            initHeight = getMeasuredHeight();
        }

        int newVW = 0;
        int newVH = 0;
        if (mIsWarpMax) {
            newVW = (int) (initHeight * mScale);
            newVH = initHeight;
        } else {
            if (initHeight <= mMinHeight) {
                newVW = mMinWidth;
                newVH = mMinHeight;
            } else if (initHeight >= mMaxHeight) {
                newVW = mMaxWidth;
                newVH = mMaxHeight;
            } else {
                newVW = (int) (initHeight * mScale);
                newVH = initHeight;
            }
        }

        // Both dimensions are kept even, as elsewhere here.
        if (newVW % 2 != 0) {
            newVW += 1;
        }
        if (newVH % 2 != 0) {
            newVH += 1;
        }

        Log.i(TAG, "scaleVideoViews: " + newVW + "/" + newVH);

        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) rl_root.getLayoutParams();
        rlParams.width = newVW;
        rlParams.height = newVH;
        rlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl_root.setLayoutParams(rlParams);

        // Fresh params replace the old ones, so the cover and bar get no centering rule here.
        aiv_cover.setLayoutParams(new RelativeLayout.LayoutParams(newVW, newVH));
        playerControl.setLayoutParams(new RelativeLayout.LayoutParams(mScreenW, newVH));
    }

    /**
     * parseMedia must come first: scaleVideoView needs the size bounds and initPlayControl needs
     * mDuration. The bar is added only after it has layout params, and the first frame is shown as
     * the cover until onPrepared hides it.
     */
    public void initUrl(String path) {
        mPath = path;
        parseMedia();
        scaleVideoView(false);
        addView(playerControl);
        initPlayControl(mDuration);

        if (mFrameBitmap != null && !mFrameBitmap.isRecycled()) {
            aiv_cover.setImageBitmap(mFrameBitmap);
            if (mBgBlur) {
                // The frame is blurred with radius 50 and set as the background around the video.
                setBackground(new BitmapDrawable(getResources(), FastBlur.blur(Bitmap.createBitmap(mFrameBitmap), 50, true)));
            }
        }
    }

    /**
     * Stores the parent size used by parseMedia for the non-scroll minimum and turns on max-fit
     * mode; it only affects sizes computed by a later initUrl or changeUrl.
     */
    public void setPlayContainer(int width, int height) {
        mParentViewWidth = width;
        mParentViewHeight = height;
        mIsWarpMax = true;
    }

    /**
     * Stops pending ticks and the hide timer when playing, shows the cover, and drops the old
     * control bar so its listeners go with it. A new bar is inflated and then set up in the same
     * order as initUrl. The new URI is not set here; it is loaded when the play button is tapped
     * with mIsPause false.
     */
    public void changeUrl(String path) {
        mPath = path;
        mIsPause = false;
        aiv_cover.setVisibility(VISIBLE);
        if (vv_player.isPlaying()) {
            vv_player.pause();
            removeCallbacks(mProgressRun);
            removeCallbacks(mHideControlRun);
        }

        if (playerControl != null) {
            removeView(playerControl);
            playerControl = null;
        }

        playerControl = View.inflate(getContext(), R.layout.view_local_player_control, null);

        atv_seek = (AppCompatTextView) playerControl.findViewById(R.id.atv_seek);
        asb_seek = (AppCompatSeekBar) playerControl.findViewById(R.id.asb_seek);
        atv_time = (AppCompatTextView) playerControl.findViewById(R.id.atv_time);
        aiv_play_pause = (AppCompatImageView) playerControl.findViewById(R.id.aiv_play_pause);
        parseMedia();
        scaleVideoView(true);
        addView(playerControl);
        initPlayControl(mDuration);

        if (mFrameBitmap != null && !mFrameBitmap.isRecycled()) {
            aiv_cover.setImageBitmap(mFrameBitmap);
            if (mBgBlur) {
                setBackground(new BitmapDrawable(getResources(), FastBlur.blur(Bitmap.createBitmap(mFrameBitmap), 50, true)));
            }
        }

        // The new bar needs the touch listener again, as init only registered it on the old one.
        if (mCanScroll) {
            playerControl.setOnTouchListener(this);
        }
    }

    /**
     * Acts only while playing; the play icon is set at once instead of on animation end.
     */
    public void pauseVideo() {
        if (vv_player.isPlaying()) {
            vv_player.pause();
            aiv_play_pause.animate().rotation(0f).start();
            aiv_play_pause.setBackgroundResource(R.mipmap.icon_video_160x160_home);
            mIsPause = true;
            removeCallbacks(mHideControlRun);
            removeCallbacks(mProgressRun);
        }
    }

    /**
     * Timers are cancelled before stopPlayback, so no tick reads the stopped player. vv_player is
     * null afterwards and most methods here dereference it, so the view is not reused after this.
     */
    public void destroyVideo() {

        if (vv_player != null) {
            removeCallbacks(mHideControlRun);
            removeCallbacks(mProgressRun);

            vv_player.stopPlayback();
        }

        if (vv_player != null) {
            removeView(vv_player);
            vv_player = null;
        }

    }

}
