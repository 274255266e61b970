package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cjt2325.cameralibrary.lisenter.JCameraLisenter;

import java.io.File;

/**
 * Stand-in for the camera view: no camera device can be had here, so this plain view drives no
 * camera. It shows an empty preview frame naming the camera in use, and three buttons: 拍照 hands
 * the listener a picture of that frame (CameraActivity saves it as the captured image file),
 * 相册 asks for the album and 取消 quits. Recording video needs a device and is not offered.
 */
public class JCameraView extends FrameLayout {
    private final TextView mPreview;
    private final TextView mCapture;
    private final TextView mAlbum;
    private boolean mFrontCamera = false;
    private JCameraLisenter mListener;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.rgb(0x22, 0x22, 0x22));
        mPreview = new TextView(context);
        mPreview.setGravity(Gravity.CENTER);
        mPreview.setTextColor(Color.WHITE);
        mPreview.setTextSize(18);
        addView(mPreview, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout bar = new LinearLayout(context);
        TextView quit = button("取消", Color.rgb(0x55, 0x55, 0x55));
        mCapture = button("拍照", Color.rgb(0x02, 0x9E, 0x6C));
        mAlbum = button("相册", Color.rgb(0x55, 0x55, 0x55));
        bar.addView(quit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(mCapture, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(mAlbum, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));

        quit.setOnClickListener(v -> {
            if (mListener != null) mListener.quit();
        });
        mCapture.setOnClickListener(v -> {
            if (mListener != null) mListener.captureSuccess(takeFrame());
        });
        mAlbum.setOnClickListener(v -> {
            if (mListener != null) mListener.toAlbum();
        });
        showCamera();
    }

    private TextView button(String text, int color) {
        TextView button = new TextView(getContext());
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(color);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    private void showCamera() {
        mPreview.setText(mFrontCamera ? "前置摄像头\n（无相机设备）" : "后置摄像头\n（无相机设备）");
    }

    /** The preview frame as the picture taken; 720 x 1280 before the view is laid out. */
    private Bitmap takeFrame() {
        int width = mPreview.getWidth() > 0 ? mPreview.getWidth() : 720;
        int height = mPreview.getHeight() > 0 ? mPreview.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(0x22, 0x22, 0x22));
        if (mPreview.getWidth() > 0) mPreview.draw(canvas);
        return bitmap;
    }

    /** 257 (0x101): photos only; 258 (0x102): video only; 259 (0x103): both. */
    public void setFeatures(int state) {
        mCapture.setVisibility((state & 0x1) != 0 ? VISIBLE : GONE);
    }

    public void setAlbumEnable(boolean enable) {
        mAlbum.setVisibility(enable ? VISIBLE : GONE);
    }

    /** Switches between the back and the front camera. */
    public void autoSwitchCamera() {
        mFrontCamera = !mFrontCamera;
        showCamera();
    }

    public void setJCameraListener(JCameraLisenter listener) {
        mListener = listener;
    }

    /** Creates the folders videos and pictures are saved in; safe to call off the main thread. */
    public void setSaveVideoPath(String videoPath, String picturePath) {
        new File(videoPath).mkdirs();
        new File(picturePath).mkdirs();
    }
}
