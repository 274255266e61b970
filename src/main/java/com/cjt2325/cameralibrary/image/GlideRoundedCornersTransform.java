/*
 * Transform first calls fit, which subclasses override to change only the scaling. It then paints
 * the fitted bitmap through a shader into a pooled bitmap, clipped by a rounded-rect path whose
 * per-corner radii come from the CornerType flags. Radius, corner type and class make one id that
 * equals, hashCode and the disk cache key all share, so Glide keeps apart results made with
 * different settings.
 */
package com.cjt2325.cameralibrary.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Centre-crops the image to the target size, then rounds the corners cornerType names with a
 * radius in pixels; the other corners stay square, and what is cut off the corners is transparent.
 */
public class GlideRoundedCornersTransform extends BitmapTransformation {

    /**
     * The constructor order is topLeft, topRight, bottomRight, bottomLeft, so BOTTOM_LEFT sets the
     * fourth flag and BOTTOM_RIGHT the third.
     */
    public enum CornerType {
        ALL(true, true, true, true),
        TOP_LEFT(true, false, false, false),
        TOP_RIGHT(false, true, false, false),
        BOTTOM_LEFT(false, false, false, true),
        BOTTOM_RIGHT(false, false, true, false),
        TOP_LEFT_TOP_RIGHT_BOTTOM_LEFT(true, true, false, true),
        TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT(true, true, true, false);

        final boolean topLeft, topRight, bottomRight, bottomLeft;

        CornerType(boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
            this.topLeft = topLeft;
            this.topRight = topRight;
            this.bottomRight = bottomRight;
            this.bottomLeft = bottomLeft;
        }
    }

    private final int mRadius;
    private final CornerType mCornerType;

    public GlideRoundedCornersTransform(int radius, CornerType cornerType) {
        mRadius = radius;
        mCornerType = cornerType;
    }

    /** Brings the image to the target size before the corners are cut; centre-crop here. */
    protected Bitmap fit(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The size is taken from the fitted bitmap, not from outWidth/outHeight, because fit may
        // give a smaller size: for example, centre-inside of 400x200 into 300x300 gives 300x150,
        // and the result is then 300x150.
        Bitmap source = fit(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth(), height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // The cut-off corners are left unpainted, so the result must keep its alpha channel for
        // them to stay transparent.
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Source and result have the same size, so the shader maps pixels one to one from the
        // origin.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // For example, radius 20 with TOP_LEFT_TOP_RIGHT_BOTTOM_LEFT gives tl=20, tr=20, br=0,
        // bl=20.
        float tl = mCornerType.topLeft ? mRadius : 0, tr = mCornerType.topRight ? mRadius : 0;
        float br = mCornerType.bottomRight ? mRadius : 0, bl = mCornerType.bottomLeft ? mRadius : 0;
        Path path = new Path();
        // The radii come as x,y pairs, clockwise from the top-left: top-left, top-right,
        // bottom-right, bottom-left.
        path.addRoundRect(new RectF(0, 0, width, height), new float[]{tl, tl, tr, tr, br, br, bl, bl},
                Path.Direction.CW);
        Canvas canvas = new Canvas(result);
        canvas.drawPath(path, paint);
        // Detaches the canvas from result before result is handed back to Glide.
        canvas.setBitmap(null);
        return result;
    }

    /**
     * The class name is part of the id, so a subclass with the same radius and corner type still
     * gets its own id, e.g. "…GlideRoundedCornersTransform.20.ALL".
     */
    private String id() {
        return getClass().getName() + "." + mRadius + "." + mCornerType;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((GlideRoundedCornersTransform) o).id().equals(id());
    }

    @Override
    public int hashCode() {
        return id().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Uses the same id as equals, so changing the radius, the corner type or the subclass
        // gives a different disk cache entry.
        messageDigest.update(id().getBytes(Charset.forName("UTF-8")));
    }
}
