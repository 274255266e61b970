package com.cjt2325.cameralibrary.lisenter;

import android.graphics.Bitmap;

/**
 * What JCameraView reports to its host: a photo taken, a video recorded (its file and length),
 * the album asked for, or the camera left.
 */
public interface JCameraLisenter {

    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String url, int duration);

    void toAlbum();

    void quit();
}
