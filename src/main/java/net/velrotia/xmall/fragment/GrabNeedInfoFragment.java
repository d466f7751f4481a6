/*
 * Fills a grab order's need panel with its service mode, service time, address and description,
 * and adds a voice clip and an image grid when the grab has them. For the voice clip, setGrab
 * calls initPlay, whose InitPlay task builds and prepares a PlayHelper off the UI thread and
 * stores it in playHelper unless the fragment was destroyed meanwhile. PlayHelper reports player
 * events as PLAY_* messages to handler, which calls onPrepared, onPlay, onPauseSound,
 * onPlayComplete or onPlayError to update the duration text and the button's animation. Taps on
 * the sound row reach playOrPause only once playHelper is set, and onDestroy releases it.
 */
package net.velrotia.xmall.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.NeedInfoImageAdapter;
import net.velrotia.xmall.bean.Grab;
import net.velrotia.xmall.service.PlayCallback;
import net.velrotia.xmall.ui.ImagePagerActivity;

/**
 * 抢单的需求信息页面
 */
public class GrabNeedInfoFragment extends AbsGrabFragment implements View.OnClickListener, PlayCallback {

    /**
     * Message codes posted by PlayHelper and switched on in handler; PLAY_ERROR and PLAY_PREPARED
     * carry a String in msg.obj, the others carry nothing.
     */
    public static final int PLAY_COMPLETE = 2000;   // 播放完毕
    public static final int PLAY_PAUSE = 2001;      // 暂停播放
    public static final int PLAY = 2002;            // 正在播放
    public static final int PLAY_ERROR = 2003;      // 播放出错
    public static final int PLAY_PREPARED = 2004;      // 准备播放

    private View openLayout, soundLayout, contentLayout;
    private ImageView showNeedInfoImage;
    private TextView showNeedInfoText;
    private TextView serviceValText;
    private TextView serviceValTime;
    private TextView posValText;
    private TextView desInfoValText;
    private TextView soundTimeText;

    private ImageView mediaBtn;                     // 播放按钮
    private GridView imageGridView;                 // 图片

    private AnimationDrawable soundAnim;

    /**
     * Stays null until InitPlay finishes, so taps on the sound row before then do nothing.
     */
    PlayHelper playHelper = null;

    /**
     * Set in onDestroy and read by InitPlay.onPostExecute, so a helper that finishes preparing
     * after the fragment is gone is released instead of stored.
     */
    private boolean destroyed = false;

    /**
     * Routes PLAY_* messages to the UI callbacks below; any other code is ignored. The two String
     * casts rely on PlayHelper attaching text to PLAY_ERROR and PLAY_PREPARED.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PLAY_COMPLETE:
                    onPlayComplete();
                    break;
                case PLAY_PAUSE:
                    onPauseSound();
                    break;
                case PLAY:
                    onPlay();
                    break;
                case PLAY_ERROR:
                    onPlayError((String) msg.obj);
                    break;
                case PLAY_PREPARED:
                    onPrepared((String) msg.obj);
                    break;
            }
        }
    };


    // 异步准备数据
    class InitPlay extends AsyncTask<String, String, PlayHelper> {

        @Override
        protected PlayHelper doInBackground(String... params) {
            // Builds the helper from the first URL only; construction errors are recorded inside
            // the helper rather than thrown, so a helper is returned in every case.
            PlayHelper helper = new PlayHelper(params[0], GrabNeedInfoFragment.this);
            // 异步初始化对象载入，否则会阻塞ui线程
            helper.prepare();
            return helper;
        }

        @Override
        protected void onPostExecute(PlayHelper result) {
            // If onDestroy already ran, nothing else will release this player, so it is released
            // here and not kept.
            if (destroyed) {
                result.release();
                return;
            }
            playHelper = result;
        }
    }

    // 播放音频帮助类
    class PlayHelper implements
            MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
            MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener {

        private MediaPlayer player;
        /**
         * isError latches once setDataSource, prepare or playback fails; after that getTime and
         * playOrPause just hand back msg, the user-facing error text, and prepare does nothing.
         */
        private boolean isError = false;
        private boolean isReady = false;

        /**
         * Playback state: at most one of isPlay, isPause and isPlayComplete is true after any
         * transition in playOrPause or onCompletion; all false means playback has not started yet.
         */
        private boolean isPlay = false;
        private boolean isPause = false;
        private boolean isPlayComplete = false;
        private String msg = null;
        private PlayCallback callBack = null;

        /**
         * Wires every listener to this helper before setting the source, so callbacks raised by
         * prepare reach it. A bad path or URI does not throw: it sets isError, stores the message
         * and posts PLAY_ERROR.
         */
        public PlayHelper(String filepath, PlayCallback callBack) {
            this.callBack = callBack;
            player = new MediaPlayer();
            player.setLooping(false);
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnInfoListener(this);
            player.setOnSeekCompleteListener(this);
            player.setOnErrorListener(this);
            try {
                player.setDataSource(getActivity(), Uri.parse(filepath));
            } catch (Exception e1) {
                e1.printStackTrace();
                isError = true;
                msg = "找不到语音文件，无法播放！";
                sendMessage(PLAY_ERROR, msg);
            }
        }

        /**
         * Attaches obj only when non-null, so PLAY, PLAY_PAUSE and PLAY_COMPLETE messages carry no
         * payload.
         */
        private void sendMessage(int what, Object obj) {
            Message message = handler.obtainMessage(what);
            if (obj != null) {
                message.obj = obj;
            }
            handler.sendMessage(message);
        }

        /**
         * Rounds the duration up to whole seconds, e.g. 2300 ms gives 2.3 and then 3, returned as
         * 3''秒; on error the stored message is returned instead.
         */
        public String getTime() {
            if (isError) {
                return msg;
            } else {
                int time = (int) Math.ceil(player.getDuration() / 1000.00);
                String timeStr = time + "''";
                return timeStr + "秒";
            }
        }

        /**
         * Called from InitPlay on a background thread; a successful synchronous prepare triggers
         * onPrepared, which posts the duration text. An IOException latches isError and posts
         * PLAY_ERROR.
         */
        public String prepare() {
            if (!isError) {
                try {
                    player.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                    isError = true;
                    msg = "语音不可播放！";
                    sendMessage(PLAY_ERROR, msg);
                } catch (IllegalStateException e) {
                    /*
					IllegalStateException 重复准备必须先stop()
					 */
                }
            }
            // Null unless an error occurred, here or in the constructor.
            return msg;
        }

        /**
         * Toggles playback by state: after completion, after a pause, or before the first start it
         * posts PLAY and starts the player; while playing it pauses and posts PLAY_PAUSE. If
         * isPlay is set but the player reports it is not playing, no branch runs and nothing
         * changes. Synchronized so concurrent calls cannot interleave their flag updates.
         */
        public synchronized String playOrPause() {
            if (isError) {
                return msg;
            } else {
                if (isPlayComplete) {
                    // 如果播放完毕，则需要重播
                    isPlay = true;
                    isPlayComplete = false;
                    isPause = false;
                    sendMessage(PLAY, null);
                    player.start();
                } else if (isPause) {
                    // 如果播放暂停，则继续播放
                    isPause = false;
                    isPlay = true;
                    isPlayComplete = false;
                    sendMessage(PLAY, null);
                    player.start();
                } else if (!isPlay) {
                    // 如果没播放则开始播放
                    isPlay = true;
                    isPause = false;
                    isPlayComplete = false;
                    sendMessage(PLAY, null);
                    player.start();
                } else if (isPlay && player.isPlaying()) {
                    // 如果正在播放则暂停
                    isPlay = false;
                    isPause = true;
                    isPlayComplete = false;
                    player.pause();
                    sendMessage(PLAY_PAUSE, null);
                }
                return msg;
            }
        }

        /**
         * Any exception from release is printed and swallowed rather than passed to the caller.
         */
        public void release() {
            try {
                player.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Uses the same ceiling rounding as getTime and posts the resulting text for
         * soundTimeText.
         */
        @Override
        public void onPrepared(MediaPlayer mp) {
            // 准备就绪，通知界面显示语音时长
            isReady = true;
            int time = (int) Math.ceil(player.getDuration() / 1000.00);
            String timeStr = time + "''";
            sendMessage(PLAY_PREPARED, timeStr + "秒");
        }

        /**
         * Latches the error with its message, tells the UI through PLAY_ERROR so the button
         * resets, and releases the player; later taps then only show the message.
         */
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            isError = true;
            msg = "语音文件有误，无法正常播放！";
            sendMessage(PLAY_ERROR, msg);
            release();
            return false;
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            return false;
        }

        /**
         * Marks completion so the next playOrPause takes the replay branch, and resets the button
         * through PLAY_COMPLETE.
         */
        @Override
        public void onCompletion(MediaPlayer mp) {
            // 播放完成修改标识
            isPlay = false;
            isPause = false;
            isPlayComplete = true;
            sendMessage(PLAY_COMPLETE, null);
        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_grab_need_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One AnimationDrawable shared across plays: onPlay puts it on mediaBtn and starts it,
        // while pause, completion and error stop it and swap in the static icon.
        soundAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.sound_play);
        openLayout = view.findViewById(R.id.openLayout);
        soundLayout = view.findViewById(R.id.soundLayout);
        showNeedInfoImage = (ImageView) view.findViewById(R.id.showNeedInfoImage);
        showNeedInfoText = (TextView) view.findViewById(R.id.showNeedInfoText);
        contentLayout = view.findViewById(R.id.contentLayout);
        serviceValText = (TextView) view.findViewById(R.id.serviceValText);
        serviceValTime = (TextView) view.findViewById(R.id.serviceValTime);
        posValText = (TextView) view.findViewById(R.id.posValText);
        desInfoValText = (TextView) view.findViewById(R.id.desInfoValText);

        soundTimeText = (TextView) view.findViewById(R.id.soundTimeText);
        mediaBtn = (ImageView) view.findViewById(R.id.mediaBtn);
        imageGridView = (GridView) view.findViewById(R.id.imageGridView);
        openLayout.setOnClickListener(this);
        soundLayout.setOnClickListener(this);
        // Must run after every lookup above, since setGrab writes to these views and may start
        // loading the voice clip.
        setGrab();
    }

    @Override
    public void onDestroy() {
        // Set before releasing so an InitPlay still running releases its own helper in
        // onPostExecute instead of storing it.
        destroyed = true;
        if (playHelper != null) {
            playHelper.release();
        }
        super.onDestroy();
    }


    /**
     * Hands the new fragment and the grab to addParams and returns what it gives back.
     */
    public static GrabNeedInfoFragment newInstance(Grab grab) {
        GrabNeedInfoFragment fragment = new GrabNeedInfoFragment();
        return addParams(fragment, grab);
    }

    /**
     * Reads grab from the base class. The sound row is shown and preparation started only when
     * isSound is true; the image grid gets its adapter and click handler only when isImage is true
     * and otherwise stays as laid out.
     */
    public void setGrab() {
        // 服务方式
        serviceValText.setText(grab.getServiceMode());
        // 服务时间
        serviceValTime.setText(grab.getServiceTime());
        // 车辆地址
        posValText.setText(grab.getPosAddr());
        // 描述信息
        desInfoValText.setText(grab.getDesInfo());
        // 语音信息
        if (grab.isSound()) {
            soundLayout.setVisibility(View.VISIBLE);
            initPlay();
        } else {
            soundLayout.setVisibility(View.GONE);
        }
        // 图片信息
        if (grab.isImage()) {
            // Final so the click listener below reads the same list the adapter shows.
            final List<Grab.NeedFile> imageList = grab.getImageFiles();
            // 设置图片
            imageGridView.setAdapter(new NeedInfoImageAdapter(imageList, getActivity()));
            imageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Rebuilds the URL list on every tap and passes it with the tapped index, so
                    // the pager opens at that image, e.g. tapping the third image sends position
                    // 2.
                    ArrayList<CharSequence> list = new ArrayList<CharSequence>();
                    for (Grab.NeedFile file : imageList) {
                        list.add(file.getUrl());
                    }
                    Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
                    intent.putExtra("position", position);
                    intent.putCharSequenceArrayListExtra("imgList", list);
                    getActivity().startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.openLayout :
                // Only GONE counts as collapsed; any other visibility takes the collapse branch.
                // Each branch sets the icon, the visibility and the hint text together.
                if (contentLayout.getVisibility() == View.GONE) {
                    showNeedInfoImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_close_grab));
                    contentLayout.setVisibility(View.VISIBLE);
                    showNeedInfoText.setText(getActivity().getResources().getText(R.string.closeGrabTipText));
                } else {
                    showNeedInfoImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_open_grab));
                    contentLayout.setVisibility(View.GONE);
                    showNeedInfoText.setText(getActivity().getResources().getText(R.string.openGrabTipText));
                }
                break;
            case R.id.soundLayout :
                // 播放音频文件
                if (playHelper != null) {
                    // A helper already in error only shows its message; otherwise playOrPause runs
                    // and the error flag is checked again afterwards.
                    if (playHelper.isError) {
                        Toast.makeText(getActivity(), playHelper.msg, Toast.LENGTH_LONG).show();
                    } else {
                        playHelper.playOrPause();
                        if (playHelper.isError) {
                            // 再检查一次，有可能在点击播放时初始化对象发生错误
                            Toast.makeText(getActivity(), playHelper.msg, Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Precondition: getSoundFiles must hold at least one entry whenever isSound is true; only the
     * first file's URL is prepared.
     */
    private void initPlay() {
        // 初始化播放，异步修改界面
        Grab.NeedFile soundFile = grab.getSoundFiles().get(0);
        InitPlay initPlay = new InitPlay();
        initPlay.execute(soundFile.getUrl());
    }

    /**
     * Receives the duration text, e.g. 3''秒, through handler on PLAY_PREPARED.
     */
    @Override
    public void onPrepared(String text) {
        // 准备完成，由于此方法为回调，需要在主线程中替换控件
        soundTimeText.setText(text);
    }

    @Override
    public void onError(boolean isError, String msgText) {
        if (!isError) {
            Toast.makeText(context, msgText, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the message when there is one, then resets the button exactly as on completion.
     */
    private void onPlayError(String msgText) {
        if (msgText != null) {
            Toast.makeText(context, msgText, Toast.LENGTH_LONG).show();
        }
        onPlayComplete();
    }

    /**
     * Called through handler on PLAY; the animation replaces the static icon until pause,
     * completion or error.
     */
    @Override
    public void onPlay() {
        // 开始播放
        mediaBtn.setImageDrawable(soundAnim);
        soundAnim.start();
    }

    /**
     * Also reached from onPlayError, so stop may run on an animation that never started.
     */
    @Override
    public void onPlayComplete() {
        // 播放完毕
        soundAnim.stop();
        mediaBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_sound));
    }

    @Override
    public void onPauseSound() {
        // 播放暂停
        soundAnim.stop();
        mediaBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_sound));
    }
}
