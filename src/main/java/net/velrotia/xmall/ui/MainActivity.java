/*
 * Runs the app's five-tab main screen and connects the signed-in user to the IM service. onCreate
 * sends anyone without a login to LoginActivity. Otherwise it builds the tab bar and starts
 * network calls that check account status, load permissions and settings, and obtain IM
 * credentials in a chain: account, then signature, then loginTencentIm. IM messages reach update
 * through MessageEvent, where the sender name routes them to in-app broadcasts, push notices,
 * badge refreshes or the disabled-account dialog. clickTab, the button listener, onNewIntent,
 * onKeyDown and the fragment callbacks all switch tabs and must keep index, currentTabIndex and
 * the buts selection in step.
 */
package net.velrotia.xmall.ui;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.umeng.analytics.MobclickAgent;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.otto.Subscribe;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMOfflinePushToken;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMMessageExt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import net.velrotia.chaim.constant.ApiConstants;
import net.velrotia.chaim.event.MessageEvent;
import net.velrotia.chaim.event.RefreshEvent;
import net.velrotia.chaim.model.CustomMessage;
import net.velrotia.chaim.model.MessageFactory;
import net.velrotia.chaim.util.BusinessTransType;
import net.velrotia.chaim.util.PreferenceUtils;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.RestRequestOpenapi;
import net.velrotia.http.logger.Logger;
import net.velrotia.wenda.bean.QuestionHXVO;
import net.velrotia.wenda.fragment.WendaMainFragment;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.bean.HxConnectStatus;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.RefreshUnreadEvent;
import net.velrotia.xmall.bus.event.ShowChatNumEvent;
import net.velrotia.xmall.constants.ConstUtil;
import net.velrotia.xmall.fragment.CarFragment;
import net.velrotia.xmall.fragment.ChatFragment;
import net.velrotia.xmall.fragment.MainFragment;
import net.velrotia.xmall.fragment.MyFragment;
import net.velrotia.xmall.fragment.OrderFragment;
import net.velrotia.xmall.ui.inquiry.InquiryProductSearchVehicleActivity;
import net.velrotia.xmall.ui.login.LoginActivity;
import net.velrotia.xmall.ui.product.ProductDetailActivity;
import net.velrotia.xmall.util.AccountUtil;
import net.velrotia.xmall.util.EaseAccountCallBack;
import net.velrotia.xmall.util.EaseAccountCheckUtil;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.util.PushUtil;
import net.velrotia.xmall.util.TencentMessageNumUtil;
import net.velrotia.xmall.util.UserAuthUtil;
import net.velrotia.xmall.view.MessageDialog;
import net.velrotia.xmall.vo.BaseShenzhenEpcVO;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.BusinessBriefVO;
import net.velrotia.xmall.vo.DemandNoticeVO;
import net.velrotia.xmall.vo.EaseAccountVO;
import net.velrotia.xmall.vo.MainAccountCheckVO;
import net.velrotia.xmall.vo.MainUserAuthVO;
import net.velrotia.xmall.vo.QuotationHXVO;
import net.velrotia.xmall.vo.TencentSignVO;

/**
 * Observes MessageEvent and RefreshEvent notices through update. It implements the three fragment
 * interfaces so CarFragment, MainFragment and OrderFragment can send the user back to the home tab
 * or read the connection status.
 */
public class MainActivity extends BaseActivity
        implements Observer, CarFragment.CarInterface, MainFragment.MainInterface, OrderFragment.OrderInterface {
    /**
     * Also used as the flag on every REST request this activity builds.
     */
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * One shared instance parses the JSON params text of incoming custom messages into
     * DemandNoticeVO, QuotationHXVO and QuestionHXVO.
     */
    private static final Gson gson = new Gson();
    /**
     * Shown under TAB_CLOUD. update and the IM login callback call it directly, so it must exist
     * before either runs.
     */
    private ChatFragment chatFragment;
    private WendaMainFragment wendaMainFragment;
    MessageDialog customDialogOneBtn;
    /**
     * Added to the container directly in initUI rather than through clickTab. update, RefreshEvent
     * handling and getAuth all call into it.
     */
    private MainFragment mainFragment;
    private MyFragment myFragment;
    /**
     * Target tab for the next switch; clickTab compares it against currentTabIndex before touching
     * fragments.
     */
    private int index;
    /**
     * Tab now on screen. It starts at 0, equal to TAB_HOME, which is why the first
     * clickTab(TAB_HOME) in initUI builds no transaction. Callers update it only after moving the
     * button selection.
     */
    private int currentTabIndex;
    /**
     * Stored numeric user id as text, set in initUI. It becomes "0" when nothing is stored,
     * because getLong defaults to 0. checkAccount and initYewuParams send it.
     */
    private String userId;
    private String username;
    /**
     * Indexed by the TAB_ constants: 0 main, 1 chat, 2 wenda, 3 car, 4 my. This must stay in the
     * same order as buts.
     */
    private Fragment[] fragments;
    /**
     * Bottom buttons in the same order as fragments; the selected flag marks the tab on screen.
     */
    private Button[] buts;
    /**
     * Unread badge on the tab bar. onShowChatNum skips updates while it is still null.
     */
    private TextView messageCount;
    private MyChatLoginBroadcastReciever chatLoginBroadcastReciever;
    private CarFragment carFragment;
    /**
     * Set when onNewIntent opens the car tab with cart code 100. onResume then switches back to
     * home only if no source was given.
     */
    private boolean isCart = false;
    /**
     * Positions in fragments and buts; these values must match the array order built in initUI.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_CLOUD = 1;
    public static final int TAB_WENDA = 2;
    public static final int TAB_CAR = 3;
    public static final int TAB_MY = 4;
    private Context context;
    protected NotificationManager notificationManager;
    /**
     * Static, so it survives this instance. -1 means the opening intent carried no "source" extra.
     * onResume checks it together with isCart before leaving the car tab.
     */
    public static int cartSource = -1;
    /**
     * Receives the IM account that getEaseAccount requests. On success with a non-empty username,
     * it saves nickname, avatar and username, then requests the signature for that username, which
     * ends in loginTencentIm. A failed call or empty username ends the chain with no retry.
     */
    EaseAccountCallBack<EaseAccountVO> easeAccountCallBack = new EaseAccountCallBack<EaseAccountVO>() {
        @Override
        public void finishHttp(EaseAccountVO data, boolean isSucess) {
            if (isSucess) {
                if (!TextUtils.isEmpty(data.getData().getUsername())) {
                    String nickName = data.getData().getNickname();
                    // Without a server nickname, it builds one as garageName + "-" + realName. For
                    // example, "A" and "B" give "A-B", and with neither stored the result is just
                    // "-".
                    if (TextUtils.isEmpty(nickName)) {
                        String realName = PreferenceUtil.getInstance(MainActivity.this).get()
                                .getString("realName", "");
                        nickName = PreferenceUtil.getInstance(MainActivity.this).get()
                                .getString("garageName", "") + "-" + realName;
                    }
                    EaseAccountCheckUtil.saveAccountEase(context, nickName, data.getData().getAvatar(),
                            data.getData().getUsername());
                    getTencentImSign(data.getData().getUsername());
                }
            }
        }
    };
    /**
     * Runs the disabled-account flow on the main thread. It deletes the stored account, logs out
     * of IM and shows a dialog whose only button opens LoginActivity and finishes this screen.
     * Being a Handler created on the main thread, it lets network and IM callbacks trigger the
     * dialog through sendMessage.
     */
    Handler handlerLogin = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            AccountUtil.deleteAccount(MainActivity.this);
            XmallApplication.instance.logoutIm(null);
            MessageDialog.Builder builder = new MessageDialog.Builder(context);
            builder.setMessage("您的账号已被禁用");
            builder.setPositiveButton("下线", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    isConflictDialogShow = false;
                    dialogInterface.dismiss();
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    finish();
                }
            });
            // Not cancellable, so back cannot close the dialog; the user must press the offline
            // button, which clears the session.
            builder.setCancelable(false);
            MessageDialog conflictBuilder = builder.create();
            conflictBuilder.show();
        }
    };
    /**
     * Filled only by registerTencentImMessageReceiver.
     */
    TIMMessageListener timMessageListener;

    private String hxConnectStatusMsg = null;
    /**
     * Reported with hxConnectStatusMsg through getHxConnectStatus; starts at 1 with a null
     * message.
     */
    private int hxConnectStatus = 1;
    /**
     * Cleared by both offline buttons before they dismiss their dialogs.
     */
    private boolean isConflictDialogShow = false;

    /**
     * Used as Message.what on messages that update posts to handler; REQUEST_CODE_INQUIRY carries
     * an enquiry id as obj.
     */
    public static final int REQUEST_CODE_SET = 1001;
    public static final int REQUEST_CODE_INQUIRY = 1002;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 2:
                    String orderID = (String) msg.obj;
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * How many recent messages of the "system" conversation loginTencentIm reads after a
     * successful login.
     */
    private int LAST_MESSAGE_NUM = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registered before the login check, so the early-return path also relies on onDestroy to
        // unregister from the bus.
        BusProvider.getBus().register(this);
        fullScreen(this);
        setSwipeBackEnable(false);
        // 判断是否登录
        context = this;
        // If the login check itself throws, the exception is only printed and setup continues as
        // for a logged-in user.
        try {
            if (!PreferenceUtil.getInstance(MainActivity.this).isLogin()) {
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // initUI runs first. It sets userId, which checkAccount and initYewuParams send, and it
        // creates the fragments that later callbacks use.
        initUI();
        checkEaseHas();
        checkAccount();
        getAuth();
        // Observers are added after the fragments exist, because update calls mainFragment and
        // chatFragment at once.
        MessageEvent.getInstance().addObserver(this);
        RefreshEvent.getInstance().addObserver(this);
        initBaseImgUrl();
        initYewuParams();
        checkpremiss();
    }

    /**
     * Requests the member brief for userId and copies its appBlockMsg into ConstUtil. An
     * unsuccessful response or a failed request leaves the previous value in place.
     */
    private void initYewuParams() {
        String url = String.format("https://www.mall.example/api/members/brief.jhtml?garageUserId=%1$s", userId);
        new RestRequest.Builder<BusinessBriefVO>().url(url).method(1).clazz(BusinessBriefVO.class).flag(TAG).setContext(this).build()
                .request(new RestCallback<BusinessBriefVO>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BusinessBriefVO data) {
                if (data.isSuccess()) {
                    ConstUtil.appBlockMsg = data.getData().getAppBlockMsg();
                }
            }

            @Override
            public void onFailure(Exception e) {
            }

            @Override
            public void onFinish(Object... data) {
            }
        });
    }


    /**
     * Offers a way to enable notifications only when they are off. autoDismiss(false) means each
     * button closes the dialog itself, which is why both callbacks call dismiss.
     */
    private void checkpremiss() {
        boolean isOpened = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (!isOpened) {
            Logger.i("无消息权限");
            new MaterialDialog.Builder(this).title("请手动将通知打开").positiveText("确定").negativeText("取消").callback(new MaterialDialog.ButtonCallback() {

                @Override
                public void onPositive(MaterialDialog dialog) {

                    // API 21 to 25 open the app notification settings, with package and uid passed
                    // as extras. API 19 opens the app details screen. Every other level, including
                    // 20 and 26 and above, falls through to the last branch.
                    if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 26) {
                        //5.0以上到8.0以下的情况，这样一来，就能直接跳转到应用的通知设置项了。
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra("app_package", getPackageName());
                        intent.putExtra("app_uid", getApplicationInfo().uid);
                        startActivity(intent);
                    } else if (Build.VERSION.SDK_INT == 19) {
                        //4.4的版本，没有专属的NotificationSetting了，就只能采用另一大招，传入包名和详细信息，让用户在详细信息页面中操作
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    } else {
                        //4.4以下没有这功能，也可以采用第二种方案
                        Intent intent = new Intent();
                        // This branch adds FLAG_ACTIVITY_NEW_TASK and builds the package URI with
                        // Uri.fromParts instead of parsing "package:" text.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                    dialog.dismiss();
                }

                @Override
                public void onNegative(MaterialDialog dialog) {
                    dialog.dismiss();
                }

            }).autoDismiss(false)
                    .show();

        } else {
            Logger.i("有消息权限");

        }
    }

    /**
     * Fetches the image base URL through the open-API client with an empty JSON body. The URL is
     * saved under "imageUrl" only when status is "1" and content is not empty. Failures show the
     * exception message in a toast.
     */
    private void initBaseImgUrl() {

        Map<String, Object> params_order = new HashMap<>();
        String url = ApiConstants.URL_IMAGE_BASE;
        new RestRequestOpenapi.Builder<BaseShenzhenEpcVO>().url(url).method(3).clazz(BaseShenzhenEpcVO.class).paramJSON(params_order).flag(TAG).setContext(this).build()
                .request(new RestCallback<BaseShenzhenEpcVO>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(BaseShenzhenEpcVO data) {
                        if (TextUtils.equals(data.getStatus(), "1")) {
                            String imageUrl = data.getContent();
                            if (!TextUtils.isEmpty(imageUrl)) {
                                Logger.i(imageUrl);
                                PreferenceUtils.setParam(MainActivity.this, "imageUrl", imageUrl);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... data) {
                    }
                });
    }

    /**
     * Called for every MessageEvent or RefreshEvent notice. A MessageEvent is handled only when
     * the argument is a non-null TIMMessage sent by someone else; other argument types are
     * ignored.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof MessageEvent) {
            // Letting null through means the cast cannot throw; the null case then returns at
            // once.
            if (arg instanceof TIMMessage || arg == null) {
                final TIMMessage message = (TIMMessage) arg;
                if (message == null) {
                    return;
                }
                if (!message.isSelf()) {
                    // Senders with a non-empty entry in BusinessTransType.businessTransMap are
                    // only marked read. They trigger no badge, broadcast, push notice or sound.
                    if (!TextUtils.isEmpty(BusinessTransType.businessTransMap.get(message.getSender()))) {
                        new TIMConversationExt(message.getConversation()).setReadMessage(null, null);
                    } else {
                        // 底部刷新num
                        BusProvider.getBus().post(new RefreshUnreadEvent());
                        // 这里还要对消息做分发
                        if (message.getElement(0) instanceof TIMTextElem) {
                        }

                        // Everything below needs an unread message: label refresh, chat badge,
                        // chat list refresh, dispatch by sender and the notification sound.
                        TIMMessageExt messageExt = new TIMMessageExt(message);
                        if (!messageExt.isRead()) {
                            mainFragment.updateUnreadLabel();
                            onShowChatNum(new ShowChatNumEvent());
                            // The sender id doubles as the message type that picks a branch below,
                            // for example "serviceorder" or "quotation".
                            final String messageType = message.getSender();
                            net.velrotia.chaim.model.Message msg = MessageFactory.getMessage(message);
                            chatFragment.refreshChat(messageType);
                            try {
                                // msgObj stays null unless the message is a CustomMessage whose
                                // data parses as a JSON object. Branches then skip their payload
                                // work, but most still raise a push notice.
                                JsonObject msgObj = null;
                                if (msg instanceof CustomMessage && (((CustomMessage) msg).getData() != null)
                                        && new JsonParser().parse(((CustomMessage) msg).getData()).isJsonObject()) {
                                    msgObj = new JsonParser().parse(((CustomMessage) msg).getData()).getAsJsonObject();
                                }
                                // Any exception inside this chain, such as a missing JSON key
                                // making get return null, jumps to the catch below. That skips the
                                // rest of the branch and the trailing handler message, but the
                                // sound still plays.
                                if (messageType.equals("im")) {
                                    if (null != msgObj) {
                                        try {
                                            String params = msgObj.get("params").toString();

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    Message message1 = Message.obtain();
                                    message1.obj = message;
                                    message1.what = REQUEST_CODE_SET;
                                    handler.sendMessage(message1);

                                } else if (messageType.equals("serviceorder")) {

                                    if (null != msgObj) {
                                        // JsonElement.toString returns JSON text, so a string
                                        // field keeps its quotes: the value abc arrives as "abc"
                                        // with quotes in the extra.
                                        String action = msgObj.get("actionUrl").toString();
                                        String params = msgObj.get("params").toString();
                                        Intent intent = new Intent();
                                        intent.setAction("velrotia.xmall.ownerOrderDetail");
                                        intent.setPackage(context.getPackageName());
                                        intent.putExtra("action", action);
                                        intent.putExtra("params", params);
                                        // setPackage limits delivery to receivers in this app.
                                        context.sendBroadcast(intent);
                                    }
                                    // The push notice is raised even when the payload was not JSON
                                    // and no broadcast went out.
                                    PushUtil.getInstance().onNewMsg(message);
                                } else if (messageType.equals("demandservice")) {
                                    if (null != msgObj) {
                                        String action = msgObj.get("actionUrl").toString();
                                        String params = msgObj.get("params").toString();
                                        // The params JSON text becomes a DemandNoticeVO.
                                        // demandType "demandPublish" sends a broadcast without
                                        // extras, "demandConfirm" sends one with action and
                                        // params, and any other value sends none.
                                        DemandNoticeVO demandNoticeVO = gson.fromJson(params, DemandNoticeVO.class);
                                        if (demandNoticeVO.getDemandType().equals("demandPublish")) {
                                            Intent intent = new Intent();
                                            intent.setAction("velrotia.xmall.ownerRobDetail");
                                            intent.setPackage(context.getPackageName());
                                            context.sendBroadcast(intent);
                                        } else if (demandNoticeVO.getDemandType().equals("demandConfirm")) {
                                            Intent intent = new Intent();
                                            intent.setAction("velrotia.xmall.grabResult");
                                            intent.setPackage(context.getPackageName());
                                            intent.putExtra("action", action);
                                            intent.putExtra("params", params);
                                            context.sendBroadcast(intent);
                                        }
                                    }
                                    PushUtil.getInstance().onNewMsg(message);
                                } else if (messageType.equals("ownerreservation")) {// 云预约 action
                                    // A non-JSON message skips the broadcast but still calls
                                    // onNewMsg.
                                    if (null != msgObj) {
                                        String action = msgObj.get("actionUrl").toString();
                                        String params = msgObj.get("params").toString();
                                        // businessType is read as a required key; when it is
                                        // absent, the toString call throws and no broadcast is
                                        // sent.
                                        String businessType = msgObj.get("businessType").toString();
                                        Intent intent = new Intent();
                                        intent.setAction("velrotia.xmall.ownerReservationDetail");
                                        intent.setPackage(context.getPackageName());
                                        intent.putExtra("action", action);
                                        intent.putExtra("params", params);
                                        intent.putExtra("businessType", businessType);
                                        context.sendBroadcast(intent);
                                    }
                                    PushUtil.getInstance().onNewMsg(message);
                                } else if (messageType.equals("quotation")) {// 云报价
                                    if (null != msgObj) {
                                        String params = msgObj.get("params").toString();
                                        // The broadcast goes out only when the parsed params hold
                                        // a non-empty enquiryId, which travels as the "inquiryId"
                                        // extra.
                                        QuotationHXVO quotationHXVO = gson.fromJson(params, QuotationHXVO.class);
                                        if (!TextUtils.isEmpty(quotationHXVO.getEnquiryId())) {
                                            Intent intent = new Intent();
                                            intent.setAction("velrotia.xmall.inquiryDetail");
                                            intent.setPackage(context.getPackageName());
                                            intent.putExtra("inquiryId", quotationHXVO.getEnquiryId());
                                            context.sendBroadcast(intent);
                                        }
                                    }
                                    PushUtil.getInstance().onNewMsg(message);
                                } else if (messageType.equals("stopmember")) {// 账号被禁用
                                    // Runs the disabled-account flow through handlerLogin; this
                                    // sender raises no push notice.
                                    dialogProhibitLogin();

                                } else if (messageType.equals("enquiry")) {// 收到询价
                                    if (null != msgObj) {
                                        String params = msgObj.get("params").toString();
                                        // Only the parsed id travels on, as obj of a
                                        // REQUEST_CODE_INQUIRY message.
                                        QuestionHXVO questionHXVO = gson.fromJson(params, QuestionHXVO.class);
                                        Message message1 = Message.obtain();
                                        message1.obj = questionHXVO.getId();
                                        message1.what = REQUEST_CODE_INQUIRY;
                                        handler.sendMessage(message1);
                                    }
                                    PushUtil.getInstance().onNewMsg(message);
                                } else {
                                    // Any sender not matched above posts a REQUEST_CODE_SET
                                    // message carrying the raw TIMMessage and raises a push
                                    // notice.
                                    Message message1 = Message.obtain();
                                    message1.obj = message;
                                    message1.what = REQUEST_CODE_SET;
                                    handler.sendMessage(message1);
                                    PushUtil.getInstance().onNewMsg(message);

                                }

                                // Posted after whichever branch ran, as long as nothing threw.
                                Message message11 = Message.obtain();
                                message11.obj = message;
                                message11.what = REQUEST_CODE_SET;
                                handler.sendMessage(message11);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Outside the try, so the sound plays even when dispatch failed.
                            VoiceNoticeManager.getInstance().playVoice(message);
                        }
                    }
                }
            }
        } else if (o instanceof RefreshEvent) {
            // A RefreshEvent only recounts the unread label; its argument is not read.
            mainFragment.updateUnreadLabel();
        }
    }


    /**
     * Leaves the car tab for home when it was opened by a cart-100 intent without a source; with a
     * source, the car tab stays.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isCart && cartSource == -1) {
            index = TAB_HOME;
            isCart = false;
            clickTab(index);
            buts[currentTabIndex].setSelected(false);
            buts[index].setSelected(true);
            currentTabIndex = index;
        }
        // Deep-link query text is split on "=" and the second piece becomes goodsID. For example,
        // "id=123" gives "123", while "a=1&b=2" gives "1&b". A query without "=" opens nothing.
        final Intent intent = getIntent();
        if (null != intent) {
            Uri path = intent.getData();
            if (null != path) {
                String p = path.getQuery();
                if (!TextUtils.isEmpty(p) && p.split("=").length > 1) {
                    String key = p.split("=")[1];
                    Intent productDetailIntent = new Intent(this, ProductDetailActivity.class);
                    productDetailIntent.putExtra("goodsID", key);
                    startActivity(productDetailIntent);
                }
            }
        }
        // Clearing the intent stops the same link from reopening the product page on the next
        // resume; onNewIntent sets a fresh intent for each new launch.
        setIntent(null);
        // Reaches onShowChatNum through the bus, so the badge is recounted on every resume.
        BusProvider.getBus().post(new ShowChatNumEvent());

    }

    /**
     * Logs into IM at once when a local account exists and both hornBizUsername and tecentSign are
     * stored. Otherwise it fetches the account, whose callback fetches the signature and then logs
     * in.
     */
    private void checkEaseHas() {
        if (EaseAccountCheckUtil.checkAccount(this)) {
            String userName = (String) PreferenceUtils.getParam(this, "hornBizUsername", "");
            String sign = (String) PreferenceUtils.getParam(this, "tecentSign", "");
            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(sign)) {
                loginTencentIm();
            } else {
                getEaseAccount();
            }
        } else {
            getEaseAccount();
        }
    }

    /**
     * Posts userId to the status check. Only a response whose data has valid false starts the
     * disabled-account flow; missing data or a failed request keeps the user signed in.
     */
    private void checkAccount() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);

        String url = String.format("https://www.mall.example/api/members/checkStatus.jhtml");
        new RestRequest.Builder<MainAccountCheckVO>().url(url).method(2).clazz(MainAccountCheckVO.class).params(params).flag(TAG).setContext(context).build()
                .request(new RestCallback<MainAccountCheckVO>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(MainAccountCheckVO data) {
                        if (null != data.getData() && !data.getData().getValid()) {
                            //用户不存在或者被禁用后所做的操作
                            Message message = handlerLogin.obtainMessage();
                            handlerLogin.sendMessage(message);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {

                    }

                    @Override
                    public void onFinish(Object... data) {

                    }
                });
    }

    /**
     * Requests the IM account for the stored hornBizUsername; the result arrives in
     * easeAccountCallBack. It is also called when the IM signature expires, to restart the
     * credential chain.
     */
    private void getEaseAccount() {
        EaseAccountCheckUtil.getEaseAccount(context, easeAccountCallBack, String.valueOf(
                PreferenceUtil.getInstance(this).get().getString("hornBizUsername", "")),
                "Garage", "Garage", false);
    }

    /**
     * The signature is saved under "tecentSign" before loginTencentIm runs, because that method
     * reads it back from preferences. Reversing the two calls would log in with the old value. A
     * failed request stops the chain silently.
     */
    private void getTencentImSign(final String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);

        String url = String.format("https://www.mall.example/api/im/horn/user/sign.jhtml");
        new RestRequest.Builder<TencentSignVO>().url(url).method(2).clazz(TencentSignVO.class).params(params).flag(TAG).setContext(context)
                .build()
                .request(new RestCallback<TencentSignVO>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(TencentSignVO data) {
                        if (data.isSuccess()) {
                            PreferenceUtils.setParam(context, "tecentSign", data.getData());
                            loginTencentIm();
                        }

                    }

                    @Override
                    public void onFailure(Exception e) {

                    }

                    @Override
                    public void onFinish(Object... data) {

                    }
                });
    }

    /**
     * Goes through handlerLogin so the dialog is built on the main thread, whatever thread update
     * runs on.
     */
    private void dialogProhibitLogin() {
        Message message = handlerLogin.obtainMessage();
        handlerLogin.sendMessage(message);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Undoes the registrations from onCreate and onStart. The receiver check matters because a
     * finish() inside onCreate skips onStart, leaving it null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
        MessageEvent.getInstance().deleteObserver(this);
        RefreshEvent.getInstance().deleteObserver(this);
        if (chatLoginBroadcastReciever != null) {
            unregisterReceiver(chatLoginBroadcastReciever);
        }
    }

    /**
     * Stores the intent so onResume can read its link data. Cart code 100 opens the car tab and
     * records source, 101 opens home and 104 opens the chat tab; any other value keeps the current
     * tab.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent != null) {
            int isCart_ = intent.getIntExtra("cart", -1);
            if (isCart_ == 100) {
                isCart = true;
                index = TAB_CAR;
                clickTab(index);
                buts[currentTabIndex].setSelected(false);
                buts[index].setSelected(true);
                currentTabIndex = index;
                cartSource = intent.getIntExtra("source", -1);
            } else if (isCart_ == 101) {
                isCart = false;
                index = TAB_HOME;
                clickTab(index);
                buts[currentTabIndex].setSelected(false);
                buts[index].setSelected(true);
                currentTabIndex = index;
            } else if (isCart_ == 104) {
                isCart = false;
                index = TAB_CLOUD;
                clickTab(index);
                buts[currentTabIndex].setSelected(false);
                buts[index].setSelected(true);
                currentTabIndex = index;
            }

            // "logout" clears the session and goes straight to login. "logoutaccount" clears it
            // and shows the other-device dialog instead.
            String action = intent.getStringExtra("action");
            if ("logout".equals(action)) {
                AccountUtil.deleteAccount(MainActivity.this);
                XmallApplication.instance.logoutIm(null);
                Intent intent1 = new Intent(MainActivity.this, LoginActivity.class);
                startActivity(intent1);
                finish();
            } else if ("logoutaccount".equals(action)) {
                AccountUtil.deleteAccount(MainActivity.this);
                XmallApplication.instance.logoutIm(null);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        showConflictDialog();
                    }
                });
            }
            // A receiverId opens the car tab and hands the id to carFragment. isCart is left
            // unchanged, so onResume's return-to-home rule is not armed by this path.
            String receiverId = intent.getStringExtra("receiverId");
            if (receiverId != null) {
                index = TAB_CAR;
                clickTab(index);
                buts[currentTabIndex].setSelected(false);
                buts[index].setSelected(true);
                currentTabIndex = index;
                cartSource = intent.getIntExtra("source", -1);
                carFragment.isFlagReceiver = true;
                carFragment.receiverId = receiverId;
            }
        }
    }

    /**
     * The whole setup is inside one try, so a failure part way leaves later fields null and the
     * exception is only printed.
     */
    private void initUI() {
        try {
            customDialogOneBtn = getDialog();
            messageCount = (TextView) findViewById(R.id.messageCount);
            RelativeLayout rl_inquiry = (RelativeLayout) findViewById(R.id.rl_main_inquiry);
            rl_inquiry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, InquiryProductSearchVehicleActivity.class);
                    startActivity(intent);
                }
            });
            // Stored as text; a missing id yields "0".
            userId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("userId", 0));
            mainFragment = new MainFragment();
            wendaMainFragment = new WendaMainFragment();
            chatFragment = new ChatFragment();
            carFragment = new CarFragment();
            myFragment = new MyFragment();
            username = String.valueOf(PreferenceUtil.getInstance(this).get().getString("username", ""));
            fragments = new Fragment[]{mainFragment, chatFragment, wendaMainFragment, carFragment, myFragment};
            // mainFragment is added directly. The following clickTab(TAB_HOME) finds
            // currentTabIndex already 0, so it adds no transaction and only sets the status bar
            // flags.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mainFragment).commit();

            buts = new Button[5];
            buts[0] = (Button) findViewById(R.id.btn_main);
            buts[0].setOnClickListener(new MainOnClickListener());
            buts[1] = (Button) findViewById(R.id.btn_order);
            buts[1].setOnClickListener(new MainOnClickListener());
            buts[2] = (Button) findViewById(R.id.btn_wenda);
            buts[2].setOnClickListener(new MainOnClickListener());
            buts[3] = (Button) findViewById(R.id.btn_car);
            buts[3].setOnClickListener(new MainOnClickListener());
            buts[4] = (Button) findViewById(R.id.btn_my);
            buts[4].setOnClickListener(new MainOnClickListener());
            index = TAB_HOME;
            clickTab(index);        //默认显示首页
            buts[0].setSelected(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by all five tab buttons. It maps the button id to a tab, logs an analytics event and
     * switches. An unknown id reuses the previous index.
     */
    class MainOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_main:
                    index = TAB_HOME;
                    addStatistics("首页底部-首页按钮", "main_btn_main");

                    break;
                case R.id.btn_order:
                    index = TAB_CLOUD;
                    addStatistics("首页底部-云汽修按钮", "main_btn_owner");
                    break;
                case R.id.btn_wenda:
                    index = TAB_WENDA;
                    addStatistics("首页底部-问答按钮", "main_btn_category");
                    break;
                case R.id.btn_car:
                    index = TAB_CAR;
                    addStatistics("首页底部-购物车按钮", "main_btn_car");
                    break;
                case R.id.btn_my:
                    index = TAB_MY;
                    addStatistics("首页底部-个人中心按钮", "main_btn_my");
                    break;
            }
            clickTab(index);
            // The old button is cleared before currentTabIndex moves; reversing these lines would
            // leave two buttons selected.
            buts[currentTabIndex].setSelected(false);
            buts[index].setSelected(true);
            currentTabIndex = index;
        }
    }

    /**
     * Sends an analytics event through MobclickAgent with the label under "name". Errors are
     * printed and never reach the tab switch.
     */
    private void addStatistics(String type, String key) {
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("name", type);
            MobclickAgent.onEvent(this, key, hashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the current fragment and shows the target in one transaction, adding the target on
     * first use so each fragment enters the container once. Reselecting the current tab skips the
     * transaction. Home drops the light-status-bar flag; the chat, car and my tabs set it; the
     * wenda tab leaves the flags unchanged. Callers update currentTabIndex afterwards.
     */
    private void clickTab(int index) {

        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fragment_container, fragments[index]);
            }
            trx.show(fragments[index]).commit();
        }
        if (index == TAB_HOME) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (index == TAB_CLOUD) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (index == TAB_CAR) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (index == TAB_MY) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Back goes to the home tab from any other tab. On home it sends the task to the background
     * instead of finishing, so the activity and its IM state stay alive. Back is always consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentTabIndex != 0) {
                index = 0;
                clickTab(index);
                buts[currentTabIndex].setSelected(false);
                buts[index].setSelected(true);
                currentTabIndex = index;
            } else {
                moveTaskToBack(false);
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void registerTencentImMessageReceiver() {
        timMessageListener = new MyTIMMessageListener();
        TIMManager.getInstance().addMessageListener(timMessageListener);
    }


    /**
     * Logs out of IM, then shows the prebuilt dialog only if this activity is not finishing and
     * the dialog is not already up. This stops repeat notices from stacking dialogs.
     */
    public void showConflictDialog() {
        XmallApplication.instance.logoutIm(null);

        if (!MainActivity.this.isFinishing()) {
            if (customDialogOneBtn != null && !customDialogOneBtn.isShowing()) {
                customDialogOneBtn.show();
            }
        }
    }

    /**
     * Built once in initUI and kept in customDialogOneBtn. Its button deletes the account, logs
     * out of IM, opens login and finishes this screen.
     */
    private MessageDialog getDialog() {
        //custom alert dialog
        MessageDialog.Builder builder = new MessageDialog.Builder(context);
        builder.setMessage("该帐号已在其他设备登录");
        builder.setPositiveButton("下线", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                isConflictDialogShow = false;
                dialogInterface.dismiss();
                AccountUtil.deleteAccount(MainActivity.this);
                XmallApplication.instance.logoutIm(null);
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                finish();
            }
        });
        // Not cancellable, so the only way out is the offline button.
        builder.setCancelable(false);
        return builder.create();
    }

    /**
     * Builds a new HxConnectStatus on every call from the current status code and message.
     */
    @Override
    public HxConnectStatus getHxConnectStatus() {
        return new HxConnectStatus(hxConnectStatus, hxConnectStatusMsg);
    }

    /**
     * Used by CarFragment to return home. It clears only button 3, the car tab, before switching.
     */
    @Override
    public void toIndex() {
        buts[0].setSelected(true);
        buts[3].setSelected(false);
        index = TAB_HOME;
        clickTab(index);
        currentTabIndex = index;

    }

    /**
     * Used by OrderFragment to return home. It clears button 2 before switching.
     */
    @Override
    public void orderToIndex() {
        buts[0].setSelected(true);
        buts[2].setSelected(false);
        index = TAB_HOME;
        clickTab(index);
        currentTabIndex = index;
    }

    /**
     * Builds the IM user config with status and connection listeners, lets RefreshEvent and
     * MessageEvent attach to it, then logs in with the stored hornBizUsername and tecentSign. The
     * signature must be stored before this runs.
     */
    private void loginTencentIm() {
        TIMUserConfig userConfig = new TIMUserConfig().setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                Logger.i("onForceOffline");
            }

            @Override
            public void onUserSigExpired() {
                Logger.i("onUserSigExpired");
                // An expired signature restarts the chain of account, then signature, then a new
                // login.
                getEaseAccount();
                //登的userSig已经过期
            }
        }).setConnectionListener(new TIMConnListener() {
            @Override
            public void onConnected() {
                Logger.i("onConnected");
            }

            @Override
            public void onDisconnected(int code, String desc) {
                Logger.i("onDisconnected");
                // Every disconnect starts a new login with the stored credentials; there is no
                // delay or attempt limit here.
                loginTencentIm();
            }

            @Override
            public void onWifiNeedAuth(String name) {
                Logger.i("onWifiNeedAuth");
                //需要进行 Wifi 验证
            }
        });

        // RefreshEvent's return value is not used, while MessageEvent's result replaces
        // userConfig. Both must run before setUserConfig so their listeners are part of the
        // config.
        RefreshEvent.getInstance().init(userConfig);

        userConfig = MessageEvent.getInstance().init(userConfig);
        //禁止存储
        userConfig.disableStorage();
        //开启已读回执
        userConfig.enableReadReceipt(true);
        // The config is applied before login so the listeners and settings hold for the new
        // session.
        TIMManager.getInstance().setUserConfig(userConfig);

        String id = (String) PreferenceUtils.getParam(this, "hornBizUsername", "");
        String signature = (String) PreferenceUtils.getParam(this, "tecentSign", "");

        //登录
        TIMManager.getInstance().login(id, signature, new TIMCallBack() { // 回调接口
            @Override
            public void onSuccess() { // 登录成功
                PushUtil pushUtil = PushUtil.getInstance();
                MessageEvent messageEvent = MessageEvent.getInstance();
                // After login, the chat list reloads and the badge is recounted from the IM
                // counts.
                chatFragment.refreshLogin();
                onShowChatNum(new ShowChatNumEvent());

                // Each stored push registration id that is not empty is reported with its own
                // fixed numeric ID. Report errors are ignored.
                String rgId = (String) PreferenceUtils.getParam(MainActivity.this, "miRegId", "");
                if (!TextUtils.isEmpty(rgId)) {
                    TIMOfflinePushToken param = new TIMOfflinePushToken(
                            3975,
                            rgId);
                    TIMManager.getInstance().setOfflinePushToken(param, new TIMCallBack() {
                        @Override
                        public void onError(int code, String desc) {
                        }

                        @Override
                        public void onSuccess() {
                            Logger.i("小米消息上报成功");
                        }

                    });
                }
                String meizu = (String) PreferenceUtils.getParam(MainActivity.this, "meizuRegId", "");
                Logger.i("魅族id---" + meizu);
                if (!TextUtils.isEmpty(meizu)) {
                    TIMOfflinePushToken param = new TIMOfflinePushToken(
                            3976,
                            meizu);
                    TIMManager.getInstance().setOfflinePushToken(param, new TIMCallBack() {
                        @Override
                        public void onError(int code, String desc) {
                        }

                        @Override
                        public void onSuccess() {
                            Logger.i("魅族消息上报成功");
                        }

                    });
                }
                String huawei = (String) PreferenceUtils.getParam(MainActivity.this, "huaweiRegId", "");
                Logger.i("华为id---" + huawei);
                if (!TextUtils.isEmpty(huawei)) {
                    TIMOfflinePushToken param = new TIMOfflinePushToken(
                            3977,
                            huawei);
                    TIMManager.getInstance().setOfflinePushToken(param, new TIMCallBack() {
                        @Override
                        public void onError(int code, String desc) {
                        }

                        @Override
                        public void onSuccess() {
                            Logger.i("华为消息上报成功");
                        }

                    });
                }
                // Reads the latest LAST_MESSAGE_NUM messages of the C2C "system" conversation. It
                // removes each one whose description contains a fixed product text and logs the
                // removal result; a read error is ignored.
                TIMManager.getInstance().getConversation(
                        TIMConversationType.C2C,
                        "system").getMessage(
                        LAST_MESSAGE_NUM,     //获取此会话最近的 msgnum 条消息
                        null,        //不指定从哪条消息开始获取 - 等同于从最新的消息开始往前
                        new TIMValueCallBack<List<TIMMessage>>() {//回调接口
                            @Override
                            public void onError(int code, String desc) {//获取消息失败
                            }

                            @Override
                            public void onSuccess(List<TIMMessage> msgs) { //获取消息成功
                                for (int i = 0; i < msgs.size(); i++) {
                                    net.velrotia.chaim.model.Message msg = MessageFactory.getMessage(msgs.get(i));
                                    Logger.i(msg.getDesc());
                                    if (!TextUtils.isEmpty(msg.getDesc()) && msg.getDesc().contains(
                                            "嘉实多全新磁护全合成油SN A3/B4 5W-40 1L 12壶/箱[5W-40 1L] 58元/壶")) {
                                        Logger.i("isremove------" + msgs.get(i).remove());
                                    }
                                }
                            }
                        });

            }

            // A failed login is only logged; a retry happens only through a later disconnect,
            // broadcast, restore or new account chain.
            @Override
            public void onError(int i, String s) {
                Logger.i("loginonError failed. code: " + i + " errmsg: " + s);
            }
        });


    }

    /**
     * Posts text as a "garage" question together with the stored user id, realName and user name.
     * The response is not examined.
     */
    private void submitBug(String msg) {
        Map<String, Object> params = new HashMap<>();
        params.put("createBy", PreferenceUtil.getInstance(MainActivity.this).getUserId());
        params.put("createName",
                PreferenceUtil.getInstance(MainActivity.this).get().getString("realName", ""));
        params.put("mobile", PreferenceUtil.getInstance(MainActivity.this).getUserName());
        params.put("type", "garage");
        params.put("content", msg);
        String url = "https://www.mall.example/api/app/faq/submitQuestion.jhtml";
        new RestRequest.Builder<BaseVO>().url(url).method(2).params(params).clazz(BaseVO.class).flag(TAG).setContext(MainActivity.this).build()
                .request(new RestCallback<BaseVO>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(BaseVO data) {

                    }

                    @Override
                    public void onFailure(Exception e) {
                    }

                    @Override
                    public void onFinish(Object... data) {

                    }
                });
    }

    /**
     * Copies the per-feature permission flags and the insurance and supplier-menu switches into
     * UserAuthUtil. Insurance display is refreshed only once mainFragment has a view. Failures
     * leave earlier flags in place.
     */
    private void getAuth() {
        String url = "https://www.mall.example/api/members/user/auth.jhtml";
        new RestRequest.Builder<MainUserAuthVO>().url(url).method(1).clazz(MainUserAuthVO.class).flag(TAG).setContext(this).build()
                .request(new RestCallback<MainUserAuthVO>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(MainUserAuthVO data) {
                        if (data.isSuccess()) {
                            UserAuthUtil.setUserAuthBaseInfoManage(
                                    data.getData().getAuthList().isBaseInfoManage());
                            UserAuthUtil.setUserAuthChargeUpManage(
                                    data.getData().getAuthList().isChargeUpManage());
                            UserAuthUtil.setUserAuthEnquiry(data.getData().getAuthList().isEnquiry());
                            UserAuthUtil.setUserAuthOrderView(data.getData().getAuthList().isOrderView());
                            UserAuthUtil.setUserAuthPay(data.getData().getAuthList().isPay());
                            UserAuthUtil.setUserAuthQuotationView(
                                    data.getData().getAuthList().isQuotationView());
                            UserAuthUtil.setUserAuthOrderManage(data.getData().getAuthList().isOrderManage());
                            UserAuthUtil.setOpenInsurance(data.getData().isOpenInsurance());
                            UserAuthUtil.setBlockSupplierMenu(data.getData().isBlockSupplierMenu());
                            if (mainFragment != null && mainFragment.getView() != null) {
                                mainFragment.showInsurance();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Exception e) {
                    }

                    @Override
                    public void onFinish(Object... data) {
                    }
                });
    }

    /**
     * Otto subscriber, also called directly after login and in update. The null check covers
     * events that arrive before initUI has found the badge view.
     */
    @Subscribe //底部红点
    public void onShowChatNum(ShowChatNumEvent event) {
        if (messageCount != null) {
            updateChatNum(TencentMessageNumUtil.getC2cMessageNum());
        }
    }

    /**
     * Shows the count up to 9 and "9+" above that; for example, 3 shows "3" and 12 shows "9+".
     * Zero or negative hides the badge. Callers must make sure messageCount is set, since this
     * method does not check it.
     */
    public void updateChatNum(int count) {
        if (count > 0) {
            messageCount.setVisibility(View.VISIBLE);
            if (count <= 9) {
                messageCount.setText(String.valueOf(count));
            } else {
                messageCount.setText("9+");
            }
        } else {
            messageCount.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onStart() {
        // Registers the receiver on the first start; onDestroy releases it. The
        // "velrotia.xmall.mychatlogin" broadcast triggers an IM login.
        if (chatLoginBroadcastReciever == null) {
            chatLoginBroadcastReciever = new MyChatLoginBroadcastReciever();
            IntentFilter chatLoginFilter = new IntentFilter();
            chatLoginFilter.addAction("velrotia.xmall.mychatlogin");
            // With no permission and no scheduler handler, onReceive runs on the main thread.
            registerReceiver(chatLoginBroadcastReciever, chatLoginFilter, null, null);
        }
        super.onStart();
    }

    /**
     * After the activity is rebuilt from saved state, it logs back into IM with the stored
     * credentials.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        loginTencentIm();
    }

    /**
     * Each "velrotia.xmall.mychatlogin" broadcast starts a new IM login; the intent contents are
     * not read.
     */
    public class MyChatLoginBroadcastReciever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            loginTencentIm();
        }
    }


    class MyTIMMessageListener implements TIMMessageListener {

        @Override
        public boolean onNewMessages(List<TIMMessage> list) {
            for (int i = 0; i < list.size(); i++) {

            }
            return true;
        }
    }

}
