/*
 * Runs a one-to-one chat screen on top of the IM SDK. The launch intent names the peer and can
 * also carry a product. onCreate wires the input panel, the message list and a MessagePresenter.
 * The presenter then calls back through the ChatCallback methods, which append to, prepend to or
 * refresh the shared messages list that backs MessageAdapter. Every outgoing text, voice, image,
 * file, product or "tremble" message is wrapped in a Message and handed to the presenter; picked
 * images go out one at a time through currentImageIndex, compressed on a worker thread unless the
 * original is requested. The peer profile, the common phrases and the online status load
 * asynchronously into fields that the title bar, the dial action and the phrase popup read later.
 */
package net.velrotia.chaim;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageExt;
import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.chaim.adapter.MessageAdapter;
import net.velrotia.chaim.constant.ApiConstants;
import net.velrotia.chaim.event.RefreshEvent;
import net.velrotia.chaim.model.ChangyongyuModel;
import net.velrotia.chaim.model.CustomMessage;
import net.velrotia.chaim.model.FileMessage;
import net.velrotia.chaim.model.ImageMessage;
import net.velrotia.chaim.model.Message;
import net.velrotia.chaim.model.MessageFactory;
import net.velrotia.chaim.model.TextMessage;
import net.velrotia.chaim.model.VoiceMessage;
import net.velrotia.chaim.presenter.MessagePresenter;
import net.velrotia.chaim.ui.ChangyongyuEditActivity;
import net.velrotia.chaim.ui.ImagePreviewActivity;
import net.velrotia.chaim.util.FastClickUtil;
import net.velrotia.chaim.util.FileUtil;
import net.velrotia.chaim.util.GifSizeFilter;
import net.velrotia.chaim.util.Image;
import net.velrotia.chaim.util.ImageLoadProductUtil;
import net.velrotia.chaim.util.MediaUtil;
import net.velrotia.chaim.util.RecorderUtil;
import net.velrotia.chaim.viewfeatures.ChatInput;
import net.velrotia.chaim.viewfeatures.ChatCallback;
import net.velrotia.chaim.viewfeatures.PhrasePopup;
import net.velrotia.chaim.viewfeatures.TemplateTitle;
import net.velrotia.chaim.viewfeatures.VoiceSendingView;
import net.velrotia.chaim.vo.ChatUserStatusVO;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.RestRequestShenzhen;
import net.velrotia.http.logger.Logger;
import net.velrotia.http.util.GZipUtils;
import net.velrotia.http.vo.BaseShenzhenVO;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 聊天界面 查看聊天信息和发送消息的页面
 */

public class MyChatActivity extends FragmentActivity implements ChatCallback {

    /**
     * Passed as the flag of both REST requests below, tying them to this screen.
     */
    private static final String TAG = MyChatActivity.class.getSimpleName();
    private VoiceSendingView voiceSendingView;
    private MessageAdapter messageAdapter;
    private ListView messageList;
    private TIMConversationType conversationType;
    private MessagePresenter messagePresenter;
    private ChatInput chatInput;
    private String peerIdentify;
    private String peerNickname;
    /**
     * This is the same list instance given to MessageAdapter, so every change must be followed by
     * notifyDataSetChanged. Index 0 holds the oldest shown message: older batches are inserted at
     * 0 and new or sent messages are appended at the end.
     */
    private List<Message> messages = new ArrayList<>();
    /**
     * Set by takePhoto before the camera starts and read back for REQUEST_CAMERA. If no temp file
     * can be created, it keeps its previous value, which may be null.
     */
    private Uri cameraImageUri;//相机保存的图片
    /**
     * Request codes routed in onActivityResult. The hex values are 100, 300, 400 and 500, so none
     * of them collides with 200 or with the literal 101 used for the phrase editor.
     */
    private static final int REQUEST_CAMERA = 0x64;//相机界面
    private static final int REQUEST_PICK_IMAGE = 200;//选取
    private static final int REQUEST_PICK_FILE = 0x12C;
    private static final int REQUEST_PREVIEW = 0x190;
    private static final int REQUEST_SPARE = 0x1F4;
    /**
     * Filled from startProductChat extras. When hasProduct is false, initProductCard binds the
     * views but leaves the card without content or listeners.
     */
    private boolean hasProduct;
    private String productName;
    private String productId;
    private String productPrice;
    private String productImageUrl;
    private String productDisplayName;
    private String productLink;
    private String pendingText;
    private RecorderUtil recorder;
    private Handler uiHandler = new Handler();
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Allows a single retry of the peer profile fetch. The flag is cleared on the first error and
     * never set back, so there is at most one retry for the life of this activity.
     */
    private boolean retryProfile = true;
    private TemplateTitle titleBar;

    ImageView productImage;
    TextView productTitle;
    TextView productSubtitle;
    TextView productPrice2;
    CardView productCard;
    TextView productDisplayLabel;
    Button sendProductButton;
    ImageView closeProductCard;

    /**
     * Passed as the third CustomMessage argument for product messages. It shares custMsgType
     * CHAT_MSG with trembleCustomMsgJson, and the custMsgTag value is the only difference between
     * the two.
     */
    private String productMsgJson = "{\"custMsgType\":\"CHAT_MSG\" ,\"custMsgTag\":\"product\"}";
    private String productJson;
    /**
     * Text part of the product CustomMessage, sent next to the JSON payload held in productJson.
     */
    private String productPlaceholderText = "[商品]";
    private String trembleCustomMsgJson = "{\"custMsgType\":\"CHAT_MSG\" ,\"custMsgTag\":\"tremble\"}";
    private CardView cardView;
    private String selfUserId;
    /**
     * Result of the image picker, walked in order by sendNextSelectedImage using currentImageIndex
     * as the cursor.
     */
    List<Uri> selectedImageUris;
    /**
     * Filled from the peer's profile signature field in loadUserProfile, and dialSupplier dials it
     * as a tel: number.
     */
    private String selfSignature;
    /**
     * Stays null until loadPhrases succeeds, and showPhrasePopup refuses to open while it is null.
     * phraseTexts is rebuilt alongside it so that index i holds phrases.get(i).getContent(), which
     * lets the popup map a clicked position to its text.
     */
    List<ChangyongyuModel> phrases;
    List<String> phraseTexts;

    /**
     * 用于更新聊天标题
     */
    private Runnable updateTitleTask = new Runnable() {
        @Override
        public void run() {
            titleBar.setTitleText(peerNickname);
        }
    };

    /**
     * Opens the chat only when the IM SDK reports a logged-in user. Otherwise nothing starts and a
     * broadcast with action velrotia.xmall.mychatlogin is sent instead. The conversation type is
     * always C2C.
     */
    public static void startChat(Context context, String identify) {
        if (!TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
            Intent intent = new Intent(context, MyChatActivity.class);
            intent.putExtra("identify", identify);
            intent.putExtra("type", TIMConversationType.C2C);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setAction("velrotia.xmall.mychatlogin");
            context.sendBroadcast(intent);
        }

    }

    /**
     * Same login gate as startChat, adding the product extras. The extra keys, including the
     * spellings prIMG, prName and producLink, must match the keys onCreate reads back.
     */
    public static void startProductChat(Context context, String identify, String productName, String productId, String productPrice, String prIMG, String prName, String producLink) {
        if (!TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
            Intent intent = new Intent(context, MyChatActivity.class);
            intent.putExtra("identify", identify);
            intent.putExtra("type", TIMConversationType.C2C);
            intent.putExtra("hasProduct", true);
            intent.putExtra("productName", productName);
            intent.putExtra("productId", productId);
            intent.putExtra("productPrice", productPrice);
            intent.putExtra("prIMG", prIMG);
            intent.putExtra("prName", prName);
            intent.putExtra("producLink", producLink);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setAction("velrotia.xmall.mychatlogin");
            context.sendBroadcast(intent);
        }

    }

    /**
     * Order matters here: the presenter and the adapter must exist before the scroll listener can
     * call loadMoreMessages, and the list must have its adapter before messagePresenter.start()
     * delivers messages. selfUserId is set before loadPhrases because it goes into that request
     * body.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.my_activity_chat);
            recorder = new RecorderUtil(this);
            // Keeps the soft keyboard closed when the screen opens.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            peerIdentify = getIntent().getStringExtra("identify");
            // Read back as a Serializable because the launch methods store the enum that way.
            conversationType = (TIMConversationType) getIntent().getSerializableExtra("type");
            hasProduct = getIntent().getBooleanExtra("hasProduct", false);
            productName = getIntent().getStringExtra("productName");
            productId = getIntent().getStringExtra("productId");
            productPrice = getIntent().getStringExtra("productPrice");
            productImageUrl = getIntent().getStringExtra("prIMG");
            productDisplayName = getIntent().getStringExtra("prName");
            productLink = getIntent().getStringExtra("producLink");
            messagePresenter = new MessagePresenter(this, peerIdentify, conversationType);
            chatInput = (ChatInput) findViewById(R.id.input_panel);
            chatInput.setChatView(this);
            messageAdapter = new MessageAdapter(this, R.layout.my_item_message, messages);
            titleBar = (TemplateTitle) findViewById(R.id.chat_title_bar);
            messageList = (ListView) findViewById(R.id.messaeg_list);
            messageList.setAdapter(messageAdapter);
            // With TRANSCRIPT_MODE_NORMAL, the list follows new data to the bottom only when it is
            // already scrolled to the bottom.
            messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
            /**
             * 触摸隐藏表情库
             */
            messageList.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            chatInput.setInputMode(ChatInput.InputMode.NONE);
                            break;
                    }

                    return false;
                }
            });
            messageList.setOnScrollListener(new AbsListView.OnScrollListener() {
                private int firstVisibleItem;

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Loads older history when scrolling stops with the first row at the top. The
                    // oldest held message, messages.get(0), is passed as the anchor, or null when
                    // the list is empty. firstVisibleItem is cached from onScroll because
                    // onScrollStateChanged does not receive it.
                    if (scrollState == SCROLL_STATE_IDLE) {
                        if (firstVisibleItem == 0) {
                            messagePresenter.loadMoreMessages(messages.size() > 0 ? messages.get(0).getMessage() : null);
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    this.firstVisibleItem = firstVisibleItem;
                }
            });
            // Long-pressing a row opens the menu built in onCreateContextMenu.
            registerForContextMenu(messageList);
            loadUserProfile();
            // Fetches our own avatar for the adapter; errors are ignored, so the adapter keeps
            // whatever face URL it had.
            TIMFriendshipManager.getInstance().getSelfProfile(new TIMValueCallBack<TIMUserProfile>() {
                @Override
                public void onError(int code, String desc) {


                }

                @Override
                public void onSuccess(TIMUserProfile result) {
                    messageAdapter.setSelfFaceUrl(result.getFaceUrl());


                }
            });
            voiceSendingView = (VoiceSendingView) findViewById(R.id.voice_sending);
            // Starts the presenter only after the list and its callbacks are wired, because
            // start() can trigger onMessagesLoaded and onNewMessage.
            messagePresenter.start();
            initProductCard();

            selfUserId = TIMManager.getInstance().getLoginUser();

            loadPhrases();
            loadUserStatus();
        } catch (Exception e) {
        }

    }

    /**
     * Fetches the peer's profile with a single-element user list. On error it calls itself once
     * while retryProfile is true, so a second failure ends the attempts.
     */
    private void loadUserProfile() {

        List<String> users = new ArrayList<>();
        users.add(peerIdentify);
        TIMFriendshipManager.getInstance().getUsersProfile(users, true, new TIMValueCallBack<List<TIMUserProfile>>() {

            @Override
            public void onError(int code, String desc) {

                if (retryProfile) {
                    retryProfile = false;
                    loadUserProfile();
                }
            }

            @Override
            public void onSuccess(List<TIMUserProfile> list) {
                // For each profile returned, the nickname falls back to the raw identifier when
                // empty. Example: an empty nickname for peer "u123" makes the title "u123".
                for (TIMUserProfile profile : list) {
                    if (!TextUtils.isEmpty(profile.getNickName())) {
                        peerNickname = profile.getNickName();
                    } else {
                        peerNickname = peerIdentify;
                    }
                    // A zero delay still queues the title update on the main thread instead of
                    // running it inside the SDK callback.
                    uiHandler.postDelayed(updateTitleTask, 0);
                    messageAdapter.setPeerFaceUrl(profile.getFaceUrl());
                    selfSignature = profile.getSelfSignature(); //对方手机号码
                }

            }
        });

    }

    /**
     * Binds the product card views every time but fills them only when hasProduct is set. It also
     * builds productJson from the launch extras, so the product message always carries the values
     * the screen was opened with.
     */
    private void initProductCard() {
        productImage = (ImageView) findViewById(R.id.product_image);
        productTitle = (TextView) findViewById(R.id.product_name);
        productSubtitle = (TextView) findViewById(R.id.product_desc);
        productDisplayLabel = (TextView) findViewById(R.id.display_label);
        productPrice2 = (TextView) findViewById(R.id.product_price);
        productCard = (CardView) findViewById(R.id.product_card);
        sendProductButton = (Button) findViewById(R.id.send_product);
        closeProductCard = (ImageView) findViewById(R.id.close_product_card);

        if (hasProduct) {
            productCard.setVisibility(View.VISIBLE);
            productTitle.setText(productName);
            productPrice2.setText(productPrice);

            // The extra label appears only for a non-blank display name. Otherwise its text is
            // cleared and its visibility is left as the layout defines it.
            if (productDisplayName != null && !TextUtils.isEmpty(productDisplayName.trim())) {
                productDisplayLabel.setText(productDisplayName);
                productDisplayLabel.setVisibility(View.VISIBLE);
            } else {
                productDisplayLabel.setText("");
            }
            // The null listener is cast to ImageLoadingListener so that the compiler picks that
            // displayImage overload.
            imageLoader.displayImage(productImageUrl, productImage, ImageLoadProductUtil.options, (com.nostra13.universalimageloader.core.listener.ImageLoadingListener) null);

            // The map keys become the JSON field names in the product message payload, for example
            // "productid" and "supplieruserid".
            Map bodyMap = new HashMap();
            bodyMap.put("supplieruserid", peerIdentify);
            bodyMap.put("producLink", productLink);
            bodyMap.put("prName", productDisplayName);
            bodyMap.put("prIMG", productImageUrl);
            bodyMap.put("name", productName);
            bodyMap.put("price", productPrice);
            bodyMap.put("productid", productId);
            productJson = new Gson().toJson(bodyMap);
            sendProductButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends only when FastClickUtil.isFastClick() returns true; the tremble
                    // message uses the same gate. The card stays visible afterwards, so the
                    // product can be sent again.
                    if (FastClickUtil.isFastClick()) {
                        Message message = new CustomMessage(productJson, productPlaceholderText, productMsgJson);
                        messagePresenter.sendMessage(message.getMessage());
                    }
                }
            });
            closeProductCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only hides the card; nothing in this class shows it again during this
                    // activity's life.
                    productCard.setVisibility(View.GONE);
                }
            });
        }

    }

    /**
     * Stores the typed text as a draft, or clears the draft with null when the input is empty. It
     * then fires a refresh event, marks the conversation read, stops media playback and sets the
     * presenter's paused flag.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (chatInput.getText().length() > 0) {
            TextMessage message = new TextMessage(chatInput.getText());
            messagePresenter.saveDraft(message.getMessage());
        } else {
            messagePresenter.saveDraft(null);
        }
        RefreshEvent.getInstance().onRefresh();
        messagePresenter.readMessages();
        MediaUtil.getInstance().stop();
        messagePresenter.paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks messages read again on return and clears the paused flag that onPause set.
        messagePresenter.readMessages();
        messagePresenter.paused = false;


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release whatever start() set up.
        messagePresenter.stop();

    }


    /**
     * 收到新消息
     *
     * @param timMessage
     */
    @Override
    public void onNewMessage(TIMMessage timMessage) {
        if (timMessage == null) {
            if (messages.size() > 0) {
                messageAdapter.notifyDataSetChanged();
                messageList.setSelection(messageAdapter.getCount() - 1);
            }
            return;
        }
        // MessageFactory can return null for messages it does not map, and those are dropped
        // without any UI change.
        Message message = MessageFactory.getMessage(timMessage);
        if (message != null) {
            if (message instanceof CustomMessage) {
                if (messages.size() == 0) {
                    message.setHasTime(null);
                }
                else {
//                        判断与上一条消息的时间作差
                    message.setHasTime(messages.get(messages.size() - 1).getMessage());
                }

                messages.add(message);
                messageAdapter.notifyDataSetChanged();
                messageList.setSelection(messageAdapter.getCount() - 1);
            }
            else {
                if (messages.size() == 0) {
                    message.setHasTime(null);
                }
                else {
                    message.setHasTime(messages.get(messages.size() - 1).getMessage());
                }
                messages.add(message);
                messageAdapter.notifyDataSetChanged();
                messageList.setSelection(messageAdapter.getCount() - 1);
            }
        }
    }

    /**
     * 消息加载成功回调
     * 获取消息
     */
    @Override
    public void onMessagesLoaded(List<TIMMessage> timMessageList) {
        // Counts only the messages actually inserted, so setSelection(loadedCount) keeps the
        // previously top row in view. Example: 20 fetched with 2 deleted gives 18 inserted and
        // setSelection(18).
        int loadedCount = 0;
        for (int i = 0; i < timMessageList.size(); i++) {
            Message message = MessageFactory.getMessage(timMessageList.get(i));
            TIMMessageExt ext = new TIMMessageExt(timMessageList.get(i));

            // Logging only; it inspects just the first element, and only when that element is
            // text.
            if (timMessageList.get(i).getElement(0) instanceof TIMTextElem) {
                Logger.i("新消息", ((TIMTextElem) timMessageList.get(i).getElement(0)).getText());
                Logger.i("showMessage", ((TIMTextElem) timMessageList.get(i).getElement(0)).getText() + "状态：" + ext.isPeerReaded());
            }

            // Drops messages the factory could not map and messages whose status is HasDeleted.
            if (message == null || timMessageList.get(i).status() == TIMMessageStatus.HasDeleted) {
                continue;
            }
            // Typing-indicator and INVALID custom messages are never shown in history.
            if (message instanceof CustomMessage) {
                //判断是输入状态还是正常消息
                if (((CustomMessage) message).getType() == CustomMessage.Type.TYPING) {
                    continue;
                }
                if (((CustomMessage) message).getType() == CustomMessage.Type.INVALID) {
                    continue;
                }
            }
            loadedCount++;
            //插入显示   和下一条消息的时间作差
            if (i != timMessageList.size() - 1) {
                message.setHasTime(timMessageList.get(i + 1));
                messages.add(0, message);
            } else {
                message.setHasTime(null);
                messages.add(0, message);
            }
        }

        messageAdapter.notifyDataSetChanged();
        messageList.setSelection(loadedCount);
    }

    /**
     * 有消息与定位匹配时刷新列表
     *
     * @param locator
     */
    @Override
    public void onMessageLocatorChanged(TIMMessageLocator locator) {

        for (Message msg : messages) {
            if (new TIMMessageExt(msg.getMessage()).checkEquals(locator)) {
                messageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 清理所有聊天记录
     */
    @Override
    public void clearMessages() {
        // Only empties the shared list; the view updates on the next notifyDataSetChanged.
        messages.clear();
    }

    /**
     * 发送消息成功的回调
     *
     * @param message
     */
    @Override
    public void onMessageSent(TIMMessage message) {
        // A sent message takes the same append path as an incoming one, including the time header
        // check.
        onNewMessage(message);
    }

    /**
     * 发送消息失败的回调
     *
     * @param code
     * @param desc
     * @param message
     */
    @Override
    public void onSendMessageFail(int code, String desc, TIMMessage message) {
        long uniqueId = message.getMsgUniqueId();
        for (Message msg : messages) {
            if (msg.getMessage().getMsgUniqueId() == uniqueId) {
                switch (code) {
                    case 80001:
                        msg.setDesc(getString(R.string.chat_content_bad));
                        messageAdapter.notifyDataSetChanged();
                        break;
                }
            }
        }
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * 选择图片
     */

    @Override
    public void pickImages() {
        // Opens the image picker for up to 5 images. GifSizeFilter receives 320, 320 and 5 * 1024
        // * 1024 = 5,242,880 bytes. The result returns under REQUEST_PICK_IMAGE.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(5)   //设置最多选择的个 图片
                .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_PICK_IMAGE);
    }

    /**
     * 拍照
     */
    @Override
    public void takePhoto() {
        // Does nothing when no app can handle image capture. The capture is written to a temp file
        // whose Uri is kept in cameraImageUri, and the result goes to preview before anything is
        // sent.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            File file = FileUtil.getTempFile(FileUtil.FileType.IMG, MyChatActivity.this);
            if (file != null) {
                cameraImageUri = Uri.fromFile(file);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    /**
     * 文字消息
     */
    @Override
    public void sendText() {
        // Hands the current input to the presenter, then clears the field; the text is not checked
        // for emptiness here.
        Message message = new TextMessage(chatInput.getText());
        messagePresenter.sendMessage(message.getMessage());
        chatInput.setText("");
    }

    /**
     * 选择文件
     */

    @Override
    public void pickFile() {
        // Accepts any MIME type; the chosen Uri is resolved to a path in onActivityResult.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        startActivityForResult(intent, REQUEST_PICK_FILE);
    }

    /**
     * 设置语音采集使用界面
     */
    @Override
    public void startVoiceRecording() {
        // Shows the recording overlay before starting the recorder so the user sees feedback
        // immediately.
        voiceSendingView.setVisibility(View.VISIBLE);
        voiceSendingView.showRecording();
        recorder.startRecording();
    }

    @Override
    public void stopVoiceRecording() {
        // The overlay is hidden and the recorder stopped before the length check. An interval
        // below 1 or above 60 is rejected with a toast. Example: 0 gives "too short", 61 gives
        // "too long", and 30 is sent as a VoiceMessage with the recorder's file path.
        voiceSendingView.release();
        voiceSendingView.setVisibility(View.GONE);
        recorder.stopRecording();
        if (recorder.getTimeInterval() < 1) {
            Toast.makeText(this, getResources().getString(R.string.chat_audio_too_short_hint), Toast.LENGTH_SHORT).show();
        } else if (recorder.getTimeInterval() > 60) {
            Toast.makeText(this, getResources().getString(R.string.chat_audio_too_long_hint), Toast.LENGTH_SHORT).show();
        } else {
            Message message = new VoiceMessage(recorder.getTimeInterval(), recorder.getFilePath());
            messagePresenter.sendMessage(message.getMessage());
        }
    }

    /**
     * The following ChatCallback hooks have empty bodies, so peer status, input clearing, chat
     * type checks and draft events cause no UI change here.
     */
    @Override
    public void onPeerStatusChanged(String status) {

    }

    @Override
    public void onInputCleared() {

    }

    @Override
    public void onChatTypeChecked() {

        if (conversationType == TIMConversationType.C2C) {

        }
    }

    @Override
    public void onDraftChanged(TIMMessageDraft timMessageDraft) {

    }

    @Override
    public void onDraftCleared() {

    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * 上下文菜单事件设置
     *
     * @param menu
     * @param v
     * @param menuInfo
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo acmi = (AdapterView.AdapterContextMenuInfo) menuInfo;
        Message message = messages.get(acmi.position);
        menu.add(0, 1, 0, getString(R.string.chat_menu_delete));
        if (message.isSendFail()) {
            menu.add(0, 2, 0, getString(R.string.chat_menu_resend));
        }
        if (message instanceof TextMessage) {
            menu.add(0, 3, 0, getString(R.string.chat_menu_copy));
        }
        if ((new Date().getTime() - message.getMessage().timestamp() * 1000 < 2 * 60 * 1000 && new Date().getTime() - message.getMessage().timestamp() * 1000 > 0) && message.getMessage().isSelf()) {
            menu.add(0, 4, 0, getString(R.string.chat_menu_revoke));
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu position is used directly as an index into messages, so the list rows must map
        // one to one onto that list.
        AdapterView.AdapterContextMenuInfo acmi = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        Message message = messages.get(acmi.position);
        switch (item.getItemId()) {
            case 1:
                // Removes the message through its own remove() first, then drops it from the list
                // and refreshes.
                message.remove();
                messages.remove(acmi.position);
                messageAdapter.notifyDataSetChanged();
                break;
            case 2:

                // Resend removes the failed entry without refreshing, then sends the same
                // TIMMessage again; the presenter's later callbacks bring the view up to date.
                messages.remove(message);
                messagePresenter.sendMessage(message.getMessage());
                break;
            case 3:

                // Joins the text of every text element in order; non-text elements are skipped,
                // and nothing is copied or toasted when the result is empty.
                String messageText = "";
                for (int i = 0; i < message.getMessage().getElementCount(); ++i) {
                    TIMElem elem = message.getMessage().getElement(i);
                    if (elem instanceof TIMTextElem) {
                        messageText = messageText + ((TIMTextElem) elem).getText();
                    }
                }
                if (!TextUtils.isEmpty(messageText)) {
                    ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    cm.setText(messageText);
                    Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
                }
                break;

            case 4:
                // Revocation is delegated to the presenter, which decides what happens to the row.
                messagePresenter.revokeMessage(message.getMessage());
                break;

        }
        return super.onContextItemSelected(item);
    }

    /**
     * Cursor into selectedImageUris. It is advanced after each image is handled and reset to 0
     * once the list is exhausted.
     */
    int currentImageIndex = 0;
    /**
     * On what == 1, walks every selected image on a new thread, pausing 500 ms between images. It
     * applies the same existence and size checks as sendNextSelectedImage and sends each image
     * with isMultiple set.
     */
    Handler imageSendHandler = new Handler() {
        @Override
        public void handleMessage(final android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            for (int i = 0; i < selectedImageUris.size(); i++) {
                                String imagePath = FileUtil.getFilePath(MyChatActivity.this, selectedImageUris.get(i));
                                File file = new File(imagePath);
                                if (file.exists()) {
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inJustDecodeBounds = true;
                                    BitmapFactory.decodeFile(imagePath, options);
                                    // A file with zero length whose bounds decode gives zero width
                                    // is treated as missing. The size limit is 10 * 1024 * 1024 =
                                    // 10,485,760 bytes.
                                    if (file.length() == 0 && options.outWidth == 0) {
                                        Toast.makeText(MyChatActivity.this, getString(R.string.chat_file_not_exit), Toast.LENGTH_SHORT).show();
                                    } else if (file.length() > 10 * 1024 * 1024) {
                                        Toast.makeText(MyChatActivity.this, getString(R.string.chat_file_too_large), Toast.LENGTH_SHORT).show();
                                    } else {
                                        sendImageMessage(imagePath, false, true);
                                    }
                                } else {
                                    Toast.makeText(MyChatActivity.this, getString(R.string.chat_file_not_exit), Toast.LENGTH_SHORT).show();
                                }
                                try {
                                    Thread.sleep(500);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }.start();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Sends picked images strictly one after another. Invalid files advance the cursor and recurse
     * immediately, while a valid file goes to sendImageMessage, whose completion advances and
     * recurses. Example with three URIs where the second is missing: index 0 is sent, its callback
     * moves to 1, which toasts and moves to 2, which is sent, and its callback reaches 3,
     * resetting the cursor to 0. selectedImageUris must be non-null before the first call.
     */
    private void sendNextSelectedImage() {
        if(currentImageIndex<selectedImageUris.size()) {
            String imagePath = FileUtil.getFilePath(MyChatActivity.this, selectedImageUris.get(currentImageIndex));
            Logger.i("图片路径----" + imagePath);
            File file = new File(imagePath);
            if (file.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath, options);
                if (file.length() == 0 && options.outWidth == 0) {
                    Toast.makeText(MyChatActivity.this, getString(R.string.chat_file_not_exit), Toast.LENGTH_SHORT).show();
                    currentImageIndex++;
                    sendNextSelectedImage();
                } else if (file.length() > 10 * 1024 * 1024) {
                    Toast.makeText(MyChatActivity.this, getString(R.string.chat_file_too_large), Toast.LENGTH_SHORT).show();
                    currentImageIndex++;
                    sendNextSelectedImage();
                } else {
                    sendImageMessage(imagePath, false, true);
                }
            } else {
                Toast.makeText(MyChatActivity.this, getString(R.string.chat_file_not_exit), Toast.LENGTH_SHORT).show();
                currentImageIndex++;
                sendNextSelectedImage();
            }
        }else{
            currentImageIndex = 0;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK && cameraImageUri != null) {
                openImagePreview(cameraImageUri.getPath());
            }
        } else if (requestCode == REQUEST_PICK_IMAGE) {
            if (resultCode == RESULT_OK && data != null) {
                // Matisse returns the chosen Uris in selection order, which is the order they are
                // sent.
                selectedImageUris = Matisse.obtainResult(data);
                if (selectedImageUris != null) {

                    sendNextSelectedImage();
                }
            }
        } else if (requestCode == REQUEST_PICK_FILE) {
            if (resultCode == RESULT_OK) {
                // The chosen Uri is turned into a filesystem path before the size and existence
                // checks.
                String path = FileUtil.getFilePath(this, data.getData());
                sendFileMessage(path);
            }
        } else if (requestCode == REQUEST_PREVIEW) {
            if (resultCode == RESULT_OK) {
                // isOri comes from the preview screen and decides whether the image skips
                // compression.
                boolean isOri = data.getBooleanExtra("isOri", false);
                String path = data.getStringExtra("path");
                File file = new File(path);
                if (file.exists()) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);
                    if (file.length() == 0 && options.outWidth == 0) {
                        Toast.makeText(this, getString(R.string.chat_file_not_exit), Toast.LENGTH_SHORT).show();
                    } else if (file.length() > 10 * 1024 * 1024) {
                        Toast.makeText(this, getString(R.string.chat_file_too_large), Toast.LENGTH_SHORT).show();
                    } else {
                        sendImageMessage(path, isOri, false);
                    }
                } else {
                    Toast.makeText(this, getString(R.string.chat_file_not_exit), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == REQUEST_SPARE) {
        } else if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                loadPhrases();
            }
        }
    }

    /**
     * 发送图片，非原图先压缩
     *
     * @param path
     */
    private void sendImageMessage(final String path, boolean isOri, final boolean isMultiple) {
        Logger.i("进压缩的路径--" + path);
        if (isOri) {
            Message message = new ImageMessage(path, isOri);
            messagePresenter.sendImageMessage(message.getMessage());
            if (isMultiple) {
                currentImageIndex++;
                sendNextSelectedImage();
            }
        } else {
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // Compression runs on a new thread via Schedulers.newThread, with 900 and 1200
                    // passed as the size arguments. observeOn moves the result back to the main
                    // thread, so the toast and the presenter call run there.
                    String compressed_path = Image.compressImage(path, 900, 1200);
                    subscriber.onNext(compressed_path);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    Logger.i("压缩路径--" + s);
                    Message message = new ImageMessage(s, false);
                    messagePresenter.sendImageMessage(message.getMessage());
                    if(isMultiple){
                        currentImageIndex++;
                        sendNextSelectedImage();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // A failed compression only shows a toast, and the chain still advances so one
                    // bad image does not stall the rest.
                    Toast.makeText(MyChatActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    if(isMultiple){
                        currentImageIndex++;
                        sendNextSelectedImage();
                    }
                }
            });
        }
    }

    /**
     * 查看图片
     *
     * @param path
     */
    private void openImagePreview(String path) {
        // A null path does nothing; the preview's answer comes back under REQUEST_PREVIEW.
        if (path != null) {
            Intent intent = new Intent(this, ImagePreviewActivity.class);
            intent.putExtra("path", path);
            startActivityForResult(intent, REQUEST_PREVIEW);
        }
    }

    /**
     * 发送文件
     *
     * @param path
     */
    private void sendFileMessage(String path) {
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                if (file.length() > 10 * 1024 * 1024) {
                    Toast.makeText(this, getString(R.string.chat_file_too_large), Toast.LENGTH_SHORT).show();
                } else {
                    Message message = new FileMessage(path);
                    messagePresenter.sendMessage(message.getMessage());
                }
            } else {
                Toast.makeText(this, getString(R.string.chat_file_not_exit), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void refreshMessages() {
        // Redraws from the shared list without changing it.
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void dialSupplier() {
        if (!TextUtils.isEmpty(selfSignature)) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + selfSignature)));
        } else {
            Toast.makeText(this, "手机号码获取中，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An HTML img tag carrying an inline base64 PNG data URI; it is sent as the text part of the
     * tremble custom message.
     */
    private String trembleImageHtml = "<img src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAFgAAAAsCAMAAADW+I/RAAAC+lBMVEUAAABbLy9aLy5bLi5bLy9bLy9bLy9aLi9cLy9ZLi5aLi5aLi5dMTBbLi5aLi5bLy9WLi1bMjJLIihIHyZFHCRGHSVJLSpZLi5QJSk9FSBBGiQ8EyBHHCJEGyRMKipbLi9cLi1IHiZALClAFyJWKy1JICY+KitDKChDGiNTKCtVLCxQKixbLi5aLy9aLS1eMDE8FSBPJSlDGiM9LClUKStBLClRJipYLi1IKi5ZLS5bLy5aLS02ER1FGic5ER5DGyQ5LCgoBBdHHSVVKixALClXKy1LQkpQJSpsKUdSWF7/u31bLy//QVT/unz/0Ij/////1Iv/zYf/vH7/uHv/RFuJVkT/xYP/w4GHVET/1oz/wYD/Qlf/yYX/v39MIij/0or/y4b/xYL/vX7trXX/Q1lCGCKtdlaLWUb/2o7/2I16ST1WKyw7Eh//x4Pvr3bDiWH1QFOgalCFUkKPNDteMjFTKStILCpRJik+FiH/04r4t3rjo3DQlGeaZEyPXEdhNTJHGyM2EBz8+/vLwcH/4pPam2uzfVruPlGQYUuMX0mBT0F9Tj94RjxiOTpuQDhpOzVtMTRlNDJLGRn19PT/3I//yIT6u33zsXfqqXLgqHLnpnHhoW/XmGm+hF7/RVyveViocVRzTU2WYUvPPEq2OUS+N0S0N0NlPD2XND17MjdYLi5QLC5RHR0/DhMyBxH59/fUzs3Aurm7tbP8v3/ptnrTnWzLlGfCj2XIjGO7h2C5f1v8QFShcVP5QFPoPlGRX0mFWEapN0GeND50Rjt8RTRiLi5FFxdZFRcrAQw5Bge4rq2tpKL8xYP2xIP8woGTgH/xu33nq3PVoG3cnm3RPU+VZ07WO0yxOEO4NkOkNkBQQD6ENTpXNDdyMTVKHyY/IhxkFxttFRowCRpJEBHq7u3s6enc6ebn4+Oyqqj/7JjnsHeFdnTYpHDfnW2IaWn/R2L/R1+ES07YNUZrQ0NeQ0G2MD2GLTWXKDFHJSNTIyFcHBsgABOXAhBeAAOfu5SMAAAASnRSTlMAu3dE7qozzBCY3YkeZVUijgji2dXQp3Ls6OPZxrmeQgXz6ufi3NHCr6iEfmxqSBrz79vavLaxoJldUiz99fXy8O7s6uLTta6tdQ44gycAAAXuSURBVEjHtZZVUBtRFIZ3oxAKtAVK3d3d3Zslm2xCiJCEkBCIUby4tVC0WN2htJRCqbu7u7u7u7emdzc0BZoQmNJvMvtwH745+c+5Zy5ULWr1HdkP+g9Y9chOVw2Cah6SLFKd2giqedoHohxJdpOaFzfxQXmis3GNa1UzQcgSTTOkApbonGxoZ8gytnSEQoIRBKYjdBqpcrmdaoGIxRJtSNM7DbDcEARBKAiAhP8YUGU07y7kSFks1GNrbHwbkqVAEBiBYToDF1sjCFQpXcIWzOAxWWL1eu9YvapDV6gSyDCol0qhADGAAVWOI3IK5TGZLDf1+q2poXonW8gsNggBxZAH1dLV02s95DwmUHtq0Lne++MamQ3bDqEjDAoMG/x2kAUGxvM5wIyrFZh65saUuPbGhtexBjStV69eUxsa0T06qBqmgoBt6VTLzY7nEzUTbjFH8yKzgT04btaMTLZBioqKkOysm1lIbXBERwyQ8TxgyCI28YGoBJgNaq5Gru3eDWoWG3oo58v1oKBdu/y3eyUhnUDzQLAkULENRMycBWudOhAE3wuUCFjMUngekuARjeqvzJuy5vndwr1vvNzdvfyDO+JJGKDQGGAoaEaFvV2n/u2bNHZyqIvTpo2Dg6NDz4atGrRq1FP1PQBVMI1m9GzAxfSjr9js40eT3F0A7v4H8ShAtSBeOhW300i/uz9OHyvk+/D5QqEwUAjg831idi+JDgjI9Z7qF3VewWX+MUvUTxceyQPi+5f8CfHObEJMQIcNQ2dl8LbQTd2Rkpy8OybGB9j5hBdocWlkBMbxZTHLofE+8n4y+8ndg0GLcPH2rP6GiompgClECwlxh9i5W1OmbloQOUc5EaBUzpkzLzJy/vz54GD2LAWzIiLvI8tXs48d3rfMCxe73GwKJISP6BuehiHkBgGSbb4aTOLr5onjhuPrCz6eAjFIwYR41bTp7HUl/q4uRBYr6uHrjWpHIgOsICsSXJrxkLQZCeKyf5crdpsJJsEcnKmE+PCVAi+j2CTjb0dvkIeLOB6A8HCOiIN6RsyO4JoXbyPEd/atIMRe1/uYEXdrXfLtQPTihX5btmzxW5i7xEcbK7unPSU2Jw73WzVtNXvt/V1JLoQ4qI/ZizBhbNuGDRo6ODk2bBEvy9ifnp4WEyUwW7JHVMlyIM655O9OiAvbVb7XiY9TxiwOimGYSM4zGzKaWLJ8MnvtnaAVRPdc9xnFNjDAsDitKtQeFqORchUKMAzmkc87BMRTDl+57E6Ir7aFSiHuncnNaRXmkzBToZCKBQIx11zJbrNXTgPiQ0mLXAjxXqOYBv+Gag+Vp7du4Qk5JvGUcgVSc2IB9+CNyew1K5cFbSfEl3tV5b3WQ5WxJzUzWCfTbcJMSFlcgacv54CMjYv37iTEBbjYstm6XZgqLXlJ9OKJgr+9PAEWoVRuOFD84NH0Se9Ko1g6GqoSzcIWJ4g4onAx728vhu7O8EkWIjfeBp3+8PFqkjshblk1sU1YYgKLyZVKuRVjYGpOBPPPeftt3BP/88fRawX5/i5mxTQymYRjX+YoLhBTc1CJL1aufSyWfMamuOjZmTJd8Ne8Y6enXPvs5VJRbGLuaJAR5xbpyUJtZohwluCPVorOeKZVbRaHtKLW7tQ47+HjKbc/Fe5c5Orq+nrZcBOvASNl56724OwUfmCg9yyxwTkT43DWb04L3XNybqgjfqW66HJycoqzsgou5OfnXyicZCIJki2C0Ik1WobGmW4J4ajIw3BFxBOj/HJTtPt3nDl5Ud+kDjE6A7sO6hdcpCuehFMcDJnAHkEo1Apvp2GpajUmkcgxFIBpInIDtkVFoGd23NJ3LLMTnTt3dgbdce5iRzMlJiM4jHI30DokdfNcpXLe/MQFiYnnX85TKiduXKyN0/cFhioDxHQGeHqWW3SwShWCILoQGSA0NCQk9JYqzLE20FZPDNMoFd8utnDr+vXrj2rNGEPv3cG6o7NtV3uompCAGLIiQzUOIa55DK856L9AAzP8z/wCPamX6z3Z7lYAAAAASUVORK5CYII=\" />";

    @Override
    public void sendTrembleMessage() {
        if (FastClickUtil.isFastClick()) {
            Message message = new CustomMessage("", trembleImageHtml, trembleCustomMsgJson);
            messagePresenter.sendMessage(message.getMessage());
        }
    }

    @Override
    public void showPhrasePopup() {
        if (phrases != null) {
            new PhrasePopup(this, phrases, new PhrasePopup.ItemListener() {
                @Override
                public void onItemClick(int position) {
                    Message message = new TextMessage(phraseTexts.get(position));
                    messagePresenter.sendMessage(message.getMessage());
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() != null && v.getTag() instanceof String && !TextUtils.isEmpty((String) v.getTag())) {
                        Message message = new TextMessage((String) v.getTag());
                        messagePresenter.sendMessage(message.getMessage());
                    }

                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyChatActivity.this, ChangyongyuEditActivity.class);
                    intent.putExtra("mySelfUserName", selfUserId);
                    startActivityForResult(intent, 101);
                }
            }).show();
        } else {
            Toast.makeText(this, "常用语正在获取中，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests the common phrases for selfUserId. Only a result code of "10001" is parsed: the
     * content is gzip-unzipped into a JSON string and read as a list of ChangyongyuModel through a
     * Gson TypeToken, then phraseTexts is rebuilt. Any other code leaves the previous lists in
     * place, and a failure shows the exception message.
     */
    public void loadPhrases() {
        String url = ApiConstants.URL_GET_CHANGYONGYU;
        Map bodyMap = new HashMap();
        bodyMap.put("TIM_Id", selfUserId);
        Logger.i(bodyMap.toString());
        new RestRequestShenzhen.Builder<BaseShenzhenVO>().url(url).method(3).clazz(BaseShenzhenVO.class)
                .paramJSON(bodyMap).flag(TAG).setContext(this).build().request(new RestCallback<BaseShenzhenVO>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BaseShenzhenVO baseShenzhenVO) {
                if (TextUtils.equals(baseShenzhenVO.getResultCode(), "10001")) {
                    String json = GZipUtils.unzipString(baseShenzhenVO.getResultContent());
                    Gson gson = new Gson();
                    //解析json字符串
                    phrases = gson.fromJson(json, new TypeToken<List<ChangyongyuModel>>() {
                    }.getType());
                    phraseTexts = new ArrayList<>();
                    for (int i = 0; i < phrases.size(); i++) {
                        phraseTexts.add(phrases.get(i).getContent());
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(MyChatActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... params) {

            }

        });

    }

    /**
     * Asks for the peer's status with a one-element userList. The title is updated only when the
     * first entry names the peer: "Offline" sets the offline state and any other state value sets
     * online. Failures change nothing.
     */
    public void loadUserStatus() {
        List<String> users = new ArrayList<>();
        users.add(peerIdentify);
        Map bodyMap = new HashMap();
        bodyMap.put("userList", users);
        new RestRequest.Builder<ChatUserStatusVO>().url(ApiConstants.URL_USERS_STATUS)
                .paramJSON(bodyMap).method(3).clazz(ChatUserStatusVO.class)
                .flag(TAG).setContext(this)
                .build().request(new RestCallback<ChatUserStatusVO>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ChatUserStatusVO vo) {
                if (vo.isSuccess()) {
                    if (vo.getData() != null && vo.getData().size() != 0) {
                        if (TextUtils.equals(vo.getData().get(0).getTo_Account(), peerIdentify)) {
                            if (TextUtils.equals(vo.getData().get(0).getState(), "Offline")) {
                                titleBar.setStatus(false);
                            } else {
                                titleBar.setStatus(true);
                            }
                        }
                    }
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

}
