/*
 * Gives picture views one shared Universal Image Loader options object, built once when the class
 * loads and reused for every image request.
 */
package net.velrotia.wenda.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import net.velrotia.wenda.R;

/**
 * Display options for pictures (topic, vehicle and product images, photos in questions).
 */
public class ImageLoadUtil {

    /**
     * Same settings as the avatar options except the fallback drawable. Loading, empty URI and
     * failure all show image_placeholder, so a broken picture never looks like a missing avatar.
     */
    public static final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.image_placeholder)
            .showImageForEmptyUri(R.drawable.image_placeholder)
            .showImageOnFail(R.drawable.image_placeholder)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .build();
}
