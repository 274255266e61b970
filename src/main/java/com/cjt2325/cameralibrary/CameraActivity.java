/*
 * Hosts a full-screen JCameraView that takes a photo, records a video or hands off to the Matisse
 * album picker, and returns the outcome through setResult. Callers start it with one of the static
 * open methods, which pack the enableVideo, enableAlbum, switchCamera and isMine extras under
 * CAMERA_CODE; onCreate reads them back to configure the view. A captured Bitmap is written to a
 * JPEG on a worker thread, and its path is posted to mHandler, which builds the result intent and
 * finishes. The static obtain methods unpack that result intent, whichever route produced it.
 */
package com.cjt2325.cameralibrary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import com.cjt2325.cameralibrary.lisenter.JCameraLisenter;
import com.zhihu.matisse.Matisse;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraActivity extends Activity {
    public static final int CAMERA_CODE = 99;
    private JCameraView jCameraView;
    private String mVideoPath = "/sdcard/CHUY/video";
    /**
     * Photos are written straight into mPicturePath; if the directory is absent, createNewFile
     * throws, resultPath stays null and the caller gets RESULT_CANCELED.
     */
    private String mPicturePath = "/sdcard/CHUY/picture";
    /**
     * Reassigned on every savePicture call, so it holds only the most recent name.
     */
    private String pictureFileName;
    /**
     * Echoed back in both photo and video result intents so the caller can tell which flow it
     * started.
     */
    private boolean isMine = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_camera);

        jCameraView = (JCameraView)findViewById(R.id.jcameraview);
        // The view's save paths are set asynchronously, so they may not be applied yet when the
        // first frame shows.
        makeDir();
        // Only the four-argument openCamera overload puts this extra, so every other launcher
        // yields false.
        isMine = getIntent().getBooleanExtra("isMine",false);
        boolean enableVideo = getIntent().getBooleanExtra("enableVideo", true);
        //259：拍照和录像，257：仅拍照
        jCameraView.setFeatures(enableVideo ? 259 : 257);
        boolean enableAlbum = getIntent().getBooleanExtra("enableAlbum", true);
        jCameraView.setAlbumEnable(enableAlbum);
        // Only openCameraToAuditing and openCameraSwitch can set this; the default false leaves
        // the view's own starting camera.
        boolean switchCamera = getIntent().getBooleanExtra("switchCamera", false);
        if (switchCamera)
            jCameraView.autoSwitchCamera();

        jCameraView.setJCameraListener(new JCameraLisenter() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                savePicture(bitmap);
            }

            @Override
            public void recordSuccess(String url, int duration) {
                // Video results carry no is_select extra, so obtainResultIsSelect returns false
                // and obtainSelectResult falls back to file_path.
                Intent intent = new Intent();
                intent.putExtra("file_path", url);
                intent.putExtra("duration", duration);
                intent.putExtra("isMine", isMine);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void toAlbum() {

                // Opens the picker with a limit of 6; the picked paths arrive in onActivityResult
                // under CODE_SELECT_PHOTO, not through this listener.
                PhotoSelectView.toSelectPhotoNoCamera(CameraActivity.this);
            }

            @Override
            public void quit() {
                finish();
            }
        });

        // Enter animation; finish plays the mirrored pair on the way out.
        overridePendingTransition(R.anim.activity_push_in, R.anim.base_activity_hold_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PhotoSelectView.CODE_SELECT_PHOTO:
                // With no data, the activity stays open on the camera screen instead of returning.
                if (data != null) {
                    // Marks the picker's own result intent, extras untouched, so
                    // obtainSelectResult reads paths through Matisse rather than file_path.
                    data.putExtra("is_select", true);
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
        }
    }

    public void makeDir() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                jCameraView.setSaveVideoPath(mVideoPath, mPicturePath);
            }
        }).start();
    }

    public void savePicture(final Bitmap bitmap) {
        new Thread( new Runnable() {
            @Override
            public void run() {
                // Names look like plpy_camera_photo_<millis>.jpg, so two captures within the same
                // millisecond would share a name.
                pictureFileName = "plpy_camera_photo_" + System.currentTimeMillis() +
                        ".jpg";
                File picFile = new File(mPicturePath, pictureFileName);
                BufferedOutputStream outputStream = null;
                String resultPath = null;
                try {

                    // If the file already exists, createNewFile returns false and the
                    // FileOutputStream below truncates it.
                    picFile.createNewFile();
                    outputStream =
                            new BufferedOutputStream(new FileOutputStream(picFile));
                    // A false return from compress is turned into an IOException so resultPath
                    // stays null and the caller sees a cancel.
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                        throw new IOException("compress failed");
                    }
                    outputStream.flush();
                    // Set only after compress and flush succeed, which is what lets the handler
                    // treat null as failure.
                    resultPath = picFile.getAbsolutePath();

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {

                        if (outputStream != null) outputStream.close();
                    } catch (IOException e) {

                    }
                    // Sent from finally; the path is null when creating or writing the file
                    // threw an IOException.
                    Message message = Message.obtain(mHandler, 1, resultPath);
                    mHandler.sendMessage(message);
                }

            }
        }).start();

    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // A cancel carries no intent, so obtainSingleResult and obtainSelectResult get null
            // data and return null.
            if (msg.obj == null) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            Intent intent = new Intent();
            // Concatenating with an empty string turns the Object payload into the path String.
            intent.putExtra("file_path", msg.obj+"");
            intent.putExtra("isMine", isMine);
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    /**
     * Fixed preset: video on, album off, camera switched; isMine is not put, so results report
     * false.
     */
    public static void openCameraToAuditing(Activity activity){
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("enableVideo", true);
        intent.putExtra("enableAlbum", false);
        intent.putExtra("switchCamera", true);
        activity.startActivityForResult(intent, CameraActivity.CAMERA_CODE);
    }

    public static void openCamera(Activity context, boolean enableVideo, boolean enableAlbum){
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("enableVideo", enableVideo);
        intent.putExtra("enableAlbum", enableAlbum);
        context.startActivityForResult(intent, CameraActivity.CAMERA_CODE);
    }

    public static void openCamera(Activity context, boolean enableVideo,
                                  boolean enableAlbum, boolean isMine){
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("enableVideo", enableVideo);
        intent.putExtra("enableAlbum", enableAlbum);
        intent.putExtra("isMine", isMine);
        context.startActivityForResult(intent, CameraActivity.CAMERA_CODE);
    }

    public static void openCameraSwitch(Activity context, boolean enableVideo, boolean enableAlbum, boolean switchCamera){
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("enableVideo", enableVideo);
        intent.putExtra("enableAlbum", enableAlbum);
        intent.putExtra("switchCamera", switchCamera);
        context.startActivityForResult(intent, CameraActivity.CAMERA_CODE);
    }

    /**
     * True only for album results forwarded by onActivityResult; camera and video results report
     * false.
     */
    public static boolean obtainResultIsSelect(Intent data){
        if (data == null){
            return false;
        } else {
            return data.getBooleanExtra("is_select", false);
        }
    }

    public static String obtainSingleResult(Intent data){
        if (data == null){
            return null;
        } else {
            return data.getStringExtra("file_path");
        }
    }

    public static boolean resultOriginal(Intent data){
        return Matisse.obtainOriginalState(data);
    }

    /**
     * Only video results carry duration, so photos, album picks and null data all give 0.
     */
    public static int obtainDuration(Intent data){
        if (data == null)
            return 0;
        return data.getIntExtra("duration", 0);
    }

    /**
     * Album results become the full Matisse path list; any other result becomes a one-item list
     * holding file_path, which may itself be null.
     */
    public static ArrayList<String> obtainSelectResult(Intent data){
        if (data == null)
            return null;
        boolean resultIsSelect = data.getBooleanExtra("is_select", false);
        ArrayList<String> path = new ArrayList<>();
        if (resultIsSelect){
            List<String> stringList = Matisse.obtainPathResult(data);
            path.addAll(stringList);
        } else {
            String stringExtra = data.getStringExtra("file_path");
            path.add(stringExtra);
        }
        return path;
    }

    /**
     * Overriding here makes every exit path, including quit and each result, play the exit
     * animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.base_activity_hold_in, R.anim.activity_push_out);
    }
}
