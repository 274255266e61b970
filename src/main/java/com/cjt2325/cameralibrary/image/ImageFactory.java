/*
 * Loads images into ImageViews with Glide, wrapping each request in a shape transformation
 * (rounded corners, circle crop or blur) plus placeholder and error drawables. One lazily created
 * instance is reached through get(). View loaders go through CYGlide, while the listener overload
 * and the memory helpers call Glide directly. Overloads without their own options funnel into
 * loadImageWithScaleType, which picks a transformation from the rounding flag and the scale type.
 */
package com.cjt2325.cameralibrary.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cjt2325.cameralibrary.R;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ImageFactory {
    /**
     * 功能描述：通过单类加载的方式创建单例，避免双重检查锁定
     */
    private static class Singleton {
        /**
         * The holder class is initialised by the JVM only on the first get(), and class
         * initialisation runs once, so no locking is needed.
         */
        private static ImageFactory sInstance = new ImageFactory();
    }

    /**
     * 功能描述：保证只有一个该类的实例
     */
    private ImageFactory() {

    }

    public static ImageFactory get() {
        return Singleton.sInstance;
    }

    /**
     * Receives the decoded bitmap, or null when loading fails.
     */
    public interface OnImageLoadListener {
        void loadFinish(Bitmap bitmap);
    }

    /**
     * 功能描述：清除图片缓存
     *
     * @param context
     */
    public void clearMemory(Context context) {
        Log.w("ImageFactory", "clearMemory ");
        // Glide requires clearMemory to run on the main thread.
        Glide.get(context).clearMemory();
    }

    /**
     * 功能描述：释放内存
     *
     * @param context
     */
    public void trimMemory(Context context, int level) {
        // level is meant to be the value passed to the component's onTrimMemory callback.
        Glide.get(context).trimMemory(level);
        Log.w("ImageFactory", "trimMemory : " + level);
    }


    // 圆角图片
    public void loadRoundImage(Context context, ImageView imageView,
                               String url) {
        // Goes through the five-argument overload, so the result is rounded with radius 20 and
        // CENTER_CROP handling.
        loadRoundImage(context, imageView, url, 0, 0);
    }

    public void loadRoundImage(Context context, ImageView imageView,
                               String url, int radius) {
        RequestOptions options = new RequestOptions();
        // The caller's radius applies to all four corners; thumbnail(0.5f) shows a half-size
        // version first while the full image loads.
        options.optionalTransform(new MultiTransformation<>(
                new GlideRoundedCornersTransform(radius, GlideRoundedCornersTransform.CornerType.ALL)));
        CYGlide.with(context).load(url).thumbnail(0.5f)
                .apply(options.placeholder(R.color.colorPic)
                        .error(R.color.colorPic))
                .into(imageView);
    }

    // 圆角，按缩放类型处理
    public void loadRoundImage(Context context, ImageView imageView,
                               String url, ImageView.ScaleType scaleType) {
        // The given scale type decides which rounded transform is used; types other than CENTER,
        // CENTER_CROP, CENTER_INSIDE and FIT_CENTER load without one.
        loadImageWithScaleType(context, imageView, url, 0, 0, true,
                scaleType);
    }

    //图片不做圆角
    public void loadImage(Context context, ImageView imageView,
                          String url) {

        loadImage(context, imageView, url, 0, 0);
    }

    public void loadImage(Context context, ImageView imageView,
                          String url, ImageView.ScaleType scaleType) {
        loadImageWithScaleType(context, imageView, url, 0, 0, false,
                scaleType);
    }


    // 圆形图片
    public void loadCircleImage(Context context, ImageView imageView, String url) {
        // Uses the default avatar resource as placeholder.
        loadCircleImage(context, imageView, url, R.mipmap.hisir_addressbook_132x132_default_avatar_01, 0);
    }

    //携带圆角
    public void loadRoundImage(Context context, ImageView imageView,
                               String url, int placeholderId, int errorId) {
        loadImageWithScaleType(context, imageView, url, placeholderId, errorId,
                true, ImageView.ScaleType.CENTER_CROP);
    }

    //不带任何弧度
    public void loadImage(Context context, ImageView imageView,
                          String url, int placeholderId, int errorId) {
        loadImageWithScaleType(context, imageView, url, placeholderId, errorId,
                false, ImageView.ScaleType.CENTER_CROP);
    }


    //圆形
    public void loadCircleImage(Context context, ImageView imageView,
                                String url, int placeholderId, int errorId) {
        // Glide's view target keeps its request in the view's tag and rejects views tagged with
        // something else, so any earlier tag is cleared first.
        imageView.setTag(null);
        CYGlide.with(context).load(url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                        .placeholder(placeholderId)
                        .error(errorId))
                .into(imageView);
    }


    //将资源图片加载为圆形
    public void loadCircleImage(Context context, ImageView imageView, int placeholderId) {
        imageView.setTag(null);
        // Loads the resource itself and reuses the same id as placeholder and error, so the circle
        // shows that image in every state.
        CYGlide.with(context).load(placeholderId)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                        .placeholder(placeholderId)
                        .error(placeholderId))
                .into(imageView);
    }

    @SuppressLint("CheckResult")
    private void loadImageWithScaleType(Context context, ImageView imageView, String url,
                                        int placeholderId, int errorId, boolean bool,
                                        ImageView.ScaleType scaleType) {
        RequestOptions requestoptions = new RequestOptions();
        MultiTransformation<Bitmap> multiTransformation = null;

        //圆角
        if (bool) {
            // CENTER is treated like CENTER_CROP; every rounded variant uses radius 20.
            if (scaleType == ImageView.ScaleType.CENTER_CROP || scaleType == ImageView.ScaleType.CENTER) {
                multiTransformation = new MultiTransformation<>(new GlideRoundedCornersTransform(20, GlideRoundedCornersTransform.CornerType.ALL));
            } else if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {

                multiTransformation = new MultiTransformation<>(new GlideRoundedCornersTransformCenterInside(20, GlideRoundedCornersTransformCenterInside.CornerType.ALL));
            } else if (scaleType == ImageView.ScaleType.FIT_CENTER) {
                multiTransformation = new MultiTransformation<>(new GlideRoundedCornersTransformFitCenter(20, GlideRoundedCornersTransformFitCenter.CornerType.ALL));
            }
            //直角
        } else {

            // Without rounding, only the matching Glide scaling transform is applied, e.g.
            // CENTER_INSIDE becomes CenterInside.
            if (scaleType == ImageView.ScaleType.CENTER_CROP || scaleType == ImageView.ScaleType.CENTER) {
                multiTransformation = new MultiTransformation<>(new CenterCrop());
            } else if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
                multiTransformation = new MultiTransformation<>(new CenterInside());
            } else if (scaleType == ImageView.ScaleType.FIT_CENTER) {
                multiTransformation = new MultiTransformation<>(new FitCenter());
            }
        }
        // Scale types outside the handled four leave this null, so no transformation is added and
        // Glide's defaults apply.
        if (multiTransformation != null) {
            requestoptions.optionalTransform(multiTransformation);
        }

        // Every route through this method shows R.color.colorPic while loading and on failure.
        CYGlide.with(context).load(url).thumbnail(0.5f)
                .apply(requestoptions.placeholder(R.color.colorPic)
                        .error(R.color.colorPic))
                .into(imageView);
    }

    @SuppressLint("CheckResult")
    // 左上右上角圆角
    public void loadTopLeftRightRoundImage(Context context, ImageView imageView, String url) {
        RequestOptions requestoptions = new RequestOptions();
        //圆角
        requestoptions.optionalTransform(new MultiTransformation<>(new GlideRoundedCornersTransform(28, GlideRoundedCornersTransform.CornerType.TOP_LEFT), new GlideRoundedCornersTransform(28, GlideRoundedCornersTransform.CornerType.TOP_RIGHT)));
        CYGlide.with(context).load(url)
                .apply(requestoptions.placeholder(R.color.colorPic)
                        .error(R.color.colorPic))
                .into(imageView);
    }

    /**
     * 聊天消息图片
     *
     * @param context
     * @param imageView
     * @param url
     */
    @SuppressLint("CheckResult")
    public void loadChatImage(Context context, ImageView imageView, String url, boolean isLeft) {
        RequestOptions requestoptions = new RequestOptions();
        //圆角
        requestoptions.optionalTransform(new GlideRoundedCornersTransform(28,
                isLeft ?
                        GlideRoundedCornersTransform.CornerType.TOP_LEFT_TOP_RIGHT_BOTTOM_LEFT
                        :
                        GlideRoundedCornersTransform.CornerType.TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT));
        CYGlide.with(context).load(url)
                .apply(requestoptions.placeholder(R.color.colorPic)
                        .error(R.color.colorPic))
                .into(imageView);
    }

    /**
     * 聊天消息地图图片
     *
     * @param context
     * @param imageView
     * @param url
     */
    @SuppressLint("CheckResult")
    public void loadChatMapImage(Context context, ImageView imageView, String url, boolean isLeft) {
        RequestOptions requestoptions = new RequestOptions();
        //圆角
        requestoptions.optionalTransform(new GlideRoundedCornersTransform(28,
                isLeft ? GlideRoundedCornersTransform.CornerType.BOTTOM_LEFT :
                        GlideRoundedCornersTransform.CornerType.BOTTOM_RIGHT));
        CYGlide.with(context).load(url)
                .apply(requestoptions.placeholder(R.color.colorPic)
                        .error(R.color.colorPic))
                .into(imageView);
    }

    //模糊单个图片
    @SuppressLint("CheckResult")
    public void loadChatBlurImage(Context context, ImageView imageView, String url, boolean isLeft) {
        RequestOptions requestoptions = new RequestOptions();
        // MultiTransformation applies in order, so the image is blurred at 25 before the chat
        // corners are cut, keeping the edges crisp.
        MultiTransformation<Bitmap> multiTransformation = new MultiTransformation<>(new BlurTransformation(25), new GlideRoundedCornersTransform(28, isLeft ?
                GlideRoundedCornersTransform.CornerType.TOP_LEFT_TOP_RIGHT_BOTTOM_LEFT :
                GlideRoundedCornersTransform.CornerType.TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT));
        requestoptions.optionalTransform(multiTransformation);
        CYGlide.with(context).load(url)
                .apply(requestoptions.placeholder(R.color.colorPic)
                        .error(R.color.colorPic))
                .into(imageView);
    }

    ///模糊 圆角
    @SuppressLint("CheckResult")
    public void loadBlurImage(Context context, ImageView imageView, String url) {
        RequestOptions requestoptions = new RequestOptions();

        // Stronger blur (50) than the chat version, with the same radius 20 used by
        // loadImageWithScaleType.
        MultiTransformation<Bitmap> multiTransformation = new MultiTransformation<>(new BlurTransformation(50), new GlideRoundedCornersTransform(20, GlideRoundedCornersTransform.CornerType.ALL));
        requestoptions.optionalTransform(multiTransformation);
        CYGlide.with(context).load(url)
                .apply(requestoptions.placeholder(R.color.colorPic)
                        .error(R.color.colorPic))
                .into(imageView);
    }

    @SuppressLint("CheckResult")
    public void loadAlbumImage(Context context, ImageView imageView, String url, int id) {
        RequestOptions requestoptions = new RequestOptions();
        // Radius 10 on all corners; the caller's id serves as both placeholder and error image.
        requestoptions.optionalTransform(new GlideRoundedCornersTransform(10, GlideRoundedCornersTransform.CornerType.ALL));
        CYGlide.with(context).load(url)
                .apply(requestoptions.placeholder(id)
                        .error(id))
                .into(imageView);
    }

    public void loadImage(Context context, String url, final OnImageLoadListener listener) {
        // Bypasses CYGlide and loads a raw Bitmap into a view-less target, handing the result to
        // listener.
        Glide.with(context)
                .asBitmap()
                .load(url).apply(new RequestOptions()
                .error(R.color.colorPic))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // listener must be non-null; it is called with no null check.
                        listener.loadFinish(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // Callers of this overload therefore get null on failure and must check
                        // for it before using the bitmap.
                        super.onLoadFailed(errorDrawable);
                        //错误图是颜色资源时不是 BitmapDrawable
                        listener.loadFinish(errorDrawable instanceof BitmapDrawable
                                ? ((BitmapDrawable) errorDrawable).getBitmap() : null);
                    }
                });
    }
}
