package com.kernal.smartvision.ocr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Stand-in for the kernal smartvision VIN scanning camera (vendor SDK with native recognition, not
 * served; no camera on this host). It hands back the VIN a test gave it through {@link #nextVin}
 * (and {@link #nextImagePath}) as the SDK does: RESULT_OK with "recogResult" = ["VIN:&lt;vin&gt;"] and
 * "savePath" = [image path]. With none it finishes cancelled.
 */
public class CameraActivity extends Activity {
    public static String nextVin;
    public static String nextImagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (nextVin != null) {
            ArrayList<String> recogResult = new ArrayList<>();
            recogResult.add("VIN:" + nextVin);
            ArrayList<String> savePath = new ArrayList<>();
            savePath.add(nextImagePath);
            Intent data = new Intent();
            data.putStringArrayListExtra("recogResult", recogResult);
            data.putStringArrayListExtra("savePath", savePath);
            nextVin = null;
            nextImagePath = null;
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
