/*
 * Centre-crops a bitmap to the requested size, then paints it through a shader into a pooled ARGB
 * bitmap with rounded corners. The radius and the allRound flag are its only parameters. equals,
 * hashCode and the disk cache key all derive from them, so Glide caches each radius and flag pair
 * separately.
 */
package com.pellatra.invest.widget.imgload;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Centre-crops the picture to the target size and rounds its corners by a radius in pixels: all
 * four corners, or with allRound false only the two top ones (for a picture above a card's text).
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.pellatra.invest.widget.imgload.GlideRoundTransform";

    private final int radius;
    private final boolean allRound;

    public GlideRoundTransform(int radius) {
        this(radius, true);
    }

    public GlideRoundTransform(int radius, boolean allRound) {
        this.radius = radius;
        this.allRound = allRound;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = cropped.getWidth();
        int height = cropped.getHeight();
        // Taken from Glide's pool rather than newly allocated. Alpha is needed so that the pixels
        // outside the rounded corners stay transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // The same shader paint fills the bottom strip, radius pixels high, as a plain rectangle
        // over the rounded one. For example, radius 16 on a 200-high image fills rows 184 to 200.
        // Math.max keeps the strip's top at 0 when radius exceeds the height.
        if (!allRound) {
            // Square off the bottom corners again.
            canvas.drawRect(0, Math.max(0, height - radius), width, height, paint);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideRoundTransform)) {
            return false;
        }
        GlideRoundTransform other = (GlideRoundTransform) o;
        return other.radius == radius && other.allRound == allRound;
    }

    @Override
    public int hashCode() {
        // The string concatenation gives, for example, ID followed by "8false" for radius 8
        // without allRound. updateDiskCacheKey hashes the same string, so the memory and disk keys
        // agree.
        return (ID + radius + allRound).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + allRound).getBytes(Charset.forName("UTF-8")));
    }
}
