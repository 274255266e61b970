/*
 * Loads the signed-in user's profile into an edit form, lets the user change avatar, nickname,
 * gender and phone, and saves the changes to the server. initEvents wires the clicks and starts
 * getData, which fills the views. The avatar flow runs from a dialog to the camera or album, back
 * through onActivityResult into uploadImage, which stores the returned server URL in
 * portraitPathUpload. updateUserInfo later reads gender and nickname back from the views and adds
 * that URL, so a new avatar is saved only if its upload succeeded before Save is tapped. Phone
 * changes are made in ChangePhoneActivity and only update the displayed number here.
 */
package com.pellatra.invest.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cjt2325.cameralibrary.CameraActivity;
import com.cjt2325.cameralibrary.PhotoSelectView;
import com.cjt2325.cameralibrary.image.ImageFactory;
import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.auth.ChangePhoneActivity;
import com.pellatra.invest.dialog.DialogManager;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.MineApi;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.bean.UpdateUserInfo;
import com.pellatra.invest.network.bean.UserInfo;
import com.pellatra.invest.widget.AppToolbar;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EditUserInfoActivity extends BaseActivity {
    AppToolbar at_edit_info;
    ImageView iv_login_avatar;
    TextView tv_login_avatar;
    TextView tv_save;
    TextView tv_id;
    TextView tv_sex;
    TextView tv_phone;
    RelativeLayout rlt_portrait;
    LinearLayout llt_choose_sex;
    EditText et_nickname;
    LinearLayout llt_phone;
    /**
     * Set from the 996 result and only shown in tv_phone; updateUserInfo never sends it.
     */
    String newPhone;
    String portraitPath;//拍照或相册返回图片路径
    /**
     * Stays null until an upload returns code 200; a later failed upload leaves the previous URL
     * in place.
     */
    String portraitPathUpload;//头像上传路径

    @Override
    public int onLayoutResId() {
        return R.layout.activity_edit_user_info;
    }

    @Override
    public void initViews() {
        at_edit_info = findViewById(R.id.at_edit_info);
        iv_login_avatar = findViewById(R.id.iv_login_avatar);
        tv_login_avatar = findViewById(R.id.tv_login_avatar);
        tv_save = findViewById(R.id.tv_save);
        tv_id = findViewById(R.id.tv_id);
        tv_sex = findViewById(R.id.tv_sex);
        tv_phone = findViewById(R.id.tv_phone);
        rlt_portrait = findViewById(R.id.rlt_portrait);
        et_nickname = findViewById(R.id.et_nickname);
        llt_choose_sex = findViewById(R.id.llt_choose_sex);
        llt_phone = findViewById(R.id.llt_phone);
    }

    @Override
    public void initEvents() {
        // The toolbar's cancel view gets its own listener that just closes the screen, while the
        // other views below are routed to onNoMistakeClick through this.
        at_edit_info.cancelIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_login_avatar.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        rlt_portrait.setOnClickListener(this);
        llt_choose_sex.setOnClickListener(this);
        llt_phone.setOnClickListener(this);
        // The profile is requested once the listeners exist, so the form fills as the screen
        // opens.
        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent ends handling here for every request code, so a picker or camera that
        // returns no data changes nothing.
        if (data == null) return;
        // Camera result: resultCode is not checked, only the first returned path is kept, and any
        // non-empty list starts an upload.
        if (requestCode == 99) {
            List<String> result = CameraActivity.obtainSelectResult(data);
            boolean isOriginal = CameraActivity.resultOriginal(data);
            int duration = CameraActivity.obtainDuration(data);
            Log.i("zh", "onActivityResult: " + result + ",,,, isOriginal: " + isOriginal + ",,," +
                    "duration: " + duration);
            if (result == null || result.isEmpty()) return;
            portraitPath = result.get(0);
            uploadImage();
        } else if (requestCode == 999) {
            List<String> result = PhotoSelectView.result(data);
            Log.i("zh", "onActivityResult: " + result);
            if (result == null || result.isEmpty()) return;
            portraitPath = result.get(0);
            uploadImage();
        } else if (requestCode == 996 && resultCode == RESULT_OK) {
            newPhone = data.getStringExtra("newPhone");
            tv_phone.setText(newPhone);
        }
    }

    @Override
    public void onNoMistakeClick(View v) {
        switch (v.getId()) {
            case R.id.llt_phone:
                // Passes the number currently shown as "phone" and uses request code 996, the code
                // onActivityResult matches for this result.
                startActivityForResult(new Intent(this, ChangePhoneActivity.class).putExtra("phone",
                        tv_phone.getText().toString()), 996);
                break;
            case R.id.tv_login_avatar:
            case R.id.rlt_portrait:
                //选择相册、拍照弹窗
                DialogManager.showTakePhotoOrSelectAlbumDialog(this, new DialogManager.OnTakePhotoOrSelectAlbumDialogClickListener() {
                    @Override
                    public void onTakePhoto() {
                        // Storage write and camera permissions are requested together; the camera
                        // is opened by the Runnable handed to requestPermission.
                        requestPermission(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new Runnable() {
                            @Override
                            public void run() {
                                //拍照视频
                                CameraActivity.openCameraSwitch(EditUserInfoActivity.this, false, false, false);
                            }
                        });

                    }

                    @Override
                    public void onSelectAlbum() {
                        //选择相册
                        requestPermission(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new Runnable() {
                            @Override
                            public void run() {
                                PhotoSelectView.toSelectPhotoSingleNoCamera(EditUserInfoActivity.this);
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                    }

                });
                break;
            case R.id.llt_choose_sex:
                //选择性别
                DialogManager.showChooseSexDialog(this, new DialogManager.OnChooseSexDialogClickListener() {
                    @Override
                    public void onConfirm(int sexIndex) {
                        // Index 0 maps to 男 and every other index to 女; only the label changes
                        // here, and updateUserInfo reads gender back from it.
                        tv_sex.setText(sexIndex == 0 ? "男" : "女");
                    }

                    @Override
                    public void onCancel() {


                    }
                });
                break;
            case R.id.tv_save:
                // Only an empty nickname is rejected; whitespace-only text passes
                // TextUtils.isEmpty and is saved.
                if (TextUtils.isEmpty(et_nickname.getText().toString())) {
                    toast("请输入昵称！");
                    return;
                }
                updateUserInfo();
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void getData() {
        // Both callbacks call hideDialog, so the wait dialog closes on success and on failure.
        waitDialog(4, false);
        RetrofitManager.getInstance(CYApplication.sInstance).getApiService(MineApi.class)
                .getUserInfo()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<UserInfo>>() {
                    @Override
                    public void accept(HttpResult<UserInfo> httpResult) throws Exception {
                        hideDialog();
                        int code = httpResult.getCode();
                        if (code == 200) {
                            UserInfo result = httpResult.getData();
                            // The avatar, nickname, id, phone and gender views are filled only
                            // when the reply code is 200.
                            ImageFactory.get().loadCircleImage(EditUserInfoActivity.this, iv_login_avatar, result.icon);
                            et_nickname.setText(result.nickname);
                            tv_id.setText(String.format("%s", result.mid));
                            tv_phone.setText(String.valueOf(result.phone));
                            // Gender "1" shows 男; any other value, null included, shows 女. For
                            // example, gender "2" displays 女.
                            tv_sex.setText(TextUtils.equals("1", result.gender) ? "男" : "女");
                        } else {
                            // A non-200 reply shows the server's message and leaves the form
                            // unfilled.
                            toast(httpResult.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Request errors only close the dialog; no message is shown and the form
                        // stays empty.
                        hideDialog();
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void updateUserInfo() {
        waitDialog(6, false);
        UpdateUserInfo updateUserInfo = new UpdateUserInfo();
        // Gender is derived from the label: "男" becomes "1" and every other text becomes "2",
        // mirroring the mapping in getData.
        updateUserInfo.gender = TextUtils.equals("男", tv_sex.getText().toString()) ? "1" : "2";
        updateUserInfo.nickname = et_nickname.getText().toString();
        // icon is set only after an upload succeeded on this screen, so a save without a new
        // avatar carries no icon value.
        if (!TextUtils.isEmpty(portraitPathUpload)) {
            updateUserInfo.icon = portraitPathUpload;
        }
        RetrofitManager.getInstance(CYApplication.sInstance).getApiService(MineApi.class)
                .updateUserInfo(updateUserInfo)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult httpResult) throws Exception {
                        hideDialog();
                        int code = httpResult.getCode();
                        if (code == 200) {
                            toast("保存成功");
                            // RESULT_OK with an empty intent tells the screen that started this
                            // one that the profile was saved; on a non-200 reply the screen stays
                            // open for another try.
                            setResult(RESULT_OK, new Intent());
                            finish();
                        } else {
                            toast(httpResult.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideDialog();
                        // Network or parse errors get a generic failure toast, unlike getData and
                        // uploadImage, whose error handlers stay silent.
                        toast("保存失败");
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void uploadImage() {
        waitDialog(1, false);
        //构建要上传的文件
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), new File(portraitPath));
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", portraitPath, requestFile);
        RetrofitManager.getInstance(CYApplication.sInstance).getApiService(MineApi.class)
                .uploadPic(body)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult httpResult) throws Exception {
                        hideDialog();
                        int code = httpResult.getCode();
                        if (code == 200) {
                            toast("上传成功");
                            // The avatar is reloaded from the returned URL rather than the local
                            // file, so the picture shown matches what updateUserInfo will send.
                            portraitPathUpload = httpResult.getUrl();
                            ImageFactory.get().loadCircleImage(EditUserInfoActivity.this, iv_login_avatar, portraitPathUpload);
                        } else {
                            toast(httpResult.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed upload leaves portraitPathUpload unchanged, so a later save
                        // uses the last successful upload, if there was one.
                        hideDialog();
                    }
                });
    }
}
