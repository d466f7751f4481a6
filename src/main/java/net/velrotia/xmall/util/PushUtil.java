/*
 * Turns incoming instant messages into Android status-bar notifications. init must run first: it
 * stores the Context and NotificationManager and, on Android 8 and later, creates the channel that
 * every builder uses. PushNotify drops a message when alerts are switched off, when it is neither
 * group nor one-to-one, when the user sent it, or when it is marked receive-without-notice.
 * Senders found in BusinessTypeUtil.businessTypeMap get a separate notification per message. All
 * other senders feed one merged chat summary that each message replaces. The two cancel methods
 * clear these notifications and reset the counters.
 */
package net.velrotia.xmall.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;
import com.tencent.imsdk.TIMMessage;

import java.util.HashSet;

import net.velrotia.chaim.model.CustomMessage;
import net.velrotia.chaim.model.Message;
import net.velrotia.chaim.model.MessageFactory;
import net.velrotia.chaim.util.BusinessType;

public class PushUtil {
    private static final String TAG = PushUtil.class.getSimpleName();

    /**
     * Static and shared by all instances: the next system notification id, also used as its
     * PendingIntent request code. It only grows, so cancelNotificaton can walk every id handed out
     * so far.
     */
    protected static int notifyID = 1;
    //聊天消息notifyID
    protected static int notifyChatID = 0;
    private static int pushNum = 0;


    private Context context;
    private final int pushId = 1;

    protected HashSet<String> fromUsers = new HashSet<String>();
    //聊天消息去重
    protected HashSet<String> fromUserChats = new HashSet<String>();
    /**
     * Running count of system notifications, formatted with comtextStr on each message and reset
     * by cancelNotificaton.
     */
    protected int notificationNum = 0;
    //聊天消息通知数量
    protected int notificationChatNum = 0;
    /**
     * Null until init runs; both cancel methods do nothing while it is null.
     */
    protected NotificationManager notificationManager = null;
    private String comtextStr = "收到%1$s条系统通知";
    //聊天消息通知
    private String comtextChatStr = "%1$s个联系人发来%2$s条消息";

    private static PushUtil instance = new PushUtil();
    /**
     * Channel id passed both to NotificationChannel in init and to the builder on Android 8 and
     * later; the two must match for notifications to post there.
     */
    private String VELROTIA_ADMIN = "VELROTIA_GARAGE";

    /**
     * Public, but notifyID and notifyChatID are static, so any extra instance shares the id
     * sequence with the one from getInstance.
     */
    public PushUtil() {
    }

    public void init(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Android 8+ requires a channel. Builders created later refer to it by the VELROTIA_ADMIN
        // id.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(VELROTIA_ADMIN, "消息通知", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Synchronized on this instance, so calls entering here run one at a time and do not update
     * the counters and sender sets concurrently.
     */
    public synchronized void onNewMsg(TIMMessage message) {
        PushNotify(message);
    }


    public static PushUtil getInstance() {
        return instance;
    }

    public void PushNotify(TIMMessage message) {

        //消息提醒开关
        boolean setNotification = PreferenceUtil.getInstance(context).getSettingMsgNotification();
        // Reading this switch needs the context stored by init.
        if (!setNotification) {
            return;
        }
        if (message == null) {
            return;
        }
        //只处理群组和C2C会话
        if (message.getConversation().getType() != TIMConversationType.Group && message.getConversation().getType() != TIMConversationType.C2C) {
            return;
        }

        // Messages sent by this user produce no notification.
        if(message.isSelf()){
            return;
        }

        //设置为接收但不提醒的消息不弹出通知栏
        if (message.getRecvFlag() != TIMGroupReceiveMessageOpt.ReceiveNotNotify) {
            // Whether the sender has a BusinessType entry decides the branch. With an entry, each
            // message gets its own notification titled by that type. Without one, the message
            // feeds the merged chat summary.
            BusinessType businessType = BusinessTypeUtil.businessTypeMap.get(message.getSender());
            if (businessType != null){
                fromUsers.add(message.getSender());
                notificationNum++;
                String contextStr = String.format(comtextStr, notificationNum);

                NotificationCompat.Builder builder;

                // Tone and vibration play only when FastClickUtil.isFastClick() returns true; when
                // it returns false the notification is still posted, just without them.
                if (FastClickUtil.isFastClick()) {

                    boolean playSound = PreferenceUtil.getInstance(context).getSettingMsgSound();
                    if (playSound) {
                        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        // A null default tone URI ends the call here, before the notification
                        // below is built.
                        if (uri == null) {
                            return;
                        }
                        Ringtone rt = RingtoneManager.getRingtone(context, uri);
                        rt.play();
                    }

                    boolean playVibrate = PreferenceUtil.getInstance(context).getSettingMsgVibrate();
                    if (playVibrate) {
                        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                        // Vibrates for 100 milliseconds.
                        vibrator.vibrate(100);
                    }
                }

                Message msg = MessageFactory.getMessage(message);
                String contentText = "";
                try {
                    // Only a CustomMessage with a non-empty description supplies text; any other
                    // message, or an exception while reading it, leaves the text empty.
                    if(msg instanceof CustomMessage && !TextUtils.isEmpty(((CustomMessage)msg).getDesc())){
                        CustomMessage customMessage = (CustomMessage)msg;
                        contentText = customMessage.getDesc();
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = MessageUtil.parseEMMessage(context, message,true);

                // notifyID++ gives this PendingIntent its own request code, so FLAG_UPDATE_CURRENT
                // does not overwrite the intent of an earlier system notification. The same value,
                // read back below as notifyID - 1, is the notification id, e.g. with notifyID 3
                // both are 3 and notifyID becomes 4.
                PendingIntent pIntent = PendingIntent.getActivity(context, notifyID++, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                String title = (String) context
                        .getPackageManager()
                        .getApplicationLabel(
                                context.getApplicationInfo());

                builder = getNotificationBuilderByChannel();

                builder.setSmallIcon(context.getApplicationInfo().icon).setWhen(System.currentTimeMillis()).setAutoCancel(true);
                builder.setContentTitle(businessType.getTitle());
                builder.setTicker(contentText);
                builder.setContentText(contentText);
                builder.setContentIntent(pIntent);
                Notification notification = builder.build();

                notificationManager.notify(notifyID - 1, notification);
            } else {
                // 发送一个Notify
                fromUserChats.add(message.getSender());
                notificationChatNum++;
                // fromUserChats is a set, so repeat senders count once while the message count
                // rises every time; e.g. three messages from two senders give 2个联系人发来3条消息.
                String contentText = String.format(comtextChatStr, fromUserChats.size(),
                        notificationChatNum);

                NotificationCompat.Builder builder;
                PendingIntent pIntent;
                Intent intent = null;
                try {
                    // Opens the main activity with extra cart set to 104; if the class lookup
                    // fails, the exception is printed and intent stays null.
                    Class c = Class.forName("net.velrotia.xmall.ui.MainActivity");
                    intent = new Intent(context, c);
                    intent.putExtra("cart",104);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (FastClickUtil.isFastClick()) {

                    boolean playSound = PreferenceUtil.getInstance(context).getSettingMsgSound();
                    if (playSound) {
                        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        if (uri == null) {
                            return;
                        }
                        Ringtone rt = RingtoneManager.getRingtone(context, uri);
                        rt.play();
                    }

                    boolean playVibrate = PreferenceUtil.getInstance(context).getSettingMsgVibrate();
                    if (playVibrate) {
                        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(100);
                    }
                }
                // The request code notifyChatID is constant, so FLAG_UPDATE_CURRENT refreshes the
                // extras of the single chat PendingIntent.
                pIntent = PendingIntent.getActivity(context, PushUtil.notifyChatID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                String title = (String) context
                        .getPackageManager()
                        .getApplicationLabel(
                                context.getApplicationInfo());

                builder = getNotificationBuilderByChannel();

                builder.setSmallIcon(context.getApplicationInfo().icon).setWhen(System.currentTimeMillis()).setAutoCancel(true);
                builder.setContentTitle(title);
                // The ticker names the kind of message, derived from the sender id by
                // getNotifyText.
                builder.setTicker("您有一条" + getNotifyText(message.getSender()));
                builder.setContentText(contentText);
                builder.setContentIntent(pIntent);
                Notification notification = builder.build();
                notificationManager.notify(notifyChatID,notification);
            }
        }

    }

    /**
     * On Android 8 and later the builder is tied to the channel created in init; earlier releases
     * have no channels, so high priority is set on the builder instead.
     */
    private NotificationCompat.Builder getNotificationBuilderByChannel() {
        NotificationCompat.Builder builder;
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.O){
            builder = new NotificationCompat.Builder(context,VELROTIA_ADMIN);
        }else {
            builder = new NotificationCompat.Builder(context);
            if(android.os.Build.VERSION.SDK_INT >= 24) {
                builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            } else {
                builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            }
        }
        return builder;
    }

    /**
     * 根据发送者返回通知栏提示文字
     */
    private String getNotifyText(String from) {
        // Checks run in this order and the first substring found wins, e.g. a sender id containing
        // both system and notice yields 系统消息; an id matching none yields 会话消息.
        if (from.contains("demandservice")) {
            return "抢单消息";
        }
        else if (from.contains("enquiry")) {
            return "询货消息";
        }
        else if (from.contains("system")) {
            return "系统消息";
        }
        else if (from.contains("product")) {
            return "产品消息";
        }
        else if (from.contains("purchaseorder")) {
            return "订单消息";
        }
        else if (from.contains("saleorder")) {
            return "销售订单消息";
        }
        else if (from.contains("logistics")) {
            return "物流消息";
        }
        else if (from.contains("aftersale")) {
            return "售后消息";
        }
        else if (from.contains("promotion")) {
            return "促销消息";
        }
        else if (from.contains("notice")) {
            return "公告消息";
        }
        else if (from.contains("finance")) {
            return "财务消息";
        }
        else if (from.contains("admin")) {
            return "管理员";
        }
        else if (from.contains("serviceorder")) {
            return "服务订单";
        }
        else if (from.contains("ownerreservation")) {
            return "预约消息";
        }
        else if (from.contains("givecoins")) {
            return "修车币赠送";
        }
        else if (from.contains("im")) {
            return "车主会话";
        }
        else if (from.contains("wenda")) {
            return "问答";
        }
        else if (from.contains("news")) {
            return "修修资讯";
        }else if(from.contains("stopmember")) {
            return "禁用账号";
        }
        return "会话消息";
    }

    public void cancelNotificaton() {
        if (notificationManager != null) {
            // Ids run from 1 up to notifyID - 1, the range PushNotify has handed out; notifyID
            // itself is not reset, so later ids keep rising.
            for (int i = 1; i < notifyID; i++) {
                notificationManager.cancel(i);
            }
            // Counting restarts from 1 on the next system message.
            notificationNum = 0;
            fromUsers.clear();
        }
    }

    //取消会话通知栏
    public void cancelNotificatonChat() {
        if (notificationManager != null) {
            // Clears system ids 1 through notifyID, then the chat id 0, and resets only the chat
            // counters; notificationNum and fromUsers keep their values.
            for (int i=1;i<= notifyID;i++) {
                notificationManager.cancel(i);
            }
            notificationManager.cancel(notifyChatID);
            notificationChatNum = 0;
            fromUserChats.clear();
        }
    }


    public static void resetPushNum() {
        pushNum = 0;
    }

}
