/*
 * Loads images into ImageViews with Glide through a stateless singleton. Most display methods are
 * shorthands that fill in fixed arguments for the ten-argument loadImage. That method builds
 * RequestOptions from getRequestOptions, then adds a placeholder, an error drawable, a scale mode
 * and circle or round transforms before loading. The GIF, setFilletBitmap, loadRoundImg,
 * loadCircleImg, loadImageByGif2 and loadImg methods instead call Glide directly with their own
 * options.
 */
package com.pellatra.invest.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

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
import com.pellatra.invest.widget.imgload.GlideCircleTransform;
import com.pellatra.invest.widget.imgload.GlideRoundTransform;

public class ImageGlideLoadUtil {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads. The lock is taken only while instance is still null.
     */
    private static volatile ImageGlideLoadUtil instance = null;

    private ImageGlideLoadUtil() {
    }

    public static ImageGlideLoadUtil getInstance() {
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
     * load GIF
     *
     * @param context
     * @param id
     * @param iv
     */
    public void displayGifImage(Context context, int id, ImageView iv) {
        // The GIF loaders use getRequestOptions(true), so animated images are cached on disk with
        // ALL and centre-cropped.
        RequestOptions requestOptions = getRequestOptions(true);
        Glide.with(context)
                .asGif()
                .load(id)
                .apply(requestOptions)
                .into(iv);
    }

    /**
     * load round pic
     *
     * @param context
     * @param pic round radius
     * @param url
     * @param iv
     */
    public void displayRoundImage(Context context, int pic, String url, ImageView iv) {
        // Rounded image with no placeholder or error drawable; pic is passed as the corner radius,
        // and disk caching is on.
        loadImage(context, url, 0, 0, 0,false, false, pic, true, iv);
    }

    /**
     * load circle image
     *
     * @param context
     * @param url
     * @param iv
     */
    public void displayCircleImage(Context context, String url, ImageView iv) {
        // Circle image that uses the default round icon as both placeholder and error drawable,
        // cached on disk.
        loadImage(context, url, R.mipmap.icon_default_round, R.mipmap.icon_default_round,0, false, true,0, true, iv);
    }

    /**
     * 加载圆形图片
     *
     * @param context
     * @param url
     * @param iv
     * @param cache
     * @param resId
     */
    public void displayCircleImage(Context context, String url, ImageView iv, boolean cache , int resId) {
        // Same as above, but with the caller's placeholder/error resource and caching choice.
        loadImage(context, url, resId, resId,0, false, true,0, cache, iv);
    }

    public void displayImage(Context context, int url, ImageView iv) {
        // A resource id goes through the same path as a URL because loadImage takes the image as
        // an Object.
        loadImage(context, false, true, url, iv);
    }

    /**
     * load gif
     *
     * @param context
     * @param url
     * @param iv
     */
    public void displayGifImage(Context context, String url, ImageView iv) {
        RequestOptions requestOptions = getRequestOptions(true);
        Glide.with(context)
                .asGif()
                .load(url)
                .apply(requestOptions)
                .into(iv);
    }

    /**
     * load image
     *
     * @param context
     * @param url
     * @param iv
     */
    public void displayImage(Context context, String url, ImageView iv) {
        loadImage(context, false, true, url, iv);
    }

    public void displayImage(Context context, String url, ImageView iv, boolean cache) {
        loadImage(context, false, cache, url, iv);
    }

    /**
     * load image with errorPic
     *
     * @param context
     * @param url
     * @param iv
     */
    public void displayImage(Context context, String url, ImageView iv, int errorPic) {
        // Trace: placeholder and error are both errorPic, scaleType 0 selects centerCrop, no
        // circle or round transform is added, and disk caching is ALL.
        loadImage(context, url, errorPic, errorPic,0, false, false,0, true, iv);
    }

    /**
     * load image with errorPic
     *
     * @param context
     * @param id
     * @param iv
     */
    public void displayImage(Context context, int id, ImageView iv, int errorPic) {
        loadImage(context, id, errorPic, errorPic,0, false, false,0, true, iv);
    }

    /**
     * load image common
     *
     * @param context
     * @param isGif
     * @param cache
     * @param pic
     * @param iv
     */
    private void loadImage(Context context, boolean isGif, boolean cache, Object pic, ImageView iv) {
        // A zero placeholder, error or radius adds nothing; scale type 0 still selects centerCrop,
        // and isCircle is false.
        loadImage(context, pic,0,0,0, isGif, false,0, cache, iv);
    }

    /**
     * load image
     *
     * @param context
     * @param pic
     * @param placeId
     * @param errorId
     * @param scaleType
     * @param isGif
     * @param isCircle
     * @param roundId
     * @param cache
     * @param iv
     */
    private void loadImage(Context context, Object pic, int placeId, int errorId,int scaleType,
                           boolean isGif, boolean isCircle, int roundId, boolean cache, ImageView iv) {
        RequestOptions requestOptions = getRequestOptions(cache);
        RequestManager requestManager = Glide.with(context);
        // Resource ids are added only when positive, so 0 means no placeholder or error drawable.
        if (placeId > 0) {
            requestOptions.placeholder(placeId);
        }
        if (errorId > 0) {
            requestOptions.error(errorId);
        }
        // 0 selects centerCrop and 1 selects fitCenter; any other value keeps the centerCrop
        // already set by getRequestOptions.
        if (scaleType == 0){
            requestOptions.centerCrop();
        }else if (scaleType == 1){
            requestOptions.fitCenter();
        }

        if (isGif) {
            requestManager.asGif();
        }
        // isCircle and roundId are checked independently, so a single call can request both
        // transforms.
        if (isCircle) {
            requestOptions.transform(new GlideCircleTransform());
        }
        if (roundId > 0) {
            requestOptions.transform(new GlideRoundTransform(roundId));
        }
        // The image loads as a Drawable, and pic may be a URL String or a resource id. dontAnimate
        // drops Glide's default transition before the options are applied.
        RequestBuilder<Drawable> requestBuilder = requestManager.load(pic);
        requestBuilder.dontAnimate();
        requestBuilder.apply(requestOptions);
        requestBuilder.into(iv);
    }

    /**
     * get RequestOptions
     *
     * @param cache
     * @return
     */
    private RequestOptions getRequestOptions(boolean cache) {
        // cache true gives DiskCacheStrategy.ALL and false gives NONE. Memory caching stays on
        // either way, priority is LOW, and centerCrop is the default scaling.
        RequestOptions requestOptions = RequestOptions.diskCacheStrategyOf(cache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
                .priority(Priority.LOW)
                .skipMemoryCache(false)
                .centerCrop();
        return requestOptions;
    }

    /**
     * 设置图片圆角角度
     *
     * @param imageView,context,url,roundPixels
     * @param roundPixels 角度
     */
    public void setFilletBitmap(ImageView imageView, Context context, String url, int roundPixels, int defaultPic, int pic, boolean cache) {
        // AUTOMATIC lets Glide choose what to cache on disk. defaultPic shows on failure and pic
        // while loading, and cache is handed to GlideRoundTransform.
        RequestOptions options = new RequestOptions()
                .transform(new GlideRoundTransform(roundPixels, cache))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .error(defaultPic)
                .placeholder(pic).dontAnimate();
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public void setFilletBitmap(ImageView imageView, Context context, String url, int roundPixels, int defaultPic) {
        RequestOptions options = new RequestOptions()
                .transform(new GlideRoundTransform(roundPixels))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .error(defaultPic).dontAnimate();
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public void loadRoundImg(Context context, String url, ImageView imageView, int radio) {
        // CenterCrop fills the view and crops the overflow, then RoundedCorners rounds by radio
        // pixels. loadRoundImg2 uses CenterInside instead, so the whole image is kept and only
        // shrunk to fit.
        MultiTransformation multi = new MultiTransformation(new CenterCrop(), new RoundedCorners(radio));
        Glide.with(context).load(url)
                .placeholder(0)
                .error(0)
                .apply(RequestOptions.bitmapTransform(multi))
                .into(imageView);
    }

    public void loadRoundImg2(Context context, String url, ImageView imageView, int radio) {
        MultiTransformation multi = new MultiTransformation(new CenterInside(), new RoundedCorners(radio));
        Glide.with(context).load(url)
                .placeholder(0)
                .error(0)
                .apply(RequestOptions.bitmapTransform(multi))
                .into(imageView);
    }

    public void loadCircleImg(Context context, String url, ImageView imageView, int defaultPic) {
        // CircleCrop cuts the image to a circle, and defaultPic covers both loading and failure.
        // The overload below uses the default head icon for both.
        Glide
                .with(context)
                .load(url)
                .placeholder(defaultPic)
                .error(defaultPic)
                .transform(new CircleCrop())
                .into(imageView);
    }

    public void loadCircleImg(Context context, String url, ImageView imageView) {
        Glide
                .with(context)
                .load(url)
                .placeholder(R.mipmap.ic_mine_default_head)
                .error(R.mipmap.ic_mine_default_head)
                .transform(new CircleCrop())
                .into(imageView);
    }

    public void loadImageByGif2(Context con, Object o, ImageView g) {
        // A null target view ends the call before Glide is used.
        if (g == null)
            return;


        Glide.with(con)
                .asGif()
                .load(o)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Each time the GIF is ready, it restarts from the first frame. Returning
                        // false in both callbacks keeps Glide's normal handling of the target, so
                        // results and errors are still shown.
                        resource.startFromFirstFrame();
                        return false;
                    }
                })
                .into(g);
    }

    public void loadImg(Context context, String url, ImageView iv) {
        // Plain load with Glide's defaults and no error drawable.
        Glide
                .with(context)
                .load(url)

                .placeholder(0)

                .into(iv);
    }
}
