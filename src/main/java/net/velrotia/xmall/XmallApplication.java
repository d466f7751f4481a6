/*
 * Sets up process-wide services when the app starts. onCreate stores the instance and context in
 * static fields, opens the local database session, configures both image libraries so every image
 * URL passes through ServerSetting.rewrite before fetching, creates a location client, registers
 * with the device brand's push service and makes sure a random device identifier is stored.
 * getDatabase and the static instance fields stay null until onCreate has run, and
 * attachBaseContext installs multidex support before any of this.
 */
package net.velrotia.xmall;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.TypedValue;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpUrlGlideUrlLoader;
import com.baidu.location.LocationClient;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.voicedemo.Const;
import com.meizu.cloud.pushsdk.PushManager;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.utils.IMFunc;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.UUID;

import net.velrotia.chaim.util.PreferenceUtils;
import net.velrotia.http.ServerSetting;
import net.velrotia.http.logger.Logger;
import net.velrotia.xmall.db.entity.DaoMaster;
import net.velrotia.xmall.db.entity.DaoSession;
import net.velrotia.xmall.util.PreferenceUtil;

public class XmallApplication extends Application {
    /**
     * Assigned in onCreate; null before that, as is appContext.
     */
    public static XmallApplication instance;
    public LocationClient locationClient;

    public static Context appContext = null;
    /**
     * Filled by initDatabase during onCreate and shared through getDatabase.
     */
    private static DaoSession database;

    public static String pushRegId = null;

    // 图片显示配置
    public static DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.img_default).showImageOnFail(R.drawable.img_default)
            .showImageForEmptyUri(R.drawable.img_default).cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

    /**
     * Same caching as defaultOptions but with its own placeholder and corners rounded with a
     * 100-pixel radius.
     */
    public static DisplayImageOptions roundedOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.img_default_sp).showImageOnFail(R.drawable.img_default_sp)
            .showImageForEmptyUri(R.drawable.img_default_sp).cacheInMemory(true).cacheOnDisk(true)
            .displayer(new RoundedBitmapDisplayer(100))
            .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

    /**
     * ARGB_8888 keeps alpha and uses 4 bytes per pixel against 2 for RGB_565, so these options
     * cost twice the memory for better images.
     */
    public static DisplayImageOptions highQualityOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.img_default).showImageOnFail(R.drawable.img_default)
            .showImageForEmptyUri(R.drawable.img_default).cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @TargetApi(14)
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SpeechUtility.createUtility(this, "appid=" + Const.Speech_APP_ID);
        instance = this;
        appContext = this;
        PreferenceUtil.getInstance(getApplicationContext());
        initDatabase();
        File cacheDir = StorageUtils.getIndividualCacheDirectory(getApplicationContext(), "velrotia/cache");
        // Three download threads, a memory cache capped at 1500000 bytes holding one size per
        // image URL, and a disk cache with no size limit under the app's own cache directory.
        ImageLoaderConfiguration ImageLoaderConfig = new ImageLoaderConfiguration.Builder(this).threadPoolSize(3)
                .threadPriority(3)
                .memoryCacheSize(1500000)
                .denyCacheImageMultipleSizesInMemory()
                .diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cacheDir))
                .imageDownloader(new BaseImageDownloader(this) {
                    // Image URLs go where the server setting (xmall.server) points, like the app's requests.
                    @Override
                    protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
                        // Only the connection target changes; the loader still works with the URL
                        // the caller gave.
                        return super.createConnection(ServerSetting.rewrite(url), extra);
                    }
                })
                .build();
        // The loader must be initialised before any load call, including the synchronous loads in
        // HtmlImageGetter.
        ImageLoader.getInstance().init(ImageLoaderConfig);
        // The same for images loaded with Glide: every http(s) model ends as a GlideUrl.
        Glide.get(this).register(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
                // One underlying loader is built per factory call and reused for every fetch it
                // serves.
                final HttpUrlGlideUrlLoader loader = new HttpUrlGlideUrlLoader();
                return new ModelLoader<GlideUrl, InputStream>() {
                    @Override
                    public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
                        String url = model.toStringUrl();
                        String target = ServerSetting.rewrite(url);
                        // An unchanged URL reuses the original model with its headers; a rewritten
                        // one gets a new GlideUrl with default headers.
                        return loader.getResourceFetcher(target.equals(url) ? model : new GlideUrl(target), width, height);
                    }
                };
            }

            @Override
            public void teardown() {
            }
        });
        com.nostra13.universalimageloader.utils.L.disableLogging();
        // Only created here; nothing in this class starts it.
        locationClient = new LocationClient(getApplicationContext());

        initPushServices();

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        // Runs only when no value is stored yet, so the identifier stays the same across launches;
        // a UUID has 36 characters and dropping the 4 hyphens leaves 32 hex digits.
        if (TextUtils.isEmpty((String) PreferenceUtils.getParam(this, "IMEI", ""))) {
            PreferenceUtils.setParam(this, "IMEI", UUID.randomUUID().toString().replaceAll("-", ""));
        }
    }
    /**
     * Holds whatever setCurrentActivity last passed in; null until then.
     */
    private Activity currentActivity;
    private void initPushServices() {
        registerPushServices();
    }

    private void initDatabase() {
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version rises,
        // so stored rows are lost on such an upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "xcrmall.db", null);
        // Opens or creates the database file synchronously on the main thread during startup.
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        database = daoMaster.newSession();
    }

    public static DaoSession getDatabase() {
        return database;
    }

    public int getActionBarHeight() {
        int actionBarHeight = 0;
        final TypedValue tv = new TypedValue();
        // If the theme has no action bar size attribute the method returns 0; otherwise the
        // dimension is converted to pixels for the current display metrics.
        if (getApplicationContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,
                    getApplicationContext().getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }

    public String getGarageId() {
        // The id is stored as a long and returned as text; with nothing stored the result is "0".
        return String.valueOf(PreferenceUtil.getInstance(this).get().getLong("garageId", 0L));
    }

    public int getServiceShopId(){
        // Returns 0 when no shop id is stored.
        return PreferenceUtil.getInstance(this).get().getInt("serviceShopId",0);
    }

    public void logoutIm(TIMCallBack callback) {// 退出腾讯云
        TIMManager.getInstance().logout(callback);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Installing here, before onCreate, makes classes from secondary dex files loadable by the
        // time startup code runs.
        MultiDex.install(this);
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * oppo注册回调
     */
    private com.coloros.mcssdk.callback.PushCallback oppoPushCallback = new com.coloros.mcssdk.callback.PushAdapter() {

        @Override
        public void onRegister(int code, String registerId) {
            // A code of 0 means success and the registration id is saved under "oppoRegId"; any
            // other code is only logged, with the second argument as the message.
            if (code == 0) {
                PreferenceUtils.setParam(XmallApplication.this, "oppoRegId", registerId);
                Logger.i("注册成功:registerId:" + registerId);
            } else {
                Logger.i("注册失败:code=" + code + ",msg=" + registerId);
            }
        }
    };

    /**
     * 注册小米、华为、魅族推送
     */
    public void registerPushServices() {
        // The brand checks are separate ifs, not else-if, so each one that matches registers its
        // service.
        if (IMFunc.isBrandXiaoMi()) { // 小米
            // ------------------小米推送---------------
            MiPushClient.registerPush(this, net.velrotia.xmall.constants.Const.MIPUSH_APPID,
                    net.velrotia.xmall.constants.Const.MIPUSH_APPKEY);
        }

        if (IMFunc.isBrandHuawei()) { // 华为
            // Initialisation has to come before the token request; the result code passed to
            // onResult is ignored.
            HMSAgent.init(this);
            HMSAgent.Push.getToken(new GetTokenHandler() {
                @Override
                public void onResult(int i) {
                }
            });

        }

        if (MzSystemUtils.isBrandMeizu(this)) { // 魅族
            // Registers with this brand's app id and key from the constants class.
            PushManager.register(this, net.velrotia.xmall.constants.Const.MEIZU_APPID,
                    net.velrotia.xmall.constants.Const.MEIZU_APPKEY);
            Logger.i("判断是魅族手机----");
        }
    }
}
