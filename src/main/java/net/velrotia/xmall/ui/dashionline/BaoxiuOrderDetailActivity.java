/*
 * Shows one order's details, taken either from a Serializable "item" extra or, failing that,
 * fetched by an "orderId" extra through the base class's request. initData2View fills the text
 * fields and hands the photo, audio and video URLs to setImages, setVoice and setVideo, which each
 * hide their views when there is nothing to show. The photo URLs collect in imageUrls for the
 * full-screen viewer, the audio file goes to a local path that playOrStopAudio later plays through
 * one shared MediaPlayer, and the video thumbnail is built on a worker thread. The resend button
 * starts CreateBaoxiuOrderActivity with the current baoxiuOrder.
 */
package net.velrotia.xmall.ui.dashionline;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import net.velrotia.http.RestCallback;
import net.velrotia.http.logger.Logger;
import net.velrotia.xmall.ActivityLauncher;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.vo.BaoxiuOrderDetailVO;
import net.velrotia.xmall.vo.BaoxiuOrderVO;

public class BaoxiuOrderDetailActivity extends BaseNetActivity {

    /**
     * Each view field is filled by ButterKnife.bind in onCreate and is null before that call.
     */
    @Bind(R.id.tv_vin)
    TextView tvVin;
    @Bind(R.id.tv_chexing)
    TextView tvChexing;
    @Bind(R.id.tv_fadongjihao)
    TextView tvFadongjihao;
    @Bind(R.id.tv_pailiang)
    TextView tvPailiang;
    @Bind(R.id.tv_birthday)
    TextView tvBirthday;
    @Bind(R.id.tv_miles)
    TextView tvMiles;
    @Bind(R.id.tv_biansuxiang_type)
    TextView tvBiansuxiangType;
    @Bind(R.id.tv_yinan_problem)
    TextView tvYinanProblem;
    @Bind(R.id.tv_guzhang_desc)
    TextView tvGuzhangDesc;
    @Bind(R.id.tv_weixiu_history)
    TextView tvWeixiuHistory;
    @Bind(R.id.pic1)
    ImageView pic1;
    @Bind(R.id.pic2)
    ImageView pic2;
    @Bind(R.id.pic3)
    ImageView pic3;
    @Bind(R.id.pic4)
    ImageView pic4;
    @Bind(R.id.pic5)
    ImageView pic5;
    @Bind(R.id.layout_imgs)
    LinearLayout layoutImgs;
    @Bind(R.id.audioPlayAnimationIV)
    ImageView audioPlayAnimationIV;
    @Bind(R.id.recordedAudioTimeTV)
    TextView recordedAudioTimeTV;
    @Bind(R.id.audioRecordLL)
    LinearLayout audioRecordLL;
    @Bind(R.id.showedAudioLL)
    LinearLayout showedAudioLL;
    @Bind(R.id.videoView)
    ImageView videoView;
    @Bind(R.id.img_play)
    View iconPlay;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.btn_resend)
    TextView btnResend;
    @Bind(R.id.tv_reward_amount)
    TextView tvRewardAmount;
    /**
     * Only read from the intent when no "item" extra is present; 0 means no id was given.
     */
    long orderId;
    /**
     * Set either from the intent extra or from a successful load; the resend click passes whatever
     * value it holds at that moment.
     */
    BaoxiuOrderVO.DataBean baoxiuOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and bind must run before initData2View,
        // because both need the views to exist.
        setContentView(R.layout.activity_baoxiu_order_detail);
        ButterKnife.bind(this);
        // A passed object takes priority over an id; it must be a BaoxiuOrderVO.DataBean or the
        // cast below throws ClassCastException.
        Serializable serializable = getIntent().getSerializableExtra("item");
        if (serializable != null) {
            baoxiuOrder = (BaoxiuOrderVO.DataBean) serializable;
            initData2View(baoxiuOrder);
        } else {
            // A missing extra yields 0L, and then no request is made, so the views keep their
            // layout defaults.
            orderId = getIntent().getLongExtra("orderId", 0L);
            if (orderId != 0L) {
                loadData();
            }
        }
        btnResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.start(CreateBaoxiuOrderActivity.class, new Object[]{"data", baoxiuOrder});
            }
        });

    }

    /**
     * Builds the endpoint by formatting orderId with %d, for example 42 gives a path ending in
     * /42.jhtml. onStart shows the progress dialog and onFinish hides it. A response whose
     * isSuccess is false shows its message instead of filling the views.
     */
    void loadData() {

        String url = String.format("https://www.partsmall.example/api/repairOrder/%d.jhtml", orderId);
        RestCallback<BaoxiuOrderDetailVO> callback = new RestCallback<BaoxiuOrderDetailVO>() {
            @Override
            public void onSuccess(BaoxiuOrderDetailVO response) {
                if (response.isSuccess()) {
                    baoxiuOrder = response.getData();
                    initData2View(baoxiuOrder);
                } else
                    showToast(response.getMsg());
            }

            @Override
            public void onFailure(Exception e) {
                showToast(e.getMessage());
            }

            @Override
            public void onStart() {
                showProgress("加载中...");
            }

            @Override
            public void onFinish(Object... args) {
                stopProgress();
            }
        };

        // The response body is parsed into BaoxiuOrderDetailVO by the base class, whose getData
        // supplies the same DataBean type used for the intent extra.
        request(url, null, 1, BaoxiuOrderDetailVO.class, callback);
    }

    /**
     * Both data sources end here, so views are filled the same way whether the order came from the
     * intent or the network.
     */
    private void initData2View(BaoxiuOrderVO.DataBean data) {
        // An empty or null VIN shows a fixed placeholder text instead of an empty field.
        tvVin.setText(TextUtils.isEmpty(data.getVin()) ? "暂无" : data.getVin());
        // String concatenation renders any null name part as the text null between the spaces.
        String carType = data.getVehicleMakeName() + " " + data.getVehicleModelName() + " " + data.getVehicleSubmodelName();
        tvChexing.setText(carType);
        tvFadongjihao.setText(data.getEngine());
        tvPailiang.setText(data.getEngineCapacity());
        tvBirthday.setText(data.getProductionDate());
        // Appends a fixed unit suffix to the mileage value, for example 12000 is shown as 12000
        // followed by the suffix.
        tvMiles.setText(String.format("%s公里", data.getMileagesh()));
        tvRewardAmount.setText(TextUtils.isEmpty(data.getRewardTypeValue()) ? "无" : data.getRewardTypeValue());
        tvBiansuxiangType.setText(data.getTransmission());
        tvYinanProblem.setText(data.getDifficultRequest());
        tvGuzhangDesc.setText(data.getRemark());
        tvWeixiuHistory.setText(data.getRepairHistory());
        setImages(data.getPhotos());
        setVoice(data.getAudios());
        setVideo(data.getVideos());

    }

    /**
     * Splits the comma-separated URLs and fills at most five image slots; URLs beyond the fifth
     * are ignored. For "a,b" pic1 and pic2 load with tags 0 and 1 and pic3 to pic5 are hidden. A
     * null argument leaves all five slots as they are.
     */
    private void setImages(String picUrls) {
        String photosArray[];
        if (picUrls != null) {
            photosArray = picUrls.split(",");

            ImageView imageViews[] = {pic1, pic2, pic3, pic4, pic5};
            for (int i = 0; i < 5; i++) {
                if (i < photosArray.length) {
                    ImageLoader.getInstance().displayImage(photosArray[i], imageViews[i]);
                    // The tag is the index into imageUrls used by the click listener, which
                    // matches only while imageUrls starts empty.
                    imageViews[i].setTag(i);
                    imageUrls.add(photosArray[i]);
                    imageViews[i].setOnClickListener(mImageClickListener);
                } else {
                    imageViews[i].setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Shared between setImages, which appends each displayed URL, and the click listener, which
     * opens the whole list.
     */
    ArrayList<CharSequence> imageUrls = new ArrayList<>();
    private View.OnClickListener mImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Unboxes the Integer tag set in setImages and opens the viewer at that position.
            int index = (int) v.getTag();
            ActivityLauncher.showImages(imageUrls, index);
        }
    };

    /**
     * Local file the recording is downloaded to; playOrStopAudio returns early while it is empty.
     */
    private String audioPath;

    private void setVoice(String url) {
        if (TextUtils.isEmpty(url)) {
            showedAudioLL.setVisibility(View.GONE);
        } else {
            // The timestamp suffix gives each call a distinct file name.
            audioPath = (getExternalCacheDir() != null ? getExternalCacheDir().getAbsolutePath() : getCacheDir().getAbsolutePath()) + "_" + System.currentTimeMillis();
            // download the recording locally, then show its length
            final HttpUtils httpUtils = new HttpUtils();
            // On success a temporary MediaPlayer is created only to read the duration and is
            // released at once; a failed download is ignored and the time text is left unchanged.
            httpUtils.download(url, audioPath, new RequestCallBack<File>() {

                @Override
                public void onSuccess(ResponseInfo<File> responseInfo) {
                    MediaPlayer player = MediaPlayer.create(BaoxiuOrderDetailActivity.this, Uri.fromFile(new File(audioPath)));
                    if (null != player) {
                        int duration = player.getDuration();
                        // Converts milliseconds to whole seconds by truncation, for example 4700
                        // ms gives 4, shown with a trailing double quote.
                        int time = (int) (duration / 1000f);
                        recordedAudioTimeTV.setText(time < 0 ? "" : String.format("%d\"", time));
                        player.release();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {

                }
            });
            // Attached right away, independently of whether the download has finished.
            audioRecordLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playOrStopAudio();
                }
            });

        }
    }

    /**
     * Toggles playback with one lazily created MediaPlayer. If it is playing, it stops and the
     * icon returns to its still frame. Otherwise the icon switches to the animation, and the
     * player is reset, pointed at audioPath, prepared synchronously and started.
     */
    private void playOrStopAudio() {
        if (TextUtils.isEmpty(audioPath))
            return;
        if (null == mediaPlayer) {
            mediaPlayer = new MediaPlayer();
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            // The drawable is an AnimationDrawable here because the start branch set it before
            // playback began.
            AnimationDrawable anim = (AnimationDrawable) audioPlayAnimationIV.getDrawable();
            anim.stop();
            audioPlayAnimationIV.setImageResource(R.drawable.img_play_audio_3);
        } else {

            try {
                audioPlayAnimationIV.setImageResource(R.drawable.btn_play_audio_animation);
                AnimationDrawable anim = (AnimationDrawable) audioPlayAnimationIV.getDrawable();
                anim.start();

                // reset returns the player to its idle state, which setDataSource needs after an
                // earlier stop or completion.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(audioPath);
                // prepare blocks the calling thread until the local file is ready to play.
                mediaPlayer.prepare();
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        AnimationDrawable anim = (AnimationDrawable) audioPlayAnimationIV.getDrawable();
                        anim.stop();
                        audioPlayAnimationIV.setImageResource(R.drawable.img_play_audio_3);
                        Logger.i("录音播放完毕");
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        AnimationDrawable anim = (AnimationDrawable) audioPlayAnimationIV.getDrawable();
                        anim.stop();
                        audioPlayAnimationIV.setImageResource(R.drawable.img_play_audio_3);
                        Logger.i("录音播放错误");
                        // Returning false makes MediaPlayer also call the completion listener,
                        // which resets the icon the same way.
                        return false;
                    }
                });
                Logger.i("开始播放录音");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Created on the first play request and reused for every later one until onDestroy releases
     * it.
     */
    private MediaPlayer mediaPlayer;

    @Override
    protected void onDestroy() {
        // The player is released with the screen, so a recording still playing stops with it.
        if (null != mediaPlayer) {
            mediaPlayer.release();
            // Clearing the field means any later playOrStopAudio call would create a fresh player
            // instead of using the released one.
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    private void setVideo(final String url) {
        if (TextUtils.isEmpty(url)) {
            videoView.setVisibility(View.GONE);
            iconPlay.setVisibility(View.GONE);
        } else {
            videoView.setVisibility(View.VISIBLE);
            iconPlay.setVisibility(View.VISIBLE);
            // Reads the remote url on a worker thread and shows the frame on the main thread. A
            // null bitmap leaves the view empty.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Fetching frame data from a remote URL can take a while, which is why this
                    // runs on the worker thread.
                    final Bitmap bitmap = createVideoThumbnail(url, 640, 480);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            videoView.setImageBitmap(bitmap);
                        }
                    });
                }
            }).start();
            videoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(url);
                    intent.setDataAndType(uri, "video/*");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException exception) {
                        // Reached when no installed app accepts the video intent; a toast replaces
                        // the crash.
                        showToast("未找到播放设备");
                    }
                }
            });
        }
    }

    /**
     * Reads one frame from the video, returns null on any failure, and otherwise scales it to
     * width by height.
     */
    private Bitmap createVideoThumbnail(String url, int width, int height) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // The setDataSource overload that takes a header map is needed for network URLs and
            // exists from API level 14.
            if (Build.VERSION.SDK_INT >= 14) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            // Without a time argument the retriever chooses a representative frame itself.
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            // no frame available, bitmap stays null
        } catch (RuntimeException ex) {
            // no frame available, bitmap stays null
        } finally {
            try {
                // The retriever is released in finally so it is freed on both the success and
                // failure paths.
                retriever.release();
            } catch (Exception ex) {
                // Ignore failures while cleaning up.
            }
        }

        if (bitmap == null) return null;

        // Scales the frame to cover the target and center-crops it. A 1920x1080 frame gets scale
        // max(640/1920, 480/1080) = 0.444, becomes about 853x480, then is cropped to 640x480. The
        // recycle option frees the full-size frame afterwards.
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }
}
