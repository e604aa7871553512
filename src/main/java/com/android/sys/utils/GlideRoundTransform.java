/*
 * Glide transformation that rounds a bitmap's corners, with the radius given in dp and converted
 * to pixels once at construction.
 */
package com.android.sys.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.*;

import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {
    private final int radius;

    public GlideRoundTransform(Context context, int radiusDp) {
        radius = (int) (radiusDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key holds the pixel radius, so images rounded with different radii are cached apart;
        // 4 dp at density 2.0 gives the key GlideRoundTransform8.
        messageDigest.update(("GlideRoundTransform" + radius).getBytes(CHARSET));
    }
}
