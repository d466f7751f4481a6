// Stand-in for the ZXing Android client module's CaptureActivity (com.google.zxing.client.activity),
// which no repository serves (LIBRARIES.md 3.9). There is no camera here: a scan is whatever text is
// handed to scan(String) (a test, or a device bridge), delivered to handleDecode while scanning.
package com.google.zxing.client.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.view.ViewfinderView;

public class CaptureActivity extends Activity implements SurfaceHolder.Callback {
    private Activity activity;
    private SurfaceView surfaceView;
    private ViewfinderView viewfinderView;
    private boolean scanning;

    /** Gives the scanner the screen, its camera surface and its viewfinder. */
    public void init(Activity activity, SurfaceView surfaceView, ViewfinderView viewfinderView) {
        this.activity = activity;
        this.surfaceView = surfaceView;
        this.viewfinderView = viewfinderView;
        if (surfaceView != null) {
            surfaceView.getHolder().addCallback(this);
        }
    }

    /** Starts looking for codes. */
    public void handleCamera() {
        scanning = true;
    }

    /** A code was read; scanning pauses until continueScan. */
    public void handleDecode(Result result, Bitmap barcode) {
        scanning = false;
    }

    /** Looks for the next code. */
    public void continueScan() {
        scanning = true;
    }

    public boolean isScanning() {
        return scanning;
    }

    /** Reads text as a bar code: handed to handleDecode when the scanner is looking for one. */
    public boolean scan(String text) {
        if (!scanning) {
            return false;
        }
        handleDecode(new Result(text, null, null, BarcodeFormat.CODE_128), null);
        return true;
    }

    @Override
    protected void onPause() {
        scanning = false;
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
