/*
 * Glide bitmap transformation that rounds the corners by a radius converted once from dp to pixels
 * in the constructor. equals, hashCode and updateDiskCacheKey are all built from that pixel
 * radius. As a result, two instances with the same radius match each other for Glide's memory and
 * disk caches.
 */
package com.pellatra.invest.widget;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds all four corners of the picture by a radius given in dp.
 */
public class GlideRoundTransUtils extends BitmapTransformation {

    private static final String ID = "com.pellatra.invest.widget.GlideRoundTransUtils";

    private final int radius;

    public GlideRoundTransUtils(Context context, int dp) {
        // Example: 8 dp at density 2.75 gives round(22.0) = 22 px.
        this.radius = Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A radius of 0 or less returns the input bitmap unchanged. outWidth and outHeight are not
        // used.
        return radius > 0 ? TransformationUtils.roundedCorners(pool, toTransform, radius) : toTransform;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransUtils && ((GlideRoundTransUtils) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return (ID + radius).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key bytes must differ whenever the output would differ, which is why the radius is
        // part of them.
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }
}
