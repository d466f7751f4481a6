/*
 * Shows the photo whose path arrives in the "PicRecogPath" intent extra, turned upright by its
 * EXIF orientation, and asks the user to type a VIN. On submit, a 17-character entry goes back to
 * the caller as the "vin" extra with RESULT_OK and the screen closes; any other length only shows
 * a toast.
 */
package net.velrotia.xmall.ui.inquiry;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.io.IOException;

import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.view.PwdEditText;

public class InquiryProductSearchFailActivity extends BaseActivity {
    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.iv_vin)
    ImageView ivVin;
    @Bind(R.id.edt)
    PwdEditText edt;
    @Bind(R.id.tv_submit)
    Button tvSubmit;
    private String PicRecogPath;//识别的车架号文件路径

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_product_search_fail);
        // Binding must come after setContentView, since the views are looked up in that layout,
        // and before initUI, which would otherwise use null fields.
        ButterKnife.bind(this);
        initBackBtn();
        initUI();
    }


    private void initUI() {
        // Passing true makes loadBitmap apply the EXIF rotation, so a photo stored sideways
        // appears upright.
        Bitmap bitmap = loadBitmap(getIntent().getStringExtra("PicRecogPath"),true);
        ivVin.setImageBitmap(bitmap);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String vin = edt.getVin();
                // Only the length is checked. A 17-character entry is accepted as it is, while a
                // 16-character one shows the toast and keeps the screen open.
                if(vin.length()==17){
                    Intent intent = new Intent();
                    intent.putExtra("vin",vin);
                    setResult(RESULT_OK,intent);
                    finish();
                }else {
                    showToast("请输入正确的车架号");
                }
            }
        });
    }

    /**
     * 加载Bitmap
     *
     * @param filePath 文件地址
     */
    public static Bitmap loadBitmap(String filePath) {
        return BitmapFactory.decodeFile(filePath);
    }


    /**
     * 加载Bitmap
     *
     * @param filePath        文件地址
     * @param correctRotation 是否校正角度
     */
    public static Bitmap loadBitmap(String filePath, boolean correctRotation) {
        Bitmap bitmap = null;
        // Both branches decode the file the same way; the flag only decides whether the rotation
        // step runs.
        if (!correctRotation) {
            bitmap = loadBitmap(filePath);
        } else {
            bitmap = loadBitmap(filePath);

            // If reading the EXIF data throws IOException, ef stays null and the switch sees 0, so
            // the bitmap comes back unrotated.
            ExifInterface ef = null;
            try {
                ef = new ExifInterface(filePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            int orientation = 0;

            // 0 is also the default when the file has no orientation tag. That case, and any value
            // other than the three plain rotations, mirrored ones included, leaves orientation at
            // 0.
            switch (ef != null ? ef.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0) : 0) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    orientation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    orientation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    orientation = 270;
                    break;
            }

            if (orientation != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(orientation);
                // Rotating by 90 or 270 swaps the sides, so a 4000 by 3000 image becomes 3000 by
                // 4000. The final true turns on filtering.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        }
        return bitmap;
    }

}
