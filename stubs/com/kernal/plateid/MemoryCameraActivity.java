package com.kernal.plateid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the kernal plate-ID camera screen (vendor SDK with native recognition, not served;
 * there is no camera on this host). It hands back the plate a test gave it through {@link #nextPlate}:
 * result code 200 with extra "number", as the SDK does; with none it finishes cancelled.
 */
public class MemoryCameraActivity extends Activity {
    /** Plate the next opening of this screen "recognises"; cleared once handed back. */
    public static String nextPlate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (nextPlate != null) {
            Intent data = new Intent();
            data.putExtra("number", nextPlate);
            nextPlate = null;
            setResult(200, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
