/*
 * Lets the user pick car parts by drawing over a car picture or by holding a button and speaking,
 * and gathers the chosen parts into a selection that is posted on the event bus on submit. A drawn
 * stroke's bounding box is clipped to the car image, turned into numbered cells of a 16 by 35 grid
 * and sent to a parts endpoint. Speech is transcribed by the recogniser, and the text goes to an
 * analysis endpoint. Both paths end in showParts, which groups parts into type tabs for the main
 * list. Tapping a part toggles it in selectedPartList, which the adapters, onActivityResult and
 * the submit button share. It also loads structure images, whose rows open a detail screen whose
 * returned selection is merged back.
 */
package net.velrotia.xmall.ui.inquiry;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.google.gson.reflect.TypeToken;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.speech.util.JsonParser;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.velrotia.common.log.LogUtil;
import net.velrotia.chaim.constant.ApiConstants;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequestOpenapi;
import net.velrotia.http.RestRequestShenzhen;
import net.velrotia.http.util.GZipUtils;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.InquiryPartByDrawSelectedEvent;
import net.velrotia.xmall.request.FilterGroup;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.PartImageUrlUtil;
import net.velrotia.xmall.view.TitleButtonLayout;
import net.velrotia.xmall.vo.BaseShenzhenEpcVO;
import net.velrotia.xmall.vo.InquiryCreateSpeechPartVTwoVO;
import net.velrotia.xmall.vo.InquiryPartDrawShenzhenAllVO;
import net.velrotia.xmall.vo.InquiryPartDrawShenzhenAroundVO;
import net.velrotia.xmall.vo.InquiryPartDrawShenzhenImageVO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 图表找件
 */
public class InquiryPartByDrawActivity extends BaseActivity {
    /**
     * Passed as the request flag on every REST call built in this activity.
     */
    private static final String TAG = InquiryPartByDrawActivity.class.getSimpleName();
    private InquiryPartByDrawAdapter inquiryPartByDrawAdapter;
    private InquiryPartSelectAdapter inquiryPartSelectAdapter;
    private ImageAdapter aroundAdapter;
    /**
     * facNumber and seriesNumber go into the grid and neighbour requests and are forwarded to the
     * image detail screen. The snake_case identifiers below are only serialised into the
     * structure-image request's para string.
     */
    private String facNumber;
    private String seriesNumber;
    private String vin;
    private ProgressDialog dialog;
    /**
     * Parts the user has chosen. Both list adapters, the merge in onActivityResult, the clear
     * button and the submit event all read or change this one list. Every path that removes an
     * entry sets its select flag to false, and every path that adds one has set it to true.
     */
    private List<InquiryPartDrawShenzhenAllVO> selectedPartList = new ArrayList<>();
    private String fac_type;
    private String fac_number;
    private String series_number;
    private String models;
    private String modelyear;
    private String grp_id;
    private String brand_number;
    /**
     * Parts named by speech analysis, newest first. Nothing in this class clears it, so entries
     * pile up across voice sessions and are placed ahead of every list built by analysisSpeech and
     * getPartData.
     */
    private List<InquiryPartDrawShenzhenAllVO> speechDataList = new ArrayList<>();
    @Bind(R.id.tv_yuyin_part)
    TextView tvYuyinPart;
    @Bind(R.id.ll_yuyin_part)
    LinearLayout llYuyinPart;
    @Bind(R.id.tv_xunhuokuang_part)
    TextView tvXunhuokuangPart;
    @Bind(R.id.ll_xunhuokuang_part)
    LinearLayout llXunhuokuangPart;
    @Bind(R.id.rl_xunhuokuang)
    RelativeLayout rlXunhuokuang;
    @Bind(R.id.tv_xunhuokuang_clear)
    TextView tvXunhuokuangClear;
    @Bind(R.id.tv_submit_part)
    TextView tvSubmitPart;
    @Bind(R.id.ll_xunhuokuang_empty)
    LinearLayout llXunhuokuangEmpty;
    @Bind(R.id.rv_part_name_select)
    RecyclerView rvPartNameSelect;
    @Bind(R.id.tb_btns)
    TitleButtonLayout tbBtns;
    @Bind(R.id.ll_list_data)
    LinearLayout llListData;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.ll_part_show_switch)
    LinearLayout llPartShowSwitch;
    @Bind(R.id.ll_part_show)
    LinearLayout llPartShow;
    @Bind(R.id.ll_part_show_switch_bottom)
    LinearLayout llPartShowSwitchBottom;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.rv_part_name)
    RecyclerView rvPartName;
    @Bind(R.id.ll_part_show_all)
    LinearLayout llPartShowAll;
    @Bind(R.id.iv_bg_car)
    ImageView ivBgCar;
    @Bind(R.id.ll_around_part)
    ListView llAroundPart;
    @Bind(R.id.iv_canvas)
    ImageView ivCanvas;
    /**
     * The drawing code and onWindowFocusChanged work through these references, which initUI looks
     * up from the same ids as ivBgCar and ivCanvas.
     */
    private ImageView iv_bg_car;
    private ImageView iv_canvas;
    //外部边缘点的坐标
    private float viewLeft, viewRight, viewTop, viewBottom;
    /**
     * Red stroke, 5 pixels wide, used for every line segment the touch listener draws.
     */
    private Paint paint;
    /**
     * canvas draws into baseBitmap, which iv_canvas displays. Both are replaced at the ACTION_DOWN
     * of each new stroke, which erases the previous drawing.
     */
    private Canvas canvas;
    private Bitmap baseBitmap;
    /**
     * Part lists grouped by a key that depends on which method built the map: showParts keys by
     * part group type, initData keys by grid id. showPartView looks lists up by grid id, and
     * analysisSpeech walks whatever keys are present.
     */
    Map<String, List<InquiryPartDrawShenzhenAllVO>> mapPartAll;
    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.iv_switch_part_bottom)
    ImageView ivSwitchPartBottom;
    @Bind(R.id.iv_switch_part)
    ImageView ivSwitchPart;
    @Bind(R.id.iv_animation_img)
    ImageView ivAnimationImg;
    @Bind(R.id.tv_animation_text)
    TextView tvAnimationText;
    @Bind(R.id.rl_animation)
    RelativeLayout rlAnimation;
    @Bind(R.id.tv_title_btn)
    TextView tvTitleBtn;
    @Bind(R.id.ll_image_layout)
    LinearLayout llImageLayout;
    @Bind(R.id.tv_speech_string)
    TextView tvSpeechString;
    @Bind(R.id.ll_speech_show)
    LinearLayout llSpeechShow;
    // 语音听写对象
    private SpeechRecognizer mIat;

    /**
     * Per-tab lists built by showPartView. Index 0 holds every deduplicated part and index i holds
     * the parts of tab title i, so a tab's position indexes this list directly.
     */
    private List<List<InquiryPartDrawShenzhenAllVO>> btnlistshow;
    private SharedPreferences mSharedPreferences;
    /**
     * Transcript holder for the current voice session. startSpeech creates it, onSpeechResult
     * updates its key, and addModel hands it to analysisSpeech and then sets it to null.
     */
    private FilterGroup inquirySpeechStringModel;

    /**
     * ButterKnife.bind must run before initUI, because initUI attaches adapters and listeners to
     * the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_part_by_draw);
        ButterKnife.bind(this);
        initBackBtn();
        setSwipeBackEnable(false);
        initUI();
    }

    /**
     * Reads the vehicle identifiers from the launching intent, then creates the recogniser, the
     * paint and the adapters, and wires the panel toggles and push-to-talk. The drawing surface is
     * not wired here; onWindowFocusChanged does that once the views have sizes.
     */
    private void initUI() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");
        // A missing extra stays null. getPartData sends empty strings in place of a null facNumber
        // or seriesNumber, and getAroundPartData does the same for facNumber.
        facNumber = getIntent().getStringExtra("facNumber");
        seriesNumber = getIntent().getStringExtra("seriesNumber");
        vin = getIntent().getStringExtra("vin");
        fac_type = getIntent().getStringExtra("fac_type");
        fac_number = getIntent().getStringExtra("fac_number");
        series_number = getIntent().getStringExtra("series_number");
        models = getIntent().getStringExtra("models");
        modelyear = getIntent().getStringExtra("modelyear");
        grp_id = getIntent().getStringExtra("grp_id");
        brand_number = getIntent().getStringExtra("brand_number");
        iv_canvas = (ImageView) findViewById(R.id.iv_canvas);
        iv_bg_car = (ImageView) findViewById(R.id.iv_bg_car);
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
        // setParam reads the recogniser options from this preferences file: translation, language,
        // silence timeouts and punctuation. It falls back to its own defaults for keys that are
        // missing.
        mSharedPreferences = getSharedPreferences("com.iflytek.setting", MODE_PRIVATE);
        //画笔
        paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStrokeWidth(5);
        // The main parts list is a one-column grid. The selection panel uses a plain vertical
        // list.
        rvPartName.setLayoutManager(new GridLayoutManager(this, 1));
        inquiryPartByDrawAdapter = new InquiryPartByDrawAdapter();
        rvPartName.setAdapter(inquiryPartByDrawAdapter);
        rvPartNameSelect.setLayoutManager(new LinearLayoutManager(this));
        inquiryPartSelectAdapter = new InquiryPartSelectAdapter();
        rvPartNameSelect.setAdapter(inquiryPartSelectAdapter);

        aroundAdapter = new ImageAdapter();
        llAroundPart.setAdapter(aroundAdapter);
        // Each structure image row opens the image detail screen with the vehicle identifiers, the
        // image's ids and names, and the current selection as JSON. Request code 100 is the value
        // onActivityResult checks before merging the selection that comes back.
        llAroundPart.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InquiryPartDrawShenzhenImageVO inquiryPartDrawShenzhenImageVO = aroundAdapter.getItem(position);
                Intent intent = new Intent(InquiryPartByDrawActivity.this, InquiryPartDrawImageActivity.class);
                intent.putExtra("facNumber", facNumber);
                intent.putExtra("seriesNumber", seriesNumber);
                intent.putExtra("vin", vin);
                intent.putExtra("models", models);
                intent.putExtra("modelyear", modelyear);
                intent.putExtra("grp_id", grp_id);
                intent.putExtra("brand_number", brand_number);
                intent.putExtra("mainid", inquiryPartDrawShenzhenImageVO.getMain_number());
                intent.putExtra("sub", inquiryPartDrawShenzhenImageVO.getSub_number());
                intent.putExtra("imageid", inquiryPartDrawShenzhenImageVO.getImage_id());
                //图片名称
                intent.putExtra("imagename", inquiryPartDrawShenzhenImageVO.getImage_name());
                intent.putExtra("partname", inquiryPartDrawShenzhenImageVO.getPartgroup_name());
                // getJiegouImageData sets partItemName to the tapped part's name. Only the text
                // before its first space is passed on, so "ab cd" becomes "ab".
                intent.putExtra("partItemName", (inquiryPartDrawShenzhenImageVO.getPartItemName().split(" "))[0]);
                intent.putExtra("selectDataStr", new Gson().toJson(selectedPartList));
                InquiryPartByDrawActivity.this.startActivityForResult(intent, 100);
            }
        });
        // setOnClickListener marks the view clickable even with a null listener. Taps on the open
        // parts panel are therefore taken by the panel itself and do not fall through to the
        // drawing surface beneath.
        llPartShowAll.setOnClickListener(null);
        llPartShowAll.setOnTouchListener(null);

        // The top switch and the back button collapse an open panel and show the bottom switch,
        // and the bottom switch expands the panel again. Back finishes the activity only when the
        // panel is already collapsed.
        llPartShowSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (llPartShowAll.getVisibility() == View.VISIBLE) {
                    llPartShowAll.setVisibility(View.GONE);
                    llPartShowSwitchBottom.setVisibility(View.VISIBLE);
                }
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (llPartShowAll.getVisibility() == View.VISIBLE) {
                    llPartShowAll.setVisibility(View.GONE);
                    llPartShowSwitchBottom.setVisibility(View.VISIBLE);
                } else {
                    finish();
                }
            }
        });
        llPartShowSwitchBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (llPartShowAll.getVisibility() == View.GONE) {
                    llPartShowAll.setVisibility(View.VISIBLE);
                    llPartShowSwitchBottom.setVisibility(View.GONE);
                }
            }
        });

        // Tapping the empty area around the selection panel closes it without changing the
        // selection.
        llXunhuokuangEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlXunhuokuang.setVisibility(View.GONE);
            }
        });
        // Push-to-talk. Pressing shows the transcript area and starts recording only if
        // RECORD_AUDIO is already granted; otherwise it just asks for the permission, so the user
        // has to press again after granting. Releasing, or a cancelled gesture, stops the timer
        // and animation and tells the recogniser to stop listening.
        llYuyinPart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        llSpeechShow.setVisibility(View.VISIBLE);
                        tvSpeechString.setText("");
                        if (ContextCompat.checkSelfPermission(InquiryPartByDrawActivity.this,
                                Manifest.permission.RECORD_AUDIO)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(InquiryPartByDrawActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                        } else {
                            startSpeech();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        stopSpeech();
                        mIat.stopListening();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        stopSpeech();
                        mIat.stopListening();
                        break;
                }
                // Returning true claims the gesture, so the ACTION_UP or ACTION_CANCEL that
                // follows an ACTION_DOWN is delivered to this listener.
                return true;
            }
        });
    }

    /**
     * Seconds left in the current recording countdown. countDown sets it and each handler tick
     * lowers it by one.
     */
    private int time;//60秒可以录制
    /**
     * Cleared by stopSpeech or by a failed startListening. The next handler tick then resets the
     * label and does not schedule another.
     */
    boolean isContinueDown = false;//是否继续下去

    /**
     * 开始循环计时
     */
    private void countDown(int time) {
        isContinueDown = true;
        this.time = time;
        handler.removeMessages(1);
        Message msg = handler.obtainMessage(1);
        handler.sendMessage(msg);
    }

    /**
     * 更新每一秒时间
     */
    private void updataTime(int time) {
        tvAnimationText.setText("语音输入中(" + (60 - time) + "秒)...");
    }

    /**
     * 重置计时显示
     */
    private void initBtn() {
        tvAnimationText.setText("语音输入中(0秒)...");
    }

    /**
     * Message 1 drives the recording timer. A tick with time above zero lowers it, shows the
     * elapsed seconds as 60 minus the remainder, and schedules the next tick one second later
     * while isContinueDown holds. After countDown(60) the first, immediate tick shows 1 second and
     * the sixtieth shows 60. The next tick finds time at 0, resets the label and stops.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    //每秒更新一次录音计时
                    boolean b = false;
                    if (time > 0) {
                        b = true;
                        updataTime(--time);
                    } else {
                        initBtn();
                    }
                    if (isContinueDown && b) {
                        Message m = handler.obtainMessage(1);
                        handler.sendMessageDelayed(m, 1000);// 1000是延迟的间隔，递归；
                    } else {
                        initBtn();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    // ----------------------语音-----------------
    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {

        // Called when the recogniser finishes initialising. A non-success code is only logged and
        // shown in a toast.
        @Override
        public void onInit(int code) {
            LogUtil.log("SpeechRecognizer init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                showToast("初始化失败，错误码：" + code);
            }
        }
    };

    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

    private boolean mTranslateEnable = false;
    // 引擎类型
    private String mEngineType = SpeechConstant.TYPE_CLOUD;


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

        // Runs from startSpeech before every startListening, so preference changes take effect on
        // the next press. Translation stays off unless its preference is set; when it is on, the
        // source and target languages follow the recognition language chosen below.
        this.mTranslateEnable = mSharedPreferences.getBoolean(this.getString(R.string.pref_key_translate), false);
        if (mTranslateEnable) {
            LogUtil.log("translate enable");
            mIat.setParameter(SpeechConstant.ASR_SCH, "1");
            mIat.setParameter(SpeechConstant.ADD_CAP, "translate");
            mIat.setParameter(SpeechConstant.TRS_SRC, "its");
        }

        // Any language value other than en_us is treated as Chinese and passed through unchanged
        // as the accent, with mandarin as the default.
        String lag = mSharedPreferences.getString("iat_language_preference",
                "mandarin");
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

        // The start-of-speech and end-of-speech silence timeouts are passed as the stored
        // preference strings, defaulting to 60000 and 10000.
        LogUtil.log("SpeechConstant.VAD_BOS-----" + mSharedPreferences.getString("iat_vadbos_preference", "60000"));
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter(SpeechConstant.VAD_BOS, mSharedPreferences.getString("iat_vadbos_preference", "60000"));

        LogUtil.log("SpeechConstant.VAD_EOS-----" + mSharedPreferences.getString("iat_vadeos_preference", "10000"));
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
        // 自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, mSharedPreferences.getString("iat_vadeos_preference", "10000"));

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, mSharedPreferences.getString("iat_punc_preference", "1"));
        // The recording is saved as AAC to the same fixed path under external storage for every
        // session.
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "aac");
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + this.SPEECH_PATH);
        LogUtil.log("语音路径-------------" + mIat.getParameter(SpeechConstant.ASR_AUDIO_PATH));
    }

    /**
     * Appended to the external storage directory in setParam. It starts with a slash because the
     * directory's string form has no trailing separator.
     */
    private String SPEECH_PATH = "/velrotia/audio/speech.aac";

    /**
     * The order of steps matters. The session model is created before listening so onSpeechResult
     * has somewhere to write. Parameters are set before startListening, and old pieces are cleared
     * so they are not joined onto the new transcript. If startListening fails, the countdown stops
     * at its next tick, but the animation stays until the finger is lifted.
     */
    public void startSpeech() {
        startAniImg();
        inquirySpeechStringModel = new FilterGroup();
        setParam();
        countDown(60);//开启自定义计时
        mIatResults.clear();
        int code = mIat.startListening(mRecognizerListener);
        if (code != ErrorCode.SUCCESS) {
            showToast("录音失败" + code);
            isContinueDown = false;//停止录音
        }
    }

    /**
     * Stops only the user-facing parts: animation, transcript area and timer. It may run several
     * times in one session, from the release, the end of speech and an error.
     */
    public void stopSpeech() {
        stopAniImg();
        //暂停录音
        isContinueDown = false;//停止录音
    }

    /**
     * The animation drawable is set as the background on every start so that getBackground returns
     * an AnimationDrawable to start; stopAniImg puts the plain icon back.
     */
    public void startAniImg() {
        rlAnimation.setVisibility(View.VISIBLE);
        ivAnimationImg.setBackgroundResource(R.drawable.btn_audio_speech_animation);
        AnimationDrawable animationDrawble = (AnimationDrawable) ivAnimationImg.getBackground();
        animationDrawble.start();
    }

    /**
     * If the background is not an AnimationDrawable, the cast throws and the exception is only
     * printed. Any exception here also skips the hiding steps that follow it.
     */
    public void stopAniImg() {
        try {
            ((AnimationDrawable) ivAnimationImg.getBackground()).stop();
            ivAnimationImg.setBackgroundResource(R.drawable.icon_yuyin_a);
            rlAnimation.setVisibility(View.GONE);
            llSpeechShow.setVisibility(View.GONE);
            tvSpeechString.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the recognised text for part analysis when there is any; otherwise it drops the model,
     * so later callbacks in the same session do nothing. It is reached from onError and the last
     * onResult.
     */
    private void addModel() {
        if (inquirySpeechStringModel != null) {
            if (!TextUtils.isEmpty(inquirySpeechStringModel.getKey())) {
                //分析语音转换文字字符串
                analysisSpeech(inquirySpeechStringModel);
                inquirySpeechStringModel = null;
            } else {
                inquirySpeechStringModel = null;
            }
        }
    }

    /**
     * 听写监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            LogUtil.log("----------------------onBeginOfSpeech");
        }

        @Override
        public void onError(SpeechError error) {
            // Code 14002 only shows a toast and leaves the session model in place. Every other
            // code hands whatever text was collected to addModel, and 10118 shows its own message
            // first. stopSpeech runs in every case.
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
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            LogUtil.log("--------------------------onEndOfSpeech");
            // Recording is over, but recognition results may still arrive, so only the user-facing
            // parts are stopped. Analysis waits for the last onResult.
            stopSpeech();
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Every result, partial or final, refreshes the transcript. Only the last one triggers
            // analysis through addModel.
            LogUtil.log(results.getResultString());
            onSpeechResult(results);
            LogUtil.log("-------------------onResult----isLast" + isLast);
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

    /**
     * The sn value of each result is its key in mIatResults, a LinkedHashMap, so the transcript is
     * the pieces joined in arrival order. A result that repeats an sn replaces its earlier piece
     * in the same position: pieces for sn 1 and 2 are joined, and a second sn 2 swaps out only the
     * second text. If the JSON cannot be parsed, sn stays null and the text is stored under the
     * null key.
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
        // The model is null once addModel has run, so results that arrive after analysis has
        // started only update the display.
        if (inquirySpeechStringModel != null) {
            inquirySpeechStringModel.setKey(resultBuffer.toString());
        }
        tvSpeechString.setText(resultBuffer.toString());
    }

    /**
     * 解析语音转换成字符串
     */
    private void analysisSpeech(final FilterGroup inquirySpeechStringModel) {
        // The multiple flag is forced off, then newlines and spaces are removed before the text is
        // URL-encoded as UTF-8 into the content query parameter. Any exception thrown while
        // building or sending the request is only printed.
        try {
            if (!TextUtils.isEmpty(inquirySpeechStringModel.getKey())) {
                if (inquirySpeechStringModel.isMultiple()) {
                    inquirySpeechStringModel.setMultiple(false);
                }
                String url = ApiConstants.URL_SPEECH_analysis_V2 + "?content=" + URLEncoder.encode(inquirySpeechStringModel.getKey().replaceAll("\n", "").replaceAll(" ", ""), "UTF-8");
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("id", "1");
                new RestRequestShenzhen.Builder<InquiryCreateSpeechPartVTwoVO>()
                        .url(url)
                        .params(params)
                        .method(2)
                        .clazz(InquiryCreateSpeechPartVTwoVO.class)
                        .flag(TAG)
                        .setContext(this)
                        .build()
                        .request(new RestCallback<InquiryCreateSpeechPartVTwoVO>() {
                            @Override
                            public void onStart() {
                                dialog.show();
                            }

                            @Override
                            public void onSuccess(InquiryCreateSpeechPartVTwoVO modelsPartGroupsShenzhen) {
                                // Results are deduplicated by part name through a HashMap. For a
                                // repeated name the last entry wins, and the order in which the
                                // survivors are visited is not defined.
                                if (modelsPartGroupsShenzhen.getContent() != null && modelsPartGroupsShenzhen.getContent().size() != 0) {
                                    //按配件名称去重
                                    Map<String, InquiryCreateSpeechPartVTwoVO.ContentBean> partMap = new HashMap<>();
                                    for (int i = 0; i < modelsPartGroupsShenzhen.getContent().size(); i++) {
                                        partMap.put(modelsPartGroupsShenzhen.getContent().get(i).getPartName(), modelsPartGroupsShenzhen.getContent().get(i));
                                    }
                                    List<InquiryPartDrawShenzhenAllVO> retList = new ArrayList<>();
                                    //语音识别出的配件放在最前面
                                    for (InquiryCreateSpeechPartVTwoVO.ContentBean contentBean : partMap.values()) {
                                        // A name already in speechDataList is skipped. Each new
                                        // one is inserted at index 0, so among the new names the
                                        // last one visited ends up first, and older speech entries
                                        // move down.
                                        boolean isIn = false;
                                        for (int i = 0; i < speechDataList.size(); i++) {
                                            if (speechDataList.get(i).getPartGroupName().equals(contentBean.getPartName())) {
                                                isIn = true;
                                            }
                                        }
                                        if (!isIn) {
                                            InquiryPartDrawShenzhenAllVO speechPart = new InquiryPartDrawShenzhenAllVO();
                                            speechPart.setPartGroupName(contentBean.getPartName());
                                            speechPart.setPartGroupId(contentBean.getId());
                                            speechDataList.add(0, speechPart);
                                        }
                                    }
                                    // If a list is already showing, every list in mapPartAll is
                                    // appended after the speech entries. removeAll first drops any
                                    // element equal to a speech entry, and this edits the lists
                                    // held in mapPartAll. Speech entries shown earlier were stored
                                    // in mapPartAll by showParts, so this keeps them from
                                    // appearing twice. With nothing showing, only the speech
                                    // entries are displayed.
                                    retList.addAll(speechDataList);
                                    if (inquiryPartByDrawAdapter.getDatas().size() != 0) {
                                        for (String types : mapPartAll.keySet()) {
                                            mapPartAll.get(types).removeAll(speechDataList);
                                            retList.addAll(mapPartAll.get(types));
                                        }
                                    }
                                    showParts(retList);
                                }
                            }

                            @Override
                            public void onFailure(Exception error) {
                                Toast.makeText(InquiryPartByDrawActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFinish(Object... responses) {
                                // This ProgressDialog is shared by every request in the activity,
                                // so whichever request finishes first dismisses it.
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges the selection returned by the image detail screen for request code 100. Two entries
     * count as the same part when both have the same non-empty partGroupName, or both have the
     * same non-empty neighbor_name. First, current entries that were not returned are unselected
     * and removed; the loop runs backwards so a removal does not shift entries still to be
     * checked. Then returned entries not yet present are marked selected and appended. These are
     * the deserialised objects, not the instances held by the main list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == RESULT_OK && null != data) {
                String result = data.getStringExtra("result");
                Gson gson = new Gson();
                List<InquiryPartDrawShenzhenAllVO> selectData = gson.fromJson(result, new TypeToken<List<InquiryPartDrawShenzhenAllVO>>() {
                }.getType());
                //下拉框数据清理
                for (int j = selectedPartList.size() - 1; j >= 0; j--) {
                    // With [A, B] selected and [B, C] returned, A is unselected and removed here,
                    // and C is appended in the next loop, leaving [B, C].
                    InquiryPartDrawShenzhenAllVO inquiryPartDrawShenzhenAllVO1 = selectedPartList.get(j);
                    boolean isIn = false;
                    for (int i = 0; i < selectData.size(); i++) {
                        InquiryPartDrawShenzhenAllVO inquiryPartDrawShenzhenAllVO2 = selectData.get(i);
                        //如果partgroupname相同，或则相邻配件的name相同
                        if ((!TextUtils.isEmpty(inquiryPartDrawShenzhenAllVO1.getPartGroupName()) && !TextUtils.isEmpty(inquiryPartDrawShenzhenAllVO2.getPartGroupName())
                                && TextUtils.equals(inquiryPartDrawShenzhenAllVO1.getPartGroupName(), inquiryPartDrawShenzhenAllVO2.getPartGroupName()))
                                || (!TextUtils.isEmpty(inquiryPartDrawShenzhenAllVO1.getNeighbor_name()) && !TextUtils.isEmpty(inquiryPartDrawShenzhenAllVO2.getNeighbor_name())
                                && TextUtils.equals(inquiryPartDrawShenzhenAllVO1.getNeighbor_name(), inquiryPartDrawShenzhenAllVO2.getNeighbor_name()))) {
                            isIn = true;
                        }
                    }
                    if (!isIn) {
                        inquiryPartDrawShenzhenAllVO1.setSelect(false);
                        selectedPartList.remove(inquiryPartDrawShenzhenAllVO1);
                    }
                }
                //下拉框数据添加
                for (int i = 0; i < selectData.size(); i++) {
                    // The matching test here is the same as in the removal loop, so an entry kept
                    // there is never appended a second time.
                    InquiryPartDrawShenzhenAllVO inquiryPartDrawShenzhenAllVO2 = selectData.get(i);
                    boolean isIn = false;
                    for (int j = 0; j < selectedPartList.size(); j++) {
                        InquiryPartDrawShenzhenAllVO inquiryPartDrawShenzhenAllVO1 = selectedPartList.get(j);
                        if ((!TextUtils.isEmpty(inquiryPartDrawShenzhenAllVO1.getPartGroupName()) && !TextUtils.isEmpty(inquiryPartDrawShenzhenAllVO2.getPartGroupName())
                                && TextUtils.equals(inquiryPartDrawShenzhenAllVO1.getPartGroupName(), inquiryPartDrawShenzhenAllVO2.getPartGroupName()))
                                || (!TextUtils.isEmpty(inquiryPartDrawShenzhenAllVO1.getNeighbor_name()) && !TextUtils.isEmpty(inquiryPartDrawShenzhenAllVO2.getNeighbor_name())
                                && TextUtils.equals(inquiryPartDrawShenzhenAllVO1.getNeighbor_name(), inquiryPartDrawShenzhenAllVO2.getNeighbor_name()))) {
                            isIn = true;
                        }
                    }
                    if (!isIn) {
                        inquiryPartDrawShenzhenAllVO2.setSelect(true);
                        selectedPartList.add(inquiryPartDrawShenzhenAllVO2);
                    }
                }
                //刷新
                inquiryPartByDrawAdapter.notifyDataSetChanged();
                // initSelectPartData updates the selection count shown on the panel button to the
                // merged size.
                inquiryPartSelectAdapter.notifyDataSetChanged();
                initSelectPartData();
            }
        }
    }

    /**
     * 画板触摸监听，记录所画区域的边界
     */
    private View.OnTouchListener touch = new View.OnTouchListener() {
        //所画区域的边界
        private float maxX;
        // Bounding box of the current stroke in iv_canvas pixel coordinates. It is reset at each
        // ACTION_DOWN and handed to calculationView on ACTION_UP.
        private float maxY;
        private float minX;
        private float minY;
        //线段的起点和终点
        private float downx = 0;
        // The down values hold the previous point of the stroke and the up values the newest. Each
        // move draws the segment between them, then moves the down values up to the new point.
        private float downy = 0;
        private float upx = 0;
        private float upy = 0;

        // ACTION_DOWN swaps in a new bitmap, erasing the old stroke, and starts the box at the
        // touch point. The 0 and 9000 resets are always overwritten by the four checks that
        // follow. ACTION_MOVE grows the box. minY only accepts positive y, so dragging above the
        // view's top keeps the previous minimum. ACTION_UP turns the box into cells.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //每次重新画时清空画板
                    baseBitmap = Bitmap.createBitmap(iv_canvas.getWidth(), iv_canvas.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(baseBitmap);
                    canvas.drawColor(Color.TRANSPARENT);
                    iv_canvas.setImageBitmap(baseBitmap);
                    maxX = 0;
                    minX = 9000;
                    maxY = 0;
                    minY = 9000;
                    downx = event.getX();
                    downy = event.getY();
                    upx = event.getX();
                    upy = event.getY();
                    if (maxX == 0) {
                        maxX = upx;
                    }
                    if (minX == 9000) {
                        minX = upx;
                    }
                    if (maxY == 0) {
                        maxY = upy;
                    }
                    if (minY == 9000) {
                        minY = upy;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    LogUtil.log("maxX" + maxX + "minX" + minX + "maxY" + maxY + "minY" + minY);
                    // A tap with no movement gives a zero-size box, which calculationView still
                    // turns into a single cell.
                    calculationView(maxX, maxY, minX, minY);
                    break;
                case MotionEvent.ACTION_MOVE:
                    upx = event.getX();
                    upy = event.getY();
                    canvas.drawLine(downx, downy, upx, upy, paint);
                    iv_canvas.invalidate();
                    downx = upx;
                    downy = upy;
                    if (upx > maxX) {
                        maxX = upx;
                    }
                    if (upx < minX) {
                        minX = upx;
                    }
                    if (upy > maxY) {
                        maxY = upy;
                    }
                    // x values and maxY are taken as they come; calculationView clamps all four to
                    // the car image's edges before using them.
                    if (upy < minY && upy > 0) {
                        minY = upy;
                    }
                    break;
            }
            return true;
        }
    };

    /**
     * The setup runs only while all four car-image edges are still zero. It therefore happens on
     * the first focus change after the car image is laid out, and not on later ones. The drawing
     * bitmap gets its measured size and the touch listener is attached only here, so drawing
     * cannot start before the views have dimensions. The edges are the car image's position within
     * its parent.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //防止被多次调用
        if (viewLeft == 0 && viewRight == 0 && viewTop == 0 && viewBottom == 0) {
            baseBitmap = Bitmap.createBitmap(iv_canvas.getMeasuredWidth(), iv_canvas.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(baseBitmap);
            //背景为透明
            canvas.drawColor(Color.TRANSPARENT);
            iv_canvas.setImageBitmap(baseBitmap);//设置背景图
            iv_canvas.setOnTouchListener(touch);

            LogUtil.log("left:" + iv_bg_car.getLeft() + "--right:" + iv_bg_car.getRight() + "--top:" + iv_bg_car.getTop() + "--bottom:" + iv_bg_car.getBottom());
            viewLeft = iv_bg_car.getLeft();
            viewRight = iv_bg_car.getRight();
            viewTop = iv_bg_car.getTop();
            viewBottom = iv_bg_car.getBottom();
        }
    }

    /**
     * Request code used when asking for RECORD_AUDIO from the push-to-talk listener.
     */
    private int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;

    /**
     * Pending timer messages are removed so the handler does not update views after destruction.
     * The recogniser is cancelled before it is destroyed.
     */
    @Override
    protected void onDestroy() {
        handler.removeMessages(1);
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
        super.onDestroy();
    }

    /**
     * Clamps the stroke's box to the car image, converts it to grid cells and requests their
     * parts. The image is split into maxXNum by maxYNum equal cells. The cell count along an axis
     * is the box size divided by the cell size, truncated, plus one, capped at the grid size. The
     * start cell is the offset from the image edge divided by the cell size. For an image 800 wide
     * and 1400 high, cells are 50 by 40. A box from x 120 to 230 and y 100 to 150 gives xstart 2,
     * xnum 3, ystart 2, ynum 2.
     */
    private void calculationView(float maxX, float maxY, float minX, float minY) {
        //如果选择的边界已经超出边界线直接按最边界计算，否则有坐标转化有问题
        if (minX < viewLeft) {
            minX = viewLeft;
        }
        if (maxX > viewRight) {
            maxX = viewRight;
        }
        if (minY < viewTop) {
            minY = viewTop;
        }
        if (maxY > viewBottom) {
            maxY = viewBottom;
        }

        // After clamping, a box that lies wholly outside the image turns inverted. For example,
        // minX 900 against a maxX clamped to 800 is rejected with a toast and nothing is
        // requested.
        LogUtil.log("maxX" + maxX + "minX" + minX + "maxY" + maxY + "minY" + minY);
        //如果结束坐标小于开始坐标，则没有选中
        if ((maxX - minX) < 0 || (maxY - minY) < 0) {
            showToast("未选中有效配件");
            return;
        }
        float unitWidth = (viewRight - viewLeft) / maxXNum;//单位长度
        float unitHeight = (viewBottom - viewTop) / maxYNum;//单位高度
        // The plus one makes a zero-width or zero-height box still select one cell.
        int xnum = (int) ((maxX - minX) / unitWidth) + 1;//选中框数
        int ynum = (int) ((maxY - minY) / unitHeight) + 1;//选中框数
        if (xnum > maxXNum) {
            xnum = maxXNum;
        }
        if (ynum > maxYNum) {
            ynum = maxYNum;
        }
        // Start cells are truncated toward zero and counted from 0. An offset of 120 with 50-pixel
        // cells starts in column 2.
        int xstart = (int) ((minX - viewLeft) / unitWidth);
        int ystart = (int) ((minY - viewTop) / unitHeight);
        LogUtil.log("numX:" + xnum + "--numY" + ynum);
        List<String> endList = getEndList(xstart, ystart, xnum, ynum);
        LogUtil.log(endList.toString());
        getPartData(endList);
    }

    /**
     * Cell numbers of the last drawn selection, separated by commas. It stays empty until
     * something has been drawn, and getAroundPartData sends it as Grids.
     */
    private String selectBoxsStr = "";

    /**
     * Joins the cell numbers with commas, so [35, 36, 37] becomes "35,36,37", and keeps the string
     * in selectBoxsStr for getAroundPartData. A response with status "1" carries a JSON array of
     * parts in its content. Speech entries are placed before those parts and the whole list goes
     * to showParts. Any other outcome leaves the current list on screen.
     */
    private void getPartData(List<String> endList) {
        if (endList != null) {
            String selectBoxs = "";
            for (int j = 0; j < endList.size(); j++) {
                selectBoxs += endList.get(j) + ",";
            }
            // The list must hold at least one number, because the last character is cut off as the
            // trailing comma.
            selectBoxs = selectBoxs.substring(0, selectBoxs.length() - 1);
            this.selectBoxsStr = selectBoxs;
            String url = ApiConstants.URL_HUATU_PEIJIAN_ALL;
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("FacNumber", TextUtils.isEmpty(facNumber) ? "" : facNumber);
            params.put("SeriesNumber", TextUtils.isEmpty(seriesNumber) ? "" : seriesNumber);
            params.put("MobileFlag", "1");
            params.put("Grids", selectBoxs);
            LogUtil.log(params.toString());
            new RestRequestOpenapi.Builder<BaseShenzhenEpcVO>()
                    .url(url).method(3).clazz(BaseShenzhenEpcVO.class)
                    .paramJSON(params).flag(TAG).setContext(this)
                    .build()
                    .request(new RestCallback<BaseShenzhenEpcVO>() {
                        @Override
                        public void onStart() {
                            // The dialog is shown only if it is not already open, because every
                            // request reuses this one dialog.
                            if (dialog != null && !dialog.isShowing()) {
                                dialog.show();
                            }
                        }

                        @Override
                        public void onSuccess(BaseShenzhenEpcVO baseShenzhenEpcVO) {
                            if (TextUtils.equals(baseShenzhenEpcVO.getStatus(), "1")) {
                                String partsStr = baseShenzhenEpcVO.getContent();
                                if (!TextUtils.isEmpty(partsStr)) {
                                    Gson gson = new Gson();
                                    List<InquiryPartDrawShenzhenAllVO> partlist = gson.fromJson(partsStr, new TypeToken<List<InquiryPartDrawShenzhenAllVO>>() {
                                    }.getType());
                                    if (partlist != null && partlist.size() != 0) {
                                        //更新数据，并显示
                                        List<InquiryPartDrawShenzhenAllVO> retList = new ArrayList<>();
                                        // Speech entries come first so that parts named by voice
                                        // stay at the top after each new drawing.
                                        retList.addAll(speechDataList);
                                        retList.addAll(partlist);
                                        showParts(retList);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Exception error) {
                            Toast.makeText(InquiryPartByDrawActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFinish(Object... responses) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
        }
    }

    /**
     * Groups the list by part group type into a new mapPartAll and builds the tab bar: the 全部 tab
     * first, then one tab per non-empty type in HashSet order, so tab order can differ between
     * calls. Entries with an empty type are still grouped under that key but get no tab, so they
     * show only under 全部. Tab 0 shows the whole list, and other tabs look up their title in
     * mapPartAll. Finally the panel and list are made visible and the whole list is shown.
     */
    private void showParts(final List<InquiryPartDrawShenzhenAllVO> retList) {
        mapPartAll = new HashMap<>();
        Set<String> partTypes = new HashSet<>();
        for (int i = 0; i < retList.size(); i++) {
            InquiryPartDrawShenzhenAllVO inquiryPartDrawShenzhenAllVO = retList.get(i);
            if (!TextUtils.isEmpty(inquiryPartDrawShenzhenAllVO.getPartGroupType())) {
                partTypes.add(inquiryPartDrawShenzhenAllVO.getPartGroupType());
            }
            // Each part is appended to the list for its type, and the list is created on the
            // type's first occurrence.
            if (mapPartAll.get(inquiryPartDrawShenzhenAllVO.getPartGroupType()) != null) {
                mapPartAll.get(inquiryPartDrawShenzhenAllVO.getPartGroupType()).add(inquiryPartDrawShenzhenAllVO);
            } else {
                List<InquiryPartDrawShenzhenAllVO> list = new ArrayList<>();
                list.add(inquiryPartDrawShenzhenAllVO);
                mapPartAll.put(inquiryPartDrawShenzhenAllVO.getPartGroupType(), list);
            }
        }
        List<String> listType = new ArrayList<>(partTypes);
        listType.add(0, "全部");
        tbBtns.setBtns(listType);
        // The listener closes over this call's retList and reads mapPartAll at click time, so it
        // always shows the latest grouping.
        tbBtns.setOnBtnClickListener(new TitleButtonLayout.OnSelectListener() {
            @Override
            public void onselect(int position, String name) {
                if (position == 0) {
                    inquiryPartByDrawAdapter.addDatas(retList);
                } else {
                    inquiryPartByDrawAdapter.addDatas(mapPartAll.get(name));
                }
            }
        });
        if (llPartShowAll.getVisibility() == View.GONE) {
            llPartShowAll.setVisibility(View.VISIBLE);
            llPartShowSwitchBottom.setVisibility(View.GONE);
        }
        if (llListData.getVisibility() == View.GONE) {
            llListData.setVisibility(View.VISIBLE);
        }
        inquiryPartByDrawAdapter.addDatas(retList);
    }

    /**
     * Builds the list from mapPartAll keyed by grid id, the layout initData leaves. It gathers
     * every part of the given grids, drops later entries that repeat a partGroupName, and builds
     * btnlistshow from the result. While filling the per-tab lists it also clears the select flag
     * of every gathered part. A null map means nothing was loaded for this vehicle, so only a
     * toast is shown; an empty grid list does nothing.
     */
    private void showPartView(List<String> endList) {
        if (mapPartAll == null) {
            showToast("该车型暂不支持查找配件");
            return;
        }

        if (endList == null || endList.size() == 0) {
            return;
        }
        aroundAdapter.clear();
        //筛选出配件数据
        List<InquiryPartDrawShenzhenAllVO> retList = new ArrayList<>();
        for (int i = 0; i < endList.size(); i++) {
            retList.addAll(mapPartAll.get(endList.get(i)));
        }
        //去除重复的对象
        for (int j = 0; j < retList.size() - 1; j++) {
            // The inner loop walks from the end toward j, so removals do not disturb indexes still
            // to be visited. Names A, B, A, C, B reduce to A, B, C, keeping the first occurrences.
            for (int k = retList.size() - 1; k > j; k--) {
                if (retList.get(k).getPartGroupName().equals(retList.get(j).getPartGroupName())) {
                    retList.remove(k);
                }
            }
        }
        btnlistshow = new ArrayList<>();
        btnlistshow.add(retList);
        // The lists follow the order of tbBtns.getTitles() after title 0, so each tab's position
        // lines up with its list in btnlistshow.
        List<String> listType = tbBtns.getTitles();
        for (int i = 1; i < listType.size(); i++) {
            List<InquiryPartDrawShenzhenAllVO> retList2 = new ArrayList<>();
            for (int j = 0; j < retList.size(); j++) {
                InquiryPartDrawShenzhenAllVO inquiryPartDrawShenzhenAllVO = retList.get(j);
                if (inquiryPartDrawShenzhenAllVO.isSelect()) {
                    inquiryPartDrawShenzhenAllVO.setSelect(false);
                }
                if (TextUtils.equals(listType.get(i), inquiryPartDrawShenzhenAllVO.getPartGroupType())) {
                    retList2.add(inquiryPartDrawShenzhenAllVO);
                }
            }
            btnlistshow.add(retList2);
        }
        //显示标签
        tbBtns.setOnBtnClickListener(new TitleButtonLayout.OnSelectListener() {
            @Override
            public void onselect(int position, String name) {
                //更新数据
                inquiryPartByDrawAdapter.addDatas(btnlistshow.get(position));
            }
        });
        if (llPartShowAll.getVisibility() == View.GONE) {
            llPartShowAll.setVisibility(View.VISIBLE);
            llPartShowSwitchBottom.setVisibility(View.GONE);
        }
        if (llListData.getVisibility() == View.GONE) {
            llListData.setVisibility(View.VISIBLE);
        }
        inquiryPartByDrawAdapter.addDatas(btnlistshow.get(0));
    }

    /**
     * Numbers the cells from 1, row by row and left to right, so the cell at column i and row j is
     * j * maxXNum + i + 1. With xstart 2, xnum 3, ystart 2, ynum 2 and 16 columns, this gives 35,
     * 36, 37, 51, 52, 53. Changing maxXNum or maxYNum changes every cell number sent as Grids.
     */
    private List<String> getEndList(int xstart, int ystart, int xnum, int ynum) {
        List<String> endList = new ArrayList<>();
        int indexNow = 0;

        for (int j = 0; j < maxYNum; j++) {//纵向
            for (int i = 0; i < maxXNum; i++) {//横向
                indexNow++;
                //如果选中的范围在当前范围内
                if (j >= ystart && j < ystart + ynum && i >= xstart && i < xstart + xnum) {
                    endList.add(String.valueOf(indexNow));
                }
            }
        }
        return endList;
    }

    /**
     * Shows the selection size on the panel button. Every change to selectedPartList is followed
     * by a call to this.
     */
    private void initSelectPartData() {
        tvXunhuokuangPart.setText("询货框(" + selectedPartList.size() + ")");
    }

    /**
     * 获取全部配件数据，按格子分组
     */
    private void initData() {
        // Loads every part of the series without a Grids parameter, groups the parts into
        // mapPartAll by grid id for showPartView, and builds the tab bar from their types. Unlike
        // showParts, types are added without an emptiness check.
        String url = ApiConstants.URL_HUATU_PEIJIAN_ALL;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("FacNumber", facNumber);
        params.put("SeriesNumber", seriesNumber);
        params.put("MobileFlag", "1");
        LogUtil.log(params.toString());
        new RestRequestOpenapi.Builder<BaseShenzhenEpcVO>()
                .url(url).method(3).clazz(BaseShenzhenEpcVO.class)
                .paramJSON(params).flag(TAG).setContext(this)
                .build()
                .request(new RestCallback<BaseShenzhenEpcVO>() {
                    @Override
                    public void onStart() {
                        if (dialog != null && !dialog.isShowing()) {
                            dialog.show();
                        }
                    }

                    @Override
                    public void onSuccess(BaseShenzhenEpcVO baseShenzhenEpcVO) {
                        if (TextUtils.equals(baseShenzhenEpcVO.getStatus(), "1")) {
                            String partsStr = baseShenzhenEpcVO.getContent();
                            if (!TextUtils.isEmpty(partsStr)) {
                                Gson gson = new Gson();
                                List<InquiryPartDrawShenzhenAllVO> partlist = gson.fromJson(partsStr, new TypeToken<List<InquiryPartDrawShenzhenAllVO>>() {
                                }.getType());
                                if (partlist != null && partlist.size() != 0) {
                                    mapPartAll = new HashMap<>();
                                    Set<String> partTypes = new HashSet<>();
                                    for (int i = 0; i < partlist.size(); i++) {
                                        InquiryPartDrawShenzhenAllVO inquiryPartDrawShenzhenAllVO = partlist.get(i);
                                        partTypes.add(inquiryPartDrawShenzhenAllVO.getPartGroupType());
                                        // Each part is appended to the list for its grid id, and
                                        // the list is created on that id's first occurrence.
                                        if (mapPartAll.get(inquiryPartDrawShenzhenAllVO.getGridId()) != null) {
                                            mapPartAll.get(inquiryPartDrawShenzhenAllVO.getGridId()).add(inquiryPartDrawShenzhenAllVO);
                                        } else {
                                            List<InquiryPartDrawShenzhenAllVO> list = new ArrayList<>();
                                            list.add(inquiryPartDrawShenzhenAllVO);
                                            mapPartAll.put(inquiryPartDrawShenzhenAllVO.getGridId(), list);
                                        }
                                    }
                                    List<String> listType = new ArrayList<>(partTypes);
                                    listType.add(0, "全部");
                                    tbBtns.setBtns(listType);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                        Toast.makeText(InquiryPartByDrawActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... responses) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Fetches the structure images for one part group and shows them in the image list below the
     * parts. Top-level params carry the manufacturer and a fixed version string. The vehicle
     * fields go inside para.
     */
    private void getJiegouImageData(String partGroupId, final String partItemName) {
        String url = ApiConstants.URL_HUATU_PEIJIAN_IMAGE;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("manufacturerId", TextUtils.isEmpty(facNumber) ? "" : facNumber);
        params.put("version", "7.0.2018.0309");

        Map<String, Object> params2 = new HashMap<String, Object>();
        params2.put("vincode", vin);
        params2.put("fac_type", fac_type);
        params2.put("fac_number", fac_number);
        params2.put("series_number", series_number);
        params2.put("models", models);
        params2.put("modelyear", modelyear);
        params2.put("partgroupID", partGroupId);
        params2.put("grp_id", grp_id);
        params2.put("brand_number", brand_number);
        params2.put("horflag", "1");
        params2.put("sys_id", "");
        params2.put("subsys_id", "");

        Gson gson = new Gson();
        // Gson leaves null values out by default, so missing intent extras are simply absent. The
        // braces are stripped and every comma is padded with spaces: {"a":"1","b":"2"} becomes
        // "a":"1" , "b":"2".
        String json = gson.toJson(params2).replaceAll(",", " , ").replaceAll("\\{", "").replaceAll("\\}", "");
        params.put("para", json);
        LogUtil.log(params.toString());
        new RestRequestOpenapi.Builder<BaseShenzhenEpcVO>()
                .url(url).method(3)
                .clazz(BaseShenzhenEpcVO.class).paramJSON(params)
                .flag(TAG).setContext(this)
                .build()
                .request(new RestCallback<BaseShenzhenEpcVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(BaseShenzhenEpcVO baseShenzhenEpcVO) {
                        if (TextUtils.equals(baseShenzhenEpcVO.getStatus(), "1")) {
                            String partsStr = baseShenzhenEpcVO.getContent();
                            if (!TextUtils.isEmpty(partsStr)) {
                                // The content is unpacked by GZipUtils.unzipString before Gson
                                // parses it as a JSON array of images. Each image is then tagged
                                // with the tapped part's name, which the row click in initUI trims
                                // to its first word.
                                partsStr = GZipUtils.unzipString(partsStr);
                                Gson gson = new Gson();
                                List<InquiryPartDrawShenzhenImageVO> partlist = gson.fromJson(partsStr, new TypeToken<List<InquiryPartDrawShenzhenImageVO>>() {
                                }.getType());
                                for (int i = 0; i < partlist.size(); i++) {
                                    partlist.get(i).setPartItemName(partItemName);
                                }

                                // A non-empty array is shown. An empty array hides the image area,
                                // and an empty content clears the list and hides it. A status
                                // other than "1" only hides the area and leaves the old images in
                                // the adapter.
                                if (partlist != null && partlist.size() != 0) {
                                    //更新数据，并显示
                                    aroundAdapter.addDatas(partlist);
                                    llImageLayout.setVisibility(View.VISIBLE);
                                } else {
                                    llImageLayout.setVisibility(View.GONE);
                                }
                            } else {
                                aroundAdapter.addDatas(new ArrayList<InquiryPartDrawShenzhenImageVO>());
                                llImageLayout.setVisibility(View.GONE);
                            }
                        } else {
                            llImageLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                        Toast.makeText(InquiryPartByDrawActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... responses) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Loads the neighbour parts of one part group and stores them on that part as its
     * aroundPartList, so the adapter draws them under its row. Because the list is cached on the
     * part, later expand taps reuse it. If the content is empty or the request fails, the list
     * stays null and the next tap asks again.
     */
    private void getAroundPartData(final InquiryPartDrawShenzhenAllVO inquiryPartDrawShenzhenAllVO) {
        String url = ApiConstants.URL_HUATU_PEIJIAN_AROUND;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("FacNumber", TextUtils.isEmpty(facNumber) ? "" : facNumber);
        params.put("PartGroupId", inquiryPartDrawShenzhenAllVO.getPartGroupId());
        params.put("Level", "1");
        // Limits the neighbours to the cells of the last drawing; before any drawing this is an
        // empty string.
        params.put("Grids", selectBoxsStr);
        params.put("SeriesNumber", seriesNumber);
        LogUtil.log(params.toString());
        new RestRequestOpenapi.Builder<BaseShenzhenEpcVO>()
                .url(url).method(3)
                .clazz(BaseShenzhenEpcVO.class).paramJSON(params)
                .flag(TAG).setContext(this)
                .build()
                .request(new RestCallback<BaseShenzhenEpcVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(BaseShenzhenEpcVO baseShenzhenEpcVO) {
                        if (TextUtils.equals(baseShenzhenEpcVO.getStatus(), "1")) {
                            String partsStr = baseShenzhenEpcVO.getContent();
                            if (!TextUtils.isEmpty(partsStr)) {
                                partsStr = GZipUtils.unzipString(partsStr);
                                Gson gson = new Gson();
                                List<InquiryPartDrawShenzhenAllVO> partlist = gson.fromJson(partsStr, new TypeToken<List<InquiryPartDrawShenzhenAllVO>>() {
                                }.getType());
                                //更新数据，并显示
                                inquiryPartDrawShenzhenAllVO.setAroundPartList(partlist);
                                // Redrawing rebinds the row, which now finds the cached list and
                                // adds one view per neighbour.
                                inquiryPartByDrawAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                        Toast.makeText(InquiryPartByDrawActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... responses) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Presses on ll_yuyin_part are taken by its touch listener, which returns true, and there is
     * no case for it below. Recording is driven entirely by that listener.
     */
    @OnClick({R.id.ll_xunhuokuang_part, R.id.ll_yuyin_part, R.id.tv_submit_part, R.id.tv_xunhuokuang_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_xunhuokuang_part:
                // The panel opens only when something is selected; a second tap closes it.
                if (rlXunhuokuang.getVisibility() == View.GONE) {
                    if (selectedPartList.size() != 0) {
                        rlXunhuokuang.setVisibility(View.VISIBLE);
                    } else {
                        showToast("询货框暂无配件");
                    }
                } else {
                    rlXunhuokuang.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_submit_part:
                // finish() only schedules the close, so the event is still posted with this
                // activity's own selectedPartList object.
                finish();
                BusProvider.getBus().post(new InquiryPartByDrawSelectedEvent(selectedPartList));
                break;
            case R.id.tv_xunhuokuang_clear:
                // Every entry is unselected before the list is emptied, so rows in the main list
                // lose their badge when redrawn.
                for (int i = 0; i < selectedPartList.size(); i++) {
                    selectedPartList.get(i).setSelect(false);
                }
                selectedPartList.clear();
                inquiryPartSelectAdapter.notifyDataSetChanged();
                rlXunhuokuang.setVisibility(View.GONE);
                initSelectPartData();
                inquiryPartByDrawAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Clears the select flag on every entry with the given name in the full list btnlistshow[0],
     * then redraws. It does nothing before showPartView has built btnlistshow, and it leaves
     * selectedPartList unchanged.
     */
    private void setNotSelect(String partGroupName) {
        if (btnlistshow == null || btnlistshow.size() == 0 || btnlistshow.get(0) == null) {
            return;
        }
        for (int i = 0; i < btnlistshow.get(0).size(); i++) {
            if (TextUtils.equals(btnlistshow.get(0).get(i).getPartGroupName(), partGroupName)) {
                if (btnlistshow.get(0).get(i).isSelect()) {
                    btnlistshow.get(0).get(i).setSelect(false);
                }
            }
        }
        inquiryPartByDrawAdapter.notifyDataSetChanged();
    }

    /**
     * Writes the given count into the submit button's label.
     */
    private void setTotalSelectNum(int num) {
        tvSubmitPart.setText("确定(" + num + ")");
    }

    /**
     * Shows selectedPartList directly, so every change to that list must be followed by
     * notifyDataSetChanged. A row shows the part group name, or the neighbour name when the group
     * name is empty.
     */
    class InquiryPartSelectAdapter extends RecyclerView.Adapter<InquiryPartSelectAdapter.MyViewHolder> {
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(InquiryPartByDrawActivity.this).inflate(R.layout.item_part_by_draw_select, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            InquiryPartDrawShenzhenAllVO inquiryPartDrawShenzhenAllVO = selectedPartList.get(position);
            if (!TextUtils.isEmpty(inquiryPartDrawShenzhenAllVO.getPartGroupName())) {
                holder.selectedText.setText(inquiryPartDrawShenzhenAllVO.getPartGroupName());
            } else {
                holder.selectedText.setText(inquiryPartDrawShenzhenAllVO.getNeighbor_name());
            }
            // The click uses the position captured at bind time. remove calls
            // notifyDataSetChanged, which rebinds every row with current positions before another
            // click can be handled.
            holder.deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    remove(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return selectedPartList.size();
        }

        /**
         * The entry is unselected before it is dropped so the main list redraws without its badge;
         * then both lists and the count are refreshed.
         */
        public void remove(int position) {
            selectedPartList.get(position).setSelect(false);
            selectedPartList.remove(position);

            this.notifyDataSetChanged();
            inquiryPartByDrawAdapter.notifyDataSetChanged();
            initSelectPartData();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView selectedText;
            ImageView deleteImg;

            public MyViewHolder(View itemView) {
                super(itemView);
                selectedText = (TextView) itemView.findViewById(R.id.selectedText);
                deleteImg = (ImageView) itemView.findViewById(R.id.deleteImg);
            }
        }
    }

    /**
     * Main parts list. Each part has two independent flags: select, which puts it into
     * selectedPartList, and touch, which marks the most recently tapped item across all rows and
     * their neighbour rows. The background and the badge follow the four combinations of the two
     * flags, and touched items also get the primary text colour.
     */
    class InquiryPartByDrawAdapter extends RecyclerView.Adapter<InquiryPartByDrawAdapter.MyViewHolder> {
        private List<InquiryPartDrawShenzhenAllVO> datas = new ArrayList<>();

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(InquiryPartByDrawActivity.this).inflate(R.layout.item_inquiry_part_by_draw_all, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            final InquiryPartDrawShenzhenAllVO inquiryPartDrawShenzhenAllVO = datas.get(position);
            // A recycled holder may still hold neighbour views from another part, so they are
            // removed before rebinding.
            holder.ll_around_part.removeAllViews();
            holder.tvPartName.setText(inquiryPartDrawShenzhenAllVO.getPartGroupName());
            holder.ll_part_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //原始数据被选中
                    inquiryPartDrawShenzhenAllVO.setSelect(!inquiryPartDrawShenzhenAllVO.isSelect());
                    // A tap always toggles select. If this part was already touched, only its own
                    // touch is cleared. Otherwise every touch flag in the list and in every loaded
                    // neighbour list is cleared first, so this becomes the only touched item among
                    // those shown.
                    if (inquiryPartDrawShenzhenAllVO.isTouch()) {
                        //已经被选中，再点一次取消
                        inquiryPartDrawShenzhenAllVO.setTouch(false);
                    } else {
                        //没有被选中，将所有的点击状态重置
                        for (int i = 0; i < datas.size(); i++) {
                            if (datas.get(i).isTouch()) {
                                datas.get(i).setTouch(false);
                            }
                            if (datas.get(i).getAroundPartList() != null) {
                                for (int j = 0; j < datas.get(i).getAroundPartList().size(); j++) {
                                    if (datas.get(i).getAroundPartList().get(j).isTouch()) {
                                        datas.get(i).getAroundPartList().get(j).setTouch(false);
                                    }
                                }
                            }
                        }
                        inquiryPartDrawShenzhenAllVO.setTouch(true);
                    }
                    inquiryPartByDrawAdapter.notifyDataSetChanged();
                    //判断是否选中
                    if (inquiryPartDrawShenzhenAllVO.isSelect()) {
                        // The list follows the select flag just toggled: selecting appends the
                        // part and unselecting removes it.
                        selectedPartList.add(inquiryPartDrawShenzhenAllVO);
                        initSelectPartData();
                    } else {
                        selectedPartList.remove(inquiryPartDrawShenzhenAllVO);
                        initSelectPartData();
                    }
                    // A part with a group id also loads its structure images; a part without one
                    // hides the image area.
                    if (!TextUtils.isEmpty(inquiryPartDrawShenzhenAllVO.getPartGroupId())) {
                        //显示结构的图片
                        getJiegouImageData(inquiryPartDrawShenzhenAllVO.getPartGroupId(), inquiryPartDrawShenzhenAllVO.getPartGroupName());
                    } else {
                        llImageLayout.setVisibility(View.GONE);
                    }
                    inquiryPartSelectAdapter.notifyDataSetChanged();
                }
            });
            //被点中且选中，红底
            if (inquiryPartDrawShenzhenAllVO.isTouch() && inquiryPartDrawShenzhenAllVO.isSelect()) {
                holder.ll_part_layout.setBackground(getResources().getDrawable(R.drawable.shape_circle_red_redbg));
                holder.iv_jiaobiao.setVisibility(View.VISIBLE);
            }
            //选中，没被点中，显示角标，白底红框
            else if (!inquiryPartDrawShenzhenAllVO.isTouch() && inquiryPartDrawShenzhenAllVO.isSelect()) {
                holder.ll_part_layout.setBackground(getResources().getDrawable(R.drawable.shape_circle_red_whitebg));
                holder.iv_jiaobiao.setVisibility(View.VISIBLE);
            }
            //点中，没选中,不显示角标
            else if (inquiryPartDrawShenzhenAllVO.isTouch() && !inquiryPartDrawShenzhenAllVO.isSelect()) {
                holder.ll_part_layout.setBackgroundColor(getResources().getColor(R.color.corfde9));
                holder.iv_jiaobiao.setVisibility(View.GONE);
            }
            //没点中，没选中，不显示角标
            else if (!inquiryPartDrawShenzhenAllVO.isTouch() && !inquiryPartDrawShenzhenAllVO.isSelect()) {
                holder.ll_part_layout.setBackgroundColor(getResources().getColor(R.color.cor7));
                holder.iv_jiaobiao.setVisibility(View.GONE);
            }

            if (inquiryPartDrawShenzhenAllVO.isTouch()) {
                holder.tvPartName.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                holder.tvPartName.setTextColor(getResources().getColor(R.color.cor616a));
            }

            // The expand arrow only works for parts with a group id, because the neighbour request
            // is keyed by it. Otherwise the listener is cleared, because a recycled holder would
            // keep the previous part's listener.
            if (!TextUtils.isEmpty(inquiryPartDrawShenzhenAllVO.getPartGroupId())) {
                //显示相关部件
                holder.iv_part_around.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        inquiryPartDrawShenzhenAllVO.setShowAround(!inquiryPartDrawShenzhenAllVO.isShowAround());
                        // The first expansion fetches the neighbours. Later toggles only redraw,
                        // using the cached list.
                        if (inquiryPartDrawShenzhenAllVO.getAroundPartList() == null) {
                            getAroundPartData(inquiryPartDrawShenzhenAllVO);
                        } else {
                            inquiryPartByDrawAdapter.notifyDataSetChanged();
                        }
                    }
                });
            } else {
                holder.iv_part_around.setOnClickListener(null);
            }
            // Expanded rows inflate one view per neighbour on every bind. Until the neighbour
            // request returns, the area is visible but empty.
            if (inquiryPartDrawShenzhenAllVO.isShowAround()) {
                holder.iv_part_around.setImageResource(R.drawable.icon_mingcheng_zhankai);
                holder.ll_around_part.setVisibility(View.VISIBLE);
                //展示，如果已经获得数据
                if (inquiryPartDrawShenzhenAllVO.getAroundPartList() != null && inquiryPartDrawShenzhenAllVO.getAroundPartList().size() != 0) {
                    for (int i = 0; i < inquiryPartDrawShenzhenAllVO.getAroundPartList().size(); i++) {
                        final InquiryPartDrawShenzhenAllVO inquiryPartDrawShenzhenAllVOAround = inquiryPartDrawShenzhenAllVO.getAroundPartList().get(i);
                        // Neighbour views are inflated without a parent, so their layout
                        // parameters come from the row they are added to.
                        View aroundView = LayoutInflater.from(InquiryPartByDrawActivity.this).inflate(R.layout.item_inquiry_part_by_draw_around_all, null);
                        TextView tvAroundName = aroundView.findViewById(R.id.tv_part_name);
                        ImageView ivAroundJiaobiao = aroundView.findViewById(R.id.iv_jiaobiao);
                        LinearLayout llAroundLayout = aroundView.findViewById(R.id.ll_part_layout);
                        tvAroundName.setText(inquiryPartDrawShenzhenAllVOAround.getNeighbor_name());
                        llAroundLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //原始数据被选中
                                inquiryPartDrawShenzhenAllVOAround.setSelect(!inquiryPartDrawShenzhenAllVOAround.isSelect());
                                // The select and touch rules are the same as for a main row, but
                                // images are loaded by the neighbour's own id and name.
                                if (inquiryPartDrawShenzhenAllVOAround.isTouch()) {
                                    inquiryPartDrawShenzhenAllVOAround.setTouch(false);
                                } else {
                                    for (int i = 0; i < datas.size(); i++) {
                                        if (datas.get(i).isTouch()) {
                                            datas.get(i).setTouch(false);
                                        }
                                        if (datas.get(i).getAroundPartList() != null) {
                                            for (int j = 0; j < datas.get(i).getAroundPartList().size(); j++) {
                                                if (datas.get(i).getAroundPartList().get(j).isTouch()) {
                                                    datas.get(i).getAroundPartList().get(j).setTouch(false);
                                                }
                                            }
                                        }
                                    }
                                    inquiryPartDrawShenzhenAllVOAround.setTouch(true);
                                }
                                inquiryPartByDrawAdapter.notifyDataSetChanged();
                                //判断是否选中
                                if (inquiryPartDrawShenzhenAllVOAround.isSelect()) {
                                    selectedPartList.add(inquiryPartDrawShenzhenAllVOAround);
                                    initSelectPartData();
                                } else {
                                    selectedPartList.remove(inquiryPartDrawShenzhenAllVOAround);
                                    initSelectPartData();
                                }
                                //显示结构的图片
                                getJiegouImageData(inquiryPartDrawShenzhenAllVOAround.getNeighbor_id(), inquiryPartDrawShenzhenAllVOAround.getNeighbor_name());
                                inquiryPartSelectAdapter.notifyDataSetChanged();
                            }
                        });
                        //被点中且选中，红底
                        if (inquiryPartDrawShenzhenAllVOAround.isTouch() && inquiryPartDrawShenzhenAllVOAround.isSelect()) {
                            llAroundLayout.setBackground(getResources().getDrawable(R.drawable.shape_circle_red_redbg));
                            ivAroundJiaobiao.setVisibility(View.VISIBLE);
                        }
                        //选中，没被点中，显示角标，白底红框
                        else if (!inquiryPartDrawShenzhenAllVOAround.isTouch() && inquiryPartDrawShenzhenAllVOAround.isSelect()) {
                            llAroundLayout.setBackground(getResources().getDrawable(R.drawable.shape_circle_red_whitebg));
                            ivAroundJiaobiao.setVisibility(View.VISIBLE);
                        }
                        //点中，没选中,不显示角标
                        else if (inquiryPartDrawShenzhenAllVOAround.isTouch() && !inquiryPartDrawShenzhenAllVOAround.isSelect()) {
                            llAroundLayout.setBackgroundColor(getResources().getColor(R.color.corfde9));
                            ivAroundJiaobiao.setVisibility(View.GONE);
                        }
                        //没点中，没选中，不显示角标
                        else if (!inquiryPartDrawShenzhenAllVOAround.isTouch() && !inquiryPartDrawShenzhenAllVOAround.isSelect()) {
                            llAroundLayout.setBackgroundColor(getResources().getColor(R.color.cor7));
                            ivAroundJiaobiao.setVisibility(View.GONE);
                        }

                        if (inquiryPartDrawShenzhenAllVOAround.isTouch()) {
                            tvAroundName.setTextColor(getResources().getColor(R.color.colorPrimary));
                        } else {
                            tvAroundName.setTextColor(getResources().getColor(R.color.cor616a));
                        }
                        holder.ll_around_part.addView(aroundView);
                    }
                }
            } else {
                holder.iv_part_around.setImageResource(R.drawable.icon_mingcheng_shouqi);
                holder.ll_around_part.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        /**
         * Keeps the given list itself, not a copy. A list from mapPartAll or btnlistshow shown
         * here therefore changes when that list is edited later, as analysisSpeech's removeAll
         * does. A null list becomes an empty one.
         */
        public void addDatas(List<InquiryPartDrawShenzhenAllVO> datas) {
            if (datas == null) {
                this.datas = new ArrayList<>();
            } else {
                this.datas = datas;
            }
            notifyDataSetChanged();
        }

        public List<InquiryPartDrawShenzhenAllVO> getDatas() {
            return datas;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvPartName;
            ImageView iv_jiaobiao;
            LinearLayout ll_part_layout;
            ImageView iv_part_around;

            LinearLayout ll_around_part;

            public MyViewHolder(View itemView) {
                super(itemView);
                tvPartName = (TextView) itemView.findViewById(R.id.tv_part_name);
                iv_jiaobiao = (ImageView) itemView.findViewById(R.id.iv_jiaobiao);
                ll_part_layout = (LinearLayout) itemView.findViewById(R.id.ll_part_layout);
                iv_part_around = itemView.findViewById(R.id.iv_part_around);

                ll_around_part = itemView.findViewById(R.id.ll_around_part);
            }
        }
    }

    //横向最大格数
    private int maxXNum = 16;
    //纵向最大格数
    private int maxYNum = 35;
    private List<InquiryPartDrawShenzhenAllVO> allPartDatas = new ArrayList<>();

    /**
     * List adapter for neighbour parts. Tapping a name toggles its select flag and redraws, and
     * the badge and the text view's selected state follow that flag.
     */
    class AroundAdapter extends BaseAdapter {
        private List<InquiryPartDrawShenzhenAroundVO> datas = new ArrayList<>();

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public InquiryPartDrawShenzhenAroundVO getItem(int i) {
            return datas.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                view = LayoutInflater.from(InquiryPartByDrawActivity.this).inflate(R.layout.item_inquiry_part_by_draw_around, viewGroup, false);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            final InquiryPartDrawShenzhenAroundVO inquiryPartDrawShenzhenAroundVO = datas.get(i);
            viewHolder.tvPartName.setText(inquiryPartDrawShenzhenAroundVO.getNeighbor_name());
            viewHolder.tvPartName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inquiryPartDrawShenzhenAroundVO.setSelect(!inquiryPartDrawShenzhenAroundVO.isSelect());
                    notifyDataSetChanged();
                }
            });
            if (inquiryPartDrawShenzhenAroundVO.isSelect()) {
                viewHolder.ivJiaobiao.setVisibility(View.VISIBLE);
                viewHolder.tvPartName.setSelected(true);
            } else {
                viewHolder.ivJiaobiao.setVisibility(View.GONE);
                viewHolder.tvPartName.setSelected(false);
            }
            return view;
        }

        /**
         * Keeps the caller's list, so clear() empties that same list.
         */
        public void addDatas(List<InquiryPartDrawShenzhenAroundVO> datas) {
            this.datas = datas;
            this.notifyDataSetChanged();
        }

        public void clear() {
            datas.clear();
            this.notifyDataSetChanged();
        }

        public List<InquiryPartDrawShenzhenAroundVO> getDatas() {
            return datas;
        }

        class ViewHolder {
            @Bind(R.id.tv_part_name)
            TextView tvPartName;
            @Bind(R.id.iv_jiaobiao)
            ImageView ivJiaobiao;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Structure image rows. Each shows the part name and loads its picture through the shared
     * ImageLoader, from a URL that PartImageUrlUtil builds from the image name and facNumber.
     * getItem feeds the row click set in initUI.
     */
    class ImageAdapter extends BaseAdapter {
        private List<InquiryPartDrawShenzhenImageVO> datas = new ArrayList<>();
        private ImageLoader imageLoader = ImageLoader.getInstance();

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public InquiryPartDrawShenzhenImageVO getItem(int i) {
            return datas.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                view = LayoutInflater.from(InquiryPartByDrawActivity.this).inflate(R.layout.item_inquiry_part_by_draw_image, viewGroup, false);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            final InquiryPartDrawShenzhenImageVO inquiryPartDrawShenzhenImageVO = datas.get(i);
            viewHolder.tvPartGroupname.setText(inquiryPartDrawShenzhenImageVO.getPart_name());
            // ImageLoader ties each request to the ImageView, so a recycled row ends up showing
            // the image of the item it is currently bound to.
            imageLoader.displayImage(PartImageUrlUtil.getImage(InquiryPartByDrawActivity.this, inquiryPartDrawShenzhenImageVO.getImage_name(), facNumber), viewHolder.ivImage, XmallApplication.defaultOptions, null);
            return view;
        }

        /**
         * Keeps the caller's list, not a copy, so clear() empties that same list.
         * getJiegouImageData passes a new empty list when there is nothing to show.
         */
        public void addDatas(List<InquiryPartDrawShenzhenImageVO> datas) {
            this.datas = datas;
            this.notifyDataSetChanged();
        }

        public void clear() {
            datas.clear();
            this.notifyDataSetChanged();
        }

        public List<InquiryPartDrawShenzhenImageVO> getDatas() {
            return datas;
        }

        class ViewHolder {
            @Bind(R.id.iv_image)
            ImageView ivImage;
            @Bind(R.id.tv_part_groupname)
            TextView tvPartGroupname;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
