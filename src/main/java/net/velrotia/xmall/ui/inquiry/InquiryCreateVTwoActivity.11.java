package net.velrotia.xmall.ui.inquiry;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.logger.Logger;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.ui.mycenter.MyRedEnvelopesActivity;
import net.velrotia.xmall.util.AudioRecorder;
import net.velrotia.xmall.vo.InquiryCreateSuccessVO;

/**
 * Screen for creating an inquiry for an identified vehicle, either as a normal or a quick inquiry
 * with images, text and voice.
 */
public class InquiryCreateVTwoActivity extends BaseNetActivity {
    private ProgressDialog dialog;
    private Context context;

    private static final String TAG = InquiryCreateVTwoActivity.class.getSimpleName();
    private String inquiryId;//询价id

    @Bind(R.id.sv_inquiry_view)
    ScrollView svInquiryView;

    @Bind(R.id.imageOne)
    ImageView imageOne;

    @Bind(R.id.imageTwo)
    ImageView imageTwo;

    @Bind(R.id.imageThree)
    ImageView imageThree;

    @Bind(R.id.image4)
    ImageView image4;

    @Bind(R.id.image5)
    ImageView image5;

    @Bind(R.id.image6)
    ImageView image6;

    @Bind(R.id.image7)
    ImageView image7;

    @Bind(R.id.image8)
    ImageView image8;

    @Bind(R.id.image9)
    ImageView image9;

    @Bind(R.id.recordedAudioTimeTV)
    TextView recordedAudioTimeTV;

    @Bind(R.id.voiceLayout)
    LinearLayout voiceLayout;

    @Bind(R.id.recordedAudioTimeTVquick)
    TextView recordedAudioTimeTVquick;

    @Bind(R.id.voiceLayoutquick)
    LinearLayout voiceLayoutquick;

    @Bind(R.id.showedAudioLLQuick)
    LinearLayout showedAudioLLQuick;

    @Bind(R.id.ll_normal_inquiry_bottom)
    LinearLayout llNormalInquiryBottom;

    @Bind(R.id.ll_quick_inquiry_bottom)
    LinearLayout llQuickInquiryBottom;

    LinearLayout mShowedAudioLL;

    private String audioPath;

    private String audioPathquick;
    private String audioUrlquick;

    private String userId;//用户Id
    private String vehicleModelId;//车型id
    private String vehicleModelName;//车型名称
    private String vehicleMakeName;//车辆品牌名称
    private String vehicleMakeId;//车辆品牌id
    private String vehicleName;//车辆完整信息
    private String vin;//vin号
    private String vinSource;//车VIN码来源
    private String models;//车型名称
    private String modelYear;//车型年份
    private String brandNumber;//车辆手续品牌型号
    private String seriesNumber;//车辆手续产品系列
    private String facNumber;//车辆手续发动机号码
    private String facType;//车辆手续发动机型号


    private ImageView temporaryImageView;

    private boolean isAnalysis = false;//车辆是否识别

    private boolean isNormalInquiry = true;//是否取消快速询价

    private int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;

    @Bind(R.id.et_search_palte)
    AutoCompleteTextView etSearchPalte;//车牌号

    @Bind(R.id.tv_plate_province_cn)
    TextView tvPlateProvinceCn;//车牌省份汉字

    @Bind(R.id.tv_plate_province_en)
    TextView tvPlateProvinceEn;//车牌省份字母

    @Bind(R.id.createDescriptionTextQuick)
    EditText createDescriptionTextQuick;//描述

    @Bind(R.id.iv_vin)
    ImageView ivVin;//vin图像

    @Bind(R.id.iv_mingpai)
    ImageView ivMingpai;//铭牌图像

    @Bind(R.id.tv_no_vehicle)
    TextView tvNoVehicle;

    @Bind(R.id.tv_no_supplier)
    TextView tvNoSupplier;

    private boolean isNoSupplier = false;//是否无供应商

    private void submitQuickData() {
        // Slots are read in order imageOne to image9, so image order is kept. A slot counts only
        // if its tag is a non-empty String, and any other tag is skipped.
        List<String> imagPaths = new ArrayList<>();
        if (imageOne.getTag() instanceof String) {
            if (!TextUtils.isEmpty((String) imageOne.getTag())) {
                imagPaths.add(((String) imageOne.getTag()));
            }
        }
        if (imageTwo.getTag() instanceof String) {
            if (!TextUtils.isEmpty((String) imageTwo.getTag())) {
                imagPaths.add(((String) imageTwo.getTag()));
            }
        }

        if (imageThree.getTag() instanceof String) {
            if (!TextUtils.isEmpty((String) imageThree.getTag())) {
                imagPaths.add(((String) imageThree.getTag()));
            }
        }

        if (image4.getTag() instanceof String) {
            if (!TextUtils.isEmpty((String) image4.getTag())) {
                imagPaths.add(((String) image4.getTag()));
            }
        }
        if (image5.getTag() instanceof String) {
            if (!TextUtils.isEmpty((String) image5.getTag())) {
                imagPaths.add(((String) image5.getTag()));
            }
        }
        if (image6.getTag() instanceof String) {
            if (!TextUtils.isEmpty((String) image6.getTag())) {
                imagPaths.add(((String) image6.getTag()));
            }
        }
        if (image7.getTag() instanceof String) {
            if (!TextUtils.isEmpty((String) image7.getTag())) {
                imagPaths.add(((String) image7.getTag()));
            }
        }
        if (image8.getTag() instanceof String) {
            if (!TextUtils.isEmpty((String) image8.getTag())) {
                imagPaths.add(((String) image8.getTag()));
            }
        }
        if (image9.getTag() instanceof String) {
            if (!TextUtils.isEmpty((String) image9.getTag())) {
                imagPaths.add(((String) image9.getTag()));
            }
        }

        // At least one of an uploaded voice URL, non-blank description text or an image is
        // required. The voice check uses audioUrlquick, not the local audioPathquick.
        if (TextUtils.isEmpty(audioUrlquick) && (createDescriptionTextQuick.getText().toString().trim().length() <= 0) && imagPaths.size() <= 0) {
            showToast("图片、文字、语音请最少输入一种！");
        } else {
            Map<String, Object> map = new HashMap<>();
            // vehicleMakeId, vehicleModelId and userId must hold numeric strings here. parseInt
            // and parseLong throw on null or non-numeric input.
            map.put("makeId", Integer.parseInt(vehicleMakeId));
            map.put("modelId", Integer.parseInt(vehicleModelId));
            map.put("makeName", vehicleMakeName);
            map.put("modelName", vehicleModelName);
            map.put("vehicleFullName", vehicleName);
            map.put("type", "quickEnquiry");
            // Optional fields are only put when non-empty, so the request leaves those keys out
            // rather than sending empty strings.
            if (!TextUtils.isEmpty(vin)) {
                map.put("vin", vin);
            }
            map.put("garageUserId", Long.parseLong(userId));
            map.put("invoiceType", "none");
            if (ivVin.getTag() != null && ivVin.getTag() instanceof String) {
                if (!TextUtils.isEmpty((String) ivVin.getTag())) {
                    map.put("vinImage", (String) ivVin.getTag());
                }
            }

            if (!TextUtils.isEmpty(audioUrlquick)) {
                map.put("voice", audioUrlquick);
            }

            if (!TextUtils.isEmpty(models)) {
                map.put("models", models);//车型名称
            }

            if (!TextUtils.isEmpty(vinSource)) {
                map.put("vinSource", vinSource);//车VIN码来源
            }

            if (!TextUtils.isEmpty(modelYear)) {
                map.put("modelYear", modelYear);//车型年份
            }

            if (!TextUtils.isEmpty(brandNumber)) {
                map.put("brandNumber", brandNumber);//车辆手续品牌型号
            }

            if (!TextUtils.isEmpty(seriesNumber)) {
                map.put("seriesNumber", seriesNumber);//车辆手续产品系列
            }

            if (!TextUtils.isEmpty(facNumber)) {
                map.put("facNumber", facNumber);//车辆手续发动机号码
            }

            if (!TextUtils.isEmpty(facType)) {
                map.put("facType", facType);//车辆手续发动机型号
            }

            // The plate is sent only when the typed part is non-empty, and it is built as province
            // character + letter + typed text, e.g. "京" + "A" + "12345" gives "京A12345".
            if (!TextUtils.isEmpty(etSearchPalte.getText().toString())) {
                map.put("plateNumber", tvPlateProvinceCn.getText().toString()
                        + tvPlateProvinceEn.getText().toString()
                        + etSearchPalte.getText().toString());
            }

            // The description is sent untrimmed whenever the field has any characters.
            if (createDescriptionTextQuick.length() != 0) {
                map.put("description", createDescriptionTextQuick.getText().toString());//描述
            }

            if (ivMingpai.getTag() != null && ivMingpai.getTag() instanceof String) {
                if (!TextUtils.isEmpty((String) ivMingpai.getTag())) {
                    map.put("namePlateImage", (String) ivMingpai.getTag());//铭牌图片地址
                }
            }

            // A quick inquiry always sends exactly one item with quantity 1. Images are attached
            // to that item only when at least one slot was filled.
            List<Map<String, Object>> items = new ArrayList<>();
            Map<String, Object> itemsMap1 = new HashMap<>();
            itemsMap1.put("name", "快速询货");
            itemsMap1.put("quantity", 1);
            if (imagPaths.size() > 0)
                itemsMap1.put("images", imagPaths);

            items.add(itemsMap1);

            map.put("items", items);
            Logger.i(map.toString());

            new RestRequest.Builder<>()
                    .url("https://www.mall.example/api/enquiry/publish.jhtml")
                    .method(3)
                    .clazz(InquiryCreateSuccessVO.class)
                    .paramJSON(map)
                    .flag(TAG)
                    .setContext(this)
                    .build()
                    .request(new RestCallback<InquiryCreateSuccessVO>() {


                        @Override
                        public void onStart() {
                            // dialog must be created before submitting, because both onStart and
                            // onFinish use it.
                            dialog.show();
                        }

                        @Override
                        public void onSuccess(InquiryCreateSuccessVO inquiryCreateSuccessVO) {
                            // Nothing happens on a response that is not a success, apart from
                            // dismissing the dialog in onFinish.
                            if (inquiryCreateSuccessVO.isSuccess()) {
                                // inquiryId is stored before branching, so it is set both when the
                                // red envelope screen opens and when going straight to the detail.
                                inquiryId = String.valueOf(inquiryCreateSuccessVO.getData().getId());
                                if (inquiryCreateSuccessVO.getData().getRedPacketInfo() != null) {
                                    if (inquiryCreateSuccessVO.getData().getRedPacketInfo().isIsHasRedPacket()) {//判断是否有红包返回
                                        Intent intent = new Intent(context, MyRedEnvelopesActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        intent.putExtra("type", "inquiry");
                                        intent.putExtra("follow", inquiryCreateSuccessVO.getData().getRedPacketInfo().isIsWxBind());
                                        intent.putExtra("amount", inquiryCreateSuccessVO.getData().getRedPacketInfo().getAmount());
                                        // The result for request code 10001 comes back when the
                                        // red envelope screen closes.
                                        startActivityForResult(intent, 10001);
                                    } else {
                                        onInquiryToQuickDetail();
                                    }
                                } else {
                                    onInquiryToQuickDetail();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            Toast.makeText(context, "询价失败", Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onFinish(Object... objects) {
                            if (dialog.isShowing())
                                dialog.dismiss();

                        }
                    });
        }
    }

    /**
     * Exactly one of the two bottom bars or the two hint texts is visible. isAnalysis picks bars
     * over hints, then isNormalInquiry picks the bar and isNoSupplier picks the hint.
     */
    private void showBottomBtns() {
        if (isAnalysis) {
            tvNoSupplier.setVisibility(View.GONE);
            tvNoVehicle.setVisibility(View.GONE);
            if (isNormalInquiry) {
                llNormalInquiryBottom.setVisibility(View.VISIBLE);
                llQuickInquiryBottom.setVisibility(View.GONE);
            } else {
                llNormalInquiryBottom.setVisibility(View.GONE);
                llQuickInquiryBottom.setVisibility(View.VISIBLE);
            }


        } else {
            llNormalInquiryBottom.setVisibility(View.GONE);
            llQuickInquiryBottom.setVisibility(View.GONE);

            if (isNoSupplier) {
                tvNoSupplier.setVisibility(View.VISIBLE);
                tvNoVehicle.setVisibility(View.GONE);
            } else {
                tvNoSupplier.setVisibility(View.GONE);
                tvNoVehicle.setVisibility(View.VISIBLE);
            }
        }
    }

    private class RecodingOnTouchListener implements View.OnTouchListener {

        /**
         * The recorder is obtained once per listener instance.
         */
        private AudioRecorder mAudioRecorder = AudioRecorder.getInstance(InquiryCreateVTwoActivity.this);
        boolean isTouch = false;

        public RecodingOnTouchListener() {
            // The button alone may never get ACTION_UP if the finger slides off before release, so
            // the scroll view also watches for the release. It returns false so scrolling keeps
            // working. svInquiryView must already be bound when this listener is constructed.
            svInquiryView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (isTouch) {
                            actionUp();
                        }
                    }
                    return false;
                }
            });
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Without RECORD_AUDIO permission the touch only triggers the request (request code
            // 1), and nothing is recorded. The event is still consumed.
            if (ContextCompat.checkSelfPermission(InquiryCreateVTwoActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(InquiryCreateVTwoActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
            } else {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // isTouch is set only here, so an up or cancel event stops a recording
                        // only if one was started. actionUp clears it, so when both this listener
                        // and the scroll view see the release, the second call does nothing.
                        isTouch = true;

                        mAudioRecorder.start();

                        ImageView animationIv = (ImageView) findViewById(R.id.audio_animation_iv);
                        animationIv.setVisibility(View.VISIBLE);
                        animationIv.setBackgroundResource(R.drawable.btn_audio_animation);
                        AnimationDrawable mAudioAnimation = (AnimationDrawable) animationIv.getBackground();
                        mAudioAnimation.start();

                        break;
                    case MotionEvent.ACTION_UP:
                        if (isTouch) {
                            actionUp();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        if (isTouch) {
                            actionUp();
                        }
                        break;

                }


            }
            // Always returns true so this view receives the rest of the gesture.
            return true;
        }

        private void actionUp() {

            // Normal and quick modes record the same way but store the path and show the duration
            // in separate fields and views.
            if (isNormalInquiry) {//询价


                isTouch = false;

                ImageView animationIv = (ImageView) findViewById(R.id.audio_animation_iv);


                AnimationDrawable mAudioAnimation = (AnimationDrawable) animationIv.getBackground();
                mAudioAnimation.stop();
                animationIv.setBackgroundResource(R.drawable.img_yuyin_5);
                animationIv.setVisibility(View.GONE);

                mAudioRecorder.stop();
                MediaPlayer mediaPlayer;

                try {
                    audioPath = mAudioRecorder.getFilePath();
                    // MediaPlayer.create returns null if the file cannot be opened. getDuration
                    // then throws, the catch swallows it, and the recording is neither shown nor
                    // uploaded.
                    mediaPlayer = MediaPlayer.create(InquiryCreateVTwoActivity.this, Uri.parse(audioPath));
                    long tempTime = mediaPlayer.getDuration();
                    // duration rounded to the nearest second, at least one second
                    String recordTime;
                    if (tempTime < 1000) {
                        recordTime = "1\"";
                    } else {
                        // second is the remainder in milliseconds. For example 2000 gives 2", 2499
                        // gives 2", 2500 gives 3", and 999 is caught above as 1".
                        long second = tempTime % 1000;
                        if (second == 0) {
                            recordTime = (tempTime / 1000) + "\"";
                        } else if (second >= 500) {
                            recordTime = (tempTime / 1000 + 1) + "\"";
                        } else {
                            recordTime = (tempTime / 1000) + "\"";
                        }
                    }
                    getResources().getString(R.string.record_time);
                    // The player is only used to read the duration, so it is released before the
                    // UI is updated.
                    mediaPlayer.release();
                    recordedAudioTimeTV.setText(recordTime);
                    mShowedAudioLL.setVisibility(View.VISIBLE);
                    voiceLayout.setVisibility(View.GONE);
                    Logger.i("录制语音路径:" + audioPath);
                    uploadVoice(audioPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {//快速询价


                isTouch = false;

                ImageView animationIv = (ImageView) findViewById(R.id.audio_animation_iv);

                AnimationDrawable mAudioAnimation = (AnimationDrawable) animationIv.getBackground();
                mAudioAnimation.stop();
                animationIv.setBackgroundResource(R.drawable.img_yuyin_5);
                animationIv.setVisibility(View.GONE);

                mAudioRecorder.stop();
                MediaPlayer mediaPlayer;

                try {
                    audioPathquick = mAudioRecorder.getFilePath();
                    mediaPlayer = MediaPlayer.create(InquiryCreateVTwoActivity.this, Uri.parse(audioPathquick));
                    long tempTime = mediaPlayer.getDuration();
                    String recordTime;
                    // Same rounding as the normal branch: under one second shows 1", and otherwise
                    // the remainder rounds half up, so 3500 ms gives 4".
                    if (tempTime < 1000) {
                        recordTime = "1\"";
                    } else {
                        long second = tempTime % 1000;
                        if (second == 0) {
                            recordTime = (tempTime / 1000) + "\"";
                        } else if (second >= 500) {
                            recordTime = (tempTime / 1000 + 1) + "\"";
                        } else {
                            recordTime = (tempTime / 1000) + "\"";
                        }
                    }
                    getResources().getString(R.string.record_time);
                    mediaPlayer.release();
                    // The quick layout shows the duration and hides the record button, and the
                    // recording is then uploaded.
                    recordedAudioTimeTVquick.setText(recordTime);
                    showedAudioLLQuick.setVisibility(View.VISIBLE);
                    voiceLayoutquick.setVisibility(View.GONE);
                    Logger.i("录制语音路径:" + audioPathquick);
                    uploadVoice(audioPathquick);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    class ImageViewOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only the most recently tapped slot is remembered, because each tap overwrites it.
            // The cast requires this listener to be set only on ImageViews.
            temporaryImageView = (ImageView) v;

            showDialog();

        }
    }

}
