/*
 * Shares a link or a file to WeChat through the Tencent open SDK, either to a chat or to the
 * timeline. One shared instance holds the IWXAPI handle that init() creates and registers with the
 * app id read from resources. shareToWX dereferences that handle, so init() has to run before any
 * share. shareToWX shows a loading dialog and fetches the thumbnail asynchronously with Glide
 * through loadImage. Only inside that callback does it build the message, shrink or replace the
 * thumbnail, send the request and dismiss the dialog.
 */
package com.pellatra.invest.share;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pellatra.frame_ui.AppManager;
import com.pellatra.frame_ui.utils.DialogUtils;
import com.pellatra.frame_ui.utils.ImageUtil;
import com.pellatra.invest.R;
import com.pellatra.invest.dialog.bean.ShareBean;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ShareManager {
    public static String TAG = "ShareManager";

    private ShareManager() {

    }

    /**
     * The JVM initialises this holder, and so creates the instance, on the first call to get().
     * Class initialisation makes that creation happen once, even across threads.
     */
    private static class Singleton {
        private static ShareManager sInstance = new ShareManager();
    }

    public static ShareManager get() {
        return Singleton.sInstance;
    }

    private IWXAPI mWxApi;

    /**
     * 在使用ShareManager时,必须先进行初始化
     *
     */
    public void init() {
        mWxApi = WXAPIFactory.createWXAPI(AppManager.get().getApplication(), AppManager.get().getApplication().getResources().getString(R.string.wx_app_id), true);
        // 将应用的appId注册到微信
        mWxApi.registerApp(AppManager.get().getApplication().getResources().getString(R.string.wx_app_id));
    }

    /**
     * Each shareToWX call overwrites this field. The early returns and the image callback dismiss
     * whichever dialog the field holds when they run.
     */
    private Dialog mDialog;

    /**
     * 微信分享
     */
    public void shareToWX(Activity activity, boolean isTimeLineCb, ShareBean shareBean) {
        mDialog = DialogUtils.showLoadingDialog(activity, activity.getResources().getString(R.string.Client_Translate_Toast_PleaseWait));
        // Not cancelable, so the user cannot back out while the thumbnail loads; each return path
        // below and the image callback dismiss it.
        mDialog.setCancelable(false);
        if (!mWxApi.isWXAppInstalled()) {
            mDialog.dismiss();
            Toast.makeText(AppManager.get().getApplication(), activity.getResources().getString(R.string.Client_Translate_Toast_WeChatNotInstalled), Toast.LENGTH_SHORT).show();
            return;
        }
        if (shareBean == null) {
            mDialog.dismiss();
            return;
        }
        loadImage(ImageUtil.formatImageLoadStr(shareBean.imageId), bitmap -> {
            WXMediaMessage msg;
            // shareType 0 sends linkUrl as a file path with a 10 MiB (10485760 byte) content
            // limit; any other value shares linkUrl as a web page.
            if (shareBean.shareType == 0) {
                WXFileObject fileObject = new WXFileObject();
                fileObject.setFilePath(shareBean.linkUrl);
                fileObject.setContentLengthLimit(10 * 1024 * 1024);
                msg = new WXMediaMessage(fileObject);
            } else {
                WXWebpageObject webpageObject = new WXWebpageObject();
                webpageObject.webpageUrl = shareBean.linkUrl;
                msg = new WXMediaMessage(webpageObject);
            }
            msg.title = shareBean.title;
            msg.description = shareBean.content;

            if (bitmap != null) {
                // When both sides exceed 100 px, each side is divided by its own ratio, so the
                // thumbnail comes out at about 100×100 whatever the aspect ratio. For example,
                // 400×200 gives ratios 4 and 2, so 100×100. If either side is 100 px or less, the
                // bitmap is used unchanged.
                if (bitmap.getHeight() > 100 && bitmap.getWidth() > 100) {
                    float xRatio = ((float) bitmap.getWidth()) / 100;
                    float yRatio = ((float) bitmap.getHeight()) / 100;
                    bitmap = Bitmap.createScaledBitmap(bitmap, ((int) (((float) bitmap.getWidth()) / xRatio)), ((int) (((float) bitmap.getHeight()) / yRatio)), true);
                }
            } else {
                // Reached when Glide reports a failure, because onLoadFailed passes null to the
                // listener instead of the error drawable.
                bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.icon_logo_bg);
            }

            msg.setThumbImage(bitmap);//设置缩略图片
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.scene = isTimeLineCb ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            req.message = msg;
            req.transaction = String.valueOf(System.currentTimeMillis());
            mWxApi.sendReq(req);
            mDialog.dismiss();
        });
    }


    //加载图片
    private void loadImage(String imageLoadStr, OnImageLoadListener listener) {
        // The load uses the application context, so the request is not bound to the calling
        // activity's lifecycle. The result comes through listener.loadFinish: a bitmap on success,
        // null on failure.
        Glide.with(AppManager.get().getApplication())
                .asBitmap() // 强制Glide返回一个Bitmap对象
                .load(imageLoadStr)
                .apply(new RequestOptions().error(R.mipmap.icon_logo_bg))//异常默认图片
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                        listener.loadFinish(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        listener.loadFinish(null);
                    }
                });
    }

    public interface OnImageLoadListener {
        void loadFinish(Bitmap bitmap);
    }
}
