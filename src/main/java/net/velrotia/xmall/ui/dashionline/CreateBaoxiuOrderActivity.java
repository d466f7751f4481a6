/*
 * Collects a vehicle and fault description form with up to five photos, one voice clip and one
 * video, then submits it as a single request. Vehicle ids come from either a VIN lookup in the
 * nested SelectVinActivity or a separate vehicle picker, and both come back through
 * onActivityResult. Submitting is a chain: onSubmit validates, the audio file is uploaded first,
 * then the video, each success callback storing its returned URL before moving on, and postParams
 * finally sends every field and media URL while a progress dialog tracks the upload. An order
 * passed in the "data" extra prefills the form, and the reward-type spinner is filled by a
 * separate list request started in onCreate.
 */
package net.velrotia.xmall.ui.dashionline;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSpinner;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.RestRequestBuilderProgress;
import net.velrotia.http.logger.Logger;
import net.velrotia.xmall.ActivityLauncher;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.adapter.SearchVinHistoryAdapter;
import net.velrotia.xmall.bean.SearchHistoryUpdate;
import net.velrotia.xmall.ui.AbsUploadImageActivity;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.inquiry.InquiryVehicleActivity;
import net.velrotia.xmall.util.AudioRecorder;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.BaoxiuOrderVO;
import net.velrotia.xmall.vo.BaoxiuXuanshangVO;
import net.velrotia.xmall.vo.DashiOnlineVO;
import net.velrotia.xmall.vo.SearchVinsResultDetailVO;

/**
 * Photo slots rely on the parent's showUploadImageDialog and its onUploadSuccess/onUploadFail
 * callbacks; the slot index handed to the dialog comes back as the callback tag.
 */
public class CreateBaoxiuOrderActivity extends AbsUploadImageActivity
{
    /**
     * CODE_VEHICLE and CODE_VIN are passed to ActivityLauncher.startForResult and matched again in
     * onActivityResult; the three values must stay distinct for that switch to route results
     * correctly.
     */
    public static final int CODE_VEHICLE = 0x101;
    public static final int CODE_VIN     = 0x102;
    public static final int CODE_RECORD_VIDEO = 0x103;

    @Bind(R.id.et_vin)
    EditText etVin;
    @Bind(R.id.btn_vin_query)
    TextView btnVinQuery;
    @Bind(R.id.tv_select_chexing)
    TextView tvSelectChexing;
    @Bind(R.id.et_fadongjihao)
    EditText etFadongjihao;
    @Bind(R.id.et_pailiang)
    EditText etPailiang;
    @Bind(R.id.tv_select_birthday)
    TextView tvSelectBirthday;
    @Bind(R.id.et_biansuxiang_type)
    EditText etBiansuxiangType;
    @Bind(R.id.et_miles)
    EditText etMiles;
    @Bind(R.id.et_yinan_problem)
    EditText etYinanProblem;
    @Bind(R.id.et_guzhang_desc)
    EditText etGuzhangDesc;
    @Bind(R.id.et_weixiu_history)
    EditText etWeixiuHistory;
    @Bind(R.id.layout_imgs)
    LinearLayout layoutImgs;
    @Bind(R.id.label_tupian_tip)
    TextView labelTupianTip;
    @Bind(R.id.btn_commit)
    Button btnCommit;
    /**
     * Index i means the same photo slot in pics, btnClears and imageUrls; initPicture fills the
     * first two arrays from the children of layoutImgs.
     */
    ImageView[] pics     = new ImageView[5];
    Button[]    btnClears = new Button[5];

    /**
     * Vehicle ids are kept as strings; a null vehicleMakeId means no vehicle was chosen and blocks
     * submission in inputValidate, while an empty vehicleSubmodelId is simply left out of the
     * request.
     */
    String vehicleMakeId;
    String vehicleModelId;
    String vehicleSubmodelId;

    @Bind(R.id.image_pen1)
    View imgPenYinan;
    @Bind(R.id.image_pen2)
    View imgPenGuzhang;
    @Bind(R.id.image_pen3)
    View imgPenLishi;

    /**
     * Holds the uploaded URL for each photo slot, or null when the slot is empty; postParams joins
     * the non-null entries.
     */
    String[]                        imageUrls    = new String[5];
    @Bind(R.id.recordedAudioTimeTV)
    TextView                        mRecordedAudioTimeTV;
    @Bind(R.id.view_voice_layout)
    View                            btnVoice;
    ProgressDialog progressDialog;
    @Bind(R.id.tv_video_length)
    TextView      tvVideoLength;
    @Bind(R.id.btn_del_video)
    Button        btnDelVideo;
    @Bind(R.id.video_layout)
    View          videoLayout;
    @Bind(R.id.view_video_btn)
    View          btnVideo;
    @Bind(R.id.img_video)
    ImageView     imgVideo;

    @Bind(R.id.showedAudioLL)
    ViewGroup  mShowedAudioLL;
    /**
     * Local media files; a non-null path makes onSubmit upload that file before posting the form.
     */
    private        String     videoPath;
    private        String     audioPath;
    @Bind(R.id.audioRecordLL)
    LinearLayout  audioRecordLL;

    @Bind(R.id.deleteAudioIV)
    ImageView    deleteAudioIV;
    @Bind(R.id.audioPlayAnimationIV)
    ImageView    audioPlayAnimationIV;
    @Bind(R.id.scrollView)
    ScrollView   scrollView;
    @Bind(R.id.spinner)
    AppCompatSpinner spinner;
    /**
     * Server URLs returned by the upload callbacks, sent as "audios" and "videos" when set.
     */
    String videoUrl;
    String voiceUrl;
    /**
     * The spinner position indexes this list directly in postParams, so the adapter must be built
     * from it in the same order.
     */
    List<BaoxiuXuanshangVO.DataBean> xuanshangList= new ArrayList<>();

    /**
     * Created on first playback and reused; playOrStopAudio resets it before loading the clip each
     * time.
     */
    private MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_baoxiu_order);
        // Binding must come before initView, which reads the bound fields straight away.
        ButterKnife.bind(this);
        initView();
        // The list request starts before orderData is assigned below, so the preselection in
        // initSpinner can use orderData only when the response arrives after onCreate has set it.
        getXuanShangValue();
        // A null extra means a new order; otherwise the existing values are copied into the views.
        orderData = (BaoxiuOrderVO.DataBean) getIntent().getSerializableExtra("data");
        if (orderData != null)
        {
            // Runs after initView, which has already filled the pics and btnClears arrays this
            // method writes into.
            setOrderData2View();
        }
    }

    private void initView() {
        // The three watchers are identical in shape: each pen icon is visible only while its text
        // field is empty, acting as an input hint.
        etYinanProblem.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // For example, typing one character hides imgPenYinan, and deleting it shows the
                // icon again.
                imgPenYinan.setVisibility(editable.length() == 0 ? View.VISIBLE : View.GONE);
            }
        });

        etGuzhangDesc.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                imgPenGuzhang.setVisibility(editable.length() == 0 ? View.VISIBLE : View.GONE);
            }
        });

        etWeixiuHistory.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                imgPenLishi.setVisibility(editable.length() == 0 ? View.VISIBLE : View.GONE);
            }
        });

        // A horizontal 0–100 dialog that cannot be dismissed by the user; postParams shows it,
        // drives it from the upload progress and dismisses it in onFinish.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("提交中...");
        progressDialog.setMax(100);

        // The recorded-clip row stays hidden until a recording of at least two seconds is accepted
        // in actionUp.
        mShowedAudioLL.setVisibility(View.GONE);
        // btnVoice works as press-and-hold; creating the listener also hooks scrollView so a
        // finger released outside the button still ends the recording.
        btnVoice.setOnTouchListener(new RecodingOnTouchListener());

        audioRecordLL.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                playOrStopAudio();
            }
        });
        deleteAudioIV.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Confirming clears audioPath so the next submit skips the audio upload, and
                // restores the record button in place of the clip row.
                new AlertDialog.Builder(CreateBaoxiuOrderActivity.this).setMessage("是否删除？").setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        audioPath = null;
                        mShowedAudioLL.setVisibility(View.GONE);
                        btnVoice.setVisibility(View.VISIBLE);
                    }
                }).setNegativeButton("取消", null).create().show();

            }
        });

        // Must run before anything touches pics or btnClears, since those arrays start with null
        // entries.
        initPicture();

        videoLayout.setVisibility(View.GONE);
        // Clearing videoPath removes the video from the upload chain and swaps the record button
        // back in.
        btnDelVideo.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                videoPath = null;
                videoLayout.setVisibility(View.GONE);
                btnVideo.setVisibility(View.VISIBLE);
            }
        });
        initCaptureConfig();

    }

    /**
     * Fetches the reward types; the spinner is built only when the returned list is non-empty, and
     * a failure is ignored, leaving the spinner empty and rewardType out of the request.
     */
    private void getXuanShangValue() {
        request("https://www.carservice.example/api/admin/repairOrder/rewardTypes.jhtml", null, 1, BaoxiuXuanshangVO.class, new RestCallback<BaoxiuXuanshangVO>()
        {
            @Override
            public void onStart()
            {
            }

            @Override
            public void onSuccess(BaoxiuXuanshangVO response)
            {
                if(!response.getData().isEmpty()) {
                    // Items are appended, not replaced, so xuanshangList matches the adapter only
                    // if this runs once per activity.
                    xuanshangList.addAll(response.getData());
                    initSpinner();
                }
            }

            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onFinish(Object... params) {

            }
        });
    }

    /**
     * Builds one label per reward type by concatenating value and desc with nothing between, for
     * example value "50" and desc "X" give "50X".
     */
    private void initSpinner() {

        List<String> spinnerItem = new ArrayList<>();

        for (int i = 0; i < xuanshangList.size(); i++) {
            spinnerItem.add(xuanshangList.get(i).getValue() + xuanshangList.get(i).getDesc());
        }

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, R.layout.item_spinner_simple_text, spinnerItem);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
        // Setting the adapter fires an initial onItemSelected; isFirst swallows that one so only a
        // real user choice moves focus to etYinanProblem.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            boolean isFirst = true;

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
            {
                if (!isFirst) {
                    etYinanProblem.requestFocus();
                }
                isFirst = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Preselects the first item whose name equals the order's reward type name; with no match
        // the spinner keeps its default position 0.
        if (orderData != null) {
            for (int i = 0; i < xuanshangList.size(); i++) {
                if (orderData.getRewardTypeName().equals(xuanshangList.get(i).getName())) {
                    spinner.setSelection(i);
                    return;
                }
            }
        }
    }

    /**
     * The order being edited, or null for a new one; read by setOrderData2View and by initSpinner.
     */
    BaoxiuOrderVO.DataBean orderData;

    /**
     * Copies the order fields into the form and the local id fields so that submitting again sends
     * them unchanged unless edited.
     */
    private void setOrderData2View() {
        if (orderData.getVin() != null) {
            etVin.setText(orderData.getVin());
        }
        // The numeric ids are turned into strings; vehicleMakeId is always set here, so
        // inputValidate passes the vehicle check for a prefilled order.
        vehicleMakeId = "" + orderData.getVehicleMakeId();
        vehicleModelId = "" + orderData.getVehicleModelId();
        // A submodel id of zero or less leaves vehicleSubmodelId null, so postParams omits it.
        if (orderData.getVehicleSubmodelId() > 0) {
            vehicleSubmodelId = "" + orderData.getVehicleSubmodelId();
        }
        String result = orderData.getVehicleMakeName() + " " + orderData.getVehicleModelName() + " " + orderData.getVehicleSubmodelName();
        tvSelectChexing.setText(result);

        etFadongjihao.setText(orderData.getEngine());
        etPailiang.setText(orderData.getEngineCapacity());
        // productionDate is read as yyyyMMdd, for example "20170315" becomes "2017-03-15";
        // postParams strips the dashes back out.
        if (orderData.getProductionDate() != null) {
            String year = orderData.getProductionDate().substring(0, 4);
            String month = orderData.getProductionDate().substring(4, 6);
            String day = orderData.getProductionDate().substring(6);
            tvSelectBirthday.setText(year + "-" + month + "-" + day);
        }
        etMiles.setText(orderData.getMileagesh() + "");

        etBiansuxiangType.setText(orderData.getTransmission());
        etYinanProblem.setText(orderData.getDifficultRequest());
        etGuzhangDesc.setText(orderData.getRemark());
        etWeixiuHistory.setText(orderData.getRepairHistory());

        // Photos arrive comma-separated; each URL goes into the slot with the same index, with its
        // clear button shown and the image loaded.
        if (orderData.getPhotos() != null) {
            String[] images = orderData.getPhotos().split(",");
            for (int i = 0; i < images.length; i++) {
                imageUrls[i] = images[i];
                btnClears[i].setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(imageUrls[i], pics[i]);
            }
        }
    }

    private void initCaptureConfig()
    {
    }

    /**
     * Toggles playback of the recorded clip: a playing clip is stopped and the static icon
     * restored, otherwise the clip is loaded and started with the animated icon.
     */
    private void playOrStopAudio()
    {
        // Nothing to play until actionUp has accepted a recording.
        if (TextUtils.isEmpty(audioPath)){
            return;
        }
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            ((AnimationDrawable)audioPlayAnimationIV.getDrawable()).stop();
            audioPlayAnimationIV.setImageResource(R.drawable.img_play_audio_3);
        } else {
            try
            {
                // The animation drawable has to be set as the image before getDrawable can be cast
                // to AnimationDrawable.
                audioPlayAnimationIV.setImageResource(R.drawable.btn_play_audio_animation);
                AnimationDrawable ad = (AnimationDrawable) audioPlayAnimationIV.getDrawable();
                ad.start();
                // reset returns the player to its idle state, which MediaPlayer requires before
                // setDataSource, including after an earlier stop or completion.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(audioPath);
                // prepare is synchronous, so start can follow at once.
                mediaPlayer.prepare();
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
                {
                    @Override
                    public void onCompletion(MediaPlayer mp)
                    {
                        ((AnimationDrawable)audioPlayAnimationIV.getDrawable()).stop();
                        audioPlayAnimationIV.setImageResource(R.drawable.img_play_audio_3);
                        Logger.i("录音播放完毕");
                    }
                });

                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener()
                {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra)
                    {
                        ((AnimationDrawable)audioPlayAnimationIV.getDrawable()).stop();
                        audioPlayAnimationIV.setImageResource(R.drawable.img_play_audio_3);
                        Logger.i("录音播放错误");
                        // Returning false lets MediaPlayer also call the completion listener after
                        // an error.
                        return false;
                    }
                });
                Logger.i("开始播放录音");
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each child of layoutImgs is a ViewGroup holding a pic image and a btn_del_img button;
     * layoutImgs may have at most five children because the arrays are sized 5.
     */
    private void initPicture()
    {
        for (int i = 0; i < layoutImgs.getChildCount(); i++)
        {
            ViewGroup layout = ((ViewGroup) layoutImgs.getChildAt(i));
            pics[i] = (ImageView) layout.findViewById(R.id.pic);
            btnClears[i] = (Button) layout.findViewById(R.id.btn_del_img);
            // The same two listeners serve every slot and find the slot by comparing the clicked
            // view with the array entries.
            pics[i].setOnClickListener(mPictureClickListener);
            btnClears[i].setOnClickListener(mBtnClearClickListener);
        }
    }

    @OnClick({R.id.img_video,R.id.view_video_btn,R.id.btn_commit, R.id.btn_vin_query, R.id.tv_select_chexing, R.id.tv_select_birthday})
    public void onViewClicked(View view)
    {
        // The ids handled here are those bound for clicks in the ViewBinder; any other id does
        // nothing.
        switch (view.getId())
        {
            case R.id.btn_vin_query:
                // An empty VIN is ignored without a message; only exactly 17 characters opens
                // SelectVinActivity, which starts the lookup at once with the passed VIN.
                if (etVin.length() > 0)
                {
                    if (etVin.length() == 17)
                    {
                        ActivityLauncher.startForResult(SelectVinActivity.class, CODE_VIN, "vin", etVin.getText().toString());
                    }
                    else
                    {
                        showToast("输入长度有误");
                    }
                }
                break;
            case R.id.tv_select_chexing:
                ActivityLauncher.startForResult(InquiryVehicleActivity.class, CODE_VEHICLE);
                break;
            case R.id.tv_select_birthday:
                selectBirthday();
                break;
            case R.id.img_video:
                playVideo();
                break;
            case R.id.btn_commit:
                onSubmit();
                break;
            case R.id.view_video_btn:
                recordVideo();
                break;
        }
    }

    /**
     * 录制视频
     */
    private void recordVideo() {
        // Requests the camera permission with request code 2 when it is missing;
        // onRequestPermissionsResult calls back into this method once it is granted.
        int hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (hasCameraPermission != PackageManager.PERMISSION_GRANTED){
            String[] permission = new String[]{Manifest.permission.CAMERA};
            ActivityCompat.requestPermissions(this, permission, 2);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                recordVideo();
            }
        }
    }

    /**
     * The date dialog always opens on 2017-01-01, whatever the field currently shows; Calendar
     * months count from 0, so 0 is January.
     */
    private void selectBirthday()
    {
        Calendar ca = Calendar.getInstance();
        ca.set(2017, 0, 1);
        int mYear = ca.get(Calendar.YEAR);
        int mMonth = ca.get(Calendar.MONTH);
        int mDay = ca.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(CreateBaoxiuOrderActivity.this, new DatePickerDialog.OnDateSetListener()
        {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
            {
                // monthOfYear is zero-based, so 1 is added; for example year 2016, month 2 and day
                // 5 become "2016-03-05", and the fixed locale keeps the digits the same on every
                // device.
                String str = String.format(Locale.CHINA, "%s-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
                tvSelectBirthday.setText(str);
            }
        }, mYear, mMonth, mDay);
        dialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode)
        {

            case CODE_VIN:
                if (resultCode == RESULT_OK)
                {
                    // SelectVinActivity returns the VIN and one chosen vehicle entry; its
                    // sub-model id is already a string.
                    String vin = data.getStringExtra("vinCode");
                    SearchVinsResultDetailVO.SearchVinResultDetailData vinDetail = (SearchVinsResultDetailVO.SearchVinResultDetailData) data.getSerializableExtra("vinResult");
                    tvSelectChexing.setText(vinDetail.getName());
                    vehicleMakeId = String.valueOf(vinDetail.getMakeId());
                    vehicleModelId = String.valueOf(vinDetail.getModelId());
                    vehicleSubmodelId = vinDetail.getSubModelId();
                }
                break;
            case CODE_VEHICLE:
                // A picker result is accepted only with result code 0 and non-null data, and the
                // ids arrive as string extras.
                if (resultCode == 0 && data != null)
                {
                    String chexing = data.getStringExtra("vehicleName");
                    tvSelectChexing.setText(chexing);
                    vehicleMakeId = data.getStringExtra("vehicleMakeId");
                    vehicleModelId = data.getStringExtra("vehicleModelId");
                    vehicleSubmodelId = data.getStringExtra("vehicleSubmodelId");
                }
                break;
            case CODE_RECORD_VIDEO:
                // Both an intent and a video path are required; otherwise the video UI is left
                // unchanged.
                if (data == null || TextUtils.isEmpty(videoPath)){
                    return;
                }
                videoLayout.setVisibility(View.VISIBLE);
                btnVideo.setVisibility(View.GONE);

                // Falls back to a system placeholder image when no thumbnail can be produced.
                Bitmap thumbnail = getThumbnail();
                if (thumbnail != null) {
                    imgVideo.setImageBitmap(thumbnail);
                } else {
                    imgVideo.setImageResource(android.R.drawable.gallery_thumb);
                }

                MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
                metadataRetriever.setDataSource(videoPath);
                // The duration metadata is in milliseconds and is truncated to whole seconds, for
                // example "45300" gives 45.3, then 45, then "00:45".
                float duration = Long.valueOf(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000.0f;
                int seconds = (int) duration;
                tvVideoLength.setText(String.format("00:%02d", seconds));
                break;
        }
    }

    /**
     * Returns null without a path; the caller also handles a null thumbnail from ThumbnailUtils.
     */
    private Bitmap getThumbnail() {
        if (videoPath == null) {
            return null;
        }
        return ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
    }

    /**
     * Opens the local video in whichever app handles video URIs, showing a toast when none is
     * installed.
     */
    public void playVideo() {
        if (videoPath == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(videoPath), "video/*");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast("未找到播放设备");
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one error shows at a
     * time: vehicle, then etMiles, then etGuzhangDesc, then etYinanProblem; every other field is
     * optional.
     */
    private boolean inputValidate()
    {
        boolean bValidate = false;
        if (vehicleMakeId == null)
        {
            showToast("请选择车型");
        }
        else if (etMiles.length() == 0)
        {
            etMiles.setError("请输入行驶里程");
            etMiles.requestFocus();
        }
        else if (etGuzhangDesc.length() == 0)
        {
            etGuzhangDesc.setError("请输入故障描述");
            etGuzhangDesc.requestFocus();
        }
        else if (etYinanProblem.length() == 0)
        {
            etYinanProblem.setError("请输入疑难请求");
            etYinanProblem.requestFocus();
        }
        else
        {
            bValidate = true;
        }

        return bValidate;
    }

    /**
     * Picks the first step of the upload chain: with audio and video both set, audio uploads first
     * and its callback starts the video upload, whose callback calls postParams; with only video
     * set, the audio step is skipped.
     */
    private void onSubmit()
    {
        if (inputValidate())
        {
            if (audioPath != null)
            {
                uploadVoiceFile(audioPath, audioUploadCallback);
            }
            else if (videoPath != null)
            {
                uploadVideoFile(videoPath, videoUploadCallback);
            }
            else
            {
                postParams();
            }
        }
    }

    private void postParams()
    {

        Map<String, String> params = new HashMap<>();
        // memberId comes from the application's garage id and memberUserId from stored
        // preferences.
        params.put("memberId", XmallApplication.instance.getGarageId());
        params.put("memberUserId", String.valueOf(PreferenceUtil.getInstance(this).getUserId()));
        // The VIN is sent only when typed, since a vehicle can also be chosen without one.
        if (etVin.length() > 0)
        {
            params.put("vin", etVin.getText().toString());
        }
        params.put("vehicleMakeId", vehicleMakeId);
        params.put("vehicleModelId", vehicleModelId);
        if (!TextUtils.isEmpty(vehicleSubmodelId))
        {
            params.put("vehicleSubmodelId", vehicleSubmodelId);
        }
        params.put("engine", etFadongjihao.getText().toString());
        params.put("engineCapacity", etPailiang.getText().toString());
        params.put("transmission", etBiansuxiangType.getText().toString());
        params.put("mileagesh", etMiles.getText().toString());
        // Turns "2017-03-15" back into "20170315"; when no date was picked, the field's current
        // text is sent as it stands.
        params.put("productionDate", tvSelectBirthday.getText().toString().replaceAll("-", ""));
        params.put("repairHistory", etWeixiuHistory.getText().toString());
        params.put("remark", etGuzhangDesc.getText().toString());
        params.put("difficultRequest", etYinanProblem.getText().toString());
        // rewardType is the name of the selected item, and is omitted when no reward types were
        // loaded.
        if(xuanshangList != null && !xuanshangList.isEmpty()) {
            params.put("rewardType", xuanshangList.get(spinner.getSelectedItemPosition()).getName());
        }
        // Non-empty slots are joined with a trailing comma, for example URLs in slots 0 and 2 give
        // "u0,u2,"; empty slots leave no gap.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < imageUrls.length; i++)
        {
            if (imageUrls[i] != null)
            {
                builder.append(imageUrls[i]);
                builder.append(",");
            }
        }

        if (!TextUtils.isEmpty(builder.toString()))
        {
            params.put("photos", builder.toString());
        }

        if (voiceUrl != null)
        {
            params.put("audios", voiceUrl);
        }

        if (videoUrl != null)
        {
            params.put("videos", videoUrl);
        }


        // Sent through uploadFile so upload progress reaches the dialog; onStart shows the dialog
        // and onFinish dismisses it.
        new RestRequestBuilderProgress<DashiOnlineVO>()
                .clazz(DashiOnlineVO.class)
                .method(2)
                .url("https://www.carservice.example/api/repairOrder/create.jhtml")
                .params(params)
                .setContext(this)
                .build()
                .uploadFile(new RestCallback<DashiOnlineVO>()
                {
                    @Override
                    public void onStart()
                    {
                        progressDialog.show();
                    }

                    @Override
                    public void onSuccess(final DashiOnlineVO response)
                    {
                        if (response.isSuccess())
                        {
                            // Once the success dialog is closed, this screen finishes and the
                            // detail screen opens with the new order's id.
                            showDialogMessage("提示", "报修单创建成功！", new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    finish();
                                    Intent intent = new Intent(CreateBaoxiuOrderActivity.this, BaoxiuOrderDetailActivity.class);
                                    intent.putExtra("orderId", response.getData().getId());
                                    startActivity(intent);
                                }
                            });
                        }
                        else
                        {
                            // On a rejected request the form stays filled, so the user can correct
                            // it and submit again.
                            showDialogMessage("提示", response.getMsg(), null);
                        }
                    }

                    @Override
                    public void onFailure(Exception e)
                    {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onFinish(Object... params)
                    {
                        progressDialog.dismiss();
                    }
                }, new net.velrotia.http.ProgressListener()
                {
                    @Override
                    public void onProgress(long currentBytes, long totalBytes, boolean done)
                    {
                        // Multiplying by 100 before dividing keeps integer division from
                        // truncating to 0, for example 512 of 2048 bytes gives 51200 / 2048 = 25.
                        progressDialog.setProgress((int) ((100 * currentBytes) / totalBytes));
                    }
                });
    }

    /**
     * Finds the tapped slot by identity and passes its index to the upload dialog; a view not
     * found in pics falls back to slot 0.
     */
    private View.OnClickListener mPictureClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            int position = 0;
            for (int i = 0; i < pics.length; i++)
            {
                if (pics[i] == v)
                {
                    position = i;
                }
            }
            showUploadImageDialog(position);
        }
    };

    /**
     * Empties the slot: drops its URL so postParams skips it, clears the image, restores the add
     * placeholder and hides the clear button itself.
     */
    private View.OnClickListener mBtnClearClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            int position = 0;
            for (int i = 0; i < btnClears.length; i++)
            {
                if (btnClears[i] == v)
                {
                    position = i;
                }
            }
            imageUrls[position] = null;
            pics[position].setImageDrawable(null);
            pics[position].setBackgroundResource(R.drawable.img_add);
            v.setVisibility(View.GONE);
        }
    };

    @Override
    public void onUploadSuccess(String imageUrl, Bitmap bitmap, Object tag)
    {
        // The tag is the slot index given to showUploadImageDialog, so the URL, clear button and
        // bitmap all land in that slot.
        int position = ((int) tag);
        imageUrls[position] = imageUrl;
        btnClears[position].setVisibility(View.VISIBLE);
        pics[position].setImageBitmap(bitmap);
    }

    @Override
    public void onUploadFail(String errorMsg, Object tag)
    {
        showToast(errorMsg);
    }

    /**
     * Stores the audio URL, then continues with the video upload or posts directly; on failure a
     * toast appears and the chain stops without posting.
     */
    private FileUploadCallback audioUploadCallback = new FileUploadCallback()
    {
        @Override
        public void onSuccess(String fileUrl)
        {
            voiceUrl = fileUrl;
            if (videoPath != null)
            {
                uploadVideoFile(videoPath, videoUploadCallback);
            }
            else
            {
                postParams();
            }
        }

        @Override
        public void onFail(String errorMsg)
        {
            showToast(errorMsg);
        }
    };

    /**
     * The final upload step: stores the video URL and posts the form; a failure stops the chain
     * with a toast.
     */
    private FileUploadCallback videoUploadCallback = new FileUploadCallback()
    {
        @Override
        public void onSuccess(String fileUrl)
        {
            videoUrl = fileUrl;
            postParams();
        }

        @Override
        public void onFail(String errorMsg)
        {
            showToast(errorMsg);
        }
    };

    /**
     * Records while btnVoice is held and, on release, keeps the clip only if the gesture was not
     * cancelled and lasted at least two seconds.
     */
    private class RecodingOnTouchListener implements View.OnTouchListener
    {
        /**
         * Obtained once per listener from AudioRecorder.getInstance and started and stopped on
         * every press.
         */
        private AudioRecorder mAudioRecorder = AudioRecorder.getInstance(CreateBaoxiuOrderActivity.this);
        /**
         * Set on ACTION_CANCEL, which a view receives when a parent such as the ScrollView takes
         * over the gesture; actionUp then discards the recording.
         */
        boolean isCanceled;

        public RecodingOnTouchListener()
        {
            // After the ScrollView takes a drag, the final ACTION_UP goes to it instead of the
            // button, so this handler ends the recording there; returning false lets scrolling
            // continue.
            scrollView.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP && isTouch)
                    {
                        actionUp();
                    }
                    return false;
                }
            });
        }

        /**
         * True from ACTION_DOWN until actionUp, so the ScrollView handler stops the recorder only
         * while one is running.
         */
        boolean isTouch = false;
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            // Without RECORD_AUDIO, the permission is requested with code 1 and the touch is
            // consumed without recording; onRequestPermissionsResult does not act on code 1, so
            // the user has to press again.
            int hasCameraPermission = ContextCompat.checkSelfPermission(CreateBaoxiuOrderActivity.this, Manifest.permission.RECORD_AUDIO);
            if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                String[] permission = new String[]{Manifest.permission.RECORD_AUDIO};
                ActivityCompat.requestPermissions(CreateBaoxiuOrderActivity.this, permission, 1);
                return true;
            }
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    // A new press clears any earlier cancel before the recorder starts.
                    isTouch = true;
                    isCanceled = false;
                    mAudioRecorder.start();
                    ImageView uitialImage = (ImageView) findViewById(R.id.audio_animation_iv);
                    uitialImage.setVisibility(View.VISIBLE);
                    // 开始播放动画
                    uitialImage.setBackgroundResource(R.drawable.btn_audio_animation);
                    // 获取动画xml文件
                    AnimationDrawable ad = (AnimationDrawable) uitialImage.getBackground();
                    ad.start();
                    break;
                case MotionEvent.ACTION_UP:
                    actionUp();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    isCanceled = true;
                    break;
                default:
                    break;
            }
            // Returning true keeps the button receiving the rest of the gesture, including
            // ACTION_UP.
            return true;
        }

        /**
         * Stops the animation and the recorder first, then either drops the clip or measures it
         * and shows the clip row.
         */
        private void actionUp() {
            isTouch = false;
            ImageView uitialImage = (ImageView) findViewById(R.id.audio_animation_iv);
            // 停止播放动画
            AnimationDrawable ad = (AnimationDrawable) uitialImage.getBackground();
            ad.stop();
            uitialImage.setBackgroundResource(R.drawable.img_yuyin_5);
            uitialImage.setVisibility(View.GONE);
            mAudioRecorder.stop();

            if (isCanceled)
            {
                audioPath = null;
            }
            else
            {
                try
                {
                    audioPath = mAudioRecorder.getFilePath();
                    Uri data = Uri.parse(audioPath);
                    // A temporary player is created only to read the duration and is released
                    // below.
                    MediaPlayer mediaPlayer = MediaPlayer.create(CreateBaoxiuOrderActivity.this, data);
                    // 获取音频文件长度
                    long duration = mediaPlayer.getDuration();
                    // Clips under 2000 ms are rejected and the record button stays visible.
                    if (duration < 2000)
                    {
                        showToast("录音时长不能少于2秒");
                        audioPath = null;
                    }
                    else
                    {
                        // 录音时长按毫秒四舍五入为秒
                        String audioTime;
                        // Rounds to the nearest second: 2499 ms gives 2", 2500 ms gives 3", 3000
                        // ms gives 3".
                        long millisecond = duration % 1000;
                        if (millisecond == 0)
                        {
                            audioTime = duration / 1000 + "\"";
                        }
                        else if (millisecond >= 500)
                        {
                            audioTime = duration / 1000 + 1 + "\"";
                        }
                        else
                        {
                            audioTime = duration / 1000 + "\"";
                        }
                        mRecordedAudioTimeTV.setText(audioTime);

                        mShowedAudioLL.setVisibility(View.VISIBLE);
                        btnVoice.setVisibility(View.GONE);
                        // Scrolls to the bottom so the newly shown clip row is visible.
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                    mediaPlayer.release();
                    Logger.i("录制语音路径:"+ audioPath);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Looks up vehicles for a VIN and returns the VIN and one chosen vehicle entry to the caller
     * with RESULT_OK.
     */
    public static class SelectVinActivity extends BaseActivity {

        private EditText searchEdit;
        private Button   searchBtn;
        private List<SearchHistoryUpdate> listHistory;
        private SearchVinHistoryAdapter   searchVinHistoryAdapter;
        private ListView                  searchListHistoryView;
        private ProgressDialog            dialog;
        private String                    searchStr = "vin";
        private View                      headView;
        private View                      footView;
        private Button                    clearHistoryBtn;
        private String                    vin;

        @Override
        protected void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_search_vin);
            initBackBtn();
            initUI();
            // The history list is cleared and hidden at start, so only its header, footer and
            // clear button exist.
            getListHistory();
            // A VIN passed by the form is searched at once, without a button press.
            String vinCode = getIntent().getStringExtra("vin");
            if (vinCode != null) {
                searchEdit.setText(vinCode);
                initData(vinCode);
            }
        }

        private void initUI()
        {
            dialog = new ProgressDialog(this);
            dialog.setMessage("请稍后..");
            searchListHistoryView = (ListView) findViewById(R.id.searchListHistoryView);
            searchEdit = (EditText) findViewById(R.id.searchEdit);
            searchBtn = (Button) findViewById(R.id.searchBtn);
            searchBtn.setOnClickListener(new SearchVinOnClickListener());

            headView = getLayoutInflater().inflate(R.layout.layout_search_vin_head, null);
            footView = getLayoutInflater().inflate(R.layout.layout_search_foot, null);
            clearHistoryBtn = (Button) footView.findViewById(R.id.clearHistoryBtn);
            clearHistoryBtn.setOnClickListener(new SearchVinOnClickListener());
            searchListHistoryView.addHeaderView(headView);
            searchListHistoryView.addFooterView(footView);
            headView.setOnClickListener(null);

            listHistory = new ArrayList<>();
            searchVinHistoryAdapter = new SearchVinHistoryAdapter(this, listHistory);
            searchListHistoryView.setAdapter(searchVinHistoryAdapter);
            searchListHistoryView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // The header view takes list position 0, so adapter items start at position 1.
                    SearchHistoryUpdate item = searchVinHistoryAdapter.getItem(position - 1);
                    String key = item.getKey();
                    initData(key);
                }
            });
        }

        private void getListHistory()
        {
            listHistory.clear();
            searchVinHistoryAdapter.notifyDataSetChanged();
            if (listHistory.size() == 0)
            {
                searchListHistoryView.setVisibility(View.GONE);
            }
        }

        /**
         * Remembers the VIN for the result intent and posts the lookup; the progress dialog is
         * dismissed whatever the outcome, and a failed request shows nothing else.
         */
        private void initData(String vinCode)
        {
            vin = vinCode;
            Map<String, Object> params = new HashMap<>();
            params.put("vin", vinCode);

            new RestRequest.Builder<SearchVinsResultDetailVO>()
                    .clazz(SearchVinsResultDetailVO.class)
                    .url("https://www.carservice.example/api/shop/vehicle/carInfosByVin.jhtml")
                    .method(2)
                    .params(params)
                    .setContext(this)
                    .build().request(new RestCallback<SearchVinsResultDetailVO>()
            {
                @Override
                public void onStart()
                {
                    dialog.show();
                }

                @Override
                public void onSuccess(SearchVinsResultDetailVO response)
                {
                    if (response.isSuccess())
                        updateData(response.getData());
                    else
                    {
                        Toast.makeText(SelectVinActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Exception e)
                {

                }

                @Override
                public void onFinish(Object... params)
                {
                    if (dialog.isShowing()) dialog.dismiss();
                }
            });
        }

        //--------如果有多款，则展示dialog，反之，则直接finish-----//
        private void updateData(final List<SearchVinsResultDetailVO.SearchVinResultDetailData> data) {
            // An empty or null list keeps the screen open with nothing shown.
            if (data != null && data.size() > 0)
            {
                if (data.size() == 1)
                {
                    Intent intent = new Intent();
                    intent.putExtra("vinCode", vin);
                    intent.putExtra("vinResult", data.get(0));
                    setResult(RESULT_OK, intent);
                    finish();
                }
                else
                {
                    String[] arr = new String[data.size()];
                    for (int i = 0; i < data.size(); i++)
                    {
                        SearchVinsResultDetailVO.SearchVinResultDetailData detailData = data.get(i);
                        arr[i] = detailData.getName();
                    }
                    showDialog(arr, data);
                }
            }
        }

        /**
         * One class serves both the search and clear-history buttons, telling them apart by view
         * id.
         */
        class SearchVinOnClickListener implements View.OnClickListener
        {
            @Override
            public void onClick(View view)
            {
                switch (view.getId())
                {
                    case R.id.clearHistoryBtn:
                        searchVinHistoryAdapter.clear();
                        searchListHistoryView.setVisibility(View.GONE);
                        break;
                    case R.id.searchBtn:
                        String vin = searchEdit.getText().toString();
                        // Applies the same 17-character rule as the form before searching.
                        if (!TextUtils.isEmpty(vin) && vin.length() == 17)
                        {
                            //需要再查询一下vin码
                            initData(vin);
                        }
                        else
                        {
                            Toast.makeText(SelectVinActivity.this, "输入内容不正确", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        /**
         * The labels in arr are built in the same order as data, so which selects the matching
         * entry.
         */
        private void showDialog(String[] arr, final List<SearchVinsResultDetailVO.SearchVinResultDetailData> data)
        {
            new MaterialDialog.Builder(SelectVinActivity.this).title("请选择车型").items(arr).itemsCallback(new MaterialDialog.ListCallback()
            {
                @Override
                public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text)
                {
                    Intent intent = new Intent();
                    intent.putExtra("vinCode", vin);
                    intent.putExtra("vinResult", data.get(which));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }).show();
        }
    }
}
