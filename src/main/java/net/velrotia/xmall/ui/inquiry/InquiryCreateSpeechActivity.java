/*
 * Lets the user dictate part requests by holding a button, turns each utterance into part names
 * through a server call, and passes the chosen parts on to the next inquiry step. A press runs
 * setParam() and starts the iFlytek recognizer, with a placeholder FilterGroup appended to
 * inquirySpeechStringModels. Partial results fill that group's key, and the final result or an
 * error calls addModel(), which either sends the text for analysis or drops the empty group.
 * updatePartData() merges the returned names into one shared, deduplicated part grid through
 * partMaps, and deleteSpeechParts() undoes that merge. A one-second Handler countdown drives the
 * button labels, and submit forwards everything as Intent extras or as a result.
 */
package net.velrotia.xmall.ui.inquiry;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.speech.util.JsonParser;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.common.log.LogUtil;
import net.velrotia.chaim.constant.ApiConstants;
import net.velrotia.http.ProgressListener;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequestBuilderProgress;
import net.velrotia.http.RestRequestShenzhen;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.InquirySpeechPartAdapter;
import net.velrotia.xmall.adapter.InquirySpeechStringAdapter;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.InquiryCreateFlowEndEvent;
import net.velrotia.xmall.request.FilterGroup;
import net.velrotia.xmall.request.FilterOption;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.view.WaveView;
import net.velrotia.xmall.vo.InquiryCreateSpeechPartVO;
import net.velrotia.xmall.vo.InquirymatchSupplierListVO;
import net.velrotia.xmall.vo.UploadImageVO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered on the event bus while alive. The two lists below back the list and grid adapters;
 * they are changed in place, and each change is followed by notifyDataSetChanged().
 */
public class InquiryCreateSpeechActivity extends BaseActivity {

    //UI
    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.wareView)
    WaveView wareView;
    @Bind(R.id.lv_speech_string)
    ListView lvSpeechString;
    @Bind(R.id.tv_part_select_total)
    TextView tvPartSelectTotal;
    @Bind(R.id.gv_speech_part)
    GridView gvSpeechPart;
    @Bind(R.id.tv_next)
    TextView tvNext;
    @Bind(R.id.tv_speech_string)
    TextView tvSpeechString;
    @Bind(R.id.ll_speech_part)
    LinearLayout llSpeechPart;
    @Bind(R.id.tv_daojishi)
    TextView tvDaojishi;
    @Bind(R.id.tv_speech_btn)
    TextView tvSpeechBtn;
    @Bind(R.id.ll_speech_btn)
    LinearLayout llSpeechBtn;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    @Bind(R.id.ll_btn_all_speech)
    LinearLayout llBtnAllSpeech;
    @Bind(R.id.iv_animation_img)
    ImageView ivAnimationImg;
    @Bind(R.id.tv_animation_text)
    TextView tvAnimationText;
    @Bind(R.id.rl_animation)
    RelativeLayout rlAnimation;

    /**
     * Horizontal 0–100 dialog fed by progressListener during the audio upload. It is configured in
     * initUI().
     */
    private ProgressDialog pd;

    //科大讯飞变量
    // 语音识别对象
    private SpeechRecognizer mIat;
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    // 引擎类型
    private String mEngineType = SpeechConstant.TYPE_CLOUD;
    // 缓存
    private SharedPreferences mSharedPreferences;
    // 是否开启翻译
    private boolean mTranslateEnable = false;

    //数据
    private InquirySpeechStringAdapter inquirySpeechStringAdapter;
    /**
     * Group of the recording in progress, or null when none is open. onSpeechResult writes text
     * only while it is set, and addModel clears it, so results arriving after a recording is
     * closed change nothing.
     */
    private FilterGroup inquirySpeechStringModel;
    /**
     * One FilterGroup per utterance, in recording order. Its key holds the recognised text and its
     * options hold the parts parsed from that text.
     */
    private List<FilterGroup> inquirySpeechStringModels = new ArrayList<FilterGroup>();

    private InquirySpeechPartAdapter inquirySpeechPartAdapter;
    /**
     * Every distinct part across all utterances, as shown in the grid. A single entry can be
     * referenced from the options of several groups at once.
     */
    private List<FilterOption> inquirySpeechPartModels = new ArrayList<FilterOption>();

    //上个页面传过来的数据
    private InquirymatchSupplierListVO matchSupplierList;
    private String vehicleMakeId;
    private String vehicleModelId;
    private String vehicleSubmodelId;
    private String vinImagePath;
    private String inquiryType;
    private String inquiryTypeName;
    private int itemMax;
    private String inquiryName;
    private String productCategoryIds;
    private String makeName;
    private String modelName;
    private String plateNumber;
    private String models;
    private String modelYear;
    private String brandNumber;
    private String seriesNumber;
    private String facNumber;
    private String facType;
    private String vinSource;
    private String namePlateImage;
    private boolean isFromDetail;
    private String vehicleName;
    private String vin;
    private String from;

    /**
     * Maps a part label to its FilterOption, so the same name from two utterances resolves to one
     * shared object and one grid cell.
     */
    private Map<String, FilterOption> partMaps = new HashMap<String, FilterOption>();

    //权限回调常量
    private int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;

    private static final String TAG = InquiryCreateSpeechActivity.class.getSimpleName();
    /**
     * Converts bytes read into a whole percent for pd. Multiplying by 100 before dividing, in long
     * arithmetic, keeps small fractions from truncating to 0: 512 of 2048 bytes gives 51200 / 2048
     * = 25.
     */
    final ProgressListener progressListener = new ProgressListener() {
        @Override
        public void onProgress(long bytesRead, long contentLength, boolean done) {
            pd.setProgress((int) ((100 * bytesRead) / contentLength));
        }
    };

    /**
     * Relative to external storage. setParam tells the recognizer to save audio here, and
     * uploadVoice reads the same file.
     */
    private String SPEECH_PATH = "/mallapp/audio/speech.aac";//相对路径

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_create_speech);
        initBackBtn();
        // Paired with the unregister in onDestroy(). While registered, an InquiryCreateFlowEndEvent event closes
        // this screen.
        BusProvider.getBus().register(this);
        // Binding needs the views inflated by setContentView above, and initUI() afterwards uses
        // the bound fields.
        ButterKnife.bind(this);
        initUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
        // Drops pending countdown ticks so the handler no longer updates views of a destroyed
        // screen.
        handler.removeCallbacksAndMessages(null);
        if (mIat != null) {
            // cancel() ends any recognition still running before destroy() releases the
            // recognizer.
            mIat.cancel();
            mIat.destroy();
        }
    }

    private void initUI() {
        // These extras are only kept to be forwarded by onViewClicked(). itemMax becomes -1 and
        // isFromDetail false when the extra is absent.
        matchSupplierList = (InquirymatchSupplierListVO) getIntent().getSerializableExtra("matchSupplierList");
        vehicleMakeId = getIntent().getStringExtra("vehicleMakeId");
        vehicleModelId = getIntent().getStringExtra("vehicleModelId");
        vehicleSubmodelId = getIntent().getStringExtra("vehicleSubmodelId");
        vinImagePath = getIntent().getStringExtra("vinImagePath");
        vin = getIntent().getStringExtra("vin");
        inquiryType = getIntent().getStringExtra("inquiryType");
        inquiryTypeName = getIntent().getStringExtra("inquiryTypeName");
        itemMax = getIntent().getIntExtra("itemMax", -1);
        inquiryName = getIntent().getStringExtra("inquiryName");
        productCategoryIds = getIntent().getStringExtra("productCategoryIds");
        makeName = getIntent().getStringExtra("makeName");
        modelName = getIntent().getStringExtra("modelName");
        plateNumber = getIntent().getStringExtra("plateNumber");
        models = getIntent().getStringExtra("models");
        modelYear = getIntent().getStringExtra("modelYear");
        brandNumber = getIntent().getStringExtra("brandNumber");
        seriesNumber = getIntent().getStringExtra("seriesNumber");
        facNumber = getIntent().getStringExtra("facNumber");
        facType = getIntent().getStringExtra("facType");
        vinSource = getIntent().getStringExtra("vinSource");
        namePlateImage = getIntent().getStringExtra("namePlateImage");
        isFromDetail = getIntent().getBooleanExtra("isFromDetail", false);
        vehicleName = getIntent().getStringExtra("vehicleName");
        from = getIntent().getStringExtra("from");

        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setCancelable(false);

        pd.setMessage("上传中");
        pd.setMax(100);

        // Indeterminate dialog shown around each analysis request and dismissed in its onFinish.
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");


        llSpeechBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                LogUtil.log(event.getAction() + "-------------------");

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:   // 当屏幕检测到第一个触点按下之后就会触发到这个事件。
                        // 进行判断是否有权限，没有的话就开启。
                        if (ContextCompat.checkSelfPermission(InquiryCreateSpeechActivity.this,
                                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                            // Without the permission a press only asks for it, and recording
                            // starts on a later press once it is granted. The release of that
                            // press still goes through the stop branch below.
                            ActivityCompat.requestPermissions(InquiryCreateSpeechActivity.this,
                                    new String[]{Manifest.permission.RECORD_AUDIO},
                                    MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                        } else {
                            startSpeech();
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Stops the visuals and countdown first. The recognizer is then told to
                        // stop capturing, and its result or error callbacks finish the utterance
                        // through addModel().
                        stopSpeech();
                        mIat.stopListening();
                        break;
                }

                // Consuming every event keeps the ACTION_UP and ACTION_CANCEL of the same gesture
                // arriving at this listener.
                return true;
            }
        });

        // Created once per screen and reused for every recording. mInitListener reports a failed
        // initialisation as a toast.
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
        // setParam() reads the recognizer settings from this named preferences file at the start
        // of every recording.
        mSharedPreferences = getSharedPreferences("com.iflytek.setting", Activity.MODE_PRIVATE);

        inquirySpeechStringAdapter = new InquirySpeechStringAdapter(this, inquirySpeechStringModels, speechStringOnClickListener);
        lvSpeechString.setAdapter(inquirySpeechStringAdapter);
        lvSpeechString.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Leaves at most one group with the multiple flag set. Any other group that has
                // the flag loses it and its options are disabled, while the tapped group's flag is
                // toggled and its options' enabled flags follow it. Example: with group 0 flagged,
                // tapping group 1 clears 0 and disables its parts, then flags 1 and enables its
                // parts.
                for (int i = 0; i < inquirySpeechStringModels.size(); i++) {

                    if (i != position) {
                        if (inquirySpeechStringModels.get(i).isMultiple()) {
                            inquirySpeechStringModels.get(i).setMultiple(false);

                            if (inquirySpeechStringModels.get(i).getOptions() != null && inquirySpeechStringModels.get(i).getOptions().size() != 0) {

                                for (int j = 0; j < inquirySpeechStringModels.get(i).getOptions().size(); j++) {

                                    inquirySpeechStringModels.get(i).getOptions().get(j).setEnabled(false);
                                }
                            }
                        }
                    }
                }

                inquirySpeechStringAdapter.getItem(position).setMultiple(!inquirySpeechStringAdapter.getItem(position).isMultiple());

                if (inquirySpeechStringAdapter.getItem(position).getOptions() != null && inquirySpeechStringAdapter.getItem(position).getOptions().size() != 0) {

                    for (int i = 0; i < inquirySpeechStringAdapter.getItem(position).getOptions().size(); i++) {

                        inquirySpeechStringAdapter.getItem(position).getOptions().get(i).setEnabled(inquirySpeechStringAdapter.getItem(position).isMultiple());
                    }
                }

                inquirySpeechStringAdapter.notifyDataSetChanged();
                // The enabled flags sit on the FilterOption objects the grid shows, so the grid
                // has to redraw as well.
                inquirySpeechPartAdapter.notifyDataSetChanged();
            }
        });


        inquirySpeechPartAdapter = new InquirySpeechPartAdapter(this, inquirySpeechPartModels);
        gvSpeechPart.setAdapter(inquirySpeechPartAdapter);
        gvSpeechPart.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Toggling a part's selection changes the count shown in the header and on the
                // submit button, hence the refresh.
                inquirySpeechPartAdapter.getItem(position).setSelected(!inquirySpeechPartAdapter.getItem(position).isSelected());
                inquirySpeechPartAdapter.notifyDataSetChanged();
                showPartNum();
            }
        });


        // No groups exist yet, so this shows the hint text and hides the part area.
        showUI();
    }

    private void showUI() {

        // The part area is made INVISIBLE rather than GONE when the list is empty, so it keeps its
        // space.
        if (inquirySpeechStringModels.size() != 0) {

            tvSpeechString.setVisibility(View.GONE);
            lvSpeechString.setVisibility(View.VISIBLE);
            llSpeechPart.setVisibility(View.VISIBLE);
        } else {

            tvSpeechString.setVisibility(View.VISIBLE);
            lvSpeechString.setVisibility(View.GONE);
            llSpeechPart.setVisibility(View.INVISIBLE);
        }

    }


    //listview Item的回调
    private InquirySpeechStringAdapter.SpeechStringOnClickListener speechStringOnClickListener = new InquirySpeechStringAdapter.SpeechStringOnClickListener() {
        @Override
        public void myOnClick(int position, View view) {
            switch (view.getId()) {
                // Request code 500 and the position travel to the edit screen and come back to
                // onActivityResult, which replaces this group's text and analyses it again.
                case R.id.iv_edit:

                    Intent intent = new Intent(InquiryCreateSpeechActivity.this, InquiryCreateSpeechEditActivity.class);
                    intent.putExtra("speechStr", inquirySpeechStringModels.get(position).getKey());
                    intent.putExtra("position", position);
                    startActivityForResult(intent, 500);

                    break;
                case R.id.iv_delete:

                    // Removes the parts that only this group uses, then the group itself. The list
                    // may now be empty, so visibility and the count are refreshed.
                    deleteSpeech(position);
                    showUI();
                    showPartNum();

                    break;
            }
        }
    };


    //科大讯飞初始化监听器
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            LogUtil.log("SpeechRecognizer init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                showToast("初始化失败，错误码：" + code);
            }
        }
    };

    //语音按钮倒计时
    private void countDown(int m) {
        // Starts the tick chain with an immediate message. updataTime() assumes a start value of
        // 60, because it prints 60 - time as the elapsed seconds.
        isContinueDown = true;
        time = m;
        Message msg = handler.obtainMessage(1);
        handler.sendMessage(msg);
    }

    boolean isContinueDown = false;
    private int time;

    /**
     * Each tick with what == 1 decrements time, shows the elapsed seconds and schedules the next
     * tick one second later while isContinueDown holds. Trace from 60: the first tick shows 1 s
     * and the sixtieth shows 60 s; the next finds time at 0, resets the labels and stops. Clearing
     * isContinueDown ends the chain at the next tick with the labels reset.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    boolean isContinue = false;
                    if (time > 0) {
                        isContinue = true;
                        --time;
                        updataTime(time);
                    } else {
                        isContinue = false;
                        initBtn();
                    }

                    if (isContinueDown && isContinue) {
                        Message message = handler.obtainMessage(1);
                        handler.sendMessageDelayed(message, 1000);
                    } else {
                        initBtn();
                    }
                    break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * time counts down, so 60 - time gives the seconds spoken so far. With time at 45, both labels
     * show 15.
     */
    private void updataTime(int time) {
        tvSpeechBtn.setText("语音识别（" + (60 - time) + "秒）");
        tvAnimationText.setText("语音输入中(" + (60 - time) + "秒)...");
    }

    private void initBtn() {
        tvSpeechBtn.setText("语音识别（0秒）");
        tvAnimationText.setText("语音输入中(0秒)...");
    }


    /**
     * Counts the selected entries across the whole part grid, not per group.
     */
    private void showPartNum() {
        int num = 0;
        for (int i = 0; i < inquirySpeechPartModels.size(); i++) {

            if (inquirySpeechPartModels.get(i).isSelected()) {

                num++;
            }
        }

        tvPartSelectTotal.setText("语音识别配件清单(已选" + num + ")");
        btnSubmit.setText("确定（" + num + "个）");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 500:

                // A cancelled edit, missing data or a missing position leaves the group unchanged.
                if (data != null) {

                    if (resultCode == RESULT_OK) {

                        String speechStr = data.getStringExtra("speechStr");
                        int position = data.getIntExtra("position", -1);
                        if (position != -1) {

                            inquirySpeechStringModels.get(position).setKey(speechStr);
                            // The old parts are detached first, which empties this group's
                            // options. The new server answer then fills an empty list instead of
                            // adding to the old parts.
                            deleteSpeechParts(inquirySpeechStringModels.get(position));
                            analysisSpeech(inquirySpeechStringModels.get(position));

                            inquirySpeechStringAdapter.notifyDataSetChanged();
                        }
                    }
                }

                break;
        }

    }


    /**
     * The index is a position in the adapter, whose backing list is inquirySpeechStringModels.
     */
    private void deleteSpeech(int index) {
        deleteSpeechParts(inquirySpeechStringModels.get(index));
        inquirySpeechStringModels.remove(index);
        inquirySpeechStringAdapter.notifyDataSetChanged();


    }

    /**
     * Walks the options from the end because each pass removes index i. A part leaves the grid and
     * partMaps only when no other group's options contain it, and this group's own options always
     * end up empty. Example: with groups A [pad, filter] and B [filter], clearing A removes pad
     * everywhere, keeps filter in the grid and leaves A with no options.
     */
    private void deleteSpeechParts(FilterGroup inquirySpeechStringModel) {
        if (inquirySpeechStringModel.getOptions() != null && inquirySpeechStringModel.getOptions().size() != 0) {

            //移除多对1的部分配件,
            for (int i = inquirySpeechStringModel.getOptions().size() - 1; i >= 0; i--) {
                LogUtil.log(inquirySpeechStringModel.getOptions().get(i).getLabel());

                //是否存在多对1的情况
                boolean isCombine = false;
                for (int j = 0; j < inquirySpeechStringModels.size(); j++) {

                    // The identity check skips the group being cleared; contains() below uses the
                    // options' own equality.
                    if (inquirySpeechStringModels.get(j) == inquirySpeechStringModel) {

                        continue;
                    }

                    if (inquirySpeechStringModels.get(j).getOptions() == null || inquirySpeechStringModels.get(j).getOptions().size() == 0) {

                        continue;
                    }

                    isCombine = inquirySpeechStringModels.get(j).getOptions().contains(inquirySpeechStringModel.getOptions().get(i));

                    if (isCombine) {

                        LogUtil.log(inquirySpeechStringModel.getOptions().get(i).getLabel() + "-----是重复的");
                        break;
                    }
                }

                if (!isCombine) {

                    partMaps.remove(inquirySpeechStringModel.getOptions().get(i).getLabel());
                    inquirySpeechPartModels.remove(inquirySpeechStringModel.getOptions().get(i));
                }

                inquirySpeechStringModel.getOptions().remove(i);
            }

        }

        inquirySpeechPartAdapter.notifyDataSetChanged();
    }


    @Subscribe
    public void onInquiryCreate(InquiryCreateFlowEndEvent event) {
        finish();
    }


    /**
     * 开始录音
     */
    public void startSpeech() {
        startAniImg();
        llSpeechBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_vin_speech_dark_btn));
        // The placeholder is appended before listening starts, because onSpeechResult writes into
        // the last group of the list. Parameters are reapplied on every start, and earlier result
        // pieces are cleared so they do not prefix the new text.
        inquirySpeechStringModel = new FilterGroup();
        inquirySpeechStringModels.add(inquirySpeechStringModel);
        showUI();
        setParam();
        countDown(60);
        mIatResults.clear();
        int ret = mIat.startListening(mRecognizerListener);

        // On start failure the button and countdown are reset and the empty placeholder is dropped.
        if (ret != ErrorCode.SUCCESS) {
            showToast("录音失败" + ret);
            llSpeechBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_vin_speech_btn));
            isContinueDown = false;
            addModel();
        }

    }

    /**
     * 停止录音
     */
    public void stopSpeech() {

        // Clearing isContinueDown makes the next countdown tick reset the labels and stop
        // rescheduling. The recognizer itself is stopped by the caller or has already ended.
        stopAniImg();
        llSpeechBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_vin_speech_btn));
        isContinueDown = false;
    }


    public void startAniImg() {
        rlAnimation.setVisibility(View.VISIBLE);


        // The cast below needs this background resource to be an AnimationDrawable. stopAniImg
        // swaps in a plain image, which is how it detects an animation that is already stopped.
        ivAnimationImg.setBackgroundResource(R.drawable.btn_audio_speech_animation);
        final AnimationDrawable animationDrawable = (AnimationDrawable) ivAnimationImg.getBackground();
        animationDrawable.start();
    }

    public void stopAniImg() {
        // Finger up and the recognizer's end or error callback each stop the same recording; the
        // later calls find the resting image in place and have no animation to stop.
        if (!(ivAnimationImg.getBackground() instanceof AnimationDrawable)) {
            return;
        }
        try {
            final AnimationDrawable animationDrawable = (AnimationDrawable) ivAnimationImg.getBackground();
            animationDrawable.stop();

            ivAnimationImg.setBackgroundResource(R.drawable.icon_yuyin_a);
            rlAnimation.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each result piece carries a sequence number, sn. Storing pieces by sn in the
     * insertion-ordered map and joining all values without separators makes the key hold the whole
     * text so far: pieces "A" then "B" give "AB". If the JSON cannot be parsed, sn stays null and
     * the piece is stored under a null key.
     */
    private void onSpeechResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        // Text is written only while a recording is open, and the last list entry is then the
        // placeholder added in startSpeech.
        if (inquirySpeechStringModel != null) {
            inquirySpeechStringModels.get(inquirySpeechStringModels.size() - 1).setKey(resultBuffer.toString());
            inquirySpeechStringAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 添加一个语音输入
     */
    private void addModel() {
        // onResult(isLast) and onError can each call this for the same recording.
        // Clearing the field makes only the first call act.
        if (inquirySpeechStringModel != null) {

            inquirySpeechStringModel = null;

            // A recording with text is scrolled into view and sent for analysis. One with no text
            // is removed so that no blank row remains.
            if (!TextUtils.isEmpty(inquirySpeechStringModels.get(inquirySpeechStringModels.size() - 1).getKey())) {

                lvSpeechString.setSelection(inquirySpeechStringModels.size() - 1);
                analysisSpeech(inquirySpeechStringModels.get(inquirySpeechStringModels.size() - 1));
            } else {

                inquirySpeechStringModels.remove(inquirySpeechStringModels.size() - 1);
                inquirySpeechStringAdapter.notifyDataSetChanged();
            }


            showUI();
        }
    }


    //科大讯飞听写监听器
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            LogUtil.log("----------------------onBeginOfSpeech");
        }

        @Override
        public void onError(SpeechError error) {

            // Every error except code 14002 closes the recording through addModel(). Every error
            // then resets the button through stopSpeech().
            if (error.getErrorCode() == 14002) {
                showToast(error.getPlainDescription(true) + "\n请确认是否已开通翻译功能");
            } else if (error.getErrorCode() == 10118) {
                showToast("您没有说话");
                addModel();
            } else {
                addModel();
            }
            LogUtil.log("---------------------------onError");
            stopSpeech();

        }

        @Override
        public void onEndOfSpeech() {

            LogUtil.log("--------------------------onEndOfSpeech");
            // End of speech only stops the visuals and countdown; the final text still arrives
            // through onResult.
            stopSpeech();
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            LogUtil.log(results.getResultString());
            onSpeechResult(results);
            LogUtil.log("-------------------onResult----isLast" + isLast);

            // Only the final result closes the recording, while earlier results just update the
            // text.
            if (isLast) {
                addModel();
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {

        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }

    };


    private ProgressDialog dialog;

    /**
     * 语音识别分析
     *
     * @param inquirySpeechStringModel
     */
    private void analysisSpeech(final FilterGroup inquirySpeechStringModel) {
        try {
            if (!TextUtils.isEmpty(inquirySpeechStringModel.getKey())) {
                // The group's multiple flag is cleared before its parts are replaced. Empty text
                // sends no request at all.
                if (inquirySpeechStringModel.isMultiple()) {

                    inquirySpeechStringModel.setMultiple(false);
                }


                //请求后台解析
                String com = ApiConstants.URL_SPEECH_analysis + "?content=" + URLEncoder.encode(inquirySpeechStringModel.getKey().replaceAll("\n", "").replaceAll(" ", ""), "UTF-8");
                // The text has line breaks and spaces stripped and is URL-encoded as UTF-8 into
                // the content query parameter. The parameter map carries only a fixed id.
                Map<String, Object> params = new HashMap<>();
                params.put("id", "1");
                new RestRequestShenzhen.Builder<InquiryCreateSpeechPartVO>().url(com).params(params).method(2).clazz(InquiryCreateSpeechPartVO.class).flag(TAG).setContext(this).build().request(new RestCallback<InquiryCreateSpeechPartVO>() {

                    @Override
                    public void onStart() {

                        dialog.show();
                    }

                    @Override
                    public void onSuccess(InquiryCreateSpeechPartVO result) {


                        if (result.getContent() != null && result.getContent().size() != 0) {

                            // Server part names are merged into the shared grid. An empty answer
                            // leaves the group with an empty options list rather than null.
                            updatePartData(inquirySpeechStringModel, result.getContent());
                        } else {

                            inquirySpeechStringModel.setOptions(new ArrayList<FilterOption>());
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        showToast("语音解析失败");
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish(Object... pamrms) {
                        // Runs after success or failure and dismisses the shared dialog if it is
                        // showing.
                        if (dialog.isShowing()) {

                            dialog.dismiss();
                        }
                    }

                });
            }
        } catch (Exception e) {
            // Encoding and request-building exceptions are only logged, so the group keeps its
            // text and current options.
            e.printStackTrace();
        }
    }

    /**
     * 更新配件视图
     *
     * @param filterGroup
     * @param contents
     */
    private void updatePartData(FilterGroup filterGroup, List<String> contents) {

        FilterOption filterOption = null;
        // A name already in partMaps reuses that FilterOption and marks it selected again, even if
        // the user had deselected it. A new name gets a new selected option in both the grid and
        // the map. Either way the option is appended to this group's options, which are created on
        // first use. Example: A returns [pad, filter], then B returns [filter]; the grid has two
        // cells and both groups hold the same filter object.
        for (int i = 0; i < contents.size(); i++) {

            if (partMaps.get(contents.get(i)) != null) {

                filterOption = partMaps.get(contents.get(i));
                filterOption.setSelected(true);
            } else {

                filterOption = new FilterOption();
                filterOption.setLabel(contents.get(i));
                filterOption.setSelected(true);
                inquirySpeechPartModels.add(filterOption);
                partMaps.put(contents.get(i), filterOption);
            }

            if (filterGroup.getOptions() == null) {
                filterGroup.setOptions(new ArrayList<FilterOption>());
            }

            filterGroup.getOptions().add(filterOption);
        }

        inquirySpeechPartAdapter.notifyDataSetChanged();
        // Updates the selected count after parts were selected or added.
        showPartNum();

    }


    /**
     * 上传语音
     */
    private void uploadVoice(final FilterGroup inquirySpeechStringModel) {

        Map<String, Object> params = new HashMap<>();
        // Sends the recorded audio file under the "image" field. On success the first returned URL
        // is stored as the group's title; otherwise the server message is shown.
        params.put("image", new File(Environment.getExternalStorageDirectory() + SPEECH_PATH));
        new RestRequestBuilderProgress<UploadImageVO>().method(2).url("https://www.mall.example/api/common/upload/uploadMedia.jhtml").requestFlag(TAG).clazz(UploadImageVO.class).params(params).setContext(this).build().uploadFile(new RestCallback<UploadImageVO>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(UploadImageVO result) {

                if (result.isSuccess()) {

                    inquirySpeechStringModel.setTitle(result.getData().get(0).getUrl());
                } else {
                    Toast.makeText(InquiryCreateSpeechActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(InquiryCreateSpeechActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

            @Override
            public void onFinish(Object... pamrms) {
            }


        }, progressListener);

    }


    /**
     * 参数设置
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);

        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");

        // Translation parameters are set only when the preference is on. Otherwise the reset above
        // leaves them unset.
        mTranslateEnable = mSharedPreferences.getBoolean(this.getString(R.string.pref_key_translate), false);
        if (mTranslateEnable) {
            LogUtil.log("translate enable");
            mIat.setParameter(SpeechConstant.ASR_SCH, "1");
            mIat.setParameter(SpeechConstant.ADD_CAP, "translate");
            mIat.setParameter(SpeechConstant.TRS_SRC, "its");
        }

        // Any language value other than en_us selects zh_cn recognition and is passed on as the
        // accent, with mandarin as the default.
        String lag = mSharedPreferences.getString("iat_language_preference", "mandarin");
        if (lag.equals("en_us")) {
            // 设置语言
            mIat.setParameter(SpeechConstant.LANGUAGE, "en_us");

            mIat.setParameter(SpeechConstant.ACCENT, null);

            if (mTranslateEnable) {
                mIat.setParameter(SpeechConstant.ORI_LANG, "en");
                mIat.setParameter(SpeechConstant.TRANS_LANG, "cn");
            }
        } else {
            // 设置语言
            mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
            // 设置语言区域
            mIat.setParameter(SpeechConstant.ACCENT, lag);

            if (mTranslateEnable) {
                mIat.setParameter(SpeechConstant.ORI_LANG, "cn");
                mIat.setParameter(SpeechConstant.TRANS_LANG, "en");
            }
        }
        // 设置语音前端点
        LogUtil.log("SpeechConstant.VAD_BOS-----" + mSharedPreferences.getString("iat_vadbos_preference", "60000"));
        // The endpoint settings are read from preferences as strings, falling back to the defaults
        // shown.
        mIat.setParameter(SpeechConstant.VAD_BOS, mSharedPreferences.getString("iat_vadbos_preference", "60000"));
        // 设置语音后端点
        LogUtil.log("SpeechConstant.VAD_EOS-----" + mSharedPreferences.getString("iat_vadeos_preference", "10000"));
        mIat.setParameter(SpeechConstant.VAD_EOS, mSharedPreferences.getString("iat_vadeos_preference", "10000"));
        // 设置标点符号
        mIat.setParameter(SpeechConstant.ASR_PTT, mSharedPreferences.getString("iat_punc_preference", "1"));
        // 设置音频保存格式和路径
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "aac");
        // Every recording is saved to the same external-storage file that uploadVoice sends.
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + SPEECH_PATH);
        LogUtil.log("语音路径-------------" + mIat.getParameter(SpeechConstant.ASR_AUDIO_PATH));
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {

        // The first branch runs when from is null or empty. It needs at least one selected part
        // and then starts the product step with all forwarded extras. In every other case the
        // groups go back to the caller as a result, and this screen closes.
        if (TextUtils.isEmpty(from) && !TextUtils.equals(from, "create")) {

            int num = 0;
            for (int i = 0; i < inquirySpeechPartModels.size(); i++) {

                if (inquirySpeechPartModels.get(i).isSelected()) {

                    num++;
                }
            }

            if (num != 0) {

                Intent intent = new Intent(this, InquiryProductCreateActivity.class);
                if (!TextUtils.isEmpty(inquiryName)) {
                    intent.putExtra("inquiryName", inquiryName);
                }
                intent.putExtra("inquiryType", inquiryType);
                intent.putExtra("inquiryTypeName", inquiryTypeName);
                intent.putExtra("itemMax", itemMax);
                intent.putExtra("vehicleMakeId", vehicleMakeId);
                intent.putExtra("vehicleModelId", vehicleModelId);
                intent.putExtra("vehicleSubmodelId", vehicleSubmodelId);
                intent.putExtra("matchSupplierList", matchSupplierList);
                intent.putExtra("vinImagePath", vinImagePath);
                intent.putExtra("namePlateImage", namePlateImage);
                if (!TextUtils.isEmpty(vin)) {

                    intent.putExtra("vin", vin);
                }
                if (!TextUtils.isEmpty(vinSource)) {
                    intent.putExtra("vinSource", vinSource);
                }


                intent.putExtra("vehicleName", vehicleName);
                intent.putExtra("productCategoryIds", productCategoryIds);
                // vehicleMakeId and vehicleModelId are sent again under the makeId and modelId
                // keys.
                intent.putExtra("makeId", vehicleMakeId);
                intent.putExtra("makeName", makeName);
                intent.putExtra("modelId", vehicleModelId);
                intent.putExtra("modelName", modelName);
                intent.putExtra("plateNumber", plateNumber);
                intent.putExtra("models", models);
                intent.putExtra("modelYear", modelYear);
                intent.putExtra("brandNumber", brandNumber);
                intent.putExtra("seriesNumber", seriesNumber);
                intent.putExtra("facNumber", facNumber);
                intent.putExtra("facType", facType);
                // The full group list, not just the selected parts, is serialized to JSON with
                // Gson.
                intent.putExtra("speechStrModel", new Gson().toJson(inquirySpeechStringModels));

                startActivity(intent);
            } else {
                showToast("没有匹配到有效的语音");
            }
        } else {
            Intent intent = new Intent();

            intent.putExtra("speechStrModel", new Gson().toJson(inquirySpeechStringModels));
            // RESULT_OK carries the same JSON under speechStrModel, so the caller can rebuild the
            // groups from it.
            setResult(RESULT_OK, intent);
            finish();
        }

    }
}
