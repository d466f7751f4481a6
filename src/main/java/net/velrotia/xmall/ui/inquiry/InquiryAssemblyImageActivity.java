/*
 * Shows an assembly image full screen and draws a highlight box over one region of it, labelled
 * with the vehicle and part details. The region's corners come in as bitmap pixel coordinates x1,
 * y1, x2 and y2 through the intent. Once the image has loaded, those coordinates are mapped to
 * screen positions and applied as margins on the highlight view.
 */
package net.velrotia.xmall.ui.inquiry;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.ui.BaseActivity;

public class InquiryAssemblyImageActivity extends BaseActivity {

    /**
     * Top-left (x1, y1) and bottom-right (x2, y2) corners in bitmap pixels; each is 0 when its
     * extra is absent.
     */
    private Double x1, x2, y1, y2;
    private String img;
    private String potsNumber;
    private String oem;
    private String vin;
    private String carModel;

    private ImageView image;
    private View lineView;
    private TextView vinText;
    private TextView modelText;
    private RelativeLayout backLayout;

    private ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_assembly_image);
        fullScreen(this);
        x1 = getIntent().getDoubleExtra("x1", 0);
        x2 = getIntent().getDoubleExtra("x2", 0);
        y1 = getIntent().getDoubleExtra("y1", 0);
        y2 = getIntent().getDoubleExtra("y2", 0);

        img = getIntent().getStringExtra("img");
        potsNumber = getIntent().getStringExtra("potsNumber");
        oem = getIntent().getStringExtra("oem");
        vin = getIntent().getStringExtra("vin");
        carModel = getIntent().getStringExtra("carModel");

        image = (ImageView) findViewById(R.id.image);
        lineView = findViewById(R.id.lineView);
        vinText = (TextView) findViewById(R.id.vinText);
        modelText = (TextView) findViewById(R.id.modelText);
        backLayout = (RelativeLayout) findViewById(R.id.backLayout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initImg();
    }

    private void initImg() {
        // The box can only be placed after loading completes, because it needs the bitmap size and
        // the scale the ImageView applied.
        imageLoader.displayImage(img, image, XmallApplication.defaultOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                WindowManager wm = InquiryAssemblyImageActivity.this.getWindowManager();
                DisplayMetrics outMetrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(outMetrics);
                int width = outMetrics.widthPixels;
                int height = outMetrics.heightPixels;
                // Without a drawable the box stays hidden and the labels are not filled.
                if (image.getDrawable() != null) {
                        lineView.setVisibility(View.VISIBLE);

                        int displayImgWidth = image.getDrawable().getBounds().width();
                        int displayImgHeight = image.getDrawable().getBounds().height();

                        // Entries 0 and 4 of the image matrix are the horizontal and vertical
                        // scale factors; multiplying the drawable bounds by them gives the image's
                        // size on screen.
                        Matrix matrix = image.getImageMatrix();
                        float[] values = new float[10];
                        matrix.getValues(values);
                        float scanleWidth = values[0];
                        float scanleHeight = values[4];

                        int displayHeight = (int) (displayImgHeight * scanleHeight);
                        int displayWidth = (int) (displayImgWidth * scanleWidth);

                        // Treats the image as centred on the screen. Example: screen width 1080,
                        // displayed width 900, bitmap width 600 and x1 150 give (1080-900)/2 +
                        // 150/600*900 = 90 + 225 = 315 as the left edge.
                        double kx1 = (width - displayWidth) / 2 + (x1 / bitmap.getWidth()) * displayWidth;
                        // This is a right margin, the distance from the box's right edge to the
                        // screen's right edge. With x2 450 in the same example, it is 90 +
                        // (600-450)/600*900 = 315.
                        double kx2 = (width - displayWidth) / 2 + ((bitmap.getWidth() - x2) / bitmap.getWidth()) * displayWidth;
                        // (height - displayHeight)/2 is integer division, so an odd leftover space
                        // loses half a pixel before the offset is added.
                        double ky1 = (height - displayHeight) / 2 + (y1 / bitmap.getHeight()) * displayHeight;
                        double ky2 = (height - displayHeight) / 2 + ((bitmap.getHeight() - y2) / bitmap.getHeight()) * displayHeight;

                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lineView.getLayoutParams();
                        // Subtracting 15 from every margin grows the box by 15 pixels on each side
                        // around the part.
                        layoutParams.setMargins((int) kx1 - 15, (int) ky1 - 15, (int) kx2 - 15, (int) ky2 - 15);
                        lineView.setLayoutParams(layoutParams);

                        // An empty or missing VIN is labelled as none instead of leaving the label
                        // blank.
                        if (!TextUtils.isEmpty(vin)) {
                            vinText.setText("车架号：" + vin);
                        } else {
                            vinText.setText("车架号：无");
                        }

                        modelText.setText("车型：" + carModel + "\n零件号：" + oem + " 位置：" + potsNumber);
                }

            }
        }, new com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String s, View view, int i, int i1) {

            }
        });
    }
}
