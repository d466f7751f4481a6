package com.kernal.smartvision.ocr;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

/**
 * Stand-in for the kernal smartvision VIN OCR SDK's permission helper screen (vendor SDK, not served): it asks
 * the system for the permissions the camera needs, with the caller's request code.
 */
public class PermissionActivity {

    public static void startActivityForResult(Activity activity, int requestCode, String tag, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
