/*
 * Singleton wrapper around Glide that loads URLs, resource ids or other models into ImageViews,
 * with default head placeholders, a choice of disk caching and circle or rounded-corner
 * transforms. Most display methods fill in defaults and pass them to the ten-argument loadImage.
 * That method starts from getRequestOptions and then adds placeholders, the scale type and
 * transforms. The loadWidthImg, setFilletBitmap, loadRoundImg and loadCircleImg families build
 * their Glide requests directly. Besides the instance itself, no state is kept, so the methods can
 * be called in any order.
 */
package com.pellatra.invest.widget.imgload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.pellatra.invest.R;

/**
 * 图片加载
 */
public class ImageGlideLoadUtil {

    /**
     * volatile makes the fully constructed instance visible to other threads during the
     * double-checked locking below.
     */
    private volatile static ImageGlideLoadUtil instance;

    private ImageGlideLoadUtil() {

    }

    public static ImageGlideLoadUtil getInstance() {
        // The unlocked check avoids synchronizing once the instance exists; the second check
        // inside the lock stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ImageGlideLoadUtil.class) {
                if (instance == null) {
                    instance = new ImageGlideLoadUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 重新图片封装加载方法
     */
    public void displayGifImage(Context context, int resId, ImageView imageView) {
        // Requests the resource as a GifDrawable and always caches it to disk with
        // DiskCacheStrategy.ALL.
        Glide.with(context)
                .asGif()
                .load(resId)
                .apply(getRequestOptions(true))
                .into(imageView);
    }

    /**
     * 普通图片加载圆角
     */
    public void displayRoundImage(Context context, int resId, String url, ImageView imageView) {
        // resId is passed as loadImage's size argument, so it sets the rounded-corner size rather
        // than an image; isCircle is false, so only the rounded transform is requested.
        loadImage(context, url, R.mipmap.ic_mine_default_head, R.mipmap.ic_mine_default_head, 0, false, false, resId, true, imageView);
    }

    /**
     * 普通圆形图片
     */
    public void displayCircleImage(Context context, String url, ImageView imageView) {
        // Size 0 skips the rounded transform, leaving the circle transform, with caching on.
        loadImage(context, url, R.mipmap.ic_mine_default_head, R.mipmap.ic_mine_default_head, 0, false, true, 0, true, imageView);
    }

    /**
     * 普通圆形图片
     * @param context
     * @param url
     * @param imageView
     * @param isCache 是否缓存本地
     */
    public void displayCircleImage(Context context, String url, ImageView imageView,boolean isCache,@DrawableRes int holderPlaceResId) {
        // The same resource is used as both the placeholder and the error image.
        loadImage(context, url, holderPlaceResId, holderPlaceResId, 0, false, true, 0, isCache, imageView);
    }

    public void displayImage(Context context, int resId, ImageView imageView) {
        // Goes through the five-argument loadImage with isGif false and caching on, which uses the
        // default head as placeholder and error image.
        loadImage(context, false, true, resId, imageView);
    }

    public void displayImage(Context context, String url, ImageView imageView) {
        loadImage(context, false, true, url, imageView);
    }

    /**
     * 普通图片加载占位图片
     */
    public void displayImage(Context context, String url, ImageView imageView, @DrawableRes int holderPlaceResId) {
        loadImage(context, url, holderPlaceResId, holderPlaceResId, 0, false, false, 0, true, imageView);
    }

    public void displayImage(Context context, String url, ImageView imageView, boolean isCache) {
        // Passing isCache false makes getRequestOptions use DiskCacheStrategy.NONE.
        loadImage(context, false, isCache, url, imageView);
    }

    /**
     * 普通图片加载占位图片
     */
    public void displayImage(Context context, int resId, ImageView imageView, @DrawableRes int holderPlaceResId) {
        loadImage(context, resId, holderPlaceResId, holderPlaceResId, 0, false, false, 0, true, imageView);
    }

    /**
     * 宽度适配普通图片缩放
     * 图像缩放，宽度适配
     */
    @SuppressLint("CheckResult")
    public void loadWidthImg(Context mContext, String mUrl, ImageView imageView) {
        // Lets the ImageView resize to the image's aspect ratio; together with the original-size
        // override below, this gives width-fitted scaling.
        imageView.setAdjustViewBounds(true);
        RequestOptions options = getRequestOptions(true);
        RequestManager manager = Glide.with(mContext);
        // SIZE_ORIGINAL asks Glide to decode at the source dimensions instead of the view's size.
        options.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .placeholder(R.mipmap.ic_mine_default_head)
                .error(R.mipmap.ic_mine_default_head);
        RequestBuilder<Drawable> requestBuilder = manager.load(mUrl);
        requestBuilder.apply(options).into(imageView);
    }

    /**
     * 宽度适配普通图片缩放
     * 图像缩放，宽度适配
     */
    @SuppressLint("CheckResult")
    public void loadWidthImg(Context mContext, int bit, String mUrl, ImageView imageView) {
        imageView.setAdjustViewBounds(true);
        RequestOptions options = getRequestOptions(true);
        RequestManager manager = Glide.with(mContext);
        options.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .placeholder(R.mipmap.ic_mine_default_head)
                .error(R.mipmap.ic_mine_default_head);
        // bit becomes the corner size passed to GlideRoundTransform.
        options.transform(new GlideRoundTransform(bit));
        RequestBuilder<Drawable> requestBuilder = manager.load(mUrl);
        requestBuilder.apply(options).into(imageView);
    }

    /**
     * 宽度适配普通图片缩放
     * 图像缩放，宽度适配
     */
    @SuppressLint("CheckResult")
    public void loadWidthImg(Context mContext, String mUrl, ImageView imageView, int defId) {
        imageView.setAdjustViewBounds(true);
        RequestOptions options = getRequestOptions(true);
        RequestManager manager = Glide.with(mContext);
        // defId is used as both the placeholder and the error image.
        options.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .placeholder(defId)
                .error(defId);
        RequestBuilder<Drawable> requestBuilder = manager.load(mUrl);
        requestBuilder.apply(options).into(imageView);
    }

    /**
     * 图片加载封装
     */
    private void loadImage(Context context, boolean isGif, boolean isCache, Object object, ImageView imageView) {
        // Calls the full loadImage with the default head for both placeholders, type 0 (center
        // crop), no circle and size 0.
        loadImage(context, object, R.mipmap.ic_mine_default_head, R.mipmap.ic_mine_default_head, 0, isGif, false, 0, isCache, imageView);
    }

    /**
     * 图片加载封装
     */
    private void loadImage(Context context, Object object, int holderPlace, int errorPlace, int type, boolean isGif, boolean isCircle, final int size, boolean isCache, ImageView imageView) {
        RequestOptions imageOptions = getRequestOptions(isCache);
        RequestManager manager = Glide.with(context);

        // Resource ids are positive, so 0 or less means no placeholder; the error image below
        // follows the same rule.
        if (holderPlace > 0) {
            imageOptions.placeholder(holderPlace);
        }

        if (errorPlace > 0) {
            imageOptions.error(errorPlace);
        }

        // type 0 center-crops and type 1 fits-center; any other value keeps the centerCrop already
        // set by getRequestOptions.
        if (type == 0) {
            imageOptions.centerCrop();
        } else if (type == 1) {
            imageOptions.fitCenter();
        }

        if (isGif) {
            manager.asGif();
        }

        if (isCircle) {
            imageOptions.transform(new GlideCircleTransform());
        }

        // The corner size comes from size; a value of 0 or less requests no rounded transform.
        if (size > 0) {
            imageOptions.transform(new GlideRoundTransform(size));
        }

        RequestBuilder<Drawable> requestBuilder = manager.load(object);
        // dontAnimate drops the transition, so the image replaces the placeholder at once.
        requestBuilder.dontAnimate();
        requestBuilder.apply(imageOptions);
        requestBuilder.into(imageView);
    }

    private RequestOptions getRequestOptions(boolean isOpenCache) {
        // Example: isOpenCache true gives DiskCacheStrategy.ALL and false gives NONE; in both
        // cases the memory cache stays in use, priority is LOW and centerCrop is the default
        // scale.
        return RequestOptions.diskCacheStrategyOf(!isOpenCache ? DiskCacheStrategy.NONE : DiskCacheStrategy.ALL)
                .priority(Priority.LOW)
                .skipMemoryCache(false)
                .centerCrop();
    }

    /**
     * 设置图片是否圆角
     *
     * @param iv     要设置圆角的图片
     * @param radius 圆角的值
     */
    public void setFilletBitmap(ImageView iv, Context context, String url, int radius, int imageError, int placeholder, boolean allRound) {
        // AUTOMATIC leaves the choice of what to write to disk to Glide; allRound is passed to
        // GlideRoundTransform unchanged.
        Glide.with(context).load(url).dontAnimate().transform(
                new GlideRoundTransform(radius, allRound)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .error(imageError).placeholder(placeholder).into(iv);
    }

    /**
     * 设置图片是否圆角
     *
     * @param iv     要设置圆角的图片
     * @param radius 圆角的值
     */
    public void setFilletBitmap(ImageView iv, Context context, String url, int radius, int imageError) {
        // This overload sets only an error image and no placeholder.
        Glide.with(context).load(url).dontAnimate().transform(
                new GlideRoundTransform(radius)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .error(imageError).into(iv);
    }


    /**
     * 加载圆角图片
     *
     * @param imageView
     * @param resId     圆角半径
     */
    public void loadRoundImg(Context ctx, String url, ImageView imageView, int resId) {
        // Center-crop runs before rounding, so the corners are cut from the cropped bitmap; resId
        // is the corner radius in pixels.
        MultiTransformation multi = new MultiTransformation(new CenterCrop(), new RoundedCorners(resId));
        Glide.with(ctx).load(url)
                .placeholder(R.mipmap.ic_mine_default_head)
                .error(R.mipmap.ic_mine_default_head)
                .apply(RequestOptions.bitmapTransform(multi)).into(imageView);
    }

    /**
     * 加载圆角图片
     *
     * @param imageView
     * @param resId     圆角半径
     */
    public void loadRoundImg2(Context ctx, String url, ImageView imageView, int resId) {
        // CenterInside keeps the whole image without cropping before the corners are rounded.
        MultiTransformation multi = new MultiTransformation(new CenterInside(), new RoundedCorners(resId));
        Glide.with(ctx).load(url)
                .placeholder(R.mipmap.ic_mine_default_head)
                .error(R.mipmap.ic_mine_default_head)
                .apply(RequestOptions.bitmapTransform(multi)).into(imageView);
    }

    /**
     * 加载圆角图片
     *
     * @param imageView
     * @param resId     圆角半径
     */
    public void loadRoundImg3(Context ctx, String url, ImageView imageView, int placeResId, int resId) {
        // Same as loadRoundImg2, except that placeResId is used as both the placeholder and the
        // error image.
        MultiTransformation multi = new MultiTransformation(new CenterInside(), new RoundedCorners(resId));
        Glide.with(ctx).load(url)
                .placeholder(placeResId)
                .error(placeResId)
                .apply(RequestOptions.bitmapTransform(multi)).into(imageView);
    }

    /**
     * 加载圆形图片
     *
     * @param imageView
     */
    public void loadCircleImg(Context ctx, String url, ImageView imageView) {
        // CircleCrop center-crops the image into a circle.
        Glide.with(ctx).load(url)
                .placeholder(R.mipmap.ic_mine_default_head)
                .error(R.mipmap.ic_mine_default_head)
                .transform(new CircleCrop())
                .into(imageView);
    }

    /**
     * 加载圆形图片
     *
     * @param ctx
     * @param url
     * @param imageView
     * @param bmHeight  未使用
     */
    public void loadCircleImg(Context ctx, String url, ImageView imageView, int bmHeight) {
        Glide.with(ctx).load(url)
                .placeholder(R.mipmap.ic_mine_default_head)
                .error(R.mipmap.ic_mine_default_head)
                .transform(new CircleCrop())
                .into(imageView);
    }

    /**
     * 加载gif图片，加载完成后从第一帧开始播放
     *
     * @param context
     * @param str             图片地址或资源
     * @param ivPlaceholder   目标控件
     */
    public void loadImageByGif2(final Context context, Object str, final ImageView ivPlaceholder) {
        // A null target returns before any Glide request is started.
        if (ivPlaceholder == null) {
            return;
        }
        Glide.with(context)
                .asGif()
                .load(str)
                .listener(new RequestListener<GifDrawable>() {
                    @SuppressLint("CheckResult")
                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model,
                                                   Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Restarts playback from the first frame each time the resource is
                        // delivered; returning false lets Glide still set the drawable on the
                        // target.
                        resource.startFromFirstFrame();
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // Returning false lets Glide continue with its normal failure handling.
                        return false;
                    }
                })
                .into(ivPlaceholder);
    }
}
