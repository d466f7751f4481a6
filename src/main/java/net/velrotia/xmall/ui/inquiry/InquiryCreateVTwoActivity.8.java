package net.velrotia.xmall.ui.inquiry;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import com.kernal.smartvision.ocr.PicRecogActivity;
import com.kernal.smartvision.utils.Utills;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.bean.InquiryCreateBean;
import net.velrotia.xmall.bean.PhotoUploadBean;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.util.Image;
import net.velrotia.xmall.vo.InquiryPlateSearchVinVO;
import net.velrotia.xmall.vo.InquirySupplierByVehicleVO;
import net.velrotia.xmall.vo.VinSearchResultVTwoVO;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 创建询价
 */
public class InquiryCreateVTwoActivity extends BaseNetActivity {

    /**
     * Also used as the request flag for the REST calls made here.
     */
    private static final String TAG = InquiryCreateVTwoActivity.class.getSimpleName();

    private ImageView temporaryImageView;

    /**
     * Static, so the value is shared by all instances of this activity.
     */
    private static String cameraedImagePath;

    @Bind(R.id.et_search_palte)
    AutoCompleteTextView etSearchPalte;
    @Bind(R.id.et_search_vin)
    EditText etSearchVin;
    @Bind(R.id.iv_mingpai)
    ImageView ivMingpai;
    @Bind(R.id.iv_vin)
    ImageView ivVin;
    @Bind(R.id.ll_vin_img)
    LinearLayout llVinImg;
    @Bind(R.id.itemLayout)
    LinearLayout itemLayout;
    @Bind(R.id.supplierLayout)
    LinearLayout supplierLayout;
    @Bind(R.id.tv_plate_province_cn)
    TextView tvPlateProvinceCn;
    @Bind(R.id.tv_plate_province_en)
    TextView tvPlateProvinceEn;
    @Bind(R.id.tv_vehicle_show)
    TextView tvVehicleShow;

    //明牌关闭按钮
    @Bind(R.id.iv_mingpai_close)
    ImageView ivMingpaiClose;

    private boolean isAnalysis = false;

    private Context context;

    private String vehicleName;
    private String vehicleMakeId;
    private String vehicleModelId;
    private String vehicleMakeName;
    private String vehicleModelName;
    private ProgressDialog dialog;

    /**
     * Fallback image path for request 1002 when the result carries no Uri.
     */
    private String filePathVinCamera;// 车架号图片路径

    private String vin;
    private String facNumber;
    private String seriesNumber;
    private String facType;
    private String models;
    private String modelYear;
    private String grpId;
    private String brandNumber;
    private String vinSource;//车型来源

    /**
     * Cleared together with itemLayout on every reset, so the list and the part views stay in
     * step.
     */
    private List<InquiryCreateBean> inquiryCreateBeans = new ArrayList<>();//添加的配件

    /**
     * 供应商
     */
    private List<VinSearchResultVTwoVO.DataBean.MatchSupplierListBean> matchSupplierList;

    /**
     * 搜索VIN后的结果-详情
     */
    VinSearchResultVTwoVO.DataBean searchVinResultDetailData = new VinSearchResultVTwoVO.DataBean();

    /**
     * Set to true only around the etSearchPalte.setText call in the plate result handler, and
     * reset to false right after it.
     */
    private boolean isNotRequestPlate = false;//为true时说明程序在自动填充车牌
    private boolean isNoSupplier = false;//没有匹配上供应商

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results reach the switch. Plate results (300/200) and the 10000/10001
        // codes are checked after it, independently.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1000://拍照
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            compress(uri.toString(), null);
                        } else {//Uri为null时用拍照路径
                            // Some camera apps return no Uri, so the path prepared before
                            // launching the camera is used instead.
                            compress(null, cameraedImagePath);
                        }
                    } else {//data为null时用拍照路径
                        // Without result data, the image is read from the stored camera path.
                        compress(null, cameraedImagePath);
                    }
                    break;
                case 1001:
                    //相册
                    if (resultCode == RESULT_OK) {
                        if (data != null && data.getData() != null) {
                            Uri uri = data.getData();
                            compress(uri.toString(), null);

                        }
                    }
                    break;
                case 1002://扫描VIN
                    String path = null;
                    Uri thisUri = null;
                    if (data != null && data.getData() != null) {
                        thisUri = data.getData();
                        // Converts the returned Uri into a file path for the recognition screen.
                        path = Utills.getPath(getApplicationContext(), thisUri);
                    } else {
                        path = filePathVinCamera;
                    }
                    // A path is rejected when it is null, empty, a single space, or the literal
                    // text "null".
                    if (path != null && !path.equals("") && !path.equals(" ") && !path.equals("null")) {
                        // Only .jpg/.png in all lower case or all upper case is accepted, so a
                        // mixed-case name such as ".Jpg" is refused.
                        if (path.endsWith(".jpg") || path.endsWith(".JPG")
                                || path.endsWith(".png") || path.endsWith(".PNG")) {
                            Intent intent = new Intent(getApplicationContext(), PicRecogActivity.class);
                            intent.putExtra("recogImagePath", path);
                            // The recognition result comes back under request code 1005.
                            startActivityForResult(intent, 1005);
                        } else {
                            Toast.makeText(this, "图片不正确", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 1003://从相册识别VIN
                    Uri thisUri2 = data.getData();
                    String path2 = Utills.getPath(getApplicationContext(), thisUri2);
                    if (path2 != null && !path2.equals("") && !path2.equals(" ") && !path2.equals("null")) {
                        if (path2.endsWith(".jpg") || path2.endsWith(".JPG")
                                || path2.endsWith(".png") || path2.endsWith(".PNG")) {
                            Intent intent = new Intent(getApplicationContext(), PicRecogActivity.class);
                            intent.putExtra("recogImagePath", path2);
                            startActivityForResult(intent, 1005);
                        } else {
                            Toast.makeText(this, "请选择一张正确的图片", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 1005://图片识别VIN返回
                    if (data != null) {
                        // This extra holds the image path, despite its name. It is decoded into
                        // ivVin and uploaded.
                        String recognitionNumber = data.getStringExtra("PicRecogPath");//获取图片路径
                        String recognitionResult = data.getStringExtra("PicResult");//获取识别结果
                        if (!TextUtils.isEmpty(recognitionResult) && !TextUtils.isEmpty(recognitionNumber)) {
                            // A VIN is 17 characters long. Any other length is reported as a
                            // failed parse and the current state is kept.
                            if (!TextUtils.isEmpty(recognitionResult) && (recognitionResult.length() == 17)) {
                                isAnalysis = false;
                                vinSource = "";
                                tvVehicleShow.setVisibility(View.GONE);
                                tvVehicleShow.setText("");
                                vehicleMakeId = "";
                                vehicleMakeName = "";
                                vehicleModelId = "";
                                vehicleModelName = "";
                                vehicleName = "";
                                // Reset before applying a new VIN. It drops the chosen vehicle,
                                // the added parts (views and list together), the supplier area and
                                // both image slots, so nothing from the previous vehicle carries
                                // over.
                                searchVinResultDetailData = new VinSearchResultVTwoVO.DataBean();
                                itemLayout.removeAllViews();
                                inquiryCreateBeans.clear();
                                supplierLayout.setVisibility(View.GONE);

                                llVinImg.setVisibility(View.GONE);
                                ivMingpaiClose.setVisibility(View.GONE);
                                ivMingpai.setImageResource(R.drawable.icon_upload_mingpai);
                                ivMingpai.setTag(null);
                                ivVin.setImageResource(R.drawable.icon_vin_select_img);
                                ivVin.setTag(null);

                                etSearchVin.setText(recognitionResult);
                                Bitmap localBitmap = BitmapFactory.decodeFile(recognitionNumber);
                                ivVin.setImageBitmap(localBitmap);
                                llVinImg.setVisibility(View.VISIBLE);
                                // Marks ivVin as the slot the uploaded image belongs to.
                                // compress() also writes into whichever view this field holds.
                                temporaryImageView = ivVin;
                                uploadImage(recognitionNumber);

                            } else {
                                Toast.makeText(InquiryCreateVTwoActivity.this, "解析失败", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(InquiryCreateVTwoActivity.this, "解析失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 99://新建询价之-选车型
                    // All three extras must be non-empty. Otherwise the result is ignored and the
                    // current VIN and vehicle stay as they were.
                    if (TextUtils.isEmpty(data.getStringExtra("vehicleMakeId"))
                            || TextUtils.isEmpty(data.getStringExtra("vehicleModelId"))
                            || TextUtils.isEmpty(data.getStringExtra("vehicleName"))) {
                        break;
                    }
                    //重置VIN
                    facNumber = "";
                    seriesNumber = "";
                    vin = "";
                    facType = "";
                    models = "";
                    modelYear = "";
                    grpId = "";
                    brandNumber = "";
                    etSearchVin.setText("");

                    isAnalysis = false;
                    vinSource = "";
                    isNoSupplier = false;
                    tvVehicleShow.setVisibility(View.GONE);
                    tvVehicleShow.setText("");
                    vehicleMakeId = "";
                    vehicleMakeName = "";
                    vehicleModelId = "";
                    vehicleModelName = "";
                    vehicleName = "";
                    searchVinResultDetailData = new VinSearchResultVTwoVO.DataBean();
                    itemLayout.removeAllViews();
                    inquiryCreateBeans.clear();
                    supplierLayout.setVisibility(View.GONE);
                    //重置VIN结束

                    vin = "";
                    vehicleName = data.getStringExtra("vehicleName");
                    vehicleMakeId = data.getStringExtra("vehicleMakeId");
                    vehicleModelId = data.getStringExtra("vehicleModelId");
                    vehicleMakeName = data.getStringExtra("vehicleMakeName");
                    vehicleModelName = data.getStringExtra("vehicleModelName");
                    // An empty source means getVehicleSupplier shows no lock icon for a manually
                    // chosen model.
                    vinSource = "";

                    getVehicleSupplier(vehicleMakeId, vehicleModelId);
                    break;
                case 100://扫描VIN
                    if (data != null) {
                        String v = data.getStringExtra("vin");
                        if (!TextUtils.isEmpty(v)) {
                            isAnalysis = false;
                            vinSource = "";
                            tvVehicleShow.setVisibility(View.GONE);
                            tvVehicleShow.setText("");
                            vehicleMakeId = "";
                            vehicleMakeName = "";
                            vehicleModelId = "";
                            vehicleModelName = "";
                            vehicleName = "";
                            searchVinResultDetailData = new VinSearchResultVTwoVO.DataBean();
                            itemLayout.removeAllViews();
                            inquiryCreateBeans.clear();
                            supplierLayout.setVisibility(View.GONE);

                            llVinImg.setVisibility(View.GONE);
                            ivMingpaiClose.setVisibility(View.GONE);
                            ivMingpai.setImageResource(R.drawable.icon_upload_mingpai);
                            ivMingpai.setTag(null);
                            ivVin.setImageResource(R.drawable.icon_vin_select_img);
                            ivVin.setTag(null);

                            etSearchVin.setText(v);
                            // Starts the search with the scanned VIN only after all old vehicle
                            // state has been cleared.
                            searchVin();
                        }
                    }
                    break;
                // The first entry must look like "prefix:VIN", with a non-empty prefix and a part
                // after the colon of exactly 17 characters. For example, "abc:" followed by 17
                // characters is accepted, while 16 characters shows "VIN不合法".
                case 101://识别VIN返回，结果格式为 "xxx:VIN"
                    if (data != null) {
                        ArrayList<String> recogResult = data.getStringArrayListExtra("recogResult");
                        ArrayList<String> savePath = data.getStringArrayListExtra("savePath");
                        if (recogResult != null && recogResult.size() != 0) {
                            if (!TextUtils.isEmpty(recogResult.get(0).split(":")[0])
                                    && recogResult.get(0).split(":")[1].length() == 17) {
                                isAnalysis = false;
                                vinSource = "";
                                tvVehicleShow.setVisibility(View.GONE);
                                tvVehicleShow.setText("");
                                vehicleMakeId = "";
                                vehicleMakeName = "";
                                vehicleModelId = "";
                                vehicleModelName = "";
                                vehicleName = "";
                                searchVinResultDetailData = new VinSearchResultVTwoVO.DataBean();
                                itemLayout.removeAllViews();
                                inquiryCreateBeans.clear();
                                supplierLayout.setVisibility(View.GONE);

                                llVinImg.setVisibility(View.GONE);
                                ivMingpaiClose.setVisibility(View.GONE);
                                ivMingpai.setImageResource(R.drawable.icon_upload_mingpai);
                                ivMingpai.setTag(null);
                                ivVin.setImageResource(R.drawable.icon_vin_select_img);
                                ivVin.setTag(null);

                                etSearchVin.setText(recogResult.get(0).split(":")[1]);
                                // The first saved path is the image shown in ivVin and uploaded.
                                // It pairs with the first recognition result.
                                Bitmap vinBitmap = BitmapFactory.decodeFile(savePath.get(0));
                                ivVin.setImageBitmap(vinBitmap);
                                llVinImg.setVisibility(View.VISIBLE);
                                temporaryImageView = ivVin;
                                uploadImage(savePath.get(0));
                            } else {
                                Toast.makeText(this, "VIN不合法", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;

            }
        }

        // Plate results arrive with resultCode 200, not RESULT_OK, so they are handled outside the
        // switch. A 7- or 8-character plate is split as follows: the first character goes to
        // tvPlateProvinceCn, the second to tvPlateProvinceEn, and the rest to the edit text. For
        // example, a 7-character plate leaves 5 characters in etSearchPalte, and an 8-character
        // plate leaves 6.
        if (requestCode == 300 && resultCode == 200) {
            String number = data.getStringExtra("number");
            if (TextUtils.isEmpty(number) || !(number.length() == 7 || number.length() == 8)) {
                return;
            }
            tvPlateProvinceCn.setText(String.valueOf(number.charAt(0)));
            tvPlateProvinceEn.setText(String.valueOf(number.charAt(1)));

            // The flag is true only while this programmatic setText runs, so it marks text filled
            // in by the app rather than typed by the user.
            isNotRequestPlate = true;
            etSearchPalte.setText(number.substring(2));
            isNotRequestPlate = false;
            // The full number, including the two prefix characters, is sent for the VIN lookup,
            // not the shortened text shown in the field.
            getVinByPlate(number);
        }

        // These two request codes are checked for any resultCode, including a cancelled result.
        if (requestCode == 10000) {
            onInquiryToDetail();
        } else if (requestCode == 10001) {
            onInquiryToQuickDetail();
        }
    }

    /**
     * 根据车牌获取VIN
     */

    private void getVinByPlate(String plateNumber) {
        String vinByPlate = "";
        try {
            // The plate begins with a Chinese province character, so it is percent-encoded as
            // UTF-8 before being put into the query.
            vinByPlate = String.format("https://www.shop.example/api/vehicle/vinByPlateNumber.jhtml?plateNumber=%1$s",
                    URLEncoder.encode(plateNumber, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }


        new RestRequest.Builder()
                .url(vinByPlate)
                .method(1)
                .clazz(InquiryPlateSearchVinVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<InquiryPlateSearchVinVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(InquiryPlateSearchVinVO response) {
                        // A successful response with no VIN changes nothing. Only a non-success
                        // response shows the server message.
                        if (response.isSuccess()) {
                            if (response.getData() != null && !TextUtils.isEmpty(response.getData().getVin())) {
                                isAnalysis = false;
                                vinSource = "";
                                isNoSupplier = false;
                                tvVehicleShow.setVisibility(View.GONE);
                                tvVehicleShow.setText("");
                                vehicleMakeId = "";
                                vehicleMakeName = "";
                                vehicleModelId = "";
                                vehicleModelName = "";
                                vehicleName = "";
                                searchVinResultDetailData = new VinSearchResultVTwoVO.DataBean();
                                itemLayout.removeAllViews();
                                inquiryCreateBeans.clear();
                                supplierLayout.setVisibility(View.GONE);

                                llVinImg.setVisibility(View.GONE);
                                ivMingpaiClose.setVisibility(View.GONE);
                                ivMingpai.setImageResource(R.drawable.icon_upload_mingpai);
                                ivMingpai.setTag(null);
                                ivVin.setImageResource(R.drawable.icon_vin_select_img);
                                ivVin.setTag(null);
                                etSearchVin.setText(response.getData().getVin());
                                // The search runs only after the field holds the new VIN, so it
                                // reads the looked-up value.
                                searchVin();

                            }
                        } else {
                            Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                        Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... objects) {
                        // The dialog is dismissed only if it is still showing, so a second dismiss
                        // on an already closed dialog is avoided.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * 根据品牌、车型获取供应商
     *
     * @param vehicleMakeId
     * @param vehicleModelId
     */
    private void getVehicleSupplier(String vehicleMakeId, String vehicleModelId) {
        // The ids are inserted without URL encoding.
        String url = "https://www.shop.example/api/enquiry/vehicle/supplier/matcher.jhtml?makeId=%1$s&modelId=%2$s";
        url = String.format(url, vehicleMakeId, vehicleModelId);
        new RestRequest.Builder()
                .url(url)
                .method(1)
                .clazz(InquirySupplierByVehicleVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<InquirySupplierByVehicleVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(InquirySupplierByVehicleVO response) {
                        if (response.isSuccess()) {
                            // isAnalysis becomes true only after a successful supplier match.
                            // Every reset path sets it back to false.
                            isAnalysis = true;
                            tvVehicleShow.setVisibility(View.VISIBLE);
                            tvVehicleShow.setText(vehicleName);
                            // setCompoundDrawables uses the drawable's own bounds, so they must be
                            // set first, or the icon would not be drawn. The padding of 20 is in
                            // pixels.
                            if (TextUtils.equals(vinSource, "tenCar")) {//tenCar来源的车型，在右侧显示一个小锁
                                Drawable suoding = InquiryCreateVTwoActivity.this.getResources().getDrawable(R.drawable.icon_suoding);
                                suoding.setBounds(0, 0, suoding.getMinimumWidth(), suoding.getMinimumHeight());
                                tvVehicleShow.setCompoundDrawables(null, null, suoding, null);
                                tvVehicleShow.setCompoundDrawablePadding(20);
                            } else {
                                // Clears any lock left from an earlier tenCar vehicle.
                                tvVehicleShow.setCompoundDrawables(null, null, null, null);
                            }
                            matchSupplierList = response.getData();
                            showSupplierInfo("model");
                        } else {
                            Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                        Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... objects) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * 图片压缩
     */
    private void compress(String data, String photoPath) {
        // A Uri string takes precedence over photoPath. If both are empty, nothing happens and no
        // toast is shown. Compression runs on a new thread and the result comes back on the main
        // thread, because views are updated there.
        if (!TextUtils.isEmpty(data)) {
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // Both branches pass the same 1530 and 2040 bounds.
                    String path = Image.compressImage(context, data, 1530.0F, 2040.0F);
                    if (TextUtils.isEmpty(path)) {
                        // An empty path is turned into an error, so the user sees "图片获取失败" instead
                        // of an empty image.
                        subscriber.onError(new NullPointerException("获取到的图片路径为空"));
                    } else {
                        subscriber.onNext(path);
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String filePath) {
                            if (!TextUtils.isEmpty(filePath)) {
                                File file = new File(filePath);
                                // Asks the media scanner to index the compressed file so it shows
                                // up in the gallery.
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri uri = Uri.fromFile(file);
                                intent.setData(uri);
                                sendBroadcast(intent);

                                PhotoUploadBean vo = new PhotoUploadBean();
                                vo.setPhotoPath(filePath);
                                vo.setImg(BitmapFactory.decodeFile(filePath));
                                // An image view may carry a companion ImageButton in its tag. The
                                // button is shown once a picture is set.
                                if (temporaryImageView.getTag() instanceof ImageButton) {
                                    ((ImageButton) temporaryImageView.getTag()).setVisibility(View.VISIBLE);
                                }
                                temporaryImageView.setImageBitmap(BitmapFactory.decodeFile(filePath));

                                uploadImage(filePath);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            showToast("图片获取失败");
                        }
                    });

        } else if (!TextUtils.isEmpty(photoPath)) {
            Observable.create(new Observable.OnSubscribe<String>() {

                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // This branch passes on whatever compressImage returns, without the empty-path
                    // check the Uri branch has.
                    subscriber.onNext(Image.compressImage(photoPath, 1530.0F, 2040.0F));
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String filePath) {

                            if (temporaryImageView.getTag() instanceof ImageButton) {
                                ((ImageButton) temporaryImageView.getTag()).setVisibility(View.VISIBLE);
                            }
                            temporaryImageView.setImageBitmap(BitmapFactory.decodeFile(filePath));
                            uploadImage(filePath);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            showToast("图片获取失败");
                        }
                    });
        }
    }
}
