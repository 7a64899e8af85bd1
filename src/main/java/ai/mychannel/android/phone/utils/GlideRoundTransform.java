/*
 * Center-crops each Glide bitmap to the requested size and then rounds its corners. The radius is
 * converted from dp to pixels once, in the constructor. equals, hashCode and updateDiskCacheKey
 * all depend only on the class ID and that pixel radius, so Glide treats two instances with the
 * same radius as the same transformation in its memory and disk caches.
 */
package ai.mychannel.android.phone.utils;

import ai.talbevan.ttcloud.sdk.util.DensityUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide transformation that fills the view (center crop) and rounds the corners; the radius is
 * given in dp.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "ai.mychannel.android.phone.utils.GlideRoundTransform";
    /**
     * Encoded once, so updateDiskCacheKey does not re-encode the ID on every call; CHARSET is
     * Glide's Key constant (UTF-8).
     */
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    private final int radius;

    public GlideRoundTransform(Context context, int dp) {
        // Stored in pixels, so the same dp value on screens of different density gives unequal
        // transforms and separate cache entries.
        this.radius = DensityUtil.dip2px(context, dp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // Cropping first means the corners are rounded on the final output size; rounding first
        // would let the crop cut them off.
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Appends the radius as four big-endian bytes after the ID, so each radius gets its own
        // disk cache key.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
