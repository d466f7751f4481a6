package net.velrotia.xmall.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Image steps handed to the system: cropping a picked picture.
 */
public class ImageUtil {

    /** Request code the crop result comes back under. */
    public static final int REQUEST_CODE_CUT = 1002;

    /**
     * Opens the system crop screen on uri, square, 300x300 output, returned as data.
     */
    public static void goToCutPicktrue(Activity activity, Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        try {
            activity.startActivityForResult(intent, REQUEST_CODE_CUT);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(activity, "没有可以裁剪图片的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
