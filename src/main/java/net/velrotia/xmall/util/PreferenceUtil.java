/*
 * Stores the signed-in user's profile, a token with its expiry, cached image URLs, search
 * histories and message-alert switches as key-value pairs in one SharedPreferences file. The first
 * getInstance call fixes the Context used, and later calls return that instance whatever context
 * they pass. putUserInfo writes the profile that getUserId, getUserName, getGarageName and isLogin
 * read back, and clearUserInfo removes part of it again. The switch getters default to true, so
 * alerts stay on until a setter turns them off. RequestUtil reads the stored garageId straight
 * through get().
 */
package net.velrotia.xmall.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import net.velrotia.xmall.bean.User;

/**
 * Lazily created singleton over the private "velrotia_xmall" preferences file. Every write uses
 * commit(), which writes synchronously.
 */
public class PreferenceUtil {
    /**
     * Opened once in the constructor; every method reads and writes through it.
     */
    private SharedPreferences mSharedPreferences;
    /**
     * Set on the first getInstance call and returned by every later one.
     */
    private static PreferenceUtil preferenceUtil = null;
    /**
     * Name of the preferences file; values already stored under one name are not seen under
     * another.
     */
    private static final String file_name = "velrotia_xmall";
    private static final String session_cookie_name = "_session_cookie_name";
    private static final String session_cookie_value = "_session_cookie_value";
    private static final String session_cookie_domain = "_session_cookie_domain";
    private static final String session_cookie_path = "_session_cookie_path";
    /**
     * Keys for the four alert switches behind the setSettingMsg and getSettingMsg pairs below.
     */
    private static final String SHARED_KEY_SET_MSG_SOUND = "_set_msg_sound";
    private static final String SHARED_KEY_SET_MSG_VIBRATE = "_set_msg_vibrate";
    private static final String SHARED_KEY_SET_MSG_NOTIFICATION = "_set_msg_notification";
    private static final String SHARED_KEY_SET_MSG_SPEAKER = "_set_msg_speaker";
    /**
     * Public so other code can use the same key that putUserInfo writes and getUserName reads.
     */
    public static final String SHARED_KEY_USER_NAME = "username";

    private PreferenceUtil(Context context) {
        this.mSharedPreferences = context.getSharedPreferences(file_name, Context.MODE_PRIVATE);
    }

    /**
     * The context argument is used only while no instance exists yet; after that it is ignored.
     */
    public static PreferenceUtil getInstance(Context context) {
        if (preferenceUtil == null) {
            preferenceUtil = new PreferenceUtil(context);
        }
        return preferenceUtil;
    }


    /**
     * Gives raw access to the same file, for keys without a dedicated accessor.
     */
    public SharedPreferences get() {

        return mSharedPreferences;
    }

    public SharedPreferences.Editor getEditor() {

        // Each call returns a fresh Editor, whose changes apply only after its own commit or
        // apply.
        return mSharedPreferences.edit();
    }

    public String getUrlHead() {
        // Constant base URL, not read from the stored preferences.
        return "https://www.shop.example/api";
    }

    /**
     * 获取用户ID
     */
    public Long getUserId() {
        // Returns 0 when no user has been stored, which isLogin treats as signed out.
        return mSharedPreferences.getLong("userId", 0);
    }

    /**
     * 获取用户名
     */
    public String getUserName() {
        return mSharedPreferences.getString("username", "");
    }

    /**
     * 获取店名
     */
    public String getGarageName() {
        return mSharedPreferences.getString("garageName","");
    }

    /**
     * 是否登录
     */
    public boolean isLogin() {
        // The boxed value comes from a primitive and so is never null; login state rests only on
        // the id being non-zero, e.g. 0 after clearUserInfo gives false.
        Long userId = mSharedPreferences.getLong("userId", 0);
        if (userId != null && userId != 0) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 添加用户信息
     *
     * @param user
     */
    public boolean putUserInfo(User user) {
        // A null user writes nothing, yet the method still returns true, so the result does not
        // tell whether anything was saved.
        if (user != null) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            // All fields go into one editor and one commit, so they are written together; a null
            // balance is stored as 0 and a non-null one is narrowed to float.
            editor.putString("username", user.getUsername())
                    .putLong("userId", user.getUserId())
                    .putLong("garageId", user.getGarageId())
                    .putString("realName", user.getRealName())
                    .putString("garageName", user.getGarageName())
                    .putString("garageAddress", user.getGarageAddress())
                    .putFloat("amountBalance", null == user.getBalance() ? 0 : user.getBalance().floatValue())
                    .putLong("coinBalance", user.getCoinBalance())
                    .putString("stationAssistUser", user.getStationAssistUser())
                    .putString("stationAssistUserMobile",user.getStationAssistUserMobile())
					.putString("hornBizUsername", user.getHornBizUsername())
                    .putString("vehicleAbbr", user.getVehicleAbbr())
                    .putString("vehiclePrefix",user.getVehiclePrefix())
                    .commit();
        }
        return true;
    }


    /**
     * 添加封面
     *
     * @param footImg 封面url
     */
    public boolean putUserFootImg(String footImg) {
        // Null or empty URLs are ignored, leaving any earlier footImg value in place.
        if (footImg != null && !footImg.equals("")) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString("footImg", footImg).commit();
        }
        return true;
    }

    /**
     * @param serviceShopId 服务店铺id
     */
    public boolean putServiceShopId(int serviceShopId) {
        // An id of 0 is ignored, so it cannot reset the stored id; clearUserInfo removes it
        // instead.
        if(serviceShopId != 0){
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putInt("serviceShopId",serviceShopId).commit();
        }
        return true;
    }

    /**
     * 是否是第一次打开
     * @param isOpen
     */
    public boolean putIsFristOpen(boolean isOpen){
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean("isOpenGuide_6.0.9",isOpen).commit();
        return true;
    }

    /**
     * 是否需要清空登录信息
     * @param isClear
     */
    public boolean putIsClearLogin(boolean isClear){
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean("isClear_4.3.1",isClear).commit();
        return true;
    }

    /**
     *
     * @param expires_in 过期时间
     */
    public void putToken(String token,long expires_in){
        //计算失效时间
        Date tokenTime = new Date();
        // Stores an absolute expiry: current epoch milliseconds plus expires_in added as
        // milliseconds, e.g. now 1,000,000 and expires_in 7,200,000 give 8,200,000.
        long expiresIn = tokenTime.getTime()+expires_in;
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("token",token).putLong("expires_in",expiresIn).commit();
    }

    /***
     * @param splash 开屏图片url
     * */
    public boolean putSplashImg(String splash){
        // Only null is ignored; an empty string is stored and overwrites the previous splash URL.
        if(splash != null){
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString("splash", splash).commit();
        }
        return true;
    }
    /***
     * 缓存搜索
     * @param keywords 搜索关键字
     * */
    @TargetApi(11)
    public void putSearchHistory(Set<String> keywords){
        // A null or empty set removes the key instead of storing an empty set, so getSearchHistory
        // then returns null.
        if (keywords == null || keywords.size() <= 0){
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.remove("search").commit();
            return;
        }
        // String sets need API level 11; on older releases a non-empty set is not stored at all.
        if(Build.VERSION.SDK_INT >= 11){
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putStringSet("search", keywords).commit();
        }
    }

    /***
     * get 搜索关键字
     * @return keywords 关键字
     * */
    @TargetApi(11)
    public Set<String> getSearchHistory(){
        if(Build.VERSION.SDK_INT >= 11){
            return mSharedPreferences.getStringSet("search", null);
        }
        return null;
    }

    /**
     * 删除登陆信息
     */
    public void clearUserInfo() {
        // Removes only the keys listed here; username, the token and the other profile keys
        // written by putUserInfo stay in the file. Removing userId is what makes isLogin return
        // false.
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove("userId")
                .remove("realName")
                .remove("garageId")
                .remove("garageName")
                .remove("footImg")
                .remove("serviceShopId")
                .remove("wendaId").commit();
    }

    /**
     * 删除封面
     */
    public void clearFootImg() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove("footImg").commit();
    }


    /**
     * 动态配置铃声
     */
    public void setSettingMsgSound(boolean on) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(SHARED_KEY_SET_MSG_SOUND, on).commit();
    }

    public boolean getSettingMsgSound() {
        // Defaults to true until false is stored; PushUtil checks it before playing the
        // notification tone.
        return mSharedPreferences.getBoolean(SHARED_KEY_SET_MSG_SOUND, true);
    }

    /**
     * 动态配置震动
     */

    public void setSettingMsgVibrate(boolean on) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(SHARED_KEY_SET_MSG_VIBRATE, on).commit();
    }

    public boolean getSettingMsgVibrate() {
        // Also defaults to true; PushUtil checks it before vibrating.
        return mSharedPreferences.getBoolean(SHARED_KEY_SET_MSG_VIBRATE, true);
    }

    /**
     * 动态配置消息提醒
     *
     * @param on
     */
    public void setSettingMsgNotification(boolean on) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(SHARED_KEY_SET_MSG_NOTIFICATION, on).commit();
    }

    public boolean getSettingMsgNotification() {
        // Defaults to true; when false, PushUtil.PushNotify returns before posting anything.
        return mSharedPreferences.getBoolean(SHARED_KEY_SET_MSG_NOTIFICATION, true);

    }

    /**
     * 动态配置扬声器开关
     *
     * @param on
     */

    public void setSettingMsgSpeaker(boolean on) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(SHARED_KEY_SET_MSG_SPEAKER, on).commit();
    }

    public boolean getSettingMsgSpeaker() {
        // Defaults to true like the other switches.
        return mSharedPreferences.getBoolean(SHARED_KEY_SET_MSG_SPEAKER, true);

    }

    /**
     * 用户搜索历史
     */
    public void setInquiryHistory(Set history) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Entries are expected to be strings, as putStringSet takes a Set of String.
        editor.putStringSet("inquiryHistory", history).commit();
    }

    public Set getInquiryHistory() {
        // Returns an empty set instead of null when no history has been stored.
        return mSharedPreferences.getStringSet("inquiryHistory",new HashSet<String>());
    }
}
