package com.kernal.smartvision.ocr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the kernal smartvision screen that reads a VIN from a picture (vendor SDK with native
 * recognition, not served). It hands back the VIN a test gave it through {@link #nextVin}, as the
 * SDK does: RESULT_OK with "PicResult" and "PicRecogPath" (the picture it was given as extra
 * "recogImagePath"). With none it finishes cancelled.
 */
public class PicRecogActivity extends Activity {
    public static String nextVin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (nextVin != null) {
            Intent data = new Intent();
            data.putExtra("PicResult", nextVin);
            data.putExtra("PicRecogPath", getIntent().getStringExtra("recogImagePath"));
            nextVin = null;
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
