/*
 * Scanning screen for part acceptance, built on the zxing CaptureActivity. Each time the activity
 * resumes, it passes the layout's camera surface and viewfinder to the capture base and starts the
 * camera. Each decoded code is logged, and then scanning starts again.
 */
package net.velrotia.xmall.ui.cloud.partdepot;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.Result;
import com.google.zxing.client.activity.CaptureActivity;
import com.google.zxing.client.view.ViewfinderView;

import net.velrotia.common.log.LogUtil;
import net.velrotia.xmall.R;

/**
 * 配件验收Activity
 */
public class PartReceiveActivity extends CaptureActivity implements SurfaceHolder.Callback{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part_receive);
        initView();
        initData();
        initListener();
    }

    public void initView() {
    }

    public void initData() {

    }

    public void initListener() {

    }

    /**
     * 获取扫码结果
     */
    @Override
    public void handleDecode(Result rawResult, Bitmap barcode) {
        super.handleDecode(rawResult,barcode);

        String result = rawResult.getText();
        // The decoded text is only written to the log. continueScan then readies the scanner for
        // the next code.
        LogUtil.d(result);

        //继续扫码
        continueScan();
    }

    /**
     * 开启相机
     */
    @Override
    public void handleCamera() {

        // init must run before super.handleCamera, so the base class has the surface and
        // viewfinder when it opens the camera.
        init(this, (SurfaceView) findViewById(R.id.svCameraScan), (ViewfinderView) findViewById(R.id.vfvCameraScan));
        super.handleCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        handleCamera();
    }
}
