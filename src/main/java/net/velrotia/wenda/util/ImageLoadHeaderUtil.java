/*
 * Gives avatar views one shared Universal Image Loader options object, built once when the class
 * loads and reused for every avatar request.
 */
package net.velrotia.wenda.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import net.velrotia.wenda.R;

/**
 * Display options for members' avatars.
 */
public class ImageLoadHeaderUtil {

    /**
     * Every state falls back to avatar_default. Images are cached in memory and on disk, rotated
     * by EXIF, and decoded as RGB_565 with integer sampling to keep memory use low.
     */
    public static final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.avatar_default)
            .showImageForEmptyUri(R.drawable.avatar_default)
            .showImageOnFail(R.drawable.avatar_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .build();
}
