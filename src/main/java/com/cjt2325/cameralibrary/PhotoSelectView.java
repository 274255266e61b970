/*
 * Static helpers that launch the Matisse picker for JPEG, BMP and PNG images with Glide4Engine
 * thumbnails, all under CODE_SELECT_PHOTO, and read the chosen paths back. The four launchers
 * differ only in whether the in-picker capture entry is shown and whether selections are numbered
 * up to a caller-given maximum. The caller's onActivityResult must match CODE_SELECT_PHOTO and
 * then pass the data to result, resultSingle or resultOriginal.
 */
package com.cjt2325.cameralibrary;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.cjt2325.cameralibrary.util.Glide4Engine;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.List;

public class PhotoSelectView {
    /**
     * Distinct from CameraActivity.CAMERA_CODE (99), so one onActivityResult can tell picker
     * results from camera results.
     */
    public final static int CODE_SELECT_PHOTO = 999;

    /**
     * No maxSelectable is set, so Matisse's own default limit applies; the capture entry is
     * hidden, so the captureStrategy is not reached from this screen.
     */
    public static void toSelectPhotoSingleNoCamera(Activity activity){
        Matisse.from(activity)
                //选择图片的类型
                .choose(MimeType.of(MimeType.JPEG, MimeType.BMP, MimeType.PNG))
                //是否需要计数
                .countable(false)
                // 是否显示拍照入口
                .capture(false)
                //拍照的配置
                .captureStrategy(
                        new CaptureStrategy(true, "com.lianheng.hisir.fileprovider"))
                //指定图片网格的期望尺寸
                .gridExpectedSize(400)
                .imageEngine(new Glide4Engine())
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .forResult(CODE_SELECT_PHOTO);
    }

    /**
     * Same as the single no-camera picker but with the capture entry shown; captureStrategy
     * supplies the file provider authority that capture uses.
     */
    public static void toSelectPhotoSingle(Activity activity){
        Matisse.from(activity)
                //选择图片的类型
                .choose(MimeType.of(MimeType.JPEG, MimeType.BMP, MimeType.PNG))
                //是否需要计数
                .countable(false)
                // 是否显示拍照入口
                .capture(true)
                //拍照的配置
                .captureStrategy(
                        new CaptureStrategy(true, "com.lianheng.hisir.fileprovider"))
                //指定图片网格的期望尺寸
                .gridExpectedSize(400)
                .imageEngine(new Glide4Engine())
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .forResult(CODE_SELECT_PHOTO);
    }

    /**
     * constant caps how many images can be picked, and countable numbers each pick in the grid.
     */
    public static void toSelectPhotoNoCamera(Activity activity , int constant){
        Matisse.from(activity)
                //选择图片的类型
                .choose(MimeType.of(MimeType.JPEG, MimeType.BMP, MimeType.PNG))
                //是否需要计数
                .countable(true)
                // 是否显示拍照入口
                .capture(false)
                //拍照的配置
                .captureStrategy(
                        new CaptureStrategy(true, "com.lianheng.hisir.fileprovider"))
                //指定图片的最大选择数量
                .maxSelectable(constant)
                //指定图片网格的期望尺寸
                .gridExpectedSize(400)
                .imageEngine(new Glide4Engine())
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .forResult(CODE_SELECT_PHOTO);
    }

    public static void toSelectPhotoNoCamera(Activity activity){
        // Uses a limit of 6; CameraActivity's album button goes through this overload.
        toSelectPhotoNoCamera(activity , 6);
    }

    public static void toSelectPhoto(Activity activity, int constant){
        Matisse.from(activity)
                //选择图片的类型
                .choose(MimeType.of(MimeType.JPEG, MimeType.BMP, MimeType.PNG))
                //是否需要计数
                .countable(true)
                // 是否显示拍照入口
                .capture(true)
                //拍照的配置
                .captureStrategy(
                        new CaptureStrategy(true, "com.lianheng.hisir.fileprovider"))
                //指定图片的最大选择数量
                .maxSelectable(constant)
                //指定图片网格的期望尺寸
                .gridExpectedSize(400)
                .imageEngine(new Glide4Engine())
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .forResult(CODE_SELECT_PHOTO);
    }

    public static List<String> result(Intent data){
        return Matisse.obtainPathResult(data);
    }

    public static boolean resultOriginal(Intent data){
        return Matisse.obtainOriginalState(data);
    }

    /**
     * Precondition: the result must hold at least one path, since get(0) throws on an empty list.
     */
    public static String resultSingle(Intent data){
        return Matisse.obtainPathResult(data).get(0);
    }
}
