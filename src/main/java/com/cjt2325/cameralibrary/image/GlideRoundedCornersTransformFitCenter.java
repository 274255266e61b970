/*
 * Only the scaling step differs from the parent class; the corner rounding and the cache id come
 * from the parent, with this class's name in the id.
 */
package com.cjt2325.cameralibrary.image;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Scales the image to fit the target size (fit-centre), then rounds the corners cornerType
 * names, as GlideRoundedCornersTransform does.
 */
public class GlideRoundedCornersTransformFitCenter extends GlideRoundedCornersTransform {

    /**
     * The constructor maps each constant by name through valueOf, so every constant here needs a
     * parent constant of the same name, or valueOf throws IllegalArgumentException.
     */
    public enum CornerType {
        ALL, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT,
        TOP_LEFT_TOP_RIGHT_BOTTOM_LEFT, TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT
    }

    public GlideRoundedCornersTransformFitCenter(int radius, CornerType cornerType) {
        super(radius, GlideRoundedCornersTransform.CornerType.valueOf(cornerType.name()));
    }

    @Override
    protected Bitmap fit(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Keeps the aspect ratio, so one side may come out shorter than asked; the parent then
        // rounds that actual size.
        return TransformationUtils.fitCenter(pool, toTransform, outWidth, outHeight);
    }
}
