/*
 * Shows one repair demand's details to the current service-shop user, lets them send a quote or a
 * free offer, and plays the demand's attached voice note. onCreate reads the user and demand ids,
 * wires the quote dialog, then calls initData, whose reply status isUpdate maps to one of three
 * outcomes: show the details, jump to GrabInfoActivity, or close. updataData fills the views,
 * starts a one-second countdown on handler and, when sound exists, prepares a PlayHelper off the
 * main thread through InitPlay. PlayHelper reports its state back through the PlayCallback methods
 * this activity implements, and those methods drive the play icon animation. A successful
 * submitPrice opens GrabInfoActivity and closes this screen.
 */
package net.velrotia.xmall.ui.owner;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.common.log.LogUtil;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.RobDetailImageAdapter;
import net.velrotia.xmall.service.PlayCallback;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.ImagePagerActivity;
import net.velrotia.xmall.util.GrabUtil;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.OwnerRobDetail;

/**
 * Implements PlayCallback so that PlayHelper can drive the voice icon and duration label and ask
 * for a reload after a playback error.
 */
public class OwnerRobOrderDetailActivity extends BaseActivity implements PlayCallback {

    private static final String TAG = OwnerRobOrderDetailActivity.class.getSimpleName();
    /**
     * Read from preferences with a default of 1 when no userId is stored; sent as the memberUserId
     * string when a quote is submitted.
     */
    private Long userid;
    /**
     * Progress dialog shown only while a quote submission is in flight; the detail load uses the
     * acLoding view instead.
     */
    private ProgressDialog dialog;
    private Button robOrderBtn;
    private ImageView typeCodeImg;
    private TextView typeNameText;
    private TextView carNameText;
    private TextView serviceShopNum;
    private TextView serviceTypeNameText;
    private TextView serviceTimeNameText;
    private TextView carLocationNameText;
    private TextView troubleNameText;
    private ScrollView myOrderDetailView;
    private RelativeLayout acLoding;
    private GridView troubleImgs;
    private TextView soundTimeText;
    private LinearLayout soundLayout;
    private TextView tv_min_decade;
    private TextView tv_sec_decade;
    /**
     * Replaced by a fresh inflation on every tap of robOrderBtn, and female, male and femaleText
     * are reassigned with it, so the radio listener always compares against the views of the
     * newest dialog.
     */
    private View layoutDialog;
    private AnimationDrawable soundAnim;
    /**
     * Format string from resources; updataData passes the project name into it.
     */
    private String carCard;
    /**
     * Sound attachments from the last detail load; initPlay only ever plays the first entry.
     */
    private java.util.List<OwnerRobDetail.NeedFile> medias;
    /**
     * Taken from the launching intent, defaulting to -1 when the extra is absent; used as the key
     * in both requests and as the GrabInfoActivity id.
     */
    private int demandId;
    private RadioButton female;
    private RadioButton male;
    private TextView femaleText;
    /**
     * Detail data from the last successful load; the countdown handler reads and decrements its
     * end date on each tick, so the handler is only started after this is set.
     */
    private OwnerRobDetail.OwnerRobDetailData data;
    private ImageButton backBtn; //返回按钮
    private ImageView mediaBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_rob_order_detail);

        // Fetched before any request is built because submitPrice reads it later.
        userid = PreferenceUtil.getInstance(OwnerRobOrderDetailActivity.this)
                .get().getLong("userId", 1);

        backBtn = (ImageButton) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        dialog = new ProgressDialog(OwnerRobOrderDetailActivity.this);
        dialog.setMessage("请稍后..");

        demandId = getIntent().getIntExtra("demandId", -1);

        // One shared animation drawable; onPlay starts it and both onPauseSound and onPlayComplete
        // stop it.
        soundAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.sound_play);

        mediaBtn = (ImageView) findViewById(R.id.mediaBtn);

        carCard = getResources().getString(R.string.carCard);

        robOrderBtn = (Button) findViewById(R.id.robOrderBtn);

        typeCodeImg = (ImageView) findViewById(R.id.typeCodeImg);
        typeNameText = (TextView) findViewById(R.id.typeNameText);
        carNameText = (TextView) findViewById(R.id.carNameText);
        myOrderDetailView = (ScrollView) findViewById(R.id.myOrderDetailView);
        acLoding = (RelativeLayout) findViewById(R.id.acLoding);
        serviceShopNum = (TextView) findViewById(R.id.serviceShopNum);
        serviceTypeNameText = (TextView) findViewById(R.id.serviceTypeNameText);
        serviceTimeNameText = (TextView) findViewById(R.id.serviceTimeNameText);
        carLocationNameText = (TextView) findViewById(R.id.carLocationNameText);
        troubleNameText = (TextView) findViewById(R.id.troubleNameText);
        soundTimeText = (TextView) findViewById(R.id.soundTimeText);
        soundLayout = (LinearLayout) findViewById(R.id.soundLayout);
        troubleImgs = (GridView) findViewById(R.id.troubleImgs);
        tv_min_decade = (TextView) findViewById(R.id.tv_min_decade);
        tv_sec_decade = (TextView) findViewById(R.id.tv_sec_decade);

        robOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap, so its listeners capture this dialog and this
                // price field rather than earlier ones.
                final Dialog dialogNum;
                layoutDialog = LayoutInflater.from(OwnerRobOrderDetailActivity.this)
                        .inflate(R.layout.layout_owner_rob_detail, null);
                //单选按钮
                female = (RadioButton) layoutDialog.findViewById(R.id.female);
                male = (RadioButton) layoutDialog.findViewById(R.id.male);
                femaleText = (TextView) layoutDialog.findViewById(R.id.femaleText);

                // The same listener class on both buttons: checking either button clears the
                // other, so at most one is checked after any tap.
                female.setOnCheckedChangeListener(new MyRadioGroupOnCheckedChangedListener());
                male.setOnCheckedChangeListener(new MyRadioGroupOnCheckedChangedListener());

                // Tapping the label text checks the female button, which also clears male through
                // the listener above.
                femaleText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (female.isChecked() != true) {
                            female.setChecked(true);
                            male.setChecked(false);
                        }
                    }
                });

                //金额输入框
                final EditText priceEdit = (EditText) layoutDialog.findViewById(R.id.priceEdit);
                final InputMethodManager imm = (InputMethodManager) priceEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The phone input type brings up a numeric keypad, but the text is still parsed on
                // confirm because such keypads can also enter non-digit symbols.
                priceEdit.setInputType(InputType.TYPE_CLASS_PHONE);

                dialogNum = new AlertDialog.Builder(OwnerRobOrderDetailActivity.this).create();

                TextView cancelBtn = (TextView) layoutDialog.findViewById(R.id.cancelBtn);
                // Cancel both closes the dialog and toggles the keyboard, matching the toggle made
                // when the dialog opened.
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogNum.dismiss();
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                });

                TextView confirmlBtn = (TextView) layoutDialog.findViewById(R.id.confirmlBtn);
                confirmlBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With male checked the typed price is required: empty text shows a
                        // prompt, text parseInt rejects (for example "12.5", or a value beyond the
                        // int range) lands in the catch, and a parsed 0 sends nothing and shows no
                        // message.
                        if (male.isChecked() == true) {
                            String priceStr = priceEdit.getText().toString().trim();
                            if (priceStr != null && !priceStr.equals("")) {
                                try {
                                    int price = Integer.parseInt(priceStr);
                                    if (price != 0) {
                                        submitPrice(price, dialogNum, imm);
                                    }
                                } catch (Exception e) {
                                    Toast.makeText(OwnerRobOrderDetailActivity.this, "请输入整数报价", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(OwnerRobOrderDetailActivity.this, "请输入报价", Toast.LENGTH_SHORT).show();
                            }
                        } else if (female.isChecked() == true) {
                            submitPrice(0, dialogNum, imm);
                        }
                    }
                });
                // The custom layout is installed on the window after show(), because show() is
                // what sets up the dialog's own content, which this call then replaces.
                dialogNum.show();
                dialogNum.getWindow().setContentView(layoutDialog);
                // An AlertDialog window normally keeps the input method from attaching; clearing
                // these flags lets priceEdit take focus and receive the soft keyboard.
                dialogNum.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                dialogNum.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                //设置 dialog 占满窗口的比例

                Display display = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lp = dialogNum.getWindow().getAttributes();
                // The dialog width is 80% of the display width, for example 864 px on a 1080 px
                // wide screen.
                lp.width = (int) (display.getWidth() * 0.8);
                dialogNum.getWindow().setAttributes(lp);
            }
        });

        //加载数据
        initData();
    }

    /**
     * Posts the quote for this demand; price is the parsed amount for a quote or 0 for the free
     * option. dialogNum and imm are passed in so that the quote dialog and keyboard are closed
     * only once the server accepts the quote.
     */
    public void submitPrice(int price, final Dialog dialogNum, final InputMethodManager imm) {
        // The progress dialog is shown at most once per submission, and onFinish dismisses it
        // whether the request succeeded or failed.
        if (dialog != null) {
            if (!dialog.isShowing()) dialog.show();
        }

        // Shop id comes from preferences and is 0 when none is stored; initData reads the same
        // key.
        int serviceShopId = PreferenceUtil.getInstance(this).get().getInt("serviceShopId", 0);
        Map<String, Object> params = new HashMap<>();
        params.put("serviceShopId", serviceShopId);
        params.put("demandId", demandId);
        params.put("price", price);
        params.put("memberUserId", String.valueOf(userid));

        new RestRequest.Builder<>().url("https://www.shop.example/api/owner/demand/member/submit_price.jhtml")
                .method(2).clazz(OwnerRobDetail.class).params(params)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<BaseVO>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(BaseVO baseVO) {
                        // Only an accepted quote leaves the screen; a refusal keeps the dialog
                        // open and shows the server message, so the user can change the price and
                        // confirm again.
                        if (baseVO.isSuccess()) {
                            dialogNum.dismiss();
                            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                            Intent intent = new Intent(OwnerRobOrderDetailActivity.this, GrabInfoActivity.class);
                            intent.putExtra("FROM", "ownerRobOrderDetail");
                            // FROM_FROM is added only when the screen was not opened from a
                            // message or a notice, so GrabInfoActivity can tell the list-origin
                            // case apart.
                            if (!isFromMessage && !isFromNotice) {
                                intent.putExtra("FROM_FROM", "ownerRobOrder");
                            }
                            // The id travels as a long, so the int demandId is widened; -1 stays
                            // -1 when no demand id was given.
                            intent.putExtra("_GRAB_INFO_ID", (long) demandId);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(OwnerRobOrderDetailActivity.this, baseVO.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(OwnerRobOrderDetailActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish(Object... params) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }


    /**
     * Loads the demand detail for this shop and routes on its end date and status. The detail view
     * stays hidden behind the loading layout until a status maps to "1".
     */
    public void initData() {
        int serviceShopId = PreferenceUtil.getInstance(this).get().getInt("serviceShopId", 0);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("serviceShopId", serviceShopId);
        params.put("demandId", demandId);
        params.put("viewType", "1");
        // Logs the outgoing parameter map before the request is sent.
        LogUtil.log(params.toString());
        new RestRequest.Builder<>().url("https://www.shop.example/api/owner/demand/view_member.jhtml")
                .method(2).clazz(OwnerRobDetail.class).params(params)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<OwnerRobDetail>() {
                    @Override
                    public void onStart() {
                        // Hides the detail and shows the loading layout while the request runs;
                        // only the "1" branch below reverses this.
                        myOrderDetailView.setVisibility(View.GONE);
                        acLoding.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(OwnerRobDetail ownerRobDetail) {
                        if (ownerRobDetail.isSuccess()) {
                            // An end date of 0 means the countdown has already run out, so the
                            // screen closes before the status is checked.
                            if (ownerRobDetail.getData().getEndDate() == 0) {
                                Toast.makeText(OwnerRobOrderDetailActivity.this, "该抢单已结束!", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                // isUpdate returns an empty string for any status not listed
                                // there, which matches none of the branches below, so the loading
                                // layout stays and the screen remains open.
                                String isUpdate = isUpdate(ownerRobDetail.getData().getStatus());
                                if (isUpdate.equals("1")) {
                                    myOrderDetailView.setVisibility(View.VISIBLE);
                                    acLoding.setVisibility(View.GONE);
                                    updataData(ownerRobDetail);
                                } else if (isUpdate.equals("2")) {
                                    Intent intent = new Intent(OwnerRobOrderDetailActivity.this, GrabInfoActivity.class);
                                    intent.putExtra("FROM", "ownerRobOrderDetail");
                                    if (!isFromMessage && !isFromNotice) {
                                        intent.putExtra("FROM_FROM", "ownerRobOrder");
                                    }
                                    intent.putExtra("_GRAB_INFO_ID", (long) demandId);
                                    startActivity(intent);
                                    finish();
                                } else if (isUpdate.equals("3")) {
                                    Toast.makeText(OwnerRobOrderDetailActivity.this, "该抢单不存在!", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            }
                        } else {
                            Toast.makeText(OwnerRobOrderDetailActivity.this, ownerRobDetail.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // On failure only a toast is shown; onFinish is empty, so the loading layout
                    // stays visible.
                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(OwnerRobOrderDetailActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish(Object... params) {

                    }
                });
    }

    /**
     * Maps a server status to a route code: "1" for waiting and shopMessaged (show details), "2"
     * for ownerMessaged, bidded, cancelShop and success (go to GrabInfoActivity), "3" for
     * cancelOwner and fail (close). A null status throws in the string switch, and an unlisted one
     * returns "".
     */
    public String isUpdate(String status) {
        String result = "";
        switch (status){
            case "waiting":
                result = "1";
                break;
            case "shopMessaged":
                result = "1";
                break;
            case "ownerMessaged":
                result = "2";
                break;
            case "bidded":
                result = "2";
                break;
            case "cancelOwner":
                result = "3";
                break;
            case "cancelShop":
                result = "2";
                break;
            case "fail":
                result = "3";
                break;
            case "success":
                result = "2";
                break;
        }
        return result;
    }

    /**
     * Binds the loaded detail to the views, stores it in data for the countdown, sets up voice and
     * image attachments, and finally posts the first countdown message.
     */
    public void updataData(final OwnerRobDetail ownerRobDetail) {
        OwnerRobDetail.OwnerRobDetailData ownerRobDetailData = ownerRobDetail.getData();
        data = ownerRobDetailData;
        typeCodeImg.setImageDrawable(getResources().getDrawable(GrabUtil.circleRes.get(ownerRobDetailData.getProjectCode())));
        typeNameText.setText(String.format(carCard, ownerRobDetailData.getProjectName()));
        carNameText.setText(ownerRobDetailData.getVehicleName());
        serviceShopNum.setText(ownerRobDetailData.getServiceShopNum());
        serviceTypeNameText.setText(ownerRobDetailData.getServiceMode());
        serviceTimeNameText.setText(ownerRobDetailData.getServiceTime());
        carLocationNameText.setText(ownerRobDetailData.getPosAddr());
        troubleNameText.setVisibility(View.VISIBLE);
        troubleNameText.setText(ownerRobDetailData.getDesInfo());

        // The voice row is shown only when the reply carries sound; otherwise it is hidden, and
        // playHelper keeps any value it already had.
        if (ownerRobDetail.isSound()) { //判断是否有语音
            soundLayout.setVisibility(View.VISIBLE);
            soundLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps before InitPlay has finished find playHelper null and are ignored. An
                    // existing error is reported instead of playing, and a new error raised by the
                    // tap itself is reported right away.
                    if (playHelper != null) {
                        if (playHelper.isError) {
                            Toast.makeText(OwnerRobOrderDetailActivity.this, playHelper.msg, Toast.LENGTH_LONG).show();
                        } else {
                            playHelper.playOrPause();
                            if (playHelper.isError) {
                                Toast.makeText(OwnerRobOrderDetailActivity.this, playHelper.msg, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
            });

            // Must be set before initPlay, which reads the first entry of this list.
            medias = ownerRobDetail.getSoundFiles(); //获取语音信息
            initPlay();

        } else {
            soundLayout.setVisibility(View.GONE);
        }

        // When the reply has no images the grid keeps whatever adapter it already had.
        if (ownerRobDetail.isImage()) { //判断是否有图片
            final List<OwnerRobDetail.NeedFile> imageList = ownerRobDetail.getImageFiles();
            troubleImgs.setAdapter(new RobDetailImageAdapter(imageList, OwnerRobOrderDetailActivity.this));

            //点击查看图片
            troubleImgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The pager gets every image URL plus the tapped position, so it opens on the
                    // image that was touched.
                    ArrayList<CharSequence> list = new ArrayList<>();
                    for (OwnerRobDetail.NeedFile needFile : imageList) {
                        list.add(needFile.getUrl());
                    }
                    Intent imgIntent = new Intent(OwnerRobOrderDetailActivity.this, ImagePagerActivity.class);
                    imgIntent.putExtra("position", position);
                    imgIntent.putCharSequenceArrayListExtra("imgList", list);
                    startActivity(imgIntent);
                }
            });
        }

        // The first countdown message is handled without delay, so the first tick already
        // subtracts one second from the loaded end date.
        Message m = handler.obtainMessage(1);
        handler.sendMessage(m);
    }


    /**
     * Null until InitPlay finishes; replaced on each reload after a playback error.
     */
    PlayHelper playHelper = null;
    /**
     * Set in onDestroy so an InitPlay finishing later releases its player instead of attaching it
     * to a destroyed screen.
     */
    private boolean destroyed = false;

    /**
     * Plays only the first sound file; an empty medias list would throw here.
     */
    private void initPlay() {
        OwnerRobDetail.NeedFile media = medias.get(0);
        new InitPlay().execute(media.getUrl());
    }

    /**
     * Builds and prepares the player on a background thread, because the synchronous
     * MediaPlayer.prepare() would otherwise block the main thread.
     */
    class InitPlay extends AsyncTask<String, String, PlayHelper> {
        @Override
        protected PlayHelper doInBackground(String... params) {
            PlayHelper playHelper = new PlayHelper(params[0], OwnerRobOrderDetailActivity.this);

            // Preparing is skipped when setting the data source already failed; the helper is
            // still returned so its message can be shown.
            if (!playHelper.isError) { //判断是否出错
                playHelper.prepare();
            }
            return playHelper;
        }

        @Override
        protected void onPostExecute(PlayHelper playHelper) {
            if (destroyed) {
                playHelper.release();
                return;
            }
            if (playHelper.isError) { //判断是否出错
                // On error the duration label shows the error message instead of a time.
                soundTimeText.setText(String.valueOf(playHelper.msg));
            }
            OwnerRobOrderDetailActivity.this.playHelper = playHelper;
        }
    }

    /**
     * Wraps one MediaPlayer for one URL and tracks play, pause and completion flags for
     * playOrPause. Errors are recorded in isError and msg and also pushed to the callback.
     */
    class PlayHelper implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
            MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener {
        private MediaPlayer player;
        private boolean isError = false;
        private boolean isReady = false;
        private boolean isPlay = false;
        private boolean isPause = false;
        private boolean isPlayComplete = false;
        private String msg = "";
        /**
         * The activity is passed in here; the first argument to its onError tells it whether to
         * reload the player.
         */
        private PlayCallback callBack = null;

        public PlayHelper(String playUrl, PlayCallback callBack) {
            this.callBack = callBack;
            player = new MediaPlayer();
            player.setLooping(false);

            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnInfoListener(this);
            player.setOnSeekCompleteListener(this);
            player.setOnErrorListener(this);

            try {
                // The URL goes through ServerSetting.rewrite before it is parsed. Any failure
                // marks the helper as failed and reports onError(false), which the activity does
                // not retry.
                player.setDataSource(OwnerRobOrderDetailActivity.this, Uri.parse(net.velrotia.http.ServerSetting.rewrite(playUrl)));
            } catch (Exception e) {
                e.printStackTrace();
                isError = true;
                msg = "找不到语音文件，无法播放！";
                if (this.callBack != null) {
                    this.callBack.onError(false, msg);
                }
            }
        }

        /**
         * Returns the duration rounded up to whole seconds: a 2300 ms clip gives 2.3, which ceil
         * turns into "3''" followed by the seconds unit. When an error is recorded, the message is
         * returned instead.
         */
        public String getTime() {
            if (isError) {
                return msg;
            } else {
                double d = player.getDuration() / 1000.00;
                int sec = (int) Math.ceil(d);//获取时间
                String timeLen = sec + "''";
                return timeLen + "秒";
            }
        }

        /**
         * Blocks until the player is ready. An IOException is recorded and reported without a
         * retry, while an IllegalStateException is caught and ignored, leaving isError false.
         */
        public String prepare() {
            if (!isError) {
                try {
                    player.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                    isError = true;
                    msg = "准备播放出现错误：" + e.getMessage();
                    if (this.callBack != null) {
                        this.callBack.onError(false, msg);
                    }
                } catch (IllegalStateException e) {

                }
            }
            return msg;
        }

        /**
         * Synchronized so taps toggle the flags one at a time. First tap starts playback, a tap
         * while playing pauses, a tap while paused resumes, and a tap after completion starts
         * again. If isPlay is true but the player is not actually playing, no branch runs.
         */
        public synchronized String playOrPause() {
            if (isError) {
                return msg;
            } else {
                if (isPlayComplete) {
                    isPlay = true;
                    isPlayComplete = false;
                    isPause = false;
                    // The callback fires before start(), so the icon animation begins together
                    // with the sound.
                    if (callBack != null) {
                        callBack.onPlay();
                    }
                    player.start();
                } else if (isPause) {
                    isPause = false;
                    isPlay = true;
                    isPlayComplete = false;
                    if (callBack != null) {
                        callBack.onPlay();
                    }
                    player.start();
                } else if (!isPlay) {
                    isPlay = true;
                    isPause = false;
                    isPlayComplete = false;
                    if (callBack != null) {
                        callBack.onPlay();
                    }
                    player.start();
                } else if (isPlay && player.isPlaying()) {
                    isPlay = false;
                    isPause = true;
                    isPlayComplete = false;
                    // Pause is done before the callback so the icon is restored only after the
                    // sound has stopped.
                    player.pause();
                    if (callBack != null) {
                        callBack.onPauseSound();
                    }
                }
                return msg;
            }
        }

        /**
         * Exceptions from release are only printed, so releasing twice (after onError and again in
         * onDestroy) does not crash the screen.
         */
        public void release() {
            try {
                player.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Clears play and pause so the next playOrPause takes the isPlayComplete branch and
            // starts again.
            isPlay = false;
            isPause = false;
            isPlayComplete = true;
            if (callBack != null) {
                callBack.onPlayComplete();
            }
        }

        @Override
        public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
            // The error is recorded before the callback, and the callback's true flag makes the
            // activity start a fresh InitPlay. This player is then released. Returning false makes
            // MediaPlayer also call onCompletion, so the icon is reset.
            isError = true;
            msg = "播放出现问题，请点击尝试重新播放！";
            if (callBack != null) {
                callBack.onError(true, msg);
            }
            release();
            return false;
        }

        @Override
        public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
            return false;
        }

        /**
         * Computes the same rounded-up seconds text as getTime and hands it to the activity, which
         * shows it in soundTimeText.
         */
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            isReady = true;
            double d = player.getDuration() / 1000.00;
            int sec = (int) Math.ceil(d);//获取时间
            String timeLen = sec + "''";
            if (callBack != null) {
                callBack.onPrepared(timeLen + "秒");
            }
        }

        @Override
        public void onSeekComplete(MediaPlayer mediaPlayer) {

        }
    }

    /**
     * Marks the screen destroyed first so late InitPlay results are released. It then drops
     * pending countdown messages, which would otherwise keep updating the views, and releases the
     * current player.
     */
    @Override
    public void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        if (playHelper != null) {
            playHelper.release();
        }
        super.onDestroy();
    }

    /**
     * Splits a seconds count into two-digit minute and second text: 125 gives sec 5 and min 2,
     * shown as "02" and "05". Minutes above 99 show all their digits.
     */
    public void updataTime(int time) {
        int sec = time % 60;
        int min = (time - sec) / 60;
        tv_min_decade.setText(min > 9 ? min + "" : "0" + min + "");
        tv_sec_decade.setText(sec > 9 ? sec + "" : "0" + sec + "");
    }


    /**
     * Countdown driver: each message 1 subtracts one second from data's end date, writes it back,
     * shows it, and schedules the next tick one second later. An end date of 3 shows 2, 1 and 0,
     * and the chain stops once it reaches 0.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    boolean isRun = false;

                    int end = data.getEndDate();
                    // An end date that is already 0 or negative updates nothing and schedules no
                    // further tick.
                    if (end > 0) {
                        end = end - 1;
                        data.setEndDate(end);
                        updataTime(end);
                        isRun = true;
                    }

                    if (isRun) {
                        final Message m = handler.obtainMessage(1);
                        handler.sendMessageDelayed(m, 1000l);
                    }
                    break;
            }
        }
    };



    /**
     * Keeps the two quote options mutually exclusive: checking either button unchecks the other,
     * and unchecking one changes nothing.
     */
    class MyRadioGroupOnCheckedChangedListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView == female) {
                if (isChecked) {
                    male.setChecked(false);
                }
            } else if (buttonView == male) {
                if (isChecked) {
                    female.setChecked(false);
                }
            }
        }
    }

    /**
     * Back always closes this screen. When it was opened from a notice or a message, it first
     * brings OwnerRobOrderActivity to the top with CLEAR_TOP, and in the message case also
     * broadcasts the message-destroy action. Other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (isFromNotice || isFromMessage) {
                    if (isFromMessage) {
                        sendBroadcast(new Intent("velrotia.xmall.message.destroy"));
                    }
                    Intent intent = new Intent(OwnerRobOrderDetailActivity.this, OwnerRobOrderActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                finish();
                handled = true;
                break;
        }
        if (handled) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * The toolbar home item follows the same route as the back key; other items fall through to
     * the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                if (isFromNotice || isFromMessage) {
                    if (isFromMessage) {
                        sendBroadcast(new Intent("velrotia.xmall.message.destroy"));
                    }
                    Intent intent = new Intent(OwnerRobOrderDetailActivity.this, OwnerRobOrderActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                finish();
                handled = true;
                break;
        }
        if (handled) {
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Called by PlayHelper once the player reports it is prepared; shows the rounded-up duration
     * text.
     */
    @Override
    public void onPrepared(String playTime) {
        soundTimeText.setText(playTime);
    }

    /**
     * Only errors raised during playback (isPlay true) trigger a reload of the first sound file;
     * errors from setting the source or preparing are left as they are.
     */
    @Override
    public void onError(boolean isPlay, String message) {
        if (isPlay) {
            initPlay();
        }
    }

    /**
     * Swaps the static icon for the animation and starts it; onPauseSound and onPlayComplete undo
     * this.
     */
    @Override
    public void onPlay() {
        mediaBtn.setImageDrawable(soundAnim);
        soundAnim.start();
    }

    @Override
    public void onPauseSound() {
        soundAnim.stop();
        mediaBtn.setImageDrawable(getResources().getDrawable(R.drawable.icon_sound));
    }

    @Override
    public void onPlayComplete() {
        soundAnim.stop();
        mediaBtn.setImageDrawable(getResources().getDrawable(R.drawable.icon_sound));
    }
}
